package com.teltavia.livevideo.dataclass

import android.databinding.Bindable
import com.google.gson.annotations.SerializedName
import com.teltavia.livevideocomponent.BR

/**
 * Visibility flags hold "1" or "0" strings; the "0" defaults keep a feature hidden when the server
 * omits it.
 */
class LiveRoomEntity(
    val synopsis: String = "",  //简介
    val sourceType: String = "", //数据类型
    val bannerVideo: String = "",  //默认视频
    val bannerImg: String = "",  //默认轮播图
    val isShowViewNum: String = "0",   //是否显示浏览量， 1显示  ，0不显示
    val isShowLiveRoom: String = "0",  //是否显示参数表列， 1显示  ，0不显示
    val isGift: String = "0",   //是否显示礼物，1显示  ，0不显示
    val isShowChat: String = "0",  //是否显示聊天，1显示  ，0不显示
    val liveRoomIcon: String = "", //直播间列表页图标
    val liveRoomDarkIcon: String = "", //直播间列表页夜间模式图标
    val isCommentPraise: String = "0", //评论和点赞
    val commentType: String = "1", //-1- 禁止评论//0- 全部可见//1- 本人可见 默认
    val chatDarkIcon: String = "", //聊天夜间模式图标
    val chatIcon: String = "",  //聊天图标
    var title: String? = null,
    val onlineTime: String = "----.--.--",  //上线时间
    val viewCount: String = "--",  //点击量
    val informationId: String? = null
) : BaseEntity() {
    /**
     * Filled from JSON key "isPraise"; Gson writes the field directly, so bound views are notified
     * only on later assignments.
     */
    @get:Bindable
    @SerializedName("isPraise")
    var praised: Boolean? = false  //是否点赞
        set(value) {
            field = value
            notifyPropertyChanged(BR.praised)
        }
    /**
     * Starts true; each assignment notifies bound views.
     */
    var showPlayOverView: Boolean = true //标记 是否播放完了
        @Bindable
        get() = field
        set(value) {
            field = value
            notifyPropertyChanged(BR.showPlayOverView)
        }
    var status: String = "" // 0 未上线 1 直播中 2直播结束
}
