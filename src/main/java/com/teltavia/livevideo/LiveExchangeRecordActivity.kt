/*
 * Shows a paged list of live exchange records with pull-to-refresh and load-more. Both gestures
 * call initNewsData, which sends the token and lastId. Refresh clears lastId first, so the result
 * replaces the adapter data, while load-more appends to it. lastId, the id of the last loaded
 * record, is the only paging state, and every response path, failure included, ends both loading
 * indicators.
 */
package com.teltavia.livevideo

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.livevideo.adapter.LiveExchangeRecordRcAdapter
import com.teltavia.livevideo.dataclass.LiveExchangeRecordEntity
import com.teltavia.livevideo.dataclass.LiveExchangeRecordResponseBean
import com.teltavia.livevideocomponent.R
import kotlinx.android.synthetic.main.activity_live_exchange_record_layout.*
import retrofit2.Response

class LiveExchangeRecordActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    private val adapter by lazy { LiveExchangeRecordRcAdapter() }
    /**
     * Empty means a first-page request; otherwise it is the cursor sent with the request.
     */
    private var lastId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_exchange_record_layout)
        initView()

        // autoRefresh fires onRefresh, which performs the first load.
        mainSwp.autoRefresh()
    }

    private fun initView() {
        recordRc.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(recordRc)
        mainSwp.setOnRefreshListener(this)
        mainSwp.setOnLoadMoreListener(this)

        iv_back.setOnClickListener { finish() }

    }

    private fun initNewsData() {
        RetrofitUtil.createRequest(LiveVideoRequest::class.java).getLiveExchangeRecordList(Configs.getToken(),lastId)?.request(
                object : HttpCallBack<CustomResponse<LiveExchangeRecordResponseBean>>() {
                    override fun onSuccess(response: Response<CustomResponse<LiveExchangeRecordResponseBean>>) {
                        // isNullOrEmpty is also true when data or pageResults is null, so those
                        // cases take the empty branch.
                        if (!response.body()!!.data?.pageResults.isNullOrEmpty()) {
                            val list = response.body()!!.data!!.pageResults?.map { it }?.toList() as List<LiveExchangeRecordEntity>
                            val s = list.last().id.toString()
                            // For example, if lastId is "42" and the page again ends with id 42,
                            // the page is a repeat and is dropped without touching the adapter.
                            if (s == lastId) {
                                // nothing new arrived; still stop the loading indicators
                                mainSwp.finishLoadMore()
                                mainSwp.finishRefresh()
                                return
                            }
                            if (TextUtils.isEmpty(lastId)) {
                                adapter.setNewData(list)
                            } else {
                                adapter.addData(list)
                            }
                            lastId = s

                        } else {
                            // The list is cleared only on a first-page request; an empty load-more
                            // keeps the records already shown.
                            if (TextUtils.isEmpty(lastId)) {
                                adapter.setNewData(null)
                            }
                        }
                        mainSwp.finishLoadMore()
                        mainSwp.finishRefresh()
                    }

                    override fun onFailed(failedMsg: String) {
                        mainSwp.finishLoadMore()
                        mainSwp.finishRefresh()
                    }
                },this)

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the cursor makes the next success call setNewData instead of addData.
        lastId = ""
        initNewsData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // lastId is kept, so the request carries the current cursor and the result is appended.
        initNewsData()
    }


}
