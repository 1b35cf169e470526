/*
 * Hosts the screen for composing and publishing a friend-circle post with text, up to nine
 * pictures or one video, an optional place, an optional topic and a public or private flag.
 * onCreate wires the views and binds mListPicture, which starts with an add placeholder, to the
 * grid adapter. PictureItemClickListener and the router result callbacks in onClick change that
 * same list and the video fields. afterSelectVideo uploads the chosen video and a frame of it as
 * thumbnail, then swaps the grid for a video preview. saveTiezi, run from the top bar's right
 * button, builds a parameter map from this state, validates it and posts it, closing the screen on
 * success.
 */
package com.teltavia.friendcirclecomponent.publishtiezi

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.search.core.PoiInfo
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.base.CommonAdapter
import com.teltavia.basecomponet.customview.MyGridView
import com.teltavia.basecomponet.customview.topbar.CommonTopBar
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.interfacer.FileUpLoadListener
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService
import com.teltavia.basecomponet.utils.BaseTools
import com.teltavia.basecomponet.utils.UploadFileUtils
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.friendcirclecomponent.FriendCircleBuilder
import com.teltavia.friendcirclecomponent.FriendCircleConstans
import com.teltavia.friendcirclecomponent.FriendCircleRequest
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import com.yk.banan.dataclass.PictureOarameterDataClass
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.impl.service.ServiceManager

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import retrofit2.Response

class PublishFriendCircleTieziActivity : BaseActivity() {
    private var topicData: MomentsTopicDataClass.MomentsTopicDataListInfo? = null

    /**
     * 录制视频的时间限制
     */
    private var recordTimeLimit = FriendCircleConstans.PUBLISH_TIEZI_VIDEO_TIME_LIMIT

    /**
     * Marker stored as the picAddress of the trailing entry that stands for the add tile; it is
     * filtered out of previews and becomes an empty string on upload.
     */
    internal val ADDPICTURETAG = "add"
    /**
     * Default place text; a place equal to it counts as no place chosen.
     */
    private val INIT_LOCATION_TIPS = StringUtils.getString(R.string.base_get_location_str)
    /**
     * Shared with the grid adapter, PictureItemClickListener and the description page; the code
     * changes it in place with clear, add and remove and never reassigns it, so the adapter keeps
     * working on the same list.
     */
    internal var mListPicture: MutableList<PictureOarameterDataClass>? = ArrayList<PictureOarameterDataClass>()
    private var categoryCode = "";//动态的分类
    /**
     * isPrivate is sent as the string "0" or "1"; when it is "1", place and topic are left out of
     * the post.
     */
    private var isPrivate = "0";//0公开1私密

    /**
     * 是否必须上传图片或视频
     */
    @Deprecated("字段已废弃, 在FriendCircleBuilder中有个set方法来设置, 一般是在application里面调用这个方法")
    var isNeedUploadPicOrVideo =
        FriendCircleBuilder.instance!!.tieZiPublishOption!!.isMustAddPic()

    /**
     * Created on first use in saveTiezi; its launches there run on the main dispatcher.
     */
    val mainScope by lazy { MainScope() }

