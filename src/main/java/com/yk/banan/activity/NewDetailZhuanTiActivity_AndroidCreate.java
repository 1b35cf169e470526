/*
 * Shows a topic title and a paged news list for one column id. loadNews posts info/news.html with
 * the stored user's token and session. An empty lastId replaces mListData; any other id appends
 * the page after that item. Pull-to-refresh calls it with an empty id, and load-more calls it with
 * the id of the last item. The finish callback stops both indicators whatever the outcome.
 * mAdapter wraps mListData, so every change ends with notifyDataSetChanged.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.DataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.interfacer.GetDataFromServerCallBackInterface;
import com.yk.banan.util.RequestBuilder;
import com.yk.banan.util.RequestDataAndGetNoteMsg;
import com.yk.banan.view.XListView;

import java.util.ArrayList;

/**
 * 源生专题页：顶栏为专题标题（"newscontent"），下面是专题栏目的资讯列表（info/news.html，
 * 栏目 id 取 "columnsId"，没有时取 "informationId"），下拉刷新、上拉按最后一条翻页。
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends BaseActivity {
    private TextView tvZhuanTiBack;
    private TextView tvZhuanTiTitle;
    private XListView xlvZhuanTiList;
    private final ArrayList<NewListItemDataClass.NewListInfo> mListData = new ArrayList<>();
    private NewsListAdapter mAdapter;
    /**
     * Column id sent with every page request; it is fixed once onCreate has run.
     */
    private String mColumnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_detail);
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        mColumnId = getIntent().getStringExtra("columnsId");
        // columnsId takes precedence; informationId is used only when columnsId is null or empty.
        if (TextUtils.isEmpty(mColumnId)) {
            mColumnId = getIntent().getStringExtra("informationId");
        }
        // Without newscontent, the title keeps whatever the layout sets.
        if (info != null) {
            tvZhuanTiTitle.setText(info.title);
        }
        tvZhuanTiBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is given "源生专题" as its source label and the same column id used for loading.
        mAdapter = new NewsListAdapter(this, mListData, "源生专题", mColumnId, "");
        xlvZhuanTiList.setAdapter(mAdapter);
        xlvZhuanTiList.setPullLoadEnable(true);
        xlvZhuanTiList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadNews("");
            }

            @Override
            public void onLoadMore() {
                // With nothing loaded there is no last id, so load-more only stops its indicator
                // instead of fetching the first page again.
                if (mListData.isEmpty()) {
                    xlvZhuanTiList.stopLoadMore();
                } else {
                    loadNews(mListData.get(mListData.size() - 1).id);
                }
            }
        });
        loadNews("");
    }

    /** 一页专题资讯；lastId 为空时替换列表，否则接在后面。 */
    private void loadNews(final String lastId) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "info/news.html";
        requestObject.map.put("appId", Configs.appId);
        // Token and session come from Configs.getUserInfo on each request, so a login in between
        // is picked up.
        requestObject.map.put("token", Configs.getUserInfo().getToken());
        requestObject.map.put("sessionId", Configs.getUserInfo().getSessionId());
        requestObject.map.put("columnId", mColumnId);
        requestObject.map.put("lastId", lastId);
        requestObject.map.put("v", "5");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new GetDataFromServerCallBackInterface() {
            @Override
            public void success(String message, DataClass dc) {
                NewListItemDataClass nlidc = (NewListItemDataClass) dc;
                // The list is cleared only inside success, so a failed refresh keeps the old
                // items.
                if (TextUtils.isEmpty(lastId)) {
                    mListData.clear();
                }
                // A reply without data or news still clears the list on refresh but adds nothing.
                if (nlidc.data != null && nlidc.data.news != null) {
                    mListData.addAll(nlidc.data.news);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(String message) {
                showToast(message);
            }

            @Override
            public void finish(int state) {
                // Both indicators are stopped, whichever action started the request.
                xlvZhuanTiList.stopRefresh();
                xlvZhuanTiList.stopLoadMore();
            }
        }, new NewListItemDataClass());
    }
}
