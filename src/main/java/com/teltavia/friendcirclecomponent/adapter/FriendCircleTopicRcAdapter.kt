/*
 * Shows topic entries as an icon and a title. A tap opens that topic's detail page through the
 * router, passing its id. The last entry in the list instead opens the full topic list page.
 */
package com.teltavia.friendcirclecomponent.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import com.xiaojinzi.component.impl.Router

class FriendCircleTopicRcAdapter :
    BaseRcAdapter<MomentsTopicDataClass.MomentsTopicDataListInfo, BaseViewHolder>(R.layout.friend_circle_topic_item_layout) {
    override fun convert(
        helper: BaseViewHolder,
        item: MomentsTopicDataClass.MomentsTopicDataListInfo?
    ) {
        item?.let {
            helper.getView<ImageView>(R.id.topicImg)?.loadUrl(item.icon)
            // A null name is shown as empty text.
            helper.getView<TextView>(R.id.topicTitleTv).text = item.name ?: ""
            helper.itemView.setOnClickListener {
                (helper.itemView.context.getImplActivity())?.let {
                    // == calls equals, so any item equal to the last one, not only that same
                    // object, takes the full-list branch. The check reads the adapter's data at
                    // click time, not at bind time.
                    if (this.data.last() == item) {
                        //添加"更多"按钮 使用最后一条跳转到全部话题页面
                        Router.with(it)
                            .host("friendcircle")
                            .path("friend_circle_topic_list_activity")
                            .forward()
                    } else {//话题详情
                        Router.with(it)
                            .host("friendcircle")
                            .path("friend_circle_topic_detail_activity")
                            .putString("topicId", item.id ?: "")
                            .forward()
                    }
                }
            }
        }
    }
}
