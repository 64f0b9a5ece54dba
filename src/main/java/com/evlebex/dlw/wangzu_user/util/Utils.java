/*
 * Draws a Drawable into a new ARGB_8888 bitmap, so transparency is kept.
 */
package com.evlebex.dlw.wangzu_user.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Utils {

    /**
     * Drawable 转 Bitmap（按其固有大小，无固有大小时 1x1）
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        // Drawables without an intrinsic size report -1, which the clamp turns into 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable draws into its bounds, so these must be set to the bitmap's size first.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
