/*
 * Lays out a horizontal row of ImageViews that draws a number from digit bitmaps. Setting numStr
 * clears the row and adds a first image using the bitmap at index 0. It then adds one image per
 * character, using the bitmap at that digit's index. The bitmaps are decoded once, on first use,
 * from ten digit drawables plus one more resource appended at index 10.
 */
package com.teltavia.livevideo.customview

import android.arch.lifecycle.LifecycleObserver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.teltavia.basecomponet.utils.dp
import com.teltavia.livevideocomponent.R

/**
 *
 * 自定义数字动画view
 */
class AnimNumView : LinearLayout, LifecycleObserver {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Order matters here. Index i must hold the drawable for digit i, because generateChildsByStr
     * looks bitmaps up by the character minus '0'.
     */
    val numAtts: MutableList<Int> =
        mutableListOf(
            R.drawable.num_0,
            R.drawable.num_1,
            R.drawable.num_2,
            R.drawable.num_3,
            R.drawable.num_4,
            R.drawable.num_5,
            R.drawable.num_6,
            R.drawable.num_7,
            R.drawable.num_8,
            R.drawable.num_9
        )

    val numBit by lazy {
        val list = mutableListOf<Bitmap>()
        numAtts.forEach {
            list.add(getBitmapFromRes(it))
        }
        list.add(getBitmapFromRes(R.drawable.combo_num))
        list
    }

    var numStr: String = "1"
        set(value) {
            field = value
            generateChildsByStr()
        }

    /**
     * 根据字符串创建childview
     */
    fun generateChildsByStr() {
        removeAllViews()

        createNumChildView(numBit[0])

        // Throws NumberFormatException unless numStr parses as an Int. For "25" this adds two
        // digit ImageViews, three children in all. "0" or "-3" leave only the first child.
        if (numStr.toInt() <= 0) return
        numStr.forEach {
            // For example, '7' minus '0' is 7, which selects the seventh-index bitmap.
            createNumChildView(numBit[it - '0'])
        }
    }

    /**
     *
     * 创建childView
     */
    private fun createNumChildView(bitmap: Bitmap? = null) {
        val childView = ImageView(context)
        childView.adjustViewBounds = true
        childView.scaleType = ImageView.ScaleType.FIT_XY
        // Each digit is 30 dp wide with height -2, which is WRAP_CONTENT. With adjustViewBounds,
        // the height follows the bitmap's aspect ratio.
        val lp = LayoutParams(dp(30), -2)
        childView.layoutParams = lp
        this.orientation = LinearLayout.HORIZONTAL
        if (bitmap != null)
            childView.setImageBitmap(bitmap)
        this.addView(childView)
    }

    /**
     *
     * drable 转bitmap
     */
    private fun getBitmapFromRes(res: Int): Bitmap {
        // decodeResource scales the bitmap to the screen density, and numBit keeps the results for
        // the view's lifetime.
        return BitmapFactory.decodeResource(resources, res)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }
}
