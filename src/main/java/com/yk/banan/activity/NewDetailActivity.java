/*
 * Hosts an X5Fragment in flWebContent, giving it the news item and an intent parameter built from
 * fromactivity. The activity forwards back presses and activity results to that fragment, so the
 * fragment decides navigation.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.yk.banan.R;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.IntentManager;

/**
 * 新闻详情页：把传入的新闻（"newscontent"）的网页放进应用的网页层，顶栏和评论栏都显示。
 * "informationId" 补上新闻里缺的资讯id；"fromactivity"（如"活动"）作为顶栏标题。
 */
public class NewDetailActivity extends BaseActivity {

    private X5Fragment x5Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_web_activity);
        NewListInfo info = (NewListInfo) getIntent().getSerializableExtra("newscontent");
        String informationId = getIntent().getStringExtra("informationId");
        // The caller's informationId is used only when the news item has none; a non-empty id
        // already in the item is kept.
        if (TextUtils.isEmpty(info.informationId) && !TextUtils.isEmpty(informationId)) {
            info.informationId = informationId;
        }
        Bundle args = new Bundle();
        args.putSerializable("intentParam", IntentManager.nothideTopAndBottom(getIntent().getStringExtra("fromactivity")));
        args.putSerializable("newscontent", info);
        // An existing fragment is looked up first, so when the activity is recreated it reuses the
        // restored fragment with its original arguments instead of adding a second one.
        x5Fragment = (X5Fragment) getSupportFragmentManager().findFragmentById(R.id.flWebContent);
        if (x5Fragment == null) {
            x5Fragment = new X5Fragment();
            x5Fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.flWebContent, x5Fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the page is left entirely to the fragment.
        x5Fragment.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so that requests started inside the web layer receive their
        // answers.
        x5Fragment.onActivityResult(requestCode, resultCode, data);
    }
}
