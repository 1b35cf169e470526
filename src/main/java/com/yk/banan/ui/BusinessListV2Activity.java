/*
 * Shows a paged, sortable list of market items for one column, with a carousel of top items above
 * it, both fetched from a server. onCreate builds the views and adds an InnerListFragment, then
 * after a short delay sends the carousel request and the first list request. Both replies come
 * back through mHandler, told apart by FLAG_ATLAS or FLAG_LIST in msg.what. The page counters, the
 * three order strings and the filter strings are shared state: createParams reads them for each
 * list request, and the refresh listener and sort tabs set them before sending. Pull-down reloads
 * everything from page 1, pull-up asks for the next page, and a sort tab restarts the list under
 * that one order.
 */
package com.yk.banan.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yk.banan.R;
import com.yk.banan.constant.Order;
import com.yk.banan.entity.AdEntity;
import com.yk.banan.entity.BusinessListDirEntity;
import com.yk.banan.entity.BusinessListEntity;
import com.yk.banan.fragment.InnerListFragment;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.ActionBarView;
import com.yk.banan.view.AdvertisementView;
import com.yk.banan.view.OrderTextView;

import java.util.ArrayList;
import java.util.List;

public class BusinessListV2Activity extends BaseActivity {

	protected static final String TAG = "BusinessListV2Activity";

	protected static final int FLAG_LIST = 0;

	protected static final int FLAG_ATLAS = 1;

	/**
	 * Read from the launching intent; sent as "id" in both requests and passed on to the publish
	 * screen.
	 */
	private String columnId;

	/**
	 * Defaults to 2 when the extra is absent; it picks the price suffix in each row and is
	 * forwarded to the detail and publish screens.
	 */
	private int columnType;

	private DrawerLayout mDrawerLayout;

	private ActionBarView mActionBarView;

	private View mVTopMark;

	private AdvertisementView mAdvAtlas;

	private BusinessListDirEntity atlasData;

	private OrderTextView mOtvTime;

	private OrderTextView mOtvFocus;

	private OrderTextView mOtvPrice;

	private PullToRefreshScrollView mPsvPage;

	private InnerListFragment mILFWareList;

	private WareListAdapter mAdapter;

	/**
	 * An empty order string means that sort key is left out of the request. Each tab listener
	 * clears the other two, so at most one of them is non-empty.
	 */
	private String orderPrice;

	private String orderFocus;

	private String orderTime;

	private String filterAddress;

	private String filterPriceMin;

	private String filterPriceMax;

	/**
	 * 1-based page sent as "num". It is changed before a list request is sent and stepped back
	 * when a later page fails to load.
	 */
	private int page = 1;

