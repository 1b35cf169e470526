/*
 * Shows the details of one nearby place, which is passed in whole as a serializable extra. The
 * text fields and a logo-only image billboard are filled at once from that entity. A worker thread
 * then fetches the place's image atlas by id and posts the result to mHandler. On success,
 * displayAtlas merges the logo into the atlas and resets the billboard. The action bar's right
 * button calls the listed phone number. A navigation view starts route guidance from the location
 * stored on AppContext to the place's coordinates.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.config.AppContext;
import com.yk.banan.entity.ImageRunnerDirEntity;
import com.yk.banan.entity.ImageRunnerEntity;
import com.yk.banan.entity.MerchantAtlasDirEntity;
import com.yk.banan.entity.NearbyEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.BNavigatorHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.ImageRunnerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NearbyDetailActivity extends BaseActionBarActivity {

	protected static final String TAG = "NearbyDetailActivity";

	/**
	 * Intent extra key for the NearbyEntity. initData reads its fields right away, and the atlas
	 * thread uses its id.
	 */
	public static final String EXTRA_ENTITY = "EXTRA_ENTITY";

	private ActionBar mActionBar;
	private ScrollView mScroll;
	private ProgressBar mPbLoadingBar;

	private ImageRunnerView mIrvBillboard; // 图片轮播
	private TextView mTitle; // 标题
	private TextView mPrice; // 均价
	private TextView mTvPhoneNumber; // 联系电话
	private TextView mTvAddress; // 地址
	private TextView mIntro; // 简介
	
	/**
	 * The right action bar button, which calls the place. initData makes it visible only when the
	 * entity has a phone number.
	 */
	private RelativeLayout mRlBtnPhone;

	// 数据
	private AppContext appContext;
	private NearbyEntity entity;
	/**
	 * A one-item list holding the logo as an image. It stays null when the logo is empty, and
	 * displayAtlas checks for that before merging.
	 */
	private ImageRunnerDirEntity mImageDatas; // 首图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_detail);
		
		appContext = (AppContext) getApplication();

		initActionBar();
		// The views are looked up before initData fills them. The atlas request starts last
		// because its thread reads entity and its reply merges mImageDatas.
		initView();
		initData();

		sendAtlasRequest();
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout rlRoot = (RelativeLayout) mActionBar.getCustomView();
		rlRoot.setBackgroundColor(Color.parseColor("#B80606"));

		// ActionBar标题
		TextView tvTitle = (TextView) rlRoot
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24.0f);
		tvTitle.setText("周边");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		// 左按钮，设置为返回
		RelativeLayout rlLeftBtn = (RelativeLayout) rlRoot
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView imageBtnBgLeft = (ImageView) rlRoot
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		imageBtnBgLeft.setImageResource(R.drawable.btn_back);
		rlLeftBtn.setOnClickListener(mBtnClickListener);

		// 右按钮，通话按钮
		mRlBtnPhone = (RelativeLayout) rlRoot
				.findViewById(R.id.actionbar_strb_rl_image_btn_right);
		ImageView imageBtnBgRight = (ImageView) rlRoot
				.findViewById(R.id.actionbar_strb_iv_image_btn_right);
		imageBtnBgRight.setImageResource(R.drawable.phone);
		// 设置右按钮位置
		android.widget.RelativeLayout.LayoutParams rllp = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the phone icon to the right edge of its layout and centres it vertically.
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		imageBtnBgRight.setLayoutParams(rllp);
		mRlBtnPhone.setOnClickListener(mBtnClickListener);

		// 去掉主页显示图标
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initView() {
		mPbLoadingBar = (ProgressBar) findViewById(R.id.nearby_detail_bar);
		mScroll = (ScrollView) findViewById(R.id.nearby_detail_scroll);
		mTitle = (TextView) findViewById(R.id.nearby_detail_title);
		mPrice = (TextView) findViewById(R.id.nearby_detail_price);
		mTvPhoneNumber = (TextView) findViewById(R.id.nearby_detail_phone);
		mTvAddress = (TextView) findViewById(R.id.nearby_detail_address);
		mIntro = (TextView) findViewById(R.id.nearby_detail_intro);
		mIrvBillboard = (ImageRunnerView) findViewById(R.id.nearby_detail_irv_billboard);

		mIrvBillboard.setOnImageClickListener(mIrvClickListener);
	}

	private void initData() {
		entity = (NearbyEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);

		// 图集
		if (!StringUtils.isEmpty(entity.getLogoImage())) {
			// The billboard starts with just the logo, so an image shows before the atlas reply
			// arrives. displayAtlas later replaces this content.
			mImageDatas = new ImageRunnerDirEntity();
			ImageRunnerEntity image = new ImageRunnerEntity();
			image.setUrl(entity.getLogoImage());
			image.setTitle(entity.getName());
			List<ImageRunnerEntity> list = new ArrayList<ImageRunnerEntity>();
			list.add(image);
			mImageDatas.setContent(list);
			mIrvBillboard.init(this, mImageDatas, false);
		}
		mTitle.setText(entity.getName());
		mPrice.setText("均价：" + entity.getPrize());
		mTvPhoneNumber.setText("联系电话：" + entity.getPhone());
		mTvAddress.setText("地址：" + entity.getAddress());
		if (!StringUtils.isEmpty(entity.getPhone())) {
			mRlBtnPhone.setVisibility(View.VISIBLE);
		}
		mIntro.setText("商品简介：" + entity.getIntroduction());
		mScroll.setVisibility(View.VISIBLE);
		// The details are shown at once from the intent data. The atlas request never touches
		// these views or the loading bar.
		mPbLoadingBar.setVisibility(View.GONE);

		findViewById(R.id.nearby_detail_navigation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Navigation needs a stored current location, and without one the tap does
						// nothing. The end point comes from the entity's coordinate strings,
						// parsed by Double.valueOf. Both place names are passed empty.
						if (appContext.getMyAdd() != null) {
							BDLocation loc = appContext.getMyAdd();
							double startLat = loc.getLatitude();
							double startLng = loc.getLongitude();

							double endLat = Double.valueOf(entity.getPointLat());
							double endLng = Double.valueOf(entity
									.getPointLng());
							// 开启导航
							BNavigatorHelper.getInstance().startNavigator(
									NearbyDetailActivity.this, startLat,
									startLng, "", endLat, endLng, "");
						}
					}
				});
	}

	private ImageRunnerView.OnImageClickListener mIrvClickListener = new ImageRunnerView.OnImageClickListener() {

		@Override
		public void onClickItem(int currentIndex) {
			Log.i(TAG, "singleClick");
		}

		@Override
		public void onDoubleClickItem(int currentIndex) {
			// Opens the full-screen atlas at the tapped index, using the billboard's current URLs
			// and titles. After a successful atlas reply, these include the merged set.
			Log.i(TAG, "double\tclick");
			// 跳转到图集页
			Intent intent = new Intent(NearbyDetailActivity.this,
					FullscreenAtlasActivity.class);
			intent.putExtra("EXTRA_IMAGE_URLS",
					mIrvBillboard.getImageUrls());
			intent.putExtra("EXTRA_TITLES",
					mIrvBillboard.getTitles());
			intent.putExtra("EXTRA_SELECT_INDEX",
					currentIndex);
			startActivity(intent);
		}
	};

	private View.OnClickListener mBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.actionbar_strb_rl_image_btn_left: // 返回按钮
				finish();
				break;
			case R.id.actionbar_strb_rl_image_btn_right: // 电话按钮
				// 直接拨打
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ entity.getPhone()));
				// ACTION_CALL dials immediately instead of opening the dialer. Android requires
				// the CALL_PHONE permission for this.
				startActivity(intent);
				break;
			}

		}
	};

	/**
	 * The handler is created while the activity is constructed on the main thread. The worker
	 * thread's message is therefore handled on that thread, where views may be changed.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			// Only SUCCESS is acted on. An ERROR is ignored, and the billboard keeps the
			// logo-only images.
			case SUCCESS: // 图集加载成功
				MerchantAtlasDirEntity atlas = (MerchantAtlasDirEntity) msg.obj;
				displayAtlas(atlas);
				break;
			}

			return false;
		}
	});

	private void displayAtlas(MerchantAtlasDirEntity dir) {
		ImageRunnerDirEntity imageRunnerDir = ImageRunnerDirEntity
				.toImageRunnerDirEntity(dir);

		// 添加上首图
		if (mImageDatas != null) {
			// get(0) is safe because mImageDatas is only ever built holding exactly one item, the
			// logo.
			imageRunnerDir.addContentItem(mImageDatas.getContent().get(0));
		}

		// Replaces the billboard's content with the merged list. It passes the same false flag as
		// the first init call.
		mIrvBillboard.reset(NearbyDetailActivity.this, imageRunnerDir, false);
	}

	/**
	 * 发送图集请求
	 */
	private void sendAtlasRequest() {
		// The network call runs on a new thread off the main thread. Its result returns only
		// through the posted message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A fresh Message is filled in and always sent, so the handler is reached exactly
				// once per request.
				Message msg = new Message();
				List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				postParameters
						.add(new BasicNameValuePair("id", entity.getId()));
				String url = "http://203.0.113.10:40080/banan/client_shop!seller_image_list.do";
				String json = ApiClient.Post(url, postParameters);
				
				Log.v(TAG, "new json : " + json);
				
				if (!StringUtils.isEmpty(json)) {
					Gson gson = new Gson();
					MerchantAtlasDirEntity result = null;
					try {
						result = gson.fromJson(json,
								MerchantAtlasDirEntity.class);
					} catch (JsonParseException e) {
						// A parse error leaves result null, which ends in the ERROR branch.
						Log.e(TAG, "atlas parse failed", e);
					}
					
					if (result != null && result.getStatus().equals("0")) {
						// SUCCESS carries the parsed atlas in obj. ERROR marks an empty reply or a
						// status other than "0".
						msg.what = SUCCESS;
						msg.obj = result;
					} else {
						msg.what = ERROR;
					}
				} else {

					msg.what = ERROR;
				}

				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
