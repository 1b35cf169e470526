package com.teltavia.livevideo

import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.xiaojinzi.component.impl.service.ServiceManager

abstract class BaseLiveVideoComponentActivity : BaseActivity(){

    /**
     * 评论
     * @param isShowPic 是否显示图片
     * @param isShowLocation 是否显示工作圈标签去除->是否显示定位
     * @param isShowAnonymous 是否显示匿名选项
     * @param sourceId 源Id 传文章id
     * @param sourceType 类型传 1 subscribe_id 订阅号id 2 包含我的分享 我的收藏 订阅号文章评论英文逗号拼接
     * @param columnsType
     * @param replyId 回复Id
     * @param passiveReplyId 被回复Id
     * @param isAllowToCommit 是否允许提交  直播主播关闭评论   (允许:true  不允许:false)
     */
    fun showCommitCommentDialog(isShowPic:Boolean = false, isShowLocation:Boolean = false, isShowAnonymous:Boolean = false,sourceId:String,sourceType:String="1",columnsType: String ="",
                                replyId:String="",passiveReplyId:String="",passiveReplyName:String="",isAllowToCommit:Boolean=false){
        // The default is false, so callers must pass true explicitly. Otherwise only the
        // closed-comments toast is shown.
        if (isAllowToCommit) {
            // If the news component service is not registered, the safe call does nothing and no
            // dialog opens. passiveReplyName is passed on unchanged.
            ServiceManager.get(NewsComponentService::class.java)?.openCommentDialog(this, isShowPic,isShowLocation,isShowAnonymous,sourceId,sourceType,columnsType,replyId,passiveReplyId,passiveReplyName)
        } else {
            ToastUtils.showLong("主播已关闭评论")
        }
    }
}
