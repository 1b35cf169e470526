/*
 * Handles a tap on a feed item's avatar. When the item's isNavigatorWhenClickHeadImg flag is set,
 * it routes to the friendcircle host's space page, with the author's userId under the zoneparams
 * key. Otherwise it reports the tap to the provider's providerItemClick listener, if one is set.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.xiaojinzi.component.impl.Router

class ZoneClickListener<T>(
        private val holder: BaseViewHolder,
        private val provider: FriendCircleBaseRcProvider<T>,
        private val data: Any?,
        private val mCommentsDatasInfo: java.util.ArrayList<*>,
        private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if ((data as MomentsParamsDataLisInfo).isNavigatorWhenClickHeadImg) {
            Router.with(provider.context)
                    .host("friendcircle")
                    .path("津友圈我的空间")
                    .putString("zoneparams", data.userId)
                    .navigate()
        } else {
            // Unlike the other listeners, this passes the raw layout position, with header rows
            // counted in.
            provider.providerItemClick?.onChildViewClick(provider.adapter, holder.layoutPosition, v)
        }
    }
}
