/*
 * Switches between a history panel and a result list. A search trims the keyword, stores it
 * through saveRecord, hides the history and calls search with an empty lastId; load-more calls
 * search with the id of the last result. loadRecords reads the history sorted by id, highest
 * first. Every change to the history (save, single delete or clear) re-reads the table and
 * refreshes the adapter. Back from the results returns to the history before it leaves the page.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.R;
import com.yk.banan.adapter.NewsListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SearchSpDataClass;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.view.XListView;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索：按关键字搜索新闻（info/search.html，按 lastId 分页），结果用新闻列表的样式显示、点开即新闻详情；
 * 搜过的关键字记在本地 tb_searchrecord，新的在前，点一条再搜一次，可单条删除或清空。
 */
public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText etNewsSearch;
	private TextView tvNewsSearch;
	private TextView tvNewsSearchBack;
	private LinearLayout llSearchHistory;
	private TextView tvClearHistory;
	private ListView lvSearchHistory;
	private XListView xlvNewsSearch;

	private Dao<SearchSpDataClass, Integer> recordDao;
	/**
	 * Mirror of the stored records in display order; the history adapter and the deletes index
	 * into it.
	 */
	private List<SearchSpDataClass> records = new ArrayList<SearchSpDataClass>();
	private BaseAdapter historyAdapter;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
	private NewsListAdapter mNewsListAdapter;
	/**
	 * The last submitted keyword; later pages reuse it even if the field has changed since.
	 */
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_search);
		tvNewsSearchBack.setOnClickListener(this);
		tvNewsSearch.setOnClickListener(this);
		tvClearHistory.setOnClickListener(this);
		// Any editor action, including the keyboard's search key, goes through the same path as
		// the search view.
		etNewsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onClick(tvNewsSearch);
				return true;
			}
		});
		try {
			recordDao = DatabaseHelper.getHelper(this).getDao(SearchSpDataClass.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		historyAdapter = new HistoryAdapter();
		lvSearchHistory.setAdapter(historyAdapter);
		lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a history entry searches it again, and saveRecord moves it to the top.
				etNewsSearch.setText(records.get(position).getRecord());
				onClick(tvNewsSearch);
			}
		});
		loadRecords();

		mNewsListAdapter = new NewsListAdapter(mContext, mListArticleListInfo, "NewsSearchActivity", "", "");
		xlvNewsSearch.setAdapter(mNewsListAdapter);
		// Pull-to-refresh is off, which is why onRefresh does nothing.
		xlvNewsSearch.setPullRefreshEnable(false);
		xlvNewsSearch.setPullLoadEnable(true);
		xlvNewsSearch.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// With no results there is no last id, so load-more only stops its indicator.
				if (mListArticleListInfo.size() > 0) {
					search(mListArticleListInfo.get(mListArticleListInfo.size() - 1).getId());
				} else {
					xlvNewsSearch.stopLoadMore();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvNewsSearchBack:
				finish();
				break;
			case R.id.tvNewsSearch:
				keyword = etNewsSearch.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					showToast("请输入搜索内容");
					return;
				}
				// Saving happens before the request, so a keyword is recorded even if the search
				// then fails.
				saveRecord(keyword);
				llSearchHistory.setVisibility(View.GONE);
				xlvNewsSearch.setVisibility(View.VISIBLE);
				search("");
				break;
			case R.id.tvClearHistory:
				try {
					// Deletes exactly the rows currently held in records, which is the whole
					// history as last loaded.
					recordDao.delete(records);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				loadRecords();
				break;
		}
	}

	private void loadRecords() {
		records.clear();
		try {
			// Sorting by id in descending order puts the highest id first.
			records.addAll(recordDao.queryBuilder().orderBy("id", false).query());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		historyAdapter.notifyDataSetChanged();
		// The clear view is hidden whenever there is no history.
		tvClearHistory.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** 同一关键字只留一条，再搜时移到最前。 */
	private void saveRecord(String word) {
		try {
			// Every row with the same text is deleted before the new one is created, so searching
			// "news" twice leaves a single "news" row.
			recordDao.delete(recordDao.queryForEq("record", word));
			SearchSpDataClass record = new SearchSpDataClass();
			record.setRecord(word);
			recordDao.create(record);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		loadRecords();
	}

	/** lastId 为空时搜第一页并替换结果，否则追加下一页。 */
	private void search(final String lastId) {
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "info/search.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("keyword", keyword);
		params.addBodyParameter("lastId", lastId);
		x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				NewListItemDataClass nlidc = new NewListItemDataClass();
				nlidc.getDataClassFromStr(result);
				// A code other than "0" or a missing list leaves the results untouched and shows
				// the server's msg, or a fallback when msg is empty.
				if (!"0".equals(nlidc.code) || nlidc.data == null || nlidc.data.dataList == null) {
					showToast(TextUtils.isEmpty(nlidc.msg) ? "数据解析错误" : nlidc.msg);
					return;
				}
				// A first page replaces the results and scrolls back to the top.
				if (lastId.equals("")) {
					mListArticleListInfo.clear();
					xlvNewsSearch.setSelection(0);
				}
				if (nlidc.data.dataList.size() == 0) {
					// An empty first page means nothing matched; an empty later page means there
					// are no more pages.
					showToast(lastId.equals("") ? "没有搜索到相关内容" : Configs.noMoreDataInterface);
				}
				mListArticleListInfo.addAll(nlidc.data.dataList);
				mNewsListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast(Configs.INTENT_ERROR);
			}

			@Override
			public void onFinished() {
				// Runs after both success and error, so the load-more indicator never stays
				// spinning.
				xlvNewsSearch.stopLoadMore();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// While results are showing, back returns to the history instead of closing the page.
		if (xlvNewsSearch.getVisibility() == View.VISIBLE) {
			xlvNewsSearch.setVisibility(View.GONE);
			llSearchHistory.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	private class HistoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_search_list, parent, false);
			}
			((TextView) convertView.findViewById(R.id.news_search_item_tv)).setText(records.get(position).getRecord());
			convertView.findViewById(R.id.delete_item_news_search).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// position is the row bound in this getView call. Reloading afterwards
						// rebuilds records, so the indexes match the table again.
						recordDao.delete(records.get(position));
					} catch (SQLException e) {
						e.printStackTrace();
					}
					loadRecords();
				}
			});
			return convertView;
		}
	}
}
