/*
 * Drives two server calls through one post method. A null code sends a verification code to the
 * entered number; a code value submits the binding. Both calls carry appId plus the session and
 * token of user row 1, and read a JSON reply whose code 0 means success. A successful binding
 * stores the phone number on that row and finishes with RESULT_OK.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.util.BaseTools;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定手机号：向填写的手机发验证码（my/sendBindCode.html），填写后提交绑定（my/bindPhone.html）；
 * 成功后把手机号写进 user 表第 1 行并关闭。
 */
public class BindThirdAccountActivity extends BaseActivity {

    private EditText etBindPhone;
    private EditText etBindCode;
    private TextView tvGetBindCode;
    private TextView tvBindSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_account);
        setTitle("绑定手机号");
        setLeftClick();
        tvGetBindCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone() already showed the prompt when it returns null. The button is disabled
                // only once a request will actually be sent.
                if (phone() != null) {
                    tvGetBindCode.setEnabled(false);
                    post("my/sendBindCode.html", null);
                }
            }
        });
        tvBindSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etBindCode.getText().toString().trim();
                // The phone number is checked before the code; phone() shows its own prompt, so
                // this returns silently.
                if (phone() == null) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                post("my/bindPhone.html", code);
            }
        });
    }

    /** 填写的手机号；为空时提示并返回 null */
    private String phone() {
        // Trimmed, so a number of only spaces counts as empty.
        String phone = etBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return null;
        }
        return phone;
    }

    /** code 为空时是发验证码，否则是提交绑定。 */
    private void post(String method, final String code) {
        // Callers have just validated the field on the same thread, so this returns the same
        // non-empty number.
        final String phone = phone();
        // Kept final because the success callback updates this same object.
        final UserClass user = new UserDao(this).queryForId(1);
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + method);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user.getSessionId());
        params.addBodyParameter("token", user.getToken());
        params.addBodyParameter("phone", phone);
        // Only the bind call sends the code; sending a code passes only the phone number.
        if (code != null) {
            params.addBodyParameter("code", code);
        }
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing code reads as -1 and counts as failure. Only the send-code button
                    // is re-enabled here; the submit button is never disabled.
                    if (json.optInt("code", -1) != 0) {
                        showToast(json.optString("message"));
                        if (code == null) {
                            tvGetBindCode.setEnabled(true);
                        }
                    } else if (code == null) {
                        showToast("验证码已发送");
                        BaseTools.getInstance().startCodeCountDown(tvGetBindCode);
                    } else {
                        // The id is set to 1 so the update writes row 1. Only the telephone
                        // changes, and the other fields keep the values just queried.
                        user.setId(1);
                        user.setTelephone(phone);
                        new UserDao(BindThirdAccountActivity.this).update(user);
                        showToast("绑定成功");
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
                showToast(Configs.INTENT_ERROR);
                // A failed send re-enables the button so the user can retry; a failed bind needs
                // no button reset.
                if (code == null) {
                    tvGetBindCode.setEnabled(true);
                }
            }
        });
    }
}
