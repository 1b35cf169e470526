package com.teltavia.basecomponet.service.paycomponent

import android.content.Context

/**
 * 支付组件服务：type 0 支付宝、1 微信，结果经 js 对象的 callback 返回页面
 */
interface PayComponentService {
    fun doPayUtils(js: Any, ctx: Context, type: Int, payString: String, callback: String)
}
