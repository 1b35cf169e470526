package com.yk.banan.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.NewsSearchActivity;
import com.yk.banan.activity.ReleaseMessageActivity;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.activity.webview.BottomLifeWebView;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.ReadilyShootAdapter;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.JavascriptInterfaceUtils;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.util.WebViewUtils;
import com.yk.banan.view.XListView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "JavascriptInterface", "SetJavaScriptEnabled", "ClickableViewAccessibility" })
public class NewListFragement extends BaseFragement implements
		View.OnClickListener, Serializable {


	public VideoAdapter mAdapterVideo;
	private ArrayList<VideoBean> mListVideo;
	private List<String> mListDefaultImg;
	private NewsListAdapter mNewsListAdapter;

	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;


	private ArrayList<NewListInfo> mListReadilyShootData;
	private ReadilyShootAdapter mReadilyShootAdapter;

	/** LeftListView右侧数据 */
	private ArrayList<NewListInfo> mListArticleListInforight;

	/** LeftListView左侧数据 */
	private ArrayList<NewListInfo> mListArticleListInfoleft;

	private ArrayList<NewListInfo> mListArticleListInfo;

	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    private String sessionId = "";

	private String token = "";

	private UserClass user;

	private View viewNoMyShootView;

	private AudioManager.OnAudioFocusChangeListener listener;

	private NewListFragement mNewListFragement;

	private String shootType = "1";

	private LinearLayout llhomeview;
	private WebView nomal_link_web;
	private WebSettings settings;
	private XListView xlvinformationitem;


	private void dealShootInfoData(List<NewListInfo> dataList,
			boolean isLoadmore, String isType, String newlistid, String message) {
		if (null != dataList && dataList.size() > 0) {
			// 有数据时
			if (!isLoadmore) {
				xlvinformationitem.setSelection(0);
				mListReadilyShootData.clear();
			}

			for (int i = 0; i < dataList.size(); i++) {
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
				xlvinformationitem.addHeaderView(viewNoMyShootView);
			}
			if (!TextUtils.isEmpty(message)) {
				showToast(message);
			}
		}
	}

	private void writeDatabase(String isDataType, String channelType,
			List<NewListInfo> dataList, GetColumnRequestDataClass.ColumnsInfo columns, String headStr,
			String newListid, String includeview, boolean isdelect) {
		if (null != dataList && dataList.size() > 0) {
			try {
				Dao<NewListInfo, Long> dao = null;
				dao = DatabaseHelper.getHelper(getActivity()).getDao(
						NewListInfo.class);
				// 删除数据
				if (isdelect) {
					DeleteBuilder<NewListInfo, Long> commentdeleteBuilder = dao
							.deleteBuilder();
					commentdeleteBuilder.where().eq("indexname", columns.name)
							.and().eq("isDataType", isDataType);
					commentdeleteBuilder.delete();
				}
				// 插入数据
				NewListInfo mListInfo = new NewListInfo();
				mListInfo.setDao(dao);// 必须很重要
				for (int i = 0; i < dataList.size(); i++) {
				}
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
						mListInfo.setType(includeview);
					} else {
						mListInfo.setType(dataList.get(i).type);
					}
					mListInfo.setInfoLabel(dataList.get(i).infoLabel);
					mListInfo.setImages(dataList.get(i).images);
					mListInfo.setMultipleImgCount(dataList.get(i).multipleImgCount);
					mListInfo.setInformationId(dataList.get(i).informationId);
					mListInfo.setContentUrl(dataList.get(i).contextType);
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

	private void jumpWebview(String path) {
		Intent intent = new Intent(mContext, BottomLifeWebView.class);
		intent.putExtra("qmt", path);
		startActivity(intent);
	}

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
			if (TextUtils.isEmpty(token)) {
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
			} else {
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), 1000);
			}
			break;
			case		R.id.llNetworkpolitics:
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			if (null != intent) {
				VideoAdapter.setVideoPlay(intent.getIntExtra("position", 0));
			}
			switch (requestCode) {
            case 1000:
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
            case 1003:
                WebViewUtils.setUserAgentString(nomal_link_web, mContext);
                startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), 1000);
                break;
            case 10001:
                new JavascriptInterfaceUtils(getActivity(), nomal_link_web).callBackJsFunction();
                WebViewUtils.setUserAgentString(nomal_link_web, mContext);
                break;
            default:
                break;
			}
		}
	}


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

	private ReadilyShootAdapter getReadilyShootAdapter() {
		mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(),
				mListReadilyShootData, mNewListFragement);
		return mReadilyShootAdapter;
	}

	private VideoAdapter getAdapterVideo() {
		if (null == mAdapterVideo) {
			mAdapterVideo = new VideoAdapter(getActivity(), mListVideo,
					mListDefaultImg, mListArticleListInfo,llhomeview);
		}
		return mAdapterVideo;
	}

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
		if (mAdapterVideo != null) {
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
	}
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
			settings.setAppCacheMaxSize(1024 * 1024 * 9L);// 设置缓冲大小，我设的是9M
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
			settings.setJavaScriptEnabled(true);
			nomal_link_web.getSettings().setCacheMode(
					WebSettings.LOAD_DEFAULT); // 缓存模式
			nomal_link_web.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);
			nomal_link_web.addJavascriptInterface(
					new JavascriptInterfaceUtils(null, getActivity(),
							nomal_link_web, null, null, null), "AppJsObj");
			if (Build.VERSION.SDK_INT >= 21) {
				nomal_link_web.getSettings().setMixedContentMode(
						WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			if (Build.VERSION.SDK_INT >= 17) {
				nomal_link_web.getSettings()
						.setMediaPlaybackRequiresUserGesture(false);
			}
            WebViewUtils.setUserAgentString(nomal_link_web, mContext);
			nomal_link_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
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
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					super.shouldOverrideUrlLoading(view, url);
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						return true;
					} else {
						view.loadUrl(url);
					}
					return false;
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
		web.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					listView.requestDisallowInterceptTouchEvent(false);
				} else {
					listView.requestDisallowInterceptTouchEvent(true);
				}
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
		if (!TextUtils.isEmpty(uri)) {
			iv.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(uri, iv);
		} else {
			iv.setVisibility(View.GONE);
		}
	}


}
