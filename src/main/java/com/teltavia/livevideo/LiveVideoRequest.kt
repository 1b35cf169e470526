/*
 * Declares the live-video HTTP endpoints as a Retrofit service interface. Retrofit builds an
 * implementation that turns each method into a POST to a relative .html path. Each method returns
 * a LifeCall wrapping a CustomResponse, and the payload type differs per endpoint. Most calls send
 * their arguments as form-encoded fields, one puts its argument into the URL path, and two take no
 * arguments. Nothing here holds state, so the order of calls is left to the callers, and values
 * such as lastId or lastReplyId are passed back in as plain strings.
 */
package com.teltavia.livevideo

import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.LifeCall
import com.teltavia.livevideo.dataclass.ChatRoomBean
import com.teltavia.livevideo.dataclass.FLoatListResponse
import com.teltavia.livevideo.dataclass.GiftListResponseBean
import com.teltavia.livevideo.dataclass.HostListBean
import com.teltavia.livevideo.dataclass.LiveExchangeRecordResponseBean
import com.teltavia.livevideo.dataclass.LiveRoomDataEntity
import com.teltavia.livevideo.dataclass.LiveRoomDetailReponse
import com.teltavia.livevideo.dataclass.LiveRoomEntity
import com.teltavia.livevideo.dataclass.LiveVideoShareBean
import com.teltavia.livevideo.dataclass.RedBaoListBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface LiveVideoRequest {

    //获取聊天室列表
    @FormUrlEncoded
    @POST("live/chat_room.html")
    fun getChatRoomData(@Field("infoClassifyId") infoClassifyId: String,
                        @Field("lastReplyId") lastReplyId: String,
                        @Field("lastCreateTime") lastCreateTime: String): LifeCall<CustomResponse<MutableList<ChatRoomBean>>>


    //获取直播间下方列表数据
    @FormUrlEncoded
    @POST("live/floating.html")
    fun getFloatList(@Field("infoClassifyId") infoClassifyId: String): LifeCall<CustomResponse<FLoatListResponse>>

    //获取礼物列表
    @POST("live/live_list.html")
    fun getGiftsList(): LifeCall<CustomResponse<GiftListResponseBean>>

    //获取主持人列表
    @FormUrlEncoded
    @POST("live/getHosts.html")
    fun getHosts(@Field("infoClassifyId") infoClassifyId: String
    ): LifeCall<CustomResponse<MutableList<HostListBean>>>

    //获取兑换记录列表
    @FormUrlEncoded
    @POST("live/live_records.html")
    fun getLiveExchangeRecordList(@Field("token") token: String, @Field("lastId") lastId: String?): LifeCall<CustomResponse<LiveExchangeRecordResponseBean>>

    //获取直播间列表数据
    @FormUrlEncoded
    @POST("live/live_room.html")
    fun getLiveRoomData(@Field("infoClassifyId") infoClassifyId: String,
                        @Field("lastReplyId") lastReplyId: String,
                        @Field("sort") sort: String,
                        @Field("lastId") lastId: String,
                        @Field("lastSortNo") lastSortNo: String,
                        @Field("lastCreateTime") lastCreateTime: String,
                        @Field("hostIds") hostIds: String): LifeCall<CustomResponse<MutableList<LiveRoomDataEntity>>>


    //获取直播间详情信息
    @POST("live/detail/{infoClassifyId}.html")
    fun getLiveRoomDetail(@Path("infoClassifyId") id: String,
    ): LifeCall<CustomResponse<LiveRoomEntity>>


    //直播间分享
    @FormUrlEncoded
    @POST("live/live_share.html")
    fun getLiveVideoShareDetail(@Field("infoClassifyId") infoClassifyId: String
    ): LifeCall<CustomResponse<LiveVideoShareBean>>

    //定时获取直播相关的信息
    @FormUrlEncoded
    @POST("live/get_live_infos.html")
    fun getLoopQueryInfo(@Field("sourceType") sourceType: String,
                         @Field("lastReplyId") lastReplyId: String,
                         @Field("classifyId") classifyId: String?,
                         @Field("sourceId") sourceId: String?
    ): LifeCall<CustomResponse<LiveRoomDetailReponse>>

    //获取红包列表
    @FormUrlEncoded
    @POST("live/getRedPacketList.html")
    fun getRedList(@Field("classifyId") classifyId: String): LifeCall<CustomResponse<MutableList<RedBaoListBean>>>

    //获取积分总数
    @POST("live/live_point.html")
    fun getTotalIntegral(): LifeCall<CustomResponse<String>>

    //打开红包
    @FormUrlEncoded
    @POST("live/live_redpacket/openRedpacket.html")
    fun openRedBao(@Field("liveDetailId") liveDetailId: String?): LifeCall<CustomResponse<RedBaoListBean>>

    //兑换礼物
    @FormUrlEncoded
    @POST("live/live_exchange.html")
    fun sendGift(@Field("informationId") informationId: String?,
                 @Field("giftId") giftId: String?,
                 @Field("sum") sum: String?,
                 @Field("titile") titile: String,
                 @Field("liveUserId") liveUserId: String?): LifeCall<CustomResponse<String>>


}
