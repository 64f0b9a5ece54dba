/*
 * Glide transformation that swaps each loaded bitmap for a round copy made by
 * BitmapUtils.toRoundBitmap.
 */
package com.evlebex.dlw.wangzu_user.util;

import and.utils.image.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an avatar to a circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are not used.
        return BitmapUtils.toRoundBitmap(toTransform);
    }

    @Override
    public String getId() {
        // Glide 3 uses this id in its cache key; the class name makes every instance share one
        // key.
        return getClass().getName();
    }
}
