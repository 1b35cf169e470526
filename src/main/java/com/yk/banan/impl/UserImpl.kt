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
 * 壳对用户组件服务的实现：个人空间、浏览记录、用户信息、积分弹窗都交给壳里做同样事的类和接口；
 * 壳里没有关注与认证状态接口，这几项以失败回调。
 */
class UserImpl : UserService {

    override fun gotoMyZone(userId: String?) {
        val zone = MomentsParamsDataLisInfo()
        zone.userId = userId
        val activity = ActivityUtils.getTopActivity()
        activity.startActivity(Intent(activity, MyZoneActivity::class.java).putExtra("zoneparams", zone))
    }

    override fun addViewCount(sourceId: String?, sourceType: String?, enterTime: String?, exitTime: String?, callBack: Any?) {
        BaseTools.getInstance().userVisitColumnLog(ActivityUtils.getTopActivity(), sourceId, sourceType, enterTime, exitTime)
    }

    override fun isMyFollow(userId: String, callBack: HttpCallBack<CustomResponse<Any>>) {
        callBack.onFailed(UNSUPPORTED)
    }

    override fun getAuthStatus(callBack: HttpCallBack<CustomResponse<Any>>) {
        callBack.onFailed(UNSUPPORTED)
    }

    override fun getOtherUserZoneInfo(userId: String, callBack: HttpCallBack<CustomResponse<UserClass>>) {
        val params = sessionParams()
        params["userId"] = userId
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).achieveUser(params).request(callBack)
    }

    override fun <T> doFollowOrNot(userId: String, type: String, callBack: HttpCallBack<CustomResponse<T>>) {
        callBack.onFailed(UNSUPPORTED)
    }

    override fun getUi(callBack: HttpCallBack<CustomResponse<UserClass>>) {
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).getUi(sessionParams()).request(callBack)
    }

    override fun showIntegralPop(msg: String, point: String) {
        val activity = ActivityUtils.getTopActivity()
        UserIntegralSystem.getInstance().createCustomDialog(activity.layoutInflater, activity, msg, point)
    }

    private companion object {
        const val UNSUPPORTED = "暂不支持"
    }
}
