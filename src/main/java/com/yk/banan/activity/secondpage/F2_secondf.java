/*
 * Builds a tabbed pager of column pages for the second menu entry. The selected columns are read
 * from the local database, each one is mapped by its template code to a fragment, and the tab
 * titles follow the same order. The inflated view is kept and returned again on later onCreateView
 * calls. Tapping the rotate icon opens ChannelActivity with the selected and unselected column
 * names; the lists it returns are written back as isSelected and sortid, and then the pager is
 * rebuilt. A column code stored under MEDIALSCROLL is used once to switch to that column, either
 * when the view is first built or when the fragment is shown again.
 */
package com.yk.banan.activity.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.ChannelActivity;
import com.yk.banan.activity.firstpage.PersonalCenterActivity;
import com.yk.banan.adapter.NewsFragmentPagerAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.find.controller.fragment.FindFragment;
import com.yk.banan.fragement.ConvenienceFragment;
import com.yk.banan.fragement.HomePagerFragement;
import com.yk.banan.fragement.HotlineFragment;
import com.yk.banan.fragement.LocalFragement;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.fragement.SatinFragment;
import com.yk.banan.fragement.ZhuanTiOrActivityFragment;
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

public class F2_secondf extends BaseFragement implements View.OnClickListener {
    private View mViewSecond = null;
    private NewsFragmentPagerAdapter mAdapetrSecond;
    public MyViewPagerScrollble mViewPagerSecond;
    private String parentCodeSecond;
    /**
     * Pages in pager order; it is cleared and refilled on each rebuild and then handed to the
     * adapter.
     */
    private final ArrayList<Fragment> fragmentsSecond = new ArrayList<>();
    /**
     * Holds the same pages keyed by column name plus templetCode, so two columns with the same
     * name and template share one key and the later page replaces the earlier one.
     */
    private final Map<String, Fragment> fragmentsTempSecond = new HashMap<>();
    /**
     * Selected columns in sortid order; GetCommentDataFromDb replaces the whole list rather than
     * filling it in place.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns = new ArrayList<>();
    private ArrayList<String> mListIsShow = new ArrayList<>();
    private RelativeLayout mRotatImageViewSecond;
    private TextView tvshootSecond, tvmyshootSecond;
    private XHLTabLayout3 xhlTabLayout;
    /**
     * Points to the latest instance whose view was inflated in onCreateView.
     */
    public static F2_secondf instance;

    /**
     * Request code for ChannelActivity; onActivityResult acts only on a RESULT_OK reply that
     * carries this code.
     */
    private static final int SORTSOAT = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields do not survive configuration changes, so mViewSecond and its pages are rebuilt
        // with the new activity.
        setRetainInstance(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeConfigsUtilsJava.getInstance().changeTheme(R.id.themeColAddImg, view);
    }

