/*
 * Keeps one process-wide instance bound to the application's content resolver. Each getInstance
 * call re-queries the external video store for id, display name and data path, newest added first,
 * and puts the rows into a fresh list in a static field that getVideos returns. Thumbnails are
 * fetched per video id as mini-size bitmaps.
 */
package com.yk.banan.fileupload.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.yk.banan.fileupload.dataclass.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/** 本地视频: reads the device's videos from the media store, newest first, and their thumbnails. */
public class FileManager {

    private static FileManager instance;
    /**
     * Static and replaced as a whole on each getInstance call; null until the first call, so
     * getVideos must come after getInstance.
     */
    private static List<VideoInfo> videos;
    private final ContentResolver resolver;

    private FileManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to the activity
        // that first created it.
        resolver = context.getApplicationContext().getContentResolver();
    }

    /** Queries the media store again on every call; the result is read with {@link #getVideos()}. */
    public static FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        List<VideoInfo> list = new ArrayList<>();
        Cursor cursor = instance.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the id, 1 the display name and
                // 2 the data path.
                list.add(new VideoInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        videos = list;
        return instance;
    }

    public static List<VideoInfo> getVideos() {
        return videos;
    }

    public Bitmap getVideoThumbnail(int id) {
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }
}
