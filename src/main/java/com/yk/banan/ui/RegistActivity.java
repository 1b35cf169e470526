/*
 * Registers a new member. The form is checked field by field on the main thread. A background
 * thread then posts the four values to the server and hands the parsed reply to a Handler bound to
 * the main thread, and only that Handler touches the views. While the request runs, the register
 * button is hidden and the progress bar is shown. The handler then hides the bar and either
 * restores the button with an error hint, or on success stores a login flag, returns the parsed
 * member record with result code 200 and closes.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActionBarActivity {
	protected static final String TAG = "RegistActivity";
	private ActionBar mActionBar;

	private EditText etUsername;
	private EditText etPassword;
	private EditText etPhone;
	private EditText etEmail;
	private TextView tvErrorHint;
	private Button btnRegist;
	private ProgressBar bar;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MemberDirEntity dir = (MemberDirEntity) msg.obj;
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR: // 注册失败
				btnRegist.setVisibility(View.VISIBLE);
				// A null record means there was no usable reply. A non-null record here means the
				// server answered with a status other than "0", so the server's own message is
				// shown.
				if (dir == null) {
					tvErrorHint.setText("注册失败！");
				} else {
					tvErrorHint.setText(dir.getMsg());
				}
				break;
				
			case SUCCESS: // 注册成功
				CacheUtils.saveCacheString("isLogin", "is login", RegistActivity.this);
				Toast toast = Toast.makeText(RegistActivity.this, "注册成功！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("userinfo", dir);
				intent.putExtras(bundle);
				// The caller receives the full parsed record under "userinfo". This is not the
				// cached copy, so any password the reply contained is still set in it.
				RegistActivity.this.setResult(200, intent);
				finish();
				break;
				
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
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
		tvTitle.setText("注册");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		//set left button
		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//hide action icon
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initViews() {
		bar = (ProgressBar) findViewById(R.id.regist_bar);
		tvErrorHint = (TextView) findViewById(R.id.regist_tv_errorhint);
		
		etUsername = (EditText) findViewById(R.id.regist_et_username);
		etPassword = (EditText) findViewById(R.id.regist_et_password);
		etPhone = (EditText) findViewById(R.id.regist_et_phone);
		etEmail = (EditText) findViewById(R.id.regist_et_email);
		btnRegist = (Button) findViewById(R.id.regist_btn_regist);
		btnRegist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkRegistInfo();
			}
		});
	}

	/**
	 * 检查数据是否输入完整和合理
	 */
	protected void checkRegistInfo() {
		
	   // Checks run in a fixed order and only the first failure is shown, and the email format is
	   // tested only after the field is known to be non-empty. The button is hidden only when all
	   // checks pass, which stops a second tap until the handler shows the button again on error.
	   if (UiUtils.isEmpty(etUsername)) {
			tvErrorHint.setText("亲，请输入用户名，不要为难我哟！");
		} else if (UiUtils.isEmpty(etPassword)) {
			tvErrorHint.setText("亲，请输入密码，不要为难我哟！");
		} else if (UiUtils.isEmpty(etPhone)) {
			tvErrorHint.setText("亲，请输入手机号码！");
		} else if (UiUtils.isEmpty(etEmail)) {
	   		tvErrorHint.setText("亲，请输入邮箱！方便找回密码");
		} else if (!StringUtils.isEmail(UiUtils.getEditText(etEmail))) {
	   		tvErrorHint.setText("不是正确的邮箱！");
		} else {
	   		//进行注册请求
			btnRegist.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
			sendRegistRequest(UiUtils.getEditText(etUsername), UiUtils.getEditText(etPassword), 
					UiUtils.getEditText(etPhone), UiUtils.getEditText(etEmail));
		}
	}

	
	
	
	/**
	 * 向服务器发送注册请求
	 * @param username
	 * @param pwd
	 * @param phone
	 * @param email
	 */
	public void sendRegistRequest(final String username, final String pwd,
			final String phone, final String email) {
		// The network call runs off the main thread, and its result returns only through the
		// handler, because views may not be touched from this thread.
		new Thread(new Runnable() {
			MemberDirEntity entity = null;
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				data.add(new BasicNameValuePair("loginId", username));
				data.add(new BasicNameValuePair("pass", pwd));
				data.add(new BasicNameValuePair("tel", phone));
				data.add(new BasicNameValuePair("email", email));
				String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_member!register.do", data);
				System.out.println( "json:"+json);
				// A null or empty reply counts as failure without parsing and leaves entity null.
				if (json == null || json.equals("")) {
					msg.what = ERROR;
				} else {
					Gson gson = new Gson();
					try {
						// Malformed JSON also leaves entity null, because Gson's syntax errors
						// extend JsonParseException.
						entity = gson.fromJson(json, MemberDirEntity.class);
					} catch (JsonParseException e) {
						entity = null;
					}
					// The server signals success with status "0"; any other status is a failure
					// whose message the handler displays.
					if (entity == null || !entity.getStatus().equals("0")) {
						// 注册失败
						msg.what = ERROR;
					} else {
						//注册成功,保存用户信息到缓存中（不含密码，记住密码未勾选）
						MemberDirEntity cached = gson.fromJson(json, MemberDirEntity.class);
						cached.getContent().get(0).setPassword(null);
						CacheUtils.saveCacheString("userinfo", gson.toJson(cached), RegistActivity.this);
						msg.what = SUCCESS;
					}
				}
				// msg.obj is set on every path, so the handler gets null for an empty or
				// unparsable reply and the parsed record otherwise.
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
