/*
 * Loads network images into Fresco SimpleDraweeViews, either directly from the URL or through a
 * controller whose request asks for a resized decode.
 */
package com.evlebex.dlw.wangzu_user.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SimpleDraweeViewUtil {

    public static void setNetWorkImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }

    /**
     * Asks the pipeline for the image decoded at about width x height.
     */
    public static void setNetWorkImage(SimpleDraweeView view, String url, int width, int height) {
        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one each call; ResizeOptions asks the pipeline to decode near width x height.
        view.setController(Fresco.newDraweeControllerBuilder().setOldController(view.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build());
    }
}
