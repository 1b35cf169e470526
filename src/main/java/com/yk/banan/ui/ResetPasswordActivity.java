/*
 * Changes the logged-in member's password. At creation the cached "userinfo" JSON is parsed to
 * find the member id. After the three fields are validated, a background thread posts the id with
 * the old and new password and reports through a Handler on the main thread, which shows an error
 * hint or a toast and then closes the screen. On success the cache is rewritten from the server
 * reply, and it keeps a password only if the cached record already had one.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改用户密码界面
 */
public class ResetPasswordActivity extends BaseActivity
implements View.OnClickListener{
	private EditText etOldPw;
	private EditText etNewPw;
	private EditText etNewPwConfirm;
	
	private Button btnReset;
	private TextView tvErrorHint;
	private ProgressBar bar;
	/**
	 * Holds the raw cached user info as read in onCreate; the request thread declares its own
	 * local json instead.
	 */
	private String json;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:  //密码修改失败
				tvErrorHint.setText("修改失败请重试！");
				break;
			case SUCCESS: //密码修改成功
				Toast.makeText(ResetPasswordActivity.this, "密码修改成功！", Toast.LENGTH_LONG).show();
				finish();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * This stays null when no user info is cached, and each request then fails at once without
	 * contacting the server.
	 */
	private MemberDirEntity memberDirEntity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_reset_password);
		findViewById(R.id.regist_back).setOnClickListener(this);
		json = CacheUtils.getCacheString("userinfo", this);
		// An empty or missing cache leaves memberDirEntity null.
		if (json == null || json.equals("")) {
		} else {
			Gson gson = new Gson();
			memberDirEntity = gson.fromJson(json, MemberDirEntity.class);
		}
		initView();
	}

	private void initView() {
		bar = (ProgressBar) findViewById(R.id.regist_bar);
		tvErrorHint = (TextView) findViewById(R.id.reset_password_tv_errorhint);
		etOldPw = (EditText) findViewById(R.id.reset_password_et_old_password);
		etNewPw = (EditText) findViewById(R.id.reset_password_et_new_password);
		etNewPwConfirm = (EditText) findViewById(R.id.reset_password_et_new_password_confirm);
		btnReset = (Button) findViewById(R.id.reset_password_btn_update);
		btnReset.setOnClickListener(this);
	}

	/**
	 * 检查数据是否输入完整和合理
	 */
	public void checkRegistInfo() {
	   // The nested checks stop at the first empty field. The match test compares untrimmed text
	   // while trimmed values are sent, so "abc " and "abc" count as different.
	   if (isNotNull(etOldPw)) {
	   		if (isNotNull(etNewPw)) {
	   			if (isNotNull(etNewPwConfirm)) {
					if (etNewPw.getText().toString().equals(etNewPwConfirm.getText().toString())) {
						bar.setVisibility(View.VISIBLE);
						sendRegistRequest(getEditText(etOldPw), getEditText(etNewPw));
					} else {
						tvErrorHint.setText("您第二次输入的新密码与第一次输入的不相同！");
					}
				} else {
					tvErrorHint.setText("请确认新密码！");
				}
			} else {
				tvErrorHint.setText("请输入新密码！");
			}
		} else {
			tvErrorHint.setText("请输入旧密码！");
		}
	}

	
	
	/**
	 * 向服务器发送修改密码请求
	 * @param oldPassword
	 * @param newPassword
	 */
	public void sendRegistRequest(final String oldPassword, 
			final String newPassword) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> data = new ArrayList<NameValuePair>();
				String userId = null;
				if (memberDirEntity == null) {
				} else {
					// The id is taken from the first entry of the cached content list.
					userId= memberDirEntity.getContent().get(0).getId();
				}
				// Without an id the error is posted and the thread ends without any network call.
				if (userId == null || userId.equals("")) {
					msg.what = ERROR;
					handler.sendMessage(msg);
					
				} else {
					data.add(new BasicNameValuePair("userId", userId));
					data.add(new BasicNameValuePair("pass", oldPassword));
					data.add(new BasicNameValuePair("newPass", newPassword));
					String json = ApiClient.Post("http://203.0.113.10:40080/banan/client_member!updatePass.do", data);
					System.out.println( "json:"+json);
					if (json == null || json.equals("")) {
						msg.what = ERROR;
					} else {
						Gson gson = new Gson();
						MemberDirEntity entity = null;
						try {
							entity = gson.fromJson(json, MemberDirEntity.class);
						} catch (JsonParseException e) {
						}
						// Success is status "0", and the null-safe comparison also treats a
						// missing status as failure.
						if (entity == null || !"0".equals(entity.getStatus())) {
							// 密码修改失败
							msg.what = ERROR;
						} else {
							//修改成功,保存用户信息到缓存中（未记住密码时不含密码）
							if (StringUtils.isEmpty(memberDirEntity.getContent().get(0).getPassword())) {
								entity.getContent().get(0).setPassword(null);
								json = gson.toJson(entity);
							}
							CacheUtils.saveCacheString("userinfo", json, ResetPasswordActivity.this);
							msg.what = SUCCESS;
						}
					}
					handler.sendMessage(msg);
				}
				
			}
		}).start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.regist_back:
			finish();
			break;
		case  R.id.reset_password_btn_update:
			//更新数据
			checkRegistInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns true only when the trimmed text is non-empty, so a field containing only spaces
	 * counts as empty.
	 */
	protected boolean isNotNull(EditText et) {
		return !(et.getText() == null || getEditText(et).equals(""));
	}

	protected String getEditText(EditText et) {
		return et.getText().toString().trim();
	}
}
