/*
 * AllProviderMutiRcAdapter registers it by default. It binds only NewsEntity items; any other item
 * gets nothing beyond the base convert. Each bind sets the video source again and shows the hidden
 * group again, because rows are reused.
 */
package com.teltavia.basecomponet.base

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.videocomponet.customview.XHLVideoView

/**
 * 视频新闻的一行（类型 11）：封面（images 的第一张）、标题、浏览数、上线时间；点播放键在行内播放 contentUrl，
 * 封面、标题与播放键随之隐藏
 */
class VideoNewsRcItemProvider<T> : XHLBaseItemProvider<T>() {
    override fun layoutId(): Int = R.layout.rc_item_news_video

    override fun getItemViewType(): Int = 11

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        // A null helper or an item that is not a NewsEntity leaves the row as it is.
        if (helper == null || data !is NewsEntity) return
        // images is comma-separated: "a.jpg,b.jpg" loads a.jpg. Null images passes null to
        // loadUrl.
        helper.getView<ImageView>(R.id.videoCoverImg).loadUrl(data.images?.split(",")?.get(0))
        helper.setText(R.id.tvNewsTitle, data.title)
                .setText(R.id.viewCountTv, data.viewCount)
                .setText(R.id.tvbigtime, data.onlineDate)
        val hidden = helper.getView<View>(R.id.clickToHideViewsGroup)
        // Made visible again because a reused row may have hidden it after an earlier tap on play.
        hidden.visibility = View.VISIBLE
        val video = helper.getView<XHLVideoView>(R.id.video)
        video.setUp(data.contentUrl, false, data.title)
        helper.getView<View>(R.id.playImg).setOnClickListener {
            video.startPlay()
            hidden.visibility = View.GONE
        }
    }
}
