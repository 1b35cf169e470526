package com.teltavia.basecomponet.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView drawn inside the largest circle that fits its bounds (round avatars).
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {
    private val circle = Path()

    override fun onDraw(canvas: Canvas) {
        circle.reset()
        // For a 200×100 view the circle is centred at (100, 50) with radius 50. It is rebuilt on
        // every draw, so it follows size changes.
        circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        canvas.save()
        // Saving and restoring keeps the clip to this image's own drawing and leaves the canvas as
        // it was afterwards.
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restore()
    }
}
