/*
 * Shows the user's real-name verification status and lets them open the verification page to
 * submit their details again. The status text is refreshed in onResume, so it picks up a value
 * changed on another page.
 */
package com.yk.banan.find.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.AuthenticatedActivity;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.util.SPreferencesmyy;

/**
 * 已实名认证的用户：显示认证状态，可重新提交认证信息（打开实名认证页）。
 */
public class FindAlterAuthenticatedActivity extends BaseActivity {
    private TextView tvAuthStatus;
    private TextView tvAlterAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_alter_authenticated);
        setTitle("实名认证");
        setLeftClick();
        tvAlterAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this page once the verification page opens, so Back from there
                // skips this page.
                startActivity(new Intent(mContext, AuthenticatedActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the stored value under the key isAuthenticed, with 已认证 passed as the default, and
        // puts 认证状态： in front of it.
        tvAuthStatus.setText("认证状态：" + SPreferencesmyy.getData(mContext, "isAuthenticed", "已认证"));
    }
}
