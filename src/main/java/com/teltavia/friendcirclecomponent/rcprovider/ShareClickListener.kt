/*
 * Opens the share dialog for a feed item. Once the provider's interaction check passes, it fetches
 * business detail for the item's id with source type "25". It then copies the returned share
 * title, description, image and per-channel URLs into a ShareDialogBean and hands that bean,
 * serialized to JSON, to the shell service's share dialog. The option view is made unclickable
 * while the request runs and clickable again whether the request succeeds or fails, so repeated
 * taps cannot start overlapping requests.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.oven.umengsharecomponent.entity.ShareDialogBean
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.xiaojinzi.component.impl.service.ServiceManager
import retrofit2.Response

class ShareClickListener(private val optionView: View, private val provider: FriendCircleBaseRcProvider<*>, private val entity: MomentsParamsDataLisInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        // When isAllowUserInteractive rejects the entity, the tap does nothing: no request is sent
        // and the option view keeps its clickable state.
        if (!provider.isAllowUserInteractive(entity)) {
            return
        } else {
            val service = ServiceManager.get(NewsComponentService::class.java)
            val shareBean = ShareDialogBean()
            optionView.isClickable = false
            service?.getBusinessDetail("0", entity.id, "25", object : HttpCallBack<CustomResponse<BusinessDetailEntity?>>() {
                override fun onFailed(failedMsg: String?) {
                    optionView.isClickable = true
                }

                override fun onSuccess(response: Response<CustomResponse<BusinessDetailEntity?>>) {
                    optionView.isClickable = true
                    // A response whose data is null re-enables the view but opens no dialog. The
                    // response body itself is required to be non-null here.
                    response.body()!!.data?.let {
                        shareBean.apply {
                            newsId = entity.id
                            shareTitle = it.shareTitle
                            shareUrl = it.shareUrl
                            shareImgUrl = it.shareImgUrl
                            shareDescription = it.shareDescription
                            shareUrlQQ = it.shareUrlQQ
                            shareUrlQzone = it.shareUrlQzone
                            shareUrlWx = it.shareUrlWx
                            shareUrlWxMoments = it.shareUrlWxMoments
                            shareUrlWeibo = it.shareUrlWeibo
                            // The source type matches the "25" sent with the request above.
                            sourceType = "25"
                        }
                        // The bean travels as a JSON string, and the second argument is passed as
                        // null.
                        ServiceManager.get(ShellService::class.java)?.openShareDialog(GsonUtils.toJson(shareBean), null)
                    }
                }
            })
        }
    }
}
