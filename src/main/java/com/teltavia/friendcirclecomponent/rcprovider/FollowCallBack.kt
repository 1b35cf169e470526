/*
 * Redraws a follow icon once a follow or unfollow request succeeds. Type "1" loads the followed
 * drawable through Glide, and any other type loads the plain follow drawable.
 */
package com.teltavia.friendcirclecomponent.rcprovider

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.friendcirclecomponent.R
import retrofit2.Response

class FollowCallBack(
        private val type: String,
        private val subscribeImg: ImageView
) : HttpCallBack<CustomResponse<Any?>>() {
    override fun onSuccess(response: Response<CustomResponse<Any?>>) {
        Glide.with(subscribeImg)
                .load(   //状态 已关注 type 1  2取消
                        if (type == "1") {
                            R.drawable.icon_find_followed
                        } else {
                            R.drawable.icon_find_follow
                        }
                )
                .into(subscribeImg)
    }

    /**
     * Failures are ignored, so the icon keeps whatever image it showed before the request.
     */
    override fun onFailed(failedMsg: String?) {
    }
}
