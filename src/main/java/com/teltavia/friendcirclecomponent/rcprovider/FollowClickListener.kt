/*
 * Toggles following for a feed item's author. It asks the provider's doFollowOrUnFollow to send
 * type "1" when followStatus is 0 and "2" for any other value, together with the author's userId
 * and the item's ivFindFollow image view.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo

class FollowClickListener<T>(
        private val holder: BaseViewHolder,
        private val provider: FriendCircleBaseRcProvider<T>,
        private val data: Any?,
        private val mCommentsDatasInfo: java.util.ArrayList<*>,
        private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.apply {
            // data must be a MomentsParamsDataLisInfo for this cast to succeed.
            doFollowOrUnFollow(if ((data as MomentsParamsDataLisInfo).followStatus == 0) "1" else "2", data.userId, holder.itemView.findViewById<ImageView>(R.id.ivFindFollow))
        }
    }
}
