package com.yk.banan.adapter;

import android.content.Context;

import com.yk.banan.ui.BBSTopicActivity;

/**
 * The pictures of one share: the topic screen's picture grid adapter.
 */
public class ShareAtlasAdapter extends BBSTopicActivity.BBSAtlasAdapter {

	public ShareAtlasAdapter(Context context, String[] data) {
		super(context, data);
	}
}
