/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 */
package com.yk.banan.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否安装了某个应用
 */
public class JudgeAppInstallUtil {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
