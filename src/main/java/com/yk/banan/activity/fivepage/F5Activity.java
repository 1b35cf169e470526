/*
 * Hosts one web fragment for Net.WEBURLF5 and hands back presses and activity results to it. The
 * fragment is added in onCreate and kept in a field, so both of these rely on onCreate having run.
 */
package com.yk.banan.activity.fivepage;

import android.content.Intent;
import android.os.Bundle;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.net.Net;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.IntentManager;

/**
 * 中间发布菜单第 2 项：整页网页 Net.WEBURLF5（只有网页和返回键）。
 */
public class F5Activity extends BaseActivity {

    private X5Fragment x5Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f5_fragment);
        x5Fragment = IntentManager.intentOnlyWebviewFragment(Net.INSTANCE.getWEBURLF5(), "", true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, x5Fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides what back does, including whether the
        // activity closes.
        x5Fragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so that a page in the fragment that started another activity gets
        // its reply.
        x5Fragment.onActivityResult(requestCode, resultCode, data);
    }
}
