/*
 * Stands in for the XiaoJinZi component router runtime (com.xiaojinzi.component), which is not served.
 * Opens the page registered for host/path with the extras, after the interceptors; results of
 * pages started for a result come back through ResultFragment. Failures go to onError (logged
 * when there is no callback).
 */
package com.xiaojinzi.component.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.util.Log
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.cache.ClassCache
import com.xiaojinzi.component.support.CallbackAdapter
import java.util.Random

class Navigator internal constructor(private val context: Context?) : BundleBuilder<Navigator>() {

    private val interceptors = ArrayList<Class<out RouterInterceptor>>()
    private var host: String? = null
    private var path: String? = null
    private var requestCode: Int? = null

    fun host(host: String) = apply { this.host = host }

    fun path(path: String) = apply { this.path = path }

    fun requestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    /** Support-library fragments take request codes in the lower 16 bits only. */
    fun requestCodeRandom() = requestCode(1 + Random().nextInt(0xFFFE))

    fun interceptors(vararg classes: Class<out RouterInterceptor>) = apply { interceptors.addAll(classes) }

    fun forward() = go(null)

    fun navigate() = go(null)

    fun forwardForResult(callback: BiCallback<ActivityResult>) = go(callback)

    fun forwardForIntent(callback: BiCallback<Intent>) = forIntent(null, callback)

    fun forwardForIntentAndResultCodeMatch(callback: BiCallback<Intent>, resultCode: Int) = forIntent(resultCode, callback)

    fun forwardForResultCodeMatch(callback: CallbackAdapter, resultCode: Int) =
        forResult(resultCode, callback::onCancel, callback::onError) { result, _ -> callback.onSuccess(result) }

    private fun forIntent(resultCode: Int?, callback: BiCallback<Intent>) =
        forResult(resultCode, callback::onCancel, callback::onError) { result, intent ->
            if (intent == null) {
                callback.onError(RouterErrorResult(result.originalRequest, IllegalStateException("no Intent came back")))
            } else {
                callback.onSuccess(result, intent)
            }
        }

    private fun forResult(
        resultCode: Int?,
        cancel: (RouterRequest?) -> Unit,
        error: (RouterErrorResult) -> Unit,
        success: (RouterResult, Intent?) -> Unit
    ) = go(object : BiCallback<ActivityResult> {
        override fun onSuccess(result: RouterResult, t: ActivityResult) =
            if (resultCode != null && t.resultCode != resultCode) {
                error(RouterErrorResult(result.originalRequest,
                    IllegalStateException("resultCode ${t.resultCode} does not match $resultCode")))
            } else {
                success(result, t.data)
            }

        override fun onCancel(originalRequest: RouterRequest?) = cancel(originalRequest)

        override fun onError(errorResult: RouterErrorResult) = error(errorResult)
    })

    private fun go(callback: BiCallback<ActivityResult>?) {
        if (callback != null && requestCode == null) {
            requestCodeRandom()
        }
        val request = RouterRequest(context, bundle, requestCode)
        val bean = RouterCenter.find(host, path)
        if (bean == null) {
            fail(request, callback, IllegalArgumentException("no page registered for $host/$path"))
        } else {
            Chain(interceptors + bean.pageInterceptors, 0, bean.targetClass!!, callback, request).proceed(request)
        }
    }
}

private fun fail(request: RouterRequest, callback: BiCallback<ActivityResult>?, e: Exception) {
    if (callback == null) {
        Log.w("Router", "navigation failed", e)
    } else {
        callback.onError(RouterErrorResult(request, e))
    }
}

private class Chain(
    private val interceptors: List<Class<out RouterInterceptor>>,
    private val index: Int,
    private val target: Class<*>,
    private val callback: BiCallback<ActivityResult>?,
    private val request: RouterRequest
) : RouterInterceptor.Chain {

    override fun request() = request

    override fun proceed(request: RouterRequest) {
        try {
            if (index < interceptors.size) {
                ClassCache.get(interceptors[index]).intercept(Chain(interceptors, index + 1, target, callback, request))
            } else {
                start(request)
            }
        } catch (e: Exception) {
            fail(request, callback, e)
        }
    }

    private fun start(request: RouterRequest) {
        val intent = Intent(request.context, target).putExtras(request.bundle)
        var c = request.context
        while (c !is Activity && c is ContextWrapper) {
            c = c.baseContext
        }
        val activity = c as? Activity
        if (callback != null) {
            check(activity is FragmentActivity) { "a result can only come back to a FragmentActivity" }
            ResultFragment.of(activity).start(intent, request, callback)
        } else if (activity != null && request.requestCode != null) {
            activity.startActivityForResult(intent, request.requestCode)
        } else {
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            request.context!!.startActivity(intent)
        }
    }
}
