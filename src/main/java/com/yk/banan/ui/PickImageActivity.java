package com.yk.banan.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.utils.AppUtil;
import com.yk.banan.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description: TODO(拍照或从本地库中选照片的对话框Activity)
 */
public class PickImageActivity extends BaseActionBarActivity{
	protected static final String TAG = "PickImageActivity";

	/**
	 * Request codes for the two paths; onActivityResult tells the camera and album replies apart
	 * by these.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**
	 * Result codes sent back to the caller, one per path, so the caller can tell which kind of
	 * data the reply carries.
	 */
	public static final int RESULT_TACK_OK = 257;  // 拍照完成
	public static final int RESULT_ALBUM_OK = 258; // 从相册返回
	public static final String EXTRA_PHOTO_PATH = "EXTRA_PHOTO_PATH";
	public static final String EXTRA_PHOTO_URI = "EXTRA_PHOTO_URI";
	public static final String EXTRA_CAN_UPLOAD = "EXTRA_CAN_UPLOAD";
	private ActionBar mActionBar;
	private Button mBtnTaskPhoto;
	private Button getFromAlbumBtn;
	private Button cancelBtn;
	/**
	 * Holds only the file name between starting the camera and onActivityResult, which turns it
	 * into the full path.
	 */
	private String mPhotoPath;
	protected int canUpload;
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_image);
		initData();
		initActionBar();
		initViews();
	}

	/**
	 * @Description: TODO(初始化显示的数据)
	 * @return: void\default
	 */
	private void initData() {
		canUpload = getIntent().getIntExtra(EXTRA_CAN_UPLOAD, 0);
	}

	/**
	 * @Description: TODO(初始化ActionBar)
	 * @return: void\default
	 */
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);

		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		TextView tvTitle = (TextView) actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24.0F);
		tvTitle.setText("选择图片");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	/**
	 * @Description: TODO(初始化控件)
	 * @return: void\default
	 */
	private void initViews() {
		mBtnTaskPhoto = (Button) findViewById(R.id.pick_image_btn_take_photo);
		getFromAlbumBtn = (Button) findViewById(R.id.pick_image_btn_from_album);
		cancelBtn = (Button) findViewById(R.id.pick_image_btn_cancel);
		mBtnTaskPhoto.setOnClickListener(mBtnClickListener);
		getFromAlbumBtn.setOnClickListener(mBtnClickListener);
		cancelBtn.setOnClickListener(mBtnClickListener);
	}

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pick_image_btn_take_photo:
				getPhotoImage();//拍照
				break;
			case R.id.pick_image_btn_from_album:
				getFromAlbum();//从相册中选择
				break;
			case R.id.pick_image_btn_cancel:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Description: TODO(打开照相机并保存)
	 * @return: void\default
	 */
	private void getPhotoImage() {
		// With no SD card reported, a toast is shown and no directory is made.
		if (!AppUtil.isSDCardExist()) {
			UiUtils.makeToastInCenter(this, "没有安装内存卡", false);
			return;
		}
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + "/banan_photo");
			if (!dir.exists())
				dir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name is the current time in milliseconds: a time of 1234567890123 gives
			// "1234567890123.jpg".
			mPhotoPath = System.currentTimeMillis() + ".jpg";
			app.setPhoto_img(mPhotoPath);
			File out = new File(dir, mPhotoPath);

			// The camera writes the picture to this file through EXTRA_OUTPUT, so the path
			// returned later is rebuilt from mPhotoPath rather than read from the result intent.
			photoUri = Uri.fromFile(out);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} catch (ActivityNotFoundException e) {
			UiUtils.makeToastInCenter(this, "没有找到储存目录", false);
		}
	}

	/**
	 * @Description: TODO(打开专辑)
	 * @return: void\default
	 */
	private void getFromAlbum() {
		Intent intent = new Intent(this, AlbumActivity.class);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
				// Prefixing the same directory to the stored name gives the file the camera was
				// told to write.
				mPhotoPath = Environment.getExternalStorageDirectory() + "/banan_photo/" + mPhotoPath;

				Intent intent = new Intent();
				intent.putExtra(EXTRA_PHOTO_PATH, "file://" + mPhotoPath);
				intent.putExtra(EXTRA_PHOTO_URI, photoUri + "");
				setResult(RESULT_TACK_OK, intent);
				finish();
			}
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
				// Relies on AlbumActivity returning a data intent; its list is forwarded unchanged
				// under the same key.
				ArrayList<String> mSelectedImageUrls = data.getStringArrayListExtra("EXTRA_IMAGE_URL_LIST");

				Intent intent = new Intent();
				intent.putStringArrayListExtra("EXTRA_IMAGE_URL_LIST", mSelectedImageUrls);
				setResult(RESULT_ALBUM_OK, intent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
