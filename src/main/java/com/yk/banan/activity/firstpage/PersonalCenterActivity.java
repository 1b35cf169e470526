/*
 * Shows the current user's head picture and name, and routes taps. Login state is worked out again
 * in each onResume from user row 1, so coming back from the login screen refreshes the header;
 * onClick relies on that isLogin value.
 */
package com.yk.banan.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.util.GlideUtils;

/**
 * 个人中心：头像、昵称（未登录时点头像登录），以及我的收藏、我的点赞入口；未登录时各入口先打开登录页。
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout personal_head_ll;
	private ImageView personal_head;
	private TextView personal_name, personal_collection, personal_praised;
	private boolean isLogin;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.personal_center_activity);
		setLeftClick();
		setTitle("个人中心");
		personal_head_ll.setOnClickListener(this);
		personal_collection.setOnClickListener(this);
		personal_praised.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserClass user = new UserDao(this).queryForId(1);
		// Logged in means a stored row with a non-empty token; a row whose token was cleared
		// counts as logged out.
		isLogin = user != null && !TextUtils.isEmpty(user.getToken());
		personal_name.setText(isLogin ? user.getNickname() : "点击登录");
		if (isLogin && !TextUtils.isEmpty(user.getImg_url())) {
			GlideUtils.loadImage(this, user.getImg_url(), personal_head, R.drawable.apphttp_default_head);
		} else {
			personal_head.setImageResource(R.drawable.apphttp_default_head);
		}
	}

	@Override
	public void onClick(View v) {
		if (!isLogin) {
			startActivity(new Intent(this, LoginActivity.class));
		} else if (v != personal_head_ll) {
			startActivity(new Intent(this, v == personal_collection ? MyCollectionActivity.class : MyPraisedActivity.class));
		}
	}
}