	/**
	 * Taken from the count of each list reply; pull-up only asks for another page while page + 1
	 * <= maxPage.
	 */
	private int maxPage = 1;

	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_business_list_v2);
		initData();
		initActionBar();
		initViews();
		initListFragment();
		// FragmentTransaction.commit runs asynchronously, so the delay gives the fragment time to
		// set up before it is configured and before any reply can call its methods.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mILFWareList
						.setOnItemClickListener(mListItemClickListener);
				mILFWareList.setDividerDrawable(getResources().getDrawable(
						R.drawable.simple_color_dcdcdc));
				mILFWareList.setDividerHeight(1);
				sendAtlasRequest();
				sendListRequest(page, pageSize);
			}
		}, 200);
	}

	@Override
	public void onBackPressed() {
		// A back press while the right drawer is open only closes the drawer.
		if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			super.onBackPressed();
		}
	}

	private void initData() {
		Intent intent = getIntent();
		this.columnId = intent.getStringExtra("EXTRA_COLUMN_ID");
		this.columnType = intent.getIntExtra("EXTRA_COLUMN_TYPE", 2);
		this.orderPrice = "";
		this.orderFocus = "";
		this.orderTime = "";
	}

	private void initActionBar() {
		mActionBarView = (ActionBarView) findViewById(R.id.business_list_action_bar_view);
		mActionBarView.initView(this, getResources().getColor(R.color.app_theme));
		TextView textViewTitle = mActionBarView.getTextTitle();
		textViewTitle.setVisibility(View.VISIBLE);
		textViewTitle.setTextColor(getResources().getColor(R.color.white));
		textViewTitle.setTextSize(24.0f);
		textViewTitle.setText("商情");
		textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
		ActionBarView.IconButton iconButtonLeft = mActionBarView.getLeftIconButton();
		iconButtonLeft.touchSensor.setVisibility(View.VISIBLE);
		iconButtonLeft.touchSensor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iconButtonLeft.icon.setImageResource(R.drawable.btn_back);
		ActionBarView.IconButton iconButtonRight = mActionBarView.getRightIconButton();
		iconButtonRight.touchSensor.setVisibility(View.VISIBLE);
		iconButtonRight.touchSensor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent jumpIntent = new Intent(BusinessListV2Activity.this,
						BusinessPublishActivity.class);
				jumpIntent.putExtra("EXTRA_COLUMN_ID", columnId);
				jumpIntent.putExtra("EXTRA_COLUMN_TYPE", columnType);
				startActivity(jumpIntent);
			}
		});
		iconButtonRight.icon
				.setImageResource(R.drawable.interaction_publish);
	}

	private void initViews() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.business_list_drawerlayout);
		mVTopMark = findViewById(R.id.business_list_v_top_mark);
		mAdvAtlas = (AdvertisementView) findViewById(R.id.business_list_adv_atlas);
		mPsvPage = (PullToRefreshScrollView) findViewById(R.id.business_list_psv_page);
		mOtvTime = (OrderTextView) findViewById(R.id.business_list_otv_time);
		mOtvFocus = (OrderTextView) findViewById(R.id.business_list_otv_focus);
		mOtvPrice = (OrderTextView) findViewById(R.id.business_list_otv_price);
		mOtvTime.setText(getString(R.string.word_time));
		mOtvFocus.setText(getString(R.string.word_focus));
		mOtvPrice.setText(getString(R.string.word_price));
		mOtvTime.setOnTabClickListener(mTimeOrderClickListener);
		mOtvFocus.setOnTabClickListener(mFocusOrderClickListener);
		mOtvPrice.setOnTabClickListener(mPriceOrderClickListener);
		mPsvPage.setOnRefreshListener(mPageRefreshListener);
		mPsvPage.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * The fragment is added here but configured later, inside the delayed runnable in onCreate.
	 */
	private void initListFragment() {
		mILFWareList = new InnerListFragment();
		FragmentTransaction trans = getSupportFragmentManager()
				.beginTransaction();
		trans.add(R.id.business_list_ll_list_container, mILFWareList);
		trans.commit();
	}

	/**
	 * The request body is built from the fields by createParams, not from these arguments, so
	 * every caller sets the page field before calling.
	 */
	private void sendListRequest(int page, int pageSize) {
		mILFWareList.setProgressBarVisible(true);
		HttpUtil.doPost("http://203.0.113.78:40080/banan/client_market_item!list.do", FLAG_LIST, mHandler,
				createParams());
	}

	/**
	 * Builds a flat array of alternating names and values. With columnId "c", page 1 and no sort
	 * or filter it gives id, c, num, 1, size, 10; each non-empty order or filter field adds
	 * another pair.
	 */
	private String[] createParams() {
		ArrayList<String> paramsList = new ArrayList<String>();
		paramsList.add("id");
		paramsList.add(columnId);
		paramsList.add("num");
		paramsList.add(String.valueOf(page));
		paramsList.add("size");
		paramsList.add(String.valueOf(pageSize));
		if (!StringUtils.isEmpty(orderTime)) {
			paramsList.add("date_order");
			paramsList.add(orderTime);
		}
		if (!StringUtils.isEmpty(orderFocus)) {
			paramsList.add("view_order");
			paramsList.add(orderFocus);
		}
		if (!StringUtils.isEmpty(orderPrice)) {
			paramsList.add("prize_order");
			paramsList.add(orderPrice);
		}
		if (!StringUtils.isEmpty(filterAddress)) {
			paramsList.add("address");
			paramsList.add(filterAddress);
		}
		if (!StringUtils.isEmpty(filterPriceMin)) {
			paramsList.add("prize_min");
			paramsList.add(filterPriceMin);
		}
		if (!StringUtils.isEmpty(filterPriceMax)) {
			paramsList.add("prize_max");
			paramsList.add(filterPriceMax);
		}
		for (String value : paramsList) {
			LogHelper.getInstance().d(TAG, value);
		}
		String[] paramsArray = new String[paramsList.size()];
		return paramsList.toArray(paramsArray);
	}

	/**
	 * The carousel request sends only the column id; its reply is handled under FLAG_ATLAS.
	 */
	private void sendAtlasRequest() {
		mILFWareList.setProgressBarVisible(true);
		HttpUtil.doPost("http://203.0.113.78:40080/banan/client_market_item!toplist.do", FLAG_ATLAS, mHandler,
				new String[] { "id", columnId });
	}

	private void displayAtlas(BusinessListDirEntity entity) {
		// Kept so a carousel click position can be mapped back to an item id.
		atlasData = entity;
		List<AdEntity> dataList = entity.toAdvertisementViewData();
		// The carousel is only made visible when the reply has items, so an empty reply leaves its
		// visibility as it was.
		if (dataList.size() > 0) {
			mAdvAtlas.setVisibility(View.VISIBLE);
			mAdvAtlas.setOnImageClickListener(mImageClickListener);
		}
		// The first atlas result sets the data, and a later one (a pull-down refresh) takes the
		// place of the items shown, as it takes atlasData's.
		if (mAdvAtlas.getDataCount() == 0) {
			mAdvAtlas.setData(this, dataList, 0);
		} else {
			mAdvAtlas.addImageItems(dataList);
		}
		mVTopMark.requestFocus();
	}

	private void displayList(BusinessListDirEntity entity) {
		// The reply's count becomes the page limit that the pull-up handler checks.
		maxPage = entity.getCount();
		List<BusinessListEntity> dataList = entity.getContent();
		for (BusinessListEntity listEntity : dataList) {
			listEntity.setHeadData(false);
		}
		// A null adapter means a fresh list, either the first load or a load after clearListData;
		// only in that case is the scroll mode narrowed.
		if (mAdapter == null) {
			mAdapter = new WareListAdapter(this, dataList);
			mILFWareList.setAdapter(mAdapter);
			// no further pages: only pull-down refresh remains
			if(maxPage <= page){
				mPsvPage.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			// Page 1 replaces the adapter's rows, while any later page appends to them.
			if (page == 1) {
				mAdapter.remove(dataList);
			} else {
				mAdapter.add(dataList);
			}
		}
		mVTopMark.requestFocus();
	}

	/**
	 * Dropping the adapter makes the next list reply take the new-adapter branch in displayList.
	 */
	private void clearListData() {
		mILFWareList.setAdapter(null);
		mAdapter = null;
	}

	/**
	 * Adapts the list passed in and changes that same list in place when pages are added or
	 * replaced.
	 */
	protected class WareListAdapter extends BaseAdapter {

		private List<BusinessListEntity> mData;

		private LayoutInflater mInflater;

		public WareListAdapter(Context context, List<BusinessListEntity> data) {
			mData = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public BusinessListEntity getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BusinessListEntity entity = mData.get(position);
			// Row views are recycled, so every field below is bound again for each position.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_lv_business_ware_list, parent, false);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.item_lv_business_ware_list_iv);
			TextView tvTitle = (TextView) convertView
					.findViewById(R.id.item_lv_business_ware_list_tv_title);
			TextView tvAddress = (TextView) convertView
					.findViewById(R.id.item_lv_business_ware_list_tv_address);
			TextView tvPrice = (TextView) convertView
					.findViewById(R.id.item_lv_business_ware_list_tv_price);
			TextView tvDate = (TextView) convertView
					.findViewById(R.id.item_lv_business_ware_list_tv_date);
			TextView tvViewer = (TextView) convertView
					.findViewById(R.id.item_lv_business_ware_list_tv_viewer);
			tvTitle.setText(entity.getTitle());
			tvAddress.setText(entity.getAddress());
			String date = DateUtil.toYMDString(DateUtil.dateFromString(entity
					.getCreateDate()));
			tvDate.setText(date);
			// Column type 1 gets one unit suffix and every other type gets the other.
			tvPrice.setText(String.valueOf(entity.getPrize())
					+ (columnType == 1 ? "万" : "元"));
			tvViewer.setText(String.valueOf(entity.getViewCount()));
			// The image is hidden and cleared first, so a recycled row that has no picture does
			// not keep the previous row's picture.
			imageView.setVisibility(View.GONE);
			imageView.setImageBitmap(null);
			// imgs holds a JSON array of URLs. Only the first URL is shown, with a placeholder set
			// until the image loads.
			String imgUrlArray = entity.getImgs().trim();
			if (!StringUtils.isEmpty(imgUrlArray)) {
				String[] urlArray = new Gson().fromJson(imgUrlArray,
						String[].class);
				if (urlArray.length > 0) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.loading_image);
					UiUtils.displayImage(urlArray[0], imageView);
				}
			}
			return convertView;
		}

		/**
		 * Appends every entity, then notifies once, so the list redraws a single time per page.
		 */
		public void add(List<BusinessListEntity> temp) {
			for (BusinessListEntity entity : temp) {
				mData.add(entity);
			}
			notifyDataSetChanged();
		}

		/**
		 * Replaces the whole contents: it clears the list and then appends the new page.
		 */
		public void remove(List<BusinessListEntity> temp) {
			mData.clear();
			add(temp);
		}
	}

	/**
	 * Receives the results of both requests on the thread that created the activity. msg.what
	 * carries the flag given to HttpUtil.doPost and msg.obj carries the reply text.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The progress bar and the pull-to-refresh state are reset for both flags and for
			// every outcome.
			mILFWareList.setProgressBarVisible(false);
			if (mPsvPage.isRefreshing()) {
				mPsvPage.onRefreshComplete();
			}
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);
			BusinessListDirEntity entity;
			// A malformed reply leaves entity null, which sends it to the failure branch below.
			try {
				entity = new Gson().fromJson(resultJson,
						BusinessListDirEntity.class);
			} catch (JsonSyntaxException e) {
				entity = null;
			}
			if (!StringUtils.isEmpty(resultJson)) {
				switch (msg.what) {
				case FLAG_LIST:
					// Status "0" means data is present, and status "1" means the column has no
					// items, so any list already shown is dropped.
					if (entity != null && entity.getStatus().equals("0")) {
						displayList(entity);
					} else if (entity != null && entity.getStatus().equals("1")) {
						if (mAdapter != null) {
							mILFWareList.setAdapter(null);
							mAdapter = null;
						}
						UiUtils.makeToastInCenter(BusinessListV2Activity.this,
								"暂无内容", true);
					} else {
						// Steps back after a failed later page so the next pull-up asks for the
						// same page again. For example, pull-up from page 1 sends page 2, that
						// request fails, and page returns to 1.
						if (page > 1) {
							page--;
						}
						UiUtils.makeToastInCenter(BusinessListV2Activity.this,
								"加载失败，网络错误！", true);
					}
					break;

				case FLAG_ATLAS:
					if (entity != null && entity.getStatus().equals("0")) {
						displayAtlas(entity);
					} else if (entity != null && entity.getStatus().equals("1")) {
						LogHelper.getInstance().d(TAG, "没有图集数据");
					} else {
						LogHelper.getInstance().d(TAG, "图集加载失败，网络错误");
					}
					break;
				}
			} else {
				// An empty reply is treated as a network failure, with the same page rollback for
				// list requests only.
				if (msg.what == FLAG_LIST && page > 1) {
					page--;
				}
				UiUtils.makeToastInCenter(BusinessListV2Activity.this, "加载失败，网络错误！", true);
			}
			// Returning false means the callback does not claim the message.
			return false;
		}
	});

	private PullToRefreshBase.OnRefreshListener2<ScrollView> mPageRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			refreshView.getLoadingLayoutProxy(true, false).setPullLabel(
					"下拉刷新");
			// After a one-second delay the carousel is reloaded and the list is rebuilt from page
			// 1. clearListData runs before the request so the reply creates a new adapter.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					sendAtlasRequest();
					clearListData();
					page = 1;
					sendListRequest(page, pageSize);
				}
			}, 1000);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			refreshView.getLoadingLayoutProxy(false, true).setPullLabel(
					"上拉查看更多");
			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(
					"放开以加载");
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// With page 2 and maxPage 3, page becomes 3 and is requested. With page 3 and
					// maxPage 3, only the toast appears.
					if (page + 1 <= maxPage) {
						sendListRequest(++page, pageSize);
					} else {
						Toast.makeText(BusinessListV2Activity.this, "没有更多内容了!",
								Toast.LENGTH_SHORT).show();
						// No request is sent on this path, so the handler never runs and the
						// refresh has to be ended here.
						mPsvPage.onRefreshComplete();
					}
				}
			}, 1000);
		}
	};

	/**
	 * The three sort tabs exclude each other. Each one deactivates and clears the other two, sets
	 * its own order value and reloads from page 1 with a new adapter.
	 */
	private OrderTextView.OnTabClickListener mTimeOrderClickListener = new OrderTextView.OnTabClickListener() {

		@Override
		public void onClick(Order order) {
			if (mOtvFocus.isTabActivated()) {
				mOtvFocus.deactivate();
				orderFocus = "";
			}
			if (mOtvPrice.isTabActivated()) {
				mOtvPrice.deactivate();
				orderPrice = "";
			}
			orderTime = order.getValue();
			clearListData();
			page = 1;
			sendListRequest(page, pageSize);
		}
	};

	private OrderTextView.OnTabClickListener mFocusOrderClickListener = new OrderTextView.OnTabClickListener() {

		@Override
		public void onClick(Order order) {
			if (mOtvTime.isTabActivated()) {
				mOtvTime.deactivate();
				orderTime = "";
			}
			if (mOtvPrice.isTabActivated()) {
				mOtvPrice.deactivate();
				orderPrice = "";
			}
			orderFocus = order.getValue();
			clearListData();
			page = 1;
			sendListRequest(page, pageSize);
		}
	};

	private OrderTextView.OnTabClickListener mPriceOrderClickListener = new OrderTextView.OnTabClickListener() {

		@Override
		public void onClick(Order order) {
			if (mOtvTime.isTabActivated()) {
				mOtvTime.deactivate();
				orderTime = "";
			}
			if (mOtvFocus.isTabActivated()) {
				mOtvFocus.deactivate();
				orderFocus = "";
			}
			orderPrice = order.getValue();
			clearListData();
			page = 1;
			sendListRequest(page, pageSize);
		}
	};

	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes the current adapter's rows, which hold every page loaded so
			// far.
			BusinessListEntity entity = mAdapter.getItem(position);
			Intent jumpIntent = new Intent(BusinessListV2Activity.this,
					BusinessDetailActivity.class);
			jumpIntent.putExtra("EXTRA_UID", entity.getId());
			jumpIntent.putExtra("EXTRA_COLUMN_TYPE", columnType);
			startActivity(jumpIntent);
		}
	};

	private AdvertisementView.OnImageClickListener mImageClickListener = new AdvertisementView.OnImageClickListener() {

		@Override
		public void onDoubleClickItem(int position) {
		}

		@Override
		public void onClickItem(int position) {
			Intent jumpIntent = new Intent(BusinessListV2Activity.this,
					BusinessDetailActivity.class);
			// The clicked position is read as an index into the content of the last carousel reply
			// stored by displayAtlas.
			jumpIntent.putExtra(
					"EXTRA_UID",
					atlasData.getContent().get(position).getId());
			jumpIntent.putExtra("EXTRA_COLUMN_TYPE", columnType);
			startActivity(jumpIntent);
		}
	};

}
