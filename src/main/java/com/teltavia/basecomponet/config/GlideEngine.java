/*
 * One shared instance serves the photo picker. Each method starts a Glide request tied to the
 * given context. The three display methods load the path into the view asynchronously; they differ
 * only in whether the image is decoded as a still bitmap or as an animated GIF.
 */
package com.teltavia.basecomponet.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 相册用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {

    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        Glide.with(context).load(photoPath).into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).asBitmap().load(gifPath).into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        Glide.with(context).asGif().load(gifPath).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception {
        // Blocks the calling thread until the bitmap is decoded at width by height, and rethrows
        // any load failure from get. Glide requires this wait to happen off the main thread.
        return Glide.with(context).asBitmap().load(path).submit(width, height).get();
    }
}
