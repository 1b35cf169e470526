/*
 * Lets the user reorder, remove and add channels by moving names between two in-memory lists,
 * shown and other, which start from the launching intent. Each click changes one list and then
 * calls render. render clears channel_list and rebuilds every header and row from scratch, so the
 * index captured by each row listener matches the lists as they are drawn. The done view returns
 * both lists as they stand at that moment; leaving any other way returns nothing.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 栏目编辑：“我的栏目”可上移调整顺序或移除，“更多栏目”可添加到我的栏目末尾。点完成时以 RESULT_OK 返回
 * iteminformation（显示的栏目，按顺序）和 iteminformationother（未选的栏目）；返回键放弃修改。
 */
public class ChannelActivity extends BaseActivity {
	private LinearLayout channel_list;
	private TextView channel_done;
	private ArrayList<String> shown, other;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.channel_activity);
		setLeftClick();
		setTitle("栏目管理");
		shown = getIntent().getStringArrayListExtra("iteminformation");
		other = getIntent().getStringArrayListExtra("iteminformationother");
		// Missing extras become empty lists, so render and the done view never see null.
		if (shown == null) {
			shown = new ArrayList<String>();
		}
		if (other == null) {
			other = new ArrayList<String>();
		}
		channel_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra("iteminformation", shown);
				data.putStringArrayListExtra("iteminformationother", other);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		render();
	}

	private void render() {
		channel_list.removeAllViews();
		addHeader("我的栏目");
		// Rows are rebuilt in list order, so the position on screen is the index used by that
		// row's listeners.
		for (int i = 0; i < shown.size(); i++) {
			final int index = i;
			// Row 0 gets a null up label, so its up view is hidden and cannot be tapped, and index
			// - 1 never reaches -1.
			addRow(shown.get(i), i > 0 ? "上移" : null, "移除", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Swapping with the previous entry moves the channel one place up; for
					// example, index 2 trades places with index 1.
					Collections.swap(shown, index, index - 1);
					render();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A removed channel goes to the end of other, and every later row shifts up by
					// one when render runs.
					other.add(shown.remove(index));
					render();
				}
			});
		}
		addHeader("更多栏目");
		for (int i = 0; i < other.size(); i++) {
			final int index = i;
			addRow(other.get(i), null, "添加", null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An added channel is appended to the end of shown, so it appears last under
					// 我的栏目.
					shown.add(other.remove(index));
					render();
				}
			});
		}
	}

	private void addHeader(String text) {
		TextView header = (TextView) getLayoutInflater().inflate(R.layout.channel_header, channel_list, false);
		header.setText(text);
		channel_list.addView(header);
	}

	private void addRow(String name, String up, String action, View.OnClickListener onUp, View.OnClickListener onAction) {
		View row = getLayoutInflater().inflate(R.layout.channel_item, channel_list, false);
		((TextView) row.findViewById(R.id.channel_item_name)).setText(name);
		TextView tvUp = (TextView) row.findViewById(R.id.channel_item_up);
		// INVISIBLE, unlike GONE, keeps the view's space in the row, so rows with and without an
		// up label keep the same layout.
		tvUp.setVisibility(up == null ? View.INVISIBLE : View.VISIBLE);
		tvUp.setText(up);
		tvUp.setOnClickListener(onUp);
		TextView tvAction = (TextView) row.findViewById(R.id.channel_item_action);
		tvAction.setText(action);
		tvAction.setOnClickListener(onAction);
		channel_list.addView(row);
	}
}
