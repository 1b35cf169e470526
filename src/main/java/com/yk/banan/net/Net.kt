/*
 * Holds the app's server addresses in one singleton. A block that runs once, on first use, picks
 * the advert, volunteer and office-hall addresses by NET_ENVIRONMENT, while most endpoint
 * properties rebuild their address on every read by appending a path to URL or HTML5. URL and
 * HTML5 read from the imported Configs each time, so those getters follow whatever Configs
 * returns, whereas GET_ADVER_DATA and the two video addresses are fixed once when the object is
 * created. login builds request parameters for the login address.
 */
package com.yk.banan.net

import com.teltavia.basecomponet.config.Configs
import com.teltavia.privacypolicydialog.ConstantAddress
import com.yk.banan.http.HttpsUtils
import com.yk.banan.util.EncryptUtils

import java.security.NoSuchAlgorithmException
import java.util.TreeMap

import kotlin.jvm.JvmStatic

import org.xutils.http.RequestParams

object Net {
    /**
     * Read only by the init block below, which runs once when the object is first used. Reading or
     * setting this field from Java also triggers that first use, so a later assignment does not
     * re-select the addresses, and this initializer value decides the environment.
     */
    @JvmField
    var NET_ENVIRONMENT = 4
    /**
     * 操作url
     */
    var URL: String = ""
        get() = Configs.getURL()

    /**
     * H5地址
     */
    var HTML5: String = ""
        get() = Configs.getH5Url()

    /**
     * 广告url
     */
    var URL_ADVER = ""

    /**
     * 志愿者活动
     */
    @JvmField
    var ZHIYUANZHEURL = ""

    /**
     * 办事大厅
     */
    @JvmField
    var OFFICEHALL = ""

    /**
     * 需要拦截的授权页地址
     */
    @JvmField
    var INTERCEPTURL = "http://h5test.portal.example/auth2.html"

    @JvmField
    var INTERCEPTURL2 = "https://h5test.portal.example/auth2.html"

    @JvmField
    var INTERCEPTURL3 = "http://govykb.portal.example/auth2.html"

    @JvmField
    var INTERCEPTURL4 = "https://govykb.portal.example/auth2.html"

    @JvmField
    var INTERCEPTGETITEMID = "https://govykb.portal.example/getItemId.html"

    /**
     * 退出登录地址
     */
    @JvmField
    var OUTSIGNURL = "http://mixh5.portal.example:82/logout/"

    @JvmField
    var TEST_TOAST = false

    // 按运行环境选择服务地址
    init {
        // Values 1 to 4 are handled, and any other value leaves URL_ADVER, ZHIYUANZHEURL and
        // OFFICEHALL empty. The URL and HTML5 assignments here only fill backing fields, because
        // their getters return Configs.getURL() and Configs.getH5Url() and never read the stored
        // value.
        when (NET_ENVIRONMENT) {
            1 -> {
                URL = Configs.DEBUG_URL
                HTML5 = "http://192.168.6.136:8085/"
                URL_ADVER = "http://192.168.6.142:8081/"
                TEST_TOAST = true
                // The appId comes from com.yk.banan.config.Configs, a different class from the
                // imported Configs used for URL and HTML5.
                ZHIYUANZHEURL =
                    "http://192.168.6.141:8087/activity/index.html?appId=" + com.yk.banan.config.Configs.appId
                OFFICEHALL = "http://203.0.113.10:28095/"
            }
            2 -> {
                URL = Configs.READY_URL
                HTML5 = "http://h5.portal.example:81/"
                URL_ADVER = "https://readyssladver.portal.example/".toString()
                ZHIYUANZHEURL =
                    "http://voluweb.portal.example:81//activity/index.html?appId=" + com.yk.banan.config.Configs.appId
                OFFICEHALL = "http://203.0.113.10:28095/"
            }
            3 -> {
                URL = Configs.RELEASE_CANDIDATE_URL
                HTML5 = "https://h5zwyonline.portal.example/"
                URL_ADVER = "https://adver.portal.example/".toString()
                TEST_TOAST = false
                ZHIYUANZHEURL =
                    "http://voluweb.portal.example//activity/index.html?appId=" + com.yk.banan.config.Configs.appId
                OFFICEHALL = "http://ykbapi.portal.example/"
            }

            4 -> {
                URL = Configs.RELEASE_URL
                HTML5 = "https://h5.portal.example/"
                // Only this branch takes the advert address from Configs instead of a literal, and
                // GET_ADVER_DATA, declared after this block, captures whatever is set here.
                URL_ADVER = Configs.getAdverUrl()
                TEST_TOAST = false
                ZHIYUANZHEURL =
                    "http://voluweb.portal.example//activity/index.html?appId=" + com.yk.banan.config.Configs.appId
                OFFICEHALL = "http://ykbapi.portal.example/"
            }
        }
    }

    /**
     * 文章数据
     */
    var WEBURLNEWF2: String = ""
        get() {
            // Rebuilt on each read, so it follows the current Configs.getH5Url(). A value assigned
            // to this property is stored but never returned.
            return HTML5 + "wenzheng/list.html"
        }

    /**
     * 文章数据
     */

    var WEBURLF5 = "https://ly.news.example/wap/"


    /**
     * 区县联盟    url
     */
    var quxianlianmengUrl: String = ""
        get() {
            return HTML5 + "app/getApps.html?appId=" + com.yk.banan.config.Configs.appId
        }

