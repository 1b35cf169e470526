/*
 * Handles a tap on a feed item's comment control. Logged-out users are routed to the user host's
 * login activity with request code 1003. Items whose status is exactly "1" get a long toast
 * instead. Every other case asks the provider to open its comment menu, anchored at the item's
 * ivTopicComment view.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.xiaojinzi.component.impl.Router

class CommentClickListener<T>(
        private val holder: BaseViewHolder,
        private val provider: FriendCircleBaseRcProvider<T>,
        private val data: Any?,
        private val mCommentsDatasInfo: java.util.ArrayList<*>,
        private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (UserUtils.isLogin()) {
            // data must be a MomentsParamsDataLisInfo, since both this check and the else branch
            // cast it. An empty or missing status falls through to the comment menu.
            if (data != null && !TextUtils.isEmpty((data as MomentsParamsDataLisInfo).status) && (data.status == "1")) {
                ToastUtils.showLong("审核中，暂不能进行评论和点赞操作")
            } else {
                // Subtracting the adapter's header count turns the layout position into a data
                // index. For example, layout position 3 with 1 header gives index 2.
                provider.showCommentMore(holder.itemView.findViewById<ImageView>(R.id.ivTopicComment), holder.layoutPosition - provider.adapter.headerLayoutCount, data as MomentsParamsDataLisInfo)
            }
        } else {
            Router.with(provider.context)
                    .host("user")
                    .path("user.loginactivity")
                    .requestCode(1003)
                    .forward()
        }
    }
}