    @SuppressWarnings("static-access")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, listener setup and database loading run only the first time; later calls
        // return the same view.
        if (mViewSecond == null) {
            mViewSecond = inflater.inflate(R.layout.f2, container, false);
            mViewSecond.setClickable(true);
            instance = this;
            mViewPagerSecond = (MyViewPagerScrollble) mViewSecond.findViewById(R.id.mViewPagerF2);
            xhlTabLayout = (XHLTabLayout3) mViewSecond.findViewById(R.id.xhlTabLayout);

            tvmyshootSecond = (TextView) mViewSecond.findViewById(R.id.tvmyshoot);
            tvshootSecond = (TextView) mViewSecond.findViewById(R.id.tvshoot);
            tvmyshootSecond.setOnClickListener(this);
            tvshootSecond.setOnClickListener(this);
            mRotatImageViewSecond = (RelativeLayout) mViewSecond.findViewById(R.id.id_rotat_imageView);
            mRotatImageViewSecond.setOnClickListener(this);

            // parentCodeSecond must be set before GetCommentDataFromDb, because the column query
            // filters on it; with fewer than two menus it stays null.
            ArrayList<MenuClass> mListMenus = (ArrayList<MenuClass>) new MenuDao(getActivity()).queryForAll();
            // this page belongs to the second menu entry
            if (mListMenus != null && mListMenus.size() > 1) {
                parentCodeSecond = mListMenus.get(1).parentId;
            }
            GetCommentDataFromDb();

            // The pending column code is read and then cleared before the jump, so it is applied
            // only once.
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
                String Url = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                jumpToColumn(Url);
            }

        }
        // The kept view may still be attached to its old container; it is detached first because
        // Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mViewSecond.getParent();
        if (parent != null) {
            parent.removeView(mViewSecond);
        }
        return mViewSecond;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the same one-time MEDIALSCROLL check each time the fragment becomes visible again.
        if (!hidden) {
            if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
                String Url = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                jumpToColumn(Url);
            }
        }
    }

    /**
     * Passes the current column list and pager to BaseTools; onCreateView fills both through
     * GetCommentDataFromDb before its own call here.
     */
    public void jumpToColumn(String columnCode) {
        BaseTools.getInstance().jumpToColumn(columnCode, mListColumns, mViewPagerSecond);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetCommentDataFromDb() {

        mListColumns.clear();
        // "1" selects the columns that are shown; initFragment then rebuilds every page from this
        // list.
        mListColumns = getCoumnsDataFromDb("1");
        initFragment(false);
    }

    @SuppressWarnings("ConstantConditions")
    private void initFragment(boolean isRefresh) {
        if (isRefresh) {

            try {
                // Any exception here, including one from an adapter that was never created, is
                // printed and ignored.
                mAdapetrSecond.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            fragmentsSecond.clear();
            fragmentsTempSecond.clear();
            if (mListColumns.size() > 0) {
                for (int i = 0; i < mListColumns.size(); i++) {

                    GetColumnRequestDataClass.ColumnsInfo bean = mListColumns.get(i);
                    // A column without a templetCode gets neither a page nor a title, so page
                    // positions and tab titles stay aligned.
                    if (bean.templetCode != null) {
                        String tempKey = bean.name + bean.templetCode;
                        // The template code picks the page class: both link codes load columnsUrl
                        // in an X5Fragment, and any code not listed falls back to
                        // NewListFragement.
                        switch (bean.templetCode) {

                            case "NOMAL_LINK":
                            case "P_NOMAL_LINK":
                                X5Fragment x5Fragment;
                                x5Fragment = IntentManager.getX5Fragment(bean.columnsUrl, bean.templetCode);
                                fragmentsSecond.add(x5Fragment);
                                fragmentsTempSecond.put(tempKey, x5Fragment);
                                break;

                            case "HOT_PHONE_PLF":   //热线模版
                                Fragment mNewsList = new HotlineFragment();
                                fragmentsSecond.add(mNewsList);
                                fragmentsTempSecond.put(tempKey, mNewsList);
                                break;
                            case "ACTIVITY_PLF":   //活动模版
                                Fragment mActivityFragment = new ZhuanTiOrActivityFragment();
                                fragmentsSecond.add(mActivityFragment);
                                fragmentsTempSecond.put(tempKey, mActivityFragment);
                                break;
                            case "POLITICS_PLF":

                                Fragment mNewsList3 = new GovernanceHomeFragement();
                                fragmentsSecond.add(mNewsList3);
                                fragmentsTempSecond.put(tempKey, mNewsList3);
                                break;
                            case "FIND_PLF": //发现模版
                                Fragment findFragment = new FindFragment();
                                fragmentsSecond.add(findFragment);
                                fragmentsTempSecond.put(tempKey, findFragment);
                                break;
                            case "BIANMING_PLF":   //便民服务
                                Fragment mConvenienceFragment = new ConvenienceFragment();
                                fragmentsSecond.add(mConvenienceFragment);
                                fragmentsTempSecond.put(tempKey, mConvenienceFragment);
                                break;
                            case "NEWS_NORMAL_TOP_PLF":
                                // Receives i, the column's index in mListColumns, which can differ
                                // from its page index: with columns [A without code, B], B has i =
                                // 1 but page index 0.
                                Fragment mNewsList5 = new HomePagerFragement(bean, i);
                                fragmentsSecond.add(mNewsList5);
                                fragmentsTempSecond.put(tempKey, mNewsList5);
                                break;
                            case "INFORMATION_DUANZHI_PLF":   //段子模版
                                SatinFragment mSatinFragment = new SatinFragment();
                                fragmentsSecond.add(mSatinFragment);
                                fragmentsTempSecond.put(tempKey, mSatinFragment);
                                break;
                            case "INDEX_PLF":         //本地模版
                                Fragment mLocal = new LocalFragement(bean);
                                fragmentsSecond.add(mLocal);
                                fragmentsTempSecond.put(tempKey, mLocal);
                                break;
                            default:    //新闻列表模版

                                // Also receives the pager itself along with the column.
                                Fragment mNewsList6 = new NewListFragement(mContext, bean, mViewPagerSecond);
                                fragmentsSecond.add(mNewsList6);
                                fragmentsTempSecond.put(tempKey, mNewsList6);
                                break;
                        }
                    }
                }
            }

            // A fresh adapter is built on every rebuild, using the activity's fragment manager
            // rather than the child manager.
            mAdapetrSecond = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentsSecond);


            mViewPagerSecond.setAdapter(mAdapetrSecond);

            // Titles are taken in the same order as the columns that got a page.
            if (mListColumns != null && mListColumns.size() > 0) {
                mListIsShow.clear();
                for (int i = 0; i < mListColumns.size(); i++) {
                    if (mListColumns.get(i).templetCode != null) {
                        mListIsShow.add(mListColumns.get(i).getName());
                    }
                }
            }
            xhlTabLayout.setTitles(mListIsShow);
            xhlTabLayout.setupWithViewPager(mViewPagerSecond);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ChannelActivity returns both name lists under the same keys that onClick used to send
        // them.
        if (resultCode == Activity.RESULT_OK && requestCode == SORTSOAT) {

            resetSecndColumn(data.getStringArrayListExtra("iteminformation"), data.getStringArrayListExtra("iteminformationother"));
            // videoIndex is reset to -1 after every accepted reorder.
            SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
        }
    }


    /**
     * Rewrites selection state by name across all stored columns under any parent. Names in
     * iteminformationother are first marked unselected, then names in iteminformation are marked
     * selected, with sortid set to their list position, so a name found in both lists ends up
     * selected. Example: iteminformation [News, Video] gives News sortid 0 and Video sortid 1.
     * Every row that shares a matching name is updated. A database error is printed, and the pager
     * is still rebuilt from whatever was saved.
     */
    private void resetSecndColumn(ArrayList<String> iteminformation, ArrayList<String> iteminformationother) {

        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, ?> mDao_Title = DatabaseHelper.getHelper(mContext).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            List<GetColumnRequestDataClass.ColumnsInfo> Columnlist = mDao_Title.queryForAll();
            if (iteminformationother.size() > 0) {
                for (int i = 0; i < iteminformationother.size(); i++) {
                    for (int j = 0; j < Columnlist.size(); j++) {
                        if (iteminformationother.get(i).equals(Columnlist.get(j).name)) {
                            Columnlist.get(j).setIsSelected(0);
                            mDao_Title.update(Columnlist.get(j));
                        }
                    }
                }
            }
            if (iteminformation.size() > 0) {
                for (int i = 0; i < iteminformation.size(); i++) {
                    for (int j = 0; j < Columnlist.size(); j++) {
                        if (iteminformation.get(i).equals(Columnlist.get(j).name)) {
                            Columnlist.get(j).setIsSelected(1);
                            Columnlist.get(j).setSortid(i);
                            mDao_Title.update(Columnlist.get(j));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        GetCommentDataFromDb();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rotat_imageView:
                ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumnsOther = new ArrayList<>();
                // "0" fetches the unselected columns under the same parent, which become the other
                // list in ChannelActivity.
                mListColumnsOther = getCoumnsDataFromDb("0");
                ArrayList<String> otherColumn = new ArrayList<String>();

                // Unlike initFragment, this list takes the name of every selected column, whether
                // or not it has a templetCode.
                if (mListColumns != null && mListColumns.size() > 0) {
                    mListIsShow.clear();
                    for (int i = 0; i < mListColumns.size(); i++) {
                        mListIsShow.add(mListColumns.get(i).getName());
                    }
                }
                if (mListColumnsOther != null && mListColumnsOther.size() > 0) {

                    for (int i = 0; i < mListColumnsOther.size(); i++) {
                        otherColumn.add(mListColumnsOther.get(i).getName());
                    }
                }

                Intent intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putStringArrayListExtra("iteminformation", mListIsShow);
                intent.putStringArrayListExtra("iteminformationother", otherColumn);
                // The reply comes back through onActivityResult with SORTSOAT as the request code.
                startActivityForResult(intent, SORTSOAT);
                break;
            case R.id.tv_main_head:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                // Opens the personal center with a slide-in-from-right transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }


    /**
     * Returns the columns under parentCodeSecond whose isSelected equals the given "0" or "1",
     * sorted by sortid ascending. Returns an empty list if the query throws an SQLException.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelect) {

        ArrayList<GetColumnRequestDataClass.ColumnsInfo> mColumnsList = new ArrayList<>();
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, ?> mDao_Columns = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            // Results come back in ascending sortid, which is the order resetSecndColumn writes
            // from the list ChannelActivity returns.
            mColumnsList = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) mDao_Columns.queryBuilder().orderBy("sortid", true).where().eq("parentCode", parentCodeSecond).and().eq("isSelected", isSelect).query();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        return mColumnsList;
    }


}
