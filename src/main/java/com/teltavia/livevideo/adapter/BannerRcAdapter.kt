/*
 * Renders each host entry as one banner line of the form 主持人<name>：<content>. A rounded badge sits
 * behind the 主持人 prefix, and the name plus colon is tinted by the base class's highlight helper.
 * Tapping a line reads the hosting LiveActivity's view model flags to build the list of tabs, then
 * opens a routed tab dialog holding only those tabs. The two icon lists are public fields that
 * convert reads only at tap time, so they can be assigned after the adapter is built.
 */
package com.teltavia.livevideo.adapter

import android.graphics.Color
import android.support.v4.app.DialogFragment
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.utils.dp
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.sp
import com.teltavia.livevideo.LiveActivity
import com.teltavia.livevideo.customview.RadiusBackgroundSpan
import com.teltavia.livevideo.dataclass.HostListBean
import com.teltavia.livevideocomponent.R
import com.xiaojinzi.component.impl.Router

class BannerRcAdapter(hostData: List<HostListBean> = arrayListOf()) : BaseLiveRcAdapter<HostListBean>(R.layout.rc_banner_item_layout, hostData) {
    override fun convert(holder: BaseViewHolder, item: HostListBean) {
        val textView = holder.getView<TextView>(R.id.bannerTv)
        textView?.let { itemView ->
            val text = "主持人${item.compereName}：${item.content}"
            val spannable = SpannableString(text)
            // For compereName "Li" and content "hi", the text is 主持人Li：hi, so the badge covers
            // indices 0 to 3 and the highlight covers 3 to 6; a null name appears in the text as
            // "null" and gets no highlight.
            itemView.setRadiusAndBgColor(text, spannable, "主持人")
            item.compereName?.let { setNameHightlight(text, spannable, it + "：") }
            itemView.text = spannable
            itemView.setOnClickListener {
                val list = getTabItemByDetail()
                // When both flags are off the title list is empty and the tap opens nothing.
                if (list[0].size==0)return@setOnClickListener
                (Router.with("basevp_tab_dialog_fragment")
                        .putStringArrayList("fragmentTitles", list[0] as ArrayList<String>)
                        .putStringArrayList("fragmentPathList", list[1] as ArrayList<String>)
                        .putSerializable("unSelectedImgRes", unSelectedImgRes)
                        .putSerializable("selectedImgRes", selectedImgRes)
                        .navigate() as? DialogFragment)?.show((mContext as? LiveActivity)?.supportFragmentManager, "red")
            }
        }

    }

    var unSelectedImgRes: ArrayList<Any>? = null
    var selectedImgRes: ArrayList<Any>? = null


    //获取Tab对应的数据资源
    fun getTabItemByDetail(): MutableList<MutableList<String>> {
        // titles and paths are parallel, so paths[i] is the route for titles[i]; they are built as
        // ArrayList so the casts in convert succeed.
        val titles = ArrayList<String>().apply {}
        val paths = ArrayList<String>().apply {}
        (mContext?.getImplActivity() as? LiveActivity)?.let { activity ->
            //是否展示直播间
            if (activity.mainViewModel?.liveRoomEntity?.get()?.isShowLiveRoom == "1") {
                // The live-room tab is added before the chat tab, so when both are on it is tab 0.
                titles.add("直播间")
                paths.add("livevideoLiveRoomFragment")
            }
        }
        (mContext?.getImplActivity() as? LiveActivity)?.let { activity ->
            //是否展示聊天室
            if (activity.mainViewModel?.liveRoomEntity?.get()?.isShowChat == "1") {
                titles.add("聊天室")
                paths.add("livevideoChatRoomFragment")
            }
        }

        return mutableListOf(titles, paths)
    }

    //为目标文字前三个字符设置圆角背景
    private fun TextView.setRadiusAndBgColor(item: String, spannable: SpannableString, target: String) {
        // The span always covers three characters from the first match, which fits only because
        // the target 主持人 is three characters long; its text is 1sp smaller than the view's and
        // keeps the view's current text color.
        val startIndex = item.indexOf(target)
        if (startIndex != -1) {
            spannable.setSpan(RadiusBackgroundSpan(textSize - 1.sp(), 2.dp(), 2.dp(), currentTextColor, Color.parseColor("#0081E4")), startIndex, startIndex + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
