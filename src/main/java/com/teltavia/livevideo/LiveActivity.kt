/*
 * Runs a live-room screen: it reads a room id from the launching intent, loads the room through
 * LiveActivityViewModel and Repository, then keeps hosts, comments and gift senders flowing into
 * three RecyclerViews. Several coroutines on mainScope poll view-model lists and move only the
 * items past a stored index (lastCommentIndex, lastHostIndex, lastSenderIndex) into their
 * adapters, so each item is added once. A single onClick dispatches every tappable view to its
 * action: expanding or collapsing the MotionLayout, praising, red packets, gifts, sharing and
 * float ads. Gift sends play a Lottie animation plus an animated combo counter. onDestroy sends a
 * viewing log and cancels mainScope, which stops every loop.
 */
package com.teltavia.livevideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.constraint.motion.MotionLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.oven.umengsharecomponent.entity.ShareDialogBean
import com.umeng.socialize.UMShareAPI
import com.teltavia.basecomponet.base.EventBusEntity
import com.teltavia.basecomponet.customview.recycleview.itemdecoration.SpacesItemDecoration
import com.teltavia.basecomponet.customview.recycleview.layoutmanager.XHLScrollSpeedLayoutManager
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.dp
import com.teltavia.basecomponet.utils.toJsonStr
import com.teltavia.basecomponet.utils.UserUtils
import com.teltavia.livevideo.adapter.BannerRcAdapter
import com.teltavia.livevideo.adapter.CommentsRcAdapter
import com.teltavia.livevideo.adapter.GiftSenderRcAdapter
import com.teltavia.livevideo.customview.DoubleClickThumbsView
import com.teltavia.livevideo.dataclass.RedBaoListBean
import com.teltavia.livevideo.fragment.FloatListFragment
import com.teltavia.livevideo.fragment.GiftFragment
import com.teltavia.livevideo.fragment.RedBaoDialogFragment
import com.teltavia.livevideo.viewmodel.LiveActivityViewModel
import com.teltavia.livevideocomponent.R
import com.teltavia.livevideocomponent.databinding.ActivityLiveLayoutBinding
import com.teltavia.videocomponet.customview.XHLVideoView
import com.teltavia.x5webviewcomponent.WebViewIntentParam
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterResult
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.CallbackAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab icon lists hold Any because setTabIconByRoomDetail stores either a URL String or a drawable
 * resource Int in them.
 */
