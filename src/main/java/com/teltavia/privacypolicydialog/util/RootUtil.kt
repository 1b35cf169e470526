package com.teltavia.privacypolicydialog.util

import java.io.File

class RootUtil {
    companion object {
        private val SU_PATHS = arrayOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"
        )

        /** True when a su binary sits at one of the usual paths, i.e. the device is rooted. */
        fun checkRootPathSU(): Boolean = SU_PATHS.any { File(it).exists() }
    }
}
