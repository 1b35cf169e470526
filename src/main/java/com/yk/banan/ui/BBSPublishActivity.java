/*
 * Lets a signed-in user compose a forum topic with a title, a body and up to nine attached images,
 * then uploads it in one multipart request. The image paths live in one list shared by the
 * activity and its grid adapter, so picking, deleting and uploading all see the same entries.
 * Tapping publish validates the inputs and, when no cached member is found, sends the user to
 * login. Otherwise it starts a background thread whose result returns through a main-thread
 * handler, which closes the progress dialog and reports the outcome.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class BBSPublishActivity extends BaseActionBarActivity {

	protected static final String TAG = "BBSPublishActivity";

	/**
	 * Intent extra key holding the forum column ID; the value is sent unchanged as bbsColumnId
	 * with the post.
	 */
	public static final String EXTRA_BBS_COLUMN_ID = "BBS_COLUMN_ID";
	/**
	 * Cap on attached images, enforced both before opening the picker and when trimming a gallery
	 * selection.
	 */
	private static final int IMAGES_MAX_COUNT = 9;

	private ActionBar mActionBar;
	private EditText mEtTitle;
	private EditText mEtContent;
	private Button mBtnAddImages;
	private GridView mGvAtlas;
	private BBSAtlasGridViewAdapter mAdapter;

	/**
	 * Becomes the adapter's backing list once the first image arrives, so adapter edits change
	 * this list and the upload reads it directly.
	 */
	private List<String> mImageDataList;
	private String bbsColumnID;
	/**
	 * Logged-in member, parsed from the cache or returned by the login screen; null means the user
	 * must log in before publishing.
	 */
	private MemberDirEntity memberDirEntity;
	private String json;
	private ProgressDialog dialogPublishTip = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_publish);
		initData();
		initActionBar();
		initViews();
	}

	/**
	 * Restores the member from the cached "userinfo" JSON; a missing or empty cache leaves
	 * memberDirEntity null, which routes publish to login.
	 */
	private void initData() {
		bbsColumnID = getIntent().getStringExtra(EXTRA_BBS_COLUMN_ID);
		json = CacheUtils.getCacheString("userinfo", this);

		if (json != null && !json.equals("")) {
			memberDirEntity = new Gson().fromJson(json, MemberDirEntity.class);
		}
		mImageDataList = new ArrayList<String>();
	}

	@SuppressWarnings("deprecation")
	private void initActionBar() {
		mActionBar = getSupportActionBar();

		mActionBar.setDisplayShowCustomEnabled(true);

		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("发表话题");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		Button btnCancel = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_left_transparent);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BBSPublishActivity.this.finish();
			}
		});

		Button btnPublish = (Button) actionbarLayout
				.findViewById(R.id.actionbar_strb_btn_simple_btn_right_transparent);
		btnPublish.setVisibility(View.VISIBLE);
		btnPublish.setText("发布");
		btnPublish.setTextColor(Color.WHITE);
		// Publish shares mBtnClickListener with the add-images button, and the listener tells them
		// apart by view ID.
		btnPublish.setOnClickListener(mBtnClickListener);

		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initViews() {
		mEtTitle = (EditText) findViewById(R.id.bbs_publish_et_title);
		mEtContent = (EditText) findViewById(R.id.bbs_publish_et_content);
		mBtnAddImages = (Button) findViewById(R.id.bbs_publish_btn_add_images);
		mBtnAddImages.setOnClickListener(mBtnClickListener);

		mGvAtlas = (GridView) findViewById(R.id.bbs_publish_gv_atlas);
		mGvAtlas.setOnItemClickListener(mItemClickListener);
	}

	/**
	 * Checks the title, then the content, and stops at the first empty field with a toast; only
	 * when both are filled does it check login. The first member entry's ID is sent as uid.
	 * Without a member the login screen starts with request code 100, and a successful result only
	 * stores the member, so the user must tap publish again.
	 */
	private void checkInputs() {
		if (UiUtils.isEmpty(mEtTitle)) {
			Toast.makeText(this, "请输入需要标题！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (UiUtils.isEmpty(mEtContent)) {
			Toast.makeText(this, "请输入需要内容！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (memberDirEntity != null && memberDirEntity.getContent().size() >= 1) {
			sendUpload("http://203.0.113.10:40080/banan/client_bbs_post!query.do",
					memberDirEntity.getContent().get(0).getId(),
					mEtTitle.getText().toString(),
					mEtContent.getText().toString(), bbsColumnID);
		} else {
			Intent it_Login = new Intent(this, LoginActivity.class);
			startActivityForResult(it_Login, 100);
		}


	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread and receives the
	 * upload thread's result. It dismisses the progress dialog before anything else. For ERROR it
	 * shows the server message if that is non-empty, or a generic failure text otherwise; for
	 * SUCCESS it clears both fields and finishes.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (dialogPublishTip != null && dialogPublishTip.isShowing()) {
				dialogPublishTip.cancel();
			}
			switch (msg.what) {
			case ERROR: {
				AnalyJsonEntity t_entity = (AnalyJsonEntity) msg.obj;
				if (t_entity != null && t_entity.getMsg() != null
						&& !t_entity.getMsg().equals("")) {
					Toast.makeText(BBSPublishActivity.this, t_entity.getMsg(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(BBSPublishActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case SUCCESS: {
				Toast.makeText(BBSPublishActivity.this, "发布成功!请耐心等待审核",
						Toast.LENGTH_SHORT).show();
				mEtTitle.setText("");
				mEtContent.setText("");
				BBSPublishActivity.this.finish();
			}
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run afterwards as well.
			return false;
		}
	});

	/**
	 * Shows a non-cancelable progress dialog, then does the network upload off the main thread.
	 * The text fields go as form parameters and each attached path becomes a File. The JSON reply
	 * is parsed with Gson, and a status of "0" counts as success. Any exception becomes ERROR with
	 * no entity attached, so the handler falls back to the generic failure toast.
	 */
	protected void sendUpload(final String url, final String userid,
			final String title, final String content, final String bbsColumnId) {

		dialogPublishTip = new ProgressDialog(BBSPublishActivity.this);
		dialogPublishTip.setMessage("正在发表话题...");
		dialogPublishTip.setCancelable(false);
		dialogPublishTip.show();

		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();

				try {
					Map<String, String> param = new HashMap<String, String>();
					param.put("bbsColumnId", bbsColumnId);
					param.put("uid", userid);
					param.put("title", title);
					param.put("content", content);

					List<File> files = new ArrayList<File>();
					File file = null;
					// Iterates the list the adapter also edits, so images deleted from the grid
					// are not uploaded.
					for (String object : mImageDataList) {
						LogHelper.getInstance().d(TAG, "path : " + object);
						file = new File(object);
						if (file != null)
							files.add(file);

					}
					String t_jsonString = ApiClient.PostFile(url, param, files);

					Gson gson = new Gson();
					AnalyJsonEntity t_Entity = gson.fromJson(t_jsonString,
							AnalyJsonEntity.class);
					if (t_Entity != null && t_Entity.getStatus().equals("0")) {
						msg.what = SUCCESS;
					} else {
						msg.what = ERROR;
						msg.obj = t_Entity;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}



	/**
	 * Tapping any grid cell removes that image; mAdapter is set on the grid when the first image
	 * is added, so it exists whenever a cell does.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			mAdapter.removeItem(position);
		}

	};

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.actionbar_strb_btn_simple_btn_right_transparent:
				checkInputs();
				break;

			case R.id.bbs_publish_btn_add_images:
				selectImagesUpload();
				break;

			}
		}
	};

	/**
	 * Opens the image picker with request code 3 only while fewer than nine images are shown in
	 * the grid.
	 */
	private void selectImagesUpload() {

		if (mGvAtlas != null && mGvAtlas.getCount() < IMAGES_MAX_COUNT) {

			Intent jump = new Intent(this, PickImageActivity.class);
			BBSPublishActivity.this.startActivityForResult(jump, 3);
		} else {
			UiUtils.makeToastInCenter(this, "一次最多允许上传9张图片！", false);
		}

	}

	/**
	 * Wraps a single path so the camera result can share displayImages with gallery results.
	 */
	private void displayImage(String data) {
		ArrayList<String> mData = new ArrayList<String>();
		mData.add(data);
		displayImages(mData);
	}

	/**
	 * The first call seeds mImageDataList and creates the adapter around that same list. Later
	 * calls go through addItems, which skips paths already present.
	 */
	private void displayImages(List<String> data) {

		if (mAdapter == null) {
			mImageDataList.addAll(data);
			mAdapter = new BBSAtlasGridViewAdapter(this, mImageDataList);
			mGvAtlas.setAdapter(mAdapter);
		} else {
			mAdapter.addItems(data);
		}
	}

	/**
	 * Handles the two picker outcomes for request 3 and the login result, each checked on its own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 257: photo taken with the camera
		if ((resultCode == PickImageActivity.RESULT_TACK_OK) && (requestCode == 3)) {
			// The camera result carries no path; the file name is read from app and placed under
			// banan_photo on external storage.
			String imagePath = Environment.getExternalStorageDirectory()
					+ "/banan_photo/" + app.getPhoto_img();
			displayImage(imagePath);
		}

		// 258: images picked from the gallery
		if ((resultCode == PickImageActivity.RESULT_ALBUM_OK) && (requestCode == 3)) {

			ArrayList<String> selectedImages = data
					.getStringArrayListExtra("EXTRA_IMAGE_URL_LIST");
			List<String> dataList = new ArrayList<String>();
			// Trims the gallery selection to the free slots: with 7 images shown, remain is 2, so
			// a selection of 5 keeps only its first 2.
			int remain = IMAGES_MAX_COUNT
					- (mAdapter == null ? 0 : mAdapter.getCount());
			int size = selectedImages.size() <= remain ? selectedImages.size()
					: remain;

			for (int i = 0; i < size; i++) {
				dataList.add(selectedImages.get(i));
			}
			LogHelper.getInstance().d(TAG,
					"selected images counts : " + selectedImages.size());
			displayImages(dataList);
		}

		// Login success is recognised by result code 200 alone, whatever the request code; the
		// member arrives as a Serializable under "userinfo".
		if (resultCode == 200) {
			Bundle resultBundle = data.getExtras();
			memberDirEntity = (MemberDirEntity) resultBundle
					.getSerializable("userinfo");
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Grid adapter over a list of local image paths; it keeps the list passed in, so its edits
	 * show up in the activity's mImageDataList.
	 */
	protected class BBSAtlasGridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<String> mData;

		public BBSAtlasGridViewAdapter(Context context, List<String> data) {
			mInflater = LayoutInflater.from(context);
			this.mData = data;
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
						R.layout.item_gv_bbs_publish_atlas, parent, false);
			}

			TextView tvBtnDelete = (TextView) convertView
					.findViewById(R.id.item_gv_bbs_publish_atlas_tv_btn_delete);
			ImageView ivImage = (ImageView) convertView
					.findViewById(R.id.item_gv_bbs_publish_atlas_iv_image);
			String path = mData.get(position);
			if (!StringUtils.isEmpty(path)) {
				if (!path.startsWith("file://")) {
					path = "file://" + path;
				}

				ImageLoader.getInstance().displayImage(path, ivImage);
			}

			tvBtnDelete.setVisibility(View.VISIBLE);

			return convertView;
		}

		/**
		 * Ignores positions at or past the end, then refreshes the grid.
		 */
		public void removeItem(int position) {
			if (position < getCount()) {
				mData.remove(position);
				notifyDataSetChanged();
			}
		}

		/**
		 * Appends only paths not already listed, so picking the same image again adds no
		 * duplicate; one refresh covers the whole batch.
		 */
		public void addItems(List<String> data) {
			for (String path : data) {
				if (!mData.contains(path))
					mData.add(path);
			}
			notifyDataSetChanged();
		}

	}

}
