package com.yk.banan.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** True for null, "" or blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** The text cut to length characters, with "..." when it was longer. */
    public static String trimOverLengthString(String text, int length) {
        return text == null || text.length() <= length ? text : text.substring(0, length) + "...";
    }

    /** The text of an HTML fragment: scripts, styles and tags removed, common entities decoded. */
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").trim();
    }
}
