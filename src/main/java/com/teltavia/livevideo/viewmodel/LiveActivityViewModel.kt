/*
 * Holds the observable state of a live-video room screen and fills it from suspend calls to
 * Repository. getLiveRoomDetail loads liveRoomEntity and refreshes the status text, and doPraise
 * reads that entity's ids, so the detail should be loaded first. getLoopQueryInfo is called
 * repeatedly and sends cached lastHostId and lastReplyId cursors, appending each batch to the chat
 * and category lists. Some methods show a toast on a null response, and others do nothing.
 */
package com.teltavia.livevideo.viewmodel

import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt

import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.basecomponet.utils.showFailureToast
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.dataclass.FloatListEntity
import com.teltavia.livevideo.dataclass.GiftEntity
import com.teltavia.livevideo.dataclass.HostListBean
import com.teltavia.livevideo.dataclass.LiveRoomEntity
import com.teltavia.livevideo.dataclass.ReplyListBean

class LiveActivityViewModel() : BaseViewModel() {
    var redbaoCount: ObservableInt = ObservableInt(0)
    var groupIcon: ObservableField<String> = ObservableField("")
    var isShowLottieView= ObservableBoolean(true)
    val liveRoomEntity by lazy { ObservableField<LiveRoomEntity>(LiveRoomEntity()) }//直播房间信息
    val replyListForShow by lazy { ObservableArrayList<ReplyListBean>() }//直播聊天
    val hostListForShow by lazy { ObservableArrayList<HostListBean>() }//商品分类列表
    var hostListIdData = mutableListOf<String>()//商品分类列表id 跳转使用
    var giftsData = mutableListOf<GiftEntity>()//礼物列表
    var giftSendListData = mutableListOf<GiftEntity>()//赠送礼物记录
    /**
     * 浮窗显示
     */
    val isShowCartView= ObservableBoolean(false)
    /**
     * 浮窗广告
     */
    val floatListData = ObservableArrayList<FloatListEntity>()
    /**
     * 接口在请求时要求传入lastReplyId和lastHostId
     * 但由于返回的数据是可能是空的
     * 所以对这两个字段定义缓存值,以免接口返回为空时丢失数据
     */
    var lastReplyId: String=""
    var lastHostId: String=""

    /**
     * Starts at 5 and is replaced by the server's autoRefreshFrequency whenever the poll response
     * carries one.
     */
    var duration: Int=5
    /**
     * Once true, polling stops overwriting groupIcon.
     */
    var hasCancelFloatImg=false
    /**
     * 获取直播刷新
     */
    suspend fun getLoopQueryInfo(liveRoomId: String) {
        val response =
            Repository.getLoopQueryInfo(lastHostId, lastReplyId, liveRoomId)
        if (response != null) {
            if (response.isSuccess()) {
                response.body()?.data?.apply {
                    duration= autoRefreshFrequency?:duration
                    // The cursor is the first reply of this batch; an empty or null replyList
                    // keeps the previous cursor, so the next poll does not start over.
                    lastReplyId = replyList?.firstOrNull()?.id?:lastReplyId
                    // Inserting at size appends to the end; a null classifyList adds nothing.
                    hostListForShow.addAll(hostListForShow.size, classifyList?: emptyList())
                    // Read from the whole accumulated list, not only this batch: with ids a and b
                    // stored and c added, the cursor becomes c; an empty batch leaves it at b.
                    lastHostId= hostListForShow.lastOrNull()?.id?:lastHostId
                    replyListForShow.addAll(replyListForShow.size, replyList?: emptyList())
                    giftSendListData.addAll(giftRecordList?: emptyList())
                    redbaoCount.set(redPocketNumber?:redbaoCount.get())
                    if (!hasCancelFloatImg){
                        // Can set null when the response has no floating object.
                        groupIcon.set(floating?.groupIcon)
                    }
                }
            }
        } else {
            ToastUtils.showLong("接口请求失败了")
        }
    }

