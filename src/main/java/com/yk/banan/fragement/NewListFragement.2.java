package com.yk.banan.fragement;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.customview.banner.XHLAdView;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.adapter.NewsListAdapterTwoItem;
import com.yk.banan.adapter.ReadilyShootAdapter;
import com.yk.banan.adapter.VideoAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.AllMediaDataClass;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.response.VideoBean;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.MediaHelp;
import com.yk.banan.view.MyViewPagerScrollble;
import com.yk.banan.view.XListView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for one column of the app. getType() selects the header layout, the list adapter and
 * how refresh and load-more request data. The view is built once per instance and reused.
 */
public class NewListFragement extends BaseFragement implements View.OnClickListener, Serializable {
	/**
	 * Set to the latest instance whose view was built; it is static, so it holds the most recently
	 * created page.
	 */
	public static NewListFragement instance;
	/**
	 * dx and dy hold the raw-pixel drag distance since the last ACTION_DOWN, recorded by the list
	 * touch listeners.
	 */
	private int dx;
	private int dy;
	private HorizontalScrollView hs_activity_item;
	private ImageView ivwrite_shoot;
	private LinearLayout llIndexPlx;
	private LinearLayout ll_activity_item;
	private LinearLayout ll_item_view;
	private LinearLayout llclick_send_my_shoot;
	private LinearLayout llhomeview;
	public VideoAdapter mAdapterVideo;// 视频Adapter
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;// 全部媒体
	private BaseAdapter mBaseAdapter;// 当前适配器
	private String mColumnsMoreThressType;
	private String mColumnsVideoThressType;
	// 全部媒体适配器
	private CommonAdapter mCommonAdapterAllMedia;
	private BaseTools.GetSessionRequestNetInterFace mInterface;
	// 列表数据
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;// 资讯列表(默认)
	// 左右两个数组存放数据
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoleft;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInforight;
	private List<String> mListDefaultImg;
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;// 即时拍列表
	private ArrayList<VideoBean> mListVideo;// 视频列表
	private List<View> mListViewLine;
	private NewsListAdapter mNewsListAdapter;
	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;// 资讯列表左右两个(Adapter)
	private ReadilyShootAdapter mReadilyShootAdapter;
	private RelativeLayout mRlTopSearch;
	private TextView mTvTopSearch;
	/**
	 * Raw screen position of the last ACTION_DOWN on the list.
	 */
	private int startX;
	private int startY;
	private View view;
	private View viewNoMyShootView;
	private View viewheaddivision;
	private XListView xlvinformationitem;
	/**
	 * sessionId and token start empty. While sessionId is empty, refreshing the shoot list
	 * requests a session.
	 */
	private String sessionId = "";
	private String token = "";
	private boolean isFirstIn = true;
	private View viewHead = null;
	private View viewItemLayout = null;
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsAllThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoThress = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	/**
	 * Index into mListColumnsVideoThress; 0 is the first entry.
	 */
	private int videoThreeIndex = 0;
	/**
	 * Index into mListColumnsAllThress of the tapped tab; set together with selectorActivity.
	 */
	private int videoMoreThreeIndex = 0;
	private int selectorActivity = 0;
	/**
	 * Passed unchanged to getShootInfoList on both first load and load-more.
	 */
	private String shootType = "1";
	private boolean isRefresh = false;
	/**
	 * Stays null unless the final branch of onCreateView queried child columns; a non-empty result
	 * routes refresh and load-more into the tab paths.
	 */
	List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoTemp = null;
	private Context context;
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	private MyViewPagerScrollble myViewPagerScrollble;

