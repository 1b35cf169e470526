/*
 * Resets a password by phone. One button asks for a code; the other submits the code with a new
 * password. Both go through post, where a null code selects the send-code call and otherwise adds
 * code and password. The phone is read from its field at the time of each call, not remembered
 * from the first, and no stored user or session is used.
 */
package com.yk.banan.activity.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.util.BaseTools;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 找回/重设密码：向手机号发验证码（my/sendFindPwdCode.html），填写验证码和 6-20 位包含字母和数字的新密码后
 * 提交（my/findPwd.html），成功后关闭。标题取 extra "str"。
 */
public class ForgetPasswordActivity extends BaseActivity {

    private EditText etForgetPhone;
    private EditText etForgetCode;
    private EditText etForgetPassword;
    private TextView tvForgetGetCode;
    private TextView tvForgetSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        String title = getIntent().getStringExtra("str");
        setTitle(TextUtils.isEmpty(title) ? "忘记密码" : title);
        setLeftClick();
        tvForgetGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: any 11 characters left after trimming pass, such as
                // "13800000000".
                if (etForgetPhone.getText().toString().trim().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Stays disabled until the reply: success starts the countdown on it, failure
                // enables it again.
                tvForgetGetCode.setEnabled(false);
                post("my/sendFindPwdCode.html", null, null);
            }
        });
        tvForgetSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etForgetCode.getText().toString().trim();
                // The password is not trimmed, so any spaces are kept and then fail the pattern.
                String password = etForgetPassword.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (!password.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}")) {
                    showToast("请设置6-20位包含字母和数字的密码");
                } else {
                    post("my/findPwd.html", code, password);
                }
            }
        });
    }

    /** code 为空时是发验证码，否则是提交新密码。 */
    private void post(String method, final String code, String password) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + method);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("phone", etForgetPhone.getText().toString().trim());
        // Code and password travel together, and only on the reset call.
        if (code != null) {
            params.addBodyParameter("code", code);
            params.addBodyParameter("password", password);
        }
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // This branch runs for both calls, so a failed reset also enables the get-code
                    // button.
                    if (json.optInt("code", -1) != 0) {
                        showToast(json.optString("message"));
                        tvForgetGetCode.setEnabled(true);
                    } else if (code == null) {
                        showToast("验证码已发送");
                        BaseTools.getInstance().startCodeCountDown(tvForgetGetCode);
                    } else {
                        showToast("密码设置成功");
                        // Only the reset call closes the screen; a sent code keeps the user here
                        // to type it in.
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
                tvForgetGetCode.setEnabled(true);
            }
        });
    }
}
