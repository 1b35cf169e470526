/*
 * Activity base that makes itself the click listener for views passed either as objects or as ids.
 * It keeps one reusable loading dialog, which is dismissed when the activity is destroyed.
 */
package com.teltavia.basecomponet.base

import android.app.ProgressDialog
import android.support.v7.app.AppCompatActivity
import android.view.View

/**
 * 组件页面基类：统一点击监听与加载框
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {

    private var loadingDialog: ProgressDialog? = null

    override fun onClick(v: View) {
    }

    /**
     * 为 View 或 View 的 id 设置本页面为点击监听
     */
    fun C(vararg views: Any) {
        // Int arguments are looked up as view ids. Ids not found in the layout are skipped, and so
        // are arguments that are neither an Int nor a View.
        for (v in views) {
            (if (v is Int) findViewById<View>(v) else v as? View)?.setOnClickListener(this)
        }
    }

    fun setOnClickListener(vararg views: Any) = C(*views)

    fun setClickListeners(vararg views: View?) = C(*views.filterNotNull().toTypedArray())

    fun showLoadingProgress(msg: String = "加载中...") {
        if (loadingDialog == null) loadingDialog = ProgressDialog(this)
        loadingDialog!!.setMessage(msg)
        // The message is updated on every call, but the dialog is only shown while the activity is
        // not finishing.
        if (!isFinishing) loadingDialog!!.show()
    }

    fun dismissLoadingProgress() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        dismissLoadingProgress()
        super.onDestroy()
    }
}
