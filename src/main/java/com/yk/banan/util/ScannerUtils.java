/*
 * Saves a bitmap as a JPEG in a folder on external storage and asks the media scanner to index it,
 * either by broadcast or through MediaScannerConnection. All methods are static except one
 * instance method, which is reached through the lazily created singleton.
 */
package com.yk.banan.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ScannerUtils {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private volatile static ScannerUtils instance;

    public enum ScannerType {RECEIVER,MEDIA}

    public static ScannerUtils getInstance() {

        if (instance == null) {

            synchronized (ScannerUtils.class) {

                // Checked again inside the lock so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {

                    instance = new ScannerUtils();
                }

            }
        }

        return instance;
    }

    public static void saveImageToGallery(Context mContext, Bitmap bitmap, ScannerType s) {

        File appDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "BaNan");

        if (!appDir.exists()) {

            appDir.mkdirs();
        }

        // The current millisecond count gives each save a new file name, unless two saves land in
        // the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(appDir, fileName);
        boolean saved = false;
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            try {

                // Quality 100 is the highest JPEG setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            // Set only after compress, flush and close all finish without throwing.
            saved = true;
        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // Runs in finally; the scan and the toast happen only if writing succeeded.
            if (saved && s == ScannerType.RECEIVER) {
                ScannerByReceiver(mContext, file.getAbsolutePath());
            } else if (saved && s == ScannerType.MEDIA) {

                ScannerByMedia(mContext, file.getAbsolutePath());
            }

            if (!bitmap.isRecycled()) {

                System.gc();
            }

            if (saved) {
                BaseTools.getInstance().showToast(mContext, "图片保存为成功");
            }
        }
    }

    private static void ScannerByReceiver(Context mContext, String filePath) {

        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath));

        mContext.sendBroadcast(intent);
        Log.v("TAG", "receiver scanner completed");
    }

    public static void ScannerByMedia(Context mContext, String filePath) {

        // With null mime types and a null callback the scan reports nothing back, so the log below
        // only marks that the request was made.
        MediaScannerConnection.scanFile(mContext, new String[]{filePath},
                null, null);

        Log.v("TAG", "media scanner completed");
    }

    public void ScannerByMedia(Context context) {

        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
    }
}
