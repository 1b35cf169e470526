/*
 * Declares the Retrofit endpoints the app serves to the components. Each is a form-encoded POST
 * whose path is relative to the base URL of the instance RetrofitUtil builds, and each takes its
 * fields as one map. sessionParams builds the login fields that NewsComponentImpl and UserImpl put
 * into each of these maps before adding their own.
 */
package com.yk.banan.impl

import com.teltavia.basecomponet.dbclass.UserClass
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.LifeCall
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 壳为组件服务发的请求：与壳里同名接口（点赞、业务详情、用户信息、认证状态）相同的地址和参数，及关注
 */
interface ComponentServiceRequest {
    /**
     * The data type is Any, so callers read the reply's data without a fixed model.
     */
    @FormUrlEncoded
    @POST("doPraise.html")
    fun doPraise(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<Any>>

    /**
     * The entity is nullable in the response type, so a reply may carry no detail.
     */
    @FormUrlEncoded
    @POST("getBusinessDetail.html")
    fun getBusinessDetail(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<BusinessDetailEntity?>>

    @FormUrlEncoded
    @POST("achieveUser.html")
    fun achieveUser(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<UserClass>>

    @FormUrlEncoded
    @POST("getui.html")
    fun getUi(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<UserClass>>

    @FormUrlEncoded
    @POST("my/getAuthStatus.html")
    fun getAuthStatus(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<Any>>

    //data：是否已关注 userId
    @FormUrlEncoded
    @POST("moments/isMyFollow.html")
    fun isMyFollow(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<Any>>

    //type 1 关注 userId，2 取消关注
    @FormUrlEncoded
    @POST("moments/doFollow.html")
    fun doFollow(@FieldMap params: Map<String, String>): LifeCall<CustomResponse<Any>>
}

/** appId 与本机用户的 sessionId、token（未登录为空） */
internal fun sessionParams(): HashMap<String, String> {
    // Reads the stored user; with no user, both session fields are empty strings. A mutable
    // HashMap is returned so callers can add their own fields.
    val user = com.yk.banan.config.Configs.getUserInfo()
    return hashMapOf(
        "appId" to com.yk.banan.config.Configs.appId,
        "sessionId" to (user?.sessionId ?: ""),
        "token" to (user?.token ?: "")
    )
}
