/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", reaching the clipboard
 * service through the application context from Utils.getApp().
 */
package com.teltavia.basecomponet.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
