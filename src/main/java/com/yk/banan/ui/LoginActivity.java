/*
 * Login screen that validates the entered account and password, posts them and turns the JSON
 * reply into an activity result. onCreate builds the action bar and views before
 * loadCachedUserInfo prefills the fields from the cached "userinfo" entry. checkLogin validates
 * the input and applies the one-account-per-day rule from "logout_userinfo", then sendRequest
 * posts with mHandler as the reply target. On status "0", mHandler caches the reply, keeping the
 * password only if the remember box is checked, returns result code 200 with the entity and
 * finishes. Registration is launched for a result, and a 200 from it is forwarded the same way.
 * sendLoginRequest and handler form a second, thread-based path that uses SUCCESS and ERROR codes.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.entity.LoginEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.MemberEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActionBarActivity implements
		CompoundButton.OnCheckedChangeListener {
	protected static final String TAG = "LoginActivity";
	private EditText etAccount;
	private EditText etPassword;
	private Button btnLogin;
	private ProgressBar bar;
	/**
	 * Both are filled by loadCachedUserInfo: the raw cached "userinfo" string and the entity
	 * parsed from it.
	 */
	private MemberDirEntity memberDirEntity;
	private String json;
	private CheckBox check;
	private ActionBar mActionBar;
	private TextView mTvErrorHint;
	private TextView mTvBtnRetrievePw;

	/**
	 * 处理登录请求的返回结果
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Whatever the outcome, this undoes checkLogin's switch to the progress bar so the
			// user can try again.
			bar.setVisibility(ProgressBar.GONE);
			btnLogin.setVisibility(View.VISIBLE);
			// String.valueOf gives the text "null" instead of throwing when no object is attached
			// to the message.
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG,
					"request result length : " + resultJson.length());
			if (!StringUtils.isEmpty(resultJson)) {
				MemberDirEntity entity;
				try {
					// A malformed body raises JsonParseException and leaves entity null, which
					// leads to the generic failure text below.
					entity = new Gson().fromJson(resultJson, MemberDirEntity.class);
				} catch (JsonParseException e) {
					entity = null;
				}
				// Status "0" marks success; any other parsed status shows the server's msg in the
				// error hint.
				if (entity != null && entity.getStatus().equals("0")) {
					Toast.makeText(LoginActivity.this, "登陆成功！", Toast.LENGTH_LONG).show();
					String cacheJson = resultJson;
					// With remember unchecked, the reply is parsed again into a separate copy and
					// each member's password is nulled before caching. The entity passed back
					// keeps its password, and the next loadCachedUserInfo finds none, so it leaves
					// the box unchecked.
					if (!check.isChecked()) {
						MemberDirEntity cacheEntity = new Gson().fromJson(
								resultJson, MemberDirEntity.class);
						if (cacheEntity.getContent() != null) {
							for (MemberEntity m : cacheEntity.getContent()) {
								m.setPassword(null);
							}
						}
						cacheJson = new Gson().toJson(cacheEntity);
					}
					CacheUtils.saveCacheString("userinfo", cacheJson,
							LoginActivity.this);
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", entity);
					resultIntent.putExtras(bundle);
					// Callers look for result code 200; onActivityResult forwards the same code
					// from registration.
					setResult(200, resultIntent);
					finish();
				} else {
					mTvErrorHint.setText(entity == null ? "登录失败！"
							: entity.getMsg());
				}
			} else {
				// An empty body is treated as a network failure and shown as a centred toast; the
				// error hint is left unchanged.
				UiUtils.makeToastInCenter(LoginActivity.this, "登录失败，网络错误！",
						true);
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initActionBar();
		initViews();
		loadCachedUserInfo();
	}

	/**
	 * 读缓存中的用户信息
	 */
	private void loadCachedUserInfo() {
		// The cached reply must hold at least one member in its content, because the first
		// member's name and password are what get prefilled.
		json = CacheUtils.getCacheString("userinfo", this);
		if (!StringUtils.isEmpty(json)) {
			memberDirEntity = new Gson().fromJson(json,
					MemberDirEntity.class);
			MemberEntity member = memberDirEntity.getContent().get(0);
			String pwd = member.getPassword();
			String name = member.getName();
			if (!StringUtils.isEmpty(name)) {
				etAccount.setText(name);
			}
			// A cached password is what restores the remember box. For example, a cache saved with
			// the box unchecked has null passwords, so only the name is filled and the box stays
			// off.
			if (!StringUtils.isEmpty(pwd)) {
				etPassword.setText(pwd);
				check.setChecked(true);
			} else {
				check.setChecked(false);
			}
		}
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);

		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		tvTitle.setText("登录");

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button btnRegist = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
		btnRegist.setVisibility(View.VISIBLE);
		btnRegist.setText("注册");
		btnRegist.setTextColor(Color.WHITE);
		btnRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent jumpIntent = new Intent(LoginActivity.this,
						RegistActivity.class);
				// onActivityResult checks only the result code, not this request code 100.
				startActivityForResult(jumpIntent, 100);
			}
		});
	}

	private void initViews() {
		etAccount = (EditText) findViewById(R.id.login_et_account);
		etPassword = (EditText) findViewById(R.id.login_et_password);
		btnLogin = (Button) findViewById(R.id.login_btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLogin();
			}
		});

		mTvErrorHint = (TextView) findViewById(R.id.login_errorhint);
		mTvBtnRetrievePw = (TextView) findViewById(R.id.login_tv_btn_retrieve_pw);
		// Underlines the text so it reads as a link.
		mTvBtnRetrievePw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTvBtnRetrievePw.setOnClickListener(mBtnClickListener);

		bar = (ProgressBar) findViewById(R.id.login_pb_bar);
		check = (CheckBox) findViewById(R.id.login_cb_checkbox);
		check.setOnCheckedChangeListener(this);
	}

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.login_tv_btn_retrieve_pw:
				Intent intent = new Intent(LoginActivity.this,
						RetrievePasswordActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * The checks run in order: account, then password, then the daily rule. Each failure writes
	 * the hint and returns before any request is sent.
	 */
	public void checkLogin() {
		String loginAccount = UiUtils.getEditText(etAccount);
		String loginPassword = UiUtils.getEditText(etPassword);
		if (StringUtils.isEmpty(loginAccount)) {
			mTvErrorHint.setText("亲，你不告诉我账号，我怎么登录呀！");
			return;
		}

		if (StringUtils.isEmpty(loginPassword)) {
			mTvErrorHint.setText("亲，你不告诉我密码，我怎么登录呀！");
			return;
		}

		// This entry holds the last logged-out user and the logout time. If that user logged out
		// today per DateUtil.isInToday, a different username is refused. For example, after A logs
		// out today, entering B is blocked while A is allowed, and a logout from an earlier day
		// blocks nobody.
		String logoutJson = CacheUtils.getCacheString(
				"logout_userinfo", this);
		if (!StringUtils.isEmpty(logoutJson)) {
			LoginEntity entity = new Gson().fromJson(logoutJson,
					LoginEntity.class);
			MemberEntity member = entity.getUser();
			String logoutTime = entity.getLogOutTime();
			if (!member.getUsername().equals(loginAccount)
					&& DateUtil.isInToday(logoutTime)) {
				mTvErrorHint.setText("您今天已经登陆过一个账号了，不能再登陆其他账号！");
				return;
			}
		}

		// The progress bar stays up and the login button hidden until mHandler restores them when
		// the reply arrives.
		sendRequest(UiUtils.getEditText(etAccount),
				UiUtils.getEditText(etPassword));
		bar.setVisibility(ProgressBar.VISIBLE);
		btnLogin.setVisibility(View.GONE);
	}

	/**
	 * The fields go out as loginId and pass; mHandler reads the reply body from msg.obj.
	 */
	private void sendRequest(String username, String password) {
		HttpUtil.doPost(
				"http://203.0.113.10:40080/banan/client_member!login.do",
				mHandler, "loginId", username, "pass", password);

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			MemberDirEntity memberDirEntity = (MemberDirEntity) msg.obj;
			bar.setVisibility(ProgressBar.GONE);
			btnLogin.setVisibility(View.VISIBLE);
			switch (msg.what) {
			case SUCCESS:
				String json = new Gson().toJson(memberDirEntity);
				CacheUtils.saveCacheString("userinfo", json,
						LoginActivity.this);
				Toast.makeText(LoginActivity.this, "登陆成功！", Toast.LENGTH_LONG).show();
				Intent it = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("userinfo", memberDirEntity);
				it.putExtras(bundle);
				setResult(200, it);
				finish();
				break;
			case ERROR:
				mTvErrorHint.setText(memberDirEntity == null ? "登录失败！"
						: memberDirEntity.getMsg());
				break;
			}
		};
	};

	public void sendLoginRequest(final String username, final String pwd) {

		// The post runs off the main thread. The handler was created with the activity, so its UI
		// updates run on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginId", username));
				params.add(new BasicNameValuePair("pass", pwd));

				String json = ApiClient.Post(
						"http://203.0.113.10:40080/banan/client_member!login.do",
						params);

				MemberDirEntity memberDirEntity = null;

				// A null or empty body gives ERROR with a null entity. A status other than "0"
				// gives ERROR carrying the entity so its msg is shown. Only success saves through
				// UserInfoUtils.
				if (json == null || json.equals("")) {
					msg.what = ERROR;
				} else {
					memberDirEntity = new Gson().fromJson(json,
							MemberDirEntity.class);
					if (memberDirEntity == null
							|| !memberDirEntity.getStatus().equals("0")) {
						msg.what = ERROR;
					} else {
						UserInfoUtils.getInstance(LoginActivity.this)
								.saveUserInfo(json, LoginActivity.this);
						msg.what = SUCCESS;
					}
				}
				msg.obj = memberDirEntity;

				handler.sendMessage(msg);
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 200) {
			setResult(resultCode, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
