/*
 * Handles taps on one tile of the publish screen's picture grid, using the tapped index into the
 * activity's shared mListPicture list. Tapping the add tile hides the keyboard and opens a bottom
 * sheet offering an album video, a recorded video or album pictures. Video results go through
 * activity.afterSelectVideo, while album results rewrite mListPicture in place and refresh the
 * grid adapter. Tapping any other tile opens the full-size picture viewer through ShellService
 * with every real picture and its description. New pictures are inserted just before the last
 * entry, so the list must keep the add placeholder at its end while it has room.
 */
package com.teltavia.friendcirclecomponent.publishtiezi

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.RelativeLayout

import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.teltavia.basecomponet.base.CommonAdapter
import com.teltavia.basecomponet.config.GlideEngine
import com.yk.banan.view.BottomDiaogThreeButton
import com.teltavia.basecomponet.customview.MyGridView
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.FindListPicDataClass
import com.yk.banan.dataclass.PictureOarameterDataClass
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * 功能：  添加图片触发事件监听
 */
internal class PictureItemClickListener(
    private val activity: PublishFriendCircleTieziActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The add tile is the entry whose picAddress equals ADDPICTURETAG; every other tile is a
        // chosen picture and falls through to the preview branch.
        if (!TextUtils.isEmpty(activity.mListPicture!![position].picAddress) && activity.mListPicture!![position].picAddress == activity.ADDPICTURETAG) {

            // peekDecorView returns null before the window's decor exists, so the keyboard is
            // hidden only when there is a window token to pass.
            val v = activity.window.peekDecorView()
            if (null != v) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
            // Button1 picks a short video from the album, button2 records one and button3 picks
            // album pictures; the labels and colours are set below.
            val bdtb = BottomDiaogThreeButton(activity)
            bdtb.btn_cancel_Listener(View.OnClickListener { bdtb.dismiss() })
            //得到按钮对象
            val b1 = bdtb.getButton1() as Button
            val b2 = bdtb.getButton2() as Button
            val b3 = bdtb.getButton3() as Button
            val b4 = bdtb.getButtonCancel() as Button
            // Once a video has been uploaded, videoUrl is non-empty and recording is hidden;
            // deleting the video in the activity clears videoUrl again.
            if (activity.videoUrl != "") {
                b2.visibility = View.GONE
            }
            if (activity.mListPicture != null) {
                // A size above 1 means at least one real picture sits before the placeholder, so
                // both video options are hidden and only the album stays, keeping video and
                // pictures apart.
                if (activity.mListPicture!!.size > 1) {
                    b1.visibility = View.GONE
                    b2.visibility = View.GONE
                }
            }
            b1.text = "选择小视频"
            b2.text = "拍摄"
            b3.text = "相册"
            b4.text = "取消"
            b1.setTextColor(Color.parseColor("#666666"))
            b2.setTextColor(Color.parseColor("#666666"))
            b3.setTextColor(Color.parseColor("#666666"))
            b4.setTextColor(Color.parseColor("#999999"))
            bdtb.btn_1_Listener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Album in video-only mode with one clip of at most 15 seconds; the path is
                    // stored in videoNativePath before afterSelectVideo, which reads it.
                    EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance())
                        .setFileProviderAuthority(activity.packageName + ".fileProvider")
                        .setVideo(true)
                        .filter("video")
                        .setCount(1)
                        .setVideoMaxSecond(15)
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(object : SelectCallback() {
                            override fun onResult(photos: ArrayList<Photo>, paths: ArrayList<String>, isOriginal: Boolean) {
                                if (paths.size > 0) {
                                    activity.showLoadingProgress("视频上传中")
                                    activity.videoNativePath = paths[0]
                                    activity.afterSelectVideo()
                                }
                            }
                        })
                    bdtb.dismiss()
                }

            })
            bdtb.btn_2_Listener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens the recorder through the router; VideoRecordCallback receives the
                    // result only when the result code is -1, which is Activity.RESULT_OK.
                    Router.with(activity)
                        .host("video")
                        .path("video.recordvideoactivity")
                        .requestCodeRandom()
                        .forwardForIntentAndResultCodeMatch(VideoRecordCallback(activity), -1)
                    bdtb.dismiss()
                }

            })
            bdtb.btn_3_Listener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The album allows 9 items and pre-selects every current picAddress,
                    // placeholder included, so earlier choices show as already checked.
                    EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                        .setFileProviderAuthority(activity.packageName + ".fileProvider")
                        .setCount(9)
                        .setPuzzleMenu(false)
                        .setSelectedPhotoPaths(activity.mListPicture!!.map { it.picAddress } as ArrayList<String>)
                        .setCleanMenu(false)
                        .start(object : SelectCallback() {
                            override fun onResult(photos: ArrayList<Photo>, paths: ArrayList<String>, isOriginal: Boolean) {
                                if (paths.size > 0) {
                                    // Drops pictures the user unticked but keeps the placeholder;
                                    // e.g. [a, b, add] with paths [b, c] becomes [b, add], then c
                                    // is inserted before the last entry, giving [b, c, add].
                                    activity.mListPicture!!.removeAll { it.picAddress != activity.ADDPICTURETAG && it.picAddress !in paths }
                                    // Guarantees a last entry, so the insert index size - 1 below
                                    // is never -1.
                                    if (activity.mListPicture!!.size == 0) {
                                        activity.mListPicture!!.add(PictureOarameterDataClass().apply {
                                            picAddress = activity.ADDPICTURETAG
                                        })
                                    }
                                    paths.forEach { path ->
                                        //已选过的图片不重复添加
                                        var isExist = false
                                        activity.mListPicture!!.forEachIndexed { _, picture ->
                                            if (picture.picAddress == path) {
                                                isExist = true
                                            }
                                        }
                                        if (!isExist) {
                                            // Inserting at size - 1 keeps the add tile at the end
                                            // of the grid.
                                            activity.mListPicture!!.add(activity.mListPicture!!.size - 1, PictureOarameterDataClass().apply {
                                                picAddress = path
                                            })
                                        }
                                    }
                                    // Pictures exist now, so the description entry is shown.
                                    activity.findViewById<RelativeLayout>(R.id.rldescribe).visibility = View.VISIBLE
                                    //最多9张图片，超出时去掉最后一项
                                    while (activity.mListPicture!!.size > 9) {
                                        activity.mListPicture!!.remove(activity.mListPicture!!.last())
                                    }
                                    // The grid's adapter was built over this same list, so
                                    // notifying it is enough to redraw.
                                    if (activity.findViewById<MyGridView>(R.id.gvaddpicture).adapter is CommonAdapter<*>) {
                                        (activity.findViewById<MyGridView>(R.id.gvaddpicture).adapter as CommonAdapter<*>).notifyDataSetChanged()
                                    }
                                }
                            }
                        })
                    bdtb.dismiss()
                }

            })
            bdtb.btn_cancel_Listener(View.OnClickListener { bdtb.dismiss() })
        }else{
            //进行图片浏览操作
            var addPictureStr: String = ""
            val listSize = activity.mListPicture!!.size
            for (i in 0 until listSize) {
                if (activity.ADDPICTURETAG != activity.mListPicture!![i].picAddress) {
                    addPictureStr = addPictureStr + "," + activity.mListPicture!![i].picAddress
                }
            }
            // The viewer input excludes the placeholder; a null address or description becomes an
            // empty string.
            val listPicDataModelList =
                activity.mListPicture!!.filter { it.picAddress != activity.ADDPICTURETAG }

            val mList = listPicDataModelList.map {
                FindListPicDataClass().apply {
                    this.picUrl = it.picAddress?:""
                    this.descs = it.describe ?: ""
                }
            }

            // The viewer always starts at index 0, not at the tapped position, and nothing happens
            // if ShellService is not registered.
            ServiceManager.get(ShellService::class.java)?.gotoFindBigPicActivity(
                mList.toJsonStr(),
                0
            )
        }
    }
}
