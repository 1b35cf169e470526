/*
 * Binds each gift entry to a row and runs a timed MotionLayout animation on it: set the
 * transition, wait one second, play to the end, wait three seconds, then play back to the start.
 * The running Job is kept as a view tag, so a recycled row cancels its earlier animation before
 * starting a new one. All jobs run in one MainScope that each adapter creates lazily.
 */
package com.teltavia.livevideo.adapter

import android.support.constraint.motion.MotionLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.teltavia.basecomponet.utils.getBinding
import com.teltavia.livevideo.Repository
import com.teltavia.livevideo.dataclass.GiftEntity
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GiftSenderRcAdapter : BaseLiveRcAdapter<GiftEntity>(R.layout.rc_sender_item_layout) {

    override fun convert(holder: BaseViewHolder, item: GiftEntity) {

        val dataBinding = holder.getView<MotionLayout>(R.id.constraintLayout3)

        dataBinding?.let {
            (it.getTag(R.id.constraintLayout3) as? Job)?.cancel()
            it.setTag(R.id.constraintLayout3, scope.launch(Dispatchers.Main) {
                it.setTransition(R.id.giftSenderTransition)
                delay(1000)
                it.transitionToEnd()
                delay(3000)
                it.transitionToStart()

            })
        }
        holder.getBinding()?.setVariable(BR.data, item)
        holder.itemView.findViewById<TextView>(R.id.multiplyView).text = Repository
            .valueToNumBitmap(item.sum.toString(), false)

        // An empty click listener still makes the row clickable, so taps on it are consumed.
        holder.itemView.setOnClickListener { }
    }

    val scope: CoroutineScope by lazy {
        MainScope()
    }
}
