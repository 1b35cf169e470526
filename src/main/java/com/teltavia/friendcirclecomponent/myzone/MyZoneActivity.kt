/*
 * Shows a user's zone screen: a cover image, avatar, nickname, follow button and verification
 * badge above a two-tab pager holding the user's feed and card videos. onCreate reads the zone
 * owner's id from the intent, then builds the pager, the header views and the cover. onResume
 * refreshes the verification status for one's own zone, or the follow status for another user's
 * zone. Follow state lives in followStatus and drives the subscribe icon through setFollowStatus;
 * verification state lives in isAuthentication and is drawn by showAuthViewStatus, which edits the
 * ConstraintSet cloned from the container in initView. Tapping one's own cover opens a dialog to
 * pick a photo, which is Base64-encoded and uploaded as the new cover.
 */
package com.teltavia.friendcirclecomponent.myzone

import android.graphics.Bitmap
import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.base.FragmentViewPagerAdapter
import com.teltavia.basecomponet.config.GlideEngine
import com.teltavia.livevideo.customview.DialogView
import com.teltavia.basecomponet.dbclass.UserClass
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.friendcirclecomponent.FriendCircleConstans
import com.teltavia.friendcirclecomponent.FriendCircleFragment
import com.teltavia.friendcirclecomponent.R
import com.teltavia.friendcirclecomponent.bean.MomentsParamsDataLisInfo
import com.xiaojinzi.component.impl.Router

import java.io.ByteArrayOutputStream
import java.util.ArrayList

import kotlinx.android.synthetic.main.my_zone_activity_layout.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

class MyZoneActivity : BaseActivity() {
    /**
     * Moments parameters read by isCurrentuser and getUiCallBack. While this is null,
     * isCurrentuser sets checkmyself to true for one's own zone when a user id is stored, and
     * getUiCallBack sets it to false.
     */
    private var mMomentsParamsDataLisInfo: MomentsParamsDataLisInfo? = null

