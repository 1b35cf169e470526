/*
 * Renders each comment of one post as a styled line, coloring the commenter's name and, for
 * replies, the replied-to name. The post's list position and id are fixed at construction. Tapping
 * a row builds reply parameters from that comment and opens the comment dialog; a successful reply
 * reports back through callBack so the post can be reloaded. getItemCount can cap how many
 * comments show without changing the data.
 */
package com.teltavia.friendcirclecomponent.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.interfacer.CommonInterface
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.CommentsDatasInfo
import com.teltavia.friendcirclecomponent.utils.FindCommentUtils

/**
 * 动态下的评论列表：“评论人 回复 被回复人：内容”。
 * 允许时点击一条评论即回复它，回复成功后以 "position,id" 通知 callBack 刷新这条动态。
 */
class FriendCircleCommentRcAdapter(
    private val position: Int,
    private val callBack: CommonInterface<String>,
    private val id: String
) : BaseRcAdapter<CommentsDatasInfo, BaseViewHolder>(R.layout.friend_circle_comment_item_layout) {

    private var allowClickCommentItemToReply = true
    /**
     * A negative value means no cap; 0 hides every row.
     */
    private var maxCommentCount = -1

    fun setAllowClickCommentItemToReply(allow: Boolean) {
        allowClickCommentItemToReply = allow
    }

    /**
     * 最多显示的评论条数，-1 不限
     */
    fun setMaxCommentCount(count: Int) {
        maxCommentCount = count
    }

    /**
     * Example: a cap of 10 over 14 comments shows 10; over 3 comments it shows 3.
     */
    override fun getItemCount(): Int =
        if (maxCommentCount < 0) super.getItemCount() else Math.min(maxCommentCount, super.getItemCount())

    override fun convert(helper: BaseViewHolder, item: CommentsDatasInfo?) {
        item ?: return
        val nameColor = mContext!!.resources.getColor(R.color.find_name_color)
        val text = SpannableStringBuilder()
        appendName(text, item.userName, nameColor)
        if (item.passiveReplyName.isNotEmpty()) {
            text.append(" 回复 ")
            appendName(text, item.passiveReplyName, nameColor)
        }
        // Example: userName A, passiveReplyName B and content hi yield "A 回复 B：hi", with both
        // names colored.
        text.append("：").append(item.content)
        helper.setText(R.id.commentContentTv, text)
    }

    private fun appendName(text: SpannableStringBuilder, name: String, color: Int) {
        val start = text.length
        text.append(name)
        // The span runs from the length before the append to the length after it, so it covers
        // only the name.
        text.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        if (!allowClickCommentItemToReply) return
        val item = getItem(position) ?: return
        val params = FindCommentUtils.CommentSaveParams().apply {
            sourceId = id
            replyId = item.replyId
            passiveReplyName = item.userName
            passiveReplyId = item.userId
        }
        FindCommentUtils.getInstance()?.showCommentEdit(mContext!!, params, object : FindCommentUtils.CommentResult {
            override fun onResultSuccess(dataClass: CustomResponse<*>) {
                // The post's position in the outer list is sent, not the clicked comment's; for
                // example, "3,abc" for post 3 with id abc.
                callBack.callback("${this@FriendCircleCommentRcAdapter.position},$id")
            }

            override fun onResultFail(resultStr: String) {
            }
        })
    }
}
