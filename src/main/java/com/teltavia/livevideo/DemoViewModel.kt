/*
 * Holds the observables bound by the demo layout: an int, a string, a wrapped and an unwrapped AA,
 * and a lazily created LiveRoomEntity field. modify suspends, so it must run in a coroutine; after
 * one second it sets a to 144 and shows a toast.
 */
package com.teltavia.livevideo

import android.databinding.ObservableField
import android.databinding.ObservableInt
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.livevideo.dataclass.LiveRoomEntity
import com.teltavia.livevideo.viewmodel.BaseViewModel
import kotlinx.coroutines.delay

class DemoViewModel : BaseViewModel() {

    val a = ObservableInt(0)
    val c = ObservableField<String>("123")
    val d = ObservableField<AA>(AA())
    val e = AA()
    val f by lazy { ObservableField<LiveRoomEntity>(LiveRoomEntity()) }

    val liveRoomEntity = LiveRoomEntity()

    suspend fun modify() {
        delay(1_000)
        a.set(144)
        ToastUtils.showLong("modify")
    }

}
