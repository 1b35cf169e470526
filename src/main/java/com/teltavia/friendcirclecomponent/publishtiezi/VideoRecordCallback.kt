/*
 * Receives the recorder page's result for PictureItemClickListener and feeds the recorded file
 * into the activity's video upload flow.
 */
package com.teltavia.friendcirclecomponent.publishtiezi

import android.content.Intent

import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

internal class VideoRecordCallback(private val activity: PublishFriendCircleTieziActivity) :
        BiCallback<Intent> {
        override fun onSuccess(result: RouterResult, t: Intent) {
            activity.showLoadingProgress("视频上传中")
            // Requires a filePath extra, since the !! throws without it; cancel and error leave
            // the activity unchanged.
            activity.videoNativePath = t.getStringExtra("filePath")!!
            activity.afterSelectVideo()
        }

        override fun onCancel(originalRequest: RouterRequest?) {
            //跳转页面没有成功
        }

        override fun onError(errorResult: RouterErrorResult) {
            //出现路由错误
        }

    }
