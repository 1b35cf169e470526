/*
 * Reads the file paths of the gallery's pictures through MediaStore, newest first, and keeps the
 * list in a single shared instance. Later calls return the cached list unless refresh is asked for
 * or the instance has been reset with setInstanceNull.
 */
package com.yk.banan.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机相册里的图片路径（新拍的在前）。结果缓存在单例里，setInstanceNull 后下次重新读取。
 */
public class ImageFetcher {
    /**
     * Keeps the context it was first created with; later getInstance calls ignore their argument.
     */
    private static ImageFetcher instance;
    private Context mContext;
    private List<String> mPaths;

    private ImageFetcher(Context context) {
        mContext = context;
    }

    public static ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh instance with the new context and no cached list.
     */
    public void setInstanceNull() {
        instance = null;
    }

    /**
     * @param refresh true 时重新读取相册，否则沿用上次读到的列表
     */
    public List<String> getImagesBucketList(boolean refresh) {
        // The query runs on the first call or on refresh; a refresh replaces the list object
        // instead of clearing it.
        if (mPaths == null || refresh) {
            mPaths = new ArrayList<>();
            // Only the DATA column is projected, so column 0 is the file path; newest additions
            // come first.
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor leaves an empty list, which is then cached.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    mPaths.add(cursor.getString(0));
                }
                cursor.close();
            }
        }
        return mPaths;
    }
}
