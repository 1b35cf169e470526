/*
 * Checks how long-pressed images given as data URLs are handled. One helper paints a QR code, or
 * nothing, into a PNG and encodes it. Another runs VertifyQrCodeTools on a bare activity and waits
 * for its dialog. Pressing the positive button passes a type and text to the listener, which
 * records them in got. Type 2 is expected for a link and 1 for plain text, and an image with no
 * code gives no dialog and no callback. Native graphics mode lets the bitmap hold real pixels to
 * decode.
 */
package com.teltavia.longclickvertifyqrcomponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Long-pressing a page image: a QR code in it is offered and handed on with its kind; no code, no dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VertifyQrCodeToolsTest {
    /**
     * Index 0 holds the confirmed type as text or "cancel", and index 1 the confirmed string; both
     * stay null until the listener fires.
     */
    private final String[] got = new String[2];

    private String image(String qrText) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // A null text leaves the 240×240 bitmap plain white, so it holds no code.
        if (qrText != null) {
            // The matrix is asked for the full 240×240 size, so each bitmap pixel maps to one
            // matrix cell.
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 on one line, as a data URL needs.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private AlertDialog longPress(String imageUrl) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the last recorded dialog so that a dialog from an earlier call is not taken for
        // this one.
        ShadowDialog.reset();
        VertifyQrCodeTools.getInstance().setClickListener(new VertifyQrCodeTools.QrVerfityDialogClickListener() {
            public void confirmClick(int type, String qrUrl) {
                got[0] = String.valueOf(type);
                got[1] = qrUrl;
            }

            public void cancelClick() {
                got[0] = "cancel";
            }
        }).vertifyQrCode(activity, imageUrl);
        // Waits up to 50 rounds of 50 ms for the dialog, idling the main looper each round;
        // returns null if no dialog appears.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void linkInImageOpensAsUrl() throws Exception {
        AlertDialog dialog = longPress(image("https://www.example.com/a?id=1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2", got[0]);
        assertEquals("https://www.example.com/a?id=1", got[1]);
    }

    @Test
    public void plainTextIsNotAUrl() throws Exception {
        longPress(image("巴南区")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1", got[0]);
    }

    @Test
    public void imageWithoutCodeShowsNothing() throws Exception {
        // With no dialog shown the listener is never called, so got[0] keeps its initial null.
        assertNull(longPress(image(null)));
        assertNull(got[0]);
    }
}
