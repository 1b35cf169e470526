/*
 * Lets the user pick images by album: it scans the device's JPEG and PNG images on a background
 * thread, groups their paths by parent folder name and shows one grid cell per folder. The scan
 * thread fills mChildImagesData and then posts SUCCESS; the handler then builds the folder list
 * and sets the adapter. Tapping a folder opens ImageGridActivity with that folder's paths, and a
 * RESULT_OK from it is passed straight back to this activity's caller before finishing.
 */
package com.yk.banan.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.entity.ImageFolderEntity;
import com.yk.banan.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends BaseActionBarActivity {
	
	protected static final String TAG = "AlbumActivity";

	private ActionBar mActionBar;		// 操作栏
	private GridView mGvList;			// 相册列表
	private ProgressDialog mProgressDialog;		// 进度对话框
	
	// 变量
	private List<ImageFolderEntity> list = new ArrayList<ImageFolderEntity>();
	/**
	 * Folder name to image paths, newest first; written only by the scan thread and read after
	 * SUCCESS arrives.
	 */
	private HashMap<String, List<String>> mChildImagesData = new HashMap<String, List<String>>();
	
	private AlbumAdapter mAdapterAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		
		initActionBar();
		initViews();
		scanAndLoadImages();
	}
	
	/** 初始化操作栏 */
	private void initActionBar(){
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		// 初始化操作栏的外观
		RelativeLayout actionbarLayout = (RelativeLayout)mActionBar.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		// 初始化标题
		TextView tvTitle = (TextView)actionbarLayout.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("选择图片");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
		// 初始化左按钮
		Button btnCancel = (Button)actionbarLayout.findViewById(R.id.actionbar_strb_btn_simple_btn_left_transparent);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setOnClickListener(mBtnClickListener);
		
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}
	
	/** 初始化视图控件 */
	private void initViews(){
		mGvList = (GridView)findViewById(R.id.album_gv_image_list);
		mGvList.setOnItemClickListener(mGvItemClickListener);
	}
	
	/** 扫描图片 */
	private void scanAndLoadImages() {
		// With no mounted storage the scan is skipped, no progress dialog is shown and the grid
		// never gets an adapter.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(this, "没有找到资源", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		mProgressDialog = ProgressDialog.show(this, null, "加载中...");
		
		// 另开子线程扫描
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = AlbumActivity.this.getContentResolver();
				// Sorting by DATE_MODIFIED descending makes each folder's list start with its most
				// recently modified image.
				Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				while(mCursor.moveToNext()){
					// 保存图片路径
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					// 分割路径，获取父文件夹
					String parentName = new File(path).getParentFile().getName();
					
					if(!mChildImagesData.containsKey(parentName)){
						List<String> childList = new ArrayList<String>();
						childList.add(path);
						mChildImagesData.put(parentName, childList);
					}else{
						mChildImagesData.get(parentName).add(path);
					}
				}
				// The map is complete before SUCCESS is sent, and the handler reads it only after
				// that message arrives.
				mCursor.close();
				// 通知Handler扫描图片完成
				mHandler.sendEmptyMessage(SUCCESS);
			}
		}).start();
		
	}
	
	/** Handler处理信息 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case SUCCESS:
				mProgressDialog.dismiss();
				
				// The same list is kept in the field so the click listener maps grid positions to
				// folders in adapter order.
				mAdapterAlbum = new AlbumAdapter(AlbumActivity.this, list = getChildImagesList());
				mGvList.setAdapter(mAdapterAlbum);
				break;
			default:
				break;
			}
			
			return false;
		}
	});
	
	/** 初始化要显示在AlbumActivity中的图片集合 */
	private List<ImageFolderEntity> getChildImagesList(){
		// Returns null when no images were found; AlbumAdapter.getCount turns that into an empty
		// grid.
		if(mChildImagesData.size() == 0) return null;
		
		List<ImageFolderEntity> list = new ArrayList<ImageFolderEntity>();
		// Folder order follows HashMap iteration, not name or date.
		for (Map.Entry<String, List<String>> entry : mChildImagesData.entrySet()) {
			ImageFolderEntity entity = new ImageFolderEntity();
			String key = entry.getKey();
			List<String> value = entry.getValue();
			entity.setFolderName(key);
			entity.setCount(value.size());
			// First path is the folder's newest image because of the query's sort order, e.g. a
			// folder with paths [b.jpg (newer), a.jpg] previews b.jpg.
			entity.setPreviewPath(value.get(0));
			list.add(entity);
		}
		return list;
	}
	
	/** GridView Adapter */
	protected class AlbumAdapter extends BaseAdapter{

		private LayoutInflater mInflater;
		private List<ImageFolderEntity> mData;
		
		public AlbumAdapter(Context context, List<ImageFolderEntity> data){
			mInflater = LayoutInflater.from(context);
			mData = data;
		}
		
		@Override
		public int getCount() {
			// 没有扫描到图片时数据为null
			return mData == null ? 0 : mData.size();
		}

		@Override
		public ImageFolderEntity getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_gv_album, parent, false);
			}
			
			ImageFolderEntity entity = mData.get(position);
			// 初始化
			ImageView ivPreview = (ImageView)convertView.findViewById(R.id.item_gv_album_iv_preview);
			TextView tvCounts = (TextView)convertView.findViewById(R.id.item_gv_ablum_tv_image_counts);
			TextView tvName = (TextView)convertView.findViewById(R.id.item_gv_ablum_tv_folder_name);
			// 设值
			String path = entity.getPreviewPath();
			if(!StringUtils.isEmpty(path)){
				if(!path.startsWith("file://"))
					path = "file://" + path;
				ImageLoader.getInstance().displayImage(path, ivPreview);
			}
			tvCounts.setText(String.valueOf(entity.getCount()));
			tvName.setText(entity.getFolderName());
			
			return convertView;
		}
		
	}
	
	/** GridView监听器 */
	private AdapterView.OnItemClickListener mGvItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions match list because the adapter was built from that same list.
			List<String> childList = mChildImagesData.get(list.get(position).getFolderName());
			
			Intent mIntent = new Intent(AlbumActivity.this, ImageGridActivity.class);
			// The cast holds because every list in mChildImagesData is created as an ArrayList.
			mIntent.putStringArrayListExtra("EXTRA_IMAGE_URL_LIST", (ArrayList<String>)childList);
			startActivityForResult(mIntent, 0);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result leaves the user on the album grid to pick another folder.
		if(resultCode == RESULT_OK){
			ArrayList<String> selectedImages = data.getStringArrayListExtra("EXTRA_IMAGE_URL_LIST");
			Intent resultIntent = new Intent();
			resultIntent.putStringArrayListExtra("EXTRA_IMAGE_URL_LIST", selectedImages);
			setResult(RESULT_OK, resultIntent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// 控件监听器
	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_strb_btn_simple_btn_left_transparent:
				// Finishing without setResult gives the caller RESULT_CANCELED.
				finish();
				break;
			}
		}
	};
}
