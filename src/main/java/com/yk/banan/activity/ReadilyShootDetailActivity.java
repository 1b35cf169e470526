/*
 * Shows one post passed in the intent extra "readilyshoot" and lets the user praise it, play its
 * video or open its comments. onCreate fills the views once from the NewListInfo and registers the
 * click listeners. onClick tells the clicked view apart by comparing it with the fields. praise
 * posts to doPraise.html and, on a reply with code "0", updates the shared info object, the views
 * and two preference keys. info is set in onCreate before any listener is registered, so every
 * later click handler can read it.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DoPraiseDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.SPreferencesmyy;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 随手拍详情: one post ("readilyshoot", a NewListInfo) with its author, text, pictures or video,
 * place, praise (doPraise.html) and the way to its comments (NewCommentActivity). A praise is
 * left in the preferences (isPraisedSuccess, isPraisedCount) for the list the post came from.
 */
public class ReadilyShootDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivShootUserImg, ivShootVideoCover, ivshootpriseCount;
	private TextView tvUserName, tvShootTime, tvShootContent, tvShootLocation, tvshootpriseCount, tvshootreplyCount;
	private LinearLayout llShootImages, llclickzan;
	private View rlShootVideo;
	private NewListItemDataClass.NewListInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readily_shoot_detail);
		setLeftClick();
		setTitle("随手拍详情");
		// Without the extra there is nothing to show, so the screen closes at once; the return
		// keeps the rest of onCreate from reading a null info.
		info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("readilyshoot");
		if (info == null) {
			finish();
			return;
		}
		GlideUtils.loadImage(this, info.userImg, ivShootUserImg, R.drawable.personal_head_default);
		tvUserName.setText(info.nickname);
		tvShootTime.setText(info.createTime);
		tvShootContent.setText(info.content);
		tvShootLocation.setText(info.place);
		// Pictures and video exclude each other here: when imgs has any text the video block is
		// left as the layout has it, even if videoUrl is also set. imgs is a comma-separated list,
		// so "a.jpg,b.jpg" gives two full-width ImageViews stacked in that order.
		if (!TextUtils.isEmpty(info.imgs)) {
			for (String img : info.imgs.split(",")) {
				ImageView iv = new ImageView(this);
				// Adjusting view bounds together with a WRAP_CONTENT height lets each picture keep
				// its aspect ratio at full width.
				iv.setAdjustViewBounds(true);
				llShootImages.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				GlideUtils.loadImage(this, img, iv, R.drawable.icon_default4x3);
			}
		} else if (!TextUtils.isEmpty(info.videoUrl)) {
			rlShootVideo.setVisibility(View.VISIBLE);
			GlideUtils.loadImage(this, info.videoImg, ivShootVideoCover, R.drawable.icon_default4x3);
			rlShootVideo.setOnClickListener(this);
		}
		// Any isPraised other than "0", null included, shows the praise icon as selected.
		ivshootpriseCount.setSelected(!"0".equals(info.isPraised));
		// An empty or null count shows "0"; praise later parses this text as the current count.
		tvshootpriseCount.setText(TextUtils.isEmpty(info.priseCount) ? "0" : info.priseCount);
		tvshootreplyCount.setText(getString(R.string.shoot_reply) + " " + (TextUtils.isEmpty(info.replyCount) ? "0" : info.replyCount));
		llclickzan.setOnClickListener(this);
		tvshootreplyCount.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity; the video area only gets this listener when a video is
		// shown.
		if (v == rlShootVideo) {
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putExtra("fileurl", info.videoUrl);
			intent.putExtra("picurl", info.videoImg);
			// The player takes an int: "1" maps to 1, and anything else, null included, maps to 0.
			intent.putExtra("videoImgDirection", "1".equals(info.videoImgDirection) ? 1 : 0);
			startActivity(intent);
		} else if (v == tvshootreplyCount) {
			Intent intent = new Intent(this, NewCommentActivity.class);
			intent.putExtra("newscontent", info);
			startActivity(intent);
		} else if (v == llclickzan) {
			praise();
		}
	}

	/**
	 * Builds the request from the stored user in row 1 and from this post; a missing user, session
	 * or token is sent as an empty string rather than null. On code "0" the new count is the
	 * displayed count plus one, so "12" becomes "13". That value is written to info, to the view
	 * and to the preferences.
	 */
	private void praise() {
		UserClass user = new UserDao(this).queryForId(1);
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "doPraise.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
		params.addBodyParameter("token", user == null || user.getToken() == null ? "" : user.getToken());
		params.addBodyParameter("userId", info.userId);
		params.addBodyParameter("title", info.content);
		params.addBodyParameter("type", "0");
		params.addBodyParameter("sourceId", info.id);
		params.addBodyParameter("sourceType", info.sourceType);
		x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				DoPraiseDataClass dpdc = new DoPraiseDataClass();
				dpdc.getDataClassFromStr(result);
				if (!"0".equals(dpdc.code)) {
					showToast(TextUtils.isEmpty(dpdc.msg) ? "点赞失败" : dpdc.msg);
					return;
				}
				// The count is read from the TextView, not from info, so it already includes any
				// earlier increments made on this screen.
				String count = String.valueOf(Integer.parseInt(tvshootpriseCount.getText().toString()) + 1);
				info.setIsPraised("1");
				info.setPriseCount(count);
				ivshootpriseCount.setSelected(true);
				tvshootpriseCount.setText(count);
				// These two keys are shared preference state that other screens can read after
				// this one closes.
				SPreferencesmyy.setData(mContext, "isPraisedSuccess", "1");
				SPreferencesmyy.setData(mContext, "isPraisedCount", count);
				showToast("点赞成功");
			}
		});
	}
}
