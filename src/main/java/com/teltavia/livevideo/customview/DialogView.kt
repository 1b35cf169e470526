/*
 * Wraps a supplied view in a Dialog with a fixed style. Its dismiss does nothing when there is no
 * context, when the Activity is finishing, or when the dialog is not showing.
 */
package com.teltavia.livevideo.customview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View

import com.teltavia.livevideocomponent.R

class DialogView(private val mContext: Context, val mView:View) :
    Dialog(mContext, R.style.dialog) {

    init {
        initView()
    }

    private fun initView() {
        setContentView(mView)
    }

    override fun dismiss() {
        if (context == null) {
            return
        }
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                return
            }
        }
        if (!this.isShowing) {
            return
        }
        super.dismiss()
    }

}
