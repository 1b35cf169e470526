/*
 * Shows a still frame of a video in an ImageView by asking Glide for the frame at the given
 * microsecond offset.
 */
package com.teltavia.basecomponet.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片工具
 */
public class BaseTools {

    /**
     * 在 ImageView 中显示视频 videoPath 在 timeUs（微秒）处的画面
     */
    public static void showPositionPic(ImageView imageView, String videoPath, long timeUs) {
        Glide.with(imageView).load(videoPath).apply(RequestOptions.frameOf(timeUs)).into(imageView);
    }
}
