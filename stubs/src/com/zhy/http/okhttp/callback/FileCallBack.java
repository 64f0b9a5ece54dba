// Stand-in for the okhttp-utils library: a callback that writes the response body to destDir/destFileName.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallBack extends Callback<File> {
    private final String mDestDir;
    private final String mDestFileName;

    public FileCallBack(String destDir, String destFileName) {
        mDestDir = destDir;
        mDestFileName = destFileName;
    }

    @Override
    public File parseResponse(Response response, int id) throws Exception {
        File dir = new File(mDestDir);
        dir.mkdirs();
        File file = new File(dir, mDestFileName);
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // Writes the whole body in one go; the library's FileCallBack also reports progress
            // through inProgress while saving.
            sink.writeAll(response.body().source());
        }
        return file;
    }
}
