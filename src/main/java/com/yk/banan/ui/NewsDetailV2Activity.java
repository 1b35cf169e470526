/*
 * Shows one news article. It reads a NewsEntity from the launching intent and posts its id to the
 * server. When the JSON reply comes back through mHandler, display fills in the title, time,
 * source, the HTML body in a WebView, a video or audio block, a related-news list and the collect
 * state. Before loading, the body HTML is rewritten so that tapping any img calls
 * mWebImageClickListener, which opens a zoom screen. Bottom-bar taps go through onClick to
 * comments, share, font size, collect and the expanding "more" menu. newsEntity, dir and path are
 * set only once the detail reply has been shown, and the share, font-size and video handlers read
 * them.
 */
package com.yk.banan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yk.banan.R;
import com.yk.banan.adapter.NewsListV2Adapter;
import com.yk.banan.entity.AnalyJsonEntity;
import com.yk.banan.entity.MemberDirEntity;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.inter.OnWebViewImageListener;
import com.yk.banan.sqlite.DataBaseManager;
import com.yk.banan.utils.AppUtil;
import com.yk.banan.utils.CacheUtils;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.NewsDetailAnimUtils;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UMShareUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.CommentDialog;
import com.yk.banan.view.CustormListView;
import com.yk.banan.view.DialogFrontSize;
import com.yk.banan.view.MusicPlayerView;
import com.yk.banan.view.ObservableScrollView;
import com.yk.banan.view.ObservableScrollView.OnScrollListener;

public class NewsDetailV2Activity extends BaseActionBarActivity implements OnClickListener{
	protected static final String TAG = "NewsDetailV2Activity";
	public static final String EXTRA_SECTION_TITLE = "SECTION_TITLE";
	public static final String EXTRA_NEWS_ENTITY = "news_entity";
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;
	public static final int C_ERROR = 1002;
	public static final int C_SUCCESS = 1003;
	private String newsTitle;
	/**
	 * The item this screen was opened with. Its id keys the detail request, comment posts, the
	 * comment list, the share link and the "c_"+id collect cache entry.
	 */
	public NewsEntity entity;
	private ActionBar mActionBar;
	private ImageView mIvReturnToTop;
	private WebSettings mWebSettings;
	private WebView mWvWebContent;
	private String newsContent;
	private ObservableScrollView mSvPage;

	private TextView mTvNewsTitle, mTvNewsTime, mTvNewsSource;

	private ImageView mIvNewsState;
	private MusicPlayerView mMpvPlayer;
	private ImageView mIvVideo, mIvVideoPlay;
	/**
	 * The last parsed detail reply. It is stored even when its status is not "0", and it is null
	 * when Gson fails to parse the reply. Share reads the list title of its first content item.
	 */
	private NewsDirEntity dir;
	/**
	 * The first content item of the detail reply, set by display. Font-size changes reload the
	 * page from it.
	 */
	private NewsEntity newsEntity;

	private FrameLayout video_content;
	private LinearLayout voice_content;

	private CustormListView relative;
	
	private LinearLayout relative_content;

	private ImageView mFrontIcon,mMoreIcon,mShareIcon;
	
	private RelativeLayout bottomContent;

	private UMShareUtils shareUtils;
	
	/**
	 * The video URL of the loaded item. It picks the video, audio or hidden branch in
	 * displayVideoOrVoice, and the video click may rewrite it to an absolute URL.
	 */
	private String path;
	
	private DataBaseManager mBaseManager;

	/**
	 * Mirrors the cache value at "c_"+id. Null or empty means not collected, and any other text
	 * means collected.
	 */
	private String c_json;
	
	private ImageView mIvBtnCollect;
	
	private DialogFrontSize frontSize;
	
	private CommentDialog dialog;
	
