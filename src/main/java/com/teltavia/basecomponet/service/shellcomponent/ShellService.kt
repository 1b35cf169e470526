package com.teltavia.basecomponet.service.shellcomponent

import android.content.Intent
import android.support.v4.app.Fragment
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.entity.NewsEntity

/**
 * 外壳（主工程）向各组件提供的服务，实现为 com.yk.banan.impl.ShellImpl
 */
interface ShellService {
    fun getActivityUrl(): String
    fun getColunmsByParentCode(parentCode: String): String
    fun getX5Fragment(columnsInfo: ColumnsInfo): Fragment?
    fun getSceneryFragment(columnsInfo: ColumnsInfo): Fragment?
    fun getUserInfo(): String
    fun saveUser(userStr: String)
    fun openDefaultWebview(title: String, actUrl: String)
    fun newsItemJumpWithSourceType25(intent: Intent)
    fun newsItemJumpToH5(webparam: String, newsStr: String)
    fun gotoFriendCircleDetail(itemStr: String, index: Int)
    fun gotoFindBigPicActivity(arrayListStr: String, position: Int)
    fun gotoTopicDetailActivity(momentsDetailStr: String)
    fun toCommentListPage(columnsId: String, newsStr: String)
    fun getXCQRefreshImg(): String
    fun openShareDialog(shareBeansStr: String, shareItems: Array<CharSequence>?)
    fun clearShellDB()
    fun saveSignStatus(isSign: Boolean)
    fun getSignStatus(): Boolean
    fun newsToZhuanTi(columnsId: String, newentityStr: String, isHideComment: Boolean)
    fun gotoDYDetailActivity(datas: List<NewsEntity>, postion: Int, canScroll: Boolean)
    fun showIntergralDialog(msg: String, point: String)
}
