/*
 * Binds a moment row that may carry pictures. It splits the moment's comma-separated image URLs
 * and its description string, then pairs each of the first showPicNum URLs with the description at
 * the same index. The number of pictures picks the layout: exactly one shows in a single
 * ImageView, two or more fill a three-column grid through FriendCirclePicRcAdapter, and none hides
 * both. A click on the single picture sends that picture as JSON to the shell service's
 * big-picture screen, and a click on the row goes through ConvertClickListener.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.GridSpaceItemDecoration
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.adapter.FriendCirclePicRcAdapter
import com.teltavia.friendcirclecomponent.bean.FindListPicDataClass
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.xiaojinzi.component.impl.service.ServiceManager

class FriendCircleTextRcItemProvider<T> : FriendCircleBaseRcProvider<T>() {
    /**
     * Caps how many pictures are bound; with the default 3, a moment with 5 URLs yields entries
     * for indices 0 to 2 only.
     */
    var showPicNum : Int = 3 // 展示九宫格的图片个数

    override fun layoutId(): Int {
        return R.layout.friend_circle_text_rc_item_layout
    }

    override fun getItemViewType(): Int {
        return 6
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        helper?.apply {
            if (data is MomentsParamsDataLisInfo) {
                val bigList = mutableListOf<FindListPicDataClass>()
                val list = mutableListOf<FindListPicDataClass>()
                val imgs = data.imgs
                var imgList : List<String>? = null
                var descsList : List<String>? = null
                // TextUtils.isEmpty treats null as empty too, so a null or blank imgs leaves
                // imgList null and no picture is bound.
                if (!TextUtils.isEmpty(imgs)) {
                    imgList = imgs.split(",")
                }
                val descs = data.descs
                if (!TextUtils.isEmpty(descs)) {
                    // Descriptions are joined by this separator rather than by commas, and their
                    // order must match the URL order for the index pairing below.
                    descsList = descs.split("фи")
                }
                if (null != imgList && imgList.isNotEmpty()) {
                    // The count is the smaller of the URL count and showPicNum: 2 URLs give 2, and
                    // 7 URLs give 3.
                    val num = if(imgList.size > showPicNum){showPicNum}else{imgList.size}
                    for (i in 0 until num) {
                        val findListPicDataClass = FindListPicDataClass()
                        findListPicDataClass.picUrl = imgList[i]
                        // When there are fewer descriptions than URLs, the missing description
                        // becomes an empty string.
                        findListPicDataClass.descs = if(null != descsList && descsList.size > i){descsList[i]}else{""}?:""
                        list.add(findListPicDataClass)
                    }
                    // bigList receives the same entries as list; it drives the single-versus-grid
                    // choice and the big-picture click.
                    for (i in 0 until num) {
                        val findListPicDataClass = FindListPicDataClass()
                        findListPicDataClass.picUrl = imgList[i]
                        findListPicDataClass.descs = if(null != descsList && descsList.size > i){descsList[i]}else{""}?:""
                        bigList.add(findListPicDataClass)
                    }
                }
                val gvFindmoreimage = itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage)
                gvFindmoreimage.isFocusableInTouchMode = false
                if (bigList.size > 0) {
                    if (bigList.size > 1) {
                        itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.ivFindListOnePic).visibility = View.GONE
                    } else {
                        itemView.findViewById<ImageView>(R.id.ivFindListOnePic).visibility = View.VISIBLE
                        itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).visibility = View.GONE
                        // Reached only with exactly one picture: loads its URL, showing a default
                        // placeholder drawable until it arrives.
                        itemView.findViewById<ImageView>(R.id.ivFindListOnePic).loadUrl(bigList[0].picUrl, R.drawable.news_defalut_4x3)
                    }
                } else {
                    itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.ivFindListOnePic).visibility = View.GONE
                }

                val imageAdapter = FriendCirclePicRcAdapter()
                imageAdapter.setNewData(list)
                imageAdapter.setOnItemClickListener { _, _, _ ->
                }
                // Rows are recycled, so the spacing decoration is added only when none exists;
                // adding it on every bind would stack the spacing.
                if(itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).itemDecorationCount == 0){
                    val spaceItemDecoration = GridSpaceItemDecoration(SizeUtils.dp2px(2f), true)
                        .setEndFromSize(0)
                    itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).addItemDecoration(spaceItemDecoration)
                }
                // A new layout manager and adapter are set on every bind, replacing whatever the
                // recycled row showed before.
                itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).layoutManager = GridLayoutManager(context, 3)
                itemView.findViewById<RecyclerView>(R.id.gvFindmoreimage).adapter = imageAdapter

                itemView.findViewById<ImageView>(R.id.ivFindListOnePic).setOnClickListener {
                    // Always sends a one-element list opened at position 0; the ImageView is
                    // visible only when bigList holds exactly one entry, so bigList[0] exists when
                    // it can be tapped.
                    ServiceManager.get(ShellService::class.java)?.gotoFindBigPicActivity(arrayListOf(bigList[0]).toJsonStr(), 0)
                }
            }
            // The row click handler is attached for any data, even when it is not a
            // MomentsParamsDataLisInfo.
            itemView.setOnClickListener(ConvertClickListener(this, this@FriendCircleTextRcItemProvider, data))
        }
    }
}
