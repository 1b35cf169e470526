/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * One navigation: where from, the extras and the request code, if any.
 */
package com.xiaojinzi.component.impl

import android.content.Context
import android.os.Bundle

class RouterRequest internal constructor(
    val context: Context?,
    val bundle: Bundle,
    val requestCode: Int?
)
