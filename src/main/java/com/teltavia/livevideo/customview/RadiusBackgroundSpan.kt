/*
 * Draws its characters as a padded label on a rounded colour box. Both sizing and drawing use a
 * copy of the line's paint set to the label's own text size.
 */
package com.teltavia.livevideo.customview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 圆角背景的文字标签（如“主持人”）：以 textSize 画文字，左右留 padding，背景为 bgColor 的圆角矩形
 */
class RadiusBackgroundSpan(private val textSize: Float, private val radius: Int, private val padding: Int,
                           private val textColor: Int, private val bgColor: Int) : ReplacementSpan() {

    /**
     * A copy, so the new text size and colours never change the paint that the rest of the line
     * uses.
     */
    private fun labelPaint(paint: Paint) = Paint(paint).also { it.textSize = textSize }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (labelPaint(paint).measureText(text, start, end) + 2 * padding).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = labelPaint(paint)
        val metrics = p.fontMetrics
        p.color = bgColor
        canvas.drawRoundRect(RectF(x, y + metrics.ascent, x + p.measureText(text, start, end) + 2 * padding, y + metrics.descent),
            radius.toFloat(), radius.toFloat(), p)
        p.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), p)
    }
}
