/*
 * Builds a tabbed pager of columns for the fourth menu entry. The view is inflated once and kept
 * in a field; later onCreateView calls detach it from its old parent and return it, so tabs and
 * fragments are built only the first time. A pending column code in MEDIALSCROLL is used up on
 * creation and again whenever the fragment is shown. The static instance points at the most
 * recently created fragment.
 */
package com.yk.banan.activity.fourpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.basecomponet.customview.slidetablayout.XHLTabLayout3;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.NewsFragmentPagerAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.MenuDao;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.MyViewPagerScrollble;
import com.yk.banan.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 第四个菜单项的栏目列表：本地栏目表中父栏目为第 4 个菜单 parentId 的已选栏目，一栏一页；
 * 链接栏目是网页，其余是新闻列表。MEDIALSCROLL 里待跳的栏目在创建或重新显示时跳一次。
 */
public class F4_fourf extends BaseFragement {
    public static F4_fourf instance;
    private View view;
    private MyViewPagerScrollble mViewPager;
    private ArrayList<ColumnsInfo> mColumnInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.f4, container, false);
            view.setClickable(true);
            instance = this;
            mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPagerF4);
            XHLTabLayout3 xhlTabLayout = (XHLTabLayout3) view.findViewById(R.id.xhlTabLayout);
            List<MenuClass> menus = new MenuDao(getActivity()).queryForAll();
            // Menus come in queryForAll order, and the fourth one (index 3) supplies the parentId.
            // With three or fewer menus, or no column rows, the list stays empty and the pager
            // gets no pages.
            if (menus != null && menus.size() > 3) {
                ArrayList<ColumnsInfo> columns = BaseTools.getInstance().getCoumnsDataFromDb(getActivity(), menus.get(3).parentId);
                if (columns != null) {
                    mColumnInfoList = columns;
                }
            }
            ArrayList<Fragment> fragments = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            for (ColumnsInfo bean : mColumnInfoList) {
                // Both link template codes get a web fragment built from the column's URL; every
                // other code gets a news list.
                if ("NOMAL_LINK".equals(bean.templetCode) || "P_NOMAL_LINK".equals(bean.templetCode)) {
                    fragments.add(IntentManager.getX5Fragment(bean.columnsUrl, bean.templetCode));
                } else {
                    fragments.add(new NewListFragement(mContext, bean, mViewPager));
                }
                // Titles are added in the same order as fragments, so tab i names page i.
                titles.add(bean.getName());
            }
            mViewPager.setAdapter(new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments));
            xhlTabLayout.setTitles(titles);
            xhlTabLayout.setupWithViewPager(mViewPager);
            jumpToPendingColumn();
        }
        // The cached view may still be attached to its previous container; removing it first
        // avoids returning a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            jumpToPendingColumn();
        }
    }

    private void jumpToPendingColumn() {
        String code = SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString();
        if (!TextUtils.isEmpty(code)) {
            // The key is cleared before the jump so that one stored code causes one jump, not one
            // on every later show.
            SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
            jumpToColumn(code);
        }
    }

    /** 滚动到该栏目的页 */
    public void jumpToColumn(String code) {
        BaseTools.getInstance().jumpToColumn(code, mColumnInfoList, mViewPager);
    }
}
