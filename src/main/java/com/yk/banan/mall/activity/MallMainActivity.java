/*
 * Fills the whole screen with MallMainFragment in mall_main_content.
 */
package com.yk.banan.mall.activity;

import android.os.Bundle;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.mall.fragment.MallMainFragment;

/**
 * 积分商城：整页放商城首页（MallMainFragment，自带顶部栏和返回）
 */
public class MallMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mall_main_activity);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores its own copy, so no second one is stacked.
		if (arg0 == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.mall_main_content, new MallMainFragment()).commit();
		}
	}
}
