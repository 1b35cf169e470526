package com.teltavia.friendcirclecomponent.publishtiezi

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.RelativeLayout
import com.teltavia.basecomponet.base.CommonAdapter
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.friendcirclecomponent.R
import com.yk.banan.dataclass.PictureOarameterDataClass

/**
 * Binds one cell of the publish screen's picture grid: the add-cell shows the plus picture, a
 * picked picture shows its file with a delete button. Taps go to PictureItemClickListener.
 */
internal class PictureHandleCallBack(private val activity: PublishFriendCircleTieziActivity) :
    CommonAdapter.HandleCallBack {
    override fun handle(position: Int, convertView: View, parent: ViewGroup, holder: Any, data: Any) {
        val vh = holder as PublishFriendCircleTieziActivity.ViewHolderPic
        val list = activity.mListPicture!!
        val isAddCell = list[position].picAddress == activity.ADDPICTURETAG
        vh.ivsendpicture!!.loadUrl(if (isAddCell) R.drawable.addpicture_send else list[position].picAddress)
        vh.ivsendpicture!!.setOnClickListener(PictureItemClickListener(activity, position))
        vh.ivdeletepicture!!.visibility = if (isAddCell) View.GONE else View.VISIBLE
        vh.ivdeletepicture!!.setOnClickListener {
            list.removeAt(position)
            // A full list of nine has no add-cell; removing one frees a slot for it again.
            if (list.lastOrNull()?.picAddress != activity.ADDPICTURETAG) {
                list.add(PictureOarameterDataClass().apply { picAddress = activity.ADDPICTURETAG })
            }
            if (list.size == 1) {
                activity.findViewById<RelativeLayout>(R.id.rldescribe).visibility = View.GONE
            }
            ((parent as GridView).adapter as CommonAdapter<*>).notifyDataSetChanged()
        }
    }
}
