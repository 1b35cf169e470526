/*
 * Bridges the pay service interface to PayUtil: when the JavaScript bridge object passed in is an
 * XHLJavascriptInterfaceUtils, it builds a PayUtil from the activity behind ctx and the payment
 * arguments; any other object is ignored without notice.
 */
package com.teltavia.paycomponent.impl

import android.content.Context
import com.teltavia.basecomponet.service.paycomponent.PayComponentService
import com.teltavia.basecomponet.utils.getImplActivity
import com.teltavia.paycomponent.utils.PayUtil
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils

class PayComponentServiceImpl : PayComponentService {
    override fun doPayUtils(js: Any, ctx: Context, type: Int, payString: String, callback: String) {
        if (js is XHLJavascriptInterfaceUtils) {
            // The new PayUtil is not stored, so any effect comes from its constructor.
            PayUtil(js, ctx.getImplActivity(), type, payString, callback)
        }
    }
}
