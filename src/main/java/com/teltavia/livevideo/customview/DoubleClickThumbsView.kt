/*
 * Lets double taps over this container float a heart up from the touch point and notify the
 * listener, while every touch still reaches the children.
 */
package com.teltavia.livevideo.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 双击点赞的区域：双击时在点击处飘出一颗心并回调 listener，触摸仍交给子视图
 */
class DoubleClickThumbsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var listener: (() -> Unit)? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            showHeart(e.x, e.y)
            listener?.invoke()
            return true
        }
    })

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * Returning true keeps the rest of each gesture coming here even when no child takes it, so
     * the detector sees both taps.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        detector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    private fun showHeart(x: Float, y: Float) {
        val heart = TextView(context).apply {
            text = "❤"
            textSize = 48f
            setTextColor(Color.RED)
        }
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width and height are known only after layout, hence the post. For example, a 60 by 70
        // heart tapped at (200, 300) is placed at (170, 265).
        heart.post {
            heart.x = x - heart.width / 2f
            heart.y = y - heart.height / 2f
            heart.animate().translationYBy(-heart.height.toFloat()).scaleX(1.5f).scaleY(1.5f).alpha(0f)
                .setDuration(800).withEndAction { removeView(heart) }.start()
        }
    }
}
