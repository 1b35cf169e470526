/*
 * mContext is the host activity, captured in onAttach and used by the loading dialog; mView keeps
 * the inflated root. Every click helper registers this fragment as the listener, so all clicks
 * arrive in onClick. The loading dialog is made once and is dismissed when the view is destroyed.
 */
package com.teltavia.basecomponet.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 组件 Fragment 基类：加载 getLayoutId() 的布局，视图建好后依次调用 initView()、loadData()
 */
abstract class BaseFragment : Fragment(), View.OnClickListener {

    protected lateinit var mContext: Activity

    /** onCreateView 加载的根视图 */
    @JvmField
    protected var mView: View? = null
    private var loadingDialog: ProgressDialog? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected abstract fun loadData()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws when the fragment is attached to a Context that is not an Activity.
        // Until this runs, mContext is unset, and showLoadingProgress would throw.
        mContext = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is not attached here; the fragment manager adds the returned view to the
        // container.
        mView = inflater.inflate(getLayoutId(), container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before loadData, so views are looked up before the data that fills them is
        // requested.
        initView()
        loadData()
    }

    override fun onClick(v: View?) {
    }

    fun C(vararg views: View) {
        for (v in views) v.setOnClickListener(this)
    }

    /**
     * 为接收者与参数中的 View 设置点击监听
     */
    fun View.C(vararg views: View) {
        // The receiver is registered first, then each argument.
        setOnClickListener(this@BaseFragment)
        this@BaseFragment.C(*views)
    }

    fun setClickListener(view: View) = C(view)

    /**
     * 我的空间入口：点击交给本 Fragment 的 onClick
     */
    fun initMyZoneView(view: View) = C(view)

    fun showLoadingProgress() {
        // The dialog is created on the first call with a fixed message and reused after that.
        if (loadingDialog == null) loadingDialog = ProgressDialog(mContext).apply { setMessage("加载中...") }
        if (!mContext.isFinishing) loadingDialog!!.show()
    }

    fun dismissLoadingProgress() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        // A dialog still showing is closed together with the view.
        dismissLoadingProgress()
        super.onDestroyView()
    }
}
