/* Stands in for SmartRefreshLayout 1.x's ClassicsFooter, not served: a text strip shown while loading more. */
package com.scwang.smartrefresh.layout.footer

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class ClassicsFooter(context: Context) : TextView(context) {
    init {
        text = "正在加载..."
        gravity = Gravity.CENTER
        setPadding(0, 30, 0, 30)
    }

    /** Every style shows the same strip in this stand-in. */
    fun setSpinnerStyle(style: SpinnerStyle): ClassicsFooter = this
}
