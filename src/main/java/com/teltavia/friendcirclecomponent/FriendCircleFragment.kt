/*
 * Shows a paged list of friend circle posts in a RecyclerView inside a pull-to-refresh and
 * load-more layout. newInstance packs the options into a Bundle, and onCreate reads them back by
 * the same keys. initView sets up the adapter and the refresh listeners, and loadData fetches the
 * first page. Each request sends a cursor of lastId, lastBusinessValue and lastReplyCountValue. A
 * successful response replaces or appends rows and moves the cursor forward, and both success and
 * failure stop every loading indicator.
 */
package com.teltavia.friendcirclecomponent

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.friendcirclecomponent.adapter.FriendCircleMutilAdapter
import com.teltavia.friendcirclecomponent.bean.FriendCircleListResponseBean
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.teltavia.friendcirclecomponent.rcprovider.FriendCircleTextRcItemProvider
import kotlinx.android.synthetic.main.friend_circle_fragment_layout.*

import retrofit2.Response

class FriendCircleFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    var isShowPublishImg: Boolean = false
    /**
     * These flags are copied onto each received item in onSuccess, so every row carries them on
     * its own.
     */
    var isShowSubscribeImg: Boolean = false
    var isNavigatorWhenClickHeadImg = false
    private var gotoWithThisComponent: Boolean = false     //在当前组件中跳转页面
    /**
     * Together with lastId this forms the paging cursor. It is taken from the last item of each
     * page and cleared by onRefresh.
     */
    private var lastBusinessValue = ""        // 上次服务端给的参数
    private var lastReplyCountValue = ""        // 上次服务端给的参数
    private var topicId = ""
    private var categoryCode = ""
    private var isPrivate = ""
    private var friendCircleItemLayoutRes: Int = R.layout.friend_circle_text_rc_item_layout

    /**
     * A blank value means the next request is a first page, and its result replaces the list
     * instead of being appended.
     */
    var lastId = ""      //排序最后一项标识

    var userId: String = ""
    var listType: String = "a"

    private lateinit var mAdapter: FriendCircleMutilAdapter<MomentsParamsDataLisInfo>

    companion object {
        fun newInstance(
            userId: String? = "",
            isShowPublishImg: Boolean = false,
            isClickHeadToZone: Boolean = false,
            isShowSubscribeBtn: Boolean = false,
            listType: String? = "a",
            isAllowClickCommentItem:Boolean? = true,
            topicId: String = "",
            friendCircleItemLayoutRes: Int = R.layout.friend_circle_text_rc_item_layout,
            categoryCode:String = "",
            gotoWithThisComponent: Boolean = false,
            isPrivate:String = ""
        ): FriendCircleFragment {
            // The keys must match those read in onCreate. isShowSubscribeBtn is stored under
            // "isShowSubscribeImg", and isClickHeadToZone is later read into
            // isNavigatorWhenClickHeadImg.
            val args = Bundle()
            args.putString("userId", userId)
            args.putString("listType",listType)
            args.putBoolean("isShowPublishImg", isShowPublishImg)
            args.putBoolean("isShowSubscribeImg", isShowSubscribeBtn)
            // A null argument falls back to true.
            args.putBoolean("isAllowClickCommentItemToReply", isAllowClickCommentItem ?: true)
            args.putBoolean("isClickHeadToZone", isClickHeadToZone)
            args.putString("categoryCode", categoryCode)
            args.putString("topicId", topicId)
            args.putString("isPrivate", isPrivate)
            args.putInt("customLayoutRes", friendCircleItemLayoutRes)
            args.putBoolean("isGotoWithThisComponent", gotoWithThisComponent)
            val fragment = FriendCircleFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its initial value, for example listType "a".
        arguments?.let {
            userId = it.getString("userId") ?: ""
            categoryCode = it.getString("categoryCode") ?: ""
            isShowPublishImg = it.getBoolean("isShowPublishImg", false)
            isShowSubscribeImg = it.getBoolean("isShowSubscribeImg", false)
            listType = it.getString("listType") ?: listType
            friendCircleItemLayoutRes =
                it.getInt("customLayoutRes", friendCircleItemLayoutRes)
            isPrivate = it.getString("isPrivate") ?: ""
            isNavigatorWhenClickHeadImg = it.getBoolean("isClickHeadToZone", false)
            // The default is used only when the key is absent or maps to null.
            topicId = it.getString("topicId", topicId)
            gotoWithThisComponent = it.getBoolean("isGotoWithThisComponent", gotoWithThisComponent)
        }

    }

    override fun loadData() {
       getFriendCircleList()
    }



    override fun getLayoutId(): Int {
        return R.layout.friend_circle_fragment_layout
    }

    override fun initView() {
        initRcAndSwp()
        publishImg.visibility =
            if (!isShowPublishImg) View.GONE else View.VISIBLE

        C(publishImg)

    }
    /**
     * Matches the clicked view by identity against the publish image found in the fragment's view,
     * then only shows a toast.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            view?.findViewById<ImageView>(R.id.publishImg) -> {
                ToastUtils.showLong("跳转发布页面")
            }
        }

    }


    private fun getFriendCircleList() {
        showLoadingProgress()
        // For listType "u" the userId slot is sent empty. For example, "u" with userId "42" sends
        // "", while any other type sends "42".
        FriendCircleConstans.FCRequest.getRadioTvData(
            lastId,
            if (listType == "u") "" else userId,
            topicId,
            lastBusinessValue,
            lastReplyCountValue,
            listType,
            categoryCode,
            isPrivate
        )
            ?.request(object : HttpCallBack<CustomResponse<FriendCircleListResponseBean>>() {
                override fun onSuccess(response: Response<CustomResponse<FriendCircleListResponseBean>>) {
                    // Called before the body is inspected, so the spinner and both refresh
                    // indicators stop whether or not data arrived.
                    responseDone()
                    if (response.body()!!.data != null && !(response.body()!!.data.dataList.isNullOrEmpty())) {
                        response.body()!!.data.dataList?.forEach {
                            it.isNavigatorWhenClickHeadImg =
                                this@FriendCircleFragment.isNavigatorWhenClickHeadImg
                            it.isShowSubscribeImg =
                                this@FriendCircleFragment.isShowSubscribeImg
                        }
                        // A blank lastId comes from the first load or from onRefresh, so the rows
                        // replace the list. Otherwise they are appended as the next page.
                        if (lastId.isBlank()) {
                            mAdapter.setNewData(response.body()!!.data.dataList)
                        } else {
                            mAdapter.addData(response.body()!!.data.dataList!!)
                        }

                        // The cursor moves to the last item. A null id leaves lastId blank, so the
                        // next request is handled as a first page.
                        response.body()!!.data.dataList?.last()?.apply {
                            lastId = this.id ?: ""
                            lastBusinessValue = this.createTime
                            lastReplyCountValue = this.replyCount
                        }
                    } else {
                        //没有更多
                        if (lastId.isBlank()) {
                            // An empty first page clears the list, while an empty later page
                            // leaves the shown rows unchanged.
                            mAdapter.setNewData(null)
                        }

                    }


                }

                // The cursor is not touched here, so the next load-more asks for the same page
                // again.
                override fun onFailed(failedMsg: String?) {
                    responseDone()

                }

            }, context)
    }

    private fun responseDone() {
        dismissLoadingProgress()
        mainSwp.finishLoadMoreRefresh()
        mainSwp.finishRefresh()
    }

    private fun initRcAndSwp() {
        mainRc.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty, and the text item provider is set up before binding so that
        // every row it builds uses these settings.
        mAdapter = FriendCircleMutilAdapter(ArrayList())
        (mAdapter.getItemProvider(6) as FriendCircleTextRcItemProvider<MomentsParamsDataLisInfo>).apply {
            setGotoWithThisComponent(this@FriendCircleFragment.gotoWithThisComponent)
            this.showPicNum = 3
            this.itemLayoutRes = this@FriendCircleFragment.friendCircleItemLayoutRes
        }
        mAdapter.bindToRecyclerView(mainRc)
        mainSwp.setOnRefreshListener(this)
        mainSwp.setOnLoadMoreListener(this)
    }

    /**
     * Clearing all three cursor values makes the request start from the first page and makes
     * onSuccess replace the list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.lastId = ""
        this.lastBusinessValue = ""
        this.lastReplyCountValue = ""
        getFriendCircleList()
    }

    /**
     * Reuses the cursor left by the last successful response.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getFriendCircleList()
    }

}
