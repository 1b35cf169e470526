/*
 * Implements the shell service that other components call with JSON strings. User data is
 * converted to and from UserClass with Gson. Most navigation methods decode their JSON with
 * GsonUtils, put the result into an Intent as a Serializable extra, and start an activity from
 * whichever activity ActivityUtils reports on top. Several members return empty strings, null or
 * false, or do nothing. clearShellDB removes stored columns, app entries and the user record.
 */
package com.yk.banan.impl

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teltavia.basecomponet.entity.ColumnsInfo
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.yk.banan.activity.NewCommentActivity
import com.yk.banan.config.Configs
import com.yk.banan.dao.UserDao
import com.yk.banan.dataclass.AppClass
import com.yk.banan.dataclass.GetColumnRequestDataClass
import com.yk.banan.dataclass.NewListItemDataClass
import com.yk.banan.dataclass.ShareDialogBean
import com.yk.banan.dataclass.UserClass
import com.yk.banan.db.DatabaseHelper
import com.yk.banan.find.controller.activity.FindBigPicActivity
import com.yk.banan.find.controller.activity.MomentsDetailActivity
import com.yk.banan.find.controller.activity.TopicDetailActivity
import com.yk.banan.find.dataclass.FindListPicDataClass
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo
import com.yk.banan.find.dataclass.MomentsTopicDataClass
import com.yk.banan.util.BaseTools
import com.yk.banan.webview.model.IntentManager
import com.yk.banan.webview.model.WebViewIntentParam

class ShellImpl : ShellService {

    //外壳地址
    override fun getActivityUrl(): String = ""

    /**
     *  获取顶级栏目
     */
    override fun getColunmsByParentCode(parentCode: String): String = ""

    /**
     *不同栏目interface显示    外壳
     * */
    override fun getX5Fragment(columnsInfo: ColumnsInfo): Fragment? = null

    //场景需要实现的接口
    override fun getSceneryFragment(columnsInfo: ColumnsInfo): Fragment? = null
    //获取用户信息
    override fun getUserInfo(): String {
        // Gson turns a null user into the JSON text "null" rather than failing.
        val userinfo = Configs.getUserInfo()
        return Gson().toJson(userinfo)
    }

    override fun saveUser(userStr: String) {
        // Gson returns null for empty input, so the null check then skips the database update;
        // malformed JSON throws instead.
        val userClass = Gson().fromJson(userStr,UserClass::class.java)
        if(userClass!=null){
            UserDao(Utils.getApp()).update(userClass)
        }
    }

