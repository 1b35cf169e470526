/*
 * Shows the child columns of one parent column as a vertical list and opens the tapped one. The
 * parent comes in through the one-argument constructor. After the view exists, onViewCreated
 * builds the adapter and calls initData. initData reads from the local database the columns whose
 * parentCode matches the parent's code and whose isSelected is "1". A tap on an item whose
 * templetCode is NOMAL_LINK opens its columnsUrl in a web view; any other item opens a news list
 * for that column.
 */
package com.yk.banan.fragement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.activity.NewsListActivity;
import com.yk.banan.adapter.ThreeColumnListAdapter;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;

public class ThreeColumnListFragment extends BaseFragement implements BaseQuickAdapter.OnItemClickListener {
    private View view;
    private RecyclerView rvThreeColumn;
    private ColumnsInfo columnsInfo;

    private ArrayList<ColumnsInfo> mListColumns;
    private ThreeColumnListAdapter mAdapter;


    public ThreeColumnListFragment() {
    }

    /**
     * Stores the parent column; initData reads its code to choose which children to load.
     */
    public ThreeColumnListFragment(ColumnsInfo colunmsInfo) {
        this.columnsInfo = colunmsInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.three_column_list_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvThreeColumn = view.findViewById(R.id.rv_three_column);
        rvThreeColumn.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created before initData runs, so mListColumns has not been loaded yet
        // here; initData then hands the loaded rows over through setNewData.
        mAdapter = new ThreeColumnListAdapter(mListColumns, R.layout.item_three_cloumn_zhenjie_list, true);
        rvThreeColumn.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        initData();

    }

    private void initData() {
        mListColumns = getCoumnsDataFromDb(columnsInfo.code);
        // If the query threw, mListColumns is null and is passed to the adapter as it is.
        mAdapter.setNewData(mListColumns);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mListColumns, which is the same list initData gave the adapter.
        if ("NOMAL_LINK".equals(mListColumns.get(position).templetCode)) {
            IntentManager.intentToX5WebView(mContext, IntentManager.hideBottom(mListColumns.get(position).name), IntentManager.setInfoUrl(mListColumns.get(position).columnsUrl));
        } else {
            NewsListActivity.start(mContext, mListColumns.get(position), mListColumns.get(position).name);
        }
    }

    private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String columnsCode) {

        ArrayList<ColumnsInfo> listColumns = null;
        try {
            // Selects children with parentCode equal to columnsCode and isSelected "1", ordered by
            // sortid ascending.
            listColumns = (ArrayList<ColumnsInfo>) DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder().orderBy("sortid", true).where().eq("parentCode", columnsCode).and().eq("isSelected", "1").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listColumns;
    }
}
