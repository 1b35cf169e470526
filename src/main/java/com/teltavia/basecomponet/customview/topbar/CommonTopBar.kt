package com.teltavia.basecomponet.customview.topbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.teltavia.basecomponet.R

/**
 * Screen title bar from the layout attributes: back button (finishes the activity), title
 * (topBarTitle), a text button tv_right (shown when topBarRightText is set) and a "more" button
 * more_rl (shown when the string array topBarShareItems is set; the screen handles its clicks and
 * opens the share sheet with [shareItems]).
 */
class CommonTopBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var shareItems: Array<CharSequence>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.base_common_top_bar_layout, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonTopBar)
        findViewById<TextView>(R.id.tv_top_bar_title).text = a.getText(R.styleable.CommonTopBar_topBarTitle)
        val right = a.getText(R.styleable.CommonTopBar_topBarRightText)
        findViewById<TextView>(R.id.tv_right).apply {
            text = right
            visibility = if (right == null) View.GONE else View.VISIBLE
        }
        shareItems = a.getTextArray(R.styleable.CommonTopBar_topBarShareItems)
        findViewById<View>(R.id.more_rl).visibility = if (shareItems == null) View.GONE else View.VISIBLE
        a.recycle()
        findViewById<View>(R.id.tv_top_bar_back).setOnClickListener { (context as Activity).finish() }
    }
}
