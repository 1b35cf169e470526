/*
 * Loads pictures into ImageViews through Glide, from a URL or from a GIF resource.
 */
package com.yk.banan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载 through Glide; the placeholder also stands in when the image cannot be loaded.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // The same resource is used for the loading placeholder and for the error image.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public static void loadLocalGif(Context context, int resId, ImageView imageView) {
        // asGif decodes the resource as an animated GIF, so it plays rather than showing one
        // frame.
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
