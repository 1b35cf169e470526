/*
 * Holds shared state and data access for the live video screens as one process-wide object. It
 * keeps digit bitmaps that are built lazily, fixed sample lists, a room id that several requests
 * read, and an observable red packet list. Each network method builds a LiveVideoRequest through
 * RetrofitUtil.createRequest and suspends on asyncRequest. Most of them hand back the raw result,
 * but getRedBaoList writes into redListData, and openRedBao and getLiveRoomData unwrap the body
 * data or return null. openRedBao may first route to a login page and suspend until that page
 * ends. valueToNumBitmap depends on the two bitmap lists holding digits at indexes 0 to 9 with the
 * combo image last.
 */
package com.teltavia.livevideo

import android.app.Activity
import android.databinding.ObservableArrayList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.teltavia.basecomponet.service.usercomponent.UserService
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.basecomponet.utils.dp
import com.teltavia.basecomponet.utils.isListEmpty
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.livevideo.dataclass.LiveRoomDataEntity
import com.teltavia.livevideo.dataclass.RedBaoListBean
import com.teltavia.livevideocomponent.R
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.CallbackAdapter

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object Repository {
    /**
     * Digit drawables in order, so each entry's index equals the digit it shows; the bitmap lists
     * and valueToNumBitmap index by that position.
     */
    val numAtts =
        mutableListOf(
            R.drawable.num_0,
            R.drawable.num_1,
            R.drawable.num_2,
            R.drawable.num_3,
            R.drawable.num_4,
            R.drawable.num_5,
            R.drawable.num_6,
            R.drawable.num_7,
            R.drawable.num_8,
            R.drawable.num_9
        )

    /**
     * Decoded on first access only, 30dp wide. Digits 0 to 9 are added first and combo_num is
     * appended last, so the list has 11 entries and last() is the combo image.
     */
    val numBitmapListBig: List<Bitmap> by lazy {
        mutableListOf<Bitmap>().let { result ->
            numAtts.mapNotNull { getBitmapByRes(it, dp(30)) }.let { result.addAll(it) }
            getBitmapByRes(R.drawable.combo_num, dp(30))?.let { result.add(it) }
            result
        }
    }

    /**
     * Same layout as numBitmapListBig at 10dp width: indexes 0 to 9 hold the digits and the combo
     * image is last. Used when valueToNumBitmap is called with bigOne false.
     */
    val numBitmapListSmall: List<Bitmap> by lazy {
        mutableListOf<Bitmap>().let { result ->
            numAtts.mapNotNull { getBitmapByRes(it, dp(10)) }.let { result.addAll(it) }
            getBitmapByRes(R.drawable.combo_num, dp(10))?.let { result.add(it) }
            result
        }
    }

    /**
     * Mutable list of four identical strings, kept in this order.
     */
    val vpData = mutableListOf(
        "主持人帅逼Nemo:直播马上开始了, 所有带货链接点击下方购物车图片即可哦~",
        "主持人帅逼Nemo:直播马上开始了, 所有带货链接点击下方购物车图片即可哦~",
        "主持人帅逼Nemo:直播马上开始了, 所有带货链接点击下方购物车图片即可哦~",
        "主持人帅逼Nemo:直播马上开始了, 所有带货链接点击下方购物车图片即可哦~"
    )

    //测试数据
    val commentsData = mutableListOf<Pair<String, String>>().apply {
        // Filled once when the object initializes, in insertion order; repeated pairs stay as
        // separate entries, so the list size counts every add call.
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
        add("帅逼Nemo" to "hahahah")
        add("我说Nemo你说帅" to "一座重庆城, 黑多好心人")
        add("帅逼Nemo1" to "元气满满, 冲冲冲, 奥利给")
        add("帅逼Nemo2" to "有没有人想要吃屎")
        add("帅逼Nemo3" to "楼上的别跑, 放学厕所见")
        add("帅逼Nemo4" to "老板说要测试一下很长的评论, 所以.. 淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦淦")
        add("帅逼Nemo5" to "滚犊子")
    }
    /**
     * Eight gift names in a fixed order, held as a mutable list that callers may change.
     */
    val giftNameData = mutableListOf<String>().apply {
        add("666")
        add("棒棒糖")
        add("飞机")
        add("宝箱")
        add("荧光棒")
        add("爱心")
        add("麦克风")
        add("火箭")
    }

    /**
     * Read at call time by getLiveRoomData, getBuisnessDetail and getHosts, so assigning a new
     * value changes what every later call of those methods asks for.
     */
    var debugLiveRoomId = "51539381"

    /**
     * An ObservableArrayList, so bound views get change callbacks; getRedBaoList changes its
     * contents in place, and observers attached to this instance see the update.
     */
    var redListData = ObservableArrayList<RedBaoListBean>()

    /**
     * Decodes a drawable and scales it to the given pixel width while keeping its aspect ratio.
     * For a 60x90 source and width 30, the height is 90*30/60 = 45, and both scale factors come
     * out as 0.5.
     */
    fun getBitmapByRes(res: Int, bitmapWidth: Int): Bitmap {
        val bitmap =
            BitmapFactory.decodeResource(Utils.getApp().resources, res)
        // Integer arithmetic multiplies before dividing, so the fraction is lost only once; the
        // result is truncated, for example 100*30/70 gives 42.
        val bitmapHeight = bitmap.height * bitmapWidth / bitmap.width
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        //将缩放比利应用到矩阵上
        val scaleWidth = bitmapWidth.toFloat() / bitmap.width
        val scaleHeight = bitmapHeight.toFloat() / bitmap.height
        matrix.postScale(scaleWidth, scaleHeight)
        // Filtering is on (true) so the scaled digits render smoothly; the matrix carries the
        // scale, and the full source rectangle is used.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Builds "x" plus the value and covers every character with an ImageSpan. The "x" gets the
     * combo image and each digit gets the bitmap at its digit's index. For "25", the text is
     * "x25": [0,1) shows combo, [1,2) shows 2 and [2,3) shows 5. An empty value shows only the
     * combo image, and a non-digit character makes toInt throw.
     */
    fun valueToNumBitmap(animatedValue: String, bigOne: Boolean = true): SpannableString {
        return SpannableString("x$animatedValue").also {
            it.setSpan(
                ImageSpan(
                    Utils.getApp(),
                    if (bigOne) numBitmapListBig.last() else numBitmapListSmall.last()
                ), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // 第0位是"x", 数字从第1位开始逐位替换成图片
            animatedValue.forEachIndexed { index, char ->
                it.setSpan(
                    ImageSpan(
                        Utils.getApp(),
                        if (bigOne) numBitmapListBig[char.toString().toInt()] else numBitmapListSmall[char.toString().toInt()]
                    ), index + 1, index + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    /**
     * 获取浮层、弹窗集合
     */
    suspend fun getFloatList(infoClassifyId: String) =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getFloatList(infoClassifyId)
            .asyncRequest()

    /**
     * 获取轮询信息
     * @param infoClassifyId 分类id
     * @param lastReplyId 评论id
     * @param sourceId 源id,直播间id
     */
    suspend fun getLoopQueryInfo(infoClassifyId: String, lastReplyId: String, sourceId: String) =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getLoopQueryInfo("", lastReplyId, infoClassifyId, sourceId)
            .asyncRequest()


    /**
     * 获取红包列表
     */
    suspend fun getRedBaoList(liveRoomId: String) {
        // Replaces redListData only on a successful, non-null response with non-null data; on any
        // failure the previous list stays as it was.
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getRedList(liveRoomId)
            .asyncRequest()
            .let {
                if (it != null && isSuccess(it) && it.body()?.data != null) {
                    // Clearing before adding replaces the old packets rather than appending, and
                    // observers get a removal notice followed by an insertion notice.
                    redListData.clear()
                    redListData.addAll(it.body()?.data!!)
                }
            }
    }

    /**
     * 获取直播间信息
     */
    suspend fun getLiveRoomDetailData(liveRoomId: String) =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getLiveRoomDetail(liveRoomId)
            .asyncRequest()

    /**
     * 获取礼物栏数据
     */
    suspend fun getGiftsList() =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getGiftsList()
            .asyncRequest()

    /**
     * 获取用户总积分
     */
    suspend fun getUserTotalIntergral() =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getTotalIntegral()
            .asyncRequest()


    /**
     * 刷礼物
     */
    suspend fun sendGift(
        giftId: String,//礼物id
        sum: String,//礼物个数
        informationId: String,//资讯id
        titile: String,
        liveUserId: String//直播用户id，主播id
    ) =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .sendGift(
                informationId = informationId,
                giftId = giftId,
                sum = sum,
                titile = titile,
                liveUserId = liveUserId
            )
            .asyncRequest()

    /**
     * 打开红包
     */
    suspend fun openRedBao(id: String?): RedBaoListBean? {
        // A null id returns null at once, with no login prompt and no request.
        id ?: return null
        // When the user is not logged in, this opens the login page and waits for it. A login that
        // ends with RESULT_OK goes on to open the packet for this caller; any other end returns null.
        if (!UserUtils.isLogin()) {
            // Starts navigation from the current top activity, and the coroutine stays suspended
            // until one of the three callbacks resumes it. Only onSuccess yields true, while a
            // cancelled or failed route yields false.
            val loggedIn = suspendCoroutine<Boolean> { continuation ->
                Router.with(ActivityUtils.getTopActivity())
                    .host("user")
                    .path("user.loginactivity")
                    .requestCodeRandom()
                    .forwardForResultCodeMatch(
                        object : CallbackAdapter() {
                            override fun onSuccess(result: RouterResult) {
                                // Runs the adapter's default handling before resuming the waiting
                                // coroutine.
                                super.onSuccess(result)
                                continuation.resume(true)
                            }

                            override fun onCancel(originalRequest: RouterRequest?) = continuation.resume(false)

                            override fun onError(errorResult: RouterErrorResult) = continuation.resume(false)
                        },
                        Activity.RESULT_OK
                    )
            }
            if (!loggedIn) return null
        }
        // Reached both when the user was already logged in and after a successful login, so the
        // open request always runs with a logged-in user.
        return RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .openRedBao(id)
            .asyncRequest()
            .let {
                // Returns the packet only when the response exists, counts as success and carries
                // data; every other case gives null, so callers check null rather than catching
                // errors.
                if (it != null && isSuccess(it) && it.body()?.data != null) it.body()!!.data!! else null
            }
    }

    /**
     * 获取直播间互动数据
     */
    suspend fun getLiveRoomData(): List<LiveRoomDataEntity>? =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getLiveRoomData(
                infoClassifyId = debugLiveRoomId,
                lastReplyId = "",
                sort = "",
                lastId = "",
                lastSortNo = "",
                lastCreateTime = "",
                hostIds = ""
            )
            .asyncRequest()
            .let {
                // The room id from debugLiveRoomId goes in as infoClassifyId and every paging
                // filter is empty. A failed response or an empty list both give null, so callers
                // never receive an empty list.
                if (it != null && isSuccess(it) && !it.isListEmpty()) it.body()?.data else null
            }

    /**
     * 点赞
     */
    suspend fun doPraise(
        shareTitle: String = "",
        sourceId: String?,
        sourceType: String,
        type: String = "0",
        isNeedLogin: Boolean = true
    ) =
        if (sourceId == null || sourceId.isBlank()) null
        else
            ServiceManager.get(NewsComponentService::class.java)?.doNewsPraise(
                sourceId = sourceId,
                sourceType = sourceType,
                type = type,
                shareTitle = shareTitle,
                isNeedLogin = isNeedLogin
            )


    /**
     * 获取当前页面商品详情
     */
    suspend fun getBuisnessDetail() =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getLiveVideoShareDetail(infoClassifyId = debugLiveRoomId)
            .asyncRequest()


    /**
     * 获取主播列表
     */
    suspend fun getHosts() =
        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getHosts(debugLiveRoomId)
            .asyncRequest()

    /**
     * 计数
     */
    fun doLogRequest(
        sourceId: String?,
        sourceType: String?,
        enterTime: String?,
        exitTime: String?
    ) {
        // Results are ignored. If no UserService is registered, the safe call skips the count, and
        // the fifth argument is always passed as null.
        ServiceManager.get(UserService::class.java)
            ?.addViewCount(sourceId, sourceType, enterTime, exitTime, null)
    }
}
