/*
 * Creates a DemoViewModel, binds it as the layout's model variable and makes the activity the
 * binding's lifecycle owner. One second later it changes e.praiseda and replaces f's entity, then
 * toasts the new value.
 */
package com.teltavia.livevideo

import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.livevideo.dataclass.LiveRoomEntity
import com.teltavia.livevideocomponent.BR
import com.teltavia.livevideocomponent.R
import com.teltavia.livevideocomponent.databinding.Demo22LayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Demo2Activity : BaseActivity(){

    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling the factory directly, not ViewModelProvider.get, builds a new instance on every
        // onCreate that is not kept across rotation.
        val factory = ViewModelProvider.NewInstanceFactory()
        val mainVm = factory.create(DemoViewModel::class.java)
        val mainBinding: Demo22LayoutBinding = DataBindingUtil.setContentView(this, R.layout.demo_2_2_layout)
        mainBinding.setVariable(BR.model,mainVm)
        mainBinding.lifecycleOwner = this

        // The main dispatcher keeps the property writes and the toast on the UI thread.
        scope.launch(Dispatchers.Main) {
            delay(1_000)
            // e is not wrapped in an observable, so the view update comes from AA's own setter
            // notification.
            mainVm.e.praiseda = "1"
            mainVm.f.set(LiveRoomEntity().apply {
                status = "1"
            })
            ToastUtils.showLong("change img ${mainVm.e.praiseda}")
        }
    }

    override fun onDestroy() {
        // Cancelling stops a still-pending delayed update from touching a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }
}
