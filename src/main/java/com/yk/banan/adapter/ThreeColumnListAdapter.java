/*
 * Serves two row kinds through one BaseQuickAdapter subclass, chosen by isColumnList. A column row
 * shows its picture and nests a four-column grid of child columns loaded from the local database
 * by its code. That grid is itself a ThreeColumnListAdapter with isColumnList false. A child row
 * shows its name and picture, and a tap opens a web view for the "NOMAL_LINK" template or the news
 * list otherwise.
 */
package com.yk.banan.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.j256.ormlite.dao.Dao;
import com.yk.banan.R;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ThreeColumnListAdapter extends BaseQuickAdapter<GetColumnRequestDataClass.ColumnsInfo, BaseViewHolder> {

    private boolean isColumnList;

    public ThreeColumnListAdapter(List<GetColumnRequestDataClass.ColumnsInfo> data, int layoutResId, boolean isColumnList) {
        super(layoutResId, data);
        this.isColumnList = isColumnList;
    }
    /**
     * Overwritten on each column-row bind; only the value set in that same convert call is used.
     */
    private boolean isShowAllVisible;

    @Override
    protected void convert(BaseViewHolder helper, GetColumnRequestDataClass.ColumnsInfo item) {
        if (isColumnList) {
            // Names other than the two listed keep 0 as the placeholder passed to GlideUtils.
            int placeholder = 0;
            switch (item.name) {
                case "部门":
                    placeholder = R.drawable.icon_department_column;
                    break;
                case "镇街":
                    placeholder = R.drawable.icon_street_column;
                    break;
            }
            // In BaseQuickAdapter, setGone with true shows the view, so the picture is visible
            // only when imageUrl is non-empty; "3.png" is appended to that url.
            if (!TextUtils.isEmpty(item.imageUrl)){
                helper.setGone(R.id.ivColumnPic, true);
                GlideUtils.loadImage(mContext, item.imageUrl + "3.png", (ImageView) helper.getView(R.id.ivColumnPic), placeholder);
            } else {
                helper.setGone(R.id.ivColumnPic, false);
            }

            List<GetColumnRequestDataClass.ColumnsInfo> coumnsData = getCoumnsDataFromDb(item.code);
            // With 11 children, the grid gets subList(0, 8) and clShowAll is shown; with 8 or
            // fewer, all children are shown and clShowAll is hidden. An empty list also hides the
            // child area.
            isShowAllVisible = coumnsData.size() > 8 ? true : false;
            helper.setGone(R.id.clZhenJieChildCloumn, coumnsData.size() > 0 ? true : false);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.mListRecyclerView);
            GridLayoutManager mLayoutManager = new GridLayoutManager(mContext,  4);
            // 子栏目超过8个时先只显示前8个，点击“显示全部”后加载全部
            ThreeColumnListAdapter mAdapter = new ThreeColumnListAdapter(isShowAllVisible ? coumnsData.subList(0, 8) : coumnsData, R.layout.item_three_cloumn_zhenjie_lis_item, false);
            helper.setGone(R.id.clShowAll, isShowAllVisible);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            // Tapping show-all hides the button and queries the database again for every child,
            // replacing the nested adapter's data.
            helper.getView(R.id.clShowAll).setOnClickListener(view -> {
                helper.setGone(R.id.clShowAll, false);
                mAdapter.setNewData(getCoumnsDataFromDb(item.code));
            });
        } else {
            helper.setGone(R.id.tv_zhenjie, false);
            helper.setText(R.id.tv_zhenjie, item.name);
            helper.setVisible(R.id.tv_zhenjie, true);
            GlideUtils.loadImage(mContext, item.imageUrl + "3.png", (ImageView) helper.getView(R.id.iv_zhenjie), R.drawable.icon_default_zhenjie);
            helper.itemView.setOnClickListener(view -> {
                        // "NOMAL_LINK" opens the column url in the web view; any other template
                        // code, including null, opens NewsListActivity.
                        if ("NOMAL_LINK".equals(item.templetCode)) {
                            IntentManager.intentToX5WebView(mContext, IntentManager.hideBottom(item.name),
                                    IntentManager.setInfoUrl(item.columnsUrl));
                        } else {
                            NewsListActivity.start(mContext, item, item.name);
                        }
                    }
            );
        }
    }

    /**
     * Returns an empty list if the query throws SQLException.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String parentCode) {
        // Selects the children whose parentCode matches and whose isSelected is "1", in ascending
        // sortid order. On SQLException it returns an empty list, so callers can call size()
        // without a null check.
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> data = null;
        DatabaseHelper orman = DatabaseHelper.getHelper(mContext);
        Dao<GetColumnRequestDataClass.ColumnsInfo, ?> columnsInfoDao;
        try {
            columnsInfoDao = orman.getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            data = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) columnsInfoDao.queryBuilder().orderBy("sortid",true).where().eq("parentCode", parentCode)
                    .and().eq("isSelected", "1").query();
        } catch (SQLException e) {
            e.printStackTrace();
            data = new ArrayList<>();
        }
        return data;
    }
}
