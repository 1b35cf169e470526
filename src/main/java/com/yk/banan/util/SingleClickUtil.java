/*
 * Throttles clicks app-wide: returns true at most once per two seconds, with the last accepted
 * time in a static field. Refused calls don't reset that time.
 */
package com.yk.banan.util;

public class SingleClickUtil {
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 2000) {
            lastClickTime = time;
            return true;
        } else {
            return false;
        }
    }
}
