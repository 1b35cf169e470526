/*
 * Checks a code sent to the bound phone, then cancels the account. Both buttons go through post,
 * where a null code means "send the code" and a non-null one means "submit the cancellation"; the
 * callback branches on the same test. The local user in row 1 is read once in onCreate. After a
 * successful cancellation that same object is changed and saved back.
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
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 手机验证码确认页。网页"注销账号"（fromWhere = "pushToSignOut"）打开：向当前绑定的手机发验证码
 * （my/sendSignOutCode.html），填写后提交注销（my/signOut.html）；注销成功后清空本地登录信息并关闭。
 */
public class ChangPhoneNumCodeActivity extends BaseActivity {

    private TextView tvPhoneNum;
    private EditText etPhoneCode;
    private TextView tvGetPhoneCode;
    private TextView tvPhoneCodeSubmit;

    private UserClass mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_phone_num_code);
        setTitle("注销账号");
        setLeftClick();
        // mUser is dereferenced here and in every post without a null check, so a stored user in
        // row 1 is a precondition.
        mUser = new UserDao(this).queryForId(1);
        tvPhoneNum.setText("验证码将发送到 " + mUser.getTelephone());
        tvGetPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps don't send several
                // codes; each failure path below enables it again, and on success the countdown
                // takes it over.
                tvGetPhoneCode.setEnabled(false);
                post("my/sendSignOutCode.html", null);
            }
        });
        tvPhoneCodeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                post("my/signOut.html", code);
            }
        });
    }

    /** code 为空时是发验证码，否则是提交注销。 */
    private void post(final String method, final String code) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + method);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", mUser.getSessionId());
        params.addBodyParameter("token", mUser.getToken());
        // Only the cancellation call carries a code; the send call has just the app id, session
        // and token.
        if (code != null) {
            params.addBodyParameter("code", code);
        }
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A non-zero or missing code counts as failure for both calls, so a failed
                    // cancellation also enables the get-code button.
                    if (json.optInt("code", -1) != 0) {
                        showToast(json.optString("message"));
                        tvGetPhoneCode.setEnabled(true);
                    } else if (code == null) {
                        showToast("验证码已发送");
                        BaseTools.getInstance().startCodeCountDown(tvGetPhoneCode);
                    } else {
                        // Only the id, token, login flag and phone are changed; the session id and
                        // other fields stay in the row. The id is set to 1 so that update writes
                        // the local user's row.
                        mUser.setId(1);
                        mUser.setToken("");
                        mUser.setIs_login(0);
                        mUser.setTelephone("");
                        new UserDao(ChangPhoneNumCodeActivity.this).update(mUser);
                        showToast("账号已注销");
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
                // Network failures end the same way as refused calls: a toast and an enabled
                // get-code button.
                showToast(Configs.INTENT_ERROR);
                tvGetPhoneCode.setEnabled(true);
            }
        });
    }
}
