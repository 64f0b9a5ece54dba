package com.evlebex.dlw.wangzu_user.util;

import and.utils.image.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves bitmaps to the gallery. Both methods hand on to BitmapUtils.saveImageToGallery, which
 * writes the picture into the public pictures folder and tells the media scanner.
 */
public class ImgUtils {

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        BitmapUtils.saveImageToGallery(context, bmp);
    }

    public static void saveImageToGallery2(Context context, Bitmap bmp) {
        BitmapUtils.saveImageToGallery(context, bmp);
    }
}
