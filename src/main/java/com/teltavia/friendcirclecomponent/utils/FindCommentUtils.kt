/*
 * A single shared instance shows a bottom comment dialog and posts what is typed. showCommentEdit
 * wires the send button to dismiss the dialog and call commentSave. commentSave builds the form
 * map from the params plus the stored token, then reports the server reply or failure text to the
 * CommentResult.
 */
package com.teltavia.friendcirclecomponent.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.friendcirclecomponent.FriendCircleConstans
import com.teltavia.friendcirclecomponent.R
import retrofit2.Response

/**
 * 津友圈的评论输入：底部弹出输入框，发送后提交评论（sourceType 25），结果交给 CommentResult
 */
class FindCommentUtils private constructor() {

    /**
     * Filled by the caller before showCommentEdit; every field is sent as-is in the form.
     */
    class CommentSaveParams {
        var sourceId: String = ""
        var replyId: String = ""
        var passiveReplyName: String = ""
        var passiveReplyId: String = ""
    }

    interface CommentResult {
        fun onResultSuccess(dataClass: CustomResponse<*>)
        fun onResultFail(resultStr: String)
    }

    fun showCommentEdit(context: Context, params: CommentSaveParams, result: CommentResult) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.find_comment_edit)
        val input = dialog.findViewById<EditText>(R.id.etFindComment)
        // Example: a passiveReplyName of X gives the hint 回复X; an empty one keeps the layout's
        // hint.
        if (params.passiveReplyName.isNotEmpty()) input.hint = "回复" + params.passiveReplyName
        dialog.findViewById<android.view.View>(R.id.tvFindCommentSend).setOnClickListener {
            // The dialog closes before the request is sent, so the typed text is not kept if the
            // send fails.
            dialog.dismiss()
            commentSave(params, input.text.toString(), result)
        }
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Asks for the soft keyboard as soon as the dialog shows.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        dialog.show()
    }

    private fun commentSave(params: CommentSaveParams, content: String, result: CommentResult) {
        val map = hashMapOf(
            "token" to Configs.getToken(),
            "sourceId" to params.sourceId,
            "sourceType" to "25",
            "columnsType" to "25",
            "replyId" to params.replyId,
            "passiveReplyName" to params.passiveReplyName,
            "passiveReplyId" to params.passiveReplyId,
            "content" to content
        )
        FriendCircleConstans.fCRequest.saveComment(map).request(object : HttpCallBack<CustomResponse<Any>>() {
            override fun onSuccess(response: Response<CustomResponse<Any>>) {
                // The body is asserted non-null, so a successful reply with no body throws here
                // instead of reaching result.
                result.onResultSuccess(response.body()!!)
            }

            override fun onFailed(failedMsg: String?) {
                // A null failure message is passed on as an empty string.
                result.onResultFail(failedMsg ?: "")
            }
        })
    }

    companion object {
        private val instance = FindCommentUtils()

        @JvmStatic
        fun getInstance(): FindCommentUtils? = instance
    }
}
