package com.teltavia.basecomponet.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The base module's text view type, used by the live-room title.
 */
class XHLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs)
