/*
 * Shows a dialog where the user picks a gift from a paged grid, picks a count and sends it to the
 * room's hosts. onCreate starts loading the points total and builds the pages in initVP. Building
 * the pages first touches the lazy dialogView, which inflates the binding and wires every click
 * listener; onCreateDialog later returns that same view. A tap in the grid stores the gift in
 * lastEntity, and the send button hands it to sendGift, which calls baseVm and, on success,
 * reports back through sendGiftFun. The observable fields in baseVm drive the layout, and dismiss
 * resets them.
 */
package com.teltavia.livevideo.fragment

import android.app.Dialog
import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.background.view.BLTextView
import com.teltavia.basecomponet.customview.ViewPagerOnPageChangedListenerImpl
import com.teltavia.basecomponet.customview.XHLViewPager
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.basecomponet.utils.isSuccess
import com.teltavia.livevideo.LiveActivity
import com.teltavia.livevideo.customview.DialogView
import com.teltavia.livevideo.dataclass.GiftEntity
import com.teltavia.livevideo.viewmodel.GiftSendPopControllerViewModel
import com.teltavia.livevideo.viewmodel.LiveActivityViewModel
import com.teltavia.livevideocomponent.R
import com.teltavia.livevideocomponent.databinding.FragmentGiftPopLayoutBinding
import com.xiaojinzi.component.impl.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GiftFragment : DialogFragment() {
    
    /**
     * Called after a successful send with the selected gift's jsonImgUrl (or "" when it is null)
     * and the count as a string; if it is unset, a send only updates the server.
     */
    var sendGiftFun: ((String, String) -> Unit)? = null
    /**
     * The gift currently selected on any page, set by grid taps; sendGift refuses to send while
     * this is null or has a blank id.
     */
    var lastEntity: GiftEntity? = null
    
    /**
     * Runs both the points-total load and the send request on the main dispatcher.
     */
    val mainScope: CoroutineScope by lazy {
        MainScope()
    }
    
    /**
     * Requires the activity found by getImplActivity to be a LiveActivity, or the cast throws; it
     * supplies the gift list, host ids and room details.
     */
    val hostVm: LiveActivityViewModel by lazy {
        (getImplActivity(requireContext()) as LiveActivity).mainViewModel
    }
    
    /**
     * NewInstanceFactory builds the instance directly, so this view model belongs to this fragment
     * alone and is not shared through a ViewModelStore.
     */
    private val baseVm: GiftSendPopControllerViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(GiftSendPopControllerViewModel::class.java)
    }
    
    /**
     * Builds once, on first access; initVP reaches it from onCreate, so all listeners are wired
     * before onCreateDialog returns it.
     */
    private val dialogView by lazy {
        val dataBinding =
            DataBindingUtil.bind<FragmentGiftPopLayoutBinding>(
                LayoutInflater.from(requireContext()).inflate(R.layout.fragment_gift_pop_layout, null)
            )!!
        dataBinding.model = baseVm
        initView(dataBinding)
        initCountPopView(dataBinding)
        DialogView(requireContext(), dataBinding.root)
    }
    
    private fun initView(dataBinding: FragmentGiftPopLayoutBinding) {
        dataBinding.sendGiftTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // sendGift only launches a coroutine, so the dialog closes before the response
                // arrives; sendGiftFun still fires afterwards.
                sendGift()
                dismiss()
            }
        })
        
        dataBinding.recordTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
            Router.with(requireContext()).host("livevideo").path("livevideoLiveExchangeRecordActivity").forward()
            }
        })
        dataBinding.blankView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }
    
    private fun sendGift() {
        // isNullOrBlank covers both "nothing selected" and "selected gift without an id".
        if (lastEntity?.id.isNullOrBlank()) {
            ToastUtils.showLong("请选择礼物")
            return
        }
        // Locks the count field while the request is being built and sent.
        baseVm.giftCountEnable.set(false)
        mainScope.launch(Dispatchers.Main) {
            // comma-separated ids of all hosts receiving the gift
            var giftReceiveId = ""
            // For ids a, b, c this gives "a,b,c"; an empty host list sends "".
            hostVm.hostListIdData.forEach {
                if (it == hostVm.hostListIdData.last()) {
                    giftReceiveId += it
                } else {
                    giftReceiveId += "${it}" + ","
                }
            }
            // The room's informationId and title are passed as null when liveRoomEntity is empty.
            val response = baseVm.sendGift(
                lastEntity?.id,
                baseVm.giftCount.get().toString(),
                hostVm.liveRoomEntity.get()?.informationId,
                hostVm.liveRoomEntity.get()?.title,
                giftReceiveId
            )
            // The callback needs both a successful response and a non-null body data; the data is
            // only used as that gate.
            if (response?.isSuccess() == true) {
                response.body()?.data?.apply {
                    this@GiftFragment.sendGiftFun?.invoke(
                        lastEntity?.jsonImgUrl ?: "", baseVm.giftCount.get().toString()
                    )
                }
            }
        }
    }
    
    private fun initCountPopView(dataBinding: FragmentGiftPopLayoutBinding) {
        dataBinding.giftCountTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // While the field has focus the user is typing, so a tap leaves the preset popup
                // closed.
                if (dataBinding.giftCountTv.isFocused) return
                // Opens the preset popup and locks typing until a choice is made.
                baseVm.isShowGiftCountPopLayout.set(true)
                baseVm.giftCountEnable.set(false)
            }
        })
        dataBinding.giftCountPopLayout.apply {
            findViewById<BLTextView>(R.id.customTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    baseVm.isShowGiftCountPopLayout.set(false)
                    baseVm.giftCountEnable.set(true)
                    // Enables the field first, then after 500 ms focuses it, puts the cursor after
                    // the current text and opens the keyboard.
                    dataBinding.giftCountTv.postDelayed(
                        {
                            dataBinding.giftCountTv.run {
                                this.requestFocus()
                                setSelection(text.toString().length)
                                KeyboardUtils.showSoftInput()
                            }
                        }, 500
                    )
                }
            })
            // Each preset sets the count as a string and closes the popup; typing stays locked, so
            // the field just shows the preset.
            findViewById<TextView>(R.id.integral100Tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    baseVm.isShowGiftCountPopLayout.set(false)
                    baseVm.giftCount.set("100")
                }
            })
            findViewById<TextView>(R.id.integral50Tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    baseVm.isShowGiftCountPopLayout.set(false)
                    baseVm.giftCount.set("50")
                }
            })
            findViewById<TextView>(R.id.integral10Tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    baseVm.isShowGiftCountPopLayout.set(false)
                    baseVm.giftCount.set("10")
                }
            })
            findViewById<TextView>(R.id.integral5Tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    baseVm.isShowGiftCountPopLayout.set(false)
                    baseVm.giftCount.set("5")
                }
            })
            findViewById<TextView>(R.id.integral1Tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    baseVm.isShowGiftCountPopLayout.set(false)
                    baseVm.giftCount.set("1")
                }
            })
        }
    }
    
    /**
     * The total loads in the coroutine while the pages are built right away on this call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainScope.launch(Dispatchers.Main) {
            baseVm.getTotalIntergral()
        }
        initVP()
    }
    
    private fun initVP() {
        val pageSize = 8
        // With 19 gifts, pageCount = 2 and remainder = 3, giving pages [0,8), [8,16) and [16,19)
        // with one dot each; 0 gifts gives no pages.
        val pageCount = hostVm.giftsData.size / pageSize
        val remainder = hostVm.giftsData.size % pageSize
        
        val rcList = arrayListOf<RecyclerView>()
        // Clearing first keeps the dots from piling up if the pages are built again.
        dialogView.mView.findViewById<LinearLayout>(R.id.indicatorLl).removeAllViews()
        for (i in 0 until pageCount) {
            rcList.add(
                generateRc(
                    hostVm.giftsData.subList(
                        i * pageSize, (i + 1) * pageSize
                    )
                )
            )
            // Each read of indicatorChild inflates a fresh dot view.
            dialogView.mView.findViewById<LinearLayout>(R.id.indicatorLl)
                .addView(indicatorChild)
        }
        if (remainder > 0) {
            rcList.add(
                generateRc(
                    hostVm.giftsData.subList(
                        hostVm.giftsData.size - remainder, hostVm.giftsData.size
                    )
                )
            )
            dialogView.mView.findViewById<LinearLayout>(R.id.indicatorLl)
                .addView(indicatorChild)
        }
        // Removing before adding keeps the listener registered only once.
        dialogView.mView?.findViewById<XHLViewPager>(R.id.giftVp)?.removeOnPageChangeListener(pageListener)
        dialogView.mView?.findViewById<XHLViewPager>(R.id.giftVp)?.addOnPageChangeListener(pageListener)
        dialogView.mView?.findViewById<LinearLayout>(R.id.indicatorLl)?.apply {
            // getChildAt gives null for an index out of range, so the safe call skips the
            // highlight when there are no dots.
            getChildAt(lastFocus)?.isSelected = true
        }
        dialogView.mView?.findViewById<XHLViewPager>(R.id.giftVp)?.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                // Always equals rcList.size: the full pages plus one for any remainder.
                return pageCount + (if (remainder > 0) 1 else 0)
            }
            
            override fun isViewFromObject(`view`: View, `object`: Any): Boolean {
                return view == `object`
            }
            
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Pages are built in advance and kept in rcList, so destroying a page only
                // detaches it from the pager.
                container.removeView(rcList[position])
            }
            
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(rcList[position])
                return rcList[position]
            }
        }
        
    }
    
    private fun generateRc(dataList: List<GiftEntity>): RecyclerView {
        val rc = RecyclerView(requireContext())
        rc.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Four columns times eight gifts per page gives at most two rows.
        rc.layoutManager = GridLayoutManager(requireContext(), 4)
        GiftRcAdapter(dataList).apply {
            rc.adapter = this
            // Tapping a new gift marks it and unmarks the previous one; tapping the same gift
            // again keeps it marked. Any tap also shows the count editor.
            setOnItemClickListener { adapter, view, position ->
                val curEntity = (adapter.data[position] as GiftEntity?)
                baseVm.isShowGiftCountEditView.set(true)
                curEntity?.isSelected?.set(true)
                if (lastEntity != curEntity) {
                    lastEntity?.isSelected?.set(false)
                }
                lastEntity = curEntity
            }
        }
        return rc
    }
    
    val pageListener: ViewPagerOnPageChangedListenerImpl by lazy {
        object : ViewPagerOnPageChangedListenerImpl() {
            /**
             * Marks the new page's dot, clears the old one, then records the new position for the
             * next change.
             */
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val indicatorContainer = dialogView.mView.findViewById<LinearLayout>(R.id.indicatorLl)
                indicatorContainer.getChildAt(position).isSelected = true
                indicatorContainer
                    .getChildAt(lastFocus)
                    .isSelected = false
                lastFocus = position
            }
        }
    }
    
    /**
     * A getter, not a cached value, so every page gets its own dot view.
     */
    val indicatorChild: View
        get() = LayoutInflater.from(requireContext()).inflate(R.layout.gift_indicator_view_layout, null)
    
    /**
     * Index of the highlighted dot, shared by initVP and pageListener.
     */
    var lastFocus: Int = 0
    /**
     * Returns the single lazily built DialogView with the dialog animation style on its window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        dialogView.apply {
            window?.attributes?.windowAnimations = R.style.dialog
        }
    
    override fun dismiss() {
        // Closes the popup and editor, locks the field and clears the highlight so the next show
        // starts from scratch; lastEntity itself keeps its reference.
        baseVm.giftCountEnable.set(false)
        baseVm.isShowGiftCountPopLayout.set(false)
        baseVm.isShowGiftCountEditView.set(false)
        lastEntity?.isSelected?.set(false)
        super.dismiss()
    }
}
