/*
 * Helpers shared across components: unit conversion, response checks, JSON output, finding the
 * owning Activity, and view and image setters that tolerate missing views. isSuccess is the
 * success test that LifeCall uses.
 */
package com.teltavia.basecomponet.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.teltavia.basecomponet.http.CustomResponse
import retrofit2.Response

// dp、isSuccess、toJsonStr、getImplActivity 是带接收者的函数值，既可 x.f() 也可 f(x) 调用

/** dp 转 px */
val dp: Int.() -> Int = { SizeUtils.dp2px(toFloat()) }

/** sp 转 px */
fun Int.sp(): Float = SizeUtils.sp2px(toFloat()).toFloat()

/** HTTP 成功且接口 code 为 0 */
val isSuccess: Response<*>.() -> Boolean = { isSuccessful && (body() as? CustomResponse<*>)?.code == 0 }

/**
 * True for a missing body, null data or an empty list.
 */
fun Response<out CustomResponse<out List<*>>>.isListEmpty(): Boolean = body()?.data.isNullOrEmpty()

/** 提示接口返回的 msg，没有时提示 HTTP 状态信息 */
fun Response<*>.showFailureToast() {
    // Example: a body with code 1 and msg "busy" shows "busy"; a response with no body shows the
    // HTTP status message.
    ToastUtils.showLong((body() as? CustomResponse<*>)?.msg ?: message())
}

/** 数字字符串加一（非数字按 0） */
fun String?.countPlusPlus(): String = ((this?.toIntOrNull() ?: 0) + 1).toString()

/**
 * Builds a new Gson on each call; a null receiver becomes the text null.
 */
val toJsonStr: Any?.() -> String = { Gson().toJson(this) }

/** Context 所属的 Activity（逐层取 ContextWrapper 的 baseContext） */
val getImplActivity: Context.() -> Activity? = {
    var context: Context? = this
    while (context !is Activity && context is ContextWrapper) context = context.baseContext
    context as? Activity
}

/**
 * Walks wrapped contexts and gives null when the chain ends in a non-Activity context.
 */
val Context.implActivity: Activity?
    get() = getImplActivity()

fun ImageView.loadUrl(src: Any?, placeholder: Int? = null) {
    // Without a placeholder, the default request options are used.
    Glide.with(this).load(src)
            .apply(if (placeholder == null) RequestOptions() else RequestOptions.placeholderOf(placeholder))
            .into(this)
}

/** 条目中有该 View 时才设置 */
fun BaseViewHolder.setVisibleSafe(id: Int, visibility: Int) {
    getView<android.view.View>(id)?.visibility = visibility
}

fun BaseViewHolder.setTextSafe(id: Int, text: CharSequence) {
    getView<TextView>(id)?.text = text
}