    /**
     * Whether the zone being viewed is judged to be the signed-in user's; written by isCurrentuser
     * and getUiCallBack.
     */
    private var checkmyself = false
    private lateinit var mVPAdapter: FragmentViewPagerAdapter
    /**
     * Zone owner's id from the "zoneparams" extra; it stays empty when the extra is missing. It is
     * compared with the stored user's id throughout to choose between own-zone and other-user
     * behavior.
     */
    private var userId = ""
    /**
     * Passed to the card video route as videoSourceType. It becomes "2" when no owner id was
     * passed and "3" when one was, so both branches in onCreate replace the default "1".
     */
    private var type = "1"
    private val newsFragments = ArrayList<Fragment>()
    /**
     * Tab titles for the pages built in initVpTab, in the same order as newsFragments.
     */
    private val titleArr = arrayOf("动态", "视频")
    private var choosePicDialog: DialogView? = null
    /**
     * Inflated cover-picker view; onClick matches taps against its choosePicView and cancelView
     * children.
     */
    private var popView: View? = null
    /**
     * Page to open first, taken from the "currentVpItemIndex" extra; 0 by default.
     */
    private var currentItemPosition = 0
    /**
     * Working copy of the container's constraints, cloned in initView. showAuthViewStatus edits
     * this copy and reapplies it, so each call starts from the layout left by the previous call.
     */
    private val authSet = ConstraintSet()
    /**
     * "0" shows the subscribe icon and "1" the subscribed icon; any other value hides the icon
     * (see setFollowStatus).
     */
    private var followStatus = "0"
    /**
     * True once the verification code is 0, 3 or 7; decides which page a tap on authenticationImg
     * opens.
     */
    private var isAuthentication = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_zone_activity_layout)
        //备注：如果不传动态发布者的id的话，那么跳转过来的intent里面的值就为空，
        if (ObjectUtils.isEmpty(intent.getStringExtra("zoneparams"))) {
            type = "2"
        } else {
            userId = intent.getStringExtra("zoneparams")
            type = "3"
        }
        currentItemPosition = intent.getIntExtra("currentVpItemIndex", 0)
        // The pager is set up first, then the header views. initView clones the container's
        // constraints, and that clone must exist before any auth callback calls
        // showAuthViewStatus.
        initVpTab()
        initView()
        getCoverData()
    }

    override fun onResume() {
        super.onResume()

        // Checked again on each resume, so a verification change made while this screen was in the
        // background shows on return.
        getAuthStatus()

        // Only another user's zone has a follow state; on one's own zone the subscribe icon stays
        // hidden by initView.
        if (userId != UserUtils.getUserInfo().userId && UserUtils.isLogin()) {
            isMyFollowRequest()
        }
    }

    /**
     * 判断是否已经关注
     */
    private fun isMyFollowRequest() {
        // Maps the Boolean in data to followStatus: true gives "1" and false gives "0". Null data
        // or a failed call also gives "0", and the icon is redrawn in every case.
        FriendCircleConstans.userService?.isMyFollow(userId, object : HttpCallBack<CustomResponse<Any>>() {
            override fun onSuccess(response: Response<CustomResponse<Any>>?) {
                if (response!!.body()!!.data != null) {
                    followStatus = if (response.body()?.data as Boolean) "1" else "0"
                } else {
                    followStatus = "0"
                }
                setFollowStatus()
            }

            override fun onFailed(failedMsg: String?) {
                followStatus = "0"
                setFollowStatus()
            }
        })
    }

    /**
     * Asks the server for the signed-in user's verification code, but only when logged in and
     * viewing one's own zone. Another user's code comes from getOtherUserZoneInfo instead. A
     * failed call counts as not verified.
     */
    private fun getAuthStatus() {
        if (UserUtils.isLogin()) {
            if (userId == UserUtils.getUserInfo().userId) {
                FriendCircleConstans.userService?.getAuthStatus(object : HttpCallBack<CustomResponse<Any>>() {
                    override fun onSuccess(response: Response<CustomResponse<Any>>?) {
                        setAuthStatueByCode(response!!.body()!!.code)
                    }

                    override fun onFailed(failedMsg: String?) {
                        isAuthentication = false
                        showAuthViewStatus(isAuthentication)
                    }
                })
            }
        }
    }

    /**
     * Codes 0, 3 and 7 mark the user as verified and code 1 as unverified. Any other code, for
     * example 5, leaves isAuthentication and the layout unchanged.
     */
    private fun setAuthStatueByCode(code: Int) {
        when (code) {
            0, 3, 7 -> {
                isAuthentication = true
                showAuthViewStatus(isAuthentication)
            }
            1 -> {
                isAuthentication = false
                showAuthViewStatus(isAuthentication)
            }
        }
    }

    /**
     * Loads the owner's cover URL into zoneBgImg, with my_zone_bg as the placeholder. Null data or
     * a failed call leaves whatever the image already shows.
     */
    private fun getCoverData() {
        RetrofitUtil.post(
                FriendCircleConstans.FCRequest.getZoneCoverImg(userId),
                object : HttpCallBack<CustomResponse<String>>() {

                    override fun onSuccess(response: Response<CustomResponse<String>>?) {
                        if (response!!.body()!!.data != null) {
                            Glide.with(this@MyZoneActivity)
                                    .load(response.body()?.data)
                                    .apply(RequestOptions.placeholderOf(R.drawable.my_zone_bg))
                                    .into(zoneBgImg)
                        }
                    }

                    override fun onFailed(failedMsg: String?) {
                    }
                }
        )
    }

    private fun initView() {
        // followStatus starts at "0", so the subscribe icon shows until isMyFollowRequest answers,
        // unless the own-zone branch below hides it.
        setFollowStatus()
        setClickListeners(authenticationImg, subscribeImg, zoneBgImg)
        //修改备注：判断当前点进来的用户是不是自己
        if (userId == UserUtils.getUserInfo().userId) {
            val mUI = UserUtils.getUserInfo()
            // Falls back to a single space when no user is stored or the stored user is marked as
            // logged out.
            nameTv.text = if (mUI == null || mUI.is_login == 0) {
                " "
            } else {
                mUI.nickname
            }
            // On one's own zone there is nobody to follow, so the subscribe icon is hidden.
            subscribeImg.visibility = View.GONE
            Glide.with(this@MyZoneActivity)
                    .load(mUI.img_url)
                    .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                    .into(headImg)
        } else {
            // Another user's name, avatar and verification state come from the server.
            getOtherUserZoneInfo()
        }

        // Snapshot of the current constraints; showAuthViewStatus changes this copy rather than
        // the live layout.
        authSet.clone(container)
    }

    private fun setFollowStatus() {
        when (followStatus) {
            "0" -> {
                subscribeImg.visibility = View.VISIBLE
                Glide
                        .with(subscribeImg)
                        .load(R.drawable.subscribe)
                        .into(subscribeImg)
            }
            "1" -> {
                subscribeImg.visibility = View.VISIBLE
                Glide
                        .with(subscribeImg)
                        .load(R.drawable.subscribed)
                        .into(subscribeImg)
            }
            else -> {
                subscribeImg.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the name and avatar from the returned user and passes its authStatus to
     * setAuthStatueByCode, so the badge layout for other users is drawn from this reply alone. A
     * failed call leaves the header unchanged.
     */
    private fun getOtherUserZoneInfo() {
        FriendCircleConstans.userService?.getOtherUserZoneInfo(userId, object : HttpCallBack<CustomResponse<UserClass>>() {
            override fun onSuccess(response: Response<CustomResponse<UserClass>>?) {
                if (response!!.body()!!.data != null) {
                    val userInfo = response.body()?.data
                    if (userInfo != null) {
                        nameTv.text = userInfo.nickName

                        Glide.with(this@MyZoneActivity)
                                .load(userInfo.avatar)
                                .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                                .into(headImg)

                        setAuthStatueByCode(userInfo.authStatus)
                    }
                }
            }

            override fun onFailed(failedMsg: String?) {
            }
        })
    }

    private fun initVpTab() {
        // The feed fragment gets "u" for one's own zone and "o" for anyone else's.
        newsFragments.add(
                FriendCircleFragment.newInstance(
                        userId, false, false, false,
                        if (userId == UserUtils.getUserInfo().userId) "u" else "o"
                )
        )

        // Built through the router by name. navigate can return null, and then only the feed page
        // is added.
        val cardVideoFragment: Fragment? = Router
                .with("卡片视频页面")
                .putInt("type", 1)
                .putInt("itemLayoutRes", R.layout.my_card_video_layout)
                .putString("videoSourceType", type)
                .putString("userId", userId)
                .putBoolean("isShowPublish", false)
                .putBoolean("isShowMyZone", false)
                .navigate()
        if (cardVideoFragment != null) newsFragments.add(cardVideoFragment)

        // Adapter, tabs and starting page are wired in this order, so currentItem is set on a
        // pager that already has its pages.
        mVPAdapter = FragmentViewPagerAdapter(supportFragmentManager, newsFragments)
        mainVp.adapter = mVPAdapter
        mainTab.setViewPager(mainVp, titleArr)
        mainVp.currentItem = currentItemPosition
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // when compares v by equality against each view in turn. While popView is null its lookups
        // give null, so those branches never match.
        when (v) {
            zoneBgImg -> {
                showPicPop()
            }
            subscribeImg -> {
                // Sends "1" to follow when not following and "2" otherwise. For example, status
                // "1" sends "2", and a successful reply then sets the status to "0".
                val x = if (followStatus.toInt() == 0) "1" else "2"
                doFollowOrNot(x)
            }
            popView?.findViewById<View>(R.id.choosePicView) -> {
                // The dialog is closed before the album opens.
                choosePicDialog?.dismiss()
                gotoChoosePic()
            }
            popView?.findViewById<View>(R.id.cancelView) -> choosePicDialog?.dismiss()
            authenticationImg -> {
                // Only the owner can act on the badge: an unverified owner goes to the edit page,
                // a verified owner to the real-name page.
                if (userId == UserUtils.getUserInfo().userId) {
                    if (!isAuthentication) {
                        Router.with(this)
                                .host("user")
                                .path("user.authenticatededitactivity")
                                .forward()
                    } else {
                        Router.with(this)
                                .host("user")
                                .path("user.showrealnameactivity")
                                .forward()
                    }
                }
            }
        }
    }

    /**
     * Needs a login and a non-blank owner id, otherwise it opens the login screen instead. On
     * success the icon and followStatus are set directly from followType rather than fetched
     * again, and the string event "refrshFriendCircleList" is posted on the default EventBus for
     * its subscribers. A failed call changes nothing.
     */
    private fun doFollowOrNot(followType: String) {
        if (UserUtils.isLogin() && !userId.isBlank()) {
            FriendCircleConstans.userService?.doFollowOrNot(userId, followType, object : HttpCallBack<CustomResponse<Any>>() {
                override fun onSuccess(response: Response<CustomResponse<Any>>?) {
                    if (followType == "1") {
                        Glide
                                .with(subscribeImg)
                                .load(R.drawable.subscribed)
                                .into(subscribeImg)
                        followStatus = "1"
                    } else {
                        Glide
                                .with(subscribeImg)
                                .load(R.drawable.subscribe)
                                .into(subscribeImg)
                        followStatus = "0"
                    }

                    EventBus.getDefault().post("refrshFriendCircleList")
                }

                override fun onFailed(failedMsg: String?) {

                }
            })
        } else {
            Router.with(this)
                    .host("user")
                    .path("user.loginactivity")
                    .forward()
        }
    }

    /**
     * Opens the EasyPhotos album with GlideEngine as the image engine and the puzzle menu turned
     * off. The FileProvider authority is the package name plus ".fileProvider", which has to match
     * a provider declared under that authority.
     */
    private fun gotoChoosePic() {
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority(packageName + ".fileProvider")
                .setPuzzleMenu(false)
                .start(object : SelectCallback() {
                    override fun onResult(
                            photos: java.util.ArrayList<Photo>,
                            paths: java.util.ArrayList<String>,
                            isOriginal: Boolean
                    ) {
                        if (paths.size > 0 && paths.size > 0) {
                            // Only the first chosen path is used. It is decoded to a Bitmap,
                            // written as PNG into memory, and the bytes are Base64-encoded into
                            // one string for upload.
                            val baos = ByteArrayOutputStream()
                            val bitmap = ImageUtils.getBitmap(paths[0])
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
                            val base64str = EncodeUtils.base64Encode2String(baos.toByteArray())
                            uploadImgBatch(base64str)
                        }
                    }
                })
    }

    /**
     * Sends the whole Base64 image in one request while a loading dialog shows. On success the
     * returned URL is loaded into zoneBgImg; on failure the dialog closes, a toast shows and the
     * old cover stays.
     */
    private fun uploadImgBatch(bitmapStr: String) {
        showLoadingProgress("上传中...")
        RetrofitUtil.post(FriendCircleConstans.FCRequest.uploadZoneCover(bitmapStr), object : HttpCallBack<CustomResponse<String>>() {
            override fun onSuccess(response: Response<CustomResponse<String>>?) {
                dismissLoadingProgress()
                Glide.with(this@MyZoneActivity)
                        .load(response!!.body()!!.data)
                        .apply(RequestOptions.placeholderOf(R.drawable.my_zone_bg))
                        .into(zoneBgImg)
            }

            override fun onFailed(failedMsg: String?) {
                dismissLoadingProgress()
                ToastUtils.showLong("设置封面失败")
            }
        })
    }

    /**
     * Sets checkmyself for one's own zone. With no stored user id it fetches the user through
     * getUiCallBack. With parameters present it compares their userId to the stored id and fetches
     * again on a match. With no parameters it sets true. Any other zone gives false.
     */
    private fun isCurrentuser() {
        if (userId == UserUtils.getUserInfo().userId) {
            val userInfo = UserUtils.getUserInfo()
            val userService = FriendCircleConstans.userService
            if (TextUtils.isEmpty(userInfo.userId)) {
                userService?.getUi(getUiCallBack)
            } else if (mMomentsParamsDataLisInfo != null) {
                if (!TextUtils.isEmpty(mMomentsParamsDataLisInfo!!.userId)
                        && mMomentsParamsDataLisInfo!!.userId == userInfo.userId) {
                    checkmyself = true
                    userService?.getUi(getUiCallBack)
                } else {
                    checkmyself = false
                }
            } else {
                checkmyself = true
            }
        } else {
            checkmyself = false
        }
    }

    /**
     * Shows the fetched nickname and avatar, saves the fetched id into the stored user info, then
     * sets checkmyself by comparing the parameters' userId with that id. Null parameters, an empty
     * parameter id or a failed call give false.
     */
    private val getUiCallBack: HttpCallBack<CustomResponse<UserClass>> = object : HttpCallBack<CustomResponse<UserClass>>() {
        override fun onSuccess(response: Response<CustomResponse<UserClass>>?) {
            val uI = response!!.body()!!.data
            nameTv.text = uI.nickName
            Glide.with(this@MyZoneActivity)
                    .load(uI.avatar)
                    .apply(RequestOptions.placeholderOf(R.drawable.personal_head_default))
                    .into(headImg)
            if (!TextUtils.isEmpty(uI.id.toString())) {
                val ui = UserUtils.getUserInfo()
                ui.userId = uI.id.toString()
                UserUtils.saveUserInfo(ui)
                checkmyself = if (mMomentsParamsDataLisInfo != null) {
                    if (!TextUtils.isEmpty(mMomentsParamsDataLisInfo!!.userId)) {
                        mMomentsParamsDataLisInfo!!.userId.equals(uI.id)
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                checkmyself = false
            }
        }

        override fun onFailed(failedMsg: String?) {
            checkmyself = false
        }
    }

    private fun showPicPop() {
        // Only the owner may change the cover; tapping another user's cover does nothing.
        if (userId != UserUtils.getUserInfo().userId) {
            return
        }
        // Inflated again on each tap, so popView and choosePicDialog refer to the latest dialog.
        popView = LayoutInflater.from(this).inflate(R.layout.my_zone_change_bg_pic_pop_layout, null)
        popView?.let { view ->
            setClickListeners(
                    view.findViewById(R.id.choosePicView),
                    view.findViewById(R.id.cancelView)
            )
            choosePicDialog = DialogView(this, view)
            choosePicDialog?.show()
        }
    }

    private fun showAuthViewStatus(isAuthed: Boolean) {
        // Animates the constraint changes applied at the end of this method.
        TransitionManager.beginDelayedTransition(container)
        if (isAuthed) {
            // Verified: the badge shows, the verify button is gone, and subscribeImg sits 20dp
            // after the badge, which is chained from the container start to subscribeImg.
            authSet.setVisibility(R.id.vertifiedImg, View.VISIBLE)
            authSet.setVisibility(R.id.authenticationImg, View.GONE)

            // Drops subscribeImg's old start anchor before linking it to the badge.
            authSet.clear(R.id.subscribeImg, ConstraintSet.START)
            authSet.connect(
                    R.id.subscribeImg,
                    ConstraintSet.START,
                    R.id.vertifiedImg,
                    ConstraintSet.END
            )
            authSet.setMargin(R.id.subscribeImg, ConstraintSet.START, SizeUtils.dp2px(20f))

            authSet.connect(
                    R.id.vertifiedImg,
                    ConstraintSet.START,
                    R.id.container,
                    ConstraintSet.START
            )
            authSet.connect(
                    R.id.vertifiedImg,
                    ConstraintSet.TOP,
                    R.id.nameTv,
                    ConstraintSet.BOTTOM
            )
            authSet.connect(
                    R.id.vertifiedImg,
                    ConstraintSet.END,
                    R.id.subscribeImg,
                    ConstraintSet.START
            )
        } else {
            authSet.clear(R.id.subscribeImg, ConstraintSet.START)
            authSet.connect(
                    R.id.subscribeImg,
                    ConstraintSet.START,
                    R.id.authenticationImg,
                    ConstraintSet.END
            )
            authSet.setMargin(R.id.subscribeImg, ConstraintSet.START, SizeUtils.dp2px(20f))

            // Unverified: the badge becomes INVISIBLE rather than GONE so it keeps its place,
            // because authenticationImg is aligned to its top and bottom below.
            authSet.setVisibility(R.id.vertifiedImg, ConstraintSet.INVISIBLE)
            authSet.setVisibility(R.id.authenticationImg, ConstraintSet.VISIBLE)

            authSet.connect(
                    R.id.vertifiedImg,
                    ConstraintSet.START,
                    R.id.container,
                    ConstraintSet.START
            )
            authSet.connect(
                    R.id.vertifiedImg,
                    ConstraintSet.TOP,
                    R.id.nameTv,
                    ConstraintSet.BOTTOM
            )

            // authenticationImg is chained from the container start to subscribeImg and centered
            // vertically on the hidden badge.
            authSet.connect(
                    R.id.authenticationImg,
                    ConstraintSet.START,
                    R.id.container,
                    ConstraintSet.START
            )
            authSet.connect(
                    R.id.authenticationImg,
                    ConstraintSet.TOP,
                    R.id.vertifiedImg,
                    ConstraintSet.TOP
            )
            authSet.connect(
                    R.id.authenticationImg,
                    ConstraintSet.BOTTOM,
                    R.id.vertifiedImg,
                    ConstraintSet.BOTTOM
            )
            authSet.connect(
                    R.id.authenticationImg,
                    ConstraintSet.END,
                    R.id.subscribeImg,
                    ConstraintSet.START
            )
        }
        // Writes the edited set back to the container; the change animates because
        // beginDelayedTransition was called first.
        authSet.applyTo(container)
    }
}
