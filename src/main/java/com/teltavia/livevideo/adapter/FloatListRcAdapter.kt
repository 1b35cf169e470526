/*
 * Binds each floating-list entry to its row through data binding. On a row tap it hands the
 * entry's link to the shell component service, which opens it as a news page.
 */
package com.teltavia.livevideo.adapter

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.getBinding
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.livevideo.LiveVideoConfigs
import com.teltavia.livevideo.dataclass.FloatListEntity
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R
import com.xiaojinzi.component.impl.service.ServiceManager

class FloatListRcAdapter(data: MutableList<FloatListEntity>) : BaseRcAdapter<FloatListEntity, BaseViewHolder>(R.layout.float_list_rc_item_layout, data) {

    override fun convert(helper: BaseViewHolder, item: FloatListEntity?) {
        // The item, possibly null, goes into the layout's model variable; a row without a binding
        // skips this step.
        helper.getBinding()?.setVariable(BR.model, item)
        helper.itemView.setOnClickListener {
            // The service is looked up on each tap, so with no ShellService registered the tap
            // does nothing; the configured web parameters and a NewsEntity carrying only the url
            // are both sent as JSON strings.
            ServiceManager.get(ShellService::class.java)?.newsItemJumpToH5(GsonUtils.toJson(LiveVideoConfigs.webparam), NewsEntity().also {
                it.url = item?.linkUrl
            }.toJsonStr())
        }
    }
}
