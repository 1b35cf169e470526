/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Headless fragment added to the calling activity: starts pages for a result and hands each
 * result to the callback of its request code; callbacks still waiting are cancelled when it goes.
 */
package com.xiaojinzi.component.impl

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.SparseArray
import com.xiaojinzi.component.bean.ActivityResult

class ResultFragment : Fragment() {

    private val pending = SparseArray<Pair<RouterRequest, BiCallback<ActivityResult>>>()

    internal fun start(intent: Intent, request: RouterRequest, callback: BiCallback<ActivityResult>) {
        val requestCode = request.requestCode!!
        startActivityForResult(intent, requestCode)
        pending.put(requestCode, request to callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val (request, callback) = pending.get(requestCode) ?: return
        pending.remove(requestCode)
        callback.onSuccess(RouterResult(request), ActivityResult(resultCode, data))
    }

    override fun onDestroy() {
        super.onDestroy()
        for (i in 0 until pending.size()) {
            pending.valueAt(i).let { (request, callback) -> callback.onCancel(request) }
        }
        pending.clear()
    }

    internal companion object {
        private const val TAG = "com.xiaojinzi.component.ResultFragment"

        fun of(activity: FragmentActivity): ResultFragment {
            val manager = activity.supportFragmentManager
            return manager.findFragmentByTag(TAG) as? ResultFragment
                ?: ResultFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        }
    }
}
