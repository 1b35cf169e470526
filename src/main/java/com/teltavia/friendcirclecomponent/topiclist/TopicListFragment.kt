/*
 * A pull-to-refresh list of topics fetched page by page. The last topic in each reply supplies the
 * lastId and lastBusinessValue cursor for the next request. Refresh clears both cursor fields and
 * the list before loading again, while load-more just requests the next page. The topicListType
 * argument is passed to the provider and also picks useType in the request, and isShowPassedTopic
 * filters ended topics out before they are added.
 */
package com.teltavia.friendcirclecomponent.topiclist

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.AllProviderMutiRcAdapter
import com.teltavia.basecomponet.base.BaseFragment
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.friendcirclecomponent.FriendCircleConstans
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import com.teltavia.friendcirclecomponent.rcprovider.TopicListRcItemProvider
import retrofit2.Response

/**
 * 话题列表（moments/getMomentsTopic.html，按 lastId 分页）。topicListType "1" 点击进入话题，
 * "2" 点击把话题返回给打开列表的页面；isShowPassedTopic 为 false 时不列已结束的话题。
 */
class TopicListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private val provider = TopicListRcItemProvider<MomentsTopicDataClass.MomentsTopicDataListInfo>()
    private val mAdapter = AllProviderMutiRcAdapter<MomentsTopicDataClass.MomentsTopicDataListInfo>(ArrayList())
    /**
     * An empty value means the first page; both cursor fields change together.
     */
    private var lastId = ""
    private var lastBusinessValue = ""

    override fun getLayoutId(): Int = R.layout.friend_circle_topic_list_fragment_layout

    override fun initView() {
        // loadData reads provider.type to choose useType, so it is set here; a missing argument
        // gives "1".
        provider.type = arguments?.getString("topicListType") ?: "1"
        mAdapter.addItemProvider(provider)
        val mainRc = mView!!.findViewById<RecyclerView>(R.id.mainRc)
        mainRc.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(mainRc)
        mView!!.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp).apply {
            setOnRefreshListener(this@TopicListFragment)
            setOnLoadMoreListener(this@TopicListFragment)
        }
    }

    override fun loadData() {
        // 从发布页选择话题时 useType 为 1
        FriendCircleConstans.FCRequest.getTopicData(hashMapOf(
                "configCommonTypeId" to "", "name" to "", "useType" to if (provider.type == "2") "1" else "0",
                "order" to "c", "lastId" to lastId, "lastBusinessValue" to lastBusinessValue))
                .request(object : HttpCallBack<CustomResponse<MomentsTopicDataClass.DataInfo>>() {
                    override fun onSuccess(response: Response<CustomResponse<MomentsTopicDataClass.DataInfo>>?) {
                        mView?.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.finishLoadMoreRefresh()
                        // A reply without a list stops here and leaves the cursor unchanged.
                        val page = response!!.body()!!.data?.dataList ?: return
                        // The cursor is taken before filtering, so a page whose last topic has
                        // ended still moves the cursor past it.
                        page.lastOrNull()?.let {
                            lastId = it.id
                            lastBusinessValue = it.createTime
                        }
                        // The default of true keeps ended topics; only an explicit false removes
                        // them.
                        if (arguments?.getBoolean("isShowPassedTopic", true) == false) {
                            page.removeAll { "1" == it.isExpire }
                        }
                        mAdapter.addData(page)
                    }

                    // A failure only stops the loading indicator; the cursor stays, so the next
                    // load-more asks for the same page.
                    override fun onFailed(failedMsg: String?) {
                        mView?.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.finishLoadMoreRefresh()
                    }
                }, context)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastId = ""
        lastBusinessValue = ""
        // Clearing the list first stops the new first page from being appended after the old rows.
        mAdapter.setNewData(ArrayList())
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }
}
