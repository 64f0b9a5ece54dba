// Stand-in for the okhttp-utils library: GET / form POST / string POST builders that hand on to okhttp3 and call back on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS).build();

    public static Builder get() {
        return new Builder("GET");
    }

    public static Builder post() {
        return new Builder("POST");
    }

    public static Builder postString() {
        return new Builder("STRING");
    }

    public static class Builder {
        private final String mKind;
        private final Headers.Builder mHeaders = new Headers.Builder();
        private String mUrl;
        private Map<String, String> mParams;
        private int mId;
        private MediaType mMediaType;
        private String mContent;

        Builder(String kind) {
            mKind = kind;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            mHeaders.add(name, value);
            return this;
        }

        public Builder params(Map<String, String> params) {
            mParams = params;
            return this;
        }

        public Builder id(int id) {
            mId = id;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            mMediaType = mediaType;
            return this;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        public RequestCall build() {
            Request.Builder request = new Request.Builder().headers(mHeaders.build());
            if ("GET".equals(mKind)) {
                // Params are appended as given; okhttp canonicalises the url.
                StringBuilder url = new StringBuilder(mUrl);
                char sep = mUrl.contains("?") ? '&' : '?';
                if (mParams != null) {
                    for (Map.Entry<String, String> e : mParams.entrySet()) {
                        url.append(sep).append(e.getKey()).append('=').append(e.getValue());
                        sep = '&';
                    }
                }
                request.url(url.toString());
            } else if ("POST".equals(mKind)) {
                FormBody.Builder form = new FormBody.Builder();
                if (mParams != null) {
                    for (Map.Entry<String, String> e : mParams.entrySet()) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                request.url(mUrl).post(form.build());
            } else {
                // When mediaType was never set, this passes null, so the body goes out with no
                // Content-Type; the library falls back to text/plain with charset utf-8 instead.
                request.url(mUrl).post(RequestBody.create(mMediaType, mContent));
            }
            return new RequestCall(request.build(), mId);
        }
    }

    public static class RequestCall {
        private final Request mRequest;
        private final int mId;

        RequestCall(Request request, int id) {
            mRequest = request;
            mId = id;
        }

        // Exactly one of onResponse / onError, then onAfter, all on the main looper.
        public <T> void execute(final Callback<T> callback) {
            CLIENT.newCall(mRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, call, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + mRequest.url());
                        }
                        deliver(callback, call, callback.parseResponse(response, mId), null);
                    } catch (Exception e) {
                        deliver(callback, call, null, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private <T> void deliver(final Callback<T> callback, final Call call, final T result, final Exception error) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onError(call, error, mId);
                    } else {
                        callback.onResponse(result, mId);
                    }
                    callback.onAfter(mId);
                }
            });
        }
    }
}
