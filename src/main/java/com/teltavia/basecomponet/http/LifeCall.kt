/*
 * Wraps a Retrofit Call so a result reaches either an HttpCallBack on the main thread or a
 * coroutine as a nullable Response. request enqueues the call and posts each outcome to a
 * main-looper Handler. There, respond drops the outcome if the context is a finishing or destroyed
 * Activity, and otherwise separates success from failure using isSuccess from BaseExtensions (HTTP
 * success and code 0). RetrofitUtil registers Factory, so any service method declared as returning
 * LifeCall<T> gets one that wraps the Call for T.
 */
package com.teltavia.basecomponet.http

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.utils.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 请求接口的返回类型：request 异步回调（页面已关闭则不再回调），asyncRequest 供协程使用
 */
class LifeCall<T>(private val call: Call<T>) {

    /**
     * Off by default; set it through isShowRemoteErrorMsgToast before calling request.
     */
    private var showRemoteErrorMsgToast = false
    private val main = Handler(Looper.getMainLooper())

    /**
     * 服务器返回失败时是否弹出其提示
     */
    fun isShowRemoteErrorMsgToast(show: Boolean): LifeCall<T> {
        showRemoteErrorMsgToast = show
        return this
    }

    fun request(callBack: HttpCallBack<in T>, context: Context? = null) {
        call.enqueue(object : Callback<T> {
            // OkHttp calls back on its own thread; the callback runs on the main thread
            override fun onResponse(call: Call<T>, response: Response<T>) {
                main.post { respond(response, callBack, context) }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                main.post { if (!(context is Activity && (context.isFinishing || context.isDestroyed))) callBack.onFailed(t.message) }
            }
        })
    }

    private fun respond(response: Response<T>, callBack: HttpCallBack<in T>, context: Context?) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        if (response.isSuccess()) {
            @Suppress("UNCHECKED_CAST")
            (callBack as HttpCallBack<T>).onSuccess(response)
            return
        }
        // The body's msg is preferred. Example: HTTP 200 with code 1 and msg "x" reports "x",
        // while HTTP 500 with no body reports the status message.
        val msg = (response.body() as? CustomResponse<*>)?.msg ?: response.message()
        if (showRemoteErrorMsgToast && !msg.isNullOrEmpty()) ToastUtils.showLong(msg)
        callBack.onFailed(msg)
    }

    /**
     * 网络出错时返回 null
     */
    suspend fun asyncRequest(): Response<T>? = withContext(Dispatchers.IO) {
        try {
            // Runs on the IO dispatcher. An HTTP error status still returns a Response; only a
            // thrown exception gives null.
            call.execute()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 让 Retrofit 接口可以返回 LifeCall
     */
    object Factory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != LifeCall::class.java) return null
            // This is the upper bound of the single type argument, for example CustomResponse<X>
            // for LifeCall<CustomResponse<X>>. The converter turns the body into this type.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, LifeCall<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): LifeCall<Any> = LifeCall(call)
            }
        }
    }
}
