/*
 * Each string in the list becomes one row's text, and the constructor's padding replaces the row's
 * side padding.
 */
package com.teltavia.friendcirclecomponent.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.friendcirclecomponent.R

/**
 * 动态下的官方回复，每条一行；padding 不小于 0 时作为每行左右的内边距（px）
 */
class FriendCircleOfficalReplyRcAdapter(private val padding: Int) :
    BaseRcAdapter<String, BaseViewHolder>(R.layout.friend_circle_offical_reply_item_layout) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.officialReplyTv, item)
        // A negative padding keeps the layout's own left and right padding; top and bottom padding
        // are kept in every case.
        if (padding >= 0) {
            helper.itemView.setPadding(padding, helper.itemView.paddingTop, padding, helper.itemView.paddingBottom)
        }
    }
}
