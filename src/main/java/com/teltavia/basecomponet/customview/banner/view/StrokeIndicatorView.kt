/*
 * Page indicator whose sizes are dp constants scaled by density. Its width fits itemCount strokes
 * with gaps between them, its height is one stroke, and padding is added to both. setItemCount
 * requests a new layout because the width depends on the count; setSelectedIndex only redraws.
 */
package com.teltavia.basecomponet.customview.banner.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Row of short strokes, one per page, the selected one drawn in the highlight colour.
 */
class StrokeIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val density = resources.displayMetrics.density
    private val strokeWidth = 12 * density
    private val strokeHeight = 3 * density
    private val gap = 4 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var itemCount = 0
    private var selectedIndex = 0

    fun setItemCount(count: Int) {
        itemCount = count
        requestLayout()
        invalidate()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With density 2 and 3 items: 3×24 + 2×8 = 88 px, plus padding. With zero items the max
        // keeps the gap count at 0, so the width is only the padding.
        val width = (itemCount * strokeWidth + Math.max(itemCount - 1, 0) * gap).toInt() + paddingLeft + paddingRight
        val height = strokeHeight.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val total = itemCount * strokeWidth + Math.max(itemCount - 1, 0) * gap
        // The row is centred. A row wider than the view starts to the left of the view's edge.
        var left = (width - total) / 2
        val top = (height - strokeHeight) / 2
        for (i in 0 until itemCount) {
            // An index outside 0 until itemCount highlights no stroke.
            paint.color = if (i == selectedIndex) SELECTED else NORMAL
            // A corner radius of half the stroke height gives each stroke round ends.
            canvas.drawRoundRect(left, top, left + strokeWidth, top + strokeHeight, strokeHeight / 2, strokeHeight / 2, paint)
            left += strokeWidth + gap
        }
    }

    private companion object {
        val SELECTED = Color.parseColor("#E53935")
        val NORMAL = Color.parseColor("#CCCCCC")
    }
}