	/**
	 * Refreshed on every onResume from the "userinfo" cache. It decides whether the comment box
	 * opens or the login screen is started.
	 */
	private boolean isLogin;
	private MemberDirEntity user;
	/**
	 * True while the font, collect and share icons are expanded out of the more button.
	 */
	private boolean isMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail_v2);
		initData();
		initActionBar();
		initViews();
	}

	private void initData() {
		// May be null; the action bar title then falls back to its default text.
		newsTitle = getIntent().getStringExtra(EXTRA_SECTION_TITLE);
		// When no entity was passed, no request is sent and the page stays empty.
		entity=(NewsEntity) getIntent().getExtras().getSerializable(EXTRA_NEWS_ENTITY);
		mBaseManager=new DataBaseManager(this);
		// Used by mSvScrollListener to decide when the return-to-top button shows.
		screenHeight = UiUtils.getScreenMetrics(this).heightPixels;
		if(entity != null){
			sendRequest();
		}
		
		// Both dialogs are created only once, so their listeners below are attached to the same
		// instances every time.
		if(dialog == null)
			dialog = new CommentDialog(this);
		
		if(frontSize == null)
			frontSize = new DialogFrontSize(this);
		
		dialog.setOkListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content=dialog.getCommentStr();
				// An empty comment sends nothing, and the dialog stays open.
				if(content != null && !content.equals("")){
					sendCommitRequest(content);
					dialog.dismiss();
				}
			}
		});
		
		/********************** 设置字体大小 ********************/
		frontSize.setOnItemClickListener(new DialogFrontSize.OnItemClickListener() {
			@Override
			public void onClick(int index) {
				// -1 means no size was picked. Otherwise the index is saved under "txtSize", and
				// the content is restyled by UiUtils. The old HTML is kept if the helper returns
				// empty, and the WebView is then reloaded.
				if(index != -1){
					mPreference.edit().putInt("txtSize", index).apply();
					String tmp = UiUtils.setWebViewTextSize(mWvWebContent, newsContent, index);
					newsContent = StringUtils.isEmpty(tmp) ? newsContent : tmp;
					loadWebContent(newsEntity);
				}
			}
		});
	}
	
	private void initActionBar() {
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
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
		tvTitle.setText(newsTitle == null ? "新闻" : newsTitle);
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtnImage = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtnImage.setImageResource(R.drawable.btn_back);
		// The back arrow takes the same route as the hardware back key, so a screen opened from a
		// notification returns to IndexActivity.
		rlLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				notification();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		mIvReturnToTop = (ImageView) findViewById(R.id.news_detail_iv_return_to_top);
		mIvReturnToTop.setOnClickListener(mReturnToTopListener);
		mSvPage = (ObservableScrollView) findViewById(R.id.news_detail_sv_content);
		mWvWebContent = (WebView) findViewById(R.id.news_detail_wv_web_content);

		mTvNewsTitle = (TextView) findViewById(R.id.news_detail_tv_news_title);
		mTvNewsTime = (TextView) findViewById(R.id.news_detail_tv_news_time);
		mTvNewsSource = (TextView) findViewById(R.id.news_detail_tv_news_source);

		mMpvPlayer = (MusicPlayerView) findViewById(R.id.news_detail_mpv_player);

		mIvNewsState = (ImageView) findViewById(R.id.news_detail_iv_news_state);
		mIvVideo = (ImageView) findViewById(R.id.news_detail_iv_video);
		mIvVideoPlay = (ImageView) findViewById(R.id.news_detail_iv_video_play);
		voice_content = (LinearLayout) findViewById(R.id.newsdetail_voice);
		video_content = (FrameLayout) findViewById(R.id.newsdetail_video);
		relative_content = (LinearLayout) findViewById(R.id.newsdetail_relative_content);
		relative = (CustormListView) findViewById(R.id.newsdetail_relative_list);
		bottomContent = (RelativeLayout) findViewById(R.id.newsdetail_bottom);
		
		mIvBtnCollect = (ImageView) findViewById(R.id.news_detail_iv_btn_collect);
		mIvBtnCollect.setOnClickListener(this);
		
		
		mShareIcon = (ImageView) findViewById(R.id.newsdetail_more_share);
		mShareIcon.setOnClickListener(this);
		
		mFrontIcon = (ImageView) findViewById(R.id.newsdetail_more_front);
		mFrontIcon.setOnClickListener(this);
		
		mMoreIcon = (ImageView) findViewById(R.id.newsdetail_more_btn);
		mMoreIcon.setOnClickListener(this);
		
		findViewById(R.id.newsdetail_bottom_input).setOnClickListener(this);
		
		findViewById(R.id.newsdetail_commend).setOnClickListener(this);

		/************ WebView 设置 *************/
		mWebSettings = mWvWebContent.getSettings();
		// JavaScript must be on for the onClick handlers that addWebImageJSInterface injects into
		// img tags.
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDefaultFontSize(16);
		mWebSettings.setSupportZoom(false);

		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setUseWideViewPort(false);

		// SINGLE_COLUMN together with no wide viewport makes the article fit the screen width
		// inside the outer scroll view.
		mWebSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);

		mWvWebContent.setWebChromeClient(new WebChromeClient());
		mWvWebContent.setWebViewClient(mWebViewClient);

		mSvPage.setOnScrollListener(mSvScrollListener);
	}

	private void sendRequest() {
		// The reply arrives in mHandler with what equal to REQUEST_DETAIL.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_news!load.do",REQUEST_DETAIL,mHandler,new String[]{"id",entity.getId()});
	}
	
	private void sendCommitRequest(String commit){
		// The user id comes from the first content item of the cached login info. The reply
		// arrives in mHandler as REQUEST_COMMIT.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_news_comment!query.do",REQUEST_COMMIT,mHandler,new String[]{"uid",user.getContent().get(0).getId(),"newsId",entity.getId(),"commentContent",commit});
	}
	
	protected static final int REQUEST_DETAIL = 0;
	protected static final int REQUEST_COMMIT = 1;

	/**
	 * Both requests share this handler, and msg.what tells their replies apart. String.valueOf
	 * turns a null obj into the text null, which Gson parses to null. That case ends in the
	 * network-error toast unless StringUtils.isEmpty already rejects it.
	 */
	private Handler mHandler = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().d(TAG, resultJson);

			switch (msg.what) {
			case REQUEST_DETAIL:
				if (!StringUtils.isEmpty(resultJson)) {
					NewsDirEntity entity = null;
					try {
						entity = new Gson().fromJson(resultJson, NewsDirEntity.class);
					} catch (JsonParseException e) {
						entity = null;
					}
					// Stored before the status check, so dir can hold a failed or null reply.
					dir = entity;
					// Status "0" shows the article and "1" means no content. Any other status, or
					// a reply that failed to parse, is reported as a network error.
					if (entity != null && entity.getStatus().equals("0")) {
						display(entity);
					} else if(entity != null && entity.getStatus().equals("1")){
						UiUtils.makeToastInCenter(NewsDetailV2Activity.this,"暂无内容",true);
					}else {
						UiUtils.makeToastInCenter(NewsDetailV2Activity.this,"加载失败，网络错误！",true);
					}
				}else{
					UiUtils.makeToastInCenter(NewsDetailV2Activity.this,"加载失败，网络错误！",true);
				}
				break;
			
			case REQUEST_COMMIT:
				// An empty reply to a comment post shows no toast at all.
				if(!StringUtils.isEmpty(resultJson)){
					AnalyJsonEntity entity = null;
					try {
						entity = new Gson().fromJson(resultJson,AnalyJsonEntity.class);
					} catch (JsonParseException e) {
						entity = null;
					}
					if(entity != null && entity.getStatus().equals("0")){
						UiUtils.makeToastInCenter(NewsDetailV2Activity.this,"评论成功",true);
					}else{
						UiUtils.makeToastInCenter(NewsDetailV2Activity.this,"评论失败！",true);
					}
				}
				break;
			}

			// Returning false lets Handler also run its own handleMessage, which does nothing here
			// by default.
			return false;
		}

	});

	private void display(NewsDirEntity dir) {
		// Only the first content item is shown; any later items in the reply are ignored.
		newsEntity = dir.getContent().get(0);
		AppUtil.countUserPoint(this, newsEntity);
		newsContent = newsEntity.getNewsContents();
		
		// The stored "txtSize" value is applied to the fresh content, with 16 as the default
		// before any choice is made.
		UiUtils.setWebViewTextSize(mWvWebContent, newsContent, mPreference.getInt("txtSize", 16));
		mTvNewsTitle.setText(newsEntity.getHeadTitle());
		mTvNewsTime.setText(newsEntity.getBeginDate());
		mTvNewsSource.setText("来源:" + newsEntity.getNewsSource());

		path = newsEntity.getVideoUrl();

		mMoreIcon.setVisibility(View.VISIBLE);

		String stateImgUrl = newsEntity.getStateImg();
		// The state badge appears only when the item has a state image path. That path is
		// relative, so the server base is put in front of it.
		if (!StringUtils.isEmpty(stateImgUrl)) {
			mIvNewsState.setVisibility(View.VISIBLE);
			displayImg("http://203.0.113.10:40080/banan/" + stateImgUrl, mIvNewsState,
					R.drawable.loading_image);
		}

		// The rewrite must happen before loading the page. The interface is registered under the
		// same name, mWebViewImageListener, that the injected onClick calls.
		newsContent = addWebImageJSInterface(newsContent);
		mWvWebContent.addJavascriptInterface(mWebImageClickListener,
				"mWebViewImageListener");
		loadWebContent(newsEntity);
		// The "nopic" preference blocks network images in the article when it is true.
		mWebSettings.setBlockNetworkImage(mPreference.getBoolean("nopic", false));

		displayVideoOrVoice(newsEntity);

		displayRelevantNews(newsEntity);
		
		/***************** 显示收藏状态 *******************/
		displayCollect();
	}

	private void loadWebContent(NewsEntity newsEntity) {
		// The base URL lets relative img src paths in the article resolve against the server.
		mWvWebContent.loadDataWithBaseURL("http://203.0.113.10:40080/banan/", newsContent, "text/html",
				"utf-8", null);
		bottomContent.setVisibility(View.VISIBLE);
	}

	private void displayRelevantNews(final NewsEntity detail) {
		// The related block is hidden when the join list is null or empty.
		if (detail.getJoinList() == null || detail.getJoinList().size() < 1) {
			relative_content.setVisibility(View.GONE);
		} else {
			relative.setAdapter(new NewsListV2Adapter(detail.getJoinList(),
					this));
			relative_content.setVisibility(View.VISIBLE);
		}
	}

	private void displayVideoOrVoice(final NewsEntity detail) {
		// For typeId "3", the thumbnail opens the item's video URL in an outside app through
		// ACTION_VIEW. The play overlay and voice block stay hidden.
		if (detail.getTypeId() != null && detail.getTypeId().equals("3")) {
			voice_content.setVisibility(View.GONE);
			video_content.setVisibility(View.VISIBLE);
			mIvVideoPlay.setVisibility(View.GONE);
			displayImg("http://203.0.113.10:40080/banan/" + detail.getVideoImg(), mIvVideo,
					R.drawable.loading_image);
			mIvVideo.setVisibility(View.VISIBLE);
			mIvVideo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(detail.getVideoUrl());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			});
		} else if (path != null && !path.equals("")) {
			if (path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".m3u8")) {
				LogHelper.getInstance().d(TAG, "开始视屏播放.......");
				if (detail.getVideoImg() != null
						&& !detail.getVideoImg().equals("")) {
					displayImg("http://203.0.113.10:40080/banan/" + detail.getVideoImg(), mIvVideo,
							R.drawable.loading_image);
				}
				mIvVideo.setVisibility(View.VISIBLE);
				voice_content.setVisibility(View.GONE);
				// Routes the thumbnail tap to the news_detail_iv_video case in onClick.
				mIvVideo.setOnClickListener(this);
				mIvVideoPlay.setVisibility(View.VISIBLE);
				mMpvPlayer.setVisibility(View.GONE);
			} else if (path.endsWith(".mp3")) {
				mIvVideo.setVisibility(View.GONE);
				mIvVideoPlay.setVisibility(View.GONE);
				mMpvPlayer.setVisibility(View.VISIBLE);
				mMpvPlayer.setMusicUrl(path);
				// Audio starts playing as soon as the article is shown.
				mMpvPlayer.fristPlay();
				video_content.setVisibility(View.GONE);
			} else {
				voice_content.setVisibility(View.GONE);
				video_content.setVisibility(View.GONE);
			}
		} else {
			voice_content.setVisibility(View.GONE);
			video_content.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
			// Opens the full comment list, passing the news id.
			case R.id.newsdetail_commend://显示全部评论
				Intent newslist = new Intent(NewsDetailV2Activity.this,NewsDetailCommListActivity.class);
				newslist.putExtra("com.yk.banan.ui.NewsDetailCommListActivity.ui", entity.getId());
				startActivity(newslist);
				break;
				
			case R.id.newsdetail_bottom_input:
				//评论
				if(isLogin){
					dialog.clearText();
					dialog.show();
				}else{
					startActivity(new Intent(this,LoginActivity.class));
				}
				break;
				
		case R.id.news_detail_iv_video:// 播放视屏
			/** 开始播放 */
			LogHelper.getInstance().d(TAG, "启动播放器，播放地址：" + path);
			Bundle b = new Bundle();
			Intent intent = new Intent(this, PlayerActivity.class);
			if (!path.startsWith("rtsp://") && !path.startsWith("http://")) {
				path = "http://203.0.113.10:40080/banan/" + path;
			}
			b.putString("video_path", path);
			intent.putExtras(b);
			startActivity(intent);
			break;

		case R.id.newsdetail_more_share:
			// 分享
			if (shareUtils == null) {
				shareUtils = new UMShareUtils(this, entity.getHeadTitle(),
						"http://203.0.113.10:40080/banan/preview/" + entity.getId(),
						dir.getContent().get(0).getListTitle());
			}
			shareUtils.shareOper();
			break;
		
		case R.id.news_detail_iv_btn_collect:
			//收藏
			toggleCollect();
			break;
		
		case R.id.newsdetail_more_front:
			//字体大小设置
			frontSize.show();
			break;
			
		case R.id.newsdetail_more_btn:
			//更多
			if(isMore){
				NewsDetailAnimUtils.closeMore(mShareIcon.getMeasuredHeight(),mIvBtnCollect.getMeasuredHeight(),mShareIcon);
				NewsDetailAnimUtils.closeMore(mIvBtnCollect.getMeasuredHeight(),mFrontIcon.getMeasuredHeight(),mIvBtnCollect);
				NewsDetailAnimUtils.closeMore(mFrontIcon.getMeasuredHeight(),mMoreIcon.getMeasuredHeight(),mFrontIcon);
				isMore = false;
				mMoreIcon.setBackgroundResource(R.drawable.news_more);
			}else{
				NewsDetailAnimUtils.displayMore(mMoreIcon.getMeasuredHeight(),mFrontIcon.getMeasuredHeight(),mFrontIcon);
				NewsDetailAnimUtils.displayMore(mFrontIcon.getMeasuredHeight(),mIvBtnCollect.getMeasuredHeight(),mIvBtnCollect);
				NewsDetailAnimUtils.displayMore(mIvBtnCollect.getMeasuredHeight(),mShareIcon.getMeasuredHeight(),mShareIcon);
				isMore = true;
				mMoreIcon.setBackgroundResource(R.drawable.news_more_s);
			}
			
			break;
		}
	}
	
	/**
	 * When the screen was opened with a non-empty "notification" extra, IndexActivity is started
	 * before finishing. Otherwise the activity just finishes. Any exception, such as missing
	 * extras, is caught and printed.
	 */
	private void notification() {
		try {
			String noti = getIntent().getExtras().getString("notification");
			if (noti != null && !noti.equals("")) {
				startActivity(new Intent(this, IndexActivity.class));
				finish();
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is taken over and consumed. Repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			notification();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private OnWebViewImageListener mWebImageClickListener = new OnWebViewImageListener() {
		@JavascriptInterface
		public void onImageClick(String bigImageUrl) {
			if (bigImageUrl != null) {
				// "/banan/a.jpg" gets only the host put in front. "/upload/a.jpg" is appended to
				// the full base path. Any other URL is passed through unchanged.
				if (bigImageUrl.startsWith("/banan")) {
					bigImageUrl = "http://203.0.113.10:40080" + bigImageUrl;
				} else if (bigImageUrl.startsWith("/upload")) {
					bigImageUrl = "http://203.0.113.10:40080/banan/" + bigImageUrl;
				}
				Intent intent = new Intent(NewsDetailV2Activity.this,
						ImageZoomDialog.class);
				intent.putExtra("img_url", bigImageUrl);
				startActivity(intent);
			}
		}
	};

	private OnClickListener mReturnToTopListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mSvPage.smoothScrollTo(0, 0);
		}
	};

	private int screenHeight;

	protected OnScrollListener mSvScrollListener = new OnScrollListener() {
		@Override
		public void onScroll(int x, int y, int oldx, int oldy) {
			// The threshold is a fifth of the screen height. For example, on a 1920-pixel screen
			// the button shows once the page scrolls past 384 pixels.
			if (y > screenHeight / 5) {
				if (mIvReturnToTop.getVisibility() != View.VISIBLE) {
					showReturnToTop();
				}
			} else {
				if (mIvReturnToTop.getVisibility() == View.VISIBLE) {
					// INVISIBLE keeps the button's layout space, so hiding it does not shift other
					// views.
					mIvReturnToTop.setVisibility(View.INVISIBLE);
				}
			}
		}
	};

	private void showReturnToTop() {
		mIvReturnToTop.setVisibility(View.VISIBLE);
	}

	private WebViewClient mWebViewClient = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
				String url) {
			// Links containing "browser=1" open in an outside app and are consumed by returning
			// true. Other links get the default behaviour and load inside the WebView.
			if (url.contains("browser=1")) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		};
	};
	
	private void toggleCollect(){
		// Empty means not collected. The item is then added to the database, a marker is written
		// to the cache and the filled icon is shown. Otherwise the item is deleted and the cache
		// value is blanked. c_json is updated as well, so the next tap flips the state back.
		if(StringUtils.isEmpty(c_json)){
			mBaseManager.addCollect(entity);
			CacheUtils.saveCacheString("c_"+entity.getId(), "add collect", this);
			c_json = "add collect";
			mIvBtnCollect.setBackgroundResource(R.drawable.newscollect_s);
		}else{
			mBaseManager.delCollect(entity);
			CacheUtils.saveCacheString("c_"+entity.getId(), "", this);
			mIvBtnCollect.setBackgroundResource(R.drawable.newscollect_u);
			c_json = "";
		}
	}
	
	private void displayCollect(){
		// Read when the article is shown, so the icon matches the cached state.
		c_json = CacheUtils.getCacheString("c_"+entity.getId(), this);
		if(c_json == null || c_json.equals("")){
			mIvBtnCollect.setBackgroundResource(R.drawable.newscollect_u);
		}else{
			mIvBtnCollect.setBackgroundResource(R.drawable.newscollect_s);
		}
	}

	private String addWebImageJSInterface(String htmlContent) {
		// Captures everything from <img up to src=" and the URL with no spaces, then adds an
		// onClick after the closing quote. For example, <img src="/upload/a.jpg"> gains
		// onClick="javascript:mWebViewImageListener.onImageClick('/upload/a.jpg')".
		return htmlContent
				.replaceAll(
						"(<img[^>]+src=\")(\\S+)\"",
						"$1$2\" onClick=\"javascript:mWebViewImageListener.onImageClick('$2')\"");
	}
	
	@Override
	protected void onDestroy() {
		// Releases the player before the activity is torn down.
		mMpvPlayer.destory();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pausing the WebView and the audio stops playback while the screen is not in front.
		mWvWebContent.onPause();
		mMpvPlayer.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWvWebContent.onResume();
		mMpvPlayer.resume();
		
		/*************** 检查是否登陆 *******************/
		String json = CacheUtils.getCacheString("userinfo", this);
		if(json != null && !json.equals("")){
			user = new Gson().fromJson(json, MemberDirEntity.class);
			isLogin = true;
		}else{
			isLogin = false;
		}
	}
}
