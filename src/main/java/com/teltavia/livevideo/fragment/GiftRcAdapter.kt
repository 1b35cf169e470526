/*
 * Binds each GiftEntity to rc_send_gift_item_layout by setting it as the binding's model variable;
 * when a holder has no binding, the safe call leaves that row unbound.
 */
package com.teltavia.livevideo.fragment

import android.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.utils.getBinding
import com.teltavia.livevideo.dataclass.GiftEntity
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R

class GiftRcAdapter(var dataList: List<GiftEntity> = ArrayList()) : BaseRcAdapter<GiftEntity, BaseViewHolder>(R.layout.rc_send_gift_item_layout, dataList) {
    override fun convert(holder: BaseViewHolder, item: GiftEntity?) {
        holder.getBinding<ViewDataBinding>()?.setVariable(BR.model, item)
    }
}
