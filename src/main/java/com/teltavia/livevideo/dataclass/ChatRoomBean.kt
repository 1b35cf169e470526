/*
 * Models one chat-room comment or reply that Gson deserializes, and exposes bindable praise state
 * plus colored text for display. The constructor values are read-only. Only praise and
 * bindablePraised can change, and each setter stores the value and then signals data binding
 * through its generated BR id. The two span properties ignore any earlier field value and rebuild
 * a SpannableString from the current fields on every read. They are transient, so Gson leaves them
 * out.
 */
package com.teltavia.livevideo.dataclass

import android.databinding.Bindable
import android.graphics.Color
import android.text.SpannableString
import com.blankj.utilcode.util.ColorUtils
import com.google.gson.annotations.SerializedName
import com.teltavia.basecomponet.utils.SpannableStringUtils
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R

data class ChatRoomBean(
    val content: String? = "",
    val createTime: String? = "",
    val createTimeStr: String? = "",
    val id: String? = "",
    val imageUrl: String? = "",
    val isMeReply: String? = "",
    val lastReplyId: String? = "",
    val nickname: String? = "",
    val passiveReplyId: String? = "",
    val passiveReplyName: String? = "",
    val replyUserId: String? = "",
    val replyUserName: String? = "",
    val replyUserUrl: String? = "",
    val sourceTitle: String? = "",
    val sourceType: String? = ""
):BaseEntity(){
    @Bindable
    var praise: String? = ""
    set(value) {
        // The value is stored before notifying because bound views read the getter again as soon
        // as they are notified.
        field = value
        notifyPropertyChanged(BR.praise)
    }

    /**
     * Gson fills this property from the JSON key isPraise, not from the Kotlin property name.
     */
    @SerializedName("isPraise")
    @Bindable
    var bindablePraised: Boolean? = false
    set(value) {
        field = value
        notifyPropertyChanged(BR.bindablePraised)
    }

    // Rebuilt from the current nickname and content on every read
    @Transient
    var commentSpan: SpannableString? = null
    get() {
        // The nickname and colon get the highlight color, and the content text gets grey. A null
        // field is written out as "null", so nickname Ann with null content gives "Ann:null".
        field = SpannableStringUtils.setBaseStr("${nickname}:${content}")
            .setTvForegroundColor(ColorUtils.getColor(R.color.live_video_comment_highlight_color),"${nickname}:")
            .setTvForegroundColor(Color.parseColor("#787878"),content.toString())
            .getSpannableString()
        return field
    }

    // Rebuilt from the current reply target and source title on every read
    @Transient
    var replySpan: SpannableString? = null
    get() {
        // Three substrings get their own colors: the reply target name with its colon, the "回复 "
        // prefix, and the source title.
        field = SpannableStringUtils.setBaseStr("回复 ${passiveReplyName}:${sourceTitle}")
            .setTvForegroundColor(ColorUtils.getColor(R.color.live_video_comment_highlight_color),"${passiveReplyName}:")
            .setTvForegroundColor(ColorUtils.getColor(R.color.c9),"回复 ")
            .setTvForegroundColor(ColorUtils.getColor(R.color.c6),sourceTitle.toString())
            .getSpannableString()
        return field
    }
}
