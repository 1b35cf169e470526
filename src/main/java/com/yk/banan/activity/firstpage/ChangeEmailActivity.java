/*
 * Lets the user edit the stored email address and submit it to the server. initView pre-fills the
 * field from the local user row with id 1. Tapping commit checks the trimmed text, first for empty
 * and then with BaseTools.isEmail, before sendData posts appId, token and email through xUtils.
 * The inner callback shows a progress dialog while the request waits and closes it when the
 * request finishes. On result code 0 it writes the same trimmed text into the local user row,
 * returns RESULT_OK and closes the screen; the login-required code sends the user to login
 * instead.
 */
package com.yk.banan.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.AllBackData;
import com.yk.banan.util.BaseTools;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 更改邮箱界面
 */
public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title = null;
	private FragmentActivity activity = null;
	private TextView tv_commit = null;
	private EditText et_email = null;
	private ImageView iv_clear = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field so the inner callback and the DAO calls can use the activity after
		// onCreate returns.
		activity = this;

		setContentView(R.layout.change_email_activity);

		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				// Called right after finish so that the slide animation applies to this screen's
				// exit.
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("修改邮箱");
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(this);

		et_email = (EditText) findViewById(R.id.et_email);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(this);

		// The user row with id 1 is read as the current user, so the field starts with the email
		// already stored.
		UserClass mUserClass = new UserDao(activity).queryForId(1);
		et_email.setText(mUserClass.getEmail());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			et_email.setText("");
			break;
		case R.id.tv_commit:
			String email = et_email.getText().toString().trim();
			if (email.equals("")) {
				BaseTools.getInstance().showToast(
						ChangeEmailActivity.this, "邮箱不能为空");
				return;
			} else if (!BaseTools.isEmail(email)) {
				BaseTools.getInstance().showToast(
						ChangeEmailActivity.this, "邮箱格式不正确");
				return;
			}
			sendData();
			break;
		default:
			break;
		}
	}

	/**
	 * flag selects which response onMySuccess handles; sendData passes 1, and any other value
	 * parses nothing.
	 */
	private class callBack extends MainCallBack {
		int flag = -1;

		public callBack(int flag) {
			super();
			this.flag = flag;
		}

		@Override
		public void onError(Throwable e, boolean arg1) {
			BaseTools.getInstance().showToast(
					ChangeEmailActivity.this,
					Configs.INTENT_ERROR);
		}

		@Override
		public void onFinished() {
			BaseTools.getInstance().closeProgressDialog();
		}

		@Override
		public void onMySuccess(String arg0) {
			try {
				if (flag == 1) {
					AllBackData mData = new Gson().fromJson(arg0,
							AllBackData.class);
					// Order matters: the login-required code is tested first, then any non-zero
					// code shows the server message, and only code 0 reaches the success branch.
					if (mData != null
							&& mData.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);
					}else if (mData == null || mData.code != 0) {
						BaseTools.getInstance().showToast(activity,
								mData.message);
					}else {
						BaseTools.getInstance().showToast(activity,
						"邮箱修改成功");
						// The row is read again and the email is taken from the field when the
						// response arrives, not at send time. The id is then set to 1 before
						// update.
						UserClass mUserClass = new UserDao(activity).queryForId(1);
						mUserClass.setId(1);
				        mUserClass.setEmail(et_email.getText().toString().trim());
				        new UserDao(activity).update(mUserClass);
						
						Intent intent = new Intent();
						// The launching screen gets RESULT_OK with an empty intent and no extras.
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			} catch (Exception e) {
				// Any exception from JSON parsing or the DAO update ends here and only shows a
				// toast; the screen stays open.
				e.printStackTrace();
				BaseTools.getInstance()
						.showToast(activity, "数据解析错误");
			}
		}

		@Override
		public void onWaiting() {
			BaseTools.getInstance().openProgressDialog(
					ChangeEmailActivity.this, null,
					"正在获取数据，请稍后...");
		}

	}

	private void sendData() {
		RequestParams params = new RequestParams(Net.INSTANCE.getURL()
				+ "my/modifyEmail.html");
		params.addBodyParameter("appId", Configs.appId);
		UserClass mUserClass = new UserDao(activity).queryForId(1);
		params.addBodyParameter("token",mUserClass.getToken());
		params.addBodyParameter("email", et_email.getText().toString().trim());
 		// The request is posted with the params object that HttpsUtils returns, not the one built
 		// above.
 		RequestParams params1=HttpsUtils.setXtuilsHttps(params);
		x.http().post(params1, new callBack(1));
	}
}