    /**
     * 获取商品信息
     */
    suspend fun getFloatList(id: String){
        val response = Repository.getFloatList(id)
        if (response != null) {
            val adverInfoList = if (response.isSuccess()) {
                response.body()?.data?.adverInfoList
            } else
                null
            // A failed response or a null list gives size 0, so the view is hidden, but
            // floatListData keeps its old entries.
            isShowCartView.set((adverInfoList?.size ?: 0)>0)
            if (isShowCartView.get()){
                floatListData.clear()
                // Reached only when adverInfoList from this same response body was non-empty.
                floatListData.addAll(response.body()!!.data!!.adverInfoList)
            }
        } else {
            ToastUtils.showLong("接口请求失败了")
        }
    }

    private var showStatusTv=ObservableField("")

    /**
     * Replaces the held instance, so getShowStatusTv writes into whichever field was set last.
     */
    fun setShowStatusTv(showStatusTv: ObservableField<String>) {
        this.showStatusTv = showStatusTv
    }

    fun getShowStatusTv(): ObservableField<String> {
        // A null or non-numeric status falls through to "--|".
        val status = when (liveRoomEntity.get()?.status?.toIntOrNull()) {
            1 -> "正在直播 |"
            0 -> "直播预告 |"
            2 -> "直播回顾 |"
            else -> "--|"
        }
        // Compares first, so observers are notified only when the text changes.
        if (showStatusTv.get() != status)
            showStatusTv.set(status)
        return showStatusTv
    }

    /**
     * 获取直播间详情
     */
    suspend fun getLiveRoomDetail(liveRoomId:String): Boolean{
        val response=Repository.getLiveRoomDetailData(liveRoomId)
        return if (response != null) {
            var isSuccess = false
            if (response.isSuccess()) {
                // let returns the non-null status field, so the failure toast runs only when data
                // is null.
                response.body()?.data?.let {
                    liveRoomEntity.set(it)
                    isSuccess = true
                    getShowStatusTv()
                }?:response.showFailureToast()
            }else{
                response.showFailureToast()
            }
            // True only for a successful response that has data.
            isSuccess&&response.body()?.data!=null
        }else{
            false
        }
    }

    /**
     * 获取礼物信息
     */
    suspend fun getGiftsList(){
        val response=Repository.getGiftsList()
        if (response!=null){
            if (response.isSuccess()){
                response.body()?.data?.pageResults?.let {  giftsList ->
                    if (giftsList.isNotEmpty()){
                        // An empty list leaves the previously loaded gifts in place.
                        giftsData=giftsList.toMutableList()
                    }
                }
            }
        }
    }

    suspend fun doPraise(type: String){
        // Falls back to empty strings when the room detail has not been loaded.
        val response=Repository.doPraise(sourceId = liveRoomEntity.get()?.informationId?:"",sourceType = liveRoomEntity.get()?.sourceType?:"",type = type)
        if (response!=null){
            if (response.isSuccess()){
                // Only type "1" marks the room as praised locally; other types leave the flag
                // unchanged.
                if (type=="1"){
                    liveRoomEntity.get()?.praised = true
                }
            }else{
                response.showFailureToast()
            }
        }
    }

    /**
     * 获取商品列表id
     */
    suspend fun getHosts() {
        val response=Repository.getHosts()
        if (response!=null){
            if (response.isSuccess()){
                response.body()?.data?.let {
                    response.body()?.data?.forEach {
                        // The list is never cleared, so repeated calls add duplicate ids; a null
                        // id is stored as an empty string.
                        hostListIdData.add(it.id?: "")
                    }
                }
            }
        }
    }

    fun doLogRequest(sourceId:String, sourceType: String, enterTime: String, exitTime: String){
        // Not suspending; the call's result is ignored.
        Repository.doLogRequest(sourceId, sourceType, enterTime, exitTime)
    }

}
