/*
 * Builds a colored string in steps. The factory wraps the text once, and each call adds a
 * foreground span over the first match of its target. The getter hands back the same
 * SpannableString, which keeps every span added so far.
 */
package com.teltavia.basecomponet.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给一段文字中的部分文字设置颜色：setBaseStr(文字).setTvForegroundColor(颜色, 目标文字)...getSpannableString()
 */
public class SpannableStringUtils {

    private final String baseStr;
    private final SpannableString spannableString;

    private SpannableStringUtils(String baseStr) {
        this.baseStr = baseStr;
        this.spannableString = new SpannableString(baseStr);
    }

    public static SpannableStringUtils setBaseStr(String baseStr) {
        return new SpannableStringUtils(baseStr);
    }

    /**
     * 目标文字第一次出现处着色；不包含目标文字时不变
     */
    public SpannableStringUtils setTvForegroundColor(int color, String target) {
        int start = baseStr.indexOf(target);
        if (start >= 0) {
            // Exclusive-exclusive bounds keep text inserted at either edge uncolored; for example,
            // base "abcab" with target "ab" colors only positions 0 to 2.
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }
}
