/*
 * Shows a live room's feed of posts in a pull-to-refresh list with paging, and lets the viewer
 * praise a post, reply to it, and open its video, pictures and related news. initView reads the
 * room's comment and praise settings from an open LiveActivity, binds a list with nested adapters
 * to mainRc, and wires mainSwp to this fragment's refresh and load-more callbacks. Refresh clears
 * the paging cursor fields and load-more keeps them. Both go through getList, which fetches a
 * page, replaces or appends rows, and moves the cursor to the page's last row. A login event on
 * the EventBus calls loadData, which starts an automatic refresh.
 */
package com.teltavia.livevideo.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.base.EventBusEntity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.GridSpaceItemDecoration
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.SpacesItemDecoration
import com.teltavia.basecomponet.entity.KeyValueEntity
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.countPlusPlus
import com.teltavia.basecomponet.utils.dp
import com.teltavia.basecomponet.utils.getBinding
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.basecomponet.utils.showFailureToast
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.livevideo.BaseLiveVideoComponentActivity
import com.teltavia.livevideo.LiveActivity
import com.teltavia.livevideo.LiveVideoConfigs
import com.teltavia.livevideo.LiveVideoRequest
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.dataclass.ChatRoomBean
import com.teltavia.livevideo.dataclass.LiveRoomDataEntity
import com.teltavia.livevideo.dataclass.PicBean
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager

