/*
 * Binds one topic row of a topic list from a MomentsTopicDataClass.MomentsTopicDataListInfo: name,
 * creation time, label, moment and image counts, an expiry badge and the label image. The row's
 * click either returns the topic to the calling screen or opens its detail page, depending on
 * type.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setTextSafe
import com.teltavia.basecomponet.utils.setVisibleSafe
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import com.xiaojinzi.component.impl.Router
import java.io.Serializable

/**
 * 话题列表widget
 */
abstract class TopicListRcItemBaseProvider<T> : XHLBaseItemProvider<T>() {
    /**
     * Read when the row is clicked rather than when it is bound, so changing it also affects rows
     * that are already bound.
     */
    var type = "1"  //1 表示话题列表点击跳转动态列表,2 表示话题列表点击选择

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        helper?.run {
            // Data of any other type gets no text and no click handler.
            if (data is MomentsTopicDataClass.MomentsTopicDataListInfo) {
                this.setTextSafe(R.id.topicNameTv, data.name ?: "")
                this.setTextSafe(R.id.topicCreateTimeTv, "${data.createTime ?: ""} 创建")
                this.setTextSafe(R.id.labelTv, data.lableName ?: "")
                // A null imgCount shows as "0", while momentsInfoCount is inserted as it is.
                this.setTextSafe(R.id.topicDesTv, "已有${data.momentsInfoCount}条动态，${data.imgCount ?: "0"}张图片")

                // Only the string "1" shows the expiry image; any other value, including null,
                // hides it.
                if ("1" == data.isExpire) {
                    helper.setVisibleSafe(R.id.expireImg, android.view.View.VISIBLE)
                } else {
                    helper.setVisibleSafe(R.id.expireImg, android.view.View.GONE)
                }

                helper.getView<ImageView>(R.id.labelImg)?.loadUrl(data.imgUrlMax)
                helper.itemView.setOnClickListener {
                    if ("2" == type) {
                        val intent = Intent()
                        // In selection mode the whole topic object is returned to the caller under
                        // the key topic_list_select_result, and then the activity hosting this
                        // view is finished.
                        intent.putExtra("topic_list_select_result", data as Serializable)
                        it.context.getImplActivity()?.setResult(Activity.RESULT_OK, intent)
                        it.context.getImplActivity()?.finish()
                    } else {
                        // In the default mode the router opens the topic detail screen with the
                        // topic id, or with an empty string if the id is null.
                        Router.with(context)
                                .host("friendcircle")
                                .path("friend_circle_topic_detail_activity")
                                .putString("topicId", data.id ?: "")
                                .forward()
                    }
                }
            }
        }
    }
}
