/*
 * Binds one friend-circle post row in a RecyclerView list: author header, review and pinned
 * labels, follow icon, text, location, topics, praises, a nested comment list, a video cover or
 * player, and official replies. Only items of type MomentsParamsDataLisInfo are filled in; other
 * item types get only the base binding. Click handlers turn the holder's layout position into a
 * data index by subtracting the adapter's header count. They then call network requests whose
 * success either edits the shared adapter data list and notifies it, or re-fetches the post
 * through getMomentsDetail. The gotoWithThisComponent flag picks between Router paths inside this
 * component and the shell or user services.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.customview.CircleImageView
import com.teltavia.livevideo.customview.DialogView
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.interfacer.CommonInterface
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.service.usercomponent.UserService
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.basecomponet.utils.loadUrl
import com.teltavia.basecomponet.utils.setVisibleSafe
import com.teltavia.friendcirclecomponent.FriendCircleConstans
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.adapter.FriendCircleCommentRcAdapter
import com.teltavia.friendcirclecomponent.adapter.FriendCircleOfficalReplyRcAdapter
import com.teltavia.friendcirclecomponent.bean.CommentSaveDataClass
import com.teltavia.friendcirclecomponent.bean.CommentsDatasInfo
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import com.teltavia.friendcirclecomponent.bean.PraisesAndCommentDatasInfo
import com.teltavia.friendcirclecomponent.customview.FindDianZanView
import com.teltavia.friendcirclecomponent.customview.FindTopNameAndContentView
import com.teltavia.friendcirclecomponent.utils.FindCommentUtils
import com.teltavia.videocomponet.customview.XHLVideoView
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

/**
 * Description:津友圈所有数据provider根类
 */
abstract class FriendCircleBaseRcProvider<T> : XHLBaseItemProvider<T>() {

    /**
     * 是否支持删除
     * 默认：支持
     */
    var isShowDelete = true

    /**
     * 点击条目时是否需要跳转到详情
     * true 需要跳转，false 不需要跳转
     */
    var clickItemNeedGotoDetail = true

    /**
     * 是否允许点击评论跳转到回复
     */
    var isAllowClickCommentItemToReply = true

    /**
     * Limits how many comments the nested list shows. In convert, 10 and -1 both show the full
     * list, and any other value cuts the list to that many. The same value also decides whether
     * the "more comments" row is shown.
     */
    var maxCommentCount = FriendCircleConstans.MAX_COMMENT_COUNT_IN_LIST

    /**
     * 是否显示置顶标签
     */
    protected val isShowTop = true

    /**
     * When true, avatar, topic and detail clicks use Router paths in the "friendcircle" host. When
     * false, they go through UserService or ShellService from ServiceManager.
     */
    private var gotoWithThisComponent = false

    /**
     * Read only in setDianZanData, which passes its inverse as the first argument of
     * FindDianZanView.setDianData.
     */
    private var isShowAllZan = false

    /**
     * Filled from measuring the popup layout in showCommentMore, then used to place the popup
     * relative to the tapped button.
     */
    private var mShowMorePopupWindowHeight: Int = 0
    private var mShowMorePopupWindowWidth: Int = 0

    fun getGotoWithThisComponent(): Boolean {
        return gotoWithThisComponent
    }

    fun setGotoWithThisComponent(gotoWithThisComponent: Boolean) {
        this.gotoWithThisComponent = gotoWithThisComponent
    }

    fun isShowAllZan(): Boolean {
        return isShowAllZan
    }

    fun setShowAllZan(showAllZan: Boolean) {
        isShowAllZan = showAllZan
    }

    /**
     * 点赞回调监听（不重写会跳转到该用户空间）
     */
    var zanOnClick: FindDianZanView.OnDianZanCallBack = object : FindDianZanView.OnDianZanCallBack {
        // Builds a MomentsParamsDataLisInfo from the tapped praiser and sets nickname and avatar
        // on it. Only userId is passed to the "我的空间" route, as "zoneparams". Subclasses can
        // replace this property to change what a praiser tap does.
        override fun dianZanCallBack(praisesAndCommentDatasInfo: PraisesAndCommentDatasInfo) {
            var momentsParamsDataLisInfo = MomentsParamsDataLisInfo()
            momentsParamsDataLisInfo.userId = praisesAndCommentDatasInfo.userId
            momentsParamsDataLisInfo.userNickname = praisesAndCommentDatasInfo.nickName
            momentsParamsDataLisInfo.userAvatar = praisesAndCommentDatasInfo.sourceUserImage
            Router.with(context)
                .host("friendcircle")
                .path("津友圈我的空间")
                .putString("zoneparams", momentsParamsDataLisInfo.userId)
                .forward()

        }
    }

