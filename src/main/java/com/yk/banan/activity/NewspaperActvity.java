/*
 * Shows one news column in a pull-to-refresh list, loading pages from the server and falling back
 * to a local ORMLite cache when a request fails. initControl reads the stored session id and
 * token, wires the list, header and listeners, then sends the first request as a refresh.
 * CallBackNewsList handles each response: on success dealNewsListData replaces or appends rows in
 * mListArticleListInfo and writeDatabase caches the page; on failure cached rows are paged with
 * queryCurrentId as the cursor. Load more sends the last shown row's id, sortNo and onlineTime as
 * the paging cursor, and onFinished stops the indicators and clears isRefresh.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.yk.banan.R;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.view.XListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressWarnings("deprecation")
public class NewspaperActvity extends BaseActivity implements View.OnClickListener {

	@ID("iv_back")
	private ImageView iv_back;
	@ID("tv_top_title")
	private TextView tv_top_title;
	@ID("xlvJiuLongQunTuan")
	private XListView xlvJiuLongQunTuan;// 头条界面的列表
	private View viewHead;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;// 头条界面列表的数据集合
	/**
	 * Set true before the first load and before each pull refresh. onMySuccess passes it to
	 * writeDatabase to decide whether old cached rows are deleted, and onFinished resets it to
	 * false.
	 */
	private boolean isRefresh = false;
	/**
	 * Cache cursor: 0 means read the cache from its start; otherwise it holds the index of the
	 * last cached row shown. For example, with cached indexes 1 to 25, a failed refresh reads 1 to
	 * 10 and stores 10, and a failed load more then reads 11 to 20.
	 */
	private int queryCurrentId = 0;
	/**
	 * Scratch lists filled in onError: this one gets the non-banner cached rows, mNewListInfo gets
	 * the banner rows.
	 */
	private List<NewListItemDataClass.NewListInfo> mNewListInfoData = new ArrayList<NewListItemDataClass.NewListInfo>();
	private NewsListAdapter mNewsListAdapter;// 头条界面的列表适配器
	private List<NewListItemDataClass.NewListInfo> mNewListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
	/**
	 * sessionId and token default to empty strings, so the request body carries empty values when
	 * no stored user supplies them.
	 */
	private String newsid, newsTitle, sessionId = "", token = "";
	private UserClass user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_newspaper);
		initControl();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the existing rows each time the activity resumes; with no rows yet there is
		// nothing to redraw.
		if (mNewsListAdapter != null && mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
			mNewsListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化控件相关
	 */
	private void initControl() {
		// Dismissed by onFinished once the first request completes.
		showProgressDialog();

		// Must run before the first getNewsList call below, which reads the sessionId and token
		// fields at call time.
		getSessionIdAndToken();
		iv_back.setOnClickListener(this);
		newsTitle = getIntent().getStringExtra("newsTitle");
		tv_top_title.setText(newsTitle);

		newsid = getIntent().getStringExtra("newsid");

		// Created before the adapter because getNewsListAdapter passes it to the NewsListAdapter
		// constructor; dealNewsListData then clears and fills this same instance rather than
		// replacing it.
		mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
		mNewsListAdapter = getNewsListAdapter();

		xlvJiuLongQunTuan.setAdapter(this.mNewsListAdapter);
		xlvJiuLongQunTuan.setPullRefreshEnable(true);
		xlvJiuLongQunTuan.setPullLoadEnable(true);
		xlvJiuLongQunTuan.mFooterView.hide();
		try {
			viewHead = LayoutInflater.from(mContext).inflate(R.layout.item_head_search, null);// 列表头部视图
			llIndexPlx = (LinearLayout) viewHead.findViewById(R.id.llIndexPlx);// 引入点（线性布局）
		} catch (Exception e) {
			e.printStackTrace();
		}

		xlvJiuLongQunTuan.addHeaderView(viewHead);
		mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
		mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
		mTvTopSearch.setOnClickListener(this);

		// Returns false, so the list still receives every touch for scrolling and pull gestures.
		xlvJiuLongQunTuan.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					int scrollY = getScrollY();
					// pixelsFromDP returns 40dp in pixels whatever it is given, so this test
					// depends on screen density, not on scrollY: at density 3 it yields 120 and
					// passes, at density 4 it yields 160 and the else branch shows the bar.
					int dpPx = pixelsFromDP(scrollY);
					if (dpPx <= 150 && mRlTopSearch.getVisibility() == View.VISIBLE) {
						if (xlvJiuLongQunTuan.getFirstVisiblePosition() == 1) {
							mRlTopSearch.setVisibility(View.GONE);
							xlvJiuLongQunTuan.setSelection(1);
						}
					} else {
						mRlTopSearch.setVisibility(View.VISIBLE);
					}
					break;
				}
				return false;
			}
		});

		// 列表滑动（包括下拉刷新 和 上拉加载更多）
		xlvJiuLongQunTuan.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (isNetworkAvailable(mContext)) {
					isRefresh = true;
					// Empty cursor strings and isAdd false ask for the first page and make the
					// callback replace the visible rows.
					getNewsList(Configs.appId, sessionId, token, "true", newsid, "", "", 0, false, true, "", "", "",
							"九龙群团", "NEWS_NOMAR");
				} else {
					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
					stopLoadAndRefresh();
				}

			}

			@Override
			public void onLoadMore() {// 加载更多
				if (isNetworkAvailable(mContext)) {
					isRefresh = false;
					// With no rows there is no cursor to send, so the indicators are just stopped.
					if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
						getNewsList(Configs.appId, sessionId, token, "true", newsid, "", "", 0, true, false,
								mListArticleListInfo.get(mListArticleListInfo.size() - 1).id,
								mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
								mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, "九龙群团",
								"NEWS_NOMAR");
					} else {
						stopLoadAndRefresh();
					}
				} else {
					Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
					stopLoadAndRefresh();
				}

			}
		});

		// The first load counts as a refresh, so a successful response replaces the cached rows
		// for this column.
		isRefresh = true;
		getNewsList(Configs.appId, sessionId, token, "true", newsid, "", "", 0, false, true, "", "", "", "九龙群团",
				"NEWS_NOMAR");
	}

	/**
	 * 获取sessionId和token
	 */
	private void getSessionIdAndToken() {
		// Any exception here leaves sessionId and token at their empty defaults.
		try {
			UserDao userDao = new UserDao(this.getApplicationContext());
			user = userDao.queryForId(1);// 得到用户参数
			if (TextUtils.isEmpty(user.getSessionId())) {// sessionId
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}
			if (TextUtils.isEmpty(user.getToken())) {// Token
				token = "";
			} else {
				token = user.getToken();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	/**
	 * 获取咨询列表 isCarousel: 是否轮播图 columnId : 栏目id businessValue : 编号
	 * unionValue : 标识
	 */
	private void getNewsList(String appId, String sessionId, String token, String isCarousel, final String columnId,
			String businessValue, String unionValue, int isPage, final boolean isAdd, boolean isRefresh,
			String lastId, String lastSortNo, String lastOnlineTime, final String columnName, final String templetCode) {

		// The last* values form the paging cursor: empty on a refresh, the last shown row's values
		// on load more.
		RequestParams paramss = new RequestParams(Net.INSTANCE.getURL() + "info/news.html");

		paramss.addBodyParameter("appId", Configs.appId);
		paramss.addBodyParameter("sessionId", sessionId);
		paramss.addBodyParameter("token", token);
		paramss.addBodyParameter("isCarousel", isCarousel);
		paramss.addBodyParameter("columnId", columnId);
		paramss.addBodyParameter("businessValue", businessValue);
		paramss.addBodyParameter("unionValue", unionValue);
		paramss.addBodyParameter("lastId", lastId);
		paramss.addBodyParameter("lastSortNo", lastSortNo);
		paramss.addBodyParameter("lastOnlineTime", lastOnlineTime);
		RequestParams params = HttpsUtils.setXtuilsHttps(paramss);

		// The callback keeps isAdd, templetCode, isCarousel and columnName so response handling
		// knows whether to append and which cache column to use.
		CallBackNewsList myCallback = new CallBackNewsList(isAdd, templetCode, isCarousel, columnName);
		x.http().post(params, myCallback);
	}

	/**
	 * 获取咨询列表回调函数
	 */
	private class CallBackNewsList extends MainCallBack {
		/**
		 * True for load more (append), false for the first load or a refresh (replace).
		 */
		private boolean isAdd;
		private String templetCode;
		private String isCarousel;
		private String columnName;

		public CallBackNewsList(boolean isAdd, String templetCode, String isCarousel, String columnName) {
			super();
			this.isAdd = isAdd;
			this.templetCode = templetCode;
			this.isCarousel = isCarousel;
			this.columnName = columnName;
		}

		@Override
		public void onStarted() {
			// 请求前：列表为空时显示进度框
			if (mListArticleListInfo != null && mListArticleListInfo.size() == 0) {
				showProgressDialog();
			}

		}

		@Override
		public void onMySuccess(String result) {
			NewListItemDataClass nlidc = new NewListItemDataClass();
			nlidc.getDataClassFromStr(result);

			dealNewsListData(nlidc.data.news, nlidc.data.carousels, this.isAdd, templetCode, isCarousel, columnName);
			// A successful response resets the cache cursor, so a later refresh failure reads the
			// cache from its start and a later load-more failure returns early.
			queryCurrentId = 0;
			// isRefresh here is the activity field, true only for the first load and pull refresh,
			// so only those delete the old cached rows.
			writeDatabase("newslist", "", nlidc.data.news, columnName, templetCode, "", isRefresh);
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

			try {
				if (!isAdd) { // 刷新
					queryCurrentId = 0;
				} else if (queryCurrentId == 0) {
					// The shown rows came from the network, so there is no cache position to continue from.
					return;
				}

				List<NewListItemDataClass.NewListInfo> list = null;

				// 请求失败时从本地缓存读取
				if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")) {
					// Reads at most 10 rows whose index is past the cursor, one cache page per
					// failed request.
					list = DatabaseHelper.getHelper(mContext).getDao(NewListItemDataClass.NewListInfo.class)
							.queryBuilder().limit(10L).where().gt("index", queryCurrentId).and()
							.eq("threeindexname", columnName).query();
				} else if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")) {
					list = DatabaseHelper.getHelper(mContext).getDao(NewListItemDataClass.NewListInfo.class)
							.queryBuilder().limit(10L).where().gt("index", queryCurrentId).and()
							.eq("threeindexname", columnName).query();
				} else {
					list = DatabaseHelper.getHelper(mContext).getDao(NewListItemDataClass.NewListInfo.class)
							.queryBuilder().limit(10L).where().gt("index", queryCurrentId).and()
							.eq("indexname", columnName).query();
				}

				mNewListInfoData.clear();
				mNewListInfo.clear();

				// A row counts as a banner only when its listViewType is non-empty and its
				// isDataType is banner; writeDatabase stores newslist here, so rows cached by this
				// activity land in mNewListInfoData.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (!TextUtils.isEmpty(list.get(i).getListViewType())
								&& list.get(i).getIsDataType().equals("banner")) {
							mNewListInfo.add(list.get(i));
						} else {
							mNewListInfoData.add(list.get(i));
						}
					}

					// Advances the cursor to the last non-banner row so the next failed load more
					// continues after it.
					queryCurrentId = mNewListInfoData.get(mNewListInfoData.size() - 1).getIndex();
				}

				// On a failed refresh the list shows only cached rows; with an empty cache it is
				// cleared, since isAdd is false and nothing is added.
				dealNewsListData(mNewListInfoData, null, this.isAdd, templetCode, isCarousel, columnName);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFinished() {
			// Runs after success or error, so the indicators and progress dialog are dismissed
			// either way.
			stopLoadAndRefresh();
			dismissProgressDialog();
			isRefresh = false;
		}
	}

	/**
	 * 处理咨询列表数据
	 * 
	 * @param datas
	 * @param carousels
	 * @param isAdd
	 * @param templetCode
	 * @param isCarousel
	 * @param columnName
	 */
	private void dealNewsListData(List<NewListItemDataClass.NewListInfo> datas,
			List<NewListItemDataClass.NewListInfo> carousels, boolean isAdd, String templetCode, String isCarousel,
			String columnName) {

		// With isAdd false the list is replaced, so a refresh returning no rows leaves it empty;
		// with isAdd true new rows go after the existing ones.
		if (!isAdd) {
			mListArticleListInfo.clear();
		}
		if (datas != null && datas.size() > 0) {
			mListArticleListInfo.addAll(datas);
		}
		mNewsListAdapter.notifyDataSetChanged();

	}

	/**
	 * 存插入到数据库
	 * 
	 * @param infoDatas
	 */
	private void writeDatabase(String dataType, String pageType, List<NewListItemDataClass.NewListInfo> infoDatas,
			String columnName, String templetCode, String type1, boolean isRefresh) {

		// Nothing is deleted or written for a null or empty page, so an empty response keeps the
		// previous cache.
		if (infoDatas != null && infoDatas.size() > 0) {
			try {
				Dao<NewListItemDataClass.NewListInfo, Integer> dao = DatabaseHelper.getHelper(mContext)
						.getDao(NewListItemDataClass.NewListInfo.class);

				// On refresh, every cached 九龙群团 row is deleted before the new first page is
				// inserted, so the cache keeps only the latest run. The first load sets isRefresh
				// too, so it also replaces the cached rows.
				if (isRefresh) {
					DeleteBuilder<NewListItemDataClass.NewListInfo, Integer> deleteBuilder = dao.deleteBuilder();
					deleteBuilder.where().eq("indexname", "九龙群团");
					deleteBuilder.delete();
				}

				// One entity instance is reused for every row; setDao lets it insert itself with
				// create(), and each create() stores the field values set in that iteration.
				NewListItemDataClass.NewListInfo InfoData = new NewListItemDataClass.NewListInfo();
				InfoData.setDao(dao);
				int dataLength = 0;

				for (int g = 0; g < infoDatas.size(); g++) {
				}

				dataLength = infoDatas.size();

				for (int i = 0; i < dataLength; i++) {
					InfoData.setId(infoDatas.get(i).id);
					if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("NEWS_CHILD_NOTOP_PLF")
							|| templetCode.equals("NEWS_CHILD_PLF"))) {
						InfoData.setThreeindexname(columnName);
					} else {
						// Rows are tagged 九龙群团, the same value the refresh delete above and the
						// onError fallback query match on.
						InfoData.setIndexname("九龙群团");
					}

					InfoData.setSortNo(infoDatas.get(i).sortNo);
					InfoData.setTitlename(infoDatas.get(i).titlename);
					InfoData.setListViewType(infoDatas.get(i).listViewType);
					InfoData.setTitle(infoDatas.get(i).title);
					InfoData.setInfoSource(infoDatas.get(i).infoSource);
					InfoData.setOnlineDate(infoDatas.get(i).onlineDate);
					InfoData.setOnlineTime(infoDatas.get(i).onlineTime);
					InfoData.setReplyCount(infoDatas.get(i).replyCount);
					InfoData.setViewCount(infoDatas.get(i).viewCount);

					// The only caller passes an empty pageType, so each row keeps its own type.
					if (!TextUtils.isEmpty(pageType) && pageType.equals("FORUM_PLF")) {
						InfoData.setType(type1);
					} else {
						InfoData.setType(infoDatas.get(i).type);
					}

					InfoData.setInfoLabel(infoDatas.get(i).infoLabel);
					InfoData.setImages(infoDatas.get(i).images);

					InfoData.setMultipleImgCount(infoDatas.get(i).multipleImgCount);
					InfoData.setInformationId(infoDatas.get(i).informationId);

					InfoData.setContentUrl(infoDatas.get(i).contextType);

					// Always newslist from onMySuccess, which keeps cached rows out of the banner
					// list in onError.
					InfoData.setIsDataType(dataType);
					InfoData.setDetailViewType(infoDatas.get(i).detailViewType);
					InfoData.setSourceType(infoDatas.get(i).sourceType);
					InfoData.setContent(infoDatas.get(i).content);

					InfoData.setUserId(infoDatas.get(i).userId);
					InfoData.setPriseCount(infoDatas.get(i).priseCount);
					InfoData.setShootType(infoDatas.get(i).shootType);
					InfoData.setCreateTime(infoDatas.get(i).createTime);
					InfoData.setPlace(infoDatas.get(i).place);
					InfoData.setUserImg(infoDatas.get(i).userImg);
					InfoData.setNickname(infoDatas.get(i).nickname);
					InfoData.setDescs(infoDatas.get(i).descs);
					InfoData.setIsPraised(infoDatas.get(i).isPraised);
					InfoData.setStatus(infoDatas.get(i).status);
					InfoData.create();

				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 列表适配器
	 * 
	 * @return
	 */
	private NewsListAdapter getNewsListAdapter() {

		// Created once; later calls return the same adapter.
		if (mNewsListAdapter == null) {
			try {
				mNewsListAdapter = new NewsListAdapter(mContext, mListArticleListInfo, "九龙群团", newsid, "NEWS_NOMAR");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mNewsListAdapter;
	}

	/**
	 * 刷新停止相关
	 */
	private void stopLoadAndRefresh() {

		try {
			// Runs after every request; the try keeps a failure on any view from stopping the
			// remaining calls.
			mRlTopSearch.setVisibility(View.GONE);
			xlvJiuLongQunTuan.stopLoadMore();
			xlvJiuLongQunTuan.stopRefresh();
			xlvJiuLongQunTuan.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private LinearLayout llIndexPlx;// 引入点（线性布局）
	private int startX, startY, dx, dy;// 手指操作的落下点坐标和偏移量
	private TextView mTvTopSearch;// 搜索框
	private RelativeLayout mRlTopSearch;

	// 返回 40dp 对应的像素值，参数未使用
	public int pixelsFromDP(int dps) {
		final float scale = getResources().getDisplayMetrics().density;
		// Worked value: at density 2.0, 40 * 2.0 + 0.5 = 80.5, truncated to 80 pixels.
		return (int) (40 * scale + 0.5f);
	}

	/**
	 * Estimates the list's scroll offset assuming every row has the first visible child's height:
	 * first visible position 2, height 100 and top -30 give 30 + 200 = 230. An empty list gives 0.
	 */
	public int getScrollY() {
		View c = xlvJiuLongQunTuan.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = xlvJiuLongQunTuan.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

}
