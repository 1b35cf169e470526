/*
 * Wraps the system video capture intent: onCreate launches it once, and onActivityResult turns the
 * returned content URI into a file path, then finishes with that result.
 */
package com.yk.banan.fileupload.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yk.banan.config.Configs;

/**
 * 拍摄小视频: records a video with the device's camera app (limited to Configs.VIDEOTIME ms when
 * given) and returns its file path as "filePath"; RESULT_CANCELED when nothing was recorded.
 */
public class VideoActivity extends Activity {

    private static final int RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        int videoTime = getIntent().getIntExtra(Configs.VIDEOTIME, 0);
        if (videoTime > 0) {
            // EXTRA_DURATION_LIMIT takes seconds, so the millisecond value is divided by 1000;
            // 15000 becomes 15, while any value under 1000 becomes 0.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoTime / 1000);
        }
        // Skipped after recreation, so a rotation does not start a second recording.
        if (savedInstanceState == null) {
            startActivityForResult(intent, RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && uri != null) {
            // Used as the fallback when the media store gives no DATA row for the URI.
            path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("filePath", path));
        }
        finish();
    }
}
