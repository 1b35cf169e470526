package com.yk.banan.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.view.TouchImageView;

/**
 * A news picture over the whole screen ("img_url"), to zoom and drag.
 */
public class ImageZoomDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TouchImageView image = new TouchImageView(this, null);
		image.setBackgroundColor(Color.BLACK);
		setContentView(image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img_url"), image);
	}
}
