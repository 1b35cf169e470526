package com.yk.banan.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.basecomponet.customview.banner.adapter.XHLAdAdapter;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.NewspaperActvity;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.fourpage.F4_fourf;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.activity.webview.BottomLifeWebView;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.ReadilyShootAdapter;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.AllMediaDataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.util.WebViewUtils;
import com.yk.banan.view.MyViewPagerScrollble;
import com.yk.banan.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表碎片
 */
public class NewListFragement extends BaseFragement implements View.OnClickListener,
		Serializable {

	/**
	 * Holds the icon and the label for one all-media list row.
	 */
	public static class ViewHolderAllMedia {
		ImageView ivAllMedioIcon;
		TextView tvAllMedioText;
	}

	private static final long serialVersionUID = 1L;
	/**
	 * Static reference meant for access from other classes.
	 */
	public static NewListFragement instance = null;//开放给外部类
	public VideoAdapter mAdapterVideo;
	private View view;
	private RelativeLayout mRlTopSearch;//顶部头条搜索区域
	private TextView mTvTopSearch;//搜索框
	private Context context;
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	private NewListFragement mNewListFragement;
	private int screenWidth;
	private LinearLayout llclick_send_my_shoot;
	private String sessionId = "";
	public static final int RELEASECODE = 1000;
	private String token = "";
	private WebView nomal_link_web;
	private WebSettings settings;
	private int indexChilderSliderWebview = 0;
	private MyViewPagerScrollble myViewPagerScrollble;
	private boolean isFirstIn = true;
	private NewsListAdapter mNewsListAdapter;
	private View viewHead = null;
	private View viewVideoHead =null;
	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
	private BaseAdapter mBaseAdapter;
	private View viewItemLayout = null;
	private View viewItemVideoLayout =null;
	private XListView xlvinformationitem;
	private List<View> mListViewLine;//头标下面的分隔线
	private List<View> mListViewVideoLine;
	private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListItemDataClass.NewListInfo>();
	private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
	private ArrayList<VideoBean> mListVideo;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private int videoThreeIndex = 0;
	private int videoMoreThreeIndex = 0;
	private int selectorActivity = 0;
	private String shootType = "1";
	private int queryCurrentId = 0;
	private boolean isRefresh = false;
	List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoTemp = null;
	private List<NewsEntity> bannerDataList = new ArrayList<NewsEntity>();
	private XHLAdAdapter mBannerAdapter;
	private UserClass user;
	private LinearLayout ll_activity_item,ll_activity_itemVideo;
	private HorizontalScrollView hs_activity_item,hs_activity_itemVideo;
	private View viewheaddivision,viewheaddivisionVideo;
	private AudioManager.OnAudioFocusChangeListener listener;
	private ReadilyShootAdapter mReadilyShootAdapter;
	private List<String> mListDefaultImg;
	
	private int startX;
	private int startY;
	private int dx;
	private int dy;
	private ArrayList<ImageView> mListThreeImageView;
	private ImageView ivwrite_shoot;
	private String typeForumPlf;//论坛方式
	private BaseTools.GetSessionRequestNetInterFace mInterface;
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;//随手拍数据
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;//全媒体数据
	private CommonAdapter mCommonAdapterAllMedia;//全媒体专用
	public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
	private LinearLayout ll_item_view;
	private LinearLayout ll_item_viewVideo;
	private String mColumnsMoreThressType;
	private String mColumnsVideoThressType;
	private LinearLayout llIndexPlx;
	private LinearLayout llhomeview;
	private View viewNoMyShootView;

	// 返回键关闭举报弹窗，音量键记录弹窗状态
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (mReadilyShootAdapter != null && mReadilyShootAdapter.mPopuwindowReport != null
						&& mReadilyShootAdapter.mPopuwindowReport.isShowing()) {
					mReadilyShootAdapter.clostPopWin();
					SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
			}
			// Returning false lets the key event continue to default handling, so volume and back
			// still act normally.
			return false;
		}
	};

	// 全媒体列表项：图标、名称及点击跳转
	private CommonAdapter.HandleCallBack mHandleCallBackAllMedia = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(final int position, View convertView, ViewGroup parent, Object holder, Object item) {
			// This cast relies on the adapter creating ViewHolderAllMedia holders for this
			// callback.
			final ViewHolderAllMedia mHolder = (ViewHolderAllMedia) holder;
			mHolder.tvAllMedioText.setText(mArrayListAllMedia.get(position).name);
			if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).minImageUrl)) {
				ImageLoader.getInstance().displayImage(mArrayListAllMedia.get(position).minImageUrl,
						mHolder.ivAllMedioIcon, new ImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
						// If the icon fails to load, a bundled drawable is shown instead, the same
						// one used when no URL is given.
						ImageLoader.getInstance().displayImage("drawable://2131231700", mHolder.ivAllMedioIcon);
					}

					@Override
					public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
						// The loaded bitmap is set on the holder's view, so a recycled row gets
						// the image from this call.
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
			// The listener is set again on every bind, so a recycled row always captures its
			// current position.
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
						int menuIndex = 0;
						if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)) {
							try {
								// The index is shifted by one before it selects a bottom menu
								// item, so "0" gives menu 1 and "2" gives menu 3. If parsing
								// throws, menuIndex stays 0 and no menu item is selected.
								menuIndex = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex) + 1;
								if (MainActicityBottomMenu.instance != null) {
									MainActicityBottomMenu.instance.setChioceItem(menuIndex);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).type)
								&& !TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)) {
							try {
								String columnsId = mArrayListAllMedia.get(position).columnsId;
								// The column id is stored before any jump. It is cleared only
								// after a direct jump for menu 1 or 3; for any other menu index
								// the stored value stays in place.
								SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, columnsId);
								if (menuIndex == 3) {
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
	
	public NewListFragement() {
	}

	/**
	 * The screen width and the controls are set up here from the given context. initControl is
	 * called again on every resume.
	 */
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
		// The retained fragment keeps its fields across configuration changes, including the
		// values passed to the non-default constructor.
		setRetainInstance(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//视频栏目：根据暂停标记暂停或继续播放视频
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)&&
				(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")||columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))) {
			// Either flag keeps video paused. The screen-off flag is cleared here, so it affects
			// only the first resume after it was set.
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
		
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");
		// initControl runs on every resume, not only the first, using the context from the
		// constructor.
		initControl(context);
		
			// 从评论界面返回。刷新ListView
		if (mBaseAdapter != null) {
			if ((Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount",
					false) && mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
				// The row index comes from preferences. -1 means none, and the index must be below
				// the list size, so a stale index from a shorter list is ignored.
				if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount","").toString())
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)!=-1
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)<mListArticleListInfoTemp.size()){
					mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1))
								.setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount","").toString());
				}
				if(!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess","").toString())
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)!=-1
						&& (Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1)<mListArticleListInfoTemp.size()){
					// The praise state and praise count are applied together to the same row, and
					// only when a praise result was recorded.
					mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1))
							.setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess","0").toString());
					mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex",-1))
								.setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount","0").toString());
				}
			}
			// These keys are reset on every resume where an adapter exists, whether or not they
			// were applied. Values from one return are therefore never applied again on a later
			// resume.
			SPreferencesmyy.setData(mContext, "isPraisedCount","0");
			SPreferencesmyy.setData(mContext, "isPraisedSuccess","");
			SPreferencesmyy.setData(mContext, "ischangereplycount", false);
			SPreferencesmyy.setData(mContext, "listdatatypecount","");
			SPreferencesmyy.setData(mContext, "listdatatypeindex",-1);
			// 刷新
			mBaseAdapter.notifyDataSetChanged();
		}
		
		// The user agent is applied again on each resume, but only once the web view has been
		// created.
		if (nomal_link_web != null) {
			WebViewUtils.setUserAgentString(nomal_link_web, mContext);
		}
		
		// Forum columns of type "2" reload the shoot list each time the fragment resumes.
		if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode)&&!TextUtils.isEmpty(typeForumPlf) 
				&& columnsInfo.templetCode.equals("FORUM_PLF") && typeForumPlf.equals("2")) {
			refreshShootList(typeForumPlf, null);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Any progress dialog is dismissed whenever the fragment is shown or hidden.
		dismissProgressDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Media is paused when the fragment pauses and released only in onDestroy.
		MediaHelp.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MediaHelp.release();
	}
}