class LiveActivity : BaseLiveVideoComponentActivity() {
    val likeImg by lazy { findViewById<ImageView>(R.id.likeImg) }
    val commentInputTv by lazy { findViewById<TextView>(R.id.commentInputTv) }
    val playedOverBgView by lazy { findViewById<View>(R.id.playedOverBgView) }
    val redbaoImg by lazy { findViewById<ImageView>(R.id.redbaoImg) }
    val giftImg by lazy { findViewById<ImageView>(R.id.giftImg) }
    val cancelImgLayer by lazy { findViewById<View>(R.id.cancelImgLayer) }
    val collapseView by lazy { findViewById<View>(R.id.collapseView) }
    val cartImg by lazy { findViewById<ImageView>(R.id.cartImg) }
    val giftSenderRc by lazy { findViewById<RecyclerView>(R.id.giftSenderRc) }
    val mainScope: CoroutineScope by lazy { MainScope() }
    val mainViewModel: LiveActivityViewModel by lazy { LiveActivityViewModel() }
    lateinit var shareDialogBean: ShareDialogBean
    var unSelectedImgRes = arrayListOf<Any>()
    var selectedImgRes = arrayListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLiveLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_live_layout)
        binding.model = mainViewModel
        binding.lifecycleOwner = this
        EventBus.getDefault().register(this)

        // A missing or blank id shows a toast and finishes the activity before any list or network
        // work is started.
        Repository.debugLiveRoomId = intent.getStringExtra("id") ?: ""
        if (Repository.debugLiveRoomId.isNullOrBlank()) {
            ToastUtils.showLong("新闻的id不能为空")
            finish()
            return
        }
        initVp()
        initCommentRc()
        initSenderRc()
        // Double taps on the thumbs view count as a like only while likeImg is enabled, so they
        // respect the same in-flight guard as a direct tap.
        findViewById<DoubleClickThumbsView>(R.id.thumbsUpViewGroup).setListener { if (likeImg.isEnabled) likeImg.callOnClick() }
        C(likeImg, commentInputTv, playedOverBgView, redbaoImg, giftImg, cancelImgLayer, R.id.optionImg, R.id.titleBgView, R.id.finishView, collapseView, cartImg)
        // Runs after the RecyclerViews are set up, because loadRoom and the host loop feed
        // adapters that must already be attached.
        loadRoom()
    }

    /**
     * Loads the room (detail with its tab icons, share, hosts, gifts, float ads), then polls its
     * live infos every autoRefreshFrequency milliseconds and moves new comments into the ticker.
     */
    private fun loadRoom() {
        val id = Repository.debugLiveRoomId
        mainScope.launch(Dispatchers.Main) {
            if (mainViewModel.getLiveRoomDetail(id)) mainViewModel.liveRoomEntity.get()?.let {
                // Fills the selected list on the first pass and the unselected list on the second;
                // with both tabs shown and no icon URLs, each list ends as [room drawable, chat
                // drawable].
                for (focus in listOf(true, false)) {
                    setTabIconByRoomDetail(it.isShowLiveRoom == "1", it.liveRoomIcon, R.drawable.live_video_room_tab_icon, focus)
                    setTabIconByRoomDetail(it.isShowChat == "1", it.chatIcon, R.drawable.live_video_chat_tab_icon, focus)
                }
            }
            // Assigned after the icon lists are filled so the adapters receive the icons for the
            // visible tabs.
            hostRcAdapter.selectedImgRes = selectedImgRes
            hostRcAdapter.unSelectedImgRes = unSelectedImgRes
            commentRcAdapter.selectedImgRes = selectedImgRes
            commentRcAdapter.unSelectedImgRes = unSelectedImgRes
            // When the business detail has no data, shareDialogBean stays uninitialized and the
            // share button does nothing, because that branch checks isInitialized.
            Repository.getBuisnessDetail()?.body()?.data?.let {
                shareDialogBean = ShareDialogBean().apply {
                    this.id = id
                    newsId = id
                    sourceType = mainViewModel.liveRoomEntity.get()?.sourceType
                    shareTitle = it.shareTitle
                    shareDescription = it.synopsis
                    shareUrl = it.shareUrl
                    shareImgUrl = it.shareImgUrl
                }
            }
            mainViewModel.getHosts()
            mainViewModel.getGiftsList()
            mainViewModel.getFloatList(id)
            // Polls until the activity is destroyed; cancelling mainScope in onDestroy also ends
            // the loop at its next delay.
            while (!isDestroyed) {
                mainViewModel.getLoopQueryInfo(id)
                val replies = mainViewModel.replyListForShow
                // Only the new tail is added: with 3 replies already shown and 5 returned,
                // subList(3, 5) adds two items, the index becomes 5 and the list scrolls to
                // position 4.
                if (replies.size > lastCommentIndex) {
                    commentRcAdapter.addData(replies.subList(lastCommentIndex, replies.size))
                    lastCommentIndex = replies.size
                    findViewById<RecyclerView>(R.id.commentsRc).scrollToPosition(lastCommentIndex - 1)
                }
                // The poll interval comes from the view model but never drops under one second, so
                // a duration of 0 still waits 1000 ms.
                delay(mainViewModel.duration.toLong().coerceAtLeast(1000))
            }
        }
    }

    val helper: PagerSnapHelper by lazy { PagerSnapHelper() }
    val commentRcAdapter: CommentsRcAdapter by lazy { CommentsRcAdapter() }
    val hostRcAdapter: BannerRcAdapter by lazy { BannerRcAdapter() }
    val giftSenderAdapter: GiftSenderRcAdapter by lazy { GiftSenderRcAdapter() }
    /**
     * startTime is the clock reading at activity creation. endTime is lazy, so it is the clock
     * reading at its first access.
     */
    val startTime: String = System.currentTimeMillis().toString()
    val endTime: String by lazy { System.currentTimeMillis().toString() }

    /**
     * Shows gift senders in a vertical list stacked from the bottom, so new entries appear at the
     * lower end.
     */
    private fun initSenderRc() {
        val context = this
        giftSenderRc.adapter = giftSenderAdapter
        giftSenderRc.addItemDecoration(
                SpacesItemDecoration(context).apply { setParam(R.color.transparent, 4.dp()) }
                        .setNoShowDivider(0, 0)
        )
        val lineManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        giftSenderRc.layoutManager = lineManager
        lineManager.stackFromEnd = true
        // Moves at most one sender per two seconds, so a backlog of three pending senders takes
        // about six seconds to show.
        mainScope.launch(Dispatchers.Main) {
            while (!isDestroyed) {
                if (mainViewModel.giftSendListData.size > lastSenderIndex) {
                    giftSenderAdapter.addData(mainViewModel.giftSendListData[lastSenderIndex])
                    lastSenderIndex++
                }
                delay(2000)
            }
        }
    }

    /**
     * Adds nothing for a hidden tab, so the two icon lists hold entries only for visible tabs, in
     * the order the calls are made.
     */
    fun setTabIconByRoomDetail(isShowTab: Boolean, iconUrl: String?, defaultRes: Int, isFocus: Boolean) {
        if (!isShowTab) return
        val imgRes = if (isFocus)
            selectedImgRes
        else
            unSelectedImgRes
        // A non-blank icon URL wins; otherwise the bundled default drawable is used.
        if (!iconUrl.isNullOrBlank())
            imgRes.add(iconUrl)
        else
            imgRes.add(defaultRes)
    }

    private fun initCommentRc() {
        findViewById<RecyclerView>(R.id.commentsRc)
                .adapter = this.commentRcAdapter
        findViewById<RecyclerView>(R.id.commentsRc)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    /**
     * Sets up the horizontal host carousel; its adapter starts empty and is filled by the loop
     * below.
     */
    private fun initVp() {
        findViewById<RecyclerView>(R.id.vp)
                .layoutManager = XHLScrollSpeedLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.vp).addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        findViewById<RecyclerView>(R.id.vp).adapter = this.hostRcAdapter
        // Every two seconds, move the next host item into the adapter and scroll to it
        mainScope.launch(Dispatchers.Main) {
            if (isDestroyed) return@launch
            delay(2000)
            // The first time hosts are available they are loaded as one batch with setNewData;
            // later arrivals are appended one per two-second tick and scrolled into view.
            while (true) {
                // Work happens only when the view model holds more hosts than have been moved so
                // far.
                if (lastHostIndex <= hostRcAdapter.data.size
                        && mainViewModel.hostListForShow.isNotEmpty()
                        && mainViewModel.hostListForShow.size > lastHostIndex
                ) {
                    // Example: 3 hosts on the first pass are set at once and the index becomes 3;
                    // if the list later grows to 4, item 3 is appended, the carousel scrolls to it
                    // and the index becomes 4.
                    if (lastHostIndex == 0) {
                        hostRcAdapter.setNewData(mainViewModel.hostListForShow.toMutableList())
                        lastHostIndex = hostRcAdapter.data.size
                    } else
                        if (mainViewModel.hostListForShow.size > lastHostIndex) {
                            hostRcAdapter.addData(mainViewModel.hostListForShow[lastHostIndex])
                            findViewById<RecyclerView>(R.id.vp).smoothScrollToPosition(lastHostIndex)
                            lastHostIndex++
                        }
                    LogUtils.i("lasthostindex : $lastHostIndex")
                }
                // The destroyed check comes after the update and before the wait, so a destroyed
                // activity stops without another two-second delay.
                if (isDestroyed) break
                delay(2000)
            }
        }
    }

    /**
     * Created on first access with the view model's float list and reused afterwards, so the same
     * dialog instance is shown each time.
     */
    var floatPopDialog: FloatListFragment? = null
        get() {
            //List fragment
            return if (field == null)
                FloatListFragment(mainViewModel.floatListData).also { field = it }
            else {
                field
            }
        }

    /**
     * Created on first access and reused; its send callback starts the big gift animation and the
     * combo counter with the chosen count.
     */
    var giftPopDialog: GiftFragment? = null
        get() {
            return if (field == null) {
                GiftFragment().apply {
                    this.sendGiftFun = { json, comboNum ->
                        showGiftBigAnim(json, comboNum)
                    }
                }.also { field = it }
            } else
                field
        }
    /**
     * Number of replies already moved from replyListForShow into the comment adapter.
     */
    var lastCommentIndex = 0
    /**
     * Number of hosts already moved from hostListForShow into the carousel adapter.
     */
    var lastHostIndex = 0
    /**
     * Number of gift senders already moved from giftSendListData into the sender adapter.
     */
    var lastSenderIndex = 0
    /**
     * Latest combo counter animator; older animators compare themselves against it and cancel.
     */
    private var comboAnimator: ValueAnimator? = null

    var switch = true
    /**
     * Branches compare the clicked view with each candidate; views not held in fields are looked
     * up again on every click.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v) {
            playedOverBgView -> {
                mainViewModel.liveRoomEntity.get()?.showPlayOverView = false
                findViewById<XHLVideoView>(R.id.playVideo).startPlay()
            }
            findViewById<View>(R.id.titleBgView) -> {
                val mainMotion = findViewById<MotionLayout>(R.id.mainMotion)
                // A target position of 0 means the motion layout is collapsed, so the tap expands
                // it; otherwise it collapses through the same path as collapseView.
                if (mainMotion.targetPosition == 0f) {
                    mainMotion.transitionToEnd()
                } else
                    collapseView.callOnClick()
            }
            collapseView -> findViewById<MotionLayout>(R.id.mainMotion).transitionToStart()
            commentInputTv -> {
                showCommitCommentDialog(
                        false, false, false,
                        Repository.debugLiveRoomId,
                        isAllowToCommit = mainViewModel.liveRoomEntity.get()?.commentType == "0")
            }
            likeImg -> {
                // The like button stays disabled until doPraise returns, so repeated taps,
                // including double taps on the thumbs view, are ignored while a request runs.
                mainScope.launch {
                    v.isEnabled = false
                    doPraise("1")
                    v.isEnabled = true
                }
            }
            findViewById<View>(R.id.finishView) -> {
                finish()
            }
            redbaoImg -> {
                // With exactly one red packet, the list is fetched and the first entry opens
                // directly in its own dialog; any other count opens the routed red packet tab
                // dialog instead.
                if (mainViewModel.redbaoCount.get() == 1) {
                    mainScope.launch(Dispatchers.Main) {
                        showLoadingProgress()
                        // The button is disabled and a loading indicator shown for the duration of
                        // the fetch, so a second tap cannot start a parallel request.
                        redbaoImg.isEnabled = false
                        Repository.getRedBaoList(Repository.debugLiveRoomId)
                        if (Repository.redListData.size > 0)
                            RedBaoDialogFragment(Repository.redListData[0] as RedBaoListBean).show(supportFragmentManager, "hahah")
                        redbaoImg.isEnabled = true
                        dismissLoadingProgress()
                    }
                } else {
                    Router.with("basevp_tab_dialog_fragment")
                            .putStringArrayList("fragmentTitles", arrayListOf<String>("红包"))
                            .putSerializable("unSelectedImgRes", arrayListOf(R.drawable.live_video_red_bao_tab_icon))
                            .putSerializable("selectedImgRes", arrayListOf(R.drawable.live_video_red_bao_tab_icon))
                            .putStringArrayList("fragmentPathList", arrayListOf("livevideoRedBaoListFragment"))
                            .navigate<Fragment>()
                            ?.let {
                                (it as? DialogFragment)?.show(supportFragmentManager, "red")
                            }
                }
                switch = !switch
            }
            giftImg -> {
                // Logged-in users get the gift dialog unless it is already added; others go to the
                // login screen first, and a RESULT_OK return clicks the gift button again.
                if (UserUtils.isLogin())
                    if (!giftPopDialog!!.isAdded)
                        giftPopDialog!!.show(supportFragmentManager, "")
                    else {
                    }
                else
                    Router.with(this).host("user")
                            .path("user.loginactivity").requestCodeRandom()
                            .forwardForResultCodeMatch(object : CallbackAdapter() {
                                override fun onSuccess(result: RouterResult) {
                                    super.onSuccess(result)
                                    giftImg.callOnClick()
                                }
                            }, Activity.RESULT_OK)
            }
            cancelImgLayer -> {
                mainViewModel.hasCancelFloatImg = true
                // Slides the cart and cancel images right by the cart's measured width over one
                // second, while the cancel layer is hidden at once.
                ValueAnimator.ofInt(0, cartImg.measuredWidth).apply {
                    addUpdateListener { animator: ValueAnimator ->
                        cartImg.translationX = (animator.animatedValue as Int).toFloat()
                        findViewById<ImageView>(R.id.cancelImg).translationX = (animator.animatedValue as Int).toFloat()
                    }
                    duration = 1000
                    start()
                }
                cancelImgLayer.visibility = View.GONE
            }
            findViewById<ImageView>(R.id.optionImg) -> {
                if (::shareDialogBean.isInitialized)
                    ServiceManager.get(ShellService::class.java)
                            ?.openShareDialog(shareDialogBean.toJsonStr(), null)
            }
            // More than one float item opens the list dialog, exactly one opens its link in the
            // web page screen, and an empty list does nothing.
            cartImg -> {
                if (mainViewModel.floatListData.size > 1)
                    floatPopDialog!!.show(supportFragmentManager, "")
                else if (mainViewModel.floatListData.size == 1) {
                    NewsEntity().apply {
                        id = mainViewModel.floatListData[0].id
                        url = mainViewModel.floatListData[0].linkUrl
                    }.let {
                        val intent = WebViewIntentParam()
                        intent.hideTop = false
                        intent.hideBottom = false
                        intent.hideTopMore = false
                        intent.backMenu = true
                        ServiceManager.get(ShellService::class.java)?.newsItemJumpToH5(intent.toJsonStr(), it.toJsonStr())
                    }
                }
            }
        }
    }

    /**
     * A blank animation source returns before the combo counter is set; Lottie failures are
     * swallowed, and the combo counter is still updated.
     */
    private fun showGiftBigAnim(json: String, count: String) {
        if (json.isBlank()) return
        try {
            mainViewModel.isShowLottieView.set(true)
            findViewById<LottieAnimationView>(R.id.giftAnimView).setAnimationFromUrl(json)
            // Clearing old listeners before adding the new one leaves one end listener per play,
            // and that listener hides the Lottie view when the animation finishes.
            findViewById<LottieAnimationView>(R.id.giftAnimView).removeAllAnimatorListeners()
            findViewById<LottieAnimationView>(R.id.giftAnimView).addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    mainViewModel.isShowLottieView.set(false)
                }
            })
            findViewById<LottieAnimationView>(R.id.giftAnimView).playAnimation()
        } catch (e: Exception) {
        }
        setComboNum(count)
    }

    /**
     * Counts up from 1 to the given number and renders each step through
     * Repository.valueToNumBitmap; a non-numeric string makes toInt throw.
     */
    fun setComboNum(str: String, showAnim: Boolean = false) {
        val targetInt = str.toInt()
        ValueAnimator.ofInt(1, targetInt).apply {
            comboAnimator = this
            // Length picks the speed: "5" animates over 2000 ms and "12" over 3000 ms.
            duration = if (str.length < 2) 2000 else 3000
            addUpdateListener {
                val valueToNumBitmap = Repository.valueToNumBitmap("${it.animatedValue}")
                findViewById<TextView>(R.id.giftCountComboTv).text = valueToNumBitmap
                // When a newer combo has replaced comboAnimator, the older animator cancels itself
                // on its next frame, so only the latest count keeps updating the text.
                if (it !== comboAnimator)
                    cancel()
            }
        }.start()
    }

    /**
     * Only type "1" is handled, and it sends no request when the room is already marked as
     * praised.
     */
    suspend fun doPraise(type: String) {
        val liveRoomEntity = mainViewModel.liveRoomEntity
        if (type == "1") {
            if (liveRoomEntity.get()?.praised == true) {
                return
            }
            mainViewModel.doPraise(type)
        }
    }

    /**
     * While the motion layout is expanded (target position 1), back collapses it instead of
     * leaving the screen.
     */
    override fun onBackPressed() {
        val mainMotion = findViewById<MotionLayout>(R.id.mainMotion)
        if (mainMotion.targetPosition == 1f)
            collapseView.callOnClick()
        else
            super.onBackPressed()
    }

    /**
     * The viewing log goes out only for rooms with an information id; endTime is first read here,
     * so it holds the time of destruction.
     */
    override fun onDestroy() {
        if (!mainViewModel.liveRoomEntity.get()?.informationId.isNullOrBlank())
            mainViewModel.doLogRequest(mainViewModel.liveRoomEntity.get()?.informationId ?: "",
                    mainViewModel.liveRoomEntity.get()?.sourceType ?: "",
                    startTime, endTime
            )
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancelling mainScope stops the comment, host and sender polling loops along with any
        // pending click coroutines.
        mainScope.cancel()
    }

    /**
     * Delivered on the main thread; a LOGIN_SUCCESS event reloads the room detail behind a loading
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginBack(eventBusEntity: EventBusEntity) {
        if (eventBusEntity.key == "LOGIN_SUCCESS") mainScope.launch(Dispatchers.Main) {
            showLoadingProgress()
            mainViewModel.getLiveRoomDetail(Repository.debugLiveRoomId)
            dismissLoadingProgress()
        }
    }

    /**
     * Passes results on to UMShareAPI so the share SDK can finish flows it started from this
     * activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
