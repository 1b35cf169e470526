/*
 * Trims and checks the two inputs, then posts them over xUtils with appId and the session and
 * token of user row 1. The JSON reply is handled by its code. The login-required code opens login.
 * Any other nonzero code shows the server message. Zero stores data.status and finishes. The
 * submit button is disabled from the moment of posting until onFinished.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.SPreferencesmyy;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 实名认证：填写真实姓名和身份证号提交审核（my/realNameAuth.html）。服务端回的认证状态存入
 * SharedPreferences "isAuthenticed"（我的资料页据此显示），成功后以 RESULT_OK 返回。
 */
public class AuthenticatedActivity extends BaseActivity {

    private EditText etRealName;
    private EditText etIdCard;
    private TextView tvAuthSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticated);
        setTitle("实名认证");
        setLeftClick();
        tvAuthSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        // The name is checked before the ID number, so with both empty only the name prompt
        // appears.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号");
            return;
        }
        // Session and token come from row 1 of the local user table.
        UserClass user = new UserDao(this).queryForId(1);
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "my/realNameAuth.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user.getSessionId());
        params.addBodyParameter("token", user.getToken());
        params.addBodyParameter("realName", name);
        params.addBodyParameter("idCard", idCard);
        // Disabled to stop repeat taps while the request is pending. onFinished re-enables it
        // after both success and error.
        tvAuthSubmit.setEnabled(false);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code reads as -1, which falls into the nonzero branch and shows
                    // the message text.
                    int code = json.optInt("code", -1);
                    // Tested before the generic nonzero check so a login-required reply opens
                    // login instead of showing a message.
                    if (code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(AuthenticatedActivity.this);
                    } else if (code != 0) {
                        showToast(json.optString("message"));
                    } else {
                        // getJSONObject and getString throw if data or status is absent. That
                        // lands in the catch, shows the parse-error toast and keeps the page open.
                        SPreferencesmyy.setData(AuthenticatedActivity.this, "isAuthenticed",
                                json.getJSONObject("data").getString("status"));
                        showToast("提交成功");
                        // RESULT_OK is only set on code 0, so callers can refresh just after a
                        // successful submission.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server failures only show the shared error text; the button comes
                // back in onFinished.
                showToast(Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                tvAuthSubmit.setEnabled(true);
            }
        });
    }
}