    /**
     * 跳转到平台默认webview界面
     * title：页面Title
     * actUrl：加载的url地址
     */
    override fun openDefaultWebview(title: String, actUrl: String) {
        // Shows the top bar with the given title but hides its more button and the bottom bar; the
        // URL is wrapped by setInfoUrl before it reaches the X5 web view.
        val param = WebViewIntentParam()
        param.isHideBottom = true
        param.isHideTop = false
        param.isHideTopMore = true
        param.titleTop = title
        IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(), param, IntentManager.setInfoUrl(actUrl))
    }

    /**
     * 朋友圈、评论、分享、点赞
     */
    override fun newsItemJumpWithSourceType25(intent: Intent){
        // Reuses the caller's Intent and only retargets it at MomentsDetailActivity, so any data
        // for that screen must already be in the caller's extras.
        intent.setClass(ActivityUtils.getTopActivity(),MomentsDetailActivity::class.java )
        ActivityUtils.getTopActivity().startActivity(intent)
    }

    /**
     * 公众号跳转H5详情
     *
     * @param webparam  Json
     * @param newsStr  Json
     * @return Unit
     */
    override fun newsItemJumpToH5(webparam: String, newsStr: String) {
        // If either JSON string is empty, the method returns silently, with no toast.
        if(ObjectUtils.isEmpty(webparam) || ObjectUtils.isEmpty(newsStr)){
            return
        }
        val param = GsonUtils.fromJson(webparam,WebViewIntentParam::class.java)
        val info = GsonUtils.fromJson(newsStr,NewListItemDataClass.NewListInfo::class.java)

        // A missing or blank URL stops the jump and shows a toast instead of opening an empty
        // page.
        if(info.url == null || info.url.isBlank()){
            ToastUtils.showLong("新闻地址为空")
            return
        }
        IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(), param, info)
    }

    override fun gotoFriendCircleDetail(itemStr: String, index:Int) {
        if(ObjectUtils.isEmpty(itemStr)){
            return
        }
        // The let skips navigation when decoding yields null; otherwise index goes in as
        // friendCircleItemIndex and the item as the gotomomentsdetail extra.
        val listInfo = GsonUtils.fromJson(itemStr,MomentsParamsDataLisInfo::class.java)
        listInfo?.let {
            val currentActivity = ActivityUtils.getTopActivity()
            val intent = Intent(currentActivity,MomentsDetailActivity::class.java)
            intent.putExtra("friendCircleItemIndex",index)
            val bundle = Bundle()
            bundle.putSerializable("gotomomentsdetail",it)
            intent.putExtras(bundle)
            currentActivity.startActivity(intent)
        }
    }


    override fun gotoFindBigPicActivity(arrayListStr: String,position: Int) {
        // The anonymous TypeToken keeps the ArrayList element type, so Gson builds
        // FindListPicDataClass objects rather than generic maps.
        val glidepics =  object : TypeToken<ArrayList<FindListPicDataClass>>() {}.type
        val pictures = GsonUtils.fromJson<ArrayList<FindListPicDataClass>>(arrayListStr,glidepics)
        //图片大图预览
        val intentpic = Intent(ActivityUtils.getTopActivity(), FindBigPicActivity::class.java)
        val bundlepic = Bundle()
        // position is passed as indexStart, together with fixed fromActivtiy and savedetail
        // values; these key names must match what the receiving activity reads.
        intentpic.putExtra("fromActivtiy","findlistadapter")
        intentpic.putExtra("indexStart",position)
        intentpic.putExtra("savedetail","00")
        bundlepic.putSerializable("findbigpicture",pictures)
        intentpic.putExtras(bundlepic)
        ActivityUtils.getTopActivity().startActivity(intentpic)
    }

    override fun gotoTopicDetailActivity(momentsDetailStr: String) {
        val dataClass = GsonUtils.fromJson(momentsDetailStr,MomentsTopicDataClass.MomentsTopicDataListInfo::class.java)
        // The top activity is fetched even when decoding fails; only a non-null topic opens
        // TopicDetailActivity under the gototopicdetail key.
        val topActivity = ActivityUtils.getTopActivity()
        dataClass?.let {
            val intent = Intent(topActivity,TopicDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("gototopicdetail",dataClass)
            intent.putExtras(bundle)
            topActivity.startActivity(intent)
        }
    }

    /**
     *
     * @param columnsId String
     * @param newsStr String
     */
    override fun toCommentListPage(columnsId: String, newsStr: String) {
        // Unlike the other navigators, this method does not check the news JSON for emptiness; the
        // decoded result is put as newscontent, beside columnsId.
        val intent = Intent(ActivityUtils.getTopActivity(), NewCommentActivity::class.java)
        intent.putExtra("columnsId", columnsId)
        val bundle = Bundle()
        bundle.putSerializable("newscontent",  GsonUtils.fromJson(newsStr,NewListItemDataClass.NewListInfo::class.java))
        intent.putExtras(bundle)
        ActivityUtils.getTopActivity().startActivity(intent)
    }
    //获取小成球ICON
    override fun getXCQRefreshImg() = ""

    //打开分享弹窗
    override fun openShareDialog(shareBeansStr: String, shareItems: Array<CharSequence>?) {
        // Only the decoded ShareDialogBean and the top activity reach BaseTools; shareItems is not
        // passed on, and the remaining arguments are null or zero.
        val shareBeans =  GsonUtils.fromJson(shareBeansStr,ShareDialogBean::class.java)
       BaseTools.getInstance().openShareDialog(ActivityUtils.getTopActivity(), null, null, shareBeans, null, 0, null, null, null)
    }

    //账号退出清除数据库
    override fun clearShellDB() {
        //栏目信息
        val columnsDao = DatabaseHelper.getHelper(Utils.getApp()).getDao(GetColumnRequestDataClass.ColumnsInfo::class.java)
        // Rows are deleted one by one from the queried list; if the as? cast yields null, the loop
        // is skipped.
        columnsDao?.let {
            val all = it.queryForAll() as? MutableCollection<GetColumnRequestDataClass.ColumnsInfo>
            if (all != null) {
                for (c in all) {
                    it.delete(c)
                }
            }
        }
        //小秘书信息
        val xmsDao = DatabaseHelper.getHelper(Utils.getApp()).getDao(AppClass::class.java)
        // Stored AppClass entries are removed with the same row-by-row delete.
        xmsDao?.let {
            val all = it.queryForAll() as? MutableCollection<AppClass>
            if (all != null) {
                for (c in all) {
                    it.delete(c)
                }
            }
        }
        //用户信息
        val userDao = UserDao(Utils.getApp())
        // Only the first stored user row, or null when the table is empty, is handed to delete.
        userDao.delete(userDao.queryForAll().firstOrNull())
    }
    /**
     * Sign status is not kept: saving does nothing and reading always returns false.
     */
    override fun saveSignStatus(isSign: Boolean) {}
    override fun getSignStatus(): Boolean =false

    /**
     * This method and the next two have empty bodies, so calls to them have no effect here.
     */
    override fun newsToZhuanTi(columnsId: String, newentityStr: String, isHideComment: Boolean) {

    }
    override fun gotoDYDetailActivity(datas: List<NewsEntity>, postion: Int, canScroll: Boolean) {

    }

    /*
     * 积分弹窗
     */
    override fun showIntergralDialog(msg: String, point: String) {

    }
}
