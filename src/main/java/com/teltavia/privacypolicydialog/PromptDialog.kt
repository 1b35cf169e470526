/*
 * Builds, fills and shows a two-button dialog from its constructor, so creating one puts it on
 * screen. Right-button taps dismiss it and then call onAgreeClick. Left-button taps go through
 * onLeftClick, which subclasses may override.
 */
package com.teltavia.privacypolicydialog

import android.app.Activity
import android.app.Dialog
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.TextView

/**
 * Two-button prompt that shows itself and cannot be cancelled: the left button closes it and
 * calls onDisAgreeClick, the right one closes it and calls onAgreeClick.
 */
open class PromptDialog(
    activity: Activity,
    title: String,
    msg: CharSequence,
    leftBtn: String,
    rightBtn: String,
    protected val buttonClick: ButtonClick
) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.privacy_prompt_dialog_layout)
        // Back presses and outside touches do not close it; only the two buttons do.
        setCancelable(false)
        findViewById<TextView>(R.id.tvPromptTitle).text = title
        findViewById<TextView>(R.id.tvPromptMessage).apply {
            text = msg
            // Needed for clickable spans in the message to react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.btnPromptLeft).apply {
            text = leftBtn
            setOnClickListener { onLeftClick(it) }
        }
        findViewById<TextView>(R.id.btnPromptRight).apply {
            text = rightBtn
            setOnClickListener {
                dismiss()
                buttonClick.onAgreeClick(it)
            }
        }
        show()
    }

    protected open fun onLeftClick(view: View) {
        dismiss()
        buttonClick.onDisAgreeClick(view)
    }
}
