package com.yk.banan.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yk.banan.R;

/**
 * Universal-Image-Loader 显示选项 for list pictures and head pictures: a placeholder while
 * loading and on failure, cached in memory and on disk.
 */
public class Options {

    public static DisplayImageOptions getListOptions() {
        return options(R.drawable.apphttp_default_pic);
    }

    public static DisplayImageOptions getListOptionsHeadPic() {
        return options(R.drawable.apphttp_default_head);
    }

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
