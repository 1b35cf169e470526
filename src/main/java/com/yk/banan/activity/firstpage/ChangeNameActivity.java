/*
 * Lets the user edit the stored nickname and submit it to the server. onCreate stores the activity
 * reference before initView, which pre-fills the field from the local user row with id 1. Tapping
 * commit rejects an empty trimmed value, then sendData posts appId, sessionId, token and nickname
 * through xUtils. The inner callback shows a progress dialog while waiting and closes it when the
 * request finishes. On result code 0 it saves the trimmed text into the local user row, returns
 * RESULT_OK and finishes. The login-required code routes to login, and any other code shows the
 * server message.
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
 * 更改昵称界面
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate before initView, because both initView and the callback pass it to UserDao
	 * and BaseTools.
	 */
	private FragmentActivity activity = null;
	private TextView tv_title = null;
	private TextView tv_commit = null;
	private EditText et_nickName = null;
	private ImageView iv_clear = null;

	/**
	 * flag picks the response handling; only 1 is handled, and sendData always passes 1.
	 */
	private class callBack extends MainCallBack {
		int flag = -1;

		public callBack(int flag) {
			super();
			this.flag = flag;
		}

		@Override
		public void onError(Throwable e, boolean arg1) {
			BaseTools.getInstance().showToast(ChangeNameActivity.this,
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
					// Checked in this order: the login-required code first, then any non-zero code
					// shows the server message, and only code 0 counts as success.
					if (mData != null
							&& mData.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);
					}else if (mData == null || mData.code != 0) {
						BaseTools.getInstance().showToast(activity,
								mData.message);
					}else {
						BaseTools.getInstance().showToast(activity,
						"昵称修改成功");
						// The nickname is read from the field at response time, and the id is
						// forced to 1 so the same user row is updated.
						UserClass mUserClass = new UserDao(activity).queryForId(1);
						mUserClass.setId(1);
				        mUserClass.setNickname(et_nickName.getText().toString().trim());
				        new UserDao(activity).update(mUserClass);
						
						Intent intent = new Intent();
						// The caller receives RESULT_OK with an empty intent; the new nickname is
						// not put in the intent.
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			} catch (Exception e) {
				// Parse or database exceptions are only logged and shown as a toast, so the
				// activity stays open.
				e.printStackTrace();
				BaseTools.getInstance().showToast(activity,"数据解析错误");
			}
		}

		@Override
		public void onWaiting() {
			BaseTools.getInstance().openProgressDialog(
					ChangeNameActivity.this, null,
					"正在获取数据，请稍后...");
		}

	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				// Applied after finish so that the slide transition is used for leaving this
				// screen.
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("修改昵称");
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(this);

		et_nickName = (EditText) findViewById(R.id.et_nickName);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(this);

		// Reads the current user row with id 1 and shows its stored nickname as the starting text.
		UserClass mUserClass = new UserDao(activity).queryForId(1);
		et_nickName.setText(mUserClass.getNickname());
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which uses activity for the DAO query.
		activity = this;

		setContentView(R.layout.change_name_acivity);

		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			et_nickName.setText("");
			break;
		case R.id.tv_commit:
			String nickname = et_nickName.getText().toString().trim();
			// Only an empty trimmed value is rejected; unlike the email screen, there is no format
			// check here.
			if (nickname.equals("")) {
				BaseTools.getInstance().showToast(ChangeNameActivity.this,
						"修改昵称不能为空");
				return;
			}
			sendData();
			break;
		default:
			break;
		}
	}

	private void sendData() {
		RequestParams params = new RequestParams(Net.INSTANCE.getURL()
				+ "my/modifyNickname.html");

		params.addBodyParameter("appId", Configs.appId);
		UserClass mUserClass = new UserDao(activity).queryForId(1);
		// This request also carries the stored sessionId, alongside the token.
		params.addBodyParameter("sessionId", mUserClass.getSessionId());
		params.addBodyParameter("token", mUserClass.getToken());
		params.addBodyParameter("nickname", et_nickName.getText().toString()
				.trim());
 		// Posts the params object that HttpsUtils returns, with a callback using flag 1.
 		RequestParams params1=HttpsUtils.setXtuilsHttps(params);
		x.http().post(params1, new callBack(1));
	}

}