    /**
     * 拼接接口地址
     */
    private fun splitJointUrl(addr: String): String {
        // This is plain concatenation with no slash handling, so URL must end with "/". If URL
        // were "x/", RPC would read "x/app/rpc.html".
        return URL + addr
    }

    /**
     * 业务支撑平台
     */
    var RPC: String = ""
    get() {
        // Like the mall, point and upload properties below, this getter calls splitJointUrl on
        // every read, so the result tracks any change in Configs.getURL().
        return splitJointUrl("app/rpc.html")
    }

    /**
     * 广告统计
     */
    @JvmField
    val GET_ADVER_DATA = URL_ADVER + "adver/permission/else/position.html"

    //----------------------------mall商城相关-------------------------//

    /**
     * 获取商城首页菜单
     */
    var MALL_SHOP_INDEX = ""

    get() {
    // Each mall getter returns its own path under "point/shop/", and the empty initializers are
    // never returned.
    return splitJointUrl("point/shop/index.html")
}

    /**
     * 商城更多接口
     */
    var MALL_GET_MORE_CATEGORY = ""

        get() {
            return splitJointUrl("point/shop/more.html")
        }

    /**
     * 展示上次的寄送信息接口
     */
    var MALL_GET_SELECT_ADDR = ""

        get() {
            return splitJointUrl("point/shop/selectAddr.html")
        }

    /**
     * 查询商品兑换记录接口
     */
    var MALL_GET_CONSUME_LOG = ""

        get() {
            return splitJointUrl("point/shop/consumeLog.html")
        }

    /**
     * 搜索商品接口
     */
    var MALL_SEARCH_GOODS = ""

        get() {
            return splitJointUrl("point/shop/search.html")
        }

    /**
     * 兑换商品接口
     */
    var MALL_PROMPTLY_CONSUME = ""

        get() {
            return splitJointUrl("point/shop/promptlyConsume.html")
        }

    /**
     * 确认兑换接口
     */
    var MALL_CONFIRM_CONSUME = ""

        get() {
            return splitJointUrl("point/shop/confirmConsume.html")
        }

    /**
     * 获取地址地区接口
     */
    var MALL_GET_ADDR_REGID = ""

        get() {
            return splitJointUrl("point/shop/regin.html")
        }

    /**
     * 保存新的地址信息接口
     */
    var MALL_SAVE_ADDR = ""

        get() {
            return splitJointUrl("point/shop/saveAddr.html")
        }

    /**
     * 地址设为默认地址接口
     */
    var MALL_SET_DEFAULT_ADDR = ""

        get() {
            return splitJointUrl("point/shop/isDefaults.html")
        }

    /**
     * 删除地址接口
     */
    var MALL_REMOVE_ADDR = ""

        get() {
            return splitJointUrl("point/shop/removeAddr.html")
        }

    /**
     * 请求商城说明接口
     */
    var MALL_MAIN_INFO = ""

        get() {
            return splitJointUrl("point/shop/explain.html")
        }

    /**
     * 获取用户积分接口
     */
    var MALL_GET_USER_POINT = ""

        get() {
            return splitJointUrl("point/shop/getUserPoint.html")
        }
    //----------------------------积分消息相关-------------------------//
    /**
     * 获取积分消息详情列表
     */
    var GET_POINT_MESSAGE = ""

        get() {
            // Point messages use "point/task/" rather than the shop path.
            return splitJointUrl("point/task/message.html")
        } //----------------------------文件上传-------------------------//
    /**
     * 用户上传文件接口
     */
    var GET_USER_UPLOAD = ""

        get() {
            // The upload path "s/file/" is also resolved against URL on each read.
            return splitJointUrl("s/file/userUpload.html")
        }

    //隐私政策
    @JvmField
    val PRIVACY_URL = ConstantAddress.PRIVACY_URL

    //用户协议
    @JvmField
    val USER_PROTOCOL_URL = ConstantAddress.USER_PROTOCOL_URL

    //-----------------------------短视频相关接口-----------------------//
    /**
     * 获取视频信息
     */
    val GET_VIDEO_INFOLIST = splitJointUrl("video/getVideoInfoList.html")

    /**
     * 保存视频信息
     */
    val SAVE_VIDEO_INFOLIST = splitJointUrl("video/saveVideoInfo.html")

    /**
     * Static for Java callers; the nullable map is passed unchanged to EncryptUtils.
     */
    @JvmStatic
    fun login(map: TreeMap<String, Any>?): RequestParams? {
        // Starts as null, so the method returns null when getMD5 throws before any assignment.
        var requestParams: RequestParams? = null
        try {
            // Builds the login address by appending "/login.html" to URL directly, not through
            // splitJointUrl, and passes the key-sorted TreeMap to EncryptUtils.getMD5 to produce
            // the RequestParams.
            requestParams = EncryptUtils.getInstance().getMD5(map, URL + "/login.html")
            // If this HTTPS setup step throws, the params from the previous line are returned.
            requestParams = HttpsUtils.setXtuilsHttps(requestParams)
        } catch (e: NoSuchAlgorithmException) {
            // Only NoSuchAlgorithmException is caught, and it is only printed; other exceptions
            // reach the caller.
            e.printStackTrace()
        }

        // Callers must handle a null result.
        return requestParams
    }
}
