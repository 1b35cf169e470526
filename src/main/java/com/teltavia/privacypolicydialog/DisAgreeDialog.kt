package com.teltavia.privacypolicydialog

import android.app.Activity
import android.view.View

/**
 * Shown after the privacy policy is refused: "退出应用" closes the screen, "再次查看" closes this
 * prompt and returns to the policy dialog beneath it.
 */
class DisAgreeDialog(activity: Activity) : PromptDialog(
    activity,
    activity.getString(R.string.privacy_disagree_title),
    activity.getString(R.string.privacy_disagree_message),
    activity.getString(R.string.privacy_disagree_exit),
    activity.getString(R.string.privacy_disagree_review),
    object : ButtonClick {
        override fun onAgreeClick(view: View) {}

        override fun onDisAgreeClick(view: View) {
            activity.finish()
        }
    }
)
