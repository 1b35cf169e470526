/*
 * Shows each picture entry as an image cell loaded with Glide. Tapping a cell serializes the
 * adapter's whole list to JSON and hands it, with the tapped index, to the shell service to open
 * the big-picture page.
 */
package com.teltavia.friendcirclecomponent.adapter

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.FindListPicDataClass
import com.xiaojinzi.component.impl.service.ServiceManager
import kotlinx.android.synthetic.main.friend_image_item_layout.view.*

class FriendCirclePicRcAdapter :
    BaseRcAdapter<FindListPicDataClass, BaseViewHolder>(R.layout.friend_image_item_layout) {
    override fun convert(helper: BaseViewHolder, item: FindListPicDataClass?) {
        item?.let {
            // Glide is bound to the image view itself, so the load follows that view's lifecycle
            // and shows the placeholder until the URL arrives. A null item leaves the cell as it
            // was.
            Glide.with(helper.itemView.ivFindImage).load(it.picUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.news_defalut_4x3))
                .into(helper.itemView.ivFindImage)
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        // The whole list is sent rather than one item, so the position must index into this same
        // list on the receiving side.
        val json = GsonUtils.toJson(data)
        ServiceManager.get(ShellService::class.java)?.gotoFindBigPicActivity(json, position)
    }
}
