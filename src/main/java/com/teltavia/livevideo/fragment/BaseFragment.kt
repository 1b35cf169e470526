package com.teltavia.livevideo.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class BaseFragment : com.teltavia.basecomponet.base.BaseFragment() {
    // Becomes true once the fragment's view has been destroyed
    var isRemoved = false

    override fun onDestroyView() {
        super.onDestroyView()
        isRemoved = true
    }

    /**
     * Created on first access; MainScope dispatches its coroutines on the main thread.
     */
    val baseScope: CoroutineScope by lazy { MainScope() }
}
