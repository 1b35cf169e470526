/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * One navigation: where from, where to, the extras and the request code (null: no result wanted).
 */
package com.xiaojinzi.component.impl

import android.content.Context
import android.os.Bundle

class RouterRequest internal constructor(
    val context: Context?,
    val host: String?,
    val path: String?,
    val bundle: Bundle,
    val requestCode: Int?
)
