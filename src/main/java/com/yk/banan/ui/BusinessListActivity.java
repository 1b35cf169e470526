/*
 * Shows one column's market items as a paged, sortable and filterable list, with an image carousel
 * of top items above it and a filter drawer on the right. onCreate builds the views and fragments,
 * then posts a short delayed task that wires the fragments and sends the first carousel and list
 * requests. Every request goes through HttpUtil.doPost with mHandler, whose callback parses the
 * JSON reply and routes on msg.what to displayAtlas or displayList. The paging, sort and filter
 * fields are shared by the listeners and createParams, which reads them when a request is sent.
 * Changing the sort or the filter drops the adapter and restarts at page 1; pulling up advances
 * page, and a failed list load rolls it back.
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
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yk.banan.R;
import com.yk.banan.adapter.SingleChoiceAdapter;
import com.yk.banan.constant.BusinessData;
import com.yk.banan.constant.Order;
import com.yk.banan.constant.PriceRange;
import com.yk.banan.entity.AdEntity;
import com.yk.banan.entity.BusinessListDirEntity;
import com.yk.banan.entity.BusinessListEntity;
import com.yk.banan.fragment.InnerListFragment;
import com.yk.banan.fragment.SimpleListFragment;
import com.yk.banan.utils.DateUtil;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.ActionBarView;
import com.yk.banan.view.ActionBarView.IconButton;
import com.yk.banan.view.AdvertisementView;
import com.yk.banan.view.AdvertisementView.OnImageClickListener;
import com.yk.banan.view.OrderTextView;
import com.yk.banan.view.OrderTextView.OnTabClickListener;

import java.util.ArrayList;
import java.util.List;

public class BusinessListActivity extends BaseActivity
{
	
	// logging
	
	protected final static String TAG = "BusinessListActivity";
	
	// field
	
	protected final static int FLAG_LIST = 0;
	/**
	 * Each of these two flags is passed to doPost as the message what, so the handler can tell a
	 * list reply from a carousel reply.
	 */
	protected final static int FLAG_ATLAS = 1;
	/**
	 * columnId is sent as the id parameter of both requests. columnType 1 selects the large price
	 * ranges and the 万 unit; any other value selects the small ranges and 元.
	 */
	private String columnId;
	private int columnType;
	/**
	 * Kept so a carousel tap can turn an image position back into an item id.
	 */
	private BusinessListDirEntity atlasData;
	
	/**
	 * Null whenever the list is empty or cleared; displayList then builds a fresh adapter instead
	 * of adding to this one.
	 */
	private WareListAdapter mAdapter;
	
	// views
	
	private ActionBarView mActionBarView;
	private ActionBarView mAbvFilter;
	private AdvertisementView mAdvAtlas;
	private InnerListFragment mILFWareList;
	private DrawerLayout mDrawerLayout;
	private PullToRefreshScrollView mPsvPage;
	private OrderTextView mOtvTime;
	private OrderTextView mOtvFocus;
	private OrderTextView mOtvPrice;
	/**
	 * Sub-panels of the filter drawer, shown over it while a price or street is being picked.
	 */
	private LinearLayout mLlDrawerPrice, mLlDrawerAddress;
	private TextView mTvFilterTitle;
	private Button mBtnFilterCancel;
	private Button mBtnFilterSure;
	private SimpleListFragment mSLFPriceList;
	private SimpleListFragment mSLFAddressList;
	private SingleChoiceAdapter mScaPrice;
	private SingleChoiceAdapter mScaAddress;
	/**
	 * Their text is read back by filter() and clearFilter() to decide which filter values apply.
	 */
	private TextView mTvPriceChoice;
	private TextView mTvAddressChoice;
	private RelativeLayout mRlBtnFilter;
	private RelativeLayout mRlBtnGotoPrice;
	private RelativeLayout mRlBtnGotoAddress;
	private ImageButton mBtnFilter;
	private View mVTopMark;
	
	// page
	
	private int page = 1;
	private int maxPage = 1;
	private int pageSize = 10;
	/**
	 * An empty or unset sort or filter value is left out of the request by createParams.
	 */
	private String orderTime;
	private String orderFocus;
	private String orderPrice;
	private String filterAddress;
	private String filterPriceMin;
	private String filterPriceMax;
	
	// handler
	
	private Handler mHandler = new Handler(new Handler.Callback()
	{
		
		// The progress bar and any pull-to-refresh spinner are stopped first, whatever the result,
		// so a failed reply never leaves them running.
		@Override
		public boolean handleMessage(Message msg)
		{
			
			mILFWareList.setProgressBarVisible(false);
			if(mPsvPage.isRefreshing())
			{
				mPsvPage.onRefreshComplete();
			}
			
			String resultJson = String.valueOf(msg.obj);
			LogHelper.getInstance().v(TAG, "request result : " + resultJson);
			BusinessListDirEntity entity = null;
			try
			{
				// A malformed reply leaves entity null, which drops into the error branches below.
				entity = new Gson().fromJson(resultJson, BusinessListDirEntity.class);
			}
			catch(JsonSyntaxException e)
			{
				LogHelper.getInstance().d(TAG, "request result parse failed");
			}
			
			if(!StringUtils.isEmpty(resultJson))
			{
				
				switch(msg.what)
				{
					case FLAG_LIST :
						
						// Status 0 carries data; status 1 means no items, so any shown list is
						// cleared before the toast.
						if(entity != null && entity.getStatus().equals("0"))
						{
							displayList(entity);
						}
						else if(entity != null && entity.getStatus().equals("1"))
						{
							if(mAdapter != null)
							{
								mILFWareList.setAdapter(null);
								mAdapter = null;
							}
							UiUtils.makeToastInCenter(BusinessListActivity.this, "暂无内容", true);
						}
						else
						{
							// Undoes the increment made by pull-up, so the next pull-up asks for
							// the same page again. Example: loading page 3 fails, page goes back
							// to 2, and the next pull-up requests 3.
							if(page > 1)
							{
								page--;
							}
							UiUtils.makeToastInCenter(BusinessListActivity.this, "加载失败，网络错误！", true);
						}
						
						break;
					// Carousel failures are only logged and leave the list untouched.
					case FLAG_ATLAS :
						
						if(entity != null && entity.getStatus().equals("0"))
						{
							displayAtlas(entity);
						}
						else if(entity != null && entity.getStatus().equals("1"))
						{
							LogHelper.getInstance().d(TAG, "没有图集数据");
						}
						else
						{
							LogHelper.getInstance().d(TAG, "图集加载失败，网络错误");
						}
						
						break;
				}
				
			}
			else
			{
				// An empty reply rolls back page only for list requests; a carousel reply never
				// changes paging.
				if(msg.what == FLAG_LIST && page > 1)
				{
					page--;
				}
				UiUtils.makeToastInCenter(BusinessListActivity.this, "加载失败，网络错误！", true);
			}
			
			// Returning false lets the Handler's own handleMessage run as well; for a plain
			// Handler that does nothing.
			return false;
		}
	});
	
	// on refresh listener
	
	private OnRefreshListener2<ScrollView> mPageRefreshListener = new OnRefreshListener2<ScrollView>()
	{
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
		{
			
			// Pull-down reloads both the carousel and page 1 of the list after a one-second delay
			// on the main thread.
			refreshView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
			
			mHandler.postDelayed(new Runnable()
			{
				
				@Override
				public void run()
				{
					sendAtlasRequest();
					
					clearListData();
					page = 1;
					sendListRequest(page, pageSize);
				}
			}, 1000);
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
		{
			
			refreshView.getLoadingLayoutProxy(false, true).setPullLabel("上拉查看更多");
			refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
			
			mHandler.postDelayed(new Runnable()
			{
				
				@Override
				public void run()
				{
					// Example: with page 2 and maxPage 3 this requests page 3; with page 3 it
					// turns off pull-up, shows a toast and stops the spinner. Pull-up is turned
					// back on only when displayList builds a new adapter for a result with more
					// pages.
					if(page + 1 <= maxPage)
					{
						sendListRequest(++page, pageSize);
					}
					else
					{
						mPsvPage.setMode(Mode.PULL_FROM_START);
						Toast.makeText(BusinessListActivity.this, "没有更多内容了!", Toast.LENGTH_SHORT).show();
						mPsvPage.onRefreshComplete();
					}
				}
			}, 1000);
		}
	};
	
	// order click listener
	
	private OnTabClickListener mTimeOrderClickListener = new OnTabClickListener()
	{
		
		// Turns off the other two sort tabs and clears their values so only one sort order is
		// sent, then reloads from page 1.
		@Override
		public void onClick(Order order)
		{
			if(mOtvFocus.isTabActivated())
			{
				mOtvFocus.deactivate();
				orderFocus = "";
			}
			
			if(mOtvPrice.isTabActivated())
			{
				mOtvPrice.deactivate();
				orderPrice = "";
			}
			
			orderTime = order.getValue();
			clearListData();
			page = 1;
			sendListRequest(page, pageSize);
		}
	};
	
	/**
	 * Same as the time tab, for the view-count sort.
	 */
	private OnTabClickListener mFocusOrderClickListener = new OnTabClickListener()
	{
		
		@Override
		public void onClick(Order order)
		{
			if(mOtvTime.isTabActivated())
			{
				mOtvTime.deactivate();
				orderTime = "";
			}
			
			if(mOtvPrice.isTabActivated())
			{
				mOtvPrice.deactivate();
				orderPrice = "";
			}
			
			orderFocus = order.getValue();
			clearListData();
			page = 1;
			sendListRequest(page, pageSize);
		}
	};
	
	/**
	 * Same as the time tab, for the price sort.
	 */
	private OnTabClickListener mPriceOrderClickListener = new OnTabClickListener()
	{
		
		@Override
		public void onClick(Order order)
		{
			if(mOtvTime.isTabActivated())
			{
				mOtvTime.deactivate();
				orderTime = "";
			}
			
			if(mOtvFocus.isTabActivated())
			{
				mOtvFocus.deactivate();
				orderFocus = "";
			}
			
			orderPrice = order.getValue();
			clearListData();
			page = 1;
			sendListRequest(page, pageSize);
		}
	};
	
	// price list listener & address list listener
	
	private OnItemClickListener mPriceListItemClickListener = new OnItemClickListener()
	{
		
		// Only records the choice and its label; the filter is applied when the confirm button
		// runs filter(). Closing the sub-panel brings back the cancel and confirm buttons.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mScaPrice.setSelection(position);
			mTvPriceChoice.setText(mScaPrice.getItem(position));
			setFilterInitialState();
			
			if(mLlDrawerPrice.getVisibility() == View.VISIBLE)
			{
				mLlDrawerPrice.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Street counterpart of the price item listener.
	 */
	private OnItemClickListener mAddressListItemClickListener = new OnItemClickListener()
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			mScaAddress.setSelection(position);
			mTvAddressChoice.setText(mScaAddress.getItem(position));
			setFilterInitialState();
			
			if(mLlDrawerAddress.getVisibility() == View.VISIBLE)
			{
				mLlDrawerAddress.setVisibility(View.GONE);
			}
		}
	};
	
	// list listener
	
	private OnItemClickListener mListItemClickListener = new OnItemClickListener()
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Opens the detail screen for the tapped row, passing its id and the column type.
			BusinessListEntity entity = mAdapter.getItem(position);
			
			Intent jumpIntent = new Intent(BusinessListActivity.this, BusinessDetailActivity.class);
			jumpIntent.putExtra("EXTRA_UID", entity.getId());
			jumpIntent.putExtra("EXTRA_COLUMN_TYPE", columnType);
			startActivity(jumpIntent);
		}
	};
	
	// advertisement view
	
	private OnImageClickListener mImageClickListener = new OnImageClickListener()
	{
		
		@Override
		public void onDoubleClickItem(int position)
		{
			
		}
		
		// position indexes atlasData's content, the entity the carousel data was built from in
		// displayAtlas.
		@Override
		public void onClickItem(int position)
		{
			Intent jumpIntent = new Intent(BusinessListActivity.this, BusinessDetailActivity.class);
			jumpIntent.putExtra("EXTRA_UID", atlasData.getContent().get(position).getId());
			jumpIntent.putExtra("EXTRA_COLUMN_TYPE", columnType);
			startActivity(jumpIntent);
		}
	};
	
	// buttons
	
	private OnClickListener mBtnClickListener = new OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			// The two goto rows open a sub-panel and hide cancel/confirm; the drawer's filter
			// button resets the filter at once; the filter row opens the right drawer.
			switch(v.getId())
			{
				case R.id.business_list_rl_btn_drawer_filter_goto_price :
					
					mLlDrawerPrice.setVisibility(View.VISIBLE);
					setFilterChildOpenState();
					
					break;
				case R.id.business_list_rl_btn_drawer_filter_goto_address :
					
					mLlDrawerAddress.setVisibility(View.VISIBLE);
					setFilterChildOpenState();
					
					break;
				case R.id.business_list_btn_drawer_filter :
					
					clearFilter();
					
					break;
				case R.id.business_list_rl_btn_filter :
					
					mDrawerLayout.openDrawer(Gravity.RIGHT);
					
					break;
			}
		}
	};
	
	// drawer layout listener
	
	private DrawerListener mDrawerListener = new DrawerListener()
	{
		
		@Override
		public void onDrawerStateChanged(int newState)
		{
			
		}
		
		@Override
		public void onDrawerSlide(View drawerView, float slideOffset)
		{
			
		}
		
		@Override
		public void onDrawerOpened(View drawerView)
		{
			
		}
		
		// Resets the drawer to its top level, so the next open shows the buttons and no sub-panel.
		@Override
		public void onDrawerClosed(View drawerView)
		{
			setFilterInitialState();
			
			UiUtils.hideView(mLlDrawerPrice);
			UiUtils.hideView(mLlDrawerAddress);
		}
	};
	
	/**
	 * initData must run before the views and listeners because they read columnId and columnType.
	 * FragmentTransaction.commit schedules its work rather than running it at once, so setup that
	 * touches the fragments is posted 200 ms later.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		hideTitleBar();
		setContentView(R.layout.activity_business_list);
		
		initData();
		initActionBar();
		initFilterActionBar();
		initViews();
		initListFragment();
		initPriceList();
		initAddressList();
		
		mHandler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				mILFWareList.setOnItemClickListener(mListItemClickListener);
				mILFWareList.setDividerDrawable(getResources().getDrawable(R.drawable.simple_color_dcdcdc));
				mILFWareList.setDividerHeight(1);
				
				mSLFPriceList.setOnItemClickListener(mPriceListItemClickListener);
				mSLFPriceList.setDividerDrawable(getResources().getDrawable(R.drawable.simple_color_dcdcdc));
				mSLFPriceList.setDividerHeight(1);
				
				mSLFAddressList.setOnItemClickListener(mAddressListItemClickListener);
				mSLFAddressList.setDividerDrawable(getResources().getDrawable(R.drawable.simple_color_dcdcdc));
				mSLFAddressList.setDividerHeight(1);
				
				// The price strings come from the same columnType test that filter() uses to pick
				// PriceRange values, so a selection index means the same range in both.
				mScaPrice = new SingleChoiceAdapter(BusinessListActivity.this, columnType == 1 ? BusinessData.PRICE_RANGE_LARGE_STRING : BusinessData.PRICE_RANGE_SMALL_STRING);
				mScaAddress = new SingleChoiceAdapter(BusinessListActivity.this, BusinessData.BANAN_STREETS);
				
				mSLFPriceList.setAdapter(mScaPrice);
				mSLFAddressList.setAdapter(mScaAddress);
				
				// Both requests report to mHandler; the first reply to arrive hides the shared
				// progress bar.
				sendAtlasRequest();
				sendListRequest(page, pageSize);
			}
		}, 200);
	}
	
	/**
	 * Back closes an open filter drawer before leaving the screen.
	 */
	@Override
	public void onBackPressed()
	{
		if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
		{
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	// initialize
	
	private void initData()
	{
		Intent intent = getIntent();
		columnId = intent.getStringExtra("EXTRA_COLUMN_ID");
		// Without an extra, columnType is 2, which selects the small price ranges and the 元 unit.
		columnType = intent.getIntExtra("EXTRA_COLUMN_TYPE", 2);
		
		// Empty sort values make createParams leave the sort parameters out.
		orderTime = "";
		orderFocus = "";
		orderPrice = "";
	}
	
	private void initActionBar()
	{
		mActionBarView = (ActionBarView) findViewById(R.id.business_list_action_bar_view);
		mActionBarView.initView(this, getResources().getColor(R.color.app_theme));
		
		TextView textViewTitle = mActionBarView.getTextTitle();
		textViewTitle.setVisibility(View.VISIBLE);
		textViewTitle.setTextColor(getResources().getColor(R.color.white));
		textViewTitle.setTextSize(24f);
		textViewTitle.setText("商情");
		textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
		
		IconButton iconButtonLeft = mActionBarView.getLeftIconButton();
		iconButtonLeft.touchSensor.setVisibility(View.VISIBLE);
		iconButtonLeft.touchSensor.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		iconButtonLeft.icon.setImageResource(R.drawable.btn_back);
		
		IconButton iconButtonRight = mActionBarView.getRightIconButton();
		iconButtonRight.touchSensor.setVisibility(View.VISIBLE);
		// Opens the publish screen for this same column.
		iconButtonRight.touchSensor.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				Intent jumpIntent = new Intent(BusinessListActivity.this, BusinessPublishActivity.class);
				jumpIntent.putExtra("EXTRA_COLUMN_ID", columnId);
				jumpIntent.putExtra("EXTRA_COLUMN_TYPE", columnType);
				startActivity(jumpIntent);
			}
		});
		iconButtonRight.icon.setImageResource(R.drawable.interaction_publish);
	}
	
	private void initFilterActionBar()
	{
		mAbvFilter = (ActionBarView) findViewById(R.id.business_list_drawer_filter_action_bar_view);
		mAbvFilter.initView(this, getResources().getColor(R.color.color_hex_f5f5f5));
		
		mTvFilterTitle = mAbvFilter.getTextTitle();
		mTvFilterTitle.setVisibility(View.VISIBLE);
		mTvFilterTitle.setTextColor(getResources().getColor(R.color.color_hex_333333));
		mTvFilterTitle.setTextSize(24f);
		mTvFilterTitle.setText("筛选");
		mTvFilterTitle.setTypeface(Typeface.DEFAULT_BOLD);
		
		mBtnFilterCancel = mAbvFilter.getLeftTransparentButton();
		mBtnFilterCancel.setVisibility(View.VISIBLE);
		mBtnFilterCancel.setText("取消");
		mBtnFilterCancel.setTextColor(getResources().getColor(R.color.color_hex_808285));
		// Cancel closes the drawer without applying the choices; onDrawerClosed then resets the
		// drawer.
		mBtnFilterCancel.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				closeDrawer();
			}
		});
		
		mBtnFilterSure = mAbvFilter.getRightTransparentButton();
		mBtnFilterSure.setVisibility(View.VISIBLE);
		mBtnFilterSure.setText("确定");
		mBtnFilterSure.setTextColor(getResources().getColor(R.color.color_hex_808285));
		// Confirm applies the current choices and reloads the list.
		mBtnFilterSure.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				filter();
			}
		});
	}
	
	private void initViews()
	{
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
		// Both pull directions start enabled; displayList narrows this when there is only one
		// page.
		mPsvPage.setMode(Mode.BOTH);
		
		mTvPriceChoice = (TextView) findViewById(R.id.business_list_tv_drawer_filter_price_choice);
		mTvAddressChoice = (TextView) findViewById(R.id.business_list_tv_drawer_filter_address_choice);
		
		mRlBtnFilter = (RelativeLayout) findViewById(R.id.business_list_rl_btn_filter);
		mRlBtnGotoPrice = (RelativeLayout) findViewById(R.id.business_list_rl_btn_drawer_filter_goto_price);
		mRlBtnGotoAddress = (RelativeLayout) findViewById(R.id.business_list_rl_btn_drawer_filter_goto_address);
		mRlBtnFilter.setOnClickListener(mBtnClickListener);
		mRlBtnGotoPrice.setOnClickListener(mBtnClickListener);
		mRlBtnGotoAddress.setOnClickListener(mBtnClickListener);
		
		mLlDrawerPrice = (LinearLayout) findViewById(R.id.business_list_ll_drawer_filter_price);
		mLlDrawerAddress = (LinearLayout) findViewById(R.id.business_list_ll_drawer_filter_address);
		
		mBtnFilter = (ImageButton) findViewById(R.id.business_list_btn_drawer_filter);
		mBtnFilter.setOnClickListener(mBtnClickListener);
		
		mDrawerLayout.setDrawerListener(mDrawerListener);
	}
	
	private void closeDrawer()
	{
		if(mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
		{
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}
	
	/**
	 * Each fragment is added in its own transaction into its container; none is ready until the
	 * transaction runs.
	 */
	private void initListFragment()
	{
		mILFWareList = new InnerListFragment();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.business_list_ll_list_container, mILFWareList);
		trans.commit();
	}
	
	private void initPriceList()
	{
		mSLFPriceList = new SimpleListFragment();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.business_list_ll_drawer_filter_price, mSLFPriceList);
		trans.commit();
	}
	
	private void initAddressList()
	{
		mSLFAddressList = new SimpleListFragment();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.business_list_ll_drawer_filter_address, mSLFAddressList);
		trans.commit();
	}
	
	// network
	
	private void sendListRequest(int page, int pageSize)
	{
		mILFWareList.setProgressBarVisible(true);
		HttpUtil.doPost("http://203.0.113.78:40080/banan/client_market_item!list.do", FLAG_LIST, mHandler, createParams());
	}
	
	/**
	 * creat list request params
	 * 
	 * @return
	 */
	private String[] createParams()
	{
		
		ArrayList<String> paramsList = new ArrayList<String>();
		paramsList.add("id");
		paramsList.add(columnId);
		paramsList.add("num");
		paramsList.add(String.valueOf(page));
		paramsList.add("size");
		paramsList.add(String.valueOf(pageSize));
		
		if(!StringUtils.isEmpty(orderTime))
		{
			paramsList.add("date_order");
			paramsList.add(orderTime);
		}
		
		if(!StringUtils.isEmpty(orderFocus))
		{
			paramsList.add("view_order");
			paramsList.add(orderFocus);
		}
		
		if(!StringUtils.isEmpty(orderPrice))
		{
			paramsList.add("prize_order");
			paramsList.add(orderPrice);
		}
		
		// filter
		
		if(!StringUtils.isEmpty(filterAddress))
		{
			paramsList.add("address");
			paramsList.add(filterAddress);
		}
		
		if(!StringUtils.isEmpty(filterPriceMin))
		{
			paramsList.add("prize_min");
			paramsList.add(filterPriceMin);
		}
		
		if(!StringUtils.isEmpty(filterPriceMax))
		{
			paramsList.add("prize_max");
			paramsList.add(filterPriceMax);
		}
		
		for(String value : paramsList)
		{
			LogHelper.getInstance().d(TAG, value);
		}
		
		String[] paramsArray = new String[paramsList.size()];
		return paramsList.toArray(paramsArray);
	}
	
	/**
	 * The carousel request sends only the column id and shares the list's progress bar.
	 */
	private void sendAtlasRequest()
	{
		mILFWareList.setProgressBarVisible(true);
		HttpUtil.doPost("http://203.0.113.78:40080/banan/client_market_item!toplist.do", FLAG_ATLAS, mHandler, new String[] { "id", columnId });
	}
	
	// view manipulation
	
	/**
	 * display atlas data
	 * 
	 * @param entity
	 */
	private void displayAtlas(BusinessListDirEntity entity)
	{
		atlasData = entity;
		List<AdEntity> dataList = entity.toAdvertisementViewData();
		
		if(dataList.size() > 0)
		{
			mAdvAtlas.setVisibility(View.VISIBLE);
			mAdvAtlas.setOnImageClickListener(mImageClickListener);
		}
		
		if(mAdvAtlas.getDataCount() == 0)
		{
			mAdvAtlas.setData(this, dataList, 0);
		}
		else
		{
			mAdvAtlas.addImageItems(dataList);
		}
		
		mVTopMark.requestFocus();
	}
	
	/**
	 * display list data
	 * 
	 * @param entity
	 */
	private void displayList(BusinessListDirEntity entity)
	{
		// Example: count 1 on page 1 with no adapter sets PULL_FROM_START, so pull-up is off;
		// count 3 keeps BOTH.
		maxPage = entity.getCount();
		List<BusinessListEntity> dataList = entity.getContent();
		
		for(BusinessListEntity bnEntity : dataList)
		{
			// Every item is flagged as not a head entry before display.
			bnEntity.setHeadData(false);
		}
		
		if(mAdapter == null)
		{
			mAdapter = new WareListAdapter(this, dataList);
			mILFWareList.setAdapter(mAdapter);
			
			if(maxPage <= page)
			{
				mPsvPage.setMode(Mode.PULL_FROM_START);
			}
			else
			{
				mPsvPage.setMode(Mode.BOTH);
			}
		}
		else
		{
			// With an existing adapter, page 1 replaces its rows and any later page appends them.
			if(page == 1)
			{
				mAdapter.remove(dataList);
			}
			else
			{
				mAdapter.add(dataList);
			}
		}
		
		mVTopMark.requestFocus();
	}
	
	/**
	 * filter data
	 */
	private void filter()
	{
		String selectedAddress = mTvAddressChoice.getText().toString();
		if(!selectedAddress.equals("全区"))
		{
			filterAddress = selectedAddress;
		}
		else
		{
			filterAddress = "";
		}
		
		String selectedPrice = mTvPriceChoice.getText().toString();
		if(!selectedPrice.equals("不限"))
		{
			// The range is looked up by the adapter's selected index in the array matching
			// columnType.
			PriceRange range = (columnType == 1 ? BusinessData.PRICE_RANGE_LARGE : BusinessData.PRICE_RANGE_SMALL)[mScaPrice.getSelection()];
			
			// -1 marks an open bound
			if(range.getMin() != -1)
			{
				filterPriceMin = String.valueOf(range.getMin());
			}
			else
			{
				filterPriceMin = "";
			}
			
			if(range.getMax() != -1)
			{
				filterPriceMax = String.valueOf(range.getMax());
			}
			else
			{
				filterPriceMax = "";
			}
		}
		else
		{
			filterPriceMin = "";
			filterPriceMax = "";
		}
		
		// The drawer is closed first and the reload follows 200 ms later, restarting at page 1.
		closeDrawer();
		
		mHandler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				clearListData();
				page = 1;
				sendListRequest(page, pageSize);
			}
		}, 200);
	}
	
	/**
	 * clear filter
	 */
	private void clearFilter()
	{
		String selectedAddress = mTvAddressChoice.getText().toString();
		String selectedPrice = mTvPriceChoice.getText().toString();
		
		if(selectedAddress.equals("全区") && selectedPrice.equals("不限")) { return; }
		
		filterPriceMin = "";
		filterPriceMax = "";
		filterAddress = "";
		
		// Selection -1 removes the highlight in both choice lists.
		mScaAddress.setSelection(-1);
		mScaPrice.setSelection(-1);
		mTvPriceChoice.setText(getString(R.string.selection_unlimited));
		mTvAddressChoice.setText(getString(R.string.word_all_streets));
		
		mHandler.postDelayed(new Runnable()
		{
			
			@Override
			public void run()
			{
				clearListData();
				page = 1;
				sendListRequest(page, pageSize);
			}
		}, 200);
	}
	
	/**
	 * clear list data
	 */
	private void clearListData()
	{
		mILFWareList.setAdapter(null);
		mAdapter = null;
	}
	
	/**
	 * set filter state on initial state
	 */
	private void setFilterInitialState()
	{
		mBtnFilterCancel.setVisibility(View.VISIBLE);
		mBtnFilterSure.setVisibility(View.VISIBLE);
	}
	
	/**
	 * set filter state on child on opened state
	 */
	private void setFilterChildOpenState()
	{
		mBtnFilterCancel.setVisibility(View.INVISIBLE);
		mBtnFilterSure.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * inner adapter
	 *
	 */
	protected class WareListAdapter extends BaseAdapter
	{
		
		// field
		
		private List<BusinessListEntity> mData;
		private LayoutInflater mInflater;
		
		// constructor
		
		public WareListAdapter(Context context, List<BusinessListEntity> data)
		{
			
			mData = data;
			mInflater = LayoutInflater.from(context);
		}
		
		// implement
		
		@Override
		public int getCount()
		{
			return mData.size();
		}
		
		@Override
		public BusinessListEntity getItem(int position)
		{
			return mData.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			// Recycled rows are reused; every child view is looked up and refilled for each call.
			BusinessListEntity entity = mData.get(position);
			
			// inflate view
			
			if(null == convertView)
			{
				convertView = mInflater.inflate(R.layout.item_lv_business_ware_list, parent, false);
			}
			
			ImageView imageView = (ImageView) convertView.findViewById(R.id.item_lv_business_ware_list_iv);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.item_lv_business_ware_list_tv_title);
			TextView tvAddress = (TextView) convertView.findViewById(R.id.item_lv_business_ware_list_tv_address);
			TextView tvPrice = (TextView) convertView.findViewById(R.id.item_lv_business_ware_list_tv_price);
			TextView tvDate = (TextView) convertView.findViewById(R.id.item_lv_business_ware_list_tv_date);
			TextView tvViewer = (TextView) convertView.findViewById(R.id.item_lv_business_ware_list_tv_viewer);
			
			// refresh view
			
			tvTitle.setText(entity.getTitle());
			tvAddress.setText(entity.getAddress());
			String date = DateUtil.toYMDString(DateUtil.dateFromString(entity.getCreateDate()));
			tvDate.setText(date);
			// The price gets 万 for column type 1 and 元 otherwise, matching the price ranges in
			// use.
			tvPrice.setText(String.valueOf(entity.getPrize()) + (columnType == 1 ? "万" : "元"));
			tvViewer.setText(String.valueOf(entity.getViewCount()));
			
			// Hidden and blanked first so a recycled row never shows the previous item's image.
			imageView.setVisibility(View.GONE);
			imageView.setImageBitmap(null);
			// imgs holds a JSON array of image URLs; only the first is shown, with a loading
			// placeholder until it arrives.
			String imgUrlArray = entity.getImgs().trim();
			
			if(!StringUtils.isEmpty(imgUrlArray))
			{
				String[] urlArray = new Gson().fromJson(imgUrlArray, String[].class);
				
				if(urlArray.length > 0)
				{
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.loading_image);
					UiUtils.displayImage(urlArray[0], imageView);
				}
			}
			
			return convertView;
		}
		
		public void add(List<BusinessListEntity> temp)
		{
			for(BusinessListEntity entity : temp)
			{
				mData.add(entity);
			}
			
			notifyDataSetChanged();
		}
		
		/**
		 * Replaces the contents with temp: it clears the rows, then add appends temp and notifies
		 * the list.
		 */
		public void remove(List<BusinessListEntity> temp)
		{
			mData.clear();
			add(temp);
		}
	}
	
}
