/*
 * Requests a password reset by account name and registered email. After both fields are checked on
 * the main thread, the button is disabled and relabelled, and a background thread posts the values
 * to the server. The parsed reply goes to a Handler on the main thread, which re-enables the
 * button in every case. It then either shows the server's message or a generic error, or toasts
 * that the password was sent by email and closes.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.entity.ResultEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RetrievePasswordActivity extends BaseActionBarActivity {

	protected static final String TAG = "RetrievePasswordActivity";
	private ActionBar mActionBar;

	private EditText mEtAccount;
	private EditText mEtLoginEmail;
	private Button mBtnRetrieve;

	private TextView mTvErrorHint;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is null when the reply was empty or not valid JSON.
			ResultEntity dir = (ResultEntity) msg.obj;
			// The button is restored before the switch, so it comes back after both success and
			// failure.
			mBtnRetrieve.setEnabled(true);
			mBtnRetrieve.setText(R.string.retrieve_password);
			
			switch (msg.what) {
			case ERROR: // 密码找回失败
				// A null result falls back to a fixed message; otherwise the server's own message
				// is shown.
				mTvErrorHint.setText(dir == null ? "密码找回失败！" : dir.getMessage());
				break;
				
			case SUCCESS: // 密码找回成功
				Toast toast = Toast.makeText(RetrievePasswordActivity.this, "密码已发送到您的注册邮箱，请登陆您的邮箱查看密码！", Toast.LENGTH_LONG);
				toast.show();
				finish();
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		
		//set main title
		TextView tvTitle = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setText(R.string.retrieve_password);

		//set left button
		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		rlLeftBtn.setOnClickListener(mBtnClickListener);
		
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		
		//hide action icon
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initViews() {
		mEtAccount = (EditText) findViewById(R.id.retrieve_et_username);
		mEtLoginEmail = (EditText) findViewById(R.id.retrieve_et_login_email);
		
		mBtnRetrieve = (Button) findViewById(R.id.retrieve_btn_retrieve);
		mBtnRetrieve.setOnClickListener(mBtnClickListener);
		
		mTvErrorHint = (TextView) findViewById(R.id.retrieve_tv_errorhint);
	}

	/**
	 * One listener serves both the action bar's back area and the retrieve button, choosing its
	 * action by view id. Because it is a field initializer, it is already set before onCreate
	 * runs, so initActionBar can register it.
	 */
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_strb_rl_image_btn_left:
				//go back
				finish();
				break;
			case R.id.retrieve_btn_retrieve:
				checkAndRetreive();
			}
		}
	};

	/**
	 * check the account information and send the retrieve request
	 */
	private void checkAndRetreive() {
	   // Checks run in order and only the first failure is shown, and the email format is checked
	   // only once the field is non-empty. Nothing is sent unless all checks pass.
	   if (UiUtils.isEmpty(mEtAccount)) {
		   mTvErrorHint.setText("用户名不能为空！");
		} else if(UiUtils.isEmpty(mEtLoginEmail)) {
			mTvErrorHint.setText("注册邮箱不能为空！");
		} else if (!StringUtils.isEmail(UiUtils.getEditText(mEtLoginEmail))) {
	   		mTvErrorHint.setText("不是正确的邮箱！");
		} else {
	   		//进行找回密码请求
			sendRetrieveRequest(UiUtils.getEditText(mEtAccount), UiUtils.getEditText(mEtLoginEmail));
		}
	}

	
	
	
	/**
	 * retrieve your password
	 * @param username
	 * @param email
	 */
	public void sendRetrieveRequest(final String username, 
			final String email) {
		
		// The button is disabled on the main thread before the worker starts, so repeated taps
		// cannot start a second request until the handler re-enables it.
		mBtnRetrieve.setEnabled(false);
		mBtnRetrieve.setText(R.string.retrieve_sending_request);
		
		new Thread(new Runnable() {
			ResultEntity entity = null;
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("loginId", username));
				data.add(new BasicNameValuePair("email", email));
				// loginId and email are sent as form fields.
				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_member!find_password.do", data);
				// A null or empty reply fails without parsing and leaves entity null.
				if (json == null || json.equals("")) {
					msg.what = ERROR;
				} else {
					Gson gson = new Gson();
					try {
						entity = gson.fromJson(json, ResultEntity.class);
					} catch (JsonParseException e) {
						entity = null;
					}
					// This endpoint reports success with the status "success" rather than "0" as
					// in registration, and a missing status counts as failure.
					if (entity == null || !"success".equals(entity.getStatus())) {
						// 密码找回失败
						msg.what = ERROR;
					} else {
						msg.what = SUCCESS;
					}
				}
				// entity is attached on every path, so the handler can show the server's message
				// when the reply parsed but reported failure.
				msg.obj = entity;
				handler.sendMessage(msg);
			}
		}).start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
