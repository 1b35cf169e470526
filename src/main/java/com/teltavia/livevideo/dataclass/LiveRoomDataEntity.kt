/*
 * Holds one live-room message with its media, news links and comments; the praise count and
 * praised flag are bindable, and their setters call notifyPropertyChanged with their BR ids so
 * bound views refresh.
 */
package com.teltavia.livevideo.dataclass

import android.databinding.Bindable
import com.google.gson.annotations.SerializedName
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.livevideocomponent.BR

/**
 * Only the constructor properties take part in the generated equals, hashCode, copy and toString,
 * so the properties declared in the body below are left out of them.
 */
data class LiveRoomDataEntity(var compereName:String="",
                              var id:String="",
                              var sortNo:String="",
                              var content:String="",
                              var isShowRedBaoImg:Boolean=false,
                              var isShowHost:Boolean = true,        //标识项是否为主播消息，不是主播消息
                              var praiseCountStr:String="",
                              var imageHyperLink:MutableList<PicBean>?= mutableListOf(),
                              var newsUrls:List<NewsEntity>?= mutableListOf(),
                              var video:String="",
                              var videoImg:String="",
                              var avatar:String="",
                              var createTime:String="",
                              var commentDtoList:MutableList<ChatRoomBean> = mutableListOf()) : BaseEntity() {
    var isShowZanAndCommentUi : Boolean = false
    @get:Bindable
    var praiseCount:String = "0"
    set(value) {
        field = value
        notifyPropertyChanged(BR.praiseCount)
    }

    /**
     * Gson maps the JSON key isPraise here and writes the field by reflection, so loading skips
     * the setter and its notification.
     */
    @SerializedName("isPraise")
   @Bindable
   var bindablePraised:Boolean? = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.bindablePraised)
        }
}
