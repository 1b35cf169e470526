/*
 * Home screen that sets up a custom action bar, a set of navigation buttons and a recommended-news
 * carousel. On create it shows the carousel from cached JSON, then fires three asynchronous POSTs:
 * recommendations, welcome image and version check. All three responses arrive on mHandler, keyed
 * by the FLAG_ constants. The welcome-image flow takes two handler rounds: a changed welcome JSON
 * triggers an image download back into the same handler. That JSON is carried across in
 * pendingLoadJson and cached only after the image is saved.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.annotation.ViewInject;
import com.yk.banan.entity.AdEntity;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.LoadDirEntity;
import com.yk.banan.entity.LoadEntity;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.entity.VersionDirEntiy;
import com.yk.banan.entity.VersionEntity;
import com.yk.banan.utils.ApiClient;
import com.yk.banan.utils.AppUtil;
import com.yk.banan.utils.BNavigatorHelper;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.ImageUtils;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.utils.UpdateManager;
import com.yk.banan.view.AdvertisementView;

import java.io.IOException;
import java.util.List;

public class IndexActivity extends AbstractActionBarActivity {
	protected static final String TAG = "IndexActivity";

	/**
	 * Values of msg.what that route responses inside mHandler. FLAG_DOWNLOAD_WELCOME_IMAGE is
	 * issued by the handler itself, not by onCreate.
	 */
	protected static final int FLAG_NEWS_RECOMMEND = 0;

	protected static final int FLAG_WELCOME_IMAGE = 1;

	protected static final int FLAG_CHECK_VERSION = 2;

	protected static final int FLAG_DOWNLOAD_WELCOME_IMAGE = 3;

	@ViewInject(viewId = R.id.activity_index_adv_recommend)
	private AdvertisementView mAdvRecommend;

	private ActionBar mActionBar;
	private NewsDirEntity mRecommendNewsList;

	/**
	 * The recommendation JSON last cached under "index_image_runner". loadCache reads it, and the
	 * handler compares it with the fresh response to skip redrawing identical data.
	 */
	private String cachedRecommendJson;

	/**
	 * Holds the welcome JSON between the FLAG_WELCOME_IMAGE and FLAG_DOWNLOAD_WELCOME_IMAGE
	 * rounds. It is cached only after the image is saved, so a failed download leaves the old
	 * cache and the next launch tries again.
	 */
	private String pendingLoadJson;


	// advertisementview click listener
	private AdvertisementView.OnImageClickListener mRecommendNewsClickListener = new AdvertisementView.OnImageClickListener() {
		public void onDoubleClickItem(int realPosition) {
		}

		// realPosition indexes mRecommendNewsList's content. The chosen entity is passed to the
		// detail screen under "news_entity".
		public void onClickItem(int realPosition) {
			if (!ApiClient.isNetworkConnected(IndexActivity.this)) {
				LogHelper.getInstance().i(TAG, "网络未连接");
				Toast.makeText(IndexActivity.this, "请打开网络！",Toast.LENGTH_LONG).show();
			} else {
				NewsEntity mNewsInfo = mRecommendNewsList.getContent().get(realPosition);
				Intent intent = new Intent(IndexActivity.this, NewsDetailV2Activity.class);
				intent.putExtra("news_entity", mNewsInfo);
				startActivity(intent);
			}
		}
	};

	/**
	 * Built on the UI thread without an explicit looper, so responses are handled on the main
	 * thread. msg.obj goes through String.valueOf, so a null obj becomes the text "null", not
	 * null.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);

			switch (msg.what) {
			case FLAG_NEWS_RECOMMEND:
				if (!StringUtils.isEmpty(resultJson)) {
					NewsDirEntity mNewsDirEntity;
					try {
						mNewsDirEntity = new Gson().fromJson(resultJson, NewsDirEntity.class);
					} catch (JsonParseException e) {
						mNewsDirEntity = null;
					}
					// Status "0" stores the list for click handling, whether or not it is redrawn.
					// Status "1" shows a no-content toast; any other status, a parse failure or an
					// empty body shows the network-error toast.
					if (mNewsDirEntity != null && mNewsDirEntity.getStatus().equals("0")) {
						mRecommendNewsList = mNewsDirEntity;
						// Redraws and recaches only when nothing was cached or the response
						// differs. If the response equals the cached JSON, loadCache has already
						// shown it, so nothing happens.
						if (StringUtils.isEmpty(cachedRecommendJson) || !resultJson.equals(cachedRecommendJson)) {
							displayAdvertisement(mNewsDirEntity);
							CacheUtils.saveCacheString("index_image_runner", resultJson, IndexActivity.this);
						}
					} else if (mNewsDirEntity != null && mNewsDirEntity.getStatus().equals("1")) {
						UiUtils.makeToastInCenter(IndexActivity.this, "暂无内容", true);
					} else {
						UiUtils.makeToastInCenter(IndexActivity.this, "加载失败，网络错误！", true);
					}
				} else {
					UiUtils.makeToastInCenter(IndexActivity.this, "加载失败，网络错误！", true);
				}
				break;
			case FLAG_WELCOME_IMAGE:
				if (!StringUtils.isEmpty(resultJson)) {
					String cachedLoadJson = CacheUtils.getCacheString("start_load_image", IndexActivity.this);
					// Only a welcome JSON that differs from the cached one starts a download. Only
					// the first content entry is used, and its image path is appended to the
					// server base.
					if (StringUtils.isEmpty(cachedLoadJson) || !cachedLoadJson.equals(resultJson)) {
						LoadDirEntity mLoadDirEntity;
						try {
							mLoadDirEntity = new Gson().fromJson(resultJson, LoadDirEntity.class);
						} catch (JsonParseException e) {
							mLoadDirEntity = null;
						}
						if (!AnalyJsonEntity.isEmpty(mLoadDirEntity)) {
							pendingLoadJson = resultJson;
							LoadEntity loadEntity = mLoadDirEntity.getContent().get(0);
							String imageUrl = "http://203.0.113.10:40080/banan/" + loadEntity.getPropagateImageUrl();
							HttpUtil.doGetImage(imageUrl, FLAG_DOWNLOAD_WELCOME_IMAGE, mHandler);
						}
					} else {
						LogHelper.getInstance().i(TAG, "Welcome Image is updated, no need to update");
					}
				}
				break;
			case FLAG_CHECK_VERSION:
				if (!StringUtils.isEmpty(resultJson)) {
					VersionDirEntiy mVersionDirEntiy;
					try {
						mVersionDirEntiy = new Gson().fromJson(resultJson, VersionDirEntiy.class);
					} catch (JsonParseException e) {
						mVersionDirEntiy = null;
					}
					if (!AnalyJsonEntity.isEmpty(mVersionDirEntiy)) {
						VersionEntity versionEntity = mVersionDirEntiy.getContent().get(0);
						try {
							// The server version is parsed with Integer.valueOf; a non-numeric
							// value throws and is only printed by the catch below. When
							// AppUtil.checkVersion returns true, an UpdateManager is built with
							// the download URL and asked to check for updates.
							if (AppUtil.checkVersion(IndexActivity.this, Integer.valueOf(versionEntity.getAndroidVersionNum()))) {
								UpdateManager manager = new UpdateManager(IndexActivity.this,versionEntity.getAndroidUrl());
								manager.checkUpdateInfo();
							} else {
								LogHelper.getInstance().i(TAG, "Current Client is Updated");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case FLAG_DOWNLOAD_WELCOME_IMAGE:
				// The download result arrives as a Bitmap in the message Bundle under
				// "EXTRA_DATA_IMAGE_BITMAP". A missing Bundle or bitmap is skipped without
				// feedback.
				Bundle extra = msg.getData();
				if (extra != null) {
					Bitmap imageBitmap = (Bitmap) extra.getParcelable("EXTRA_DATA_IMAGE_BITMAP");
					if (imageBitmap != null) {
						LogHelper.getInstance().i(TAG, "Successfully Download Welcome Image");
						try {
							// The image is saved before the JSON is cached. If saveImage throws
							// IOException, the cache update is skipped and the download is retried
							// on the next launch.
							ImageUtils.saveImage(IndexActivity.this, "start_load_dir", imageBitmap);
							if (pendingLoadJson != null) {
								CacheUtils.saveCacheString("start_load_image", pendingLoadJson, IndexActivity.this);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.index_ibtn_interaction:
				Intent jumpIntent = new Intent(IndexActivity.this,InteractionActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.activity_index_rl_btn_news:
				jumpIntent = new Intent(IndexActivity.this,NewsIndexActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.activity_index_rl_btn_politices:
				jumpIntent = new Intent(IndexActivity.this,PoliticsIndexActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.index_ibtn_vision:
				jumpIntent = new Intent(IndexActivity.this,VisionIndexActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.index_ibtn_business_info:
				jumpIntent = new Intent(IndexActivity.this,BusinessInfoActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.index_ibtn_nearby:
				jumpIntent = new Intent(IndexActivity.this,NearbyLeftActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.index_rl_activity:
				jumpIntent = new Intent(IndexActivity.this,ActionActivity.class);
				startActivity(jumpIntent);
				break;
			case R.id.actionbar_strb_rl_image_btn_right:
				jumpIntent = new Intent(IndexActivity.this,SettingActivity.class);
				startActivity(jumpIntent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadCache, because displayAdvertisement uses mAdvRecommend.
		// loadCache must run before the requests so cachedRecommendJson is set when the
		// recommendation response is compared.
		super.onCreate(savedInstanceState);
		BNavigatorHelper.getInstance().initBNavigator(this);
		initActionBar();
		initViews();
		loadCache();
		sendRecommendRequest();
		sendWelcomeRequest();
		sendVersionRequest();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_index;
	}

	@Override
	public void onBackPressed() {
		// Exits the application through mApplication before the normal back handling closes this
		// activity.
		mApplication.exit();
		super.onBackPressed();
	}

	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);

		/* define action bar style */
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar.getCustomView();
		// set background color
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));
		// define image title
		ImageView ivTitle = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_title_image);
		ivTitle.setVisibility(View.VISIBLE);
		ivTitle.setImageResource(R.drawable.actionbar_logo_index);
		// define image button
		RelativeLayout rlRightBtn = (RelativeLayout) actionbarLayout.findViewById(R.id.actionbar_strb_rl_image_btn_right);
		rlRightBtn.setVisibility(View.VISIBLE);
		ImageView mIVRightBtn = (ImageView) actionbarLayout.findViewById(R.id.actionbar_strb_iv_image_btn_right);
		mIVRightBtn.setImageResource(R.drawable.btn_setting);
		// set listener
		rlRightBtn.setOnClickListener(tabClickListener);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
	}

	private void initViews() {
		// Sets the carousel to a 100:53 width-to-height ratio.
		mAdvRecommend.setWidthRatio(100);
		mAdvRecommend.setHeightRatio(53);

		findViewById(R.id.index_ibtn_interaction).setOnClickListener(tabClickListener);
		findViewById(R.id.index_ibtn_business_info).setOnClickListener(tabClickListener);
		findViewById(R.id.activity_index_rl_btn_news).setOnClickListener(tabClickListener);
		findViewById(R.id.index_rl_activity).setOnClickListener(tabClickListener);
		findViewById(R.id.activity_index_rl_btn_politices).setOnClickListener(tabClickListener);
		findViewById(R.id.index_ibtn_vision).setOnClickListener(tabClickListener);
		findViewById(R.id.index_ibtn_nearby).setOnClickListener(tabClickListener);
	}

	private void loadCache() {
		cachedRecommendJson = CacheUtils.getCacheString("index_image_runner", this);
		if (!StringUtils.isEmpty(cachedRecommendJson)) {
			// Unlike the handler path, this parse has no JsonParseException guard and does not
			// check the status field.
			NewsDirEntity cachedAdvertisementData = new Gson().fromJson(cachedRecommendJson, NewsDirEntity.class);
			mRecommendNewsList = cachedAdvertisementData;
			displayAdvertisement(cachedAdvertisementData);
		}
	}

	private void sendRecommendRequest() {
		// Asks for 5 recommended items, sent as the "size" form parameter.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_news!tuijianList.do", FLAG_NEWS_RECOMMEND,
				mHandler, "size", String.valueOf(5));
	}

	private void displayAdvertisement(NewsDirEntity mNewsDirEntity) {
		List<AdEntity> dataList = mNewsDirEntity.toAdvertisementViewData();
		// Becomes visible and clickable only for a non-empty list. An empty list leaves the
		// carousel in its current state.
		if (dataList.size() > 0) {
			mAdvRecommend.setVisibility(View.VISIBLE);
			mAdvRecommend.setOnImageClickListener(mRecommendNewsClickListener);
		}
		// The first display goes through setData from position 0. A later call, such as a changed
		// server list after the cached one was shown, goes through addImageItems instead.
		if (mAdvRecommend.getDataCount() == 0) {
			mAdvRecommend.setData(this, dataList, 0);
		} else {
			mAdvRecommend.addImageItems(dataList);
		}
	}

	private void sendWelcomeRequest() {
		// Sent with no form parameters; the response is handled under FLAG_WELCOME_IMAGE.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_index!load.do", FLAG_WELCOME_IMAGE,mHandler); 
	}

	private void sendVersionRequest(){
		// Sent with no form parameters; the response drives the update prompt under
		// FLAG_CHECK_VERSION.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_version!load.do", FLAG_CHECK_VERSION, mHandler);
	}
}
