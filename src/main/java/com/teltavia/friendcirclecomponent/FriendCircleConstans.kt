/*
 * Shared values for the friend-circle screens: numeric limits, follow type codes, and a rule page
 * URL that is rebuilt from the configured H5 base on each read.
 */
package com.teltavia.friendcirclecomponent

import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.service.usercomponent.UserService
import com.xiaojinzi.component.impl.service.ServiceManager

/**
 * 津友圈的常量与共用的接口实例
 */
object FriendCircleConstans {
    //列表中每条动态显示的评论数（10 为全部显示）
    const val MAX_COMMENT_COUNT_IN_LIST = 10

    //发布时录制视频的最长秒数
    const val PUBLISH_TIEZI_VIDEO_TIME_LIMIT = 15

    //关注 / 取消关注（doFollowOrNot 的 type）
    const val FOLLOW_ADD = "1"
    const val FOLLOW_CANCEL = "2"

    //投稿规则页面
    val squareRule: String
        get() = Configs.getH5Url() + "squareRule.html"

    /**
     * Created once on first access by RetrofitUtil; fCRequest returns this same object.
     */
    val FCRequest: FriendCircleRequest by lazy { RetrofitUtil.createRequest(FriendCircleRequest::class.java) }

    //同一实例的另一种写法（两种写法都有调用方）
    @get:JvmName("fCRequest")
    val fCRequest: FriendCircleRequest
        get() = FCRequest

    /**
     * Looked up through ServiceManager on each read; the type is nullable, so callers must check.
     */
    val userService: UserService?
        get() = ServiceManager.get(UserService::class.java)
}
