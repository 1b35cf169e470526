package com.yk.banan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: full dates are "yyyy-MM-dd HH:mm:ss", short ones "yyyy-MM-dd".
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String YMD = "yyyy-MM-dd";

    public static String getCurrentFullDate() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /** A full date (or a short one) as a Date; null when the text is neither. */
    public static Date dateFromString(String text) {
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(YMD, Locale.CHINA).parse(text);
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    public static String toYMDString(Date date) {
        return date == null ? "" : new SimpleDateFormat(YMD, Locale.CHINA).format(date);
    }

    public static boolean isInToday(String text) {
        return toYMDString(dateFromString(text)).equals(toYMDString(new Date()));
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
