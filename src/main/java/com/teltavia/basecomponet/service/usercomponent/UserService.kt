/*
 * Contract for user-component calls: opening a user's zone, counting views, following, and reading
 * user and authentication data. Network lookups answer through an HttpCallBack carrying a
 * CustomResponse whose data type differs per call. addViewCount takes its callback as Any.
 */
package com.teltavia.basecomponet.service.usercomponent

import com.teltavia.basecomponet.dbclass.UserClass
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack

/**
 * 用户组件服务：个人空间、浏览计数、关注、认证状态、用户信息、积分弹窗
 */
interface UserService {
    fun gotoMyZone(userId: String?)
    fun addViewCount(sourceId: String?, sourceType: String?, enterTime: String?, exitTime: String?, callBack: Any?)
    fun isMyFollow(userId: String, callBack: HttpCallBack<CustomResponse<Any>>)
    fun getAuthStatus(callBack: HttpCallBack<CustomResponse<Any>>)
    fun getOtherUserZoneInfo(userId: String, callBack: HttpCallBack<CustomResponse<UserClass>>)
    fun <T> doFollowOrNot(userId: String, type: String, callBack: HttpCallBack<CustomResponse<T>>)
    fun getUi(callBack: HttpCallBack<CustomResponse<UserClass>>)
    fun showIntegralPop(msg: String, point: String)
}
