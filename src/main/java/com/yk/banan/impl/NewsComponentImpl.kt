/*
 * Implements the news component's service with the app's own classes: a comment box, a praise
 * request and a business-detail request. openCommentDialog packs the source and the reply target
 * into the data objects CommentBottomView takes. The two requests start from sessionParams and go
 * through ComponentServiceRequest, built by RetrofitUtil.
 */
package com.yk.banan.impl

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.yk.banan.dataclass.NewListItemDataClass
import com.yk.banan.dataclass.PushToControllerDataClass
import com.yk.banan.util.BaseTools
import com.yk.banan.view.CommentBottomView
import retrofit2.Response

/**
 * 壳对新闻组件服务的实现：评论框用壳的 CommentBottomView（commentSave.html），点赞、分享信息用壳的接口
 */
class NewsComponentImpl : NewsComponentService {

    override fun openCommentDialog(activity: Activity, isShowPic: Boolean, isShowLocation: Boolean, isShowAnonymous: Boolean,
                                   sourceId: String, sourceType: String, columnsType: String, replyId: String,
                                   passiveReplyId: String, passiveReplyName: String) {
        // The commented item is described only by its id, source type and column type; the other
        // NewListInfo fields keep their defaults.
        val info = NewListItemDataClass.NewListInfo()
        info.setId(sourceId)
        info.setSourceType(sourceType)
        info.columnsType = columnsType
        // par carries the reply ids and the replied-to name to callbackReplyComment.
        val reply = PushToControllerDataClass()
        reply.par = PushToControllerDataClass.ParInfo()
        reply.par.replyId = replyId
        reply.par.passiveReplyId = passiveReplyId
        reply.par.passiveReplyName = passiveReplyName
        CommentBottomView(activity, null).apply {
            setData(info, null, null, null)
            callbackReplyComment(reply)
        }
    }

    /**
     * 需要登录而未登录时打开登录页并返回 null
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun doNewsPraise(sourceId: String, sourceType: String, type: String, shareTitle: String,
                                      isNeedLogin: Boolean): Response<CustomResponse<*>>? {
        // The login check runs against the top activity. When login is required and missing, no
        // request is sent and null is returned.
        if (isNeedLogin && !BaseTools.getInstance().isLogin(ActivityUtils.getTopActivity())) return null
        val params = sessionParams()
        params["sourceId"] = sourceId
        params["sourceType"] = sourceType
        params["type"] = type
        params["title"] = shareTitle
        // Every praise is sent with a fixed "v" of "1".
        params["v"] = "1"
        // asyncRequest suspends until the reply arrives. The cast turns the Any-typed response
        // into the star-projected type the service declares, and it is unchecked.
        return RetrofitUtil.createRequest(ComponentServiceRequest::class.java).doPraise(params)
            .asyncRequest() as Response<CustomResponse<*>>?
    }

    override fun getBusinessDetail(type: String, id: String?, sourceType: String,
                                   callBack: HttpCallBack<CustomResponse<BusinessDetailEntity?>>) {
        val params = sessionParams()
        params["type"] = type
        // A null id is sent as an empty sourceId.
        params["sourceId"] = id ?: ""
        params["sourceType"] = sourceType
        RetrofitUtil.createRequest(ComponentServiceRequest::class.java).getBusinessDetail(params).request(callBack)
    }
}
