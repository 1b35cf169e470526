/*
 * Shows an exchange record as a row with its time and a sentence built from fixed text and the
 * record's title, point and description. Each field that is present is drawn in one highlight
 * colour. setContent assembles the sentence and records where each present field starts, and
 * setTextColor then puts a colour span over each of those ranges. Null fields are skipped, so the
 * fixed text is joined around the gap.
 */
package com.teltavia.livevideo.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.livevideo.dataclass.LiveExchangeRecordEntity
import com.teltavia.livevideocomponent.R

import java.util.ArrayList

class LiveExchangeRecordRcAdapter(data: MutableList<LiveExchangeRecordEntity> = mutableListOf()) :
    BaseLiveRcAdapter<LiveExchangeRecordEntity>(R.layout.live_exchange_record_rc_item_layout, data) {

    override fun convert(holder: BaseViewHolder, data: LiveExchangeRecordEntity) {

        holder.itemView.findViewById<TextView>(R.id.tv_time).text = data.createTime

        val contentView = holder.itemView.findViewById<TextView>(R.id.tv_content)

        setContent(contentView, data)
    }

    fun setContent(textView: TextView, data: LiveExchangeRecordEntity) {

        val str = StringBuilder("观看直播 ")
        // splitStr and starts stay index-aligned, because each non-null field adds its text and
        // its start offset together; setTextColor pairs them by index.
        val splitStr = ArrayList<String>()
        val starts = ArrayList<Int>()

        data.title?.let {
            // The offset is taken before appending. The prefix is 5 characters, so a title of
            // "ABC" spans offsets 5 to 8.
            starts.add(str.length)
            str.append(it)
            splitStr.add(it)
        }

        str.append(" 时，消耗 ")

        data.point?.let {
            starts.add(str.length)
            str.append(it)
            splitStr.add(it)
        }
        str.append(" 积分，兑换了积分礼物 ")

        data.description?.let {
            starts.add(str.length)
            str.append(it)
            splitStr.add(it)
        }

        textView.text = setTextColor(str, splitStr, starts)

    }

    /**
     * 设置局部文字颜色
     */
    fun setTextColor(str: StringBuilder, splitList: List<String>, starts: List<Int>): SpannableString {
        // This is never true when called from setContent, since that method always appends the
        // fixed text.
        if (TextUtils.isEmpty(str)) {
            return SpannableString("")
        } else {
            val spannable = SpannableString(str)
            if (splitList.size > 0) {
                for ((i, split) in splitList.withIndex()) {
                    // Each field is coloured where it was appended, even if its text also
                    // appears earlier.
                    val start = starts[i]
                    if (start != -1) {
                        val end = start + split.length
                        spannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#1266EF")),
                            start,
                            end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            return spannable
        }
    }

}
