/*
 * Sends a question to the chosen politics target. onCreate reads the politicsHomeVo extra for the
 * target's title and id. A click checks the two fields, then posts them with the session through
 * HttpHelper. The submit button stays disabled while the request is pending and is enabled again
 * in onFinished.
 */
package com.yk.banan.governance.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.PoliticsHomeVo;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpHelper;
import com.yk.banan.http.RequestCallBack;
import com.yk.banan.net.Net;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 我要问政（extra politicsHomeVo：问政对象的 id 和名称）：填写标题和内容提交 wz/add.html，
 * 成功后以 RESULT_OK 结束，网页随之刷新
 */
public class GovernancePoliticsIssueActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_issue_target, tv_issue_submit;
	private EditText et_issue_title, et_issue_content;
	private PoliticsHomeVo politicsHomeVo;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.governance_politics_issue_activity);
		setLeftClick();
		setTitle("我要问政");
		// The extra is required: its title is shown at once, and its id is sent with every
		// submission.
		politicsHomeVo = (PoliticsHomeVo) getIntent().getSerializableExtra("politicsHomeVo");
		tv_issue_target.setText("问政对象：" + politicsHomeVo.getTitle());
		tv_issue_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String title = et_issue_title.getText().toString().trim();
		String content = et_issue_content.getText().toString().trim();
		// Both fields are trimmed first, so input made only of whitespace counts as empty.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			showToast("请填写问政标题和内容");
			return;
		}
		UserClass uc = new UserDao(this).queryForId(1);
		Map<String, String> map = new HashMap<>();
		map.put("appId", Configs.appId);
		// Without a user row both session values are empty. A null session id or token from the
		// row is also sent empty, because HttpHelper turns null form values into "".
		map.put("sessionId", uc == null ? "" : uc.getSessionId());
		map.put("token", uc == null ? "" : uc.getToken());
		map.put("wenzhengId", String.valueOf(politicsHomeVo.getId()));
		map.put("title", title);
		map.put("content", content);
		// Disabling the button keeps repeated taps from posting the same question twice while one
		// request is pending.
		tv_issue_submit.setEnabled(false);
		HttpHelper.getInstance().post(null, Net.INSTANCE.getURL() + "wz/add.html", map, new RequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					// Any code other than "0" shows the server's msg and keeps the screen open, so
					// the user can edit and try again.
					if (!"0".equals(reply.optString("code"))) {
						showToast(reply.optString("msg"));
						return;
					}
					showToast("提交成功，请等待审核");
					setResult(RESULT_OK);
					finish();
				} catch (Exception e) {
					showToast("数据解析错误");
				}
			}

			@Override
			public void onFailure(String msg) {
				showToast("当前网络不佳");
			}

			@Override
			public void onFinished() {
				// HttpHelper calls onFinished after both success and failure, so the button is
				// always enabled again; on success the activity is already finishing.
				tv_issue_submit.setEnabled(true);
			}
		});
	}
}
