/*
 * Full-screen picture pager. The intent carries a serializable list of pictures and a start index.
 * A PagerAdapter creates one ImageView per page and loads it through Glide, and tapping any
 * picture closes the screen. showPage keeps the index label and the description in step with the
 * current page. It is called from the page-change listener and once by hand at start-up.
 */
package com.yk.banan.find.controller.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.find.dataclass.FindListPicDataClass;
import com.yk.banan.util.GlideUtils;

import java.util.ArrayList;

/**
 * 动态图片大图浏览（extras findbigpicture：图片列表，indexStart：起始张）：左右滑动看图，
 * 下方显示页码和图片描述，点图片返回
 */
public class FindBigPicActivity extends BaseActivity {
	private ViewPager vp_big_pic;
	private TextView tv_big_pic_index, tv_big_pic_descs;
	private ArrayList<FindListPicDataClass> pictures;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.find_big_pic_activity);
		pictures = (ArrayList<FindListPicDataClass>) getIntent().getSerializableExtra("findbigpicture");
		// A missing extra becomes an empty list, so getCount returns 0 and showPage never indexes
		// into it.
		if (pictures == null) {
			pictures = new ArrayList<>();
		}
		vp_big_pic.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new ImageView. The view itself is returned as the page key,
				// which is why isViewFromObject can compare by identity and destroyItem can cast
				// the key back to a View.
				ImageView image = new ImageView(FindBigPicActivity.this);
				GlideUtils.loadImage(FindBigPicActivity.this, pictures.get(position).picUrl, image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vp_big_pic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		// onPageSelected may not fire when the start page is already the current one, such as
		// index 0. showPage is therefore called directly so the labels are filled from the start.
		int start = getIntent().getIntExtra("indexStart", 0);
		vp_big_pic.setCurrentItem(start);
		showPage(start);
	}

	private void showPage(int position) {
		// Guards against a start index past the end or an empty list; in that case the labels keep
		// their layout text. Example: position 2 of 5 pictures shows 3/5 and the third
		// description.
		if (position < pictures.size()) {
			tv_big_pic_index.setText((position + 1) + "/" + pictures.size());
			tv_big_pic_descs.setText(pictures.get(position).descs);
		}
	}
}
