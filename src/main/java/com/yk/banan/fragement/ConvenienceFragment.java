/*
 * Convenience-services list. The view is inflated once and cached, and convenience.html is fetched
 * only on that first inflation. On a valid reply, the items are split into groups, starting a new
 * group whenever typeSortNo differs from the current group's first item. Each group fills one list
 * row. groups is final and refilled in place, the same list the adapter was built with, so
 * notifyDataSetChanged is enough to redraw.
 */
package com.yk.banan.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.MyListViewFragmentConvenienceAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.ConvenienceDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 便民服务：convenience.html 的条目按相邻的 typeSortNo 分组，每组一行。
 */
public class ConvenienceFragment extends BaseFragement {
	private View view;
	private MyListViewFragmentConvenienceAdapter adapter;
	private final List<ConvenienceDataClass.ConvenienceDataInfo> groups = new ArrayList<ConvenienceDataClass.ConvenienceDataInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_convenience, container, false);
			adapter = new MyListViewFragmentConvenienceAdapter(getActivity(), groups);
			((ListView) view.findViewById(R.id.listview_fragment_convenience2)).setAdapter(adapter);
			getConvenience();
		}
		// The cached view may still be attached to a previous container. A view cannot have two
		// parents, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void getConvenience() {
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "convenience.html");
		UserClass uc = new UserDao(mContext).queryForId(1);
		params.addBodyParameter("appId", Configs.appId);
		// Without a stored user or session, empty strings are sent instead of nulls.
		params.addBodyParameter("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
		params.addBodyParameter("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
		x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				ConvenienceDataClass cdc = new ConvenienceDataClass();
				cdc.getDataClassFromStr(result);
				// groups is cleared only after this check passes, so a failed or malformed reply
				// keeps the rows already shown.
				if (!"0".equals(cdc.code) || cdc.data == null || cdc.data.dataList == null) {
					showToast(cdc.msg == null ? "获取数据失败" : cdc.msg);
					return;
				}
				groups.clear();
				ConvenienceDataClass.ConvenienceDataInfo group = null;
				for (ConvenienceDataClass.ConvenienceInfo item : cdc.data.dataList) {
					// String.valueOf compares the values whatever their type, and two null
					// typeSortNo values both become "null" and match. Only adjacent items group
					// together: 1,1,2,1 gives [1,1], [2], [1].
					if (group == null || !String.valueOf(item.typeSortNo).equals(String.valueOf(group.dataList.get(0).typeSortNo))) {
						group = new ConvenienceDataClass.ConvenienceDataInfo();
						group.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
						groups.add(group);
					}
					group.dataList.add(item);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showToast("获取数据失败");
			}
		});
	}
}
