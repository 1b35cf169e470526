/*
 * Holds the page's title, address and text; shareOper shows a chooser of platform names, and the
 * tapped row picks the platform at the same index, to which a Umeng ShareAction sends the page.
 * Each outcome but the start shows its own toast.
 */
package com.yk.banan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a page through Umeng: the user picks the platform, and the outcome is told in a toast.
 */
public class UMShareUtils {
	/**
	 * NAMES and PLATFORMS are parallel: the row index from the dialog indexes PLATFORMS, so both
	 * arrays must keep the same order and length.
	 */
	private static final String[] NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};
	private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
	private final Activity activity;
	private final String title;
	private final String url;
	private final String text;

	public UMShareUtils(Activity activity, String title, String url, String text) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.text = text;
	}

	public void shareOper() {
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(PLATFORMS[which]);
			}
		}).show();
	}

	private void share(SHARE_MEDIA platform) {
		// The page goes out as a web card: the address is the link, and title and text become its
		// title and description.
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setDescription(text);
		new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA media) {
			}

			@Override
			public void onResult(SHARE_MEDIA media) {
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA media, Throwable t) {
				Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA media) {
				Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
			}
		}).share();
	}
}
