package com.teltavia.privacypolicydialog

import android.view.View

/**
 * Answer of a two-button dialog: agree (right button) or disagree (left button).
 */
interface ButtonClick {
    fun onAgreeClick(view: View)

    fun onDisAgreeClick(view: View)
}
