/*
 * Hosts an X5Fragment in flWebContent and gives it two serialized arguments: an interface param
 * built by IntentManager.hideBottom and the page info built from the "url" extra. Back presses and
 * activity results are handed to that fragment.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.yk.banan.R;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.IntentManager;

/**
 * 问答页：在应用的网页层打开传入的问答地址（extra "url"）。页面提问成功后调用 answerGoBack，
 * 带 freshLoad=true 返回，打开它的页面据此刷新。
 */
public class AnswerActivity extends BaseActivity {

    private X5Fragment x5Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_web_activity);
        Bundle args = new Bundle();
        args.putSerializable("intentParam", IntentManager.hideBottom("问答"));
        args.putSerializable("newscontent", IntentManager.setInfoUrl(getIntent().getStringExtra("url")));
        // The existing fragment is looked up first, so after the activity is recreated the
        // restored fragment is reused instead of a second one being added. The freshly built args
        // are only used when a new fragment is created.
        x5Fragment = (X5Fragment) getSupportFragmentManager().findFragmentById(R.id.flWebContent);
        if (x5Fragment == null) {
            x5Fragment = new X5Fragment();
            x5Fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flWebContent, x5Fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the page goes back or the activity closes
        // is left entirely to the fragment.
        x5Fragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this activity are passed on so the web fragment receives them too.
        x5Fragment.onActivityResult(requestCode, resultCode, data);
    }
}