    /**
     * Runs once per bind and does nothing past the base binding when the holder is null or the
     * item is not a MomentsParamsDataLisInfo. A recycled holder can carry state from another post,
     * so most views are set in both the shown and the hidden branch. Listeners are reattached on
     * every bind and capture this bind's data.
     */
    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        // Collects the post's comments before they are handed to the nested comment adapter. It
        // stays empty when the post has no comments.
        var tempList: MutableList<CommentsDatasInfo> = ArrayList()
        helper?.let {
            if (data is MomentsParamsDataLisInfo) {
                Glide.with(helper.itemView)
                    .load(data.userAvatar)
                    .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                    .into(helper.itemView.findViewById<CircleImageView>(R.id.iv_headPic))
                // An avatar tap opens that user's space. With gotoWithThisComponent it routes
                // inside this component; otherwise it asks UserService, and nothing happens if
                // that service is not registered.
                helper.itemView.findViewById<CircleImageView>(R.id.iv_headPic)
                    .setOnClickListener { view ->
                        if (gotoWithThisComponent) {
                            Router.with(context)
                                .host("friendcircle")
                                .path("津友圈我的空间")
                                .putString("zoneparams", data.userId)
                                .forward()
                        } else {
                            val userService: UserService? = ServiceManager.get(UserService::class.java)
                            userService?.gotoMyZone(data.userId)
                        }
                    }
                if (!TextUtils.isEmpty(data.userNickname))
                    helper.itemView.findViewById<TextView>(R.id.tvuserName)
                        .setText(data.userNickname)
                // The pinned label shows only when isSetTop is exactly "1". Because isShowTop is a
                // constant true, the flag never hides it.
                if (!TextUtils.isEmpty(data.isSetTop) && data.isSetTop == "1" && isShowTop) {
                    helper.itemView.findViewById<LinearLayout>(R.id.lLSetTop).visibility = View.VISIBLE
                } else {
                    helper.itemView.findViewById<LinearLayout>(R.id.lLSetTop).visibility = View.GONE
                }
                setReviewStatus(helper, data)
                if (!data.authTag.isNullOrBlank()) {
                    helper.getView<TextView>(R.id.authTagTv)?.text = data.authTag
                    helper.getView<View>(R.id.authTagIv)?.visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.authTagTv)?.text = ""
                    helper.getView<View>(R.id.authTagIv)?.visibility = View.GONE
                }
                // A followStatus of 0 shows the "follow" image, and any other value shows the
                // "followed" image. The visibility set here is overwritten by the checks that
                // follow.
                if (data.followStatus == 0) {
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow)
                        .visibility = View.VISIBLE
                    Glide.with(helper.itemView).load(R.drawable.icon_find_follow)
                        .into(helper.itemView.findViewById<ImageView>(R.id.ivFindFollow))
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow)
                        .visibility = View.VISIBLE
                    Glide.with(helper.itemView).load(R.drawable.icon_find_followed)
                        .into(helper.itemView.findViewById<ImageView>(R.id.ivFindFollow))
                }
                // The follow icon's visibility is written several times in a row: own post,
                // deletable own post, then isShowSubscribeImg. Since isShowSubscribeImg is written
                // last, it decides what is finally shown.
                if (UserUtils.getUserInfo().userId == data.userId) {
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow).visibility = View.GONE
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow).visibility = View.VISIBLE
                }
                if (!TextUtils.isEmpty(data.timestamp))
                    helper.itemView.findViewById<TextView>(R.id.tvTopicTime)
                        .setText(data.timestamp)
                if (isShowDelete && !TextUtils.isEmpty(data.isMine) && data.isMine == "1") {
                    helper.getView<View>(R.id.tvTopicDel)?.visibility = View.VISIBLE
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow).visibility = View.GONE
                } else {
                    helper.getView<View>(R.id.tvTopicDel)?.visibility = View.GONE
                }
                if (data.isShowSubscribeImg) {
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow).visibility = View.VISIBLE
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.ivFindFollow).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(data.place)) {
                    helper.itemView.findViewById<TextView>(R.id.tvTopicLocation)
                        .setText(data.place)
                    helper.itemView.findViewById<LinearLayout>(R.id.lLTopicLocation).visibility = View.VISIBLE
                } else {
                    helper.itemView.findViewById<LinearLayout>(R.id.lLTopicLocation).visibility = View.GONE
                }
                if (!TextUtils.isEmpty(data.content)) {
                    helper.itemView.findViewById<TextView>(R.id.tvTopicContent).text = data.content
                    helper.itemView.findViewById<TextView>(R.id.tvTopicContent).visibility = View.VISIBLE
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tvTopicContent).text = ""
                    helper.itemView.findViewById<TextView>(R.id.tvTopicContent).visibility = View.GONE
                }
                // This sets the comment block's visibility from whether comments exist. The
                // maxCommentCount check further down writes the same view again, and that later
                // write is what remains.
                if (data.getCommentsDatas() != null && data.getCommentsDatas().size > 0) {
                    tempList.addAll(data.getCommentsDatas())
                    helper.setVisibleSafe(R.id.llShowFindComment, View.VISIBLE)
                } else {
                    helper.setVisibleSafe(R.id.llShowFindComment, View.GONE)
                }
                if (data.isShowCommentAndPraise) {
                    helper.itemView.findViewById<LinearLayout>(R.id.llShowZanAndComment).visibility = View.VISIBLE
                } else {
                    helper.itemView.findViewById<LinearLayout>(R.id.llShowZanAndComment).visibility = View.GONE
                }
                // A new comment adapter is built on every bind. It receives the data index,
                // commonInterface (so a comment action can ask for this post to be refreshed) and
                // the post id.
                var commentAdapter =
                    FriendCircleCommentRcAdapter(helper.layoutPosition - adapter.headerLayoutCount, commonInterface, data.id)
                commentAdapter.setAllowClickCommentItemToReply(isAllowClickCommentItemToReply)
                commentAdapter.setMaxCommentCount(maxCommentCount)
                helper.itemView.findViewById<RecyclerView>(R.id.mlvShowFindComment).isFocusableInTouchMode = false
                helper.itemView.findViewById<RecyclerView>(R.id.mlvShowFindComment).adapter = commentAdapter

                helper.itemView.findViewById<RecyclerView>(R.id.mlvShowFindComment).layoutManager =
                    LinearLayoutManager(context)
                var tempListMutable = tempList.toMutableList()
                // Worked example: with maxCommentCount 3 and 5 comments, subList(0, 3) keeps the
                // first 3. With 2 comments the list stays at 2, because 3 is not <= 2. For 10 or
                // -1 every comment is passed unchanged.
                when (maxCommentCount) {
                    10 -> {
                        commentAdapter.setNewData(tempListMutable)
                    }
                    -1 -> {
                        commentAdapter.setNewData(tempListMutable)
                    }
                    else -> {
                        if (maxCommentCount <= tempListMutable.size) {
                            tempListMutable = tempListMutable.subList(0, maxCommentCount)
                            commentAdapter.setNewData(tempListMutable)
                        } else {
                            commentAdapter.setNewData(tempListMutable)
                        }
                    }
                }
                helper.itemView.findViewById<RecyclerView>(R.id.mlvShowFindComment).adapter = commentAdapter
                if (commentAdapter.data.size > 0) {
                    helper.itemView.findViewById<RecyclerView>(R.id.mlvShowFindComment).visibility = View.VISIBLE
                } else {
                    helper.itemView.findViewById<RecyclerView>(R.id.mlvShowFindComment).visibility = View.GONE
                }
                // This decides whether the comment block and its "more" row are shown. With
                // maxCommentCount 3, a trimmed list of 3 gives 3 >= 3, so the block shows and a
                // tap on the "more" row calls jumpEvent. A list of 2 hides the block. With -1 the
                // test is always true.
                if (tempListMutable.size >= maxCommentCount) {
                    while (tempListMutable.size > 10) {
                        tempListMutable.removeAt(10)
                    }
                    helper.setVisibleSafe(R.id.llShowFindComment, View.VISIBLE)
                    helper.getView<View>(R.id.llgoToMoreFindComment)?.setOnClickListener {
                        jumpEvent(helper.layoutPosition - adapter.headerLayoutCount)
                    }
                } else {
                    helper.setVisibleSafe(R.id.llShowFindComment, View.GONE)

                }

                setCommentCountTv(helper, data)

                // An isPraise of "1" passes the icon_iszanay image to the praiser strip, and every
                // other value passes icon_iszan. setDianZanData still hides the strip when there
                // are no praisers.
                if (!TextUtils.isEmpty(data.isPraise) && data.isPraise == "1") {
                    setDianZanData(
                        helper.itemView.findViewById(R.id.ivFindZan),
                        helper.itemView.findViewById(R.id.fdzvDianZan),
                        R.drawable.icon_iszanay,
                        data
                    )
                } else {
                    setDianZanData(
                        helper.itemView.findViewById(R.id.ivFindZan),
                        helper.itemView.findViewById(R.id.fdzvDianZan),
                        R.drawable.icon_iszan,
                        data
                    )
                }
                // The new-style topic row needs both topic names and topic ids to be non-empty.
                // The same rule is used by setTopicNameData for the older topic view.
                if (!TextUtils.isEmpty(data.momentsTopicNames) &&
                    !TextUtils.isEmpty(data.momentsTopicIds)
                ) {
                    helper.getView<View>(R.id.ll_topic_new)?.visibility =
                        View.VISIBLE
                    helper.getView<TextView>(R.id.tvTopicNameNew)
                        ?.text = data.momentsTopicNames
                } else {
                    helper.getView<View>(R.id.ll_topic_new)?.visibility = View.GONE
                }

                // The praise listener computes the position when clicked, as the comment and delete
                // listeners do.
                setPraiseStatusAndClick(helper, data, helper.layoutPosition - adapter.headerLayoutCount)
                setTopicNameData(helper.itemView.findViewById(R.id.fdzvTopicContent), data)
                setOptionImgClick(helper, data)

                // A comment-icon tap opens the comment editor with no reply target, so the new
                // comment is attached to the post itself.
                helper.itemView.findViewById<ImageView>(R.id.ivTopicComment).setOnClickListener { view ->
                    //addComment
                    doCommentSubmit(data, null, helper.layoutPosition - adapter.headerLayoutCount)
                }
                // The request type follows the current followStatus: 1 sends a cancel, and
                // anything else sends a follow. The icon passed in is redrawn when the request
                // succeeds.
                helper.itemView.findViewById<ImageView>(R.id.ivFindFollow).setOnClickListener { view ->
                    if (data.followStatus == 1) {
                        doFollowOrUnFollow(
                            FriendCircleConstans.FOLLOW_CANCEL,
                            data.userId,
                            helper.itemView.findViewById(R.id.ivFindFollow)
                        )
                    } else {
                        doFollowOrUnFollow(
                            FriendCircleConstans.FOLLOW_ADD,
                            data.userId,
                            helper.itemView.findViewById(R.id.ivFindFollow)
                        )
                    }
                }

                // If the item layout contains a videoPlayer view, it plays inline: an XHLVideoView
                // is set up with the URL and title, and the cover container is hidden. Layouts
                // without that view show a cover image that opens a separate player.
                var view = helper.getView<View>(R.id.videoPlayer)
                if (view != null) {
                    //自定义播放器复用情况
                    if (view is XHLVideoView) {
                        view.setUp(data.videoUrl, false, data.title)
                    }
                    view.visibility = View.VISIBLE
                    // 加载图的rl要隐藏
                    helper.itemView.findViewById<RelativeLayout>(R.id.rlVideo).visibility = View.GONE
                } else {
                    if (ObjectUtils.isEmpty(data.videoUrl)) {
                        helper.itemView.findViewById<RelativeLayout>(R.id.rlVideo).visibility = View.GONE
                    } else {
                        helper.itemView.findViewById<RelativeLayout>(R.id.rlVideo).visibility = View.VISIBLE
                        // A videoImgDirection of 1 loads the cover into the horizontal image view
                        // and hides the vertical one. Any other value does the reverse.
                        if (data.videoImgDirection == 1) {
                            Glide.with(context)
                                .load(data.videoImg)
                                .apply(RequestOptions.placeholderOf(R.drawable.news_defalut_4x3))
                                .into(helper.itemView.findViewById<ImageView>(R.id.ivBgPicHorizontal))
                            helper.itemView.findViewById<ImageView>(R.id.ivBgPicHorizontal).visibility = View.VISIBLE
                            helper.itemView.findViewById<ImageView>(R.id.ivBgPicVertical).visibility = View.GONE
                        } else {
                            Glide.with(context)
                                .load(data.videoImg)
                                .apply(RequestOptions.placeholderOf(R.drawable.news_defalut_4x3))
                                .into(helper.itemView.findViewById<ImageView>(R.id.ivBgPicVertical))
                            helper.itemView.findViewById<ImageView>(R.id.ivBgPicHorizontal).visibility = View.GONE
                            helper.itemView.findViewById<ImageView>(R.id.ivBgPicVertical).visibility = View.VISIBLE
                        }
                        // A cover tap sends the video URL, cover URL and direction to the
                        // "video.normalplayeractivity" route.
                        helper.itemView.findViewById<RelativeLayout>(R.id.rlVideo)
                            .setOnClickListener(object :
                                View.OnClickListener {
                                override fun onClick(v: View?) {
                                    Router.with(context)
                                        .host("video")
                                        .path("video.normalplayeractivity")
                                        .putString("fileurl", data.videoUrl)
                                        .putString("picurl", data.videoImg)
                                        .putInt("videoImgDirection", data.videoImgDirection)
                                        .forward()
                                }
                            })
                    }
                }
                //删除功能
                helper.getView<View>(R.id.tvTopicDel)?.setOnClickListener {

                    // The delete button is checked again at click time, using the same rule as at
                    // bind time, so a tap does nothing unless isShowDelete is true and isMine is
                    // "1".
                    if (!isShowDelete || TextUtils.isEmpty(data.isMine) || data.isMine != "1") {
                        return@setOnClickListener
                    }
                    showDelDialog(helper.layoutPosition - adapter.headerLayoutCount)
                }
                // Official replies are bound last. A null list is passed to the reply adapter
                // unchanged.
                val replay = data.momentsOfficialReply
                setReply(helper , replay)
            }

        }
    }

    /**
     * Binds official replies into the momentsOfficialReplyRc list, if the layout has one. The
     * reply adapter is created only the first time and then reused, so a recycled row keeps its
     * adapter and just gets new data.
     */
    private fun setReply(helper: BaseViewHolder , replyList : List<String>?){
        helper?.let {

            val replyRc = it.getView<RecyclerView>(R.id.momentsOfficialReplyRc)
            replyRc?.let { rc ->

                var padding = -1
                // The view's tag, if set, is read as a string and parsed with toInt to become the
                // adapter's padding, which throws NumberFormatException for non-numeric text. With
                // no tag the padding stays -1.
                replyRc.tag?.let {
                    padding = replyRc.tag.toString().toInt()
                }

                if(replyRc.adapter == null){
                    replyRc.adapter = FriendCircleOfficalReplyRcAdapter(padding)
                }

                (replyRc.adapter as FriendCircleOfficalReplyRcAdapter)?.setNewData(replyList)

            }
        }
    }

    /**
     * 审核中 审核通过 审核不通过
     */
    private fun setReviewStatus(helper: BaseViewHolder?, data: MomentsParamsDataLisInfo) {
        // Exactly one of the three labels can be visible. An empty status hides all three, "1"
        // shows the in-review label, "3" shows the passed label, and any other value (for example
        // "-1") shows the rejected label.
        if (TextUtils.isEmpty(data.status)) {
            helper?.getView<View>(R.id.tvReview)?.visibility = View.GONE
            helper?.getView<View>(R.id.tvAuthPass)?.visibility = View.GONE
            helper?.getView<View>(R.id.tvAuthNoPass)?.visibility = View.GONE
        } else if ("1" == data.status) {
            helper?.getView<View>(R.id.tvReview)?.visibility = View.VISIBLE
            helper?.getView<View>(R.id.tvAuthPass)?.visibility = View.GONE
            helper?.getView<View>(R.id.tvAuthNoPass)?.visibility = View.GONE
        } else if ("3" == data.status) {
            helper?.getView<View>(R.id.tvReview)?.visibility = View.GONE
            helper?.getView<View>(R.id.tvAuthPass)?.visibility = View.VISIBLE
            helper?.getView<View>(R.id.tvAuthNoPass)?.visibility = View.GONE
        } else {
            helper?.getView<View>(R.id.tvReview)?.visibility = View.GONE
            helper?.getView<View>(R.id.tvAuthPass)?.visibility = View.GONE
            helper?.getView<View>(R.id.tvAuthNoPass)?.visibility = View.VISIBLE
        }
    }

    /**
     * The option view opens the "more" popup. The data index is computed when the tap happens, so
     * it reflects the row's position at that moment.
     */
    private fun setOptionImgClick(helper: BaseViewHolder?, data: MomentsParamsDataLisInfo) {
        helper?.getView<View>(R.id.optionView)?.let {
            it.setOnClickListener {
                showCommentMore(it, helper!!.layoutPosition - adapter.headerLayoutCount, data)
            }
        }
    }

    /**底部评论数量处理**/
    private fun setCommentCountTv(
        holder: BaseViewHolder?,
        data: MomentsParamsDataLisInfo
    ) {
        // The comment count text is written only if the layout has a commentCountTv view.
        holder?.getView<TextView>(R.id.commentCountTv)?.let {
            holder?.setText(R.id.commentCountTv, data.replyCount)
        }
    }

    /**底部点赞数量处理**/
    private fun setPraiseStatusAndClick(
        helper: BaseViewHolder?,
        data: MomentsParamsDataLisInfo,
        position: Int
    ) {
        // Only "0" counts as praised. Null, blank and every other value show the unpraised icon.
        if (!data.isPraise.isNullOrBlank() && data.isPraise == "0") {
            helper?.getView<ImageView>(R.id.praisedImg)?.loadUrl(R.drawable.icon_iszan)
        } else {
            helper?.getView<ImageView>(R.id.praisedImg)?.loadUrl(R.drawable.icon_iszanay)
        }
        helper?.getView<View>(R.id.praisedContainer)?.let {
            it.setOnClickListener {
                // Click toggles on the same rule: "0" cancels the praise and anything else sends one.
                val clickPosition = helper!!.layoutPosition - adapter.headerLayoutCount
                if (data.isPraise == "0") {
                    doCancelPraise(data, clickPosition)
                } else {
                    doPraise(data, clickPosition)
                }
            }
        }
        // The count is written only when praisedCountTv exists and is a TextView.
        val textView = helper?.getView<View>(R.id.praisedCountTv)
        if (null != textView && textView is TextView) {
            textView.text = data.praiseCount
        }

    }


    /**关注**/
    internal fun doFollowOrUnFollow(type: String, userId: String?, subscribeImg: ImageView) {
        // A null or blank userId returns before any request is made, so the icon stays unchanged.
        if (userId.isNullOrBlank())
            return
        FriendCircleConstans.userService?.doFollowOrNot(
            userId, type,
            object : HttpCallBack<CustomResponse<Int>>() {
                // The icon image changes here, and followStatus is updated on every listed item by
                // this user; the visibility is left untouched.
                override fun onSuccess(response: Response<CustomResponse<Int>>) {
                    adapter.data.forEach { item ->
                        if (item is MomentsParamsDataLisInfo && item.userId == userId) {
                            item.followStatus = if (type == FriendCircleConstans.FOLLOW_ADD) 1 else 0
                        }
                    }
                    if (type == FriendCircleConstans.FOLLOW_ADD) {
                        Glide.with(subscribeImg)
                            .load(R.drawable.icon_find_followed).into(subscribeImg)
                    } else {
                        Glide.with(subscribeImg).load(R.drawable.icon_find_follow)
                            .into(subscribeImg)
                    }
                }

                // A failed request only shows the failure message in a long toast; followStatus
                // and the icon are left as they were.
                override fun onFailed(failedMsg: String?) {
                    ToastUtils.showLong("${failedMsg}")
                }
            }
        )
    }


    /**
     * Shows a confirm dialog on the top activity. Only the OK button sends the delete request, and
     * the position captured when the dialog opened is the one used.
     */
    internal fun showDelDialog(position: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.basecomponent_dialog_layout, null)
        var delDialog = DialogView(ActivityUtils.getTopActivity(), view)
        view.findViewById<TextView>(R.id.tvNewsNoteTitle).text = "是否删除消息"
        view.findViewById<View>(R.id.tvNewsNoteOk).setOnClickListener {
            doDelRequest(delDialog, position)
        }
        view.findViewById<View>(R.id.tvNewsNoteCancel).setOnClickListener {
            delDialog.dismiss()
        }
        delDialog.show()
    }

    /**
     * Uses position as an index into adapter.data, without the header offset, and sends a delete
     * request only when that item is a MomentsParamsDataLisInfo.
     */
    private fun doDelRequest(delDialog: DialogView, position: Int) {
        val data = adapter.data.get(position)
        if (data is MomentsParamsDataLisInfo) {
            RetrofitUtil.post(
                FriendCircleConstans.fCRequest.delFriendCircleItem(
                    data.id
                ), object : HttpCallBack<CustomResponse<Any>>() {
                    override fun onSuccess(response: Response<CustomResponse<Any>>) {
                        delDialog.dismiss()
                        ToastUtils.showLong("删除成功")
                        // The item is removed from the data list by value. The notify call adds
                        // the header count back, because RecyclerView positions include header
                        // rows.
                        adapter.data.remove(data)
                        adapter.notifyItemRemoved(position + adapter.headerLayoutCount)
                    }

                    // On failure the dialog is closed and the list is left untouched.
                    override fun onFailed(failedMsg: String) {
                        delDialog.dismiss()
                    }
                }
            )
        }

    }


    /**显示更多**/
    internal fun showCommentMore(
        moreBtnView: View,
        position: Int,
        data: MomentsParamsDataLisInfo?
    ) {
        // The layout is inflated again on every call and a new PopupWindow is made, so the
        // measured size is refreshed each time. Comment and praise handlers close the popup before
        // they act.
        val view = LayoutInflater.from(context).inflate(R.layout.comment_more_pop_layout, null, false)
        var morePopupWindow: PopupWindow? = null
        if (morePopupWindow == null) {
            morePopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            morePopupWindow!!.setBackgroundDrawable(BitmapDrawable())//设置点击PopuWindow外消失
            morePopupWindow!!.isOutsideTouchable = true  //设置点击外部消失
            morePopupWindow!!.isTouchable = true         //设置项目可点击
            // measure(0, 0) passes UNSPECIFIED specs with zero size, so the measured width and
            // height are the layout's natural wrap-content size.
            view.measure(0, 0)             //测量布局以获取视图宽高
            mShowMorePopupWindowWidth = view.measuredWidth  //获取布局视图的宽
            mShowMorePopupWindowHeight = view.measuredHeight //获取布局视图的高
        }

        // The popup is placed to the left of the button and shifted up. Worked example: popup
        // 200x80 and button 40x40 give an x offset of -(200+40) = -240 and a y offset of
        // -(80+40)/2 = -60 from the button's lower-left corner.
        if (morePopupWindow!!.isShowing) {
            morePopupWindow!!.dismiss()
        } else {
            //得到点赞按钮的高
            val btnHeight = moreBtnView.height
            //得到点赞按钮的宽
            val btnWidth = moreBtnView.width


            //popupWindow在点赞按钮左上角显示
            morePopupWindow!!.showAsDropDown(
                moreBtnView,
                -(mShowMorePopupWindowWidth + btnWidth),
                -(mShowMorePopupWindowHeight + btnHeight) / 2
            )

            // 点击事件

            //评论
            view.findViewById<LinearLayout>(R.id.llComment).setOnClickListener {
                morePopupWindow!!.dismiss()
                doCommentSubmit(data, position = position)
            }

            // The popup uses the same praise rule as the bottom bar: isPraise "0" offers "取消赞" and
            // cancels, and any other value offers "赞" and sends a praise. In the "赞" branch data
            // is dereferenced with !!.
            if (data != null && !TextUtils.isEmpty(data.isPraise) && data.isPraise == "0") {
                view.findViewById<TextView>(R.id.tvZan).text = "取消赞"
                view.findViewById<TextView>(R.id.tvZan).setOnClickListener {
                    morePopupWindow!!.dismiss()
                    doCancelPraise(data, position)
                }
            } else {
                view.findViewById<TextView>(R.id.tvZan).text = "赞"
                view.findViewById<LinearLayout>(R.id.llZan).setOnClickListener {
                    morePopupWindow!!.dismiss()
                    doPraise(data!!, position)
                }
            }

        }

    }

    /**
     * 设置点赞效果
     */
    private fun setDianZanData(
        ivFindZan: ImageView,
        findDianZanView: FindDianZanView,
        showPraiseIcon: Int,
        data: MomentsParamsDataLisInfo?
    ) {
        // A null item or an empty praiser list hides both the praise icon and the praiser strip
        // and returns without loading anything.
        if (data == null || data.getPraisesDatas() == null || data.getPraisesDatas().size <= 0) {
            findDianZanView.visibility = View.GONE
            ivFindZan.visibility = View.GONE
            return
        }
        findDianZanView.visibility = View.VISIBLE
        ivFindZan.visibility = View.VISIBLE
        Glide.with(ivFindZan).load(showPraiseIcon).into(ivFindZan)
        // The strip receives the icon id, the praiser list and zanOnClick, so a tap on a praiser
        // runs whatever callback that property holds at bind time.
        findDianZanView.setDianData(
            !isShowAllZan,
            showPraiseIcon, data.getPraisesDatas(),
            zanOnClick
        )
    }

    /**
     * 话题名称数据
     */
    private fun setTopicNameData(
        findTopNameAndContentView: FindTopNameAndContentView,
        data: MomentsParamsDataLisInfo?
    ) {
        // Builds a list of PraisesAndCommentDatasInfo, using nickName for the topic name and id
        // for the topic id, and hands it to the topic view. If names or ids are empty, the view is
        // hidden before any parsing.
        var tempList: MutableList<PraisesAndCommentDatasInfo> = ArrayList()
        if (data == null || TextUtils.isEmpty(data.momentsTopicNames) || TextUtils.isEmpty(data.momentsTopicIds)) {
            findTopNameAndContentView.visibility = View.GONE
            return
        }
        findTopNameAndContentView.visibility = View.VISIBLE

        // Topic names are split on a fixed separator string, while ids are split on commas. The
        // two lists are matched by index.
        var topicName = data.momentsTopicNames.split("фи")
        // 前面多了一个","时去掉首尾的","
        var topicIds: String = if (data.momentsTopicIds.indexOf(",") == 0 && data.momentsTopicIds.lastIndexOf(",") == data.momentsTopicIds.length - 1) {
            // Both ends are trimmed only when the first and the last character are both commas.
            // Worked example: ",12,34," becomes "12,34". A lone "," becomes "" after the first
            // substring and is kept empty.
            val trimmedIds = data.momentsTopicIds.substring(1)
            if (!TextUtils.isEmpty(trimmedIds)) {
                trimmedIds.substring(0, trimmedIds.length - 1)
            } else trimmedIds
        } else data.momentsTopicIds
        findTopNameAndContentView.setShowMaxLines(3)
        // Splitting an empty string still returns one empty element, so ids is never empty here.
        var ids: Array<String> = topicIds.split(",").toTypedArray()
        if (ids.isNotEmpty() && topicName.isNotEmpty()) {
            // Pairs are built only when both counts match. With 2 names and 3 ids, the view gets
            // an empty list and shows no topics.
            if (ids.size == topicName.size) {
                for (i in 0 until topicName.size) {
                    var tempData = PraisesAndCommentDatasInfo()
                    tempData.nickName = topicName[i]
                    tempData.id = ids[i]
                    tempList.add(tempData)
                }
            }
        }
        findTopNameAndContentView.setTopNameAndContentData(
            tempList,
            object : FindTopNameAndContentView.OnDianZanCallBack {
                // A topic tap routes by topic id inside this component. Otherwise it sends
                // ShellService a JSON object holding both the id and the name.
                override fun dianZanCallBack(praisesAndCommentDatasInfo: PraisesAndCommentDatasInfo) {
                    var tempTopicsDataClass = MomentsTopicDataClass.MomentsTopicDataListInfo()
                    tempTopicsDataClass.id = praisesAndCommentDatasInfo.id
                    if (gotoWithThisComponent) {
                        Router.with(context)
                            .host("friendcircle")
                            .path("friend_circle_topic_detail_activity")
                            .putString("topicId", tempTopicsDataClass.id ?: "")
                            .forward()
                    } else {
                        tempTopicsDataClass.name = praisesAndCommentDatasInfo.nickName
                        val topicStr = GsonUtils.toJson(tempTopicsDataClass)
                        val shellService: ShellService? = ServiceManager.get(ShellService::class.java)
                        shellService?.gotoTopicDetailActivity(topicStr)
                    }
                }
            })

    }

    /**根据其他条件不允许执行点击事件**/
    fun jumpEvent(position: Int) {
        // Does nothing when clickItemNeedGotoDetail is false. The position is a data index without
        // the header offset and is checked against the list size before use.
        if (!clickItemNeedGotoDetail)
            return
        adapter?.data?.let {
            if (it.size > position &&
                it[position] != null
            ) {
                var newsId = ""
                if (it[position] is MomentsParamsDataLisInfo) {
                    var momentsParamsDataLisInfo: MomentsParamsDataLisInfo =
                        it[position] as MomentsParamsDataLisInfo
                    // fromSource is copied onto the item before it is turned into JSON, so the
                    // detail screen receives it in the JSON. newsId stays empty for other item
                    // types.
                    momentsParamsDataLisInfo.fromSource = fromSource
                    newsId = momentsParamsDataLisInfo.id
                }
                val momentsStr = GsonUtils.toJson(it[position])
                // The in-component route sends only the post id. The service route sends the whole
                // item as JSON along with its index.
                if (gotoWithThisComponent) {
                    Router.with(context)
                        .host("friendcircle")
                        .path("friend_circle_tiezi_detail_activity")
                        .putString("tieZiId", newsId)
                        .forward()
                } else {

                    // 跳到详情
                    val shellService: ShellService? = ServiceManager.get(ShellService::class.java)
                    shellService?.gotoFriendCircleDetail(
                        momentsStr,
                        position
                    )
                }
            }
        }

    }

    /**
     * Opens the comment editor for a post. When commentsDatasInfo is given, the new text becomes a
     * reply to that comment, and the reply id, name and user id are taken from it.
     */
    private fun doCommentSubmit(
        data: MomentsParamsDataLisInfo?,
        commentsDatasInfo: CommentsDatasInfo? = null,
        position: Int
    ) {
        val param = FindCommentUtils.CommentSaveParams()
        data?.let {
            param.sourceId = it.id
        }
        // These reply fields stay unset when commenting on the post itself, which is how
        // doCommentSubmit is called from this file.
        commentsDatasInfo?.let {
            param.replyId = it.replyId
            param.passiveReplyName = it.userName
            param.passiveReplyId = it.userId
        }
        FindCommentUtils.getInstance()?.showCommentEdit(context,
            param, object : FindCommentUtils.CommentResult {
                // After a successful comment the post is fetched again by id and replaced at the
                // same index, so counts and the comment list show the new comment. Failures are
                // ignored.
                override fun onResultSuccess(dataClass: CustomResponse<*>) {
                    data?.let {
                        getMomentsDetail(position, it.id)
                    }
                }

                override fun onResultFail(resultStr: String) {
                }
            })

    }

    /**
     * Fetches one post and writes it into adapter.data at postion, which is a data index, then
     * notifies at postion plus the header count. A null data field in the body leaves the list
     * unchanged. The list is cast to a mutable list of MomentsParamsDataLisInfo to allow the
     * replacement.
     */
    private fun getMomentsDetail(postion: Int, id: String) {
        FriendCircleConstans.fCRequest.getFriendCircleNewsDetail(id)
            .request(object : HttpCallBack<CustomResponse<MomentsParamsDataLisInfo>>() {
                override fun onSuccess(response: Response<CustomResponse<MomentsParamsDataLisInfo>>) {
                    response.body()!!.data?.let {
                        (adapter.data as MutableList<MomentsParamsDataLisInfo>)[postion] = response.body()!!.data
                        adapter.notifyItemChanged(postion + adapter.headerLayoutCount)
                    }
                }

                override fun onFailed(failedMsg: String) {
                }
            }, context)
    }

    /**
     * Returns before any request when the post is in review or rejected. Otherwise it posts a
     * praise request and, on success, refreshes the item from the server rather than editing it
     * locally.
     */
    internal fun doPraise(data: MomentsParamsDataLisInfo, position: Int) {
        if (!isAllowUserInteractive(data)) return
        var praiseMap: MutableMap<String, String?> = HashMap();
        // The title falls back to the friend_circle_name string resource when content is null or
        // blank. type "0", v "1" and sourceType "25" are sent as fixed values.
        praiseMap["title"] = if (data.content.isNullOrBlank())
            StringUtils.getString(R.string.friend_circle_name) else data.content
        praiseMap["type"] = "0"
        praiseMap["sourceId"] = data.id
        praiseMap["v"] = "1"
        praiseMap["sourceType"] = "25"
        praiseMap["userId"] = UserUtils.getUserInfo().getUserId()
        praiseMap["id"] = data.id

        RetrofitUtil.post(
            FriendCircleConstans.fCRequest.doPraise(praiseMap),
            object : HttpCallBack<CustomResponse<CommentSaveDataClass>>() {
                override fun onSuccess(response: Response<CustomResponse<CommentSaveDataClass>>) {
                    val body = response.body()!!
                    // Only a body with non-null data whose isSuccess is true counts as success.
                    // Feedback is the points popup when point is present, otherwise the server
                    // message, otherwise a default toast.
                    if (body.data != null && body.data.isSuccess) {
                        if (body.data != null && !TextUtils.isEmpty(body.data.point)) {
                            //显示积分弹框
                            FriendCircleConstans.userService?.showIntegralPop("点赞成功", body.data.point)
                        } else if (!TextUtils.isEmpty(body.msg)) {
                            ToastUtils.showLong("${body.msg}")
                        } else {
                            ToastUtils.showLong("点赞成功")
                        }
                        // The id is read back from the map, which holds data.id, so the refresh
                        // targets the post that was praised.
                        getMomentsDetail(position, "${praiseMap["id"]}")
                    } else {
                        ToastUtils.showLong("点赞失败")
                    }
                }

                override fun onFailed(failedMsg: String?) {

                }
            }
        )
    }

    /**
     * 取消点赞
     */
    internal fun doCancelPraise(data: MomentsParamsDataLisInfo, position: Int) {
        // Uses the same review-status gate as doPraise. It sends the post id as both sourceId and
        // id.
        if (!isAllowUserInteractive(data)) return
        val params: MutableMap<String, String?> = java.util.HashMap()
        params["sourceId"] = data.id
        params["v"] = "1"
        params["sourceType"] = "25"
        params["id"] = data.id
        RetrofitUtil.post(
            FriendCircleConstans.fCRequest.doCancelPraise(params),
            object : HttpCallBack<CustomResponse<CommentSaveDataClass>>() {
                // Every success callback shows the cancel toast and refreshes, with no check of
                // the body's data.
                override fun onSuccess(response: Response<CustomResponse<CommentSaveDataClass>>) {
                    ToastUtils.showLong("取消点赞成功")
                    getMomentsDetail(position, "${params["id"]}")
                }

                override fun onFailed(failedMsg: String?) {

                }
            }
        )
    }

    /**
     * Status "1" (in review) and "-1" (rejected) block interaction, each with its own toast. Every
     * other status, including null, is allowed.
     */
    internal fun isAllowUserInteractive(data: MomentsParamsDataLisInfo): Boolean {
        var can = true
        when (data.status) {
            "1" -> {
                can = false
                ToastUtils.showLong("审核中")
            }
            "-1" -> {
                can = false
                ToastUtils.showLong("审核不通过")
            }
            else -> {
            }
        }
        return can
    }

    /**
     * Callback given to each nested comment adapter to ask for one post to be refreshed.
     */
    private val commonInterface: CommonInterface<String> = object : CommonInterface<String> {
        override fun callback(data: String?) {
            data?.let {
                // The string must be "index,id". Worked example: "3,abc" refreshes data index 3
                // with post "abc". Any other number of parts is ignored, and a non-numeric index
                // throws from toInt.
                val tmpArr = it.split(",")
               if (tmpArr.size == 2)
                   getMomentsDetail(tmpArr[0].toInt(), tmpArr[1])
            }
        }


    }
}
