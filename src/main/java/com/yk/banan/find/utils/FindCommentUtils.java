/*
 * Comment entry for the find module. showCommentEdit opens a focusable bottom popup with an input
 * box and, when the user taps send, closes it and hands the text to commentSave. commentSave
 * copies every CommentSaveParams field plus the text into a commentSave.html request. It forwards
 * the result to CommentResult. No comment state is kept between calls, so the single shared
 * instance serves every caller.
 */
package com.yk.banan.find.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.yk.banan.R;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;

/**
 * 发现模块的评论输入：在页面底部弹出输入框，发送后把评论提交到 commentSave.html，
 * 结果交给 CommentResult（成功时为服务器的回复，失败时为其提示）。
 */
public class FindCommentUtils {
	private static FindCommentUtils instance;

	/**
	 * Lazily creates the one instance. synchronized stops two threads from each building one.
	 */
	public static synchronized FindCommentUtils getInstance() {
		if (instance == null) {
			instance = new FindCommentUtils();
		}
		return instance;
	}

	/** The fields of commentSave.html; the reply fields are set only when answering a comment. */
	public static class CommentSaveParams {
		public String appId;
		public String sessionId;
		public String token;
		public String sourceId;
		public String sourceType;
		public String columnsType;
		public String isAnonymous;
		public String v;
		public String replyId;
		public String passiveReplyName;
		public String passiveReplyId;
	}

	public interface CommentResult {
		void onResultSuccess(DataClass data);

		void onResultFail(String error);
	}

	/**
	 * The popup is focusable (last constructor argument true) so the EditText can take keyboard
	 * input. ADJUST_RESIZE together with STATE_VISIBLE opens the keyboard at once and keeps the
	 * box above it.
	 */
	public void showCommentEdit(Activity activity, View anchor, final CommentSaveParams params,
			final CommentResult result) {
		View view = LayoutInflater.from(activity).inflate(R.layout.find_comment_edit, null);
		final EditText input = (EditText) view.findViewById(R.id.etFindComment);
		// The hint changes only when replying to a comment. A top-level comment keeps the layout's
		// hint.
		if (!TextUtils.isEmpty(params.passiveReplyName)) {
			input.setHint("回复" + params.passiveReplyName);
		}
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		view.findViewById(R.id.tvFindCommentSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the request is sent, so the user gets no input box back
				// if the request fails; only result.onResultFail reports it.
				popup.dismiss();
				commentSave(params, input.getText().toString(), result);
			}
		});
		// The anchor only supplies the window. Gravity.BOTTOM with zero offsets pins the popup to
		// the bottom edge of that window.
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	private void commentSave(CommentSaveParams params, String content, final CommentResult result) {
		RequestBuilder.RequestObject request = new RequestBuilder.RequestObject();
		request.method = "commentSave.html";
		request.map.put("appId", params.appId);
		request.map.put("sessionId", params.sessionId);
		request.map.put("token", params.token);
		request.map.put("sourceId", params.sourceId);
		request.map.put("sourceType", params.sourceType);
		request.map.put("columnsType", params.columnsType);
		request.map.put("isAnonymous", params.isAnonymous);
		request.map.put("v", params.v);
		request.map.put("replyId", params.replyId);
		request.map.put("passiveReplyName", params.passiveReplyName);
		request.map.put("passiveReplyId", params.passiveReplyId);
		request.map.put("content", content);
		// A plain DataClass is passed as the parse target because only the reply's envelope is
		// used. finish is left empty since neither outcome needs extra cleanup here.
		RequestDataAndGetNoteMsg.getInstance().postAsynGetData(request, new GetDataFromServerCallBackInterface() {
			@Override
			public void success(String raw, DataClass dataClass) {
				result.onResultSuccess(dataClass);
			}

			@Override
			public void error(String error) {
				result.onResultFail(error);
			}

			@Override
			public void finish(int type) {
			}
		}, new DataClass());
	}
}
