/*
 * Lets the user type feedback and post it to a server together with their user id. initData first
 * tries to read the cached "userinfo" JSON into memberDirEntity. Submitting with no logged-in
 * member opens LoginActivity for a result, and onActivityResult can then replace memberDirEntity.
 * sendFeedback shows a modal progress dialog, posts on a background thread and hands the outcome
 * to mHandler. mHandler dismisses the dialog, then either shows a toast or closes the screen, so
 * the dialog field is shared between the submit path and the handler.
 */
package com.yk.banan.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.MemberEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈界面
 * 
 *
 */
public class FeedbackActivity extends BaseActionBarActivity {

	protected static final String TAG = "FeedbackActivity";

	/** Views */
	private EditText mEtContent;

	/** Datas */
	private ActionBar mActionBar;
	/**
	 * Created by sendFeedback and cancelled in mHandler; it stays null until the first submit.
	 */
	private ProgressDialog dialogPublishTip = null;
	private String json;
	/**
	 * Null when no cached user info exists; its first content entry supplies the id sent with the
	 * feedback.
	 */
	private MemberDirEntity memberDirEntity;// 用户信息实体

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		// 初始化数据
		initData();
		// 初始化ActionBar
		initActionBar();
		
		initViews();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// 尝试性读取用户信息
		json = CacheUtils.getCacheString("userinfo", this);
		// A missing or empty cache leaves memberDirEntity null, which the submit path treats as
		// not logged in.
		if(json!=null && !json.equals("")){
			Gson gson = new Gson();
			memberDirEntity = gson.fromJson(json, MemberDirEntity.class);
		}
	}
	
	/**
	 * 初始化ActionBar
	 */
	@SuppressWarnings("deprecation")
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		// 设置自定义标题
		mActionBar.setDisplayShowCustomEnabled(true);
		// 设置自定义的标题栏视图
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		// The custom view is cast to RelativeLayout, so the root of
		// actionbar_simple_title_with_btn must be one.
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		
		// 设置标题栏背景颜色
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		
		// 可以对标题栏内的子控件做相应的设置，比如为TextView设置文字和颜色：
		// 标题栏标题
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("意见反馈");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		
		// 标题栏最左边按钮
		Button btnCancel = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_left_transparent);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);
		// Both title-bar buttons share mBtnClickListener, which tells them apart by view id.
		btnCancel.setOnClickListener(mBtnClickListener);
		
		// 标题栏最右侧按钮
		Button btnPublish = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
		btnPublish.setVisibility(View.VISIBLE);
		btnPublish.setText("提交");
		btnPublish.setTextColor(Color.WHITE);
		btnPublish.setOnClickListener(mBtnClickListener);
		
		// 设置不显示返回按钮（否则ActionBar左侧会有一个返回箭头）
		mActionBar.setDisplayShowHomeEnabled(false);
		// 设置不显示默认标题（因为使用的是自定义标题，所以不显示默认标题）
		mActionBar.setDisplayShowTitleEnabled(false);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		mEtContent = (EditText) findViewById(R.id.feedback_et_content);
	}
	
	/** ActionBar中按钮的单击监听器 */
	protected View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// 返回
			case R.id.actionbar_strb_btn_simple_btn_left_transparent:
				finish();
				break;

			// 提交
			case R.id.actionbar_strb_btn_simple_btn_right_transparent:
				// Empty input only shows a toast; nothing is sent and the screen stays open.
				if (UiUtils.isEmpty(mEtContent)) {
					UiUtils.makeToastInCenter(FeedbackActivity.this,
							"您还没有输入任何内容", false);
				} else {
					// A null entity and an empty content list both count as logged out.
					if(memberDirEntity == null || memberDirEntity.getContent().size()<1){
						//未登录，弹出登录界面
						Intent it_Login = new Intent(FeedbackActivity.this, LoginActivity.class);
						// The return skips the send, so after logging in the user must press
						// submit again.
						startActivityForResult(it_Login, 100);
						return;
					}
					// 新增意见反馈
					MemberEntity m = memberDirEntity.getContent().get(0);
					sendFeedback("http://203.0.113.10:40080/banan/client_opinion!save.do", m.getId(), mEtContent.getText().toString());
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 处理反馈提交结果
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The dialog is cancelled before any outcome is shown, whichever case arrives.
			if (dialogPublishTip != null && dialogPublishTip.isShowing()) {
				dialogPublishTip.cancel();
			}

			switch (msg.what) {
			// ERROR means failure. The server's msg is shown when one came back; otherwise a
			// generic retry text is shown.
			case ERROR:
				AnalyJsonEntity entity = (AnalyJsonEntity) msg.obj;
				if (entity != null && entity.getMsg() != null && !entity.getMsg().equals("")) {
					UiUtils.makeToastInCenter(FeedbackActivity.this, entity.getMsg(), false);
				} else {
					UiUtils.makeToastInCenter(FeedbackActivity.this, "提交失败，请重试！", false);
				}
				break;
			// SUCCESS: the input is cleared and the screen closes.
			case SUCCESS:
				UiUtils.makeToastInCenter(FeedbackActivity.this, "感谢您的意见，我们会努力做得更好！", true);
				mEtContent.setText("");
				finish();
				break;
			}
			return false;
		}
	});

/**
 * 将反馈意见发送到服务端
 * @param url
 * @param userid
 * @param content
 */
protected void sendFeedback(final String url, final String userid, final String content) {
	// A new dialog is made for each submit, and setCancelable(false) keeps the user from
	// dismissing it while the post runs.
	dialogPublishTip = new ProgressDialog(this);
	dialogPublishTip.setMessage("正在提交...");
	dialogPublishTip.setCancelable(false);
	dialogPublishTip.show();

	new Thread(new Runnable() {
		@Override
		public void run() {
			// The message starts with what set to 0; every branch below sets what before it is
			// sent, so each send produces exactly one result for mHandler.
			Message msg = new Message();

			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", userid));
				params.add(new BasicNameValuePair("contents", content));
				LogHelper.getInstance().e("FeedbackActivity", params.toString());
				// The post runs on this worker thread rather than the main thread; results reach
				// the UI only through mHandler.
				String json = ApiClient.Post(url, params);
				
				// 解析字符串
				Gson gson = new Gson();
				AnalyJsonEntity entity = gson.fromJson(json, AnalyJsonEntity.class);

				LogHelper.getInstance().e("FeedbackActivity", json);
				// Only status "0" counts as success. A null entity or any other status is reported
				// as ERROR. A null status throws here and is caught as a failure too.
				if (entity!=null && entity.getStatus().equals("0")) {
					msg.what = SUCCESS;
				} else {
					msg.what = ERROR;
					msg.obj = entity;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception leaves msg.obj null, so the handler falls back to the generic retry
				// text.
				msg.what = ERROR;
			}

			// mHandler was created while the activity was being built on the main thread, so the
			// message is handled there.
			mHandler.sendMessage(msg);
		};
	}).start();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 200 replaces memberDirEntity with the "userinfo" entry of the returned
		// extras; the request code is not checked, and any other result code leaves the entity
		// unchanged.
		if(resultCode == 200){
			Bundle bundle = data.getExtras();
			memberDirEntity = (MemberDirEntity) bundle.getSerializable("userinfo");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
