// Stand-in for the lib_zxing QR library's setup call: there is no camera view to size, so nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
