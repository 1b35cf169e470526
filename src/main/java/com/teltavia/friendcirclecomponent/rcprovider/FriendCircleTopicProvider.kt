/*
 * Shows topics in a two-column grid inside a list row, through one adapter that every row this
 * provider binds shares. Topics are fetched from the server with fixed filter values; at most
 * topicLimitCount are kept, and a local "more" entry with its own icon and string resource is
 * appended. The result goes to mAdapter, and a non-empty dataList stops further requests.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.friendcirclecomponent.FriendCircleRequest
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.adapter.FriendCircleTopicRcAdapter
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import retrofit2.Response

class FriendCircleTopicProvider<T> : XHLBaseItemProvider<T>() {
    /**
     * Lazily created single adapter owned by the provider; each row reuses it, so the loaded
     * topics survive view recycling.
     */
    val mAdapter : FriendCircleTopicRcAdapter by lazy { FriendCircleTopicRcAdapter() }
    private val topicLimitCount = 3
    /**
     * Replaced on a successful response; once it is non-empty, convert stops requesting.
     */
    var dataList = mutableListOf<MomentsTopicDataClass.MomentsTopicDataListInfo>()

    override fun layoutId(): Int = R.layout.friend_circle_topic_layout

    override fun getItemViewType(): Int {
        return 20
    }

    override fun convert(helper: BaseViewHolder?, data: T) {
        super.convert(helper, data)
        // Every bind attaches the shared adapter, so a new row shows the topics already loaded.
        // dataList stays empty until a response with data arrives; each bind before that requests
        // again.
        helper?.getView<RecyclerView>(R.id.topicRc)?.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
        if (dataList.isEmpty()) {
            getTopicData()
        }
    }

    private fun getTopicData() {
        RetrofitUtil.createRequest(FriendCircleRequest::class.java)
            .getTopicData(
                hashMapOf<String, String>().apply {
                    put("configCommonTypeId", "")
                    put("name", "")
                    // Every paging and filter field is sent blank except useType "0" and order
                    // "c".
                    put("useType", "0")
                    put("order", "c")
                    put("lastId", "")
                    put("lastBusinessValue", "")
                }
            )
            .request(object : HttpCallBack<CustomResponse<MomentsTopicDataClass.DataInfo>>() {
                override fun onFailed(failedMsg: String?) {
                }

                override fun onSuccess(response: Response<CustomResponse<MomentsTopicDataClass.DataInfo>>?) {
                    // Only a response whose data and dataList are both non-null updates anything;
                    // otherwise dataList stays empty and the next bind requests again.
                    response!!.body()!!.data?.dataList?.apply {
                        dataList = this
                        if (dataList.size > topicLimitCount) {
                            // With 5 topics this keeps the first 3, and the "more" entry then
                            // makes 4 items in the grid.
                            dataList = dataList.subList(0, topicLimitCount)
                        }
                        // The extra entry has only an icon and a name set, no id.
                        val more = MomentsTopicDataClass.MomentsTopicDataListInfo()
                        more.icon = R.drawable.share_image_more_nor
                        more.name = StringUtils.getString(R.string.friend_circle_more_topic_str)
                        dataList.add(more)
                        mAdapter.setNewData(dataList)
                    }
                }
            }, context)
    }
}
