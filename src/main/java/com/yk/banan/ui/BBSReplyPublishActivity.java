/*
 * Lets a logged-in user post a text reply to a forum post identified by an intent extra. The
 * member is restored from the cached "userinfo" JSON at creation or taken from the login screen's
 * result, and publishing without one opens login. A valid reply goes out on a background thread as
 * a multipart request with no files. A main-thread handler then dismisses the progress dialog,
 * reports the server's verdict and finishes the screen on success.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.MemberEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.AppDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBSReplyPublishActivity extends BaseActionBarActivity {

	/**
	 * Intent extra key for the post being replied to; the value is sent as bbsPostId.
	 */
	public static final String EXTRA_BBS_POST_ID = "EXTRA_BBS_POST_ID";

    private ActionBar mActionBar;
    private EditText etContent ;
    /**
     * Dialog built in initViews; its cancel action closes this screen.
     */
    private AppDialog appDialog;

	private String bbsPostID;
	/**
	 * Null until a member is cached or returned by login; publishing requires it.
	 */
	private MemberDirEntity memberDirEntity;
	private String json;
	private ProgressDialog dialogPublishTip = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_reply_publish);
		json = CacheUtils.getCacheString("userinfo", this);

		if (json != null && !json.equals("")) {
			memberDirEntity = new Gson().fromJson(json, MemberDirEntity.class);
		}

		initData();
		initActionBar();
		initViews();
	}

	private void initData() {
		bbsPostID = getIntent().getStringExtra(EXTRA_BBS_POST_ID);
	}

	@SuppressWarnings("deprecation")
	private void initActionBar() {
		mActionBar = getSupportActionBar();

		mActionBar.setDisplayShowCustomEnabled(true);

		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("发表回复");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		Button btnCancel = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_left_transparent);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BBSReplyPublishActivity.this.finish();
			}
		});

		Button btnPublish = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
		btnPublish.setVisibility(View.VISIBLE);
		btnPublish.setText("发布");
		btnPublish.setTextColor(Color.WHITE);
		// Checks the content first, then login, and credits the reply to the first member entry's
		// ID. Without a member, login starts with request code 100, and the user must tap publish
		// again after returning.
		btnPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UiUtils.isEmpty(etContent)) {
					Toast.makeText(BBSReplyPublishActivity.this,
							"请输入需要内容！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (memberDirEntity != null
						&& memberDirEntity.getContent().size() >= 1) {
					MemberEntity t_MemberEntity = memberDirEntity
							.getContent().get(0);
					sendUpload(
							"http://203.0.113.10:40080/banan/client_bbs_reply!query.do",
							t_MemberEntity.getId(), etContent.getText()
									.toString(), bbsPostID);
				} else {
					Intent it_Login = new Intent(
							BBSReplyPublishActivity.this,
							LoginActivity.class);
					startActivityForResult(it_Login, 100);
				}
			}
		});

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
	}

	private void initViews() {
		etContent = (EditText) findViewById(R.id.bbs_reply_publish_et_content);
        // The dialog's title comes from a string resource; of its two callbacks, only cancel acts,
        // by finishing the activity.
        appDialog = createAppDialog(getResources().getString(R.string.phone_share_dialogtitle));
        appDialog.setOnAppDialogOkListener(new AppDialog.onAppDialogOkListener() {
            @Override
            public void onAppOkDialog() {

            }

            @Override
            public void onAppCancelDialog() {
                BBSReplyPublishActivity.this.finish();
            }
        });
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Works like the topic upload: a non-cancelable progress dialog, then a worker thread posting
	 * content, uid and bbsPostId. The empty file list sends the form without attachments. Status
	 * "0" means success; any other reply or an exception yields ERROR, with the parsed entity
	 * attached when there is one.
	 */
	protected void sendUpload(final String url, final String userid,
			final String content, final String bbsPostId) {

		dialogPublishTip = new ProgressDialog(BBSReplyPublishActivity.this);
		dialogPublishTip.setMessage("正在发表回复...");
		dialogPublishTip.setCancelable(false);
		dialogPublishTip.show();

		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();

				try {
					Map<String, String> param = new HashMap<String, String>();
					param.put("bbsPostId", bbsPostId);
					param.put("uid", userid);
					param.put("content", content);

					List<File> files = new ArrayList<File>();
					String t_jsonString = ApiClient.PostFile(url, param, files);

					Gson gson = new Gson();
					AnalyJsonEntity t_Entity = gson.fromJson(t_jsonString,
							AnalyJsonEntity.class);
					if (t_Entity != null && t_Entity.getStatus().equals("0")) {
						msg.what = SUCCESS;
					} else {
						msg.what = ERROR;
						msg.obj = t_Entity;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created on the main thread with its default looper, so the toasts and view changes here run
	 * on the UI thread. The progress dialog is dismissed before any result is shown, and ERROR
	 * prefers the server's message over the generic failure text.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (dialogPublishTip != null && dialogPublishTip.isShowing()) {
				dialogPublishTip.cancel();
			}
			switch (msg.what) {
			case ERROR: {
				AnalyJsonEntity t_entity = (AnalyJsonEntity) msg.obj;
				if (t_entity != null && t_entity.getMsg() != null
						&& !t_entity.getMsg().equals("")) {
					Toast.makeText(BBSReplyPublishActivity.this,
							t_entity.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BBSReplyPublishActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case SUCCESS: {
				Toast.makeText(BBSReplyPublishActivity.this, "发布成功!请耐心等待审核",
						Toast.LENGTH_SHORT).show();
				etContent.setText("");
				BBSReplyPublishActivity.this.finish();
			}
				break;

			default:
				break;
			}
		}

	};



	/**
	 * Acts only on result code 200, whatever the request code, replacing the member with the
	 * Serializable "userinfo" extra so that the next publish tap passes the login check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 200) {
			Bundle resultBundle = data.getExtras();
			memberDirEntity = (MemberDirEntity) resultBundle
					.getSerializable("userinfo");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
