package com.teltavia.privacypolicydialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * First-start dialog asking to accept the user agreement and the privacy policy; 《用户协议》 and
 * 《隐私政策》 in its text open those pages. Disagreeing leaves it open under the caller's answer
 * (the welcome screen puts DisAgreeDialog over it).
 */
class PrivacyPolicyDialog(activity: Activity, buttonClick: ButtonClick) : PromptDialog(
    activity,
    activity.getString(R.string.privacy_policy_title),
    linked(activity),
    activity.getString(R.string.privacy_policy_disagree),
    activity.getString(R.string.privacy_policy_agree),
    buttonClick
) {

    override fun onLeftClick(view: View) {
        buttonClick.onDisAgreeClick(view)
    }

    private companion object {
        fun linked(activity: Activity): CharSequence {
            val text = SpannableString(activity.getString(R.string.privacy_policy_message))
            link(activity, text, "《用户协议》", ConstantAddress.USER_PROTOCOL_URL)
            link(activity, text, "《隐私政策》", ConstantAddress.PRIVACY_URL)
            return text
        }

        fun link(activity: Activity, text: SpannableString, word: String, url: String) {
            val start = text.indexOf(word)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
