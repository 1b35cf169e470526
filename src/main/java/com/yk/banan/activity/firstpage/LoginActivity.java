/*
 * Logs in with an account and a password. onClick checks both fields, gathers the request fields
 * in a TreeMap and lets Net.login turn them into RequestParams. The reply's data is saved by
 * saveUser before LOGIN_SUCCESS is posted, so anything reading the user table on that event
 * already finds the new session. The login button is disabled while a request is in flight and
 * enabled again in onFinished.
 */
package com.yk.banan.activity.firstpage;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.basecomponet.base.EventBusEntity;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.TreeMap;

/**
 * 登录：手机号（或账号）加密码，经 Net.login 签名提交 login.html；成功后把用户写进 user 表第 1 行
 * （登录状态 is_login=1），发 LOGIN_SUCCESS 事件并以 RESULT_OK 结束。
 * extra isOnlyPhoneLogin：只能用手机号登录。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_login_account, et_login_password;
	private TextView tv_login;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.login_activity);
		setLeftClick();
		// Phone-only mode changes the title, the hint and the keyboard; the hint is also reused as
		// the toast for an empty account.
		if (getIntent().getBooleanExtra("isOnlyPhoneLogin", false)) {
			setTitle("手机号登录");
			et_login_account.setHint("请输入手机号");
			et_login_account.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			setTitle("登录");
		}
		tv_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String account = et_login_account.getText().toString().trim();
		String password = et_login_password.getText().toString();
		if (TextUtils.isEmpty(account)) {
			// Shows "请输入手机号" in phone-only mode and otherwise whatever hint the layout sets.
			showToast(et_login_account.getHint().toString());
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		UserClass uc = new UserDao(this).queryForId(1);
		// A TreeMap iterates its keys in sorted order: account, appId, password, phoneCode,
		// sessionId.
		TreeMap<String, Object> map = new TreeMap<>();
		map.put("appId", Configs.appId);
		map.put("sessionId", uc == null ? "" : uc.getSessionId());
		map.put("phoneCode", SystemUtil.getPhoneCode(this));
		map.put("account", account);
		map.put("password", password);
		RequestParams params = Net.login(map);
		// When Net.login returns null nothing is sent, and the button, not yet disabled, stays
		// usable.
		if (params == null) {
			return;
		}
		tv_login.setEnabled(false);
		x.http().post(params, new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					if (reply.optInt("code", -1) != 0) {
						// This screen reads the message from "msg" and falls back to the generic
						// network error text.
						showToast(reply.optString("msg", Configs.INTENT_ERROR));
						return;
					}
					saveUser(reply.getJSONObject("data"));
					EventBus.getDefault().post(new EventBusEntity("LOGIN_SUCCESS", null));
					setResult(RESULT_OK);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据解析错误");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast(Configs.INTENT_ERROR);
			}

			@Override
			public void onFinished() {
				tv_login.setEnabled(true);
			}
		});
	}

	/** 本机用户是 user 表第 1 行：没有就新建 */
	private void saveUser(JSONObject data) {
		UserDao userDao = new UserDao(this);
		UserClass uc = userDao.queryForId(1);
		// Whether to create or update is decided once here, because row 1 does not exist before
		// the first login.
		boolean isNew = uc == null;
		if (isNew) {
			uc = new UserClass();
			uc.setId(1);
		}
		// optString gives "" for a missing key, so an absent field overwrites the stored value
		// with an empty string.
		uc.setSessionId(data.optString("sessionId"));
		uc.setToken(data.optString("token"));
		uc.setUserId(data.optString("userId"));
		uc.setNickname(data.optString("nickname"));
		uc.setTelephone(data.optString("phone"));
		uc.setImg_url(data.optString("avatar"));
		uc.setEmail(data.optString("email"));
		uc.setSex(data.optString("sex"));
		uc.setIs_login(1);
		if (isNew) {
			userDao.create(uc);
		} else {
			userDao.update(uc);
		}
	}
}
