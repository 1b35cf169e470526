/*
 * Shows each reply as <name>：<content>, with the name and colon colored from a color resource. On
 * tap it opens the routed tab dialog with the same live-room and chat-room tabs as the banner
 * adapter, built from the activity view model's flags. The dialog is asked to start at tab index
 * 1.
 */
package com.teltavia.livevideo.adapter

import android.support.v4.app.DialogFragment
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.livevideo.LiveActivity
import com.teltavia.livevideo.dataclass.ReplyListBean
import com.teltavia.livevideocomponent.R
import com.xiaojinzi.component.impl.Router

class CommentsRcAdapter(comments: List<ReplyListBean> = arrayListOf()) : BaseLiveRcAdapter<ReplyListBean>(R.layout.comments_rc_item_layout, comments) {
    override fun convert(holder: BaseViewHolder, item: ReplyListBean) {
        // A null name yields text beginning "null：", and the highlight still matches because it
        // searches for the same concatenation.
        val colorStr = item.name + "：" + item.content
        val spannable = SpannableString(colorStr)
        setNameHightlight(colorStr, spannable, item.name + "：", ColorUtils.getColor(R.color.live_video_comment_user_name_tv_color))
        holder.getView<TextView>(R.id.commentTv)?.text = spannable
        holder.getView<View>(R.id.commentTv)?.setOnClickListener {
            val list = getTabItemByDetail()
            // No tabs enabled means the tap does nothing; with both flags on, index 1 selects the
            // chat room because the live-room tab is added first.
            if (list[0].size==0)return@setOnClickListener
            (Router.with("basevp_tab_dialog_fragment")
                    .putStringArrayList("fragmentTitles", list.get(0) as ArrayList<String>)
                    .putStringArrayList("fragmentPathList", list.get(1) as ArrayList<String>)
                    .putSerializable("unSelectedImgRes", unSelectedImgRes)
                    .putSerializable("selectedImgRes", selectedImgRes)
                    .putInt("index",1)
                    .navigate() as? DialogFragment)?.show((mContext as? LiveActivity)?.supportFragmentManager, "red")
        }
    }

    /**
     * Passed unchanged as serializable extras, so null values reach the dialog as null.
     */
    var unSelectedImgRes: ArrayList<Any>? = null
    var selectedImgRes: ArrayList<Any>? = null

    //获取Tab对应的数据资源
    fun getTabItemByDetail(): MutableList<MutableList<String>> {
        // Parallel lists: paths[i] is the route for titles[i], returned as [titles, paths].
        val titles = ArrayList<String>().apply {}
        val paths = ArrayList<String>().apply {}
        (mContext?.getImplActivity() as? LiveActivity)?.let { activity ->
            //是否展示直播间
            if (activity.mainViewModel?.liveRoomEntity?.get()?.isShowLiveRoom == "1") {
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

}
