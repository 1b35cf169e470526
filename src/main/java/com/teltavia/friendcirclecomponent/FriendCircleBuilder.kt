/*
 * A shared instance holds the publishing rules; the nested option class exposes its two flags
 * through getters and defaults both to false.
 */
package com.teltavia.friendcirclecomponent

/**
 * 津友圈的配置：发帖是否必须带图片/视频、是否必须有文字（默认都不要求）
 */
class FriendCircleBuilder {
    var tieZiPublishOption: TieZiPublishOption? = TieZiPublishOption()

    class TieZiPublishOption(private val mustAddPic: Boolean = false, private val mustStrContent: Boolean = false) {
        fun isMustAddPic() = mustAddPic
        fun isMustStrContent() = mustStrContent
    }

    companion object {
        val instance: FriendCircleBuilder? = FriendCircleBuilder()
    }
}
