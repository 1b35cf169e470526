/*
 * Shows one moments post as the single row of a list, loads its comments page by page, and shares
 * it. onCreate reads the post id, binds the list and refresh layout, then fetches the detail. On
 * success the detail is stored, the comment cursor is seeded from its last comment, the row is
 * drawn and share links are prefetched. Pull-to-refresh reloads the detail. Load-more fetches the
 * comments after the cursor and appends them to the comment list inside the first visible row. The
 * share button opens the dialog at once when links are loaded, or fetches them first.
 */
package com.teltavia.friendcirclecomponent.friendcircledetail

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.oven.umengsharecomponent.entity.ShareDialogBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.socialize.UMShareAPI
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.friendcirclecomponent.FriendCircleRequest
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.adapter.FriendCircleCommentRcAdapter
import com.teltavia.friendcirclecomponent.adapter.FriendCircleMutilAdapter
import com.teltavia.friendcirclecomponent.bean.CommentsDatasInfo
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.teltavia.friendcirclecomponent.rcprovider.FriendCircleTextRcItemProvider
import com.xiaojinzi.component.impl.service.ServiceManager
import kotlinx.android.synthetic.main.friend_circle_tiezi_detail_activity_layout.*
import retrofit2.Response

class FriendCircleDetailActivity : BaseActivity(), OnRefreshListener,
    OnLoadMoreListener {

    /**
     * Post id taken from the "tieZiId" extra, or empty if that extra is missing. It is used by the
     * detail, comment and share requests.
     */
    var id = ""
    /**
     * Cursor sent with each comment request. It is empty until a comment is seen, and it moves to
     * the last replyId of every non-empty page.
     */
    var lastReplyId = "" //评论的最后一条id

    //详情
    var detailData = MomentsParamsDataLisInfo()

    /**
     * Tunes the item provider registered under key 6 for the detail view. It shows up to nine
     * pictures and every like, and uses the detail row layout.
     */
    val mAdapter: FriendCircleMutilAdapter<MomentsParamsDataLisInfo> by lazy {
        FriendCircleMutilAdapter<MomentsParamsDataLisInfo>(arrayListOf()).apply {
            (getItemProvider(6) as FriendCircleTextRcItemProvider<MomentsParamsDataLisInfo>).apply {
                clickItemNeedGotoDetail = false//点击不需要进详情
                setGotoWithThisComponent(true)
                maxCommentCount = -1 //不需要缩减
                showPicNum = 9
                setShowAllZan(true)
                itemLayoutRes = R.layout.friend_circle_tiezi_detail_item_layout
            }
        }
    }

    /**
     * The id is captured on first access. That access only happens after a request succeeds or a
     * click, both of which come after onCreate sets id.
     */
    val shareBean:ShareDialogBean by lazy {
        ShareDialogBean().apply {
            id = this@FriendCircleDetailActivity.id
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friend_circle_tiezi_detail_activity_layout)
        id = intent.getStringExtra("tieZiId") ?: ""
        C(R.id.more_rl)
        initRcAndTab()//初始化列表
        // Runs after initRcAndTab so the adapter is already bound when the detail arrives.
        getTieZiDetail()
    }

    /**
     * 获取分享详情
     */
    private fun getShareDetail(detailData: MomentsParamsDataLisInfo, needShowDialog: Boolean = false) {
        showLoadingProgress()
        with(RetrofitUtil.createRequest(FriendCircleRequest::class.java)) {
            getFriendCircleShareDetail(detailData.id, "25", "25").isShowRemoteErrorMsgToast(true).request(object :
                HttpCallBack<CustomResponse<BusinessDetailEntity?>?>() {
                override fun onSuccess(response: Response<CustomResponse<BusinessDetailEntity?>?>?) {
                    dismissLoadingProgress()
                    // If the body or its data is null, the share fields keep their old values and
                    // no dialog opens, even when one was asked for.
                    response?.body()?.data?.let {
                        with(shareBean) {
                            shareUrl = it.shareUrl
                            shareTitle = it.shareTitle
                            shareImgUrl = it.shareImgUrl
                            shareDescription = it.shareDescription
                            shareUrlQQ = it.shareUrlQQ
                            shareUrlQzone = it.shareUrlQzone
                            shareUrlWx = it.shareUrlWx
                            shareUrlWxMoments = it.shareUrlWxMoments
                            shareUrlWeibo = it.shareUrlWeibo
                        }
                        // The dialog opens directly with the links just loaded.
                        if(needShowDialog){//请求没有分享链接时默认点分享
                            openShareDialog()
                        }
                    }
                }

                override fun onFailed(failedMsg: String?) {
                    dismissLoadingProgress()
                }
            },this@FriendCircleDetailActivity)
        }
    }

    private fun openShareDialog() {
        with(shareBean){
            ServiceManager.get(ShellService::class.java)?.let {
                // sourceType is set just before serializing, so the JSON passed to the dialog
                // always carries it along with the loaded links.
                sourceType = "25"
                it.openShareDialog(toJsonStr(this),topbar.shareItems)
            }
        }
    }

    private fun initRcAndTab() {
        mAdapter.bindToRecyclerView(mainRc)
        mainSwp.setOnRefreshListener(this)
        mainSwp.setOnLoadMoreListener(this)
    }

    private fun getTieZiDetail() {
        showLoadingProgress()
        RetrofitUtil.createRequest(FriendCircleRequest::class.java)
            .getFriendCircleNewsDetail(id)
            .request(object :
                HttpCallBack<CustomResponse<MomentsParamsDataLisInfo>>() {
                override fun onSuccess(response: Response<CustomResponse<MomentsParamsDataLisInfo>>?) {
                    // Called on both success and failure to stop the loading dialog and both
                    // refresh animations.
                    responseDone()
                    response?.body()?.data?.let { dataClass ->
                        detailData = dataClass
                        // If the post has no comments, lastReplyId keeps whatever value it already
                        // had, even on a refresh.
                        detailData.commentsDatas?.apply {
                            if (isNotEmpty()) {
                                lastReplyId = detailData.commentsDatas?.last()?.replyId ?: ""
                            }
                        }
                        // The adapter always holds exactly this one post, which is what lets
                        // updateComment look only at the first child row.
                        mAdapter.setNewData(mutableListOf(detailData))
                        // Prefetches the share links without opening the dialog, so a later tap
                        // can open it at once.
                        getShareDetail(detailData)
                    }
                }

                override fun onFailed(failedMsg: String?) {
                    responseDone()
                }
            }, this)
    }

    private fun getCommentsListData() {
        showLoadingProgress()
        RetrofitUtil.createRequest(FriendCircleRequest::class.java)
            .getTieZiComments(id, "25", lastReplyId)
            .request(object :
                HttpCallBack<CustomResponse<CustomListResponse<CommentsDatasInfo>?>?>() {
                override fun onSuccess(response: Response<CustomResponse<CustomListResponse<CommentsDatasInfo>?>?>?) {
                    responseDone()
                    // A null list, an empty page and a page ending at the current cursor all end
                    // in the same no-more-data toast.
                    response!!.body()!!.data?.dataList?.let {
                        if (it.isNotEmpty()) {
                            val list = it as ArrayList<CommentsDatasInfo>
                            if (lastReplyId.isBlank()) {
                                updateComment(list)
                            } else {
                                // Example: with the cursor at "c9", a page ending in "c9" counts
                                // as nothing new and only toasts. A page ending in "c12" is
                                // appended and the cursor becomes "c12".
                                if (lastReplyId != list.last().replyId) {
                                    updateComment(list)
                                } else {
                                    ToastUtils.showLong("没有更多数据了")
                                }
                            }
                            // The cursor is updated even when the page was not appended.
                            lastReplyId = list.last().replyId
                        } else {
                            ToastUtils.showLong("没有更多数据了")
                        }
                    } ?: ToastUtils.showLong("没有更多数据了")
                }

                override fun onFailed(failedMsg: String?) {
                    responseDone()
                }
            }, this)
    }

    private fun updateComment(comments: ArrayList<CommentsDatasInfo>) {
        //更新评论
        val childAt = mainRc.getChildAt(0)
        // Comments go into the nested list of the first laid-out row. If no row exists yet, the
        // page is dropped and no error is raised.
        childAt?.apply {
            val commentRc = findViewById<RecyclerView?>(R.id.mlvShowFindComment)
            commentRc?.let {
                // Only a FriendCircleCommentRcAdapter receives the new comments. A nested list
                // with any other adapter is left unchanged.
                if (commentRc.adapter is FriendCircleCommentRcAdapter) {//普通评论
                    (commentRc.adapter as FriendCircleCommentRcAdapter).addData(comments)
                }
            }
        }

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        getTieZiDetail()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //加载评论
        getCommentsListData()
    }

    /**
     * Both finish calls run even when only one of refresh or load-more was active.
     */
    fun responseDone() {
        dismissLoadingProgress()
        mainSwp.finishRefresh()
        mainSwp.finishLoadMoreRefresh()
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.more_rl -> {
                with(shareBean){
                    // A blank QQ link is taken to mean the links are not loaded yet. They are
                    // fetched with needShowDialog set, so the dialog opens once they arrive.
                    if(shareUrlQQ.isNullOrBlank()){//请求没有分享链接时默认点分享
                        getShareDetail(detailData,true)
                    }else{
                        openShareDialog()
                    }
                }

            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results from the apps launched for sharing on to the share SDK, so it can finish
        // its share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