    private val mHandleCallBack: CommonAdapter.HandleCallBack =
        PictureHandleCallBack(this);

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friend_circle_publish_tiezi_activty_layout)

        setOnClickListener(
            findViewById<LinearLayout>(R.id.llplaceposition),
            findViewById<TextView>(R.id.tvInsertTopic),
            findViewById<RelativeLayout>(R.id.rldescribe),
            findViewById<View>(R.id.insertTopic).findViewById<TextView>(R.id.tvTopicContent),
            findViewById<View>(R.id.insertTopic).findViewById<ImageView>(R.id.ivDelTopic),
            findViewById<ImageView>(R.id.ivBgPic),
            R.id.publish, R.id.publishToSquare, R.id.attentionView,
            R.id.iv_deletepicture, findViewById<LinearLayout>(R.id.lldellocation), R.id.tv_right
        )

        // A topic passed in by the caller is preselected and shown the same way as one picked from
        // the topic list in onClick.
        val topicDetailObj = intent.getSerializableExtra("topic_detail_obj")
        if (null != topicDetailObj) {
            topicData = topicDetailObj as MomentsTopicDataClass.MomentsTopicDataListInfo
            findViewById<View>(R.id.insertTopic).findViewById<TextView>(R.id.tvTopicContent).text =
                topicData?.name ?: ""
            findViewById<View>(R.id.insertTopic).visibility = View.VISIBLE
        }

        val categoryCode = intent.getStringExtra("categoryCode")
        if (null != categoryCode) {
            this.categoryCode = categoryCode
        }

        //录制视频的时间限制可以通过布局中的tag配置
        val recordVideoTimeLimitTagView = findViewById<View>(R.id.recordVideoTimeLimitTagView)
        if (null != recordVideoTimeLimitTagView) {
            // A tag on that view, if present, is parsed as an Int and replaces the default limit.
            recordTimeLimit = recordVideoTimeLimitTagView.tag?.toString()?.toInt() ?: recordTimeLimit
        }

        // The placeholder is added before the adapter is built, so the grid starts with exactly
        // one add tile.
        mListPicture!!.add(PictureOarameterDataClass().apply {
            this.picAddress = ADDPICTURETAG
        })
        // The adapter is given mListPicture; other code updates that list and then calls
        // notifyDataSetChanged on this adapter.
        val addPictureAdapter = CommonAdapter<PictureOarameterDataClass>(
            this,
            mListPicture,
            R.layout.item_addpicture,
            ViewHolderPic::class.java,
            mHandleCallBack
        )

        findViewById<MyGridView>(R.id.gvaddpicture).adapter = addPictureAdapter
    }


    /**
     * The if-chain matches views by identity; the when on v.id below runs after it on its own,
     * handling the two checkboxes and the rules link.
     */
    override fun onClick(v: View) {
        super.onClick(v)

        if (v == findViewById<LinearLayout>(R.id.lldellocation)) {//去掉位置信息
            findViewById<TextView>(R.id.tvplaceposition).text =
                INIT_LOCATION_TIPS
            findViewById<LinearLayout>(R.id.lldellocation).visibility = View.GONE
        } else if (v == findViewById<RelativeLayout>(R.id.rldescribe)) {//点击进入图片描述
            // Sends the list, placeholder included, to the description page; the cast holds
            // because the field is created as an ArrayList and never reassigned.
            Router.with(this)
                .host("friendcircle")
                .path("friend_circle_add_pic_des_activity")
                .putSerializable(
                    "add_description_pic_list",
                    mListPicture as java.util.ArrayList<out java.io.Serializable>
                )
                .requestCodeRandom()
                .forwardForIntentAndResultCodeMatch(object : BiCallback.BiCallbackAdapter<Intent>() {
                    override fun onSuccess(result: RouterResult, t: Intent) {
                        super.onSuccess(result, t)
                        // Clears and refills instead of reassigning so the adapter's list stays
                        // the same object; the placeholder returns only below 9 entries, matching
                        // the nine-picture cap.
                        mListPicture!!.clear()
                        mListPicture!!.addAll(t.getSerializableExtra("addedPicDesResult") as MutableList<PictureOarameterDataClass>)
                        if (mListPicture!!.size < 9) {
                            mListPicture!!.add(PictureOarameterDataClass().apply {
                                picAddress = ADDPICTURETAG
                            })
                        }
                        (findViewById<MyGridView>(R.id.gvaddpicture).adapter as? BaseAdapter)?.notifyDataSetChanged()
                    }
                }, -1)
        } else if (v == findViewById<LinearLayout>(R.id.llplaceposition)) {//点击进入位置管理
            Router.with(this)
                .host("governance")
                .path("governance.location.list.activity")
                .putString("selectedAddress", findViewById<TextView>(R.id.tvplaceposition).text.toString())
                .requestCodeRandom()
                .forwardForIntentAndResultCodeMatch(object : BiCallback.BiCallbackAdapter<Intent>() {
                    override fun onSuccess(result: RouterResult, t: Intent) {
                        super.onSuccess(result, t)

                        // The chosen PoiInfo's name becomes the place text, falling back to the
                        // default text when null; the default or an empty text hides the delete
                        // button and restores the plain icon.
                        val locationJsonString = t.getParcelableExtra<PoiInfo>("locationJsonString")

                        findViewById<TextView>(R.id.tvplaceposition).text = locationJsonString.name
                            ?: INIT_LOCATION_TIPS
                        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tvplaceposition).text.toString()) || findViewById<TextView>(
                                R.id.tvplaceposition
                            ).text.toString() == INIT_LOCATION_TIPS
                        ) {
                            findViewById<LinearLayout>(R.id.lldellocation).visibility =
                                View.GONE
                            findViewById<ImageView>(R.id.ivlocation).loadUrl(
                                R.drawable.location_bg
                            )
                        } else {
                            findViewById<LinearLayout>(R.id.lldellocation).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.ivlocation).loadUrl(
                                R.drawable.comment_location
                            )
                        }
                    }
                }, -1)
        } else if (v == findViewById<TextView>(R.id.tvInsertTopic)) {//点击进入插入topic页面
            // Opens the topic list with type "2" and without passed topics; a picked topic
            // replaces any earlier one.
            Router.with(this)
                .host("friendcircle")
                .path("friend_circle_topic_list_activity")
                .putString("topicListType", "2")
                .putBoolean("isShowPassedTopic", false)
                .requestCodeRandom()
                .forwardForIntentAndResultCodeMatch(object : BiCallback.BiCallbackAdapter<Intent>() {
                    override fun onSuccess(result: RouterResult, t: Intent) {
                        super.onSuccess(result, t)
                        topicData =
                            t.getSerializableExtra("topic_list_select_result") as MomentsTopicDataClass.MomentsTopicDataListInfo
                        findViewById<View>(R.id.insertTopic).visibility = View.VISIBLE
                        findViewById<View>(R.id.insertTopic).findViewById<TextView>(R.id.tvTopicContent).text =
                            topicData?.name ?: ""
                    }
                }, -1)
        } else if (v == findViewById<View>(R.id.insertTopic).findViewById<ImageView>(R.id.ivDelTopic)) {//点击删除topic
            // Clearing topicData keeps the topic out of momentsTopicIds in saveTiezi.
            findViewById<View>(R.id.insertTopic).visibility = View.GONE
            topicData = null
        }else if (v == findViewById<ImageView>(R.id.ivBgPic)) {
            // Plays the local file path, not the uploaded URL.
            Router.with(this).host("video").path("video.normalplayeractivity")
                .putString("playUrl", videoNativePath).forward()
        }
        else if (v == findViewById<ImageView>(R.id.iv_deletepicture)) {
            // Removing the video resets both paths and shows the grid again; because videoUrl is
            // empty, the add dialog offers recording again.
            findViewById<FrameLayout>(R.id.flShowVideo).visibility = View.GONE
            findViewById<MyGridView>(R.id.gvaddpicture).visibility = View.VISIBLE
            videoUrl = ""
            videoNativePath = ""
        }

        else if (v == findViewById<CommonTopBar>(R.id.topbar).findViewById<View>(R.id.tv_right)) {
            saveTiezi()
        }
        when (v.id) {
            R.id.publish -> {
                // publish and publishToSquare work as an exclusive pair: checking one unchecks the
                // other, sets isPrivate and toggles activityLl.
                findViewById<CheckBox>(R.id.publishToSquare)?.isChecked = false
                (v as CheckBox)?.isChecked = true
                isPrivate = "1"//私密
                findViewById<View>(R.id.activityLl)?.visibility = View.GONE
            }
            R.id.publishToSquare -> {
                findViewById<CheckBox>(R.id.publish)?.isChecked = false
                (v as CheckBox)?.isChecked = true
                findViewById<View>(R.id.activityLl)?.visibility = View.VISIBLE
                isPrivate = "0"
            }

            R.id.attentionView -> {
                // The rules page opens only when ShellService is registered; the web params are
                // null if WebviewService is not.
                val shellService = ServiceManager.get(ShellService::class.java)
                if (shellService != null) {
                    val params = ServiceManager.get(WebviewService::class.java)?.getWebParam(
                        title = "投稿规则"
                    )
                    val newsEntity = NewsEntity()
                    newsEntity.url = FriendCircleConstans.squareRule
                    shellService.newsItemJumpToH5(params, newsEntity.toJsonStr())
                }
            }
        }
    }


    /**
     * 发布帖子
     */
    private fun saveTiezi() {
        // Runs on the main dispatcher, so the view reads and toasts below happen on the UI thread;
        // early exits use return@launch.
        mainScope.launch(Dispatchers.Main) {
            KeyboardUtils.hideSoftInput(this@PublishFriendCircleTieziActivity)
            val map = HashMap<String, Any>()
            map["content"] = findViewById<EditText>(R.id.etshootContent).text?.toString() ?: ""
            // Blank text is rejected here only when the builder option requires text.
            if (map["content"].toString().isBlank() && FriendCircleBuilder.instance!!.tieZiPublishOption!!.isMustStrContent()) {
                ToastUtils.showLong("请输入内容")
                return@launch
            }
            map["categoryCode"] = categoryCode
            //定位没有做
            map["lng"] = ""
            map["lat"] = ""
            map["place"] =
                if (findViewById<TextView>(R.id.tvplaceposition).text?.toString() != INIT_LOCATION_TIPS && isPrivate != "1") {
                    findViewById<TextView>(R.id.tvplaceposition).text?.toString() ?: ""//地址信息
                } else ""
            map["videoImgDirection"] =
                videoImgDirection

            var topics = ""
            // The topic id is wrapped in commas, e.g. id 12 is sent as ",12,"; private posts send
            // an empty string.
            if (!topicData?.id.isNullOrBlank() && isPrivate != "1") {
                topics = ",${topicData?.id ?: null},"
            }
            map["momentsTopicIds"] = topics
            //图片描述和地址单独设置
            map["videoUrl"] = videoUrl
            map["videoImg"] = videoImg
            map["isPrivate"] = isPrivate
            showLoadingProgress()

            // Video and pictures exclude each other: with an uploaded video, both picture fields
            // are sent empty.
            if (!videoUrl.isNullOrBlank()) {
                map["imgs"] = ""
                map["imgDescs"] = ""
            } else {
                var tempDes = ""
                var tempImg = ""
                // Builds comma-joined Base64 images and descriptions joined by the separator
                // string; e.g. [a with description x, b without, add] gives imgs "A,B," and
                // imgDescs x, separator, separator, because the placeholder encodes to nothing. A
                // list holding only the placeholder gives blank imgs.
                mListPicture?.forEach {
                    if (it == mListPicture!!.last()) {
                        if (!it.describe.isNullOrBlank()) {
                            tempDes += it.describe
                        }
                        tempImg += bitmapToString(it.picAddress)
                    } else {
                        //图片描述之间用"фи"分隔
                        if (!it.describe.isNullOrBlank()) {
                            tempDes += "${it.describe}фи"
                        } else {
                            tempDes += "фи"
                        }
                        tempImg += "${bitmapToString(it.picAddress)},"
                    }


                }
                map["imgs"] = tempImg
                map["imgDescs"] = tempDes
            }


            //判断发布的数据不能为空
            if (map["content"].toString()
                    .isBlank() && map["imgs"].toString()
                    .isBlank() && videoUrl.isBlank() && !isNeedUploadPicOrVideo && !FriendCircleBuilder.instance!!.tieZiPublishOption!!.isMustStrContent()
            ) {
                // Reached when nothing would be sent and neither option forces text or a picture;
                // the loading dialog shown above must be dismissed before returning.
                ToastUtils.showLong(StringUtils.getString(R.string.friend_circle_publish_text_or_pic_toast_str))
                dismissLoadingProgress()
                return@launch
            }
            //必须要加图片
            if (isNeedUploadPicOrVideo && map["imgs"].toString()
                    .isBlank() && map["imgDescs"].toString()
                    .isBlank() && videoUrl.isBlank()
            ) {
                // Reached when the picture-or-video option is set but there is no picture,
                // description or video.
                ToastUtils.showLong(StringUtils.getString(R.string.friend_circle_publish_add_pic_toast_str))
                dismissLoadingProgress()
                return@launch
            }
            // The publish button stays disabled until one of the callbacks re-enables it, blocking
            // repeat taps while the request is in flight.
            findViewById<CommonTopBar>(R.id.topbar).findViewById<TextView>(R.id.tv_right).isEnabled =
                false
            val friendCircleRequest =
                RetrofitUtil.createRequest(FriendCircleRequest::class.java)
            friendCircleRequest
                .saveFriendTiezi(map)
                .request(object : HttpCallBack<CustomResponse<Any>>() {
                    override fun onSuccess(response: Response<CustomResponse<Any>>?) {
                        findViewById<CommonTopBar>(R.id.topbar).findViewById<TextView>(R.id.tv_right).isEnabled =
                            true
                        dismissLoadingProgress()
                        finish()
                    }

                    override fun onFailed(failedMsg: String?) {
                        findViewById<CommonTopBar>(R.id.topbar).findViewById<TextView>(R.id.tv_right).isEnabled =
                            true
                        dismissLoadingProgress()
                        ToastUtils.showLong(failedMsg)
                        // A failure message containing 成功 still closes the screen after the toast.
                        if (failedMsg?.contains("成功") == true) {
                            finish()
                        }
                    }
                }, this@PublishFriendCircleTieziActivity)
        }
    }

    internal var videoUrl = ""
    private var videoImgDirection = 1;//1 代表横屏  2代表竖屏
    private var videoImg = ""
    internal var videoNativePath = ""
    /**
     * Needs videoNativePath set first; both callers set it and show a loading dialog, which the
     * video upload's callbacks dismiss.
     */
    fun afterSelectVideo() {
        BaseTools.showPositionPic(
            findViewById<ImageView>(R.id.ivBgPic),
            videoNativePath,
            0L
        )
        // The frame is read inside try and the retriever is released in finally, so it is freed
        // even if reading throws.
        val media = MediaMetadataRetriever()
        val bitmap = try {
            media.setDataSource(videoNativePath)
            media.frameAtTime
        } finally {
            media.release()
        }
        // Width above height gives 1 (landscape); a square or taller frame gives 2, e.g. 1080x1920
        // gives 2.
        videoImgDirection = if (bitmap.width > bitmap.height) {
            1
        } else 2
        val baos = ByteArrayOutputStream()
        // The frame is PNG-encoded, Base64-encoded and uploaded; on success its URL becomes
        // videoImg, and a failure leaves videoImg unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
        UploadFileUtils.uploadFile(
            EncodeUtils.base64Encode2String(baos.toByteArray()),
            object : FileUpLoadListener {
                override fun onSuccess(imgUrl: String?) {
                    videoImg = imgUrl ?: ""
                }

                override fun onFailure(errorMsg: String?) {

                }

                override fun onProgress(currentSize: Long, totalSize: Long) {

                }
            })
        //上传视频
        UploadFileUtils.uploadFileToAliOss(videoNativePath, object : FileUpLoadListener {
            // Only the video upload drives the UI: success stores the URL and shows the preview,
            // failure dismisses the loading dialog and shows a toast.
            override fun onSuccess(videoUrl: String?) {
                setVideoUiAfterUploadVideo(videoUrl)
            }

            override fun onFailure(errorMsg: String?) {
                dismissLoadingProgress()
                ToastUtils.showLong("视频上传失败")
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {

            }
        })
    }

    private fun setVideoUiAfterUploadVideo(videoUrl: String?) {
        // The field is set first; the UI changes are posted with runOnUiThread, so they run on the
        // main thread whichever thread delivers the callback.
        this@PublishFriendCircleTieziActivity.videoUrl = videoUrl ?: ""
        runOnUiThread {
            dismissLoadingProgress()
            findViewById<FrameLayout>(R.id.flShowVideo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivBgPic).visibility = View.VISIBLE
            findViewById<MyGridView>(R.id.gvaddpicture).visibility = View.GONE
        }
    }

    /**
     * Holder type passed to CommonAdapter together with the item_addpicture layout.
     */
    class ViewHolderPic {
        var ivsendpicture: ImageView? = null
        var ivdeletepicture: ImageView? = null

    }

    /**
     * 压缩图片并转换成Base64字符串
     * filePath:图片的路径
     */
    fun bitmapToString(filePath: String?): String {
        var string: String = ""
        // The placeholder yields an empty string, so it adds nothing to imgs.
        if (ADDPICTURETAG == filePath) {
            return ""
        }
        //将图片转换成bitmap图片
        var bm: Bitmap? = getSmallBitmap(filePath)
        // The file is decoded downscaled, re-encoded as JPEG at quality 80 and Base64-encoded with
        // the DEFAULT flag, which inserts line breaks into the output.
        var baos: ByteArrayOutputStream? = ByteArrayOutputStream()
        //将图片质量压缩
        bm!!.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        //将ByteArrayOutputstream生成字节数组
        var bytes = baos!!.toByteArray()
        //Base64编码
        string = Base64.encodeToString(bytes, Base64.DEFAULT)
        return string
    }

    /**
     * Both ratios are rounded and the smaller is used; e.g. a 3000x4000 image against 720x1280
     * gives round(4000/1280)=3 and round(3000/720)=4, so 3. An image within both bounds keeps 1.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 原始图片的宽高
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。压缩的比率
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }

        return inSampleSize
    }

    fun getSmallBitmap(filePath: String?): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass only fills outWidth and outHeight without allocating pixels; the second
        // pass decodes with the computed sample size.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        // Calculate inSampleSize      目标宽高
        options.inSampleSize = calculateInSampleSize(options, 720, 1280)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }
}
