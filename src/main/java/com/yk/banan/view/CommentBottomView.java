/*
 * Inflates comment_bottom_view and handles clicks on write, comment count, like and collect.
 * setData must be called first: most actions return early without the news item, and the fragment,
 * top bar and web view it supplies are used for picking pictures, mirroring state and calling the
 * page. Writing opens a lazily built bottom edit dialog. A picture picked through X5Fragment comes
 * back through onActivityResult, and sending posts commentSave.html. Every request is built by
 * baseParams and sent through post. Local state such as the like flag, the collect flag and the
 * count changes only after the server answers code "0".
 */
package com.yk.banan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.banan.R;
import com.yk.banan.activity.NewCommentActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.InfomationDetailDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.PushToControllerDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.net.Net;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.BottomBarConfig;
import com.yk.banan.webview.model.WebViewIntentParam;
import com.yk.banan.webview.view.CommonWebView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网页详情底部栏：写评论（可带一张拍照或相册图片，也可回复网页里的某条评论）、评论数
 * （打开评论列表，网页配置了回调时交给网页）、点赞、收藏。
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {
	/** X5Fragment 拍照、选图的请求码 */
	private static final int TAKE_PICTURE = 0;
	/**
	 * onActivityResult compares the forwarded request code against this value to recognise a
	 * gallery pick.
	 */
	private static final int CHOOSEPICTURE = 1008;

	/** 拍照图片的存放路径，X5Fragment.takePhoto 写入 */
	public String mCamerPath;

	private final TextView tvWrite, tvCommentCount;
	private final ImageView ivZan, ivCollect;
	private final View llComment, llZan, llCollect;
	private NewListItemDataClass.NewListInfo mNewListInfo;
	private X5Fragment mFragment;
	private CommonTopBar mTopBar;
	private CommonWebView mWebView;
	private BottomBarConfig mBottomBarConfig;
	/**
	 * The current like and collect state. Each click sends the opposite request, and the flag
	 * flips only on success.
	 */
	private boolean isPraised, isCollected;

	/** 正在回复的评论，null 为直接评论 */
	private PushToControllerDataClass.ParInfo mReplyTo;
	/**
	 * The picture attached to the next comment; when it is null or empty, only text is sent.
	 */
	private String mPicPath;
	/**
	 * Built on first use and then reused, so its text and picture survive closing until a send
	 * succeeds.
	 */
	private Dialog mEditDialog;
	private EditText etContent;
	private ImageView ivPic;

	public CommentBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.comment_bottom_view, this);
		tvWrite = (TextView) findViewById(R.id.tv_comment_bottom_write);
		llComment = findViewById(R.id.ll_comment_bottom_comment);
		tvCommentCount = (TextView) findViewById(R.id.tv_comment_bottom_count);
		llZan = findViewById(R.id.ll_comment_bottom_zan);
		ivZan = (ImageView) findViewById(R.id.iv_comment_bottom_zan);
		llCollect = findViewById(R.id.ll_comment_bottom_collect);
		ivCollect = (ImageView) findViewById(R.id.iv_comment_bottom_collect);
		tvWrite.setOnClickListener(this);
		llComment.setOnClickListener(this);
		llZan.setOnClickListener(this);
		llCollect.setOnClickListener(this);
	}

	public void setData(NewListItemDataClass.NewListInfo newListInfo, X5Fragment fragment, CommonTopBar topBar, CommonWebView webView) {
		// The references are kept for later clicks. Passing a null item leaves the count and like
		// state untouched.
		mNewListInfo = newListInfo;
		mFragment = fragment;
		mTopBar = topBar;
		mWebView = webView;
		if (newListInfo != null) {
			// An empty count shows "0", which the success path later parses to add one.
			tvCommentCount.setText(TextUtils.isEmpty(newListInfo.replyCount) ? "0" : newListInfo.replyCount);
			// The list item marks a liked item with the string "1".
			setPraised("1".equals(newListInfo.isPraised));
		}
	}

	public void hideBottomCollect(Boolean hide) {
		// Only Boolean.TRUE hides the section; false and null both show it.
		llCollect.setVisibility(Boolean.TRUE.equals(hide) ? GONE : VISIBLE);
	}

	public void hideBottomZan(Boolean hide) {
		llZan.setVisibility(Boolean.TRUE.equals(hide) ? GONE : VISIBLE);
	}

	public void hideBottomComment(Boolean hide) {
		int visibility = Boolean.TRUE.equals(hide) ? GONE : VISIBLE;
		tvWrite.setVisibility(visibility);
		llComment.setVisibility(visibility);
	}

	/** getBusinessDetail.html 返回的点赞、收藏状态 */
	public void setBusinessDetail(InfomationDetailDataClass dc) {
		setPraised(dc.data.isPraised);
		setCollected(dc.data.isCollected);
	}

	public void setThemeConfig(boolean isBlackTheme) {
		setBackgroundColor(isBlackTheme ? Color.BLACK : Color.WHITE);
		int text = isBlackTheme ? Color.WHITE : Color.parseColor("#666666");
		tvWrite.setTextColor(text);
		tvCommentCount.setTextColor(text);
	}

	/** 网页配置底部栏：isShowBottom "0" 隐藏、"1" 显示；callBack_replyList 为点评论数时调用的网页函数 */
	public void setBottomBarConfig(BottomBarConfig config) {
		mBottomBarConfig = config;
		// Null counts as empty, and only a trimmed "0" or "1" changes anything. Other values leave
		// the visibility and the web view as they are.
		String show = config.getIsShowBottom() == null ? "" : config.getIsShowBottom().trim();
		if (show.equals("0") || show.equals("1")) {
			setVisibility(show.equals("0") ? GONE : VISIBLE);
			WebViewIntentParam param = new WebViewIntentParam();
			// The web view resizes according to which bars are now hidden; the top bar counts as
			// hidden only when it is GONE.
			param.setHideTop(mTopBar != null && mTopBar.getVisibility() == GONE);
			param.setHideBottom(getVisibility() == GONE);
			if (mWebView != null) {
				mWebView.onRefreshHeight(param);
			}
		}
	}

	/** 网页里点了某条评论的“回复” */
	public void callbackReplyComment(PushToControllerDataClass ptcdc) {
		showEditDialog(ptcdc.par);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are ignored until the edit dialog exists, because setPicture needs the dialog's
		// ImageView.
		if (resultCode != Activity.RESULT_OK || mEditDialog == null) {
			return;
		}
		if (requestCode == TAKE_PICTURE) {
			// The camera writes to mCamerPath, so the path is read from there rather than from the
			// result Intent.
			setPicture(mCamerPath);
		} else if (requestCode == CHOOSEPICTURE && data != null) {
			// Only the first picture of the selection is used.
			ArrayList<String> pictures = data.getStringArrayListExtra("selectorpicture");
			if (pictures != null && !pictures.isEmpty()) {
				setPicture(pictures.get(0));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tvWrite) {
			showEditDialog(null);
		} else if (v == llComment) {
			openCommentList();
		} else if (v == llZan && mNewListInfo != null) {
			// The endpoint follows the current state: a liked item sends cancelPraise.html, any
			// other sends doPraise.html.
			String method = isPraised ? "cancelPraise.html" : "doPraise.html";
			RequestParams params = baseParams(method);
			params.addBodyParameter("v", "1");
			params.addBodyParameter("type", "0");
			params.addBodyParameter("title", mNewListInfo.title);
			post(method, params);
		} else if (v == llCollect && mNewListInfo != null) {
			RequestParams params = baseParams("collect.html");
			params.addBodyParameter("type", isCollected ? "0" : "1");// 0 取消收藏 1 添加收藏
			params.addBodyParameter("title", mNewListInfo.title);
			post("collect.html", params);
		} else if (v.getId() == R.id.tv_comment_edit_pic) {
			choosePicture();
		} else if (v.getId() == R.id.tv_comment_edit_send) {
			sendComment();
		}
	}

	private void openCommentList() {
		// A page callback takes precedence: callBack_replyList "showList" loads
		// "javascript:showList()", and the native comment list is not opened.
		if (mBottomBarConfig != null && !TextUtils.isEmpty(mBottomBarConfig.getCallBack_replyList())) {
			mWebView.loadUrl("javascript:" + mBottomBarConfig.getCallBack_replyList() + "()");
			return;
		}
		if (mNewListInfo == null) {
			return;
		}
		Intent intent = new Intent(getContext(), NewCommentActivity.class);
		intent.putExtra("columnsId", mNewListInfo.getId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("newscontent", mNewListInfo);
		intent.putExtras(bundle);
		getContext().startActivity(intent);
	}

	private void showEditDialog(PushToControllerDataClass.ParInfo replyTo) {
		// The send path reads mNewListInfo for its parameters, so without it the dialog is never
		// shown.
		if (mNewListInfo == null) {
			return;
		}
		// Set on every opening, so a plain write after a reply clears the reply target.
		mReplyTo = replyTo;
		if (mEditDialog == null) {
			mEditDialog = new Dialog(getContext(), R.style.BottomDialog);
			mEditDialog.setContentView(R.layout.comment_bottom_edit);
			Window window = mEditDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Asks for the soft keyboard when the dialog window shows.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			etContent = (EditText) mEditDialog.findViewById(R.id.et_comment_edit_content);
			ivPic = (ImageView) mEditDialog.findViewById(R.id.iv_comment_edit_pic);
			mEditDialog.findViewById(R.id.tv_comment_edit_pic).setOnClickListener(this);
			mEditDialog.findViewById(R.id.tv_comment_edit_send).setOnClickListener(this);
		}
		// The hint names the comment's author when replying and falls back to the plain write hint
		// otherwise.
		etContent.setHint(replyTo == null || TextUtils.isEmpty(replyTo.passiveReplyName)
				? getContext().getString(R.string.comment_bottom_write)
				: getContext().getString(R.string.comment_bottom_reply, replyTo.passiveReplyName));
		mEditDialog.show();
	}

	private void choosePicture() {
		// The results of both choices come back through the fragment to onActivityResult.
		final BottomDialog dialog = new BottomDialog(getContext());
		((TextView) dialog.getButton1()).setText("拍照");
		((TextView) dialog.getButton2()).setText("图库");
		dialog.btn_1_Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mFragment.takePhoto();
			}
		});
		dialog.btn_2_Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mFragment.goToCommentGallery();
			}
		});
		dialog.btn_cancel_Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void setPicture(String path) {
		mPicPath = path;
		// Decodes the whole file as a preview, then shows the picture row.
		ivPic.setImageBitmap(BitmapFactory.decodeFile(path));
		ivPic.setVisibility(VISIBLE);
	}

	private void sendComment() {
		String content = etContent.getText().toString().trim();
		// Content made only of whitespace counts as empty, and nothing is sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = baseParams("commentSave.html");
		params.addBodyParameter("content", content);
		params.addBodyParameter("columnsType", mNewListInfo.columnsType);
		if (mReplyTo != null) {
			params.addBodyParameter("replyId", mReplyTo.replyId);
			params.addBodyParameter("passiveReplyId", mReplyTo.passiveReplyId);
			params.addBodyParameter("passiveReplyName", mReplyTo.passiveReplyName);
		}
		if (!TextUtils.isEmpty(mPicPath)) {
			// Multipart is switched on only when a file is attached; text-only comments stay plain
			// form posts.
			params.setMultipart(true);
			params.addBodyParameter("image", new File(mPicPath));
		}
		post("commentSave.html", params);
	}

	/** 用户会话加本条内容（广告用 informationId）的公共参数 */
	private RequestParams baseParams(String method) {
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + method);
		// The logged-in user is the row with id 1. A missing user, session or token is sent as an
		// empty string.
		UserClass user = new UserDao(getContext()).queryForId(1);
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
		params.addBodyParameter("token", user == null || user.getToken() == null ? "" : user.getToken());
		// Advertisement items are identified by informationId, all other items by their own id.
		params.addBodyParameter("sourceId", Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.getId());
		params.addBodyParameter("sourceType", mNewListInfo.getSourceType());
		return params;
	}

	private void post(final String method, RequestParams params) {
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				JSONObject reply;
				try {
					reply = new JSONObject(result);
				} catch (Exception e) {
					// An unparsable response is routed to onError, which gives the same generic
					// toast as a network failure.
					onError(e, false);
					return;
				}
				// Any code other than "0", including a missing code, shows the server's msg, or
				// Configs.INTENT_ERROR when msg is absent.
				if (!"0".equals(reply.optString("code"))) {
					Toast.makeText(getContext(), reply.optString("msg", Configs.INTENT_ERROR), Toast.LENGTH_SHORT).show();
				} else if (method.equals("commentSave.html")) {
					// A successful comment resets the dialog's text and picture and adds one to
					// the count, so "12" becomes "13".
					mEditDialog.dismiss();
					etContent.setText("");
					mPicPath = null;
					ivPic.setVisibility(GONE);
					tvCommentCount.setText(String.valueOf(Integer.parseInt(tvCommentCount.getText().toString()) + 1));
					Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
				} else if (method.equals("collect.html")) {
					// Any request that is neither a comment nor a collect is a like request, so
					// the last branch flips the like state.
					setCollected(!isCollected);
				} else {
					setPraised(!isPraised);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getContext(), Configs.INTENT_ERROR, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/** 底部与顶部栏（分享框里的赞、收藏）保持同一状态 */
	private void setPraised(boolean praised) {
		// The top bar's like flag and collect state are kept equal to this bar's, so both bars
		// show the same state.
		isPraised = praised;
		ivZan.setSelected(praised);
		if (mTopBar != null) {
			mTopBar.isPraised = praised;
		}
	}

	private void setCollected(boolean collected) {
		isCollected = collected;
		ivCollect.setSelected(collected);
		if (mTopBar != null) {
			mTopBar.setCollect(collected);
		}
	}
}
