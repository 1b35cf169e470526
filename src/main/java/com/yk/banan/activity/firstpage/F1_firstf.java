/*
 * Builds the home screen's tab strip: a tab layout over a swipeable pager whose pages come from
 * column rows stored locally through ORMLite. The root view is inflated once and reused, and the
 * fragment is retained across configuration changes. Selected columns under the first menu's
 * parentId, sorted by sortid, each become one page whose fragment type is chosen by templetCode. A
 * tap on the rotate icon opens ChannelActivity with selected and unselected column names. Its
 * result rewrites isSelected and sortid in the database, and then the pages are rebuilt. A pending
 * column key stored in SPreferencesmyy is used once, either on first build or when the fragment is
 * shown again. The selected page index drives the floating sign-in or advert view.
 */
package com.yk.banan.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.ChannelActivity;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.adapter.NewsFragmentPagerAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.find.controller.fragment.FindFragment;
import com.yk.banan.fragement.HomePagerFragement;
import com.yk.banan.fragement.LocalFragement;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.fragement.SatinFragment;
import com.yk.banan.governance.controller.fragment.GovernanceHomeFragement;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.MyViewPagerScrollble;
import com.yk.banan.webview.controller.X5Fragment;
import com.yk.banan.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F1_firstf extends BaseFragement implements View.OnClickListener {
	private View view = null;

	private RelativeLayout mRotatImageView;

	//当前滑动的item
	public static int mCurrentPosition = 0;

	/** viewpager显示的fragment */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/** 缓存的fragments */
	private Map<String, Fragment> fragmentsTemp = new HashMap<String, Fragment>();
	private XHLTabLayout3 xhlTabLayout;
	private ArrayList<MenuClass> listMenu = new ArrayList<MenuClass>();
	//新的栏目list集合
	private ArrayList<ColumnsInfo> mColumnInfoList = new ArrayList<ColumnsInfo>();

	private NewsFragmentPagerAdapter mAdapetr;

	public MyViewPagerScrollble mViewPager;
	/**
	 * Set to the current fragment on first view creation, so other code can reach it statically.
	 */
	public static F1_firstf instance;

	/** 栏目排序请求码 */
	private static final int SORTSOAT = 1000;
	//要显示的item集合
	private ArrayList<String> mListIsShow = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and therefore the cached view and page lists, when the activity is
		// recreated.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup v, Bundle b) {
		// Only the first call inflates and builds pages; later calls return the cached view.
		if (view == null) {
			view = i.inflate(R.layout.f1, v, false);
			view.setClickable(true);
			instance = F1_firstf.this;
			listMenu = (ArrayList<MenuClass>) new MenuDao(this.getActivity()).queryForAll();

			xhlTabLayout = (XHLTabLayout3) view.findViewById(R.id.xhlTabLayout);
			mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPager);

			mRotatImageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
			mRotatImageView.setOnClickListener(this);

			//直接从数据库获取栏目数据
			GetCommentDataFromDb(false);
			// 主界面获取升级信息
			UpDataAppMethod();
			// The key is cleared before jumping, so a stored column is jumped to only once.
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())){
				//跳转指定的栏目页面
				String mediaType = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
				SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
				jumpToColumn(mediaType);
			}
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
		ViewGroup vv = (ViewGroup) view.getParent();
		if (vv != null) {
			vv.removeView(view);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ThemeConfigsUtilsJava.getInstance().changeTheme(R.id.themeColAddImg,view);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// hidden == false means the fragment became visible again, so a pending column key is used
		// and cleared here as well.
		if (!hidden){
			//跳转指定的栏目页面
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())){
				String mediaType = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
				SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
				jumpToColumn(mediaType);
			}
		}
	}

	public  void jumpToColumn( String mediaType){
		// Passes the current column list and pager, so the result depends on the pages built most
		// recently.
		BaseTools.getInstance().jumpToColumn(mediaType,mColumnInfoList,mViewPager);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Page 0 shows the floating view; any other page hides it.
		boolean showFloatSignView = mCurrentPosition == 0 ? true : false;
		isShowSignInOrAdver(showFloatSignView);

	}

	/**
	 * 直接从数据库获取栏目数据
	 * @param isRefresh
	 */
	private void GetCommentDataFromDb(boolean isRefresh){
		mColumnInfoList.clear();
		// Columns load only when more than one menu row exists. With zero or one menu row the list
		// stays empty and no pages are added.
		if (listMenu!=null && listMenu.size()>1){
			mColumnInfoList = getCoumnsDataFromDb(listMenu.get(0).parentId);
		}
		initFragment(isRefresh);
	}

	/** 初始化栏目 */
	private void initFragment(boolean isRefresh) {
		// A refresh only notifies the existing adapter and returns without rebuilding pages; any
		// exception it throws is printed and ignored.
		if (isRefresh) {
			//刷新
			try {
				mAdapetr.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		fragments.clear();
		fragmentsTemp.clear();
		ColumnsInfo columnsInfo;
		if (mColumnInfoList.size() > 0){
			for (int i = 0; i < mColumnInfoList.size(); i++) {
				columnsInfo = mColumnInfoList.get(i);
				// 如果templetCode为null时不显示该栏目
				if (columnsInfo.templetCode != null) {
					// Key is name plus templetCode. Two columns with the same name and code
					// overwrite each other in fragmentsTemp, but both stay in fragments.
					String childTag = columnsInfo.name + columnsInfo.templetCode;

					// Example: "NOMAL_LINK" and "P_NOMAL_LINK" both become a web page loaded from
					// columnsUrl. Any code not listed falls to NewListFragement.
					switch (columnsInfo.templetCode) {
						case  "INDEX_PLF":
							LocalFragement localFragment = new LocalFragement(columnsInfo);
							fragments.add(localFragment);
							fragmentsTemp.put(childTag,localFragment);
							break;
						case  "NOMAL_LINK":
						case  "P_NOMAL_LINK":
							X5Fragment normalFragment = IntentManager.getX5Fragment(columnsInfo.columnsUrl,columnsInfo.templetCode);
							fragments.add(normalFragment);
							fragmentsTemp.put(childTag,normalFragment);
							break;
						case "FIND_PLF":
							FindFragment findFragment = new FindFragment();
							fragments.add(findFragment);
							fragmentsTemp.put(childTag, findFragment);
							break;
						case "POLITICS_PLF":
							GovernanceHomeFragement governanceHomeFragement = new GovernanceHomeFragement();
							fragments.add(governanceHomeFragement);
							fragmentsTemp.put(childTag, governanceHomeFragement);
							break;
						case "INFORMATION_DUANZHI_PLF":
							SatinFragment satinFragment = new SatinFragment();
							fragments.add(satinFragment);
							fragmentsTemp.put(childTag, satinFragment);
							break;
						case "NEWS_NORMAL_TOP_PLF":
							// i indexes mColumnInfoList, which still contains the skipped
							// null-code rows, so it can differ from this page's pager position.
							HomePagerFragement homePagerFragement = new HomePagerFragement(columnsInfo, i);
							fragments.add(homePagerFragement);
							fragmentsTemp.put(childTag,homePagerFragement);
							break;
							default:
								NewListFragement newListFragment = new NewListFragement(mContext, columnsInfo, mViewPager);
								fragments.add(newListFragment);
								fragmentsTemp.put(childTag,newListFragment);
								break;
					}
				}
			}
		}
		// A new adapter is made on every full build, over the activity's support fragment manager.
		mAdapetr = new NewsFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapetr);
		//设置是显示那些栏目tab
		if (mColumnInfoList != null && mColumnInfoList.size() > 0){
			// Titles skip null templetCode rows, just as pages do, so titles match pages one to
			// one. Example: columns A, B with null code, C give pages A, C and titles A, C.
			mListIsShow.clear();
			for (int i = 0; i < mColumnInfoList.size(); i++) {
				if (mColumnInfoList.get(i).templetCode != null) {
					mListIsShow.add(mColumnInfoList.get(i).getName());
				}
			}
		}
		xhlTabLayout.setTitles(mListIsShow);
		xhlTabLayout.setupWithViewPager(mViewPager);
		boolean showFloatSignView = mCurrentPosition == 0 ? true : false;
		isShowSignInOrAdver(showFloatSignView);
		// The listener tracks the selected page for onResume and toggles the floating view.
		mViewPager.addOnPageChangeListener(pageChangeListener);
	}

	//滑动事件回调
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Stored statically, so the value survives view reuse and is read again in onResume
			// and initFragment.
			mCurrentPosition = position;
			if (0 == position) {
				// Configs.ISTHEFIRST is true only while page 0 is selected.
				Configs.ISTHEFIRST=true;
				isShowSignInOrAdver(true);
			}else{
				Configs.ISTHEFIRST=false;
				isShowSignInOrAdver(false);
			}
			//停止播放视频
			GSYVideoManager.releaseAllVideos();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the column editor's result with RESULT_OK is handled. "iteminformation" holds the
		// shown names in order, and "iteminformationother" holds the unchecked names.
		if (resultCode == Activity.RESULT_OK && requestCode == SORTSOAT) {
			resetSecndColumn(data.getStringArrayListExtra("iteminformation"), data.getStringArrayListExtra("iteminformationother"));
			//栏目重新排序后  直播回放默认置为未选中状态
			SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
		}
	}

	/**
	 * 根据栏目编辑结果重新设置栏目的选中状态和排序
	 */
	private void resetSecndColumn(ArrayList<String> isShow, ArrayList<String> isHaveNotcheck){
		ColumnsInfo col;
		try {
			DatabaseHelper DbHelper = DatabaseHelper.getHelper(mContext);
			Dao<ColumnsInfo, ?> dao = DbHelper.getDao(ColumnsInfo.class);
			// Loads every column row, not only those of the first menu, and matching is by name.
			// So every row sharing a name is updated.
			List<ColumnsInfo> allGategory = dao.queryForAll();
			//删除的栏目
			if (isHaveNotcheck.size() > 0){
				// Unchecked names are cleared first and shown names are set afterwards, so a name
				// present in both lists ends up selected.
				for (int i = 0; i < isHaveNotcheck.size(); i++) {
					for (int j = 0; j <allGategory.size(); j++) {
						col = allGategory.get(j);
						if (isHaveNotcheck.get(i).equals(col.name)){
							col.setIsSelected(0);
							dao.update(allGategory.get(j));
						}
					}
				}
			}
			//添加或者排序的栏目
			if (isShow.size() > 0){
				for (int i = 0; i < isShow.size(); i++) {
					for (int j = 0; j <allGategory.size(); j++) {
						col = allGategory.get(j);
						if (isShow.get(i).equals(col.name)){
							col.setIsSelected(1);
							// sortid becomes the index in the shown list. For example, ["A","B"]
							// gives A the value 0 and B the value 1.
							col.setSortid(i);
							dao.update(allGategory.get(j));
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//重新从数据库获取更新数据刷新
		GetCommentDataFromDb(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.id_rotat_imageView:
				// Unselected columns of the first menu are queried with isSelected "0", under the
				// same more-than-one-menu condition.
				ArrayList<ColumnsInfo> mColumnInfoListAll = new ArrayList<>();
				if (listMenu!=null && listMenu.size()>1){
					mColumnInfoListAll = getCoumnsDataFromDb(listMenu.get(0).parentId, "0");
				}
				//未选中的栏目
				ArrayList<String> nocheck_item = new ArrayList<String>();
				//设置默认显示的栏目
				if (mColumnInfoList != null && mColumnInfoList.size() > 0) {
					// Unlike initFragment, this list includes rows with a null templetCode, so the
					// editor can show columns that have no page.
					mListIsShow.clear();
					for (int i = 0; i < mColumnInfoList.size(); i++) {
						mListIsShow.add(mColumnInfoList.get(i).getName());
					}
				}
				if (mColumnInfoListAll != null && mColumnInfoListAll.size() > 0) {
					for (int i = 0; i < mColumnInfoListAll.size(); i++) {
						nocheck_item.add(mColumnInfoListAll.get(i).getName());
					}
				}
				Intent intent = new Intent(getActivity(),ChannelActivity.class);
				intent.putStringArrayListExtra("iteminformation", mListIsShow);
				intent.putStringArrayListExtra("iteminformationother", nocheck_item);
				// The result is handled in onActivityResult under the SORTSOAT request code.
				startActivityForResult(intent,SORTSOAT);
				break;
			default:
				break;
		}
	}
	/**
	 *  根据父级code从数据库取子栏目集合 返回
	 * @param parentId
	 * @return
	 */
	private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String parentId) {
		// Defaults to selected columns, isSelected "1".
		return getCoumnsDataFromDb(parentId, "1");
	}

	/**
	 *  根据父级code从数据库取子栏目集合 返回
	 * @param parentId
	 * @return
	 */
	private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String parentId, String isSelected) {
		DatabaseHelper DbHelper = null;
		try {
			DbHelper = DatabaseHelper.getHelper(getActivity());
			Dao<ColumnsInfo, ?> dao = DbHelper.getDao(ColumnsInfo.class);
			QueryBuilder<ColumnsInfo, ?> queyBuilder = dao
					.queryBuilder();
			// Sorted ascending by sortid and filtered on both parentCode and isSelected. Returns
			// null if the query throws SQLException.
			queyBuilder.orderBy("sortid",true);
			Where<ColumnsInfo, ?> where = queyBuilder.where();
			where.eq("parentCode", parentId).and()
					.eq("isSelected", isSelected);
			return (ArrayList<ColumnsInfo>) queyBuilder.query();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 是否显示浮动签到
	 * 
	 * @param isShow
	 */
	public void isShowSignInOrAdver(boolean isShow) {
		// Does nothing unless the host activity is MainActicityBottomMenu.
		if (getActivity() instanceof MainActicityBottomMenu){
			((MainActicityBottomMenu) getActivity()).showFloatAdver(isShow);
		}
	}
}
