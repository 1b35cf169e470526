package com.teltavia.basecomponet.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * GridView that takes the height of all its rows, for use inside a scrolling parent.
 */
class MyGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
