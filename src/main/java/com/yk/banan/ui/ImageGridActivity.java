/*
 * Lets the user tick images in a grid of local paths and return the chosen ones to the caller. The
 * path list arrives under EXTRA_IMAGE_URL_LIST, and each tap toggles the path's membership in the
 * shared selected list. getView also reads that list, so recycled cells show the right check
 * state. "完成" returns selected with RESULT_OK under the same key, while "取消" or back finishes
 * without setting a result.
 */
package com.yk.banan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片列表Activity
 * 
 */
public class ImageGridActivity extends BaseActionBarActivity {

	protected static final String TAG = "ImageGridActivity";

	public static final String EXTRA_IMAGE_URL_LIST = "EXTRA_IMAGE_URL_LIST";

	/**
	 * Request code offered to callers; nothing inside this class uses it.
	 */
	public static final int REQUEST_SHOW_IMAGE_LIST = 0x0503;

	/**
	 * Must be non-null, since the adapter's getCount calls size() on it directly.
	 */
	private List<String> imageUrlList;
	/**
	 * Kept in tap order with no duplicates, because both add and remove check contains first.
	 */
	private ArrayList<String> selected;

	/** Views */
	private GridView mGridView;

	/** Adapters */
	private ImageGridAdapter mAdapter;

	/** Datas */
	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		initDatas();
		initActionBar();
		// 初始化视图
		initViews();
	}

	private void initDatas() {
		imageUrlList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL_LIST);
		selected = new ArrayList<String>();
	}
	
	/**
	 * 初始化ActionBar
	 */
	@SuppressWarnings("deprecation")
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		// 设置自定义标题
		mActionBar.setDisplayShowCustomEnabled(true);
		// 设置自定义的标题栏视图
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();
		
		// 设置标题栏背景颜色
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		
		// 标题栏最左边按钮
		Button btnCancel = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_left_transparent);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setOnClickListener(mBtnClickListener);
		
		// 标题栏最右侧按钮
		Button btnPublish = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
		btnPublish.setVisibility(View.VISIBLE);
		btnPublish.setText("完成");
		btnPublish.setTextColor(Color.WHITE);
		btnPublish.setOnClickListener(mBtnClickListener);
		
		// 设置不显示返回按钮（否则ActionBar左侧会有一个返回箭头）
		mActionBar.setDisplayShowHomeEnabled(false);
		// 设置不显示默认标题（因为使用的是自定义标题，所以不显示默认标题）
		mActionBar.setDisplayShowTitleEnabled(false);
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		mGridView = (GridView) findViewById(R.id.image_grid_gv_image_list);

		mAdapter = new ImageGridAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mItemClickListener);
	}

	/** ActionBar中按钮的单击监听器 */
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// 返回
			case R.id.actionbar_strb_btn_simple_btn_left_transparent:
				finish();
				break;

			// 完成，返回选中的图片
			case R.id.actionbar_strb_btn_simple_btn_right_transparent:
				Intent resultIntent = new Intent();
				// The current selected list becomes the result, and it may be empty if nothing was
				// ticked.
				resultIntent.putStringArrayListExtra(EXTRA_IMAGE_URL_LIST, selected);
				setResult(RESULT_OK, resultIntent);
				finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The toast appears on every back press, then the default handling finishes the activity
		// without setting a result.
		Toast.makeText(ImageGridActivity.this, "未选中图片", Toast.LENGTH_LONG).show();
		super.onBackPressed();
	}

	/** 列表项的点击监听器 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String path = mAdapter.getItem(position);
			CheckBox cbChoice = (CheckBox) view.findViewById(R.id.item_gv_image_grid_cb_choice);
			// The cell's checkbox drives the toggle and selected is changed to match. For example,
			// tapping path "a" twice first checks it and adds it, then unchecks it and removes it.
			if (cbChoice.isChecked()) {
				cbChoice.setChecked(false);
				if (selected.contains(path)) {
					selected.remove(path);
				}
			} else {
				cbChoice.setChecked(true);
				if (!selected.contains(path)) {
					selected.add(path);
				}
			}
		}
	};

	/**
	 * 列表适配器，用于适配大图列表
	 * <p>
	 * 适配器列表每项都是一张图片。<br>
	 * 选中状态记录在{@link ImageGridActivity}.selected对象中。
	 * 
	 */
	protected class ImageGridAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageGridAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return imageUrlList.size();
		}

		@Override
		public String getItem(int position) {
			return imageUrlList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are recycled, so the image and the check state are both reset below to keep
			// the previous position's state from showing.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_gv_image_grid, parent, false);
			}
			// 加载图片
			ImageView ivImage = (ImageView) convertView.findViewById(R.id.item_gv_image_grid_iv_image);
			// The placeholder is set first, so a recycled cell does not show its old image while
			// the new one loads.
			ivImage.setImageResource(R.drawable.loading_image);
			String path = imageUrlList.get(position);
			CheckBox cbChoice = (CheckBox) convertView.findViewById(R.id.item_gv_image_grid_cb_choice);
			// The check state comes from selected rather than from the view, because a recycled
			// cell still carries the last position's check.
			cbChoice.setChecked(selected.contains(path));
			if (!StringUtils.isEmpty(path)) {
				if (!path.startsWith("file://")) {
					path = "file://" + path;
				}
				// Empty paths skip loading and keep the placeholder.
				ImageLoader.getInstance().displayImage(path, ivImage);
			}
			return convertView;
		}
	}
}
