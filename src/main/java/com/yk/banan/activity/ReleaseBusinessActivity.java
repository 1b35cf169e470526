/*
 * A form for creating a shop or, when the "modify" extra is true, editing one. params builds every
 * request with the app id, the stored user's session and token, and, in edit mode, the shop "id".
 * post sends the request, and its save flag decides what a success means: close with RESULT_OK, or
 * fill the form from data. In edit mode onCreate starts loading the detail right away.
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

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布商家：填写店名、地址、电话、简介，按 "shopTypeId"、"communityId" 发布（shopSave.html）。
 * "modify" 为 true 时先按 "id" 取回该店（shopDetail.html）填好表单，提交即修改。成功后以 RESULT_OK 返回。
 */
public class ReleaseBusinessActivity extends BaseActivity {

    private EditText etShopName;
    private EditText etShopAddress;
    private EditText etShopPhone;
    private EditText etShopSynopsis;
    private TextView tvReleaseShop;

    private UserClass mUser;
    /**
     * Read once in onCreate; it picks the title, adds the id to every request and chooses the
     * success toast.
     */
    private boolean modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_business);
        modify = getIntent().getBooleanExtra("modify", false);
        setTitle(modify ? "修改商家" : "发布商家");
        setLeftClick();
        // mUser must be set before any call to params, which reads its session and token.
        mUser = new UserDao(this).queryForId(1);
        tvReleaseShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; address, phone and synopsis may be sent empty.
                if (TextUtils.isEmpty(etShopName.getText().toString().trim())) {
                    showToast("请输入店名");
                    return;
                }
                RequestParams params = params("shopSave.html");
                // shopTypeId and communityId are taken straight from the launching intent and sent
                // as given, in edit mode as well.
                params.addBodyParameter("shopTypeId", getIntent().getStringExtra("shopTypeId"));
                params.addBodyParameter("communityId", getIntent().getStringExtra("communityId"));
                params.addBodyParameter("name", etShopName.getText().toString().trim());
                params.addBodyParameter("address", etShopAddress.getText().toString().trim());
                params.addBodyParameter("phone", etShopPhone.getText().toString().trim());
                params.addBodyParameter("synopsis", etShopSynopsis.getText().toString().trim());
                post(params, true);
            }
        });
        // Loading the existing shop passes save=false, so its reply fills the form instead of
        // finishing.
        if (modify) {
            post(params("shopDetail.html"), false);
        }
    }

    private RequestParams params(String method) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + method);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", mUser.getSessionId());
        params.addBodyParameter("token", mUser.getToken());
        // The same id goes with both shopDetail.html and shopSave.html, which is how a save
        // becomes an update.
        if (modify) {
            params.addBodyParameter("id", getIntent().getStringExtra("id"));
        }
        return params;
    }

    /** save 为 true 是提交，否则是取回要修改的店。 */
    private void post(RequestParams params, final boolean save) {
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A reply without a numeric code gives -1 and is treated as an error, with the
                    // server message shown.
                    int code = json.optInt("code", -1);
                    // WANT_LOGIN_CODE is checked before the generic non-zero branch, so a login
                    // prompt takes the place of the error toast.
                    if (code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(ReleaseBusinessActivity.this);
                    } else if (code != 0) {
                        showToast(json.optString("message"));
                    } else if (save) {
                        showToast(modify ? "修改成功" : "发布成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // getJSONObject throws when data is missing, and the catch below turns
                        // that into a parse-error toast.
                        JSONObject shop = json.getJSONObject("data");
                        etShopName.setText(shop.optString("name"));
                        etShopAddress.setText(shop.optString("address"));
                        etShopPhone.setText(shop.optString("phone"));
                        etShopSynopsis.setText(shop.optString("synopsis"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the screen stays open with the form
                // unchanged.
                showToast(Configs.INTENT_ERROR);
            }
        });
    }
}
