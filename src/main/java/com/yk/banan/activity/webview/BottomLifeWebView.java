package com.yk.banan.activity.webview;

import android.os.Bundle;

import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.webview.model.IntentManager;

/**
 * 生活服务网页：打开 extra "qmt" 的网址。即 X5 网页页面（顶部标题栏，无评论栏），
 * 由 qmt 生成它读的 intentParam 与 newscontent。
 */
public class BottomLifeWebView extends X5Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("intentParam", IntentManager.hideBottom(""));
		getIntent().putExtra("newscontent", IntentManager.setInfoUrl(getIntent().getStringExtra("qmt")));
		super.onCreate(savedInstanceState);
	}
}
