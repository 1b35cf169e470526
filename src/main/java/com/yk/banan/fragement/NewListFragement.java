package com.yk.banan.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.blankj.utilcode.util.GsonUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.NewsSearchActivity;
import com.yk.banan.activity.NewspaperActvity;
import com.yk.banan.activity.ReleaseMessageActivity;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.activity.fourpage.F4_fourf;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.activity.webview.BottomLifeWebView;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.ReadilyShootAdapter;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.AllMediaDataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.DataTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.util.WebViewUtils;
import com.yk.banan.view.MyViewPagerScrollble;
import com.yk.banan.view.XListView;
import com.yk.banan.webview.model.IntentManager;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 信息列表碎片
 *
 * Fragment for one column of the app. getType() selects the header layout, the list adapter and
 * how refresh and load-more request data. The view is built once per instance and reused.
 *
 * 首页-新闻栏目
 *
 * Fragment for one column's news list. Each request callback falls back to rows cached in the
 * local database when the network call fails, and pages through that cache with queryCurrentId.
 */
@SuppressLint({ "InflateParams", "JavascriptInterface", "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class NewListFragement extends BaseFragement implements View.OnClickListener,
		Serializable {

	/**
	 * Handed to CommonAdapter by class, together with the item layout, for the multimedia grid
	 * rows.
	 *
	 * Holds the icon and the label for one all-media list row.
	 */
	public static class ViewHolderAllMedia {
		/**
		 * Filled in by mHandleCallBackAllMedia with the item's minImageUrl, or with a bundled
		 * drawable URI when that URL is empty or fails to load.
		 */
		ImageView ivAllMedioIcon;
		TextView tvAllMedioText;
	}

	// Needed because the fragment implements Serializable.
	private static final long serialVersionUID = 1L;
	/**
	 * Set to the latest instance whose view was built; it is static, so it holds the most recently
	 * created page.
	 *
	 * Static reference meant for access from other classes.
	 */
	public static NewListFragement instance = null;//开放给外部类
	// Public and created lazily by getAdapterVideo. It reads mListVideo, mListDefaultImg and
	// mListArticleListInfo, so clearing or appending to those lists and then calling
	// notifyDataSetChanged is how its rows change.
	public VideoAdapter mAdapterVideo;
	// Root of the page. It is inflated only while null, so every later onCreateView returns this
	// same instance after detaching it from its old parent.
	private View view;
	private RelativeLayout mRlTopSearch;//顶部头条搜索区域
	private TextView mTvTopSearch;//搜索框
	// Set only by the three-argument constructor. initControl passes it to UserDao to read the
	// stored user.
	private Context context;
	// Column this page shows. Its templetCode is mapped by getType, its id is sent as columnId,
	// and its name is the key under which cached rows are written and read back.
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	// Self-reference handed to ReadilyShootAdapter when that adapter is built.
	private NewListFragement mNewListFragement;
	private int screenWidth;
	private LinearLayout llclick_send_my_shoot;
	// Loaded from the user record with id 1 by initControl, getSessionIdAndToken and the result
	// handlers. It stays empty when no user exists, and a FORUM_PLF refresh with an empty value
	// fetches a session before loading.
	private String sessionId = "";
	// Request code for ReleaseMessageActivity. A RESULT_OK for it makes onActivityResult reload
	// the user and the first page of shoot posts.
	public static final int RELEASECODE = 1000;
	// Sent with every request. onClick treats an empty value as not logged in and opens
	// LoginActivity before the publish screen.
	private String token = "";
	// Built once by getWebview for a NOMAL_LINK sub-column. onResume and onActivityResult refresh
	// its user agent through WebViewUtils.
	private WebView nomal_link_web;
	private WebSettings settings;
	private int indexChilderSliderWebview = 0;
	// Outer pager whose swiping is switched off while a finger is on a tab strip. It is null under
	// the no-argument constructor, which the tab touch listeners check before use.
	private MyViewPagerScrollble myViewPagerScrollble;
	// Cleared by the first setUserVisibleHint(true). While it is still true, onCreateView loads
	// NEWS_NORMAL_TOP_PLF and INDEX_PLF pages itself, so the page is not loaded twice.
	private boolean isFirstIn = true;
	// Created lazily by getNewsListAdapter. The NEWS_NORMAL_NOTOP_PLF paths replace it with a new
	// adapter over the same list, and getNewsListAdapter then returns that replacement.
	private NewsListAdapter mNewsListAdapter;
	// Header inflated for the current type. It is added to the list before setAdapter in each
	// branch of onCreateView.
	private View viewHead = null;
	// Second header built by addThreeView. It carries the sub-column tab strip and the web view
	// used by NOMAL_LINK tabs.
	private View viewVideoHead =null;
	// Two-column adapter over mListArticleListInfoleft and mListArticleListInforight, created
	// lazily by getNewsListAdapterTwoItem.
	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
	// 全部媒体
	private BaseAdapter mBaseAdapter;
	// Inflated in the NEWS_CHILD_PLF branch only to supply ll_activity_item, which is then moved
	// into hs_activity_item.
	private View viewItemLayout = null;
	// Same role as viewItemLayout for the tab strip built by addThreeView.
	private View viewItemVideoLayout =null;
	// The single list on the page. Headers, adapters and pull modes change on it as the type and
	// selected tab change.
	private XListView xlvinformationitem;
	// 视频列表
	private List<View> mListViewLine;//头标下面的分隔线
	// Underline views of the addThreeView tabs, added in the same order as
	// mListColumnsVideoThress.
	private List<View> mListViewVideoLine;
	// 文章列表list
	private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListItemDataClass.NewListInfo>();
	// Scratch list that the error callbacks fill with cached banner rows. It is cleared before
	// each fallback query.
	private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
			/**
	 * Kept index-aligned with mListArticleListInfo, as is mListDefaultImg.
	 */
	// 即时拍列表
	private ArrayList<VideoBean> mListVideo;
	// 列表数据
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
			/** LeftListView左侧数据 */
	// 资讯列表(默认)
	// 左右两个数组存放数据
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
	/** LeftListView右侧数据 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
	// Sub-columns of a NEWS_CHILD_PLF page, read from the ColumnsInfo table where parentCode
	// equals this column's parentCode, a dot and its id.
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	// Sub-columns queried by addThreeView for NEWS_CHILD_NOTOP_PLF pages and for default pages
	// that have children. Tab order follows this list.
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
			/**
	 * Index of the selected third-level tab. It starts at 0 to match the tab preselected when the
	 * tabs are built.
	 *
	 * Index into mListColumnsVideoThress; 0 is the first entry.
	 */
	private int videoThreeIndex = 0;
			/**
	 * Indexes into mListColumnsAllThress. videoThreeIndex below indexes into
	 * mListColumnsVideoThress. Each use checks it against the list size first.
	 *
	 * Index into mListColumnsAllThress of the tapped tab; set together with selectorActivity.
	 */
	private int videoMoreThreeIndex = 0;
	// Index of the tapped NEWS_CHILD_PLF tab. The second NEWS_CHILD_PLF refresh branch and the
	// later load-more branches use it to pick the column id.
	private int selectorActivity = 0;
			/**
	 * Type sent with every shoot list request. refreshShootList replaces it, so later reloads
	 * reuse the last chosen type.
	 *
	 * Passed unchanged to getShootInfoList on both first load and load-more.
	 */
	private String shootType = "1";
	// 本地分页查询的起始索引
	private int queryCurrentId = 0;
	// 刷新
	private boolean isRefresh = false;
	// Sub-columns found by the default branch of onCreateView. When it is non-empty, the page has
	// addThreeView tabs and refresh and load-more take the same paths as NEWS_CHILD_NOTOP_PLF.
	List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoTemp = null;
	// The list handed to the banner adapter. setBannerData clears and refills it in place, so the
	// adapter keeps the same reference.
	private List<NewsEntity> bannerDataList = new ArrayList<NewsEntity>();
	// Created in initBannerView. It is null for types without a banner, which setBannerData
	// checks.
	private XHLAdAdapter mBannerAdapter;
	// Row with id 1 from UserDao. It is re-read before each use because login can change in other
	// screens.
	private UserClass user;
	private LinearLayout ll_activity_item,ll_activity_itemVideo;
	private HorizontalScrollView hs_activity_item,hs_activity_itemVideo;
	private View viewheaddivision,viewheaddivisionVideo;
	private AudioManager.OnAudioFocusChangeListener listener;
	// 资讯列表左右两个(Adapter)
	private ReadilyShootAdapter mReadilyShootAdapter;
	// Holds each video item's images string, added in the same loop as its VideoBean and cleared
	// with it, so position i in both lists is the same item.
	private List<String> mListDefaultImg;
	
	// Raw screen coordinates of the latest ACTION_DOWN on the list, recorded by the header touch
	// listeners.
	private int startX;
	private int startY;
	private int dx;
	private int dy;
	// Tab icons from addThreeView in tab order. A tab tap swaps each icon between its selected and
	// unselected image by index.
	private ArrayList<ImageView> mListThreeImageView;
	// Publish button. It is shown only for FORUM_PLF pages, and a tap either publishes or asks for
	// login first.
	private ImageView ivwrite_shoot;
	// Type last passed to refreshShootList. onResume reloads FORUM_PLF pages on every resume while
	// it is "2".
	private String typeForumPlf;//论坛方式
	// Run by BaseTools after a session has been fetched. It re-reads the user and then loads the
	// first page of shoot posts.
	private BaseTools.GetSessionRequestNetInterFace mInterface;
	// Rows shown by ReadilyShootAdapter. The id of its last row is the load-more cursor for shoot
	// posts.
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;	// 视频Adapter
	//随手拍数据
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;	// 全部媒体适配器
	//全媒体数据
	private CommonAdapter mCommonAdapterAllMedia;//全媒体专用
	// Static and shared. onResume writes back reply and praise counts into the row at the index
	// saved in preferences, but only when the list is non-null and that index is inside it.
	public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
	// Part of the banner header. Both banner types hide it.
	private LinearLayout ll_item_view;
	// Copy of ll_item_view from the addThreeView header. It is hidden as well.
	private LinearLayout ll_item_viewVideo;
	// 当前适配器
	private String mColumnsMoreThressType;
	//通过模板默认的栏目分类
	private String mColumnsVideoThressType;
	// Shortcut row under the banner. It is visible only for INDEX_PLF.
	private LinearLayout llIndexPlx;
	// Page root handed to VideoAdapter when the video adapter is built.
	private LinearLayout llhomeview;
	// Empty-state header for the user's own posts (shoot type "2"). Every shoot request removes it
	// at the start and decides again in onFinished whether to show it.
	private View viewNoMyShootView;

	// 返回键关闭举报弹窗，音量键记录弹窗状态
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		// Returns false every time, so the list and the system still handle the key, which means a
		// volume key still changes the volume.
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// On key down, a visible report popup is closed and the isVideoPopShow flag is stored.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mReadilyShootAdapter != null && mReadilyShootAdapter.mPopuwindowReport != null
						&& mReadilyShootAdapter.mPopuwindowReport.isShowing()) {
					mReadilyShootAdapter.clostPopWin();
					SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
			}
			return false;
		}
	};

	// 全媒体列表项：图标、名称及点击跳转
	private CommonAdapter.HandleCallBack mHandleCallBackAllMedia = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object item) {
			// The holder is cast from Object because CommonAdapter was given
			// ViewHolderAllMedia.class. position indexes mArrayListAllMedia, which is the
			// adapter's own list.
			final ViewHolderAllMedia mHolder = (ViewHolderAllMedia) holder;
			mHolder.tvAllMedioText.setText(mArrayListAllMedia.get(position).name);
			// An empty icon URL and a failed download both show the same bundled drawable URI, so
			// a row never keeps the image of a recycled view.
			if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).minImageUrl)) {
				ImageLoader.getInstance().displayImage(mArrayListAllMedia.get(position).minImageUrl,
						mHolder.ivAllMedioIcon, new ImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
						ImageLoader.getInstance().displayImage("drawable://2131231700", mHolder.ivAllMedioIcon);
					}

					@Override
					public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
						mHolder.ivAllMedioIcon.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View imageView) {
					}

					@Override
					public void onLoadingStarted(String imageUri, View imageView) {
					}
				});
			} else {
				ImageLoader.getInstance().displayImage("drawable://2131231700", mHolder.ivAllMedioIcon);
			}
			// Set again on every bind, so the listener always captures the position currently
			// shown by this recycled row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 类型 "1" 打开网页，"2" 打开报纸，其他切换到对应栏目
					if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position
							&& !TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
							&& mArrayListAllMedia.get(position).type.equals("1")) {
						Intent intent = new Intent(getActivity(), BottomLifeWebView.class);
						intent.putExtra("qmt", mArrayListAllMedia.get(position).linkUrl);
						startActivity(intent);
					} else if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position
							&& !TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
							&& mArrayListAllMedia.get(position).type.equals("2")) {
						Intent intent = new Intent(mContext, NewspaperActvity.class);
						intent.putExtra("newsid", mArrayListAllMedia.get(position).columnsId);
						intent.putExtra("newsTitle", mArrayListAllMedia.get(position).name);
						startActivity(intent);
					} else if (mArrayListAllMedia != null && mArrayListAllMedia.size() > position) {
						// topColumnsIndex is zero-based and the bottom menu is offset by one: "0"
						// selects item 1 and "2" selects item 3. A value that is not a number
						// throws inside the try and menuIndex stays 0.
						int menuIndex = 0;
						if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)) {
							try {
								menuIndex = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex) + 1;
								if (MainActicityBottomMenu.instance != null) {
									MainActicityBottomMenu.instance.setChioceItem(menuIndex);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The column id is stored under MEDIALSCROLL first. For menu items 3 and 1
						// the page jumps right away and the key is emptied; for any other item the
						// stored id is left in place.
						if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
								&& !TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)) {
							try {
								String columnsId = mArrayListAllMedia.get(position).columnsId;
								SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, columnsId);
								if (menuIndex == 3) {
									// If F4_fourf.instance or F1_firstf.instance is null, the
									// exception is caught below and the stored id stays set.
									F4_fourf.instance.jumpToColumn(columnsId);
									SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
								} else if (menuIndex == 1) {
									F1_firstf.instance.jumpToColumn(columnsId);
									SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	};
	
	// Leaves context, columnsInfo and the pager null, so getType returns "NEWS_NOMAR" for an
	// instance built this way.
	public NewListFragement() {
	}

	// Stores the column and outer pager before the view exists. initControl then loads sessionId
	// and token, so the first requests from onCreateView carry them.
	public NewListFragement(Context context,
			GetColumnRequestDataClass.ColumnsInfo columnsInfo, MyViewPagerScrollble myViewPagerScrollble) {
		this.context = context;
		this.columnsInfo = columnsInfo;
		this.myViewPagerScrollble = myViewPagerScrollble;
		this.mNewListFragement = this;
		this.screenWidth = ScreenUtils.getScreenWidth(context);
		initControl(context);
	}
	
	@Override
	public void setInitialSavedState(Fragment.SavedState state) {
		super.setInitialSavedState(state);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance, and with it view, the lists and the adapters, survives configuration
		// changes, which is what lets onCreateView reuse the view.
		setRetainInstance(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	//视频栏目：根据暂停标记暂停或继续播放视频
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)&&
				(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")||columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
			if ((Boolean) SPreferencesmyy.getData(mContext, "videopause", false)
					||(Boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false)) {
				VideoAdapter.setVideoPause();
				SPreferencesmyy.getData(mContext, "videopause", true);
				SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
			}else {
				SPreferencesmyy.getData(mContext, "videopause", false);
				VideoAdapter.setVideoPlay(0);
			}
			
		}
		
		// The isdeleteitem flag is emptied on every resume.
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");
		// Re-reads the user, so a login or logout made in another screen applies to the next
		// request.
		initControl(context);
		
			// 从评论界面返回。刷新ListView
		if (mBaseAdapter != null) {
			if ((Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount",
					false) && mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
				// Applies counts brought back from a detail screen. For example, listdatatypeindex
				// 3 with listdatatypecount "12" sets the reply count of row 3 to "12"; an index of
				// -1 or one past the list end is skipped.
				if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount","").toString())
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)!=-1
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)<mListArticleListInfoTemp.size()){
					mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1))
								.setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount","").toString());
				}
				if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess","").toString())
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)!=-1
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)<mListArticleListInfoTemp.size()){
					mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1))
							.setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess","0").toString());
					mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1))
								.setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount","0").toString());
				}
			}
			// These keys are reset even when nothing was applied, so stale counts are not written
			// into a row on a later resume.
			SPreferencesmyy.setData(mContext, "isPraisedCount","0");
			SPreferencesmyy.setData(mContext, "isPraisedSuccess","");
			SPreferencesmyy.setData(mContext, "ischangereplycount", false);
			SPreferencesmyy.setData(mContext, "listdatatypecount","");
			SPreferencesmyy.setData(mContext, "listdatatypeindex",-1);
			// 刷新
			mBaseAdapter.notifyDataSetChanged();
		}
		
		if (nomal_link_web != null) {
			WebViewUtils.setUserAgentString(nomal_link_web, mContext);
		}
		
		// The "my posts" view of a FORUM_PLF page is reloaded on every resume, so posts made
		// elsewhere appear.
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)&&!TextUtils.isEmpty(typeForumPlf) 
				&& columnsInfo.templetCode.equals("FORUM_PLF") && typeForumPlf.equals("2")) {
			refreshShootList(typeForumPlf, null);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		dismissProgressDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		MediaHelp.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MediaHelp.release();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// view is null only on the first call, so headers, adapters and listeners are set up once
		// per instance; later calls only hide the footer and detach the view.
		if (view == null) {
			// The static reference moves to each instance whose view is built.
			instance = this;
			// 布局填充器
			try {
				// Inflated without a parent; the container attaches the returned view itself.
				view = LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			xlvinformationitem = (XListView) view.findViewById(R.id.xlvinformationitem);

			// Both pull modes start enabled and the footer stays hidden until a load-more begins;
			// later branches narrow these per type.
			xlvinformationitem.setPullRefreshEnable(true);
			xlvinformationitem.setPullLoadEnable(true);
			xlvinformationitem.mFooterView.hide();

			ivwrite_shoot = (ImageView) view.findViewById(R.id.ivwrite_shoot);
			llhomeview = (LinearLayout) view.findViewById(R.id.llhomeview);

			// The data lists are allocated before any adapter is built, because each adapter keeps
			// these exact list references.
			mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();// 新闻默认列表数据
			mListArticleListInfoleft = new ArrayList<NewListItemDataClass.NewListInfo>();// 新闻左边列表数据
			mListArticleListInforight = new ArrayList<NewListItemDataClass.NewListInfo>();// 新闻右边列表数据
			mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();// 定义即时拍列表
			mListVideo = new ArrayList<VideoBean>();// 视频列表
			mListDefaultImg = new ArrayList<String>();// 存放默认图片

			initControl(context);

			try {
				// Builds the default adapter early, so paths that call
				// mNewsListAdapter.notifyDataSetChanged find an adapter even when another one is
				// bound.
				mNewsListAdapter = getNewsListAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The empty-state view is inflated once. Its button goes through onClick like the
			// publish button does.
			if (viewNoMyShootView == null) {
				viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
				llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);

				llclick_send_my_shoot.setOnClickListener(this);
			}

			// 既时拍模版显示发布按钮
			if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)
					&& columnsInfo.templetCode.equals("FORUM_PLF")) {
				ivwrite_shoot.setVisibility(View.VISIBLE);

				ivwrite_shoot.setOnClickListener(this);
			} else {
				ivwrite_shoot.setVisibility(View.GONE);
			}

			// Video column: search header, video adapter, the key listener for the report popup,
			// and a scroll listener that stops playback when the playing row leaves the screen.
			if (getType().equals("NEWS_VIDEO_PLF")) {// 视频新闻类型数据加载
				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_search, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
				} catch (Exception e) {
					e.printStackTrace();
				}

				mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
				mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
				mTvTopSearch.setOnClickListener(this);

				// mBaseAdapter must point at the bound adapter, because onResume only calls
				// notifyDataSetChanged on mBaseAdapter.
				mAdapterVideo = getAdapterVideo();
				mBaseAdapter = mAdapterVideo;
				// The header is added before setAdapter, since ListView on older platforms rejects
				// addHeaderView once an adapter is set.
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setAdapter(mAdapterVideo);
				xlvinformationitem.setOnKeyListener(backlistener);
				// On release, the search bar is shown or hidden. pixelsFromDP returns 40dp in
				// pixels whatever it is given, so the first test depends only on density: at
				// density 3 it is 120, which is not above 150, and at density 4 it is 160, which
				// always passes.
				xlvinformationitem.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							dx = (int) (event.getRawX() - startX);
							dy = (int) (event.getRawY() - startY);
							break;
						case MotionEvent.ACTION_UP:
							if ((pixelsFromDP(getScrollY()) > 150 || mRlTopSearch.getVisibility() != View.VISIBLE)) {
								mRlTopSearch.setVisibility(View.VISIBLE);
							} else {
								// When the bar is visible and position 1 is the first visible row,
								// the bar is hidden and the list snaps to position 1.
								if (xlvinformationitem.getFirstVisiblePosition() == 1) {
									mRlTopSearch.setVisibility(View.GONE);
									xlvinformationitem.setSelection(1);
								}
							}
							break;
						}
						return false;
					}
				});
				xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// 正在播放的视频滑出可见范围时停止播放
						if (mAdapterVideo != null) {
							// Positions are shifted by one for the search header. For example, a
							// video playing at index 2 with first visible position 5 gives 2 < 4,
							// so playback is reset and the player released.
							if ((mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 1 || mAdapterVideo
									.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 1) && mAdapterVideo.getisPlaying()) {
								mAdapterVideo.setindexPostion(-1);
								mAdapterVideo.setisPlaying(false);
								mAdapterVideo.notifyDataSetChanged();

								MediaHelp.release();
							}
						}
					}
				});

			} else if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {// 视频新闻二级页面
				// NEWS_CHILD_NOTOP_PLF binds no adapter here; addThreeView adds a second header
				// with the tabs, binds the adapter for the first tab and loads it.
				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_search, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				xlvinformationitem.addHeaderView(viewHead);
				mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
				mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
				mTvTopSearch.setOnClickListener(this);
				// The child code joins the parent code and the id with a dot, for example
				// parentCode "1.5" and id "12" give "1.5.12".
				addThreeView(columnsInfo.parentCode + "." + columnsInfo.id);
				xlvinformationitem.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							dx = (int) (event.getRawX() - startX);
							dy = (int) (event.getRawY() - startY);
							break;
						case MotionEvent.ACTION_UP:
							if ((pixelsFromDP(getScrollY()) > 150 || mRlTopSearch.getVisibility() != View.VISIBLE)) {
								mRlTopSearch.setVisibility(View.VISIBLE);
							} else {
								if (xlvinformationitem.getFirstVisiblePosition() == 1) {
									mRlTopSearch.setVisibility(View.GONE);
									xlvinformationitem.setSelection(1);
								}
							}
							break;
						}
						return false;
					}
				});

			} else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {// 资讯新闻带banner的类型数据加载--初始化搜索框和banner
				// Banner columns. INDEX_PLF also gets a row of four shortcut buttons, and both
				// types hide the tab strip that this layout contains.
				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);

					if (getType().equals("INDEX_PLF")) {
						viewHead.findViewById(R.id.llNetworkpolitics).setOnClickListener(this);// 网络问政
						viewHead.findViewById(R.id.llRegister).setOnClickListener(this);// 我要报名
						viewHead.findViewById(R.id.llIllegalquery).setOnClickListener(this);// 违章查询
						viewHead.findViewById(R.id.llMobilephonecalls).setOnClickListener(this);

						llIndexPlx.setVisibility(View.VISIBLE);
					}else {
						llIndexPlx.setVisibility(View.GONE);
					}

					mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);// 搜索栏
					mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);// 搜索按钮
					mTvTopSearch.setOnClickListener(this);// 实现搜索跳转

					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);

					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.GONE);
					viewheaddivision.setVisibility(View.GONE);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The banner is set up outside the try, so it still runs after a failure inside
				// the header block.
				XHLAdView vp_carouselfigure = (XHLAdView) viewHead.findViewById(R.id.vp_carouselfigure);
				initBannerView(vp_carouselfigure);
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							dx = (int) (event.getRawX() - startX);
							dy = (int) (event.getRawY() - startY);
							break;
						case MotionEvent.ACTION_UP:
							// Unlike the other headers, here the bar is shown only while the list
							// is at position 0.
							if ((pixelsFromDP(getScrollY()) > 150 || mRlTopSearch.getVisibility() != View.VISIBLE)) {
								if (xlvinformationitem.getFirstVisiblePosition() == 0) {
									mRlTopSearch.setVisibility(View.VISIBLE);
								}
							} else {
								if (xlvinformationitem.getFirstVisiblePosition() == 1) {
									mRlTopSearch.setVisibility(View.GONE);
									xlvinformationitem.setSelection(1);
								}
							}
							break;
						}
						return false;
					}
				});
				// mBaseAdapter and the bound adapter are the same NewsListAdapter, since
				// getNewsListAdapter returns mNewsListAdapter.
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				// Loads right away only if the page has not yet been made visible; a visible page
				// already loaded in setUserVisibleHint.
				if (isFirstIn) {
					getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "",
							columnsInfo.name, columnsInfo.templetCode);
				}

			} else if (getType().equals("NEWS_CHILD_PLF")) {// 资讯新闻二级页面
				// Key for this column's children in the ColumnsInfo table, built the same way as
				// in addThreeView.
				String parentCode = columnsInfo.parentCode + "." + columnsInfo.id;

				// Built in advance so a tab with the NEWS_VIDEO_PLF template can be bound without
				// creating an adapter.
				mAdapterVideo = getAdapterVideo();

				try {
					mListColumnsAllThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where()
							.eq("parentCode", parentCode).query();

					mListViewLine = new ArrayList<View>();
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					// Only its ll_activity_item is used; the tab views are added there and the row
					// is then moved into the header's scroll view.
					viewItemLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout, null);

					mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
					mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
					mTvTopSearch.setOnClickListener(this);

					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = viewHead.findViewById(R.id.viewheaddivision);
					ll_activity_item = (LinearLayout) viewItemLayout.findViewById(R.id.ll_activity_item);

					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.VISIBLE);
					viewheaddivision.setVisibility(View.VISIBLE);

					// 横向滑动子栏目时禁止外层ViewPager滑动
					hs_activity_item.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// NewsListActivity and CommonFragment host this page without a pager
							if (myViewPagerScrollble == null) return false;
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								myViewPagerScrollble.setScanScroll(false);
							} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
								myViewPagerScrollble.setScanScroll(false);
							} else if (MotionEvent.ACTION_UP == event.getAction()) {
								myViewPagerScrollble.setScanScroll(true);
							}
							// Returns false so the HorizontalScrollView still scrolls with the
							// event while the outer pager is held still.
							return false;
						}
					});

					// One tab per sub-column, each with an icon, a label and an underline; the
					// underlines go into mListViewLine in the same order.
					if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
						for (int i = 0; i < mListColumnsAllThress.size(); i++) {
							final View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, null);
							final View indexLine = avtivity_item.findViewById(R.id.viewindexline);
							mListViewLine.add(indexLine);
							ImageView ivactivity = (ImageView) avtivity_item.findViewById(R.id.ivactivity);
							TextView tvactivity = (TextView) avtivity_item.findViewById(R.id.tvactivity);
							tvactivity.setText(mListColumnsAllThress.get(i).name);
							// The tab icon URL is the column's imageUrl with "2.png" appended.
							ImageLoader.getInstance().displayImage(mListColumnsAllThress.get(i).imageUrl + "2.png", ivactivity);

							// The first tab starts selected, which matches the starting value 0 of
							// videoMoreThreeIndex and selectorActivity.
							if (i == 0) {
								avtivity_item.setSelected(true);
								indexLine.setVisibility(View.VISIBLE);
							}
							avtivity_item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The tapped tab is found by identity among the strip's
									// children. The size check keeps mListColumnsAllThress.get(i)
									// in range for every child index.
									if (ll_activity_item != null && ll_activity_item.getChildCount() > 0 && mListColumnsAllThress != null
											&& mListColumnsAllThress.size() >= ll_activity_item.getChildCount()) {

										String columnsTypeTemp = "";
										for (int i = 0; i < ll_activity_item.getChildCount(); i++) {
											if (ll_activity_item.getChildAt(i).equals(avtivity_item)) {
												mListViewLine.get(i).setVisibility(View.VISIBLE);
												ll_activity_item.getChildAt(i).setSelected(true);
												selectorActivity = i;

												// The tab's template picks the adapter and the type
												// passed on. A template outside these three leaves
												// the adapter as it was and sends an empty type, so
												// dealNewsListData appends to the plain list.
												if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode)
														&& mListColumnsAllThress.get(i).templetCode.equals("NEWS_NOMAR")) {
													mColumnsMoreThressType = "NEWS_NOMAR";
													columnsTypeTemp = "NEWS_NOMAR";
													mBaseAdapter = getNewsListAdapter();
													xlvinformationitem.setAdapter(mNewsListAdapter);
												} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode)
														&& mListColumnsAllThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {
													mColumnsMoreThressType = "NEWS_VIDEO_PLF";
													columnsTypeTemp = "NEWS_VIDEO_PLF";
													mBaseAdapter = mAdapterVideo;
													xlvinformationitem.setAdapter(mAdapterVideo);
												} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode)
														&& mListColumnsAllThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {
													mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
													columnsTypeTemp = "NEWS_TWO_LINE_PLF";
													mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
													mBaseAdapter = mNewsListAdapterTwoItem;
													xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
												}

												// The selection is stored before the request, so a
												// refresh or load-more that starts after this reads
												// the new tab.
												videoMoreThreeIndex = i;
												getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(i).id, "", "",
														0, false, false, "", "", "", mListColumnsAllThress.get(i).name, columnsTypeTemp);

											} else {
												mListViewLine.get(i).setVisibility(View.GONE);
												ll_activity_item.getChildAt(i).setSelected(false);
											}
										}

									}
								}
							});

							ll_activity_item.addView(avtivity_item);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// A HorizontalScrollView accepts a single child, so any existing child is
					// removed before the tab row is added.
					hs_activity_item.removeAllViews();
					hs_activity_item.addView(ll_activity_item);
				} catch (Exception e) {
					e.printStackTrace();
				}

				XHLAdView vp_carouselfigure = (XHLAdView) viewHead.findViewById(R.id.vp_carouselfigure);
				initBannerView(vp_carouselfigure);

				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							dx = (int) (event.getRawX() - startX);
							dy = (int) (event.getRawY() - startY);
							break;
						case MotionEvent.ACTION_UP:
							if ((pixelsFromDP(getScrollY()) > 150 || mRlTopSearch.getVisibility() != View.VISIBLE)) {
								if (xlvinformationitem.getFirstVisiblePosition() == 0) {
									mRlTopSearch.setVisibility(View.VISIBLE);
								}
							} else {
								if (xlvinformationitem.getFirstVisiblePosition() == 1) {
									mRlTopSearch.setVisibility(View.GONE);
									xlvinformationitem.setSelection(1);
								}
							}
							break;
						}
						return false;
					}
				});
				// Binds the adapter for the first tab's template; mColumnsMoreThressType then
				// tells dealNewsListData which list to fill.
				if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
					if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_NOMAR")) {
						mColumnsMoreThressType = "NEWS_NOMAR";
						mBaseAdapter = getNewsListAdapter();
						xlvinformationitem.setAdapter(mNewsListAdapter);
					} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode)
							&& mListColumnsAllThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {
						mColumnsMoreThressType = "NEWS_VIDEO_PLF";
						mBaseAdapter = mAdapterVideo;
						xlvinformationitem.setAdapter(mAdapterVideo);
					} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode)
							&& mListColumnsAllThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {
						mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
						mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
						mBaseAdapter = mNewsListAdapterTwoItem;
						xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
					}

					// The first tab loads with the parent column's name as columnName, while a tab
					// tap sends the tab's own name; the callback uses that name for the cache
					// write and the fallback query.
					if (mListColumnsAllThress.size() > 0) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(0).id, "", "", 0, false, false, "", "",
								"", columnsInfo.name, mColumnsMoreThressType);
					}
				}

			} else if (getType().equals("NEWS_TWO_LINE_PLF")) {// 资讯新闻两个两个的类型数据加载
				// No load is started here; the NEWS_TWO_LINE_PLF page loads through the final
				// branch of setUserVisibleHint.
				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_search, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				xlvinformationitem.addHeaderView(viewHead);
				mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
				mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
				mTvTopSearch.setOnClickListener(this);

				xlvinformationitem.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							dx = (int) (event.getRawX() - startX);
							dy = (int) (event.getRawY() - startY);
							break;
						case MotionEvent.ACTION_UP:
							if ((pixelsFromDP(getScrollY()) > 150 || mRlTopSearch.getVisibility() != View.VISIBLE)) {
								mRlTopSearch.setVisibility(View.VISIBLE);
							} else {
								if (xlvinformationitem.getFirstVisiblePosition() == 1) {
									mRlTopSearch.setVisibility(View.GONE);
									xlvinformationitem.setSelection(1);
								}
							}
							break;
						}
						return false;
					}
				});

				mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
				mBaseAdapter = mNewsListAdapterTwoItem;
				xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
			} else if (getType().equals("FORUM_PLF")) {// 既时拍列表需要的数据类型

				// FORUM_PLF gets no header and no touch listener; its rows load from
				// setUserVisibleHint and refresh, and only the key listener for the report popup
				// is added.
				mReadilyShootAdapter = getReadilyShootAdapter();
				mBaseAdapter = mReadilyShootAdapter;

				xlvinformationitem.setAdapter(mReadilyShootAdapter);

				xlvinformationitem.setOnKeyListener(backlistener);
			} else if (getType().equals("JJ_DUOMEITI")) {// 多媒体类型数据加载
				// Media grid: banner header plus a CommonAdapter. Both the grid and the banner
				// load at once, and load-more stays off for this type.
				viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_allmedia, null);
				XHLAdView vp_carouselfigure = (XHLAdView) viewHead.findViewById(R.id.vp_carouselfigure);
				initBannerView(vp_carouselfigure);
				mArrayListAllMedia = new ArrayList<AllMediaDataClass.DataListAllMediaInfo>();
				mCommonAdapterAllMedia = new CommonAdapter(mContext, mArrayListAllMedia, R.layout.item_allmmedia_layout,
						ViewHolderAllMedia.class, mHandleCallBackAllMedia);
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setAdapter(mCommonAdapterAllMedia);

				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(false);
				getAllMedia();
				// Sent with isLoadMore false, so a success replaces the cached banner rows and an
				// error clears bannerDataList before reading the cache.
				getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo);

			} else {
				try {
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_head_search, null);
					llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
				} catch (Exception e) {
					e.printStackTrace();
				}
				xlvinformationitem.addHeaderView(viewHead);
				mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
				mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
				mTvTopSearch.setOnClickListener(this);

				xlvinformationitem.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_MOVE:
							dx = (int) (event.getRawX() - startX);
							dy = (int) (event.getRawY() - startY);
							break;
						case MotionEvent.ACTION_UP:
							if ((pixelsFromDP(getScrollY()) > 150 || mRlTopSearch.getVisibility() != View.VISIBLE)) {
								mRlTopSearch.setVisibility(View.VISIBLE);
							} else {
								if (xlvinformationitem.getFirstVisiblePosition() == 1) {
									mRlTopSearch.setVisibility(View.GONE);
									xlvinformationitem.setSelection(1);
								}
							}
							break;
						}
						return false;
					}
				});

				// Default type: the page checks whether its column has children; if so
				// addThreeView builds tabs, and otherwise a plain news list is bound.
				String parentCode = "";
				if (columnsInfo != null) {

					parentCode = columnsInfo.parentCode + "." + columnsInfo.id;
				}
				try {
					mListColumnsVideoTemp = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where()
							.eq("parentCode", parentCode).query();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				if (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0) {
					addThreeView(parentCode);
				} else {
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
				}
			}

			// Overrides the pull settings made above: JJ_DUOMEITI keeps pull-to-refresh but not
			// load-more, and every other type gets both.
			if (columnsInfo != null && columnsInfo.templetCode.equals("JJ_DUOMEITI")) {
				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(true);

			} else {
				xlvinformationitem.setPullLoadEnable(true);
				xlvinformationitem.setPullRefreshEnable(true);
			}

			xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					// Without a network the pull is stopped at once and no request is sent.
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						// Pulls are turned off for the duration of the request; the callbacks'
						// onFinished turns them back on through openPullLoadAndRefresh.
						BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
						// Set for the duration of a refresh; each onFinished clears it.
						isRefresh = true;
						// By operator precedence the test reads (NEWS_CHILD_NOTOP_PLF and index in
						// range) or (the page has sub-columns), so a default page with
						// addThreeView tabs also refreshes the selected tab.
						if (getType().equals("NEWS_CHILD_NOTOP_PLF") && mListColumnsVideoThress != null
								&& mListColumnsVideoThress.size() > videoThreeIndex
								|| (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0)) {
							String columnsType;
							// Refreshing re-binds the adapter for the selected tab's template and
							// passes the matching type to dealNewsListData.
							if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {// 普通新闻资讯数据
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsVideoThressType = "NEWS_NOMAR";
								columnsType = "NEWS_NOMAR";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {// 视频新闻资讯数据
								pauseVideo();

								MediaHelp.release();

								mBaseAdapter = mAdapterVideo;
								xlvinformationitem.setAdapter(mAdapterVideo);
								mColumnsVideoThressType = "NEWS_VIDEO_PLF";
								columnsType = "NEWS_VIDEO_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {// 资讯新闻两
								mBaseAdapter = mNewsListAdapterTwoItem;
								xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
								columnsType = "NEWS_TWO_LINE_PLF";
								mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {// 新闻资讯列表
								// A new adapter is built for NEWS_NORMAL_NOTOP_PLF. The empty type
								// sent below makes dealNewsListData append to the plain list.
								mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id,
										"NEWS_NORMAL_NOTOP_PLF");
								mBaseAdapter = mNewsListAdapter;
								xlvinformationitem.setAdapter(mNewsListAdapter);
								columnsType = "";
								mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
							} else {
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsVideoThressType = "NEWS_NOMAR";
								columnsType = "NEWS_NOMAR";
							}
							getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false,
									false, "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, columnsType);

						} else if (getType().equals("FORUM_PLF")) {
							// Without a session, one is fetched first and mInterface.doMyWork then
							// loads the shoot list; otherwise the first page loads directly with
							// the current shootType.
							if (TextUtils.isEmpty(sessionId)) {
								BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
							} else {

								getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
							}
						} else if (getType().equals("NEWS_VIDEO_PLF")) {// 视频新闻列表
							// Playback stops before the list reloads, so no player stays attached
							// to a row being replaced.
							pauseVideo();
							getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name,
									columnsInfo.templetCode);

						} else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null
								&& mListColumnsAllThress.size() > videoMoreThreeIndex
								&& !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)) {// 资讯新闻二级页面类型
							// Re-binds the adapter for the tab at videoMoreThreeIndex and sets
							// mColumnsMoreThressType to match.
							if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
									&& mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsMoreThressType = "NEWS_NOMAR";
							} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
									&& mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
								pauseVideo();

								MediaHelp.release();

								mBaseAdapter = mAdapterVideo;
								xlvinformationitem.setAdapter(mAdapterVideo);
								mColumnsMoreThressType = "NEWS_VIDEO_PLF";
							} else if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
									&& mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
								mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";

								mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
								mBaseAdapter = mNewsListAdapterTwoItem;
								xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
							}

							if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "",
										0, false, false, "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, mColumnsMoreThressType);
							} else {
								stopLoadAndRefresh();
							}

						} else if (getType().equals("NEWS_CHILD_PLF")) {
							if (mListColumnsAllThress.size() > 0) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0,
										false, true, "", "", "", columnsInfo.name, columnsInfo.templetCode);
							} else {
								stopLoadAndRefresh();
							}
						} else if (getType().equals("JJ_DUOMEITI")) {
							getNewsBannerList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "",
									columnsInfo);
							getAllMedia();
						} else if (getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")) {
							getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo.name,
									columnsInfo.templetCode);
						} else {
							getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name,
									columnsInfo.templetCode);
						}
					}

				}

				@Override
				public void onLoadMore() {
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);

						isRefresh = false;

						// Types without sub-column tabs are handled in this first block; tabbed
						// pages go to the later branches that read videoThreeIndex.
						if (!getType().equals("NEWS_CHILD_NOTOP_PLF") && (mListColumnsVideoTemp == null || mListColumnsVideoTemp.size() <= 0)) {
							if (getType().equals("FORUM_PLF")) {// 既时拍列表需要的数据类型

								// Shoot posts use the id of the last shown post as lastId; with no
								// posts yet, the first page is requested instead.
								if (mListReadilyShootData.size() > 0) {
									getShootInfoList(true, Configs.appId, token, "", shootType, mListReadilyShootData.get(
											mListReadilyShootData.size() - 1).id, columnsInfo, null);
								} else {
									getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
								}
							} else if (!getType().equals("NEWS_CHILD_PLF")) {
								// The single list has rows, so its last item is the cursor.
								if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
									getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfo
											.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
								} else if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
									if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
										getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false,
												mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id,
												mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
												mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime, columnsInfo.name,
												columnsInfo.templetCode);
									} else if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
										getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false,
												mListArticleListInforight.get(mListArticleListInforight.size() - 1).id,
												mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
												mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name,
												columnsInfo.templetCode);
									} else {
										stopLoadAndRefresh();
									}
								} else if (mListArticleListInforight != null && mListArticleListInforight.size() > 0) {
									getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false,
											mListArticleListInforight.get(mListArticleListInforight.size() - 1).id,
											mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
											mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime, columnsInfo.name,
											columnsInfo.templetCode);
								} else {
									stopLoadAndRefresh();
								}

							} else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > 0
									&& !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)
									&& mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {

								// Load-more keeps the tab's template in mColumnsMoreThressType,
								// and any template other than NEWS_NOMAR counts as video after
								// playback is paused.
								if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
										&& mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
									// 普通新闻资讯数据
									mColumnsMoreThressType = "NEWS_NOMAR";
								} else {
									pauseVideo();

									mColumnsMoreThressType = "NEWS_VIDEO_PLF";
								}

								// 资讯新闻两个两个的数据
								if (!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)
										&& mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {

									// Same column-picking rule as the two-column cursor above,
									// applied to the tab at videoMoreThreeIndex.
									if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
										if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
											if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
												getNewsList(Configs.appId, sessionId, token, "true",
														mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false,
														mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id,
														mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
														mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime,
														mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
											} else {
												getNewsList(Configs.appId, sessionId, token, "true",
														mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false,
														mListArticleListInforight.get(mListArticleListInforight.size() - 1).id,
														mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
														mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime,
														mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
											}
										} else if (mListArticleListInfoleft.size() > 0) {

											getNewsList(Configs.appId, sessionId, token, "true",
													mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false,
													mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id,
													mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
													mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime,
													mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									}
								} else {
									// The tab's single list is paged with its last item and the
									// type just chosen.
									if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
										getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "",
												"", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
												mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
												mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime,
												mListColumnsAllThress.get(videoMoreThreeIndex).name, mColumnsMoreThressType);
									} else {
										stopLoadAndRefresh();
									}
								}
							} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity && mListArticleListInfo != null
									&& mListArticleListInfo.size() > 0) {// 资讯新闻二级页面类型
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0,
										true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
							} else if (mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0,
										true, false, "", "", "", columnsInfo.name, columnsInfo.templetCode);
							} else {
								stopLoadAndRefresh();
							}

						} else if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex && mListArticleListInfo != null
								&& mListArticleListInfo.size() > 0) {
							if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "",
										0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime,
										mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NOMAR");
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "",
										0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime,
										mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_VIDEO_PLF");
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {

								// Same longer-column cursor rule as for untabbed two-column pages.
								if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
									if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
										if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
											getNewsList(Configs.appId, sessionId, token, "true",
													mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
													mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id,
													mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
													mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime,
													mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										} else {
											getNewsList(Configs.appId, sessionId, token, "true",
													mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
													mListArticleListInforight.get(mListArticleListInforight.size() - 1).id,
													mListArticleListInforight.get(mListArticleListInforight.size() - 1).sortNo,
													mListArticleListInforight.get(mListArticleListInforight.size() - 1).onlineTime,
													mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									} else if (mListArticleListInfoleft.size() > 0) {

										getNewsList(Configs.appId, sessionId, token, "true",
												mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
												mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).id,
												mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).sortNo,
												mListArticleListInfoleft.get(mListArticleListInfoleft.size() - 1).onlineTime,
												mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
									}
								}
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "",
										0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime,
										mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NORMAL_NOTOP_PLF");
							} else {
								getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "",
										0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
										mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime,
										mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_NOMAR");
							}
						} else {
							stopLoadAndRefresh();
						}
					}
				}
			});

		}
		// Hides the footer on every call, including when the retained view is returned again.
		xlvinformationitem.mFooterView.hide();

		// The retained view may still be attached to the container of an earlier call, and adding
		// a view that already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

    // Estimates the list's scroll offset by treating every row as tall as the first visible one:
    // first position 3, row height 200 and top -50 give 50 + 600 = 650.
    public int getScrollY() {
        View c = xlvinformationitem.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = xlvinformationitem.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    // The search bar is hidden last, so for FORUM_PLF and JJ_DUOMEITI, which never set
    // mRlTopSearch, the exception is caught after the list has already stopped loading.
    private void stopLoadAndRefresh() {
        try {
            xlvinformationitem.stopLoadMore();
            xlvinformationitem.stopRefresh();
            xlvinformationitem.mFooterView.hide();
            mRlTopSearch.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // With no stored user, sessionId and token keep their previous values.
    private void getSessionIdAndToken() {
        try {
            user = new UserDao(context).queryForId(1);
            if (user == null)
                return;
            sessionId = user.getSessionId() == null ? "" : user.getSessionId();
            token = user.getToken() == null ? "" : user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds mInterface afresh on each call and re-reads the user; with no user, the session
    // values are left as they were.
    private void initControl(Context cont) {
        mInterface = new BaseTools.GetSessionRequestNetInterFace() {
            @Override
            public void doMyWork() {
                getSessionIdAndToken();
                getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
            }
        };
        try {
            user = new UserDao(cont).queryForId(1);
            if (user == null)
                return;
            sessionId = user.getSessionId() == null ? "" : user.getSessionId();
            token = user.getToken() == null ? "" : user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // refresh shoot list
    public void refreshShootList(String typeForumPlf, TextView title) {
        // The list is emptied and redrawn right away, so posts of the previous type disappear
        // before the new response arrives.
        xlvinformationitem.removeHeaderView(viewNoMyShootView);
        this.typeForumPlf = typeForumPlf;
        mListReadilyShootData.clear();
        mReadilyShootAdapter.notifyDataSetChanged();

        // Unlike the other readers, sessionId and token are taken here without converting null to
        // an empty string.
        user = new UserDao(getActivity()).queryForId(1);
        try {
            sessionId = user.getSessionId();
            token = user.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shootType = typeForumPlf;
        getShootInfoList(false, Configs.appId, token, "", typeForumPlf, "", columnsInfo, title);
    }

    // Called when the page becomes visible or hidden. On becoming visible it re-binds the adapter
    // for the selected tab and reloads the first page; on any change, video pages stop playback.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // A progress dialog left by a page that is being swiped away is dismissed.
        dismissProgressDialog();

        if (isVisibleToUser) {
            // Perform lazy operations here.
            isFirstIn = false;
            // Tabbed video pages reload the tab at videoThreeIndex, after binding the adapter for
            // its template and recording the type for dealNewsListData.
            if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {
                if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex) {

                    if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)) {
                        if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                            mBaseAdapter = getNewsListAdapter();
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsVideoThressType = "NEWS_NOMAR";
                        } else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {
                            mAdapterVideo = getAdapterVideo();
                            mBaseAdapter = mAdapterVideo;
                            xlvinformationitem.setAdapter(mAdapterVideo);
                            mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                        }else if (mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_TWO_LINE_PLF")) {
                            mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                            mBaseAdapter = mNewsListAdapterTwoItem;
                            xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                            mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                        } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                            mBaseAdapter = mNewsListAdapter;
                            xlvinformationitem.setAdapter(mNewsListAdapter);
                            mColumnsVideoThressType = "NEWS_NORMAL_NOTOP_PLF";
                        }
                    }

                    if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > videoThreeIndex)
                        getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsVideoThress.get(videoThreeIndex).name, mColumnsVideoThressType);
                }
            } else if (getType().equals("FORUM_PLF")) {
                getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
            } else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null && mListColumnsAllThress.size() > 0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {

                // A tab template other than NEWS_NOMAR or NEWS_TWO_LINE_PLF falls to the last
                // branch and is shown with the video adapter.
                if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")) {
                    mBaseAdapter = getNewsListAdapter();
                    xlvinformationitem.setAdapter(mNewsListAdapter);
                    mColumnsMoreThressType = "NEWS_NOMAR";
                } else if (mListColumnsAllThress.size() > videoMoreThreeIndex && "NEWS_TWO_LINE_PLF".equals(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode)) {
                    mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                    mBaseAdapter = mNewsListAdapterTwoItem;
                    xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                    mColumnsMoreThressType = "NEWS_TWO_LINE_PLF";
                } else {
                    pauseVideo();
                    MediaHelp.release();
                    mBaseAdapter = mAdapterVideo;
                    xlvinformationitem.setAdapter(mAdapterVideo);
                    mColumnsMoreThressType = "NEWS_VIDEO_PLF";
                }
                // The two-column type is sent as itself; otherwise the page's own template goes,
                // and dealNewsListData then picks a list through mColumnsMoreThressType.
                if (mListColumnsAllThress != null && mListColumnsAllThress.size() > videoMoreThreeIndex)
                    getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false, "", "", "", mListColumnsAllThress.get(videoMoreThreeIndex).name, "NEWS_TWO_LINE_PLF".equals(mColumnsMoreThressType) ? mColumnsMoreThressType : columnsInfo.templetCode);
                else {
                    stopLoadAndRefresh();
                }
            } else {
                // All remaining types reload with the column's own id and template. A null column
                // sends empty strings instead of failing.
                getNewsList(Configs.appId, sessionId, token, "true", columnsInfo == null ? "" : columnsInfo.id, "", "", 0, false, false, "", "", "", columnsInfo == null ? "" : columnsInfo.name, columnsInfo == null ? "" : columnsInfo.templetCode);
            }
        }

        // On both show and hide, video pages forget the playing row and release the player, so no
        // sound carries over between pages.
        if (mAdapterVideo != null && mListArticleListInfo != null && columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
            mAdapterVideo.setindexPostion(-1);
            mAdapterVideo.setisPlaying(false);
            mAdapterVideo.notifyDataSetChanged();
            MediaHelp.release();
        }

        // The superclass is told last, after the reload has been queued.
        super.setUserVisibleHint(isVisibleToUser);
    }


    // Maps the column template to one of the handled types. A missing or unlisted template, for
    // example "NOMAL_LINK", becomes "NEWS_NOMAR".
    private String getType() {
        if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)) {
            if (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF"))
                return "NEWS_VIDEO_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))
                return "NEWS_CHILD_NOTOP_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF"))
                return "NEWS_NORMAL_TOP_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_CHILD_PLF"))
                return "NEWS_CHILD_PLF";
            else if (columnsInfo.templetCode.equals("NEWS_TWO_LINE_PLF"))
                return "NEWS_TWO_LINE_PLF";
            else if (columnsInfo.templetCode.equals("FORUM_PLF"))
                return "FORUM_PLF";
            else if (columnsInfo.templetCode.equals("JJ_DUOMEITI"))
                return "JJ_DUOMEITI";
            else if (columnsInfo.templetCode.equals("INDEX_PLF"))
                return "INDEX_PLF";
            else
                return "NEWS_NOMAR";
        } else
            return "NEWS_NOMAR";
    }

    //news list
    private void getNewsList(final String appId, final String sessionId, final String token, final String isCarousel, final String columnId
            , final String businessValue, final String unionValue, int pageIndex, final boolean isLoadMore, final boolean isFirstLoad, final String lastId, final String lastSortNo, final String lastOnlineTime, final String columnName, final String templetCode) {
        // Posts to info/news.html with v "4". The callback keeps isLoadMore, templetCode,
        // isCarousel and columnName, and those four values decide where the response goes.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("v", "4");
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        // The HTTPS setup returns the params to send, so the reassigned object is the one posted.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsList(isLoadMore, templetCode, isCarousel, columnName));
    }

    // Filters the rows, clears the target lists unless this is a load-more, updates the banner
    // when the type and flag allow, and then appends to the lists that the template's adapter
    // reads.
    private void dealNewsListData(List<NewListItemDataClass.NewListInfo> list, List<NewListItemDataClass.NewListInfo> carouselList, boolean isLodeMore, String type, String iscarousel, String columnName) {
        // Rows pass through DataTools.filterOnSupportNews with this page's column name and
        // template before any list is touched.
        list = DataTools.filterOnSupportNews(list, columnsInfo.name, columnsInfo.templetCode);
        // On a first page the two-column lists are cleared for NEWS_TWO_LINE_PLF; for any other
        // type the plain and video lists are cleared together, keeping them aligned.
        if (!isLodeMore) {
            if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF")) {
                mListArticleListInfoleft.clear();
                mListArticleListInforight.clear();
            } else {
                mListVideo.clear();
                mListDefaultImg.clear();
                mListArticleListInfo.clear();
            }
        }

        // The banner changes only for banner-bearing types and only when isCarousel is "true" and
        // carousels are present; otherwise the current banner stays.
        if (!TextUtils.isEmpty(type) && (type.equals("JJ_DUOMEITI") || type.equals("NEWS_NORMAL_TOP_PLF") || type.equals("NEWS_CHILD_PLF") || type.equals("INDEX_PLF")) && !TextUtils.isEmpty(iscarousel) && iscarousel.equals("true")) {
            if (carouselList != null && carouselList.size() > 0)
                setBannerData(carouselList);
        }
        // Each video row adds its contentUrl as a VideoBean and its images string as the cover,
        // keeping the three video lists the same length.
        if (!TextUtils.isEmpty(type) && type.equals("NEWS_VIDEO_PLF") && list != null && list.size() > 0) {
            mListArticleListInfo.addAll(list);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    mListVideo.add(new VideoBean(list.get(i).contentUrl));
                    mListDefaultImg.add(list.get(i).images);
                }
            }
            mAdapterVideo.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_TWO_LINE_PLF") && list != null && list.size() > 0) {
            // items alternate between the two columns, starting on the shorter one
            boolean isOdd = mListArticleListInfoleft.size() > mListArticleListInforight.size();
            for (int i = 0; i < list.size(); i++) {
                // Example: with left 6 and right 5, isOdd is true, so items 0, 2, 4 go right and
                // 1, 3 go left, and five items leave both columns at 8.
                if (i % 2 == (isOdd ? 1 : 0)) {
                    mListArticleListInfoleft.add(list.get(i));
                } else {
                    mListArticleListInforight.add(list.get(i));
                }
            }

            mNewsListAdapterTwoItem.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_NOTOP_PLF")) {
            if (!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")) {
                mListArticleListInfo.addAll(list);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                mListArticleListInfo.addAll(list);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mListVideo.add(new VideoBean(list.get(i).contentUrl));
                        mListDefaultImg.add(list.get(i).images);
                    }
                }
                mAdapterVideo.notifyDataSetChanged();
            }
        } else if (!TextUtils.isEmpty(type) && type.equals("NEWS_CHILD_PLF")) {
            if (!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")) {
                mListArticleListInfo.addAll(list);
                mNewsListAdapter.notifyDataSetChanged();
            } else {
                mListArticleListInfo.addAll(list);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mListVideo.add(new VideoBean(list.get(i).contentUrl));
                        mListDefaultImg.add(list.get(i).images);
                    }
                }
                mAdapterVideo.notifyDataSetChanged();
            }
        } else if (list != null && list.size() > 0) {
            mListArticleListInfo.addAll(list);
            mNewsListAdapter.notifyDataSetChanged();
        }
    }

    // banner list
    private void getNewsBannerList(final String appId, final String sessionId, final String token, final String isCarousel, final String columnId
            , final String businessValue, final String unionValue, int pageIndex, final boolean isLoadMore, final boolean isFirstLoad, final String lastId, final String lastSortNo, final String lastOnlineTime, final GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        // Same endpoint and fields as getNewsList, but CallBackNewsBannerList uses only the
        // carousels from the response.
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("v", "4");
        params.addBodyParameter("token", token);
        params.addBodyParameter("isCarousel", isCarousel);
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("businessValue", businessValue);
        params.addBodyParameter("unionValue", unionValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsBannerList(isLoadMore, columnsInfo));
    }

    // An empty or null list leaves the current banner unchanged.
    private void dealNewsBanner(List<NewListItemDataClass.NewListInfo> carouselList) {
        if (carouselList != null && carouselList.size() > 0)
            setBannerData(carouselList);
    }

    // Posts to shootInfo.html with v "1" and the sessionId field. An empty lastId asks for the
    // first page, and btnType is disabled while the request runs.
    private void getShootInfoList(final boolean isLoadmore, final String appId, final String token, final String shootInfoId, final String type, final String lastId, final GetColumnRequestDataClass.ColumnsInfo columnsInfo, final TextView btnType) {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "shootInfo.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("shootInfoId", shootInfoId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("lastId", lastId);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShootInfoList(isLoadmore, columnsInfo, type, btnType));
    }


	// Non-empty data replaces the posts on a first page, scrolling to the top, or is appended on
	// load-more. Empty data clears the list only on a first page and shows the message if there is
	// one.
	private void dealShootInfoData(List<NewListInfo> dataList,
			boolean isLoadmore, String isType, String newlistid, String message) {
		if (null != dataList && dataList.size() > 0) {
			// 有数据时
			if (!isLoadmore) {
				xlvinformationitem.setSelection(0);
				mListReadilyShootData.clear();
			}

			for (int i = 0; i < dataList.size(); i++) {
				// Copies each post's id into informationId, which writeDatabase stores with the
				// row.
				dataList.get(i).informationId = dataList.get(i).id;
			}
			mListReadilyShootData.addAll(dataList);
			mReadilyShootAdapter.notifyDataSetChanged();
		} else {
			// 暂无数据
			if (!isLoadmore) {
				mListReadilyShootData.clear();
				mReadilyShootAdapter.notifyDataSetChanged();
			}
			// 我的发布，暂无消息提示---判断数量
			if (!TextUtils.isEmpty(newlistid)
					&& newlistid.equals("2")
					&& mListReadilyShootData.size() == 0) {
				// For type "2" with nothing to show, the empty-state header appears; onFinished
				// makes the same decision again after every request.
				xlvinformationitem.addHeaderView(viewNoMyShootView);
			}
			if (!TextUtils.isEmpty(message)) {
				showToast(message);
			}
		}
	}

	// Caches rows under a column key and a data type. On a first page (isdelect) it first deletes
	// the rows cached under the same key and type, then inserts one row per item; a null or empty
	// list writes nothing.
	private void writeDatabase(String isDataType, String channelType,
			List<NewListInfo> dataList, GetColumnRequestDataClass.ColumnsInfo columns, String headStr,
			String newListid, String includeview, boolean isdelect) {
		if (null != dataList && dataList.size() > 0) {
			try {
				Dao<NewListInfo, Integer> dao = null;
				dao = DatabaseHelper.getHelper(getActivity()).getDao(
						NewListInfo.class);
				// 删除数据
				if (isdelect) {
					DeleteBuilder<NewListInfo, Integer> commentdeleteBuilder = dao
							.deleteBuilder();
					boolean isChildList = !TextUtils.isEmpty(newListid) && (newListid.equals("NEWS_CHILD_NOTOP_PLF") || newListid.equals("NEWS_CHILD_PLF"));
					// Child-list templates key rows by threeindexname with headStr, and all others
					// by indexname with the column name; for example, a "newslist" write for
					// column "News" deletes where indexname is "News" and isDataType is
					// "newslist".
					commentdeleteBuilder.where().eq(isChildList ? "threeindexname" : "indexname", isChildList ? headStr : columns.name)
							.and().eq("isDataType", isDataType);
					commentdeleteBuilder.delete();
				}
				// 插入数据
				NewListInfo mListInfo = new NewListInfo();
				// create() below goes through this DAO, so it must be set before the first insert.
				mListInfo.setDao(dao);// 必须很重要
				for (int i = 0; i < dataList.size(); i++) {
				}
				// One NewListInfo object is refilled and inserted once per item instead of
				// allocating a new one each time.
				for (int i = 0; i < dataList.size(); i++) {
					mListInfo.setId(dataList.get(i).id);
					if (!TextUtils.isEmpty(newListid) && newListid.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(newListid) && newListid.equals("NEWS_CHILD_PLF")) {
						mListInfo.setThreeindexname(headStr);
					} else {
						mListInfo.setIndexname(columns.name);
					}
					mListInfo.setSortNo(dataList.get(i).sortNo);
					mListInfo.setTitlename(dataList.get(i).titlename);
					mListInfo.setListViewType(dataList.get(i).listViewType);
					mListInfo.setTitle(dataList.get(i).title);
					mListInfo.setInfoSource(dataList.get(i).infoSource);
					mListInfo.setOnlineDate(dataList.get(i).onlineDate);
					mListInfo.setOnlineTime(dataList.get(i).onlineTime);
					mListInfo.setReplyCount(dataList.get(i).replyCount);
					mListInfo.setViewCount(dataList.get(i).viewCount);
					// 论坛每个对象都有type---我的发表 、我的收藏
					if (!TextUtils.isEmpty(channelType)
							&& channelType.equals("FORUM_PLF")) {
						// Forum rows store the requested list type instead of the item's own type,
						// so the shoot error fallback can filter on that type.
						mListInfo.setType(includeview);
					} else {
						mListInfo.setType(dataList.get(i).type);
					}
					mListInfo.setInfoLabel(dataList.get(i).infoLabel);
					mListInfo.setImages(dataList.get(i).images);
					mListInfo.setMultipleImgCount(dataList.get(i).multipleImgCount);
					mListInfo.setInformationId(dataList.get(i).informationId);
					mListInfo.setContentUrl(dataList.get(i).contentUrl);
					// The data type ("banner", "newslist" or empty for posts) is what the delete
					// step and the fallback queries filter on.
					mListInfo.setIsDataType(isDataType);
					mListInfo.setDetailViewType(dataList.get(i).detailViewType);

					// 论坛专用
					mListInfo.setSourceType(dataList.get(i).sourceType);
					mListInfo.setContent(dataList.get(i).content);
					mListInfo.setUserId(dataList.get(i).userId);
					mListInfo.setPriseCount(dataList.get(i).priseCount);
					mListInfo.setShootType(dataList.get(i).shootType);
					mListInfo.setCreateTime(dataList.get(i).createTime);
					mListInfo.setPlace(dataList.get(i).place);
					mListInfo.setUserImg(dataList.get(i).userImg);
					mListInfo.setNickname(dataList.get(i).nickname);
					mListInfo.setDescs(dataList.get(i).descs);
					mListInfo.setIsPraised(dataList.get(i).isPraised);
					mListInfo.setStatus(dataList.get(i).status);
					mListInfo.create();

				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	// Opens BottomLifeWebView with the address in the "qmt" extra, the same extra the media grid
	// uses.
	private void jumpWebview(String path) {
		Intent intent = new Intent(mContext, BottomLifeWebView.class);
		intent.putExtra("qmt", path);
		startActivity(intent);
	}

	// Handles the search box, both publish buttons and the INDEX_PLF shortcut row by view id.
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.lin_myplitics_search_editext:
			intent = new Intent(mContext, NewsSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ivwrite_shoot:
		case R.id.llclick_send_my_shoot:
			// Without a token the user logs in first with request code 1003, and onActivityResult
			// then opens the publish screen.
			if (TextUtils.isEmpty(token)) {
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
			} else {
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
			}
			break;
			case		R.id.llNetworkpolitics:
				// Switches the bottom menu to item 2 through the static MainActicityBottomMenu
				// instance.
				MainActicityBottomMenu.instance.setChioceItem(2);
				break;
			case		R.id.llMobilephonecalls://手机通话
				jumpWebview("http://h5.portal.example/life/toLife.html?appId=10&type=4");
				break;
			case		R.id.llRegister://挂号预约
				jumpWebview("http://static.portal.example/tl/yuyue/");
				break;
			case		R.id.llIllegalquery://违章查询
				jumpWebview("http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID");
				break;
		default:
			break;
		}
	}

	// Only RESULT_OK results are handled; cancelled screens change nothing.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			// Before the switch, any OK result that carries an intent resumes video at its
			// "position" extra, defaulting to 0, whatever the request code.
			if (null != intent) {
				VideoAdapter.setVideoPlay(intent.getIntExtra("position", 0));
			}
			switch (requestCode) {
            // After publishing, the user is re-read and the first page of the current shoot type
            // reloads, so the new post appears.
            case RELEASECODE:
                user = new UserDao(getActivity()).queryForId(1);
                try {
                    if (user.getSessionId() == null) {
                        sessionId = "";
                    } else {
                        sessionId = user.getSessionId();
                    }
                    if (user.getToken() == null) {
                        token = "";
                    } else {
                        token = user.getToken();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
                break;
            // Login succeeded, so the user agent is refreshed and the publish screen opens.
            case 1003:
                WebViewUtils.setUserAgentString(nomal_link_web, mContext);
                startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
                break;
            // Login requested from page script: the page's JavaScript callback is run and the user
            // agent refreshed.
            case JavascriptInterfaceUtils.LOGIN_BACK_KEY:
                new JavascriptInterfaceUtils(getActivity(), nomal_link_web).callBackJsFunction();
                WebViewUtils.setUserAgentString(nomal_link_web, mContext);
                break;
            default:
                break;
			}
		}
	}


	// Created on first use; when construction fails, for example with a null columnsInfo, the
	// exception is printed and null is returned.
	private NewsListAdapter getNewsListAdapter() {
		if (null == mNewsListAdapter) {
			try {
				mNewsListAdapter = new NewsListAdapter(getActivity(),
						mListArticleListInfo, columnsInfo.name,
						columnsInfo.id, columnsInfo.templetCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mNewsListAdapter;
	}

	// Builds a new adapter on every call, unlike the other getters.
	private ReadilyShootAdapter getReadilyShootAdapter() {
		mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(),
				mListReadilyShootData, mNewListFragement);
		return mReadilyShootAdapter;
	}

	// Created once. llhomeview is read at construction, so it must be set first, as onCreateView
	// does before choosing a branch.
	private VideoAdapter getAdapterVideo() {
		if (null == mAdapterVideo) {
			mAdapterVideo = new VideoAdapter(getActivity(), mListVideo,
					mListDefaultImg, mListArticleListInfo,llhomeview);
		}
		return mAdapterVideo;
	}

	// Created once over the left and right lists, which are only cleared and refilled afterwards.
	private NewsListAdapterTwoItem getNewsListAdapterTwoItem() {
		if (null == mNewsListAdapterTwoItem) {
			mNewsListAdapterTwoItem = new NewsListAdapterTwoItem(getActivity(),
					mListArticleListInfoleft, mListArticleListInforight,
					columnsInfo.name, columnsInfo.id);
		}
		return mNewsListAdapterTwoItem;
	}

	// 暂停视频播放并释放播放器
	private void pauseVideo() {
		// With no video adapter, nothing happens, including no player release.
		if (mAdapterVideo != null) {
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
	}
	// Configures the web view once. Later calls return the same view whatever view and id they are
	// given.
	@SuppressLint("NewApi") private WebView getWebview(View view, int webViewID) {
		if (null == nomal_link_web) {
			nomal_link_web = (WebView) view.findViewById(webViewID);
			settings = nomal_link_web.getSettings();
			nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			listener = new AudioManager.OnAudioFocusChangeListener() {
				public void onAudioFocusChange(int focusChange) {
				}
			};
			// 设置可以支持缩放
			settings.setSupportZoom(true);
			// 设置出现缩放工具
			settings.setBuiltInZoomControls(true);
			// 设置是否显示网页缩放比例组件
			settings.setDisplayZoomControls(false);
			settings.setDomStorageEnabled(true);
			// The cache limit is 9 × 1024 × 1024 = 9,437,184 bytes.
			settings.setAppCacheMaxSize(1024 * 1024 * 9L);// 设置缓冲大小，我设的是9M
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
			settings.setJavaScriptEnabled(true);
			nomal_link_web.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT); // 缓存模式
			nomal_link_web.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);
			// Page script can call JavascriptInterfaceUtils through the name AppJsObj.
			nomal_link_web.addJavascriptInterface(
					new JavascriptInterfaceUtils(null, getActivity(),
							nomal_link_web, null, null, null), "AppJsObj");
			// These settings exist only from API 21 and API 17 respectively, hence the version
			// checks.
			if (Build.VERSION.SDK_INT >= 21) {
				nomal_link_web.getSettings().setMixedContentMode(
						android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
			if (Build.VERSION.SDK_INT >= 17) {
				nomal_link_web.getSettings()
						.setMediaPlaybackRequiresUserGesture(false);
			}
            WebViewUtils.setUserAgentString(nomal_link_web, mContext);
			nomal_link_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Network images are blocked while a page loads and unblocked in
					// onPageFinished, so text appears before images.
					settings.setBlockNetworkImage(true);
					super.onPageStarted(view, url, favicon);
					showProgressDialog();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
											String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissProgressDialog();
					settings.setBlockNetworkImage(false);
					// A finished page whose address is a tel: URI opens the dialer.
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// tel: links go to the dialer; other links are first offered to
					// WebViewUtils.shouldOverrideSiteLoading and loaded in this view only when it
					// declines. Either way true is returned, so the default navigation never runs.
					super.shouldOverrideUrlLoading(view, url);
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						return true;
					} else if (!WebViewUtils.shouldOverrideSiteLoading(getActivity(), view, url)) {
						view.loadUrl(url);
					}
					return true;
				}
			});
		}
		return nomal_link_web;
	}

	/**
	 * 触摸webview时禁止列表拦截触摸事件，抬起时恢复
	 *
	 * @param listView
	 * @param web
	 */
	private void noSlidingListView(final XListView listView, WebView web) {
		// While the finger is down the list is asked not to intercept, so the web page scrolls;
		// lifting the finger allows interception again.
		web.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					listView.requestDisallowInterceptTouchEvent(false);
				} else {
					listView.requestDisallowInterceptTouchEvent(true);
				}
				// Returns false so the web view still handles the touch itself.
				return false;
			}
		});

	}

	/**
	 * 获取图片
	 *
	 * @param iv
	 * @param uri
	 */
	private void getImageFromNet(ImageView iv, String uri) {
		// Without an image address the view is hidden instead of showing an old image.
		if (!TextUtils.isEmpty(uri)) {
			iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(uri, iv);
		} else {
			iv.setVisibility(View.GONE);
		}
	}

    /**
     * 新闻article里的新闻列表
     * 按父栏目code加载三级栏目，并按第一个栏目的模板设置列表
     */
    private void addThreeView(String mColumnsCode) {
        // Builds the sub-column tab strip into viewVideoHead, binds the adapter for the first tab
        // and loads it, and adds a scroll listener that stops playback. Each tab tap swaps
        // adapters, clears the lists and requests that tab.
        mListThreeImageView = new ArrayList<>();
        try {
            //通过模板获取三级栏目
            mListColumnsVideoThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", mColumnsCode).query();
            //三级栏目的viewLine
            mListViewVideoLine = new ArrayList<>();

            // The header and the tab row come from the video variants of the layouts used by
            // NEWS_CHILD_PLF.
            viewVideoHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure_video, null);
            viewItemVideoLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout_video, null);
            //栏目顶部的活动
            hs_activity_itemVideo = viewVideoHead.findViewById(R.id.hs_activity_item);
            viewheaddivisionVideo = viewVideoHead.findViewById(R.id.viewheaddivision);
            ll_activity_itemVideo = viewItemVideoLayout.findViewById(R.id.ll_activity_item);
            ll_item_viewVideo = viewVideoHead.findViewById(R.id.ll_item_view);
            ll_item_viewVideo.setVisibility(View.GONE);
            hs_activity_itemVideo.setVisibility(View.VISIBLE);
            viewheaddivisionVideo.setVisibility(View.VISIBLE);
            hs_activity_itemVideo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (myViewPagerScrollble == null) return false; // no pager outside F1/F2
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//开始滑动
                        myViewPagerScrollble.setScanScroll(false);
                    } else if (MotionEvent.ACTION_MOVE == event.getAction()) {//正在滑动
                        myViewPagerScrollble.setScanScroll(false);
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        myViewPagerScrollble.setScanScroll(true);
                    }
                    return false;
                }
            });
            //如果大于0个三级栏目就显示
            /**
                 * 三级栏目
                 */
            if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
                // Each sub-column gets a tab whose icon view is kept in mListThreeImageView and
                // whose underline is kept in mListViewVideoLine, both in column order.
                for (int index = 0; index < mListColumnsVideoThress.size(); index++) {
                    View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_video, null);
                    TextView tvactivity = avtivity_item.findViewById(R.id.tvactivity);
                   ImageView  ivThreePiC = avtivity_item.findViewById(R.id.ivThreePiC);
                    mListThreeImageView.add(ivThreePiC);
                    final View viewindexline = avtivity_item.findViewById(R.id.viewindexlinevideo);
                    //设置栏目名称
                    tvactivity.setText(mListColumnsVideoThress.get(index).name);
                    //栏目栏目view添加到list
                    mListViewVideoLine.add(viewindexline);
                    //默认选中第一个TAB
                    if (index == 0) {
                        // Selected tabs show imageUrl with "3.png" appended and a red label;
                        // unselected ones show "30.png" and a grey label.
                        getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(index).imageUrl + "3.png");

                        if (avtivity_item != null && viewindexline != null) {
                            avtivity_item.setSelected(true);
                            tvactivity.setTextColor(getResources().getColor(R.color.zhuanti_lable));
                            tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_red_ffe4e4));
                        }
                    } else {
                        getImageFromNet(ivThreePiC, mListColumnsVideoThress.get(index).imageUrl + "30.png");

                        tvactivity.setTextColor(getResources().getColor(R.color.all_c6));
                        tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_gray_f7));
                    }
                    avtivity_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //链接网页显示时先隐藏
                            if (nomal_link_web != null && nomal_link_web.isShown()) {
                                // A web view shown by an earlier link tab is hidden before
                                // switching to another tab.
                                nomal_link_web.setVisibility(View.GONE);
                            }
                            // Playback is stopped before the adapter changes under it.
                            pauseVideo();

                            if (ll_activity_itemVideo != null && ll_activity_itemVideo.getChildCount() > 0) {
                                // Tabs are matched by identity; the size check keeps
                                // mListColumnsVideoThress.get(i) in range for every child.
                                if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() >= ll_activity_itemVideo.getChildCount()) {
                                    String mThreeColumnsType = "";
                                    for (int i = 0; i < ll_activity_itemVideo.getChildCount(); i++) {
                                        TextView tvactivity = (TextView) ll_activity_itemVideo.getChildAt(i).findViewById(R.id.tvactivity);
                                        if (ll_activity_itemVideo.getChildAt(i).equals(avtivity_item)) {
                                            if (mListThreeImageView != null&&mListThreeImageView.size()>i) {
                                                getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "3.png");
                                            }
                                            tvactivity.setTextColor(getResources().getColor(R.color.zhuanti_lable));
                                            tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_red_ffe4e4));

                                            /**
                                             * 三级栏目srcollview
                                             * 按点击栏目的模板切换列表
                                             */
                                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NOMAR")) {//普通新闻
                                                // Each template clears the lists that its adapter
                                                // reads before the request, so old rows of another
                                                // tab do not show while loading.
                                                mBaseAdapter = getNewsListAdapter();
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                mThreeColumnsType = "NEWS_NOMAR";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")) {//视频新闻
                                                if (mAdapterVideo == null) {
                                                    mAdapterVideo = getAdapterVideo();
                                                }
                                                mBaseAdapter = mAdapterVideo;
                                                xlvinformationitem.setAdapter(mAdapterVideo);
                                                mListArticleListInfo.clear();
                                                mListVideo.clear();
                                                mListDefaultImg.clear();
                                                mAdapterVideo.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_VIDEO_PLF";
                                                mThreeColumnsType = "NEWS_VIDEO_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_TWO_LINE_PLF")) {//左右两端的相关设置
                                                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                                                mBaseAdapter = mNewsListAdapterTwoItem;
                                                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                                                mListArticleListInfoleft.clear();
                                                mListArticleListInforight.clear();
                                                mNewsListAdapterTwoItem.notifyDataSetChanged();

                                                mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
                                                mThreeColumnsType = "NEWS_TWO_LINE_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                                                // mColumnsVideoThressType is set to "NEWS_NOMAR"
                                                // while the request type is "NEWS_NORMAL_NOTOP_PLF",
                                                // so the rows are appended to the plain list.
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, columnsInfo.name, columnsInfo.id, "NEWS_NORMAL_NOTOP_PLF");
                                                mBaseAdapter = mNewsListAdapter;
                                                xlvinformationitem.setAdapter(mNewsListAdapter);

                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                mThreeColumnsType = "NEWS_NORMAL_NOTOP_PLF";
                                            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {//链接栏目
                                                // Link tab: the outer pager stops swiping, the web
                                                // view loads the column URL, pulls are turned off
                                                // and no adapter is bound; no news request is made.
                                                F1_firstf.instance.
                                                        mViewPager.setScanScroll(false);
                                                nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                                                nomal_link_web.setVisibility(View.VISIBLE);
                                                xlvinformationitem.setPullLoadEnable(false);
                                                xlvinformationitem.setPullRefreshEnable(false);
                                                noSlidingListView(xlvinformationitem, nomal_link_web);
                                                nomal_link_web.loadUrl(mListColumnsVideoThress.get(i).getColumnsUrl());
                                                xlvinformationitem.setAdapter(null);
                                            } else {//普通新闻
                                                mBaseAdapter = getNewsListAdapter();
                                                xlvinformationitem.setAdapter(mNewsListAdapter);
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                mColumnsVideoThressType = "NEWS_NOMAR";
                                                mThreeColumnsType = "NEWS_NOMAR";
                                            }
                                            // Every non-link tab with a template loads its first
                                            // page; a tab with an empty template only changes the
                                            // adapter.
                                            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && !mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")) {
                                                mListArticleListInfo.clear();
                                                mNewsListAdapter.notifyDataSetChanged();
                                                getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(i).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(i).name, mThreeColumnsType);
                                            }
                                            // Recorded last, so refresh, load-more and
                                            // setUserVisibleHint use this tab from now on.
                                            videoThreeIndex = i;
                                        } else {
                                            if (mListThreeImageView != null&&mListThreeImageView.size()>i) {
                                                getImageFromNet(mListThreeImageView.get(i), mListColumnsVideoThress.get(i).imageUrl + "30.png");
                                            }
                                            tvactivity.setTextColor(getResources().getColor(R.color.all_c6));
                                            tvactivity.setBackground(getResources().getDrawable(R.drawable.bg_yuanjiao_gray_f7));
                                        }
                                    }
                                }
                            }
                        }
                    });
                    ll_activity_itemVideo.addView(avtivity_item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The scroll view accepts a single child, so any existing one is removed first.
            hs_activity_itemVideo.removeAllViews();
            hs_activity_itemVideo.addView(ll_activity_itemVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        xlvinformationitem.setOnKeyListener(backlistener);
        // Added after any header already added, so on NEWS_CHILD_NOTOP_PLF pages the tabs sit
        // below the search header.
        xlvinformationitem.addHeaderView(viewVideoHead);
        //如果有三级栏目，按第一个栏目判断栏目类型
        if (mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0) {
            // The first tab's template picks the starting adapter the same way a tap does, and a
            // NOMAL_LINK first tab shows its web page instead of a list.
            if (nomal_link_web != null && nomal_link_web.isShown()) {
                nomal_link_web.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NOMAR")) {
                mBaseAdapter = getNewsListAdapter();
                xlvinformationitem.setAdapter(mNewsListAdapter);
                mColumnsVideoThressType = "NEWS_NOMAR";
            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")) {//视频新闻
                mAdapterVideo = getAdapterVideo();
                mBaseAdapter = mAdapterVideo;
                xlvinformationitem.setAdapter(mAdapterVideo);
                mColumnsVideoThressType = "NEWS_VIDEO_PLF";
            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_TWO_LINE_PLF")) {//左右两端的相关设置
                mNewsListAdapterTwoItem = getNewsListAdapterTwoItem();
                mBaseAdapter = mNewsListAdapterTwoItem;
                xlvinformationitem.setAdapter(mNewsListAdapterTwoItem);
                mColumnsVideoThressType = "NEWS_TWO_LINE_PLF";
            } else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NOMAL_LINK")) {//链接栏目
                F1_firstf.instance.mViewPager.setScanScroll(false);
                nomal_link_web = getWebview(viewVideoHead, R.id.nomal_link_web);
                nomal_link_web.setVisibility(View.VISIBLE);
                nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
                noSlidingListView(xlvinformationitem, nomal_link_web);
                xlvinformationitem.setAdapter(null);
            } else {//普通新闻
                mBaseAdapter = getNewsListAdapter();
                xlvinformationitem.setAdapter(mNewsListAdapter);
                mColumnsVideoThressType = "NEWS_NOMAR";
            }
            // The first tab always loads with isLoadMore false, using the type just chosen.
            getNewsList(Configs.appId, sessionId, token, "true", mListColumnsVideoThress.get(0).id, "", "", 0, false, true, "", "", "", mListColumnsVideoThress.get(0).name, mColumnsVideoThressType);
        }
        //初始化滚动条变化监听器
        xlvinformationitem.setOnScrollListener(new AbsListView.OnScrollListener() {

            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            //滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Offsets by two because this page has two headers. With first visible 6 the lower
                // bound is 4, so a video playing at index 3 is stopped and the player released.
                if (mAdapterVideo != null) {
                    if ((mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 2 || mAdapterVideo.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 2) && mAdapterVideo.getisPlaying()) {
                        mAdapterVideo.setindexPostion(-1);
                        mAdapterVideo.setisPlaying(false);
                        mAdapterVideo.notifyDataSetChanged();
                        MediaHelp.release();
                    }
                }
            }
        });
    }

    // Handles the banner-only request. isAdd is the request's load-more flag.
    private class CallBackNewsBannerList extends MainCallBack {
        private boolean isAdd;
        private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

        public CallBackNewsBannerList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo c) {
            this.isAdd = isAdd;
            this.columnsInfo = c;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // On failure, the banner is rebuilt from cached rows whose indexname is the column
            // name and whose isDataType is "banner"; a first page clears bannerDataList first.
            try {
                if (!isAdd) {
                    bannerDataList.clear();
                }
                mNewListInfo.clear();
                List<NewListItemDataClass.NewListInfo> listInfo = DatabaseHelper
                        .getHelper(getActivity())
                        .getDao(NewListItemDataClass.NewListInfo.class)
                        .queryBuilder().where()
                        .eq("indexname", columnsInfo.name).query();
                if (listInfo.size() > 0) {
                    for (int i = 0; i < listInfo.size(); i++) {
                        if (!TextUtils.isEmpty(listInfo.get(i)
                                .getListViewType())
                                && listInfo.get(i).getIsDataType()
                                .equals("banner")) {
                            mNewListInfo.add(listInfo.get(i));
                        }
                    }
                }
                // With no cached banner rows, dealNewsBanner leaves the banner as it is.
                dealNewsBanner(mNewListInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinished() {
            // Runs after both success and error, closing the pulls and the dialog.
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;
        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            // The banner is shown and then cached. On a first page, earlier banner rows under the
            // same column name are deleted first.
            dealNewsBanner(nlidc.data.carousels);
            //把麻痹的请求的来的数据存到数据库中
            writeDatabase("banner", "", nlidc.data.carousels, columnsInfo,
                    columnsInfo.name, columnsInfo.templetCode, "", !isAdd);
        }
    }

    // Handles one news request. Its fields repeat the request's load-more flag, template, carousel
    // flag and column name for use in the response.
    private class CallBackNewsList extends MainCallBack {
        private boolean isAdd;
        private String isCarousel;
        private String columnName;
        private String templetCode;

        public CallBackNewsList(boolean isAdd, String templetCode,
                                String isCarousel, String columnName) {
            this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = isCarousel;
            this.columnName = columnName;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // A first page resets the cache cursor to 0. Each failure then reads up to 10 cached
            // rows with index above the cursor, keyed by threeindexname for child templates or by
            // indexname otherwise.
            try {
                if (!isAdd) {
                    queryCurrentId = 0;
                }

                List<NewListItemDataClass.NewListInfo> listInfo = null;
                if ((!TextUtils.isEmpty(templetCode))
                        && templetCode.equals("NEWS_CHILD_NOTOP_PLF")
                        || ((!TextUtils.isEmpty(templetCode)) && templetCode
                        .equals("NEWS_CHILD_PLF"))) {
                    listInfo = DatabaseHelper.getHelper(mContext)
                            .getDao(NewListItemDataClass.NewListInfo.class)
                            .queryBuilder().limit(10L).where()
                            .gt("index", queryCurrentId).and()
                            .eq("threeindexname", columnName).query();
                } else {
                    listInfo = DatabaseHelper.getHelper(mContext)
                            .getDao(NewListItemDataClass.NewListInfo.class)
                            .queryBuilder().limit(10L).where()
                            .gt("index", queryCurrentId).and()
                            .eq("indexname", columnName).query();
                }

                mNewListInfoData.clear();
                mNewListInfo.clear();

                // Cached banner rows are kept apart from news rows, and only the news rows reach
                // the list.
                if (listInfo.size() > 0) {
                    for (int i = 0; i < listInfo.size(); i++) {
                        if (!TextUtils.isEmpty(listInfo.get(i)
                                .getListViewType())
                                && listInfo.get(i).getIsDataType()
                                .equals("banner")) {
                            mNewListInfo.add(listInfo.get(i));
                        } else {
                            mNewListInfoData.add(listInfo.get(i));
                        }
                    }

                    // The cursor moves to the index of the last news row read. If that row has
                    // index 57, the next failed load-more asks for rows above 57.
                    if (mNewListInfoData.size() > 0) {
                        queryCurrentId = mNewListInfoData.get(
                                mNewListInfoData.size() - 1).getIndex();
                    }
                }

                // Passing null carousels leaves the banner unchanged when showing cached rows.
                dealNewsListData(mNewListInfoData, null, isAdd, templetCode, isCarousel, columnName);
            } catch (SQLException e) {

                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {

            // Closing the pulls, the dialog and the refresh flag here covers both success and
            // error.
            BaseTools.getInstance().openPullLoadAndRefresh(
                    xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
            isRefresh = false;

        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null) {
                if (nlidc.data.carousels != null) {
                    // Banners are shown and cached only on a first page; load-more never touches
                    // the banner.
                    if (!isAdd) {
                        //非加载更多的时候
                        //处理轮播图Data
                        dealNewsBanner(nlidc.data.carousels);
                        //把麻痹的请求的来的数据存到数据库中
                        writeDatabase("banner", "", nlidc.data.carousels,
                                columnsInfo, columnsInfo.name,
                                columnsInfo.templetCode, "", !isAdd);
                    }
                }
                // Non-empty news is shown and then cached under this callback's column name and
                // template, replacing the cached first page when this is not a load-more.
                if (nlidc.data.news != null) {
                    if (nlidc.data.news.size() > 0) {
                        //处理文章列表Data
                        dealNewsListData(nlidc.data.news, nlidc.data.carousels, isAdd, templetCode, isCarousel, columnName);
                        //把麻痹的请求的来的数据存到数据库中
                        writeDatabase("newslist", "", nlidc.data.news,
                                columnsInfo, columnName, templetCode, "", !isAdd);
                    } else {
                        // An empty load-more only shows a toast; an empty first page clears the
                        // lists of the matching template so no old rows stay on screen.
                        if (isAdd) {
                            showToast("没有更多数据");
                        } else {
                            if (nlidc.data.news.size() == 0) {
                                if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode.equals("NEWS_VIDEO_PLF")) {
                                    mListArticleListInfo.clear();
                                    mListVideo.clear();
                                    mListDefaultImg.clear();
                                    mAdapterVideo.notifyDataSetChanged();
                                } else if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode.equals("NEWS_TWO_LINE_PLF")) {
                                    mListArticleListInfoleft.clear();
                                    mListArticleListInforight.clear();
                                    mNewsListAdapterTwoItem
                                            .notifyDataSetChanged();
                                } else if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode
                                        .equals("NEWS_CHILD_NOTOP_PLF")) {
                                    // In both inner branches the outcome depends only on whether
                                    // mColumnsVideoThressType is "NEWS_NOMAR": then the plain list
                                    // is cleared, and otherwise the video lists are cleared.
                                    if (TextUtils.isEmpty(mColumnsVideoThressType)) {// 没有三生二的标识
                                        if ((!TextUtils
                                                .isEmpty(mColumnsVideoThressType))
                                                && mColumnsVideoThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    } else {
                                        if ((!TextUtils
                                                .isEmpty(mColumnsVideoThressType))
                                                && mColumnsVideoThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    }
                                } else if ((!TextUtils.isEmpty(templetCode))
                                        && templetCode.equals("NEWS_CHILD_PLF")) {
                                    // Same choice as above, made with mColumnsMoreThressType.
                                    if (TextUtils.isEmpty(mColumnsMoreThressType)) {// 没有三生二的标识
                                        if ((!TextUtils
                                                .isEmpty(mColumnsMoreThressType))
                                                && mColumnsMoreThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    } else {
                                        if ((!TextUtils
                                                .isEmpty(mColumnsMoreThressType))
                                                && mColumnsMoreThressType
                                                .equals("NEWS_NOMAR")) {// 普通
                                            mListArticleListInfo.clear();
                                            mNewsListAdapter
                                                    .notifyDataSetChanged();
                                        } else {
                                            mListArticleListInfo.clear();
                                            mListVideo.clear();
                                            mListDefaultImg.clear();
                                            mAdapterVideo.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // Plain pages clear their list only when they have no
                                    // sub-column tabs.
                                    if (mListColumnsVideoTemp == null
                                            || mListColumnsVideoTemp.size() <= 0) {
                                        mListArticleListInfo.clear();
                                        mNewsListAdapter
                                                .notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This write runs on a first-page load whenever data is present. It uses this
            // callback's column name and templet code.
            if (nlidc.data != null && !isAdd) {
                // A null or empty carousel list makes writeDatabase return without writing.
                // Otherwise, with isdelect true, banner rows under the same key are deleted before
                // inserting.
                writeDatabase("banner", "", nlidc.data.carousels,
                        columnsInfo, columnName,
                        templetCode, "", !isAdd);
            }
        }

        @Override
        public void onStarted() {
            // The dialog appears only on an empty list, so refreshes over visible rows stay quiet.
            // For two-column pages it is the left column that counts, because the plain list stays
            // empty there.
            if (mListArticleListInfo != null
                    && mListArticleListInfo.size() == 0) {
                showProgressDialog();
            } else if ((!TextUtils.isEmpty(templetCode))
                    && templetCode.equals("NEWS_TWO_LINE_PLF")) {
                if (mListArticleListInfoleft.size() == 0) {
                    showProgressDialog();
                }
            }
        }
    }


    // Handles one shoot request. type is the list type requested, and mClickShoot is the optional
    // button locked while the request runs.
    private class CallBackShootInfoList extends MainCallBack {
        private boolean isAdd;
        private String type;
        private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
        private TextView mClickShoot;

        public CallBackShootInfoList(boolean isAdd, GetColumnRequestDataClass.ColumnsInfo columnsInfo,
                                     String type, TextView mClickShoot) {
            this.isAdd = isAdd;
            this.columnsInfo = columnsInfo;
            this.type = type;
            this.mClickShoot = mClickShoot;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // On failure, a first page empties the list and resets the cursor, then reads up to 10
            // cached posts above the cursor for this column and type. It shares queryCurrentId
            // with the news callback.
            try {
                if (!isAdd) {
                    mListReadilyShootData.clear();
                    queryCurrentId = 0;
                }
                List<NewListItemDataClass.NewListInfo> listInfo = DatabaseHelper
                        .getHelper(mContext)
                        .getDao(NewListItemDataClass.NewListInfo.class)
                        .queryBuilder().limit(10L).where()
                        .gt("index", queryCurrentId).and()
                        .eq("indexname", columnsInfo.name).and()
                        .eq("type", type).query();

                ArrayList<NewListItemDataClass.NewListInfo> mListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
                // With no cached posts nothing is passed on, so after a first-page failure the
                // list stays empty.
                if (listInfo != null && listInfo.size() > 0) {
                    mListInfo.addAll(listInfo);
                    if (mListInfo.size() > 0) {
                        queryCurrentId = mListInfo.get(mListInfo.size() - 1)
                                .getIndex();
                    }
                    dealShootInfoData(mListInfo, isAdd, columnsInfo.name, type, Configs.NOTE_MSG);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinished() {
            // Unlocks the button that onStarted locked.
            if (mClickShoot != null) {
                mClickShoot.setClickable(true);
            }
            // The header is removed first, so the addHeaderView below never adds a second copy.
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null && mListReadilyShootData.size() > 0) {
                xlvinformationitem.removeHeaderView(viewNoMyShootView);
            } else {
                // Only the type "2" list shows the empty-state header when it has no posts.
                if (!TextUtils.isEmpty(type) && type.equals("2")) {
                    xlvinformationitem.addHeaderView(viewNoMyShootView);
                } else {
                    xlvinformationitem.removeHeaderView(viewNoMyShootView);
                }

            }

            BaseTools.getInstance().openPullLoadAndRefresh(
                    xlvinformationitem);
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            // Removed before the posts are handled, since the list may now have rows.
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null) {
                // Non-empty data is shown and cached, with the requested type stored on each row.
                if (nlidc.data.dataList != null && nlidc.data.dataList.size() > 0) {
                    //处理数据
                    dealShootInfoData(nlidc.data.dataList, isAdd, columnsInfo.name, type, nlidc.msg);
                    writeDatabase("", columnsInfo.templetCode, nlidc.data.dataList,
                            columnsInfo, columnsInfo.name,
                            columnsInfo.templetCode, type, !isAdd);
                } else {
                    if (isAdd) {
                        showToast("没有更多数据");
                    }
                }
            }
        }

        @Override
        public void onStarted() {

            // Locks the button so a second tap cannot start another request for the same list.
            if (mClickShoot != null) {
                mClickShoot.setClickable(false);
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null
                    && mListReadilyShootData.size() == 0) {
                showProgressDialog();
            }
        }
    }

    // Requests the media grid with only the appId; CallBackAllMedia fills mArrayListAllMedia.
    private void getAllMedia() {
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "getAllMedia.html");
        params.addBodyParameter("appId", Configs.appId);
        RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestParams, new CallBackAllMedia());
    }


    // A response code of "0" replaces the grid data. Any other code shows the server message, or a
    // fixed text when there is none, and the grid is redrawn either way.
    private class CallBackAllMedia extends MainCallBack {

        @Override
        public void onMySuccess(String result) {
            AllMediaDataClass amdc = new AllMediaDataClass();
            amdc.getDataClassFromStr(result);

            if ( ! TextUtils.isEmpty(amdc.code) && amdc.code.equals("0")) {
                mArrayListAllMedia.clear();
                mArrayListAllMedia.addAll(amdc.data.dataList);
            } else {
                if ( ! TextUtils.isEmpty(amdc.msg)) {
                    showToast(amdc.msg);
                } else {
                    showToast("没有更多数据");
                }

            }
            mCommonAdapterAllMedia.notifyDataSetChanged();
        }

    }

    // 始终按 40dp 换算
    public int pixelsFromDP(int dp) {
        // The argument is not used in the result: density 2.75 gives 110.5 + 0.5 = 111 after
        // truncation, and density 2 gives 80.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int)(dm.density * 40.0f + 0.5f);
    }
    // Sets up the carousel with the default 7:3 image, the custom banner layout and bannerDataList
    // as its data, then starts auto-scroll. A tap converts the banner entity to NewListInfo and
    // opens it in the X5 web view.
    private void initBannerView(XHLAdView xHLAdView) {
        xHLAdView.setAdParams(this, new XHLAdView.AdParams().setAdType(0).setSnapHelperType(0));
        (mBannerAdapter = new XHLAdAdapter(R.drawable.icon_default7x3, new XHLAdAdapter.CustomLayout()
                .setCustomLayoutId(R.layout.local_fragement_banner)
                .setOnBindViewListener((baseHolder, dataObj) -> {

                    // Splits a long title over two lines; see setTitleValueByIndex.
                    setTitleValueByIndex(baseHolder.getView(R.id.title_tv), baseHolder.getView(R.id.title_tv2), dataObj.getTitle());

                    //前景图
                    ImageView imageView = baseHolder.getView(R.id.ivBannerImage);

                    //设置图片
                    String picUrl = dataObj.getImages() != null && dataObj.getImages().contains(",") ? dataObj.getImages().split(",")[0] : dataObj.getImages() != null ? dataObj.getImages() : "";
                    // Only the first of several comma-separated images is used: "a.jpg,b.jpg"
                    // loads "a.jpg", and a null value loads "".
                    GlideUtils.loadImage(mContext,
                            picUrl, imageView, R.drawable.icon_default7x3);
                    // Returning true tells the adapter this binder handled the item.
                    return true;
                }), bannerDataList))
                .setOnItemClickListener((adapter, view, index) -> {

                    NewsEntity item = adapter.getItem(index);
                    // Converts between the two types by a Gson round trip, so only fields with
                    // matching names carry over.
                    NewListItemDataClass.NewListInfo goToX5WebViewInfo = GsonUtils.fromJson(GsonUtils.toJson(item), NewListItemDataClass.NewListInfo.class);

                    IntentManager.intentToX5WebView(mContext, IntentManager.nothideTopAndBottom(item.getTitle()), goToX5WebViewInfo);
                });
        xHLAdView.setAdapter(mBannerAdapter);
        // Scrolling starts at once, before any data arrives; setNewData later replaces the items.
        xHLAdView.startAutoScroll();
    }

    // 标题被省略时，把省略的部分移到第二行显示
    private void setTitleValueByIndex(TextView title_tv,TextView title_tv2, String title) {
        // Shows the full title on the first line and, after layout, moves the cut-off tail to the
        // second line. A null or empty title leaves both lines blank.
        title_tv.setText("");
        title_tv2.setText("");
        if (title != null && !TextUtils.isEmpty(title)){
            title_tv.setText(title);
        } else {
            title_tv.setText("");
            title_tv2.setText("");
        }

        // The line layout exists only after the view has been laid out, so the check runs in a
        // posted task.
        title_tv.post(new Runnable() {
            @Override
            public void run() {
                if (title_tv != null && title_tv.getLayout() != null) {
                    // For example, a 30-character title whose last line hides 8 characters becomes
                    // 22 characters on the first line and the last 8 on the second.
                    int ellipsisCount = title_tv.getLayout().getEllipsisCount(
                            title_tv.getLineCount() - 1);
                    if (ellipsisCount != 0) {
                        if (title.length() >= ellipsisCount){
                            String newTxt = title.substring(0, title.length() - ellipsisCount);
                            title_tv.setText(newTxt);
                            String newTxt2 = title.substring(title.length() - ellipsisCount);
                            title_tv2.setText(newTxt2);
                        }
                    }
                }
            }

        });

    }

    // Rebuilds the banner data in place through a Gson round trip into NewsEntity and hands the
    // same list to the adapter.
    private void setBannerData(List<NewListItemDataClass.NewListInfo> data) {
        bannerDataList.clear();
        for (NewListItemDataClass.NewListInfo objects : data
        ) {
            NewsEntity newsEntity = GsonUtils.fromJson(GsonUtils.toJson(objects), NewsEntity.class);
            bannerDataList.add(newsEntity);
        }
        if (mBannerAdapter != null) {
            mBannerAdapter.setNewData(bannerDataList);
        }
    }

}
