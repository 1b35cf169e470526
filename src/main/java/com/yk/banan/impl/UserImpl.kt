/*
 * Implements the user component's service by forwarding to the app. Screens open from whichever
 * activity is on top. Data requests start from sessionParams and go through
 * ComponentServiceRequest, with the reply passed to the caller's HttpCallBack. Follow state and
 * follow changes use the moments endpoints; other user data uses the app's shared endpoints.
 */
package com.yk.banan.impl

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.teltavia.basecomponet.dbclass.UserClass
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.usercomponent.UserService
import com.yk.banan.common.UserIntegralSystem
import com.yk.banan.find.controller.activity.MyZoneActivity
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo
import com.yk.banan.util.BaseTools

/**
 * 壳对用户组件服务的实现：个人空间、浏览记录、用户信息、认证状态、积分弹窗都交给壳里做同样事的类和接口；
 * 关注与取消关注走 moments/isMyFollow.html、moments/doFollow.html。
 */
class UserImpl : UserService {

    override fun gotoMyZone(userId: String?) {
        val zone = MomentsParamsDataLisInfo()
        zone.userId = userId
        val activity = ActivityUtils.getTopActivity()
        // The zone screen gets its user from the "zoneparams" extra; a null userId is passed
        // through as it is.
        activity.startActivity(Intent(activity, MyZoneActivity::class.java).putExtra("zoneparams", zone))
    }

    override fun addViewCount(sourceId: String?, sourceType: String?, enterTime: String?, exitTime: String?, callBack: Any?) {
        // The visit is logged through BaseTools against the top activity, using the given enter
        // and exit times.
        BaseTools.getInstance().userVisitColumnLog(ActivityUtils.getTopActivity(), sourceId, sourceType, enterTime, exitTime)
    }

    override fun isMyFollow(userId: String, callBack: HttpCallBack<CustomResponse<Any>>) {
        val params = sessionParams()
        params["userId"] = userId
        // The reply's data says whether the current user follows userId.
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).isMyFollow(params).request(callBack)
    }

    override fun getAuthStatus(callBack: HttpCallBack<CustomResponse<Any>>) {
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).getAuthStatus(sessionParams()).request(callBack)
    }

    override fun getOtherUserZoneInfo(userId: String, callBack: HttpCallBack<CustomResponse<UserClass>>) {
        val params = sessionParams()
        params["userId"] = userId
        // Another user's zone info comes from achieveUser.html, with that user's id added to the
        // session fields.
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).achieveUser(params).request(callBack)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> doFollowOrNot(userId: String, type: String, callBack: HttpCallBack<CustomResponse<T>>) {
        val params = sessionParams()
        params["userId"] = userId
        // type is passed through unchanged to moments/doFollow.html.
        params["type"] = type
        // The cast only changes the compile-time type. The request always yields
        // CustomResponse<Any>, and T is erased, so nothing checks it at runtime.
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).doFollow(params).request(callBack as HttpCallBack<CustomResponse<Any>>)
    }

    override fun getUi(callBack: HttpCallBack<CustomResponse<UserClass>>) {
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).getUi(sessionParams()).request(callBack)
    }

    override fun showIntegralPop(msg: String, point: String) {
        val activity = ActivityUtils.getTopActivity()
        // The points dialog is built with the top activity's inflater and shows msg and point as
        // given.
        UserIntegralSystem.getInstance().createCustomDialog(activity.layoutInflater, activity, msg, point)
    }
}