import kotlinx.android.synthetic.main.fragment_live_room_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveRoomFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so afterLogin can receive
        // events for the fragment's whole lifetime, including before its view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Both flags are set once in initView from the LiveActivity's room entity and stay false if no
     * LiveActivity is open.
     */
    var isAllowComment = false
    var isAllowThumbsUp = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_room_layout
    }

    var data: MutableList<LiveRoomDataEntity> = mutableListOf()

    /**
     * These are the paging cursor sent with each request. lastId, lastSortNo and lastCreateTime
     * come from the last row of the previous page, and a blank lastId marks a first-page request.
     * lastReplyId and hostIds are sent as they stand.
     */
    var lastReplyId = ""
    var lastId = ""
    var lastSortNo = ""
    var lastCreateTime = ""
    var hostIds = ""

    override fun initView() {
        // Every live activity is scanned, so if more than one LiveActivity is open, the last one
        // in the list decides both flags. If commentType or isCommentPraise is null, the
        // comparison is false.
        val activityList = ActivityUtils.getActivityList()
        activityList.forEach {
            if (it is LiveActivity) {
                isAllowComment = it.mainViewModel.liveRoomEntity.get()?.commentType == "0"
                isAllowThumbsUp = it.mainViewModel.liveRoomEntity.get()?.isCommentPraise == "1"
            }
        }
        // Each feed row binds its entity to the layout through data binding, then wires its click
        // targets and fills three nested lists: comments, a picture grid and related news.
        object :
            BaseRcAdapter<LiveRoomDataEntity, BaseViewHolder>(R.layout.live_room_rc_item_layout) {
            override fun convert(helper: BaseViewHolder, item: LiveRoomDataEntity?) {
                getBinding(helper)?.setVariable(BR.model, item)
                helper.getView<View>(R.id.videoCoverImg)?.setOnClickListener {
                    Router.with(mContext)
                        .host("video")
                        .path("video.normalplayeractivity")
                        .putString("playUrl", item?.video)
                        .forward()
                }
                // Praising a post disables the tapped view until the request returns, so repeated
                // taps cannot send several requests. The view is enabled again on both success and
                // failure.
                helper.getView<View>(R.id.doPraiseLayer)?.setOnClickListener {
                    baseScope.launch(Dispatchers.Main) {
                        it.isEnabled = false
                        val d = Repository.doPraise(
                            item?.content ?: "",
                            item?.id ?: "",
                            "80",
                            "0",
                            false
                        )
                        when {
                            // On success the row is marked praised and its count is updated with
                            // countPlusPlus on the same item, so the bound layout can reflect it
                            // without a reload. A null response shows no toast.
                            d?.isSuccess() == true -> {
                                ToastUtils.showLong("点赞成功")
                                item?.bindablePraised = true
                                item?.praiseCount = item?.praiseCount.countPlusPlus()
                            }
                            else -> {
                                d?.showFailureToast()
                            }
                        }
                        it.isEnabled = true
                    }
                }

                // The reply dialog opens only when the hosting activity is a
                // BaseLiveVideoComponentActivity and the post has a non-blank id. isAllowToCommit
                // passes on the room's comment setting.
                helper.getView<View>(R.id.replyView)?.setOnClickListener {
                    context?.getImplActivity()?.let {
                        if (context?.getImplActivity() is BaseLiveVideoComponentActivity) {
                            if (!item?.id.isNullOrBlank())
                                (it as BaseLiveVideoComponentActivity).showCommitCommentDialog(
                                    false,
                                    false,
                                    false,
                                    item?.id!!,
                                    sourceType = "50",
                                    passiveReplyName = item?.compereName ?: "",
                                    isAllowToCommit = isAllowComment
                                )
                        }
                    }

                }
                // The tap target follows the first picture's hyperLink. If it has a link, that
                // page opens in a web view. If not, every picture of the post opens in the
                // big-picture viewer starting at index 0.
                helper.getView<View>(R.id.redBaoImg)?.setOnClickListener {
                    if (!item?.imageHyperLink?.get(0)?.hyperLink.isNullOrBlank()) {
                        ServiceManager.get(ShellService::class.java)?.let {
                            val newsEntity = NewsEntity()
                            newsEntity.url = item?.imageHyperLink?.get(0)?.hyperLink
                            it.newsItemJumpToH5(
                                GsonUtils.toJson(LiveVideoConfigs.webparam), newsEntity.toJsonStr()
                            )
                        }
                    } else {
                        val imageUrls = item?.imageHyperLink?.map {
                            linkedMapOf("picUrl" to (it.image ?: ""), "descs" to "")
                        }
                        ServiceManager.get(ShellService::class.java)?.let {
                            it.gotoFindBigPicActivity(imageUrls?.toJsonStr(), 0)

                        }
                    }


                }
                //评论
                if (!item?.commentDtoList.isNullOrEmpty()) {
                    // At most five comments show when collapsed. With 4 comments all 4 show; with
                    // 7, subList(0, 5) shows the first 5.
                    val commentList = if ((item?.commentDtoList?.size ?: 0) < 6)
                        item?.commentDtoList
                    else
                        item?.commentDtoList?.subList(0, 5)
                    helper.getView<RecyclerView>(R.id.contentRc)?.apply {
                        adapter = object :
                            BaseRcAdapter<ChatRoomBean, BaseViewHolder>(
                                R.layout.live_video_comment_rc_item_layout,
                                commentList
                            ) {
                            override fun convert(helper: BaseViewHolder, item: ChatRoomBean?) {
                                getBinding(helper)?.setVariable(
                                    BR.model,
                                    item
                                )

                            }
                        }
                        // The view's tag holds the toggle state: "1" means expanded, so a tap
                        // collapses the list back to five. Any other tag, including a null one
                        // whose toString is "null", expands it to the full list and sets the tag
                        // to "1".
                        helper.getView<View>(R.id.showMoreCommentTv)?.setOnClickListener {
                            if (it.tag.toString() == "1") {
                                val list = if ((item?.commentDtoList?.size ?: 0) < 6)
                                    item?.commentDtoList
                                else
                                    item?.commentDtoList?.subList(0, 5)
                                (helper.getView<RecyclerView>(R.id.contentRc)?.adapter as BaseRcAdapter<ChatRoomBean, BaseViewHolder>).setNewData(
                                    list
                                )
                                it.tag = "0"
                                (it as TextView).text = "展开更多评论"
                            } else {
                                (helper.getView<RecyclerView>(R.id.contentRc)?.adapter as BaseRcAdapter<ChatRoomBean, BaseViewHolder>).setNewData(
                                    item?.commentDtoList
                                )
                                it.tag = "1"
                                (it as TextView).text = "收起评论"
                            }
                        }
                    }
                }
                //九宫格图片信息
                if (!item?.imageHyperLink.isNullOrEmpty()) {
                    helper.getView<RecyclerView>(R.id.picRc)?.apply {
                        // Rows are recycled, so the decoration is added only when none is present.
                        // Otherwise each bind would stack another spacing on the same
                        // RecyclerView.
                        if (itemDecorationCount == 0) {
                            addItemDecoration(GridSpaceItemDecoration(dp(7), false).setEndFromSize(0))
                        }
                        // The grid uses three columns, so 7 pictures lay out as rows of 3, 3 and
                        // 1.
                        layoutManager = GridLayoutManager(context, 3)
                        adapter = object :
                            BaseRcAdapter<PicBean, BaseViewHolder>(
                                R.layout.rc_item_only_image_layout,
                                item!!.imageHyperLink
                            ) {
                            // Each picture is wrapped in a KeyValueEntity with a null key. This
                            // makes it fit the shared image item layout, which binds through the
                            // base component's BR.model.
                            override fun convert(helper: BaseViewHolder, item: PicBean?) {
                                val entity =
                                    KeyValueEntity(null, item?.image)
                                getBinding(helper)?.setVariable(
                                    com.teltavia.basecomponet.BR.model,
                                    entity
                                )
                                helper.itemView.setOnClickListener {
                                    if (!item?.hyperLink.isNullOrBlank()) {
                                        ServiceManager.get(ShellService::class.java)?.let {
                                            val news = NewsEntity()
                                            news.url = item?.hyperLink
                                            it.newsItemJumpToH5(
                                                GsonUtils.toJson(LiveVideoConfigs.webparam),
                                                news.toJsonStr()
                                            )
                                        }
                                    } else {
                                        // The viewer list is built from every image in this grid
                                        // and opens at the tapped image.
                                        val list =
                                            (this@apply.adapter as BaseRcAdapter<PicBean, BaseViewHolder>).data.map {
                                                mapOf(
                                                    "picUrl" to (it.image ?: ""),
                                                    "descs" to ""
                                                )
                                            }
                                        ServiceManager.get(ShellService::class.java)?.let {
                                            // adapterPosition is the tapped picture's index in the
                                            // grid, and the viewer starts at that index in the
                                            // list built above.
                                            it.gotoFindBigPicActivity(list.toJsonStr(), helper.adapterPosition)

                                        }
                                    }

                                }
                            }
                        }
                    }
                }

                //相关新闻
                if (!item?.newsUrls.isNullOrEmpty()) {
                    helper.getView<RecyclerView>(R.id.relationNewsRc)?.apply {
                        // The same guard as the picture grid keeps recycled rows from gaining
                        // another spacing decoration on every bind.
                        if (itemDecorationCount == 0) {
                            val spacesItemDecoration = SpacesItemDecoration(context)
                            spacesItemDecoration.setParam(
                                R.color.transparent,
                                dp(4)
                            )
                            addItemDecoration(
                                spacesItemDecoration.setNoShowDivider(0, 0)
                            )
                        }
                        adapter = object :
                            BaseRcAdapter<NewsEntity, BaseViewHolder>(
                                R.layout.relation_news_rc_item_layout,
                                item!!.newsUrls
                            ) {
                            override fun convert(helper: BaseViewHolder, item: NewsEntity?) {
                                getBinding(helper)?.setVariable(
                                    BR.model,
                                    item
                                )
                                // Only the news item's url is copied into a fresh NewsEntity
                                // before it is handed to the web view.
                                helper.itemView.setOnClickListener {
                                    ServiceManager.get(ShellService::class.java)?.let {
                                        val newsEntity = NewsEntity()
                                        newsEntity.url = item?.url
                                        it.newsItemJumpToH5(
                                            GsonUtils.toJson(LiveVideoConfigs.webparam),
                                            newsEntity.toJsonStr()
                                        )

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.bindToRecyclerView(mainRc)
        // Both listeners point to this fragment, so pull-down goes to onRefresh and pull-up goes
        // to onLoadMore.
        mainSwp.setOnRefreshListener(this)
        mainSwp.setOnLoadMoreListener(this)
    }

    override fun loadData() {
        // The view check is needed because mainSwp is looked up through the fragment's view. The
        // check lets a login event that arrives before the view exists, or after it is gone, do
        // nothing. autoRefresh ends up in onRefresh, which resets the cursor.
        if (view != null) mainSwp.autoRefresh(Configs.getAutoRefreshDelay())
    }

    private fun getList() {
        baseScope.launch(Dispatchers.Main) {
            val d = RetrofitUtil.createRequest(LiveVideoRequest::class.java).getLiveRoomData(
                Repository.debugLiveRoomId,
                lastReplyId,
                "",
                lastId,
                lastSortNo,
                lastCreateTime,
                hostIds
            ).asyncRequest()
            // A null response still ends both the refresh and load-more spinners while the
            // fragment is attached, so the list does not stay stuck loading.
            if (d == null && !isRemoved) {
                mainSwp?.finishRefresh()
                mainSwp?.finishLoadMore()
            }
            d?.apply {
                // If the fragment was removed while the request ran, the coroutine stops before
                // touching views or the cursor.
                if (isRemoved) return@launch
                if (isSuccess()) {
                    if (!body()?.data.isNullOrEmpty()) {
                        // map is used only for its side effect of copying the praise setting onto
                        // every row of the page.
                        body()!!.data.map {
                            it.isShowZanAndCommentUi = isAllowThumbsUp
                        }
                        // A blank lastId means this is a first page, after onRefresh or on first
                        // load, so the rows replace the list. Otherwise the rows are appended
                        // after the earlier pages.
                        if (lastId.isBlank()) {
                            (mainRc?.adapter as? BaseRcAdapter<Any, BaseViewHolder>)?.setNewData(
                                body()!!.data
                            )
                        } else {
                            (mainRc?.adapter as? BaseRcAdapter<Any, BaseViewHolder>)?.addData(body()!!.data)
                        }
                        // The cursor moves to the page's last row. For a page ending with a row
                        // whose id is "a9", the next load-more sends "a9" as lastId.
                        lastId = body()?.data?.last()?.id ?: ""
                        lastSortNo = body()?.data?.last()?.sortNo ?: ""
                        lastCreateTime = body()?.data?.last()?.createTime ?: ""
                    } else if (lastId.isBlank()) {
                        (mainRc?.adapter as? BaseRcAdapter<Any, BaseViewHolder>)?.setNewData(
                            mutableListOf()
                        )
                    }
                }
                // On a non-successful response, the data and cursor are left unchanged and only
                // the spinners are stopped.
                mainSwp?.finishRefresh()

                mainSwp?.finishLoadMore()

            }
        }
    }

    /**
     * Clearing the three cursor fields makes the following getList a first-page request, so its
     * rows replace the whole list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastId = ""
        lastSortNo = ""
        lastCreateTime = ""
        getList()
    }

    /**
     * The cursor fields are left as the last page set them, so the request continues after the
     * last row shown.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun afterLogin(event: EventBusEntity) {
        // Only the "LOGIN_SUCCESS" key reloads the feed. Any other key posted with an
        // EventBusEntity is ignored.
        when (event.key) {
            "LOGIN_SUCCESS" -> {
                loadData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
