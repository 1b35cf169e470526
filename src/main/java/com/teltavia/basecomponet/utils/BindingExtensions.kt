/*
 * Offers four spellings of one lookup, each ending in DataBindingUtil.bind on the holder's
 * itemView; the typed form returns T, and the JvmName annotations keep the generated Java method
 * names from clashing.
 */
package com.teltavia.basecomponet.utils

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder

// 条目根布局的数据绑定（首次取用时绑定）；调用方用到 helper.getBinding<T>()、helper.getBinding()、getBinding(helper)、helper.binding 四种写法

@JvmName("getTypedBinding")
fun <T : ViewDataBinding> BaseViewHolder.getBinding(): T? = DataBindingUtil.bind(itemView)

fun BaseViewHolder.getBinding(): ViewDataBinding? = DataBindingUtil.bind(itemView)

@JvmName("bindingOf")
fun getBinding(helper: BaseViewHolder): ViewDataBinding? = helper.getBinding()

val BaseViewHolder.binding: ViewDataBinding?
    @JvmName("binding") get() = getBinding()
