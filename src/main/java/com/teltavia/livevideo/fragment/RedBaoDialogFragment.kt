/*
 * Shows one red packet in a dialog whose content view is treated as a MotionLayout, and opens it.
 * Tapping the open button disables it, then does one of three things: it closes the dialog if the
 * layout already targets its end state, plays the transition for a status the packet already has,
 * or asks Repository.openRedBao and animates by the returned status. The shared TransitionAdapter
 * enables the button again when a transition completes. The binding, dialog view and button
 * handler all read the mutable redBean, and the MainScope is cancelled in onDestroy.
 */
package com.teltavia.livevideo.fragment

import android.app.Dialog
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.constraint.motion.MotionLayout
import android.support.constraint.motion.TransitionAdapter
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.utils.ClipboardUtils
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.customview.DialogView
import com.teltavia.livevideo.dataclass.RedBaoListBean
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The packet also goes into the arguments as JSON; when the system re-creates the dialog through
 * the no-argument constructor, onCreate takes it back from there.
 */
class RedBaoDialogFragment(var redBean: RedBaoListBean? = null) : DialogFragment() {

    init {
        // The arguments are only written when a packet is passed in, so the no-argument path
        // leaves them untouched for onCreate to read back.
        redBean?.let { arguments = Bundle().apply { putString("redBean", GsonUtils.toJson(it)) } }
    }

    private val binding by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.redbao_pop_layout,
            null,
            false
        ).apply {
            // The model is bound once, on first access; after a successful open request it is
            // bound again with the reply.
            setVariable(BR.model, redBean)
        }
    }

    private val contentView by lazy {
        binding.root
    }

    private val dialogView by lazy {
        DialogView(requireContext(), contentView)
    }

    val mainScope by lazy { MainScope() }

    /**
     * Lazy, so every click registers this same instance. That is what lets the remove-then-add
     * calls below avoid stacking duplicate listeners.
     */
    val listener by lazy {
        object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                val btn = dialogView.mView.findViewById<View>(R.id.redBaoReadyForOpen)
                // Until a transition finishes, the button stays disabled, so taps during the
                // animation are ignored.
                btn.isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redBean == null) {
            // This only runs when the constructor got no packet, for example after the system
            // re-creates the dialog.
            redBean = GsonUtils.fromJson(arguments?.getString("redBean"), RedBaoListBean::class.java)
        }
        dialogView.mView.findViewById<View>(R.id.redBaoReadyForOpen).setOnClickListener {
            it.isEnabled = false
            val motionLayout = dialogView.mView as MotionLayout


            // A target position of 1 means an earlier tap already started the transition to the
            // end state, so this tap closes the dialog instead.
            if (motionLayout.targetPosition == 1f) {
                dismiss()
                return@setOnClickListener
            }
            motionLayout.removeTransitionListener(listener)
            motionLayout.addTransitionListener(listener)

            // When the packet already carries a status, no request is sent. The matching
            // transition plays, and the listener enables the button again.
            redBean?.redBaoStatusEnum?.let {
                doAnimByStatus(motionLayout, it)
                return@setOnClickListener
            }

            mainScope.launch(Dispatchers.Main) {
                //发起请求，看能不能打开红包
                val rst = Repository.openRedBao(redBean?.id)
                if (rst != null) {

                    // The reply replaces redBean, so the avatar and nickname of the current packet
                    // are copied onto it first. A null value becomes an empty string.
                    val tmpAvatarUrl = redBean?.avatarUrl ?: ""
                    val tmpNickname = redBean?.nickname ?: ""
                    redBean = rst
                    rst.avatarUrl = tmpAvatarUrl
                    rst.nickname = tmpNickname
                    binding.setVariable(BR.model, redBean)
                    doAnimByStatus(motionLayout, rst.redBaoStatusEnum)
                }
                // This runs whether or not the request returned a packet. On a null reply the
                // button comes back without any animation.
                it.isEnabled = true

            }
        }


        dialogView.mView.findViewById<View>(R.id.redBaoVailed).apply {
            findViewById<ImageView>(R.id.copyImg).setOnClickListener {
                ClipboardUtils.copyText(redBean?.code)
                ToastUtils.showLong("兑换码是：${redBean?.code}")
            }
        }

    }


    private fun doAnimByStatus(motionLayout: MotionLayout, redBaoStatus: RedBaoStatusEnum?) {
        when (redBaoStatus) {
            //没有抢完,已经领过
            RedBaoStatusEnum.STILL_LEFT, RedBaoStatusEnum.ALREADY_GET -> {
                motionLayout.setTransition(R.id.openSuccessTransition)
            }
            //抢完了
            RedBaoStatusEnum.NO_MORE_LEFT -> {
                motionLayout.setTransition(R.id.openFailedNoMoreTransition)
            }
            RedBaoStatusEnum.HAS_PASSED -> {
                motionLayout.setTransition(R.id.openFailedTooLateTransition)
            }
            else -> {}
        }
        // For a null status no transition is selected, so this runs whatever transition the layout
        // currently has.
        motionLayout.transitionToEnd()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window animation is set on the dialog before it is handed to the fragment.
        dialogView.window?.attributes?.windowAnimations = R.style.dialog
        return dialogView
    }

    override fun onDestroy() {
        // Cancelling the scope also drops an open request that is still running.
        mainScope.cancel()
        super.onDestroy()
    }

}
