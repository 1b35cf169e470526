/*
 * Keeps the two point strings from the constructor and builds the views only in onCreate, which
 * runs on the first show(). The caller must therefore call show() itself. For example, a signPoint
 * of 5 reads as +5积分.
 */
package com.yk.banan.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;

/**
 * 签到成功弹窗：显示本次签到积分，连续签到奖励不为空时一并显示，点"知道了"关闭。
 */
public class SinginSuccessDialog extends Dialog {
	private final String signPoint;
	private final String continuousPoint;

	public SinginSuccessDialog(Activity activity, String signPoint, String continuousPoint) {
		super(activity, R.style.dialog);
		this.signPoint = signPoint;
		this.continuousPoint = continuousPoint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_singin_success);
		((TextView) findViewById(R.id.tvSignPoint)).setText("+" + signPoint + "积分");
		// TextUtils.isEmpty treats both null and empty as no bonus; GONE removes the line so it
		// takes no space.
		TextView tvContinuous = (TextView) findViewById(R.id.tvSignContinuousPoint);
		if (TextUtils.isEmpty(continuousPoint)) {
			tvContinuous.setVisibility(View.GONE);
		} else {
			tvContinuous.setText("连续签到奖励 +" + continuousPoint + "积分");
		}
		findViewById(R.id.tvSignOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
