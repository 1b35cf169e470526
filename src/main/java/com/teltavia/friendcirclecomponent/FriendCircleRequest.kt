package com.teltavia.friendcirclecomponent

import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.http.CustomListResponse
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.LifeCall
import com.teltavia.friendcirclecomponent.bean.CommentSaveDataClass
import com.teltavia.friendcirclecomponent.bean.CommentsDatasInfo
import com.teltavia.friendcirclecomponent.bean.FriendCircleListResponseBean
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.teltavia.friendcirclecomponent.bean.MomentsTopicDataClass
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 津友圈接口（与发现模块同一组 moments 接口）
 */
interface FriendCircleRequest {

    //动态列表：type a 全部 / u 某用户 / o 其他
    @FormUrlEncoded
    @POST("moments/getMoments.html")
    fun getRadioTvData(@Field("lastId") lastId: String,
                       @Field("userId") userId: String,
                       @Field("topicId") topicId: String = "",
                       @Field("lastBusinessValue") lastBusinessValue: String,
                       @Field("lastReplyCountValue") lastReplyCountValue: String,
                       @Field("type") type: String,
                       @Field("categoryCode") categoryCode: String,
                       @Field("isPrivate") isPrivate: String): LifeCall<CustomResponse<FriendCircleListResponseBean>>

    //动态的分享信息
    @FormUrlEncoded
    @POST("getBusinessDetail.html")
    fun getFriendCircleShareDetail(@Field("sourceId") id: String,
                                   @Field("sourceType") sourceType: String,
                                   @Field("columnsType") columnsType: String): LifeCall<CustomResponse<BusinessDetailEntity?>?>

    //动态详情
    @FormUrlEncoded
    @POST("moments/getMomentsDetail.html")
    fun getFriendCircleNewsDetail(@Field("id") id: String): LifeCall<CustomResponse<MomentsParamsDataLisInfo>>

    //动态的评论（分页）
    @FormUrlEncoded
    @POST("comments.html")
    fun getTieZiComments(@Field("sourceId") id: String,
                         @Field("sourceType") sourceType: String,
                         @Field("lastReplyId") lastReplyId: String): LifeCall<CustomResponse<CustomListResponse<CommentsDatasInfo>?>?>

    //发表评论
    @FormUrlEncoded
    @POST("commentSave.html")
    fun saveComment(@FieldMap map: Map<String, String>): LifeCall<CustomResponse<Any>>

    //发布动态
    @FormUrlEncoded
    @POST("moments/sendMomentsInfo.html")
    fun saveFriendTiezi(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): LifeCall<CustomResponse<Any>>

    //话题列表
    @FormUrlEncoded
    @POST("moments/getMomentsTopic.html")
    fun getTopicData(@FieldMap map: Map<String, String>): LifeCall<CustomResponse<MomentsTopicDataClass.DataInfo>>

    //个人空间封面
    @FormUrlEncoded
    @POST("moments/selectUserCover.html")
    fun getZoneCoverImg(@Field("userId") userId: String): Call<CustomResponse<String>>

    //上传个人空间封面（Base64 图片）
    @FormUrlEncoded
    @POST("moments/addUserCover.html")
    fun uploadZoneCover(@Field("imgUrl") base64: String): Call<CustomResponse<String>>

    //删除动态
    @FormUrlEncoded
    @POST("moments/delMomentsInfo.html")
    fun delFriendCircleItem(@Field("id") id: String): Call<CustomResponse<Any>>

    //点赞
    @FormUrlEncoded
    @POST("doPraise.html")
    fun doPraise(@FieldMap map: Map<String, String?>): Call<CustomResponse<CommentSaveDataClass>>

    //取消点赞
    @FormUrlEncoded
    @POST("cancelPraise.html")
    fun doCancelPraise(@FieldMap map: Map<String, String?>): Call<CustomResponse<CommentSaveDataClass>>
}
