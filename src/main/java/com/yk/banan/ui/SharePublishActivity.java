/*
 * Lets a logged-in member write a text share with up to nine local images and an optional address,
 * then posts it as a multipart upload. onCreate wires the views through initActionBar, initViews
 * and initData. The publish button runs checkInput, which either opens login or calls sendUpload.
 * sendUpload shows a blocking progress dialog and posts from a background thread, and mHandler, on
 * the main thread, dismisses the dialog and reports the outcome. mImageDataList is the same list
 * object the grid adapter holds, so images added or removed through the adapter are exactly what
 * gets uploaded.
 */
package com.yk.banan.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePublishActivity extends BaseActionBarActivity {
	protected static final String TAG = "SharePublishActivity";
	private ActionBar mActionBar;

	private EditText mEtContent;
	private TextView mTvAddress;
	private ImageButton mIbtnLocate;
	private GridView mGvAtlas;

	private ShareAtlasGridViewAdapter mAdapter;

	private static final int IMAGES_MAX_COUNT = 9;

	/**
	 * Toggled by locate(); false means the address line shows the placeholder text, true means it
	 * shows the located address.
	 */
	private boolean isLocation; // true if locate

	/**
	 * Local file paths of picked images; once the adapter exists it shares this exact list, so
	 * adding or removing through the adapter changes it too.
	 */
	private List<String> mImageDataList;
	
	private ProgressDialog dialogSharingTip;

	/**
	 * Runs on the main thread with the single message sent by sendUpload's worker; returning false
	 * lets the Handler's own handleMessage run as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(android.os.Message msg) {
			// The dialog is dismissed before either outcome is handled, so the non-cancelable
			// dialog never stays on screen after a reply.
			if (dialogSharingTip!=null&&dialogSharingTip.isShowing()) {
				dialogSharingTip.cancel();
			}
			switch (msg.what) {
			case ERROR:// 错误
				AnalyJsonEntity errorMsg = (AnalyJsonEntity) msg.obj;
				// ERROR may arrive with no object, when the worker threw, or with an entity that
				// has no message; both cases fall back to the generic failure toast.
				if (errorMsg == null || errorMsg.getMsg() == null
						|| errorMsg.getMsg().equals("")) {
					Toast.makeText(SharePublishActivity.this, "分享失败!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SharePublishActivity.this,
							errorMsg.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case SUCCESS:// 成功
				Toast.makeText(SharePublishActivity.this, "分享成功!",
						Toast.LENGTH_SHORT).show();
				mEtContent.setText("");
				finish();
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_publish);

		initActionBar();
		initViews();
		initData();
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);

		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		// 中间标题
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("分享");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		// 左边按钮
		Button btnCancel = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_left_transparent);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setOnClickListener(mBtnClickListener);
		// 右边按钮
		Button btnPublish = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
		btnPublish.setVisibility(View.VISIBLE);
		btnPublish.setText("发布");
		btnPublish.setTextColor(Color.WHITE);
		btnPublish.setOnClickListener(mBtnClickListener);

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initViews() {
		findViewById(R.id.share_publish_ibtn_pick_image).setOnClickListener(
				mBtnClickListener);
		mEtContent = (EditText) findViewById(R.id.share_publish_et_content);
		mIbtnLocate = (ImageButton) findViewById(R.id.share_publish_ibtn_locate);
		mTvAddress = (TextView) findViewById(R.id.share_publish_tv_address);
		mGvAtlas = (GridView) findViewById(R.id.share_publish_gv_atlas);

		mGvAtlas.setOnItemClickListener(mItemClickListener);
	}

	private String cachedLoginJson;
	private MemberDirEntity memberDirEntity;

	/**
	 * Restores the logged-in member from the JSON cached under "userinfo"; memberDirEntity stays
	 * null when nothing is cached, and checkInput treats that as not logged in.
	 */
	private void initData() {
		// 获取缓存数据
		cachedLoginJson = CacheUtils.getCacheString("userinfo",
				this);
		if(!StringUtils.isEmpty(cachedLoginJson)){
			Gson gson = new Gson();
			memberDirEntity = gson.fromJson(cachedLoginJson, MemberDirEntity.class);
		}
		// Location is started, and the locate button gets its listener, only when the network is
		// up; offline, the button does nothing and the address is fixed text.
		if (ApiClient.isNetworkConnected(SharePublishActivity.this)) {
			app.startLocation();
			mIbtnLocate.setOnClickListener(mBtnClickListener);
		} else {
			mTvAddress.setText("重庆市区");
		}

		// Must exist before any result comes back from the picker, since displayImages appends
		// into it when the adapter is first built.
		mImageDataList = new ArrayList<String>();
	}

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_strb_btn_simple_btn_left_transparent:// 取消
				finish();
				break;
			case R.id.actionbar_strb_btn_simple_btn_right_transparent:// 发布
				checkInput();
				break;
			case R.id.share_publish_ibtn_locate:
				locate();
				break;
			case R.id.share_publish_ibtn_pick_image:
				selectImagesUpload();
				break;
			}
		}
	};

	/**
	 * Tapping any grid cell removes the image at that position from the shared list.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mAdapter.removeItem(position);
		}
	};

	/**
	 * Sends the share only when text was entered and a member with at least one content entry is
	 * known, using that first entry's id; a longitude or latitude at or below zero is replaced by
	 * a fixed fallback value.
	 */
	private void checkInput() {
		if (!UiUtils.isEmpty(mEtContent)) {
			if(memberDirEntity!=null&&memberDirEntity.getContent().size()>=1){
			sendUpload(
					"http://203.0.113.10:40080/banan/client_phone_share!savePhoneShare.do",
					mEtContent.getText().toString(), memberDirEntity.getContent().get(0).getId(),
					app.getMyAdd().getLongitude() <= 0 ? "106.542133" : app
							.getMyAdd().getLongitude() + "",
					app.getMyAdd().getLatitude() <= 0 ? "29.571248" : app
							.getMyAdd().getLatitude() + "", mTvAddress.getText()
							.toString());
			}else {
				// Without a member the user is sent to login; the returned member is stored in
				// onActivityResult, and publish must then be tapped again.
				Intent intent = new Intent(SharePublishActivity.this,
						LoginActivity.class);
				this.startActivityForResult(intent, 100);
			}
		} else {
			Toast.makeText(SharePublishActivity.this, "请输入需要分享的内容!",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds the form fields and file list and posts them off the main thread, and each run ends
	 * by sending exactly one message to mHandler.
	 */
	private void sendUpload(final String url, final String content,
			final String userid, final String longitude, final String latitude,
			final String address) {
		dialogSharingTip = new ProgressDialog(this);
		dialogSharingTip.setMessage("正在发表分享...");
		dialogSharingTip.setCancelable(false);
		dialogSharingTip.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Map<String, String> param = new HashMap<String, String>();
					param.put("contents", content);
					param.put("id", userid);
					param.put("longitude", longitude);
					param.put("latitude", latitude);
					// An empty address is sent as the fixed city text; isAdd is "0" only when the
					// address line still holds the placeholder that locate() sets when location is
					// turned off.
					param.put("add", (address != null && !address.equals("")) ? address
							: "重庆市区");
					param.put("isAdd", address.equals("显示地理位置") ? "0" : "1");
					List<File> files = new ArrayList<File>();
					// Reads the list shared with the adapter at the moment the worker runs, so
					// every image currently in the grid is included.
					for (String str : mImageDataList) {
						LogHelper.getInstance().d(TAG, "path : " + str);
						File file = new File(str);
						if (file != null) {
							files.add(file);
						}
					}
					String string = ApiClient.PostFile(url, param, files);
					Gson gson = new Gson();
					AnalyJsonEntity error = gson.fromJson(string,
							AnalyJsonEntity.class);
					// A status of "0" counts as success; any other status is an error that carries
					// the parsed entity so its message can be shown.
					if (error != null && error.getStatus().equals("0")) {
						msg.what = SUCCESS;
					} else {
						msg.what = ERROR;
						msg.obj = error;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				mHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * The grid count gates the picker: with 9 images already shown, the picker is not opened.
	 * Request code 3 routes the result to onActivityResult.
	 */
	private void selectImagesUpload() {
		if (mGvAtlas != null && mGvAtlas.getCount() < IMAGES_MAX_COUNT) {
			Intent jumpIntent = new Intent(SharePublishActivity.this,
					PickImageActivity.class);
			startActivityForResult(jumpIntent, 3);
		} else {
			UiUtils.makeToastInCenter(SharePublishActivity.this, "一次最多允许上传9张图片！",
					false);
		}
	}

	/**
	 * Wraps a single camera path so it takes the same create-or-append path as album picks.
	 */
	private void displayImage(String data) {
		ArrayList<String> mData = new ArrayList<String>();
		mData.add(data);
		displayImages(mData);
	}

	/**
	 * The first call fills the shared list and builds the adapter around it; later calls go
	 * through addItems, which skips paths already present.
	 */
	private void displayImages(List<String> data) {
		if (mAdapter == null) {
			mImageDataList.addAll(data);
			mAdapter = new ShareAtlasGridViewAdapter(SharePublishActivity.this,
					mImageDataList);
			mGvAtlas.setAdapter(mAdapter);
		} else {
			mAdapter.addItems(data);
		}
	}

	/**
	 * Switches between showing the current located address with the selected icon and showing the
	 * placeholder with the plain icon; the flag flips after the view is updated.
	 */
	private void locate() {
		if (!isLocation) {
			BDLocation address = app.getMyAdd();
			mTvAddress.setText(address.getAddrStr());
			mIbtnLocate.setBackgroundResource(R.drawable.location_big_s);
		} else {
			mTvAddress.setText("显示地理位置");
			mIbtnLocate.setBackgroundResource(R.drawable.location_big);
		}
		isLocation = !isLocation;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera result: the photo path is rebuilt from external storage, the banan_photo folder
		// and the file name held by app.
		if (resultCode == PickImageActivity.RESULT_TACK_OK && requestCode == 3) {
			// 拍照得到的图片
			String imagePath = Environment.getExternalStorageDirectory()
					+ "/banan_photo/" + app.getPhoto_img();
			displayImage(imagePath);
		}

		if (resultCode == PickImageActivity.RESULT_ALBUM_OK
				&& requestCode == 3) {
			ArrayList<String> selectedImages = data
					.getStringArrayListExtra("EXTRA_IMAGE_URL_LIST");
			List<String> dataList = new ArrayList<String>();
			// Caps album picks to the free slots. With 7 images shown and 4 selected, remain is 2
			// and only the first 2 are passed on.
			int remain = IMAGES_MAX_COUNT - (mAdapter == null ? 0 : mAdapter.getCount());
			int size = selectedImages.size() <= remain ? selectedImages.size()
					: remain;

			for (int i = 0; i < size; i++) {
				dataList.add(selectedImages.get(i));
			}
			LogHelper.getInstance().d(TAG,
					"selected images counts : " + selectedImages.size());
			displayImages(dataList);
		}
		// Login result, matched on result code 200 whatever the request code; the returned member
		// replaces memberDirEntity so the next publish can go ahead.
		if (resultCode == 200) {
			MemberDirEntity extra = (MemberDirEntity) data.getExtras()
					.getSerializable("userinfo");
			memberDirEntity = extra;
			Toast.makeText(this, "登陆成功！", Toast.LENGTH_LONG).show();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows the image paths as grid cells; it keeps the list reference it is given, which is how
	 * mImageDataList stays in step with the grid.
	 */
	protected class ShareAtlasGridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<String> mData; // 图集数组

		public ShareAtlasGridViewAdapter(Context context, List<String> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_gv_share_publish_atlas, parent, false);
			}

			TextView tvBtnDelete = (TextView) convertView
					.findViewById(R.id.item_gv_share_publish_atlas_tv_btn_delete);
			ImageView ivImage = (ImageView) convertView
					.findViewById(R.id.item_gv_share_publish_atlas_iv_image);

			String path = mData.get(position);

			if (!StringUtils.isEmpty(path)) {
				if (!path.startsWith("file://")) {
					path = "file://" + path;
				}
				ImageLoader.getInstance().displayImage(path, ivImage);
			}
			// Each cell shows its delete label; the removal itself is done by the grid's item
			// click listener.
			tvBtnDelete.setVisibility(View.VISIBLE);

			return convertView;
		}

		public void removeItem(int position) {
			// Out-of-range positions are ignored instead of throwing; a removal changes the shared
			// upload list at once.
			if (position < getCount()) {
				mData.remove(position);
				notifyDataSetChanged();
			}
		}

		public void addItems(List<String> data) {
			for (String str : data) {
				// Duplicate paths are skipped, so picking the same album image twice keeps one
				// cell.
				if (!mData.contains(str)) { // 排重
					mData.add(str);
				}
			}

			notifyDataSetChanged();
		}
	}

}
