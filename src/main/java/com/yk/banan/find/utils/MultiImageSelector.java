package com.yk.banan.find.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yk.banan.find.controller.activity.ReadLocalFindImageActivity;

import java.util.ArrayList;

/**
 * 选择本地图片：打开 ReadLocalFindImageActivity，最多选 count 张，结果在 "selectorpicture"。
 * That picker always shows its camera tile, lets several pictures be chosen and starts with none
 * chosen, so showCamera, multi and origin change nothing.
 */
public class MultiImageSelector {
	private int mCount = -1;

	public static MultiImageSelector create(Context context) {
		return new MultiImageSelector();
	}

	public MultiImageSelector showCamera(boolean show) {
		return this;
	}

	public MultiImageSelector count(int count) {
		mCount = count;
		return this;
	}

	public MultiImageSelector multi() {
		return this;
	}

	public MultiImageSelector origin(ArrayList<String> images) {
		return this;
	}

	public void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, ReadLocalFindImageActivity.class);
		intent.putExtra("choicePicNum", mCount);
		activity.startActivityForResult(intent, requestCode);
	}
}