	/**
	 * Handed to CommonAdapter by class, together with the item layout, for the multimedia grid
	 * rows.
	 */
	public static class ViewHolderAllMedia {
		ImageView ivAllMedioIcon;
		TextView tvAllMedioText;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The whole layout is built only on the first call; later calls skip to the footer hide
		// and parent detach below and return the same view with its adapters and lists intact.
		if (view == null) {
			instance = this;
			// 布局填充器
			try {
				// Inflated with a null parent, so the root's layout parameters from XML are not
				// applied here.
				view = LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

			xlvinformationitem = (XListView) view.findViewById(R.id.xlvinformationitem);

			xlvinformationitem.setPullRefreshEnable(true);
			xlvinformationitem.setPullLoadEnable(true);
			xlvinformationitem.mFooterView.hide();

			ivwrite_shoot = (ImageView) view.findViewById(R.id.ivwrite_shoot);
			llhomeview = (LinearLayout) view.findViewById(R.id.llhomeview);

			mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();// 新闻默认列表数据
			mListArticleListInfoleft = new ArrayList<NewListItemDataClass.NewListInfo>();// 新闻左边列表数据
			mListArticleListInforight = new ArrayList<NewListItemDataClass.NewListInfo>();// 新闻右边列表数据
			mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();// 定义即时拍列表
			mListVideo = new ArrayList<VideoBean>();// 视频列表
			mListDefaultImg = new ArrayList<String>();// 存放默认图片

			initControl(context);

			try {
				mNewsListAdapter = getNewsListAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The placeholder shown when the user has no posts is inflated once and keeps its
			// click handler.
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

				mAdapterVideo = getAdapterVideo();
				mBaseAdapter = mAdapterVideo;
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setAdapter(mAdapterVideo);
				xlvinformationitem.setOnKeyListener(backlistener);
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
							// On release, the search bar is shown when the value passed through
							// pixelsFromDP exceeds 150 or the bar is hidden. Otherwise, with the
							// bar visible and row 1 at the top, it is hidden and the list snaps to
							// row 1.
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
						// Returning false passes every touch on to the list, so scrolling and item
						// clicks still work while positions are recorded.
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
							// Stops playback once the playing row leaves the screen. The visible
							// range is shifted by one before comparing with getindexPostion();
							// example: first visible 5, last visible 9 keeps indexes 4 to 8, and
							// any other index stops a playing video.
							if ((mAdapterVideo.getindexPostion() < xlvinformationitem.getFirstVisiblePosition() - 1 || mAdapterVideo
									.getindexPostion() > xlvinformationitem.getLastVisiblePosition() - 1) && mAdapterVideo.getisPlaying()) {
								// Index -1 marks no row as playing; it is reset before
								// notifyDataSetChanged so the redrawn rows show no player, and
								// MediaHelp is released after that.
								mAdapterVideo.setindexPostion(-1);
								mAdapterVideo.setisPlaying(false);
								mAdapterVideo.notifyDataSetChanged();

								MediaHelp.release();
							}
						}
					}
				});

			} else if (getType().equals("NEWS_CHILD_NOTOP_PLF")) {// 视频新闻二级页面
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
				// Child columns are stored with parentCode set to the parent's parentCode, a dot
				// and its id; example: parentCode "1" and id "5" give "1.5". The same key is
				// queried in the NEWS_CHILD_PLF branch and the final branch.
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
					viewheaddivision = (View) viewHead.findViewById(R.id.viewheaddivision);

					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.GONE);
					viewheaddivision.setVisibility(View.GONE);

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
								// In the banner layouts the bar is shown again only when the list
								// is back at position 0, so it does not reappear mid-list.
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
				mBaseAdapter = getNewsListAdapter();
				xlvinformationitem.setAdapter(mNewsListAdapter);
				// The first page of the banner list is requested only while isFirstIn is true.
				if (isFirstIn) {
					getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, false, "", "", "",
							columnsInfo.name, columnsInfo.templetCode);
				}

			} else if (getType().equals("NEWS_CHILD_PLF")) {// 资讯新闻二级页面
				String parentCode = columnsInfo.parentCode + "." + columnsInfo.id;

				mAdapterVideo = getAdapterVideo();

				try {
					mListColumnsAllThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where()
							.eq("parentCode", parentCode).query();

					mListViewLine = new ArrayList<View>();
					viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					viewItemLayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout, null);

					mRlTopSearch = (RelativeLayout) viewHead.findViewById(R.id.lin_top_search);
					mTvTopSearch = (TextView) viewHead.findViewById(R.id.lin_myplitics_search_editext);
					mTvTopSearch.setOnClickListener(this);

					hs_activity_item = (HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision = (View) viewHead.findViewById(R.id.viewheaddivision);
					ll_activity_item = (LinearLayout) viewItemLayout.findViewById(R.id.ll_activity_item);

					ll_item_view = (LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.VISIBLE);
					viewheaddivision.setVisibility(View.VISIBLE);

					// 横向滑动子栏目时禁止外层ViewPager滑动
					hs_activity_item.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								// Child-column tabs scroll sideways, so the outer pager is locked
								// on down and move and unlocked on up. Returning false still lets
								// the HorizontalScrollView handle the touch and scroll.
								myViewPagerScrollble.setScanScroll(false);
							} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
								myViewPagerScrollble.setScanScroll(false);
							} else if (MotionEvent.ACTION_UP == event.getAction()) {
								myViewPagerScrollble.setScanScroll(true);
							}
							return false;
						}
					});

					if (mListColumnsAllThress != null && mListColumnsAllThress.size() > 0) {
						for (int i = 0; i < mListColumnsAllThress.size(); i++) {
							// One tab per child column. mListViewLine is filled in the same order
							// as ll_activity_item, so index i in either refers to the same tab.
							final View avtivity_item = LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, null);
							final View indexLine = (View) avtivity_item.findViewById(R.id.viewindexline);
							mListViewLine.add(indexLine);
							ImageView ivactivity = (ImageView) avtivity_item.findViewById(R.id.ivactivity);
							TextView tvactivity = (TextView) avtivity_item.findViewById(R.id.tvactivity);
							tvactivity.setText(mListColumnsAllThress.get(i).name);
							ImageLoader.getInstance().displayImage(mListColumnsAllThress.get(i).imageUrl + "2.png", ivactivity);

							// The first tab starts selected, matching selectorActivity and
							// videoMoreThreeIndex being 0 and the first column loaded below.
							if (i == 0) {
								avtivity_item.setSelected(true);
								indexLine.setVisibility(View.VISIBLE);
							}
							avtivity_item.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Tab i is read from mListColumnsAllThress by its child index
									// in ll_activity_item, so the list must hold at least as many
									// entries as there are tabs before any get(i).
									if (ll_activity_item != null && ll_activity_item.getChildCount() > 0 && mListColumnsAllThress != null
											&& mListColumnsAllThress.size() >= ll_activity_item.getChildCount()) {

										String columnsTypeTemp = "";
										for (int i = 0; i < ll_activity_item.getChildCount(); i++) {
											// The tapped tab is found among the children by
											// equals; only that index becomes selected, and both
											// selectorActivity and videoMoreThreeIndex are set to
											// it, which later refresh and load-more use to choose
											// the column.
											if (ll_activity_item.getChildAt(i).equals(avtivity_item)) {
												mListViewLine.get(i).setVisibility(View.VISIBLE);
												ll_activity_item.getChildAt(i).setSelected(true);
												selectorActivity = i;

												// The child column's templetCode picks the adapter.
												// For an empty or unknown code the current adapter
												// stays and columnsTypeTemp remains "".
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
					// HorizontalScrollView accepts only one direct child, so it is emptied before
					// ll_activity_item, which holds all the tabs, is added.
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
				// The starting adapter follows the first child column's templetCode, and that
				// column's data is requested at once, so the page is not empty before any tap.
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

					if (mListColumnsAllThress.size() > 0) {
						getNewsList(Configs.appId, sessionId, token, "true", mListColumnsAllThress.get(0).id, "", "", 0, false, false, "", "",
								"", columnsInfo.name, mColumnsMoreThressType);
					}
				}

			} else if (getType().equals("NEWS_TWO_LINE_PLF")) {// 资讯新闻两个两个的类型数据加载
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

				mReadilyShootAdapter = getReadilyShootAdapter();
				mBaseAdapter = mReadilyShootAdapter;

				xlvinformationitem.setAdapter(mReadilyShootAdapter);

				xlvinformationitem.setOnKeyListener(backlistener);
			} else if (getType().equals("JJ_DUOMEITI")) {// 多媒体类型数据加载
				viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_allmedia, null);
				XHLAdView vp_carouselfigure = (XHLAdView) viewHead.findViewById(R.id.vp_carouselfigure);
				initBannerView(vp_carouselfigure);
				mArrayListAllMedia = new ArrayList<AllMediaDataClass.DataListAllMediaInfo>();
				mCommonAdapterAllMedia = new CommonAdapter(mContext, mArrayListAllMedia, R.layout.item_allmmedia_layout,
						ViewHolderAllMedia.class, mHandleCallBackAllMedia);
				xlvinformationitem.addHeaderView(viewHead);
				xlvinformationitem.setAdapter(mCommonAdapterAllMedia);

				// Pull gestures are turned off here, but the check after the type branches turns
				// refresh back on for JJ_DUOMEITI.
				xlvinformationitem.setPullLoadEnable(false);
				xlvinformationitem.setPullRefreshEnable(false);
				getAllMedia();
				// The multimedia page loads two sources: the media grid through getAllMedia and
				// the banner through getNewsBannerList. Refresh below repeats both calls.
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

				// Without columnsInfo the query runs with an empty parentCode, and the plain news
				// adapter is used when it returns no rows.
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
				// Columns that have child columns get tab views via addThreeView; leaf columns
				// fall back to the default news list.
				if (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0) {
					addThreeView(parentCode);
				} else {
					mBaseAdapter = getNewsListAdapter();
					xlvinformationitem.setAdapter(mNewsListAdapter);
				}
			}

			// This runs after every type branch and overrides their pull settings: JJ_DUOMEITI
			// turned both off earlier, but here ends with refresh on and load-more off; every
			// other type ends with both on.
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
					// With no network the pull is ended at once and a toast is shown; no request
					// is sent.
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "当前网络不佳", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
					} else {
						BaseTools.getInstance().stopPullLoadAndRefresh(xlvinformationitem);
						// isRefresh is true for pull-to-refresh and false for load-more, marking
						// which kind of request is in flight.
						isRefresh = true;
						// Because && binds tighter than ||, this branch is taken either for
						// NEWS_CHILD_NOTOP_PLF with videoThreeIndex inside
						// mListColumnsVideoThress, or for any type whose mListColumnsVideoTemp is
						// non-empty, whatever getType() returns.
						if (getType().equals("NEWS_CHILD_NOTOP_PLF") && mListColumnsVideoThress != null
								&& mListColumnsVideoThress.size() > videoThreeIndex
								|| (mListColumnsVideoTemp != null && mListColumnsVideoTemp.size() > 0)) {
							String columnsType;
							if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")) {// 普通新闻资讯数据
								mBaseAdapter = getNewsListAdapter();
								xlvinformationitem.setAdapter(mNewsListAdapter);
								mColumnsVideoThressType = "NEWS_NOMAR";
								columnsType = "NEWS_NOMAR";
							} else if (!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)
									&& mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")) {// 视频新闻资讯数据
								// The player is paused and released before switching to the video
								// adapter, so no video keeps playing in a row that is being
								// replaced.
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
								// This template gets a new NewsListAdapter over the shared
								// mListArticleListInfo, labelled with the page column's name and
								// id. An empty columnsType is passed to getNewsList for it.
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
							// The shoot list needs a session; while sessionId is empty, refresh
							// only requests one through mInterface and loads no data in this call.
							if (TextUtils.isEmpty(sessionId)) {
								BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
							} else {

								getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
							}
						} else if (getType().equals("NEWS_VIDEO_PLF")) {// 视频新闻列表
							pauseVideo();
							getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, false, true, "", "", "", columnsInfo.name,
									columnsInfo.templetCode);

						} else if (getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress != null
								&& mListColumnsAllThress.size() > videoMoreThreeIndex
								&& !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)) {// 资讯新闻二级页面类型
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
							// Refresh here reloads the column of the currently selected tab,
							// tracked in selectorActivity.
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

						// This outer branch covers types without column tabs: not
						// NEWS_CHILD_NOTOP_PLF and no child columns found for
						// mListColumnsVideoTemp. All other cases go to the tab-based branch
						// further down.
						if (!getType().equals("NEWS_CHILD_NOTOP_PLF") && (mListColumnsVideoTemp == null || mListColumnsVideoTemp.size() <= 0)) {
							if (getType().equals("FORUM_PLF")) {// 既时拍列表需要的数据类型

								// An empty shoot list asks for the first page with no cursor;
								// otherwise the last item's id is passed so the next page follows
								// it.
								if (mListReadilyShootData.size() > 0) {
									getShootInfoList(true, Configs.appId, token, "", shootType, mListReadilyShootData.get(
											mListReadilyShootData.size() - 1).id, columnsInfo, null);
								} else {
									getShootInfoList(false, Configs.appId, token, "", shootType, "", columnsInfo, null);
								}
							} else if (!getType().equals("NEWS_CHILD_PLF")) {
								if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
									// Load-more passes the last loaded item's id, sortNo and
									// onlineTime as the paging cursor and true in place of the
									// refresh call's false; example: with 20 items loaded the
									// cursor comes from index 19.
									getNewsList(Configs.appId, sessionId, token, "true", columnsInfo.id, "", "", 0, true, false, mListArticleListInfo
											.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo,
											mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnsInfo.name, columnsInfo.templetCode);
								} else if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
									// In the two-column layout the cursor comes from the longer
									// column, and from the right one when both have the same
									// length; example: left 6 and right 5 uses left index 5, left
									// 5 and right 5 uses right index 4.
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

									if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
										if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
											if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
												getNewsList(Configs.appId, sessionId, token, "true",
														mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
														mListArticleListInfo.get(mListArticleListInforight.size() - 1).id,
														mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo,
														mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime,
														mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											} else {
												getNewsList(Configs.appId, sessionId, token, "true",
														mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
														mListArticleListInfo.get(mListArticleListInforight.size() - 1).id,
														mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo,
														mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime,
														mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
											}
										} else if (mListArticleListInfoleft.size() > 0) {

											getNewsList(Configs.appId, sessionId, token, "true",
													mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).id,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime,
													mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									}
								} else {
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

								if (mListArticleListInfoleft != null && mListArticleListInforight != null) {
									if (mListArticleListInfoleft.size() > 0 && mListArticleListInforight.size() > 0) {
										if (mListArticleListInfoleft.size() > mListArticleListInforight.size()) {
											getNewsList(Configs.appId, sessionId, token, "true",
													mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).id,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime,
													mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										} else {
											getNewsList(Configs.appId, sessionId, token, "true",
													mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).id,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo,
													mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime,
													mListColumnsVideoThress.get(videoThreeIndex).name, "NEWS_TWO_LINE_PLF");
										}
									} else if (mListArticleListInfoleft.size() > 0) {

										getNewsList(Configs.appId, sessionId, token, "true",
												mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,
												mListArticleListInfo.get(mListArticleListInforight.size() - 1).id,
												mListArticleListInfo.get(mListArticleListInforight.size() - 1).sortNo,
												mListArticleListInfo.get(mListArticleListInforight.size() - 1).onlineTime,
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
		// Runs on every call, including when the cached view is reused, so the load-more footer
		// starts hidden each time.
		xlvinformationitem.mFooterView.hide();

		// The view is cached across calls, and a View can have only one parent, so it is detached
		// from its previous container before being returned again; otherwise re-adding it throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

}
