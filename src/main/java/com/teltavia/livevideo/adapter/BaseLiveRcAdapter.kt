/*
 * Base class for the live-video list adapters, adding one helper that colors the first occurrence
 * of a substring inside a SpannableString built from that same text.
 */
package com.teltavia.livevideo.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter

abstract class BaseLiveRcAdapter<T>(layoutResId: Int, data: List<T> = arrayListOf()) : BaseRcAdapter<T, BaseViewHolder>(layoutResId, data) {

    //设置字符串的部分着色
    fun setNameHightlight(item: String, spannable: SpannableString, nickName: String, textColor: Int = Color.parseColor("#EAB91D")) {
        val colorSpan = ForegroundColorSpan(textColor)
        val indexOfNickname = item.indexOf(nickName)
        // A missing substring leaves the spannable unchanged; for text "Li：hi" and nickName "Li："
        // the span covers indices 0 to 3.
        if (indexOfNickname != -1) {
            spannable.setSpan(colorSpan, indexOfNickname, indexOfNickname + nickName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        }
    }
}
