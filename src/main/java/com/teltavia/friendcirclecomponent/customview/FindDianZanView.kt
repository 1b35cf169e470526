/*
 * A TextView that turns a list of entries into one line of tappable names. links builds the text:
 * it wraps each nickname in optional marks, joins entries with a separator, and attaches a
 * clickable span per entry that calls back with that entry. Subclasses reuse links with other
 * marks and separators.
 */
package com.teltavia.friendcirclecomponent.customview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.PraisesAndCommentDatasInfo

/**
 * 点赞人列表：昵称以“，”相连，每个昵称可点击
 */
open class FindDianZanView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    interface OnDianZanCallBack {
        fun dianZanCallBack(praisesAndCommentDatasInfo: PraisesAndCommentDatasInfo)
    }

    init {
        // Without LinkMovementMethod the clickable spans would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * limit 时最多显示三行；点赞图标（iconRes）由调用方显示在旁边
     */
    fun setDianData(limit: Boolean, iconRes: Int, datas: List<PraisesAndCommentDatasInfo>, callBack: OnDianZanCallBack) {
        maxLines = if (limit) 3 else Int.MAX_VALUE
        text = links(datas, "", "，") { callBack.dianZanCallBack(it) }
    }

    protected fun links(datas: List<PraisesAndCommentDatasInfo>, mark: String, separator: String,
                        onClick: (PraisesAndCommentDatasInfo) -> Unit): CharSequence {
        val sb = SpannableStringBuilder()
        datas.forEach { info ->
            if (sb.isNotEmpty()) sb.append(separator)
            val start = sb.length
            sb.append(mark).append(info.nickName).append(mark)
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(info)

                override fun updateDrawState(ds: TextPaint) {
                    // Only the color is set, so the names are drawn without the default link
                    // underline.
                    ds.color = resources.getColor(R.color.find_name_color)
                }
            }, start, sb.length, 0)
        }
        return sb
    }
}
