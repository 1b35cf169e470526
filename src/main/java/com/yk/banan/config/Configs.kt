/*
 * Holds the app's constants, preference and intent keys, user-facing messages, and the last
 * located position as mutable static fields. Helpers read the local user and the font setting
 * through UserDao and SettingDao on every call, using row 1 of each table. They turn these into
 * strings the web pages use: a session JSON, a JavaScript argument and a text-size script.
 */
package com.yk.banan.config

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.tencent.smtt.sdk.WebView
import com.yk.banan.application.XinhualongApplication
import com.yk.banan.dao.SettingDao
import com.yk.banan.dao.UserDao
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo
import com.yk.banan.dataclass.UserClass

/**
 * The app's constants, SharedPreferences keys, shared location state and the local user.
 */
object Configs {
    const val appId = "34"
    const val appName = "看巴南"

    //SharedPreferences 键
    const val PUSH_AUTHORIZE = "push_authorize"
    const val SHARE_AUTHORIZE = "share_authorize"
    const val LOCATION_AUTHORIZE = "location_authorize"
    const val KET_AGREE_PRIVACY = "key_agree_privacy"
    const val MEDIALSCROLL = "medialscroll"
    const val GET_UNREAD_PRAISE_COUNT_KEY = "get_unread_praise_count"
    const val UPDATE_PHOTO_NUM = "update_photo_num"

    //Intent 键与广播
    const val VIDEOTIME = "videoTime"
    const val POLITICS_VIEW_DETAIL = "com.yk.banan.politics_view_detail"

    //提示语
    const val INTENT_ERROR = "网络连接失败，请检查网络"
    const val NOREQUESTDATA = "获取数据失败"
    const val noDataInterface = "暂无数据"
    const val noMoreDataInterface = "没有更多数据了"
    const val NOTE_MSG = "暂无数据"
    const val COMMENT_FAIL = "评论失败"

    /** 服务端要求重新登录的返回码 */
    const val WANT_LOGIN_CODE = 999992

    /** 字号档位（设置表 fontsize 1..4）及对应的网页文字缩放百分比 */
    private val FONT_NAMES = arrayOf("小", "标准", "大", "特大")
    /**
     * Parallel to FONT_NAMES: a fontsize of n uses index n - 1, so fontsize 2 is "标准" at 100%.
     */
    private val FONT_ZOOMS = intArrayOf(85, 100, 115, 130)

    /** 来源类型：广告 */
    private const val SOURCE_TYPE_ADVER = "27"

    /**
     * Built once, when the object is first used, from the base component's URL.
     */
    @JvmField
    val shareImageUrl = com.teltavia.basecomponet.config.Configs.getURL() + "images/share_logo.png"

    //定位结果
    @JvmField var lat = ""
    @JvmField var lng = ""
    @JvmField var addrStr = ""
    @JvmField var city = ""
    @JvmField var location = ""
    @JvmField var place = ""

    @JvmField var sessionId = ""
    @JvmField var openId = ""
    /** 0 账号登录，其余为第三方登录方式 */
    @JvmField var APPSESSIONTOKEN_LOGIN_TYPE = 0
    /** 首页签到栏是否显示 */
    @JvmField var ISTHEFIRST = false
    /** 积分请求是否带 v=1 */
    @JvmField var ISADDPOINTS = true
    @JvmField var needGuideImage = true
    /** initStart.html 下发：1 显示首页广告 */
    @JvmField var isShowAdver = 0

    /** 本机用户（user 表第 1 行）；首次启动尚无此行时为空白用户（userVisit.html 的回复才建这一行） */
    @JvmStatic
    fun getUserInfo(): UserClass = UserDao(XinhualongApplication.getApp()).queryForId(1) ?: UserClass()

    /**
     * Reads the database on every access, like getUserInfo. The JvmName keeps its Java getter from
     * clashing with getUserInfo.
     */
    val userInfo @JvmName("userInfoProperty") get() = getUserInfo()

    @JvmStatic
    fun gotoLogin(activity: Activity) {
        // The login screen is named by a class-name string, so only that name ties this code to
        // it.
        activity.startActivity(Intent().setClassName(activity, "com.yk.banan.activity.firstpage.LoginActivity"))
    }

    /**
     * Null and unknown codes fall back to "内容", while "1" and "2" both map to "新闻".
     */
    @JvmStatic
    fun getSourceType(sourceType: String?): String = when (sourceType) {
        "1", "2" -> "新闻"
        "24" -> "商品"
        "25" -> "分享"
        else -> "内容"
    }

    @JvmStatic
    fun isAdver(info: NewListInfo): Boolean = SOURCE_TYPE_ADVER == info.sourceType

    /** 无图模式下专题页地址追加的参数 */
    @JvmStatic
    fun getNoImgStyle_Zhuanti(url: String): String = (if (url.contains("?")) "&" else "?") + "isNoPic=1"

    /** 网页取登录信息的 JSON：{"sessionId":..,"token":..} */
    @JvmStatic
    fun getSessionIdAndToken(context: Context): String {
        val user = UserDao(context).queryForId(1)
        // Without a user row both values are empty: {"sessionId":"","token":""}.
        return "{\"sessionId\":\"" + (user?.sessionId ?: "") + "\",\"token\":\"" + (user?.token ?: "") + "\"}"
    }

    /** 传给网页 JS 函数的参数：引号包起来的 getSessionIdAndToken */
    @JvmStatic
    fun getTokenParams(context: Context): String = " '" + getSessionIdAndToken(context) + "'"

    /** 按设置表的字号缩放网页文字 */
    @JvmStatic
    fun getWebViewFontSize(webView: WebView, context: Context) {
        // Example: fontsize 3 reads FONT_ZOOMS[2] = 115, and the page runs
        // webkitTextSizeAdjust='115%'.
        val zoom = FONT_ZOOMS[SettingDao(context).queryForId(1).fontsize - 1]
        webView.loadUrl("javascript:document.body.style.webkitTextSizeAdjust='$zoom%'")
    }

    /** 选字号：存入设置表并立即作用于网页 */
    @JvmStatic
    fun showFontSizeAlert(activity: Activity, webView: WebView) {
        val dao = SettingDao(activity)
        AlertDialog.Builder(activity).setTitle("字体设置")
            .setSingleChoiceItems(FONT_NAMES, dao.queryForId(1).fontsize - 1) { dialog, which ->
                val setting = dao.queryForId(1)
                // The dialog's which is 0-based while the stored fontsize is 1-based, hence the +
                // 1. The row is read again so other settings saved in the meantime are kept.
                setting.fontsize = which + 1
                dao.update(setting)
                // The new size is applied to the open page at once, before the dialog closes.
                getWebViewFontSize(webView, activity)
                dialog.dismiss()
            }.show()
    }
}
