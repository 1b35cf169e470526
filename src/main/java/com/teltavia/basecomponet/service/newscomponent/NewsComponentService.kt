/*
 * Contract that a news component implements: opening a comment box, liking an item, and fetching
 * share details for a business item. doNewsPraise is a suspend call whose Response may be null.
 * getBusinessDetail answers through an HttpCallBack instead, and its data may also be null.
 */
package com.teltavia.basecomponet.service.newscomponent

import android.app.Activity
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import retrofit2.Response

/**
 * 新闻组件服务：评论框、点赞、业务详情（分享信息）
 */
interface NewsComponentService {
    fun openCommentDialog(activity: Activity, isShowPic: Boolean, isShowLocation: Boolean, isShowAnonymous: Boolean,
                          sourceId: String, sourceType: String, columnsType: String, replyId: String,
                          passiveReplyId: String, passiveReplyName: String)

    suspend fun doNewsPraise(sourceId: String, sourceType: String, type: String, shareTitle: String,
                             isNeedLogin: Boolean): Response<CustomResponse<*>>?

    fun getBusinessDetail(type: String, id: String?, sourceType: String,
                          callBack: HttpCallBack<CustomResponse<BusinessDetailEntity?>>)
}
