/*
 * Shows a live room's chat entries in a pull-to-refresh list and pages through them with a cursor
 * made of the last loaded entry's id and create time. initView sets up the adapter and listeners,
 * and loadData starts an automatic refresh. A refresh clears the cursor and replaces the list,
 * while a load-more keeps the cursor and appends. Each non-empty response moves the cursor to its
 * last entry, and endResponse stops both indicators after success or failure. A LOGIN_SUCCESS
 * event received through EventBus reloads the list.
 */
package com.teltavia.livevideo.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseRcAdapter
import com.teltavia.basecomponet.base.EventBusEntity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.utils.implActivity
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.livevideo.BaseLiveVideoComponentActivity
import com.teltavia.livevideo.LiveActivity
import com.teltavia.livevideo.LiveVideoRequest
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.dataclass.ChatRoomBean
import com.teltavia.livevideocomponent.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response

class ChatRoomFragment : BaseFragment(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Paging cursor: empty for the first page, then set from the last entry of each non-empty
     * response.
     */
    var lastReplyId = ""
    var lastCreateTime = ""
    /**
     * Read by the adapter on every row tap and by the comment background click.
     */
    var isAllowComment = false

    override fun getLayoutId(): Int = R.layout.fragment_chat_room_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy; afterLogin only receives events while registered.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        // Each open LiveActivity sets isAllowComment, true only when commentType is "0"; a null
        // room entity gives false, and with several open the last one in the list wins.
        ActivityUtils.getActivityList().forEach {
            if (it is LiveActivity){
                val liveRoomEntity = it.mainViewModel.liveRoomEntity.get()
                isAllowComment = liveRoomEntity?.commentType == "0"
            }
        }
        view?.run {

            // The adapter gets the root view for its context and this fragment for its scope,
            // removed flag and comment setting.
            ChatRoomAdapter(this,R.layout.live_video_chat_room_rc_item_layout,this@ChatRoomFragment)
                .bindToRecyclerView(findViewById(R.id.mainRc))

            findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.setOnRefreshListener(this@ChatRoomFragment)
            findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.setOnLoadMoreListener(this@ChatRoomFragment)

            setClickListener(findViewById(R.id.commentBg))
        }
    }

    override fun loadData() {
        // autoRefresh fires onRefresh after the configured delay, which clears the cursor and
        // fetches the first page.
        view?.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.autoRefresh(Configs.getAutoRefreshDelay())
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Identity comparison with the current root's commentBg view; requireView throws if the
        // view has been destroyed.
        if (v == requireView().findViewById<View>(R.id.commentBg)){
            (context?.implActivity as? BaseLiveVideoComponentActivity)?.showCommitCommentDialog(
                true, sourceId = Repository.debugLiveRoomId,
                sourceType = "1", isAllowToCommit = isAllowComment
            )
        }
    }

    private fun getChatRoomData(){

        RetrofitUtil.createRequest(LiveVideoRequest::class.java)
            .getChatRoomData(Repository.debugLiveRoomId,lastReplyId,lastCreateTime)
            .request(object : HttpCallBack<CustomResponse<out Any>>() {

                override fun onSuccess(response: Response<CustomResponse<out Any>>?) {

                    // The response can arrive after removal; returning here also skips
                    // endResponse.
                    if (isRemoved)
                        return

                    response?.run {
                        if (isSuccess()) {

                            (body()?.data as List<ChatRoomBean>?)?.run {
                                if (size > 0){
                                    val mAdapter = requireView().findViewById<RecyclerView>(R.id.mainRc)?.run {
                                        adapter
                                    } as BaseRcAdapter<ChatRoomBean, BaseViewHolder>

                                    // A non-blank cursor means this is a following page
                                    if (lastReplyId.isNotBlank()){
                                        mAdapter.addData(this)
                                    }else{
                                        mAdapter.setNewData(this)
                                    }

                                    // Must run after the add-or-replace choice, which reads the
                                    // old lastReplyId: a first page of 20 entries replaces the
                                    // list, then the cursor becomes the 20th entry's id and time,
                                    // so the next load-more appends.
                                    last().run {
                                        this@ChatRoomFragment.lastReplyId = id?:""
                                        lastCreateTime = createTime?:""
                                    }
                                }
                            }
                        }
                    }

                    // Reached for successful, unsuccessful and empty responses alike, so the
                    // indicator stops in each case unless the fragment was removed.
                    endResponse()
                }

                override fun onFailed(failedMsg: String?) {
                    endResponse()
                }
            }, requireContext())
    }

    /**
     * Stops both indicators, since one request method serves both refresh and load-more.
     */
    fun endResponse(){
        view?.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.finishLoadMore()
        view?.findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)?.finishRefresh()
    }

    /**
     * Clearing both cursor fields makes the next response replace the list instead of appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        lastReplyId = ""
        lastCreateTime = ""
        getChatRoomData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getChatRoomData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun afterLogin(eventBusEntity: EventBusEntity){
        // Only LOGIN_SUCCESS is handled; loadData reruns the auto refresh, so the list reloads
        // from the first page.
        when(eventBusEntity.key){
            "LOGIN_SUCCESS" -> {
                loadData()
            }
            else -> {}
        }
    }
}
