/* Stands in for SmartRefreshLayout 1.x's ClassicsHeader, not served: a text strip shown while refreshing. */
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class ClassicsHeader(context: Context) : TextView(context) {
    init {
        text = "正在刷新..."
        gravity = Gravity.CENTER
        setPadding(0, 30, 0, 30)
    }

    /** Every style shows the same strip in this stand-in. */
    fun setSpinnerStyle(style: SpinnerStyle): ClassicsHeader = this
}
