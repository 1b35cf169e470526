/*
 * Adds a view-lifecycle flag and a main-thread coroutine scope to the shared base fragment. The
 * flag flips with each view creation and destruction, while the scope outlives view recreation
 * until onDestroy.
 */
package com.teltavia.livevideo.fragment

import android.os.Bundle
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : com.teltavia.basecomponet.base.BaseFragment() {
    // Becomes true once the fragment's view has been destroyed
    var isRemoved = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRemoved = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isRemoved = true
    }

    override fun onDestroy() {
        // Once cancelled, the scope stays cancelled, so coroutines launched on it afterward never
        // run.
        baseScope.cancel()
        super.onDestroy()
    }

    val baseScope: CoroutineScope by lazy { MainScope() }

    /**
     * The fragment's view; throws outside onCreateView..onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
