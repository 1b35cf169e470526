/*
 * Finds a QR code in a picture given as a web address or a base64 data URI. Only when a code is
 * found does it ask the user, on the UI thread, whether to use it. Each call loads and decodes on
 * a new background thread. loadBitmap and decode each turn any failure into null, and a null at
 * either step ends the call without a dialog. The listener is read once when the call starts, so
 * changing it afterwards does not change which listener that call's dialog answers.
 */
package com.teltavia.longclickvertifyqrcomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.net.URL;

/**
 * 长按图片识别二维码：读取图片（http(s) 地址或 data:base64），图中有二维码时弹框询问是否识别，
 * 确认后回调 confirmClick(type, 内容)，type 2 为网址、1 为其它文字；图中没有二维码时不弹框。
 */
public class VertifyQrCodeTools {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_URL = 2;

    private static VertifyQrCodeTools instance;
    private QrVerfityDialogClickListener listener;

    public interface QrVerfityDialogClickListener {
        void confirmClick(int type, String qrUrl);

        void cancelClick();
    }

    public static synchronized VertifyQrCodeTools getInstance() {
        if (instance == null) {
            instance = new VertifyQrCodeTools();
        }
        return instance;
    }

    public VertifyQrCodeTools setClickListener(QrVerfityDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void vertifyQrCode(final Activity activity, final String imageUrl) {
        final QrVerfityDialogClickListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String content = decode(loadBitmap(imageUrl));
                if (content == null) {
                    return;
                }
                // Dialogs must be built on the UI thread, hence the hop back from the worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(activity).setMessage("识别图中二维码")
                                .setPositiveButton("识别", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only content beginning with the lower-case http or https
                                        // scheme prefix counts as TYPE_URL (2). An upper-case
                                        // prefix or a bare domain gives TYPE_TEXT (1).
                                        l.confirmClick(content.startsWith("http://") || content.startsWith("https://") ? TYPE_URL : TYPE_TEXT, content);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        l.cancelClick();
                                    }
                                }).show();
                    }
                });
            }
        }).start();
    }

    private static Bitmap loadBitmap(String imageUrl) {
        try {
            if (imageUrl.startsWith("data:")) {
                // Everything after the first comma is the base64 payload, so the media type before
                // it is skipped. With no comma, indexOf gives -1 and the whole string is decoded.
                byte[] bytes = Base64.decode(imageUrl.substring(imageUrl.indexOf(',') + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            // Any other string is opened as a URL on this worker thread. An unknown scheme or a
            // network error lands in the catch and yields null.
            InputStream in = new URL(imageUrl).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** 图中二维码的内容，没有时为 null */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are copied row by row, with stride w, into one ARGB array, the form that
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
