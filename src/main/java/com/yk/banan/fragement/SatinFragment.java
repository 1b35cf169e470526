/*
 * Loads the joke list from jokeInfo.html through xUtils and feeds it to SatinListViewAdapter
 * through the list field. The first display and a pull-down call getJokes(false), which replaces
 * the rows. A pull-up calls getJokes(true), which appends rows and sends the last row's id and
 * online time as the paging cursor. The root view is built once and reused whenever the fragment's
 * view is recreated.
 */
package com.yk.banan.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.SatinListViewAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.SatinDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 段子：段子列表（jokeInfo.html），下拉刷新，上拉按最后一条的 id 和上线时间加载下一页。
 */
public class SatinFragment extends BaseFragement {
	private View view;
	private XListView xListView;
	private SatinListViewAdapter adapter;
	/**
	 * The adapter is built over this list; getJokes clears it or appends to it and then calls
	 * notifyDataSetChanged.
	 */
	private final List<SatinDataClass.SatinInfo> list = new ArrayList<SatinDataClass.SatinInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view survives across onCreateView calls, so setup and the first request run only
		// once, and later calls return the same view with its rows.
		if (view == null) {
			view = inflater.inflate(R.layout.satin_fragment, container, false);
			xListView = (XListView) view.findViewById(R.id.satin_xlistview);
			adapter = new SatinListViewAdapter(getActivity(), list);
			xListView.setPullRefreshEnable(true);
			xListView.setPullLoadEnable(true);
			xListView.setAdapter(adapter);
			xListView.setXListViewListener(new XListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					getJokes(false);
				}

				@Override
				public void onLoadMore() {
					getJokes(true);
				}
			});
			getJokes(false);
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before the caller attaches it again; adding a view that still has a parent throws.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void getJokes(final boolean isAdd) {
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "jokeInfo.html");
		UserClass uc = new UserDao(mContext).queryForId(1);
		params.addBodyParameter("appId", Configs.appId);
		// A missing user row, or a null session id or token, is sent as an empty string.
		params.addBodyParameter("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
		params.addBodyParameter("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
		params.addBodyParameter("id", "");
		// Only a load-more with rows present sends a cursor. A refresh, or a load-more on an empty
		// list, sends empty lastId and lastOnlineTime. For example, with 20 rows shown, a
		// load-more sends row 20's id and online time.
		SatinDataClass.SatinInfo last = isAdd && list.size() > 0 ? list.get(list.size() - 1) : null;
		params.addBodyParameter("lastId", last == null ? "" : last.id);
		params.addBodyParameter("lastOnlineTime", last == null ? "" : last.onlineTime);
		x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				SatinDataClass sdc = new SatinDataClass();
				sdc.getDataClassFromStr(result);
				// Rows change only when code is "0" and dataList is non-null. Any other reply
				// leaves the list as it was and shows the server's msg, if there is one.
				if ("0".equals(sdc.code) && sdc.data != null && sdc.data.dataList != null) {
					if (!isAdd) {
						list.clear();
					}
					list.addAll(sdc.data.dataList);
					adapter.notifyDataSetChanged();
					// An empty page on a load-more means the end was reached. An empty refresh
					// simply leaves the list empty, without a toast.
					if (isAdd && sdc.data.dataList.isEmpty()) {
						showToast("没有更多了");
					}
				} else if (!TextUtils.isEmpty(sdc.msg)) {
					showToast(sdc.msg);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("获取数据失败");
			}

			@Override
			public void onFinished() {
				// Both indicators are stopped after any outcome because the same callback serves
				// refresh and load-more.
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		});
	}
}
