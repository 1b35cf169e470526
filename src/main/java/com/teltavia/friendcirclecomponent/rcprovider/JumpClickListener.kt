/*
 * Forwards a tap on a feed item to the provider's jumpEvent. It passes the adapter data index,
 * which is the holder's layout position minus the adapter's header count.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class JumpClickListener<T>(
        private val holder: BaseViewHolder,
        private val provider: FriendCircleBaseRcProvider<T>,
        private val data: Any?,
        private val mCommentsDatasInfo: java.util.ArrayList<*>,
        private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.apply {
            jumpEvent(holder.layoutPosition - adapter.headerLayoutCount)
        }
    }
}
