/*
 * Forwards a tap on a feed item's delete control to the provider's delete dialog. It passes the
 * item's index in the adapter data, which is its layout position minus the header count, not the
 * raw position.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class DeleteClickListener<T>(
        private val holder: BaseViewHolder,
        private val provider: FriendCircleBaseRcProvider<T>,
        private val data: Any?,
        private val mCommentsDatasInfo: java.util.ArrayList<*>,
        private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        provider.apply {
            showDelDialog(holder.layoutPosition - adapter.headerLayoutCount)
        }
    }
}
