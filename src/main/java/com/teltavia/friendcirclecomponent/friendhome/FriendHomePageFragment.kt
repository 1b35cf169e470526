/*
 * Shows a paged list of friend-circle moments with pull-to-refresh and load-more, and two buttons
 * that route to a personal zone screen and a publish screen. Refresh and load-more both go through
 * getListData, which sends the lastId, lastBusinessValue and lastReplyCountValue cursor fields,
 * then stores the last item's values back into them for the next page. A blank lastId marks a
 * first-page request and makes the response replace the list; otherwise the page is appended. When
 * Configs.SHIELD_SWITCH is on, an EventBus "forbidden" event removes the moment whose id it
 * carries.
 */
package com.teltavia.friendcirclecomponent.friendhome

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.base.EventBusEntity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.routerinterceptor.LoginInterceptor
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.friendcirclecomponent.FriendCircleConstans
import com.teltavia.friendcirclecomponent.FriendCircleRequest
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.adapter.FriendCircleMutilAdapter
import com.teltavia.friendcirclecomponent.bean.FriendCircleListResponseBean
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.teltavia.friendcirclecomponent.rcprovider.FriendCircleTextRcItemProvider
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.friend_circle_home_page_fragment_layout.*
import kotlinx.android.synthetic.main.friend_circle_home_page_fragment_layout.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

class FriendHomePageFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Passed to every loaded item and can be overridden by the "isShowSubscribeImg" argument.
     */
    private var isShowSubscribeImg = false
    private val isNavigatorWhenClickHeadImg = true
    private var categoryCode: String = ""
    private var isPrivate: String = ""
    /**
     * Paging cursor: blank means the next request is for the first page, and onRefresh resets all
     * three fields together.
     */
    var lastId: String = ""
    var lastBusinessValue: String = ""
    var lastReplyCountValue: String = ""
    /**
     * Starts with one entry that is not a moment, and a refresh keeps it because only
     * MomentsParamsDataLisInfo entries are removed before new ones are added.
     */
    private val dataList: MutableList<XHLMultiRcItemEntity> = mutableListOf(XHLMultiRcItemEntity(20))

    /**
     * Built on first use over dataList; the provider registered for view type 6 gets its comment
     * count capped for list display.
     */
    val mAdapter : FriendCircleMutilAdapter<XHLMultiRcItemEntity> by lazy {
        FriendCircleMutilAdapter(dataList).also {
            val itemProvider = it.getItemProvider(6) as FriendCircleTextRcItemProvider<MomentsParamsDataLisInfo>
            itemProvider.maxCommentCount = FriendCircleConstans.MAX_COMMENT_COUNT_IN_LIST
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the field defaults; a missing categoryCode becomes an empty
        // string.
        arguments?.let {
            isShowSubscribeImg = it.getBoolean("isShowSubscribeImg", isShowSubscribeImg)
            categoryCode = it.getString("categoryCode") ?: ""
            isPrivate = it.getString("isPrivate") ?: isPrivate
        }
        // Registration is conditional, and onDestroy checks the same flag before unregistering.
        if (Configs.SHIELD_SWITCH){
            EventBus.getDefault().register(this)
        }
    }

    override fun loadData() {
        // Starts the refresh through the layout, which calls onRefresh and so loads the first
        // page.
        mainSwp.autoRefresh(Configs.getAutoRefreshDelay())
    }

    override fun getLayoutId(): Int {
        return R.layout.friend_circle_home_page_fragment_layout
    }

    override fun initView() {
        // Does nothing if the fragment has no view yet.
        view?.let {
            initRc()
            mainSwp.setOnRefreshListener(this)
            mainSwp.setOnLoadMoreListener(this)

            it.myZoneImg.C(it.publishImg)
        }
    }

    private fun initRc() {
        mainRc.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(mainRc)
        (mAdapter.getItemProvider(6) as FriendCircleTextRcItemProvider<XHLMultiRcItemEntity>).setGotoWithThisComponent(true)
    }

    /**
     * The when compares the clicked view with the layout's views, so other views fall through
     * without action.
     */
    override fun onClick(v: View?) {
        super.onClick(v)

        view?.let {
            when(v) {
                it.myZoneImg -> {
                    Router.with(mContext)
                        .host("friendcircle")
                        .path("\u6d25\u53cb\u5708\u6211\u7684\u7a7a\u95f4")
                        .putString("zoneparams", UserUtils.getUserInfo().userId)
                        .putString("categoryCode", categoryCode)
                        .interceptors(LoginInterceptor::class.java)
                        .putBoolean("isShowSubscribeImg", false)
                        .forward()
                }
                it.publishImg -> {
                    // Throws if the fragment is detached when clicked.
                    Router.with(context!!).host("friendcircle").path("friend_circle_publish_tiezi_activity")
                        .putString("categoryCode", categoryCode)
                        .forward()
                }
            }
        }

    }

    private fun getListData() {

        showLoadingProgress()
        // Sends the current cursor values; on a first page they are all blank.
        RetrofitUtil.createRequest(FriendCircleRequest::class.java)
            .getRadioTvData(lastId = lastId, userId = "", lastBusinessValue = lastBusinessValue, lastReplyCountValue = lastReplyCountValue, type = "a", categoryCode = categoryCode, isPrivate = isPrivate)
            ?.request(object : HttpCallBack<CustomResponse<FriendCircleListResponseBean>>() {
                override fun onSuccess(response: Response<CustomResponse<FriendCircleListResponseBean>>?) {
                    // Runs before the data is checked so the progress and refresh indicators stop
                    // even on an empty page.
                    responseDone()
                    if (response!!.body()!!.data != null && !response.body()!!.data?.dataList.isNullOrEmpty()) {
                        response.body()!!.data?.dataList?.forEach { item ->
                            item.isNavigatorWhenClickHeadImg = isNavigatorWhenClickHeadImg
                            item.isShowSubscribeImg = isShowSubscribeImg
                        }
                        // First page: replaces old moments while keeping the non-moment entries in
                        // dataList.
                        if(lastId.isBlank()) {
                            dataList.removeAll { it is MomentsParamsDataLisInfo }
                            dataList.addAll(response.body()!!.data?.dataList!!)
                            mAdapter.setNewData(dataList)
                        } else {
                            // Skips appending when the new page ends on the same id as the
                            // previous page, so an unchanged last page is not added twice.
                            if(lastId != response.body()!!.data?.dataList!!.last().id) {
                                mAdapter.addData(response.body()!!.data?.dataList!!)
                            }
                        }
                        // 记录最后一条的分页参数
                        response.body()!!.data?.dataList?.last()?.apply {
                            // A null id leaves lastId blank, so the next load-more is handled as a
                            // first page and replaces the list.
                            lastId = id ?: ""
                            lastBusinessValue = createTime
                            lastReplyCountValue = replyCount
                        }
                        return
                    }
                    // An empty first page still rebinds dataList to the adapter; an empty later
                    // page changes nothing.
                    if(lastId.isBlank()) {
                        mAdapter.setNewData(dataList)
                    }
                }

                // Only the indicators are stopped; the list and cursor stay as they were, so the
                // same page is requested next time.
                override fun onFailed(failedMsg: String?) {
                    responseDone()
                }
            }, context)
    }

    private fun responseDone() {
        dismissLoadingProgress()

        // Both are finished because the callback does not know whether a refresh or a load-more
        // started the request.
        mainSwp.finishLoadMoreRefresh()
        mainSwp.finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing the cursor sends getListData down its replace-the-list branch.
        lastId = ""
        lastReplyCountValue = ""
        lastBusinessValue = ""
        getListData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Keeps the cursor, so the request continues after the last loaded item.
        getListData()
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyData(eventBusEntity: EventBusEntity){//data是要移除条目的id
        when(eventBusEntity.key){
            "forbidden"->{
                // Only the first moment whose id matches is removed.
                mAdapter.data.forEach {
                    if (it is MomentsParamsDataLisInfo){
                        if (it.id == eventBusEntity.data){
                            mAdapter.remove(mAdapter.data.indexOf(it))
                            // Leaves notifyData straight after removing, so iteration never
                            // continues over the changed list.
                            return
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Same condition as in onCreate, so unregister is only called when register was.
        if (Configs.SHIELD_SWITCH){
            EventBus.getDefault().unregister(this)
        }
    }
}
