/*
 * Shows a list of hotline entries loaded from the server, using the session id and token stored in
 * the local user record. initControl binds the views, creates an adapter over the shared list and
 * posts the hotline request. The CallBack with flag 1 replaces the list contents and refreshes the
 * adapter. The adapter is also given both phone-number panels and their text views. The fragment
 * itself only hides those panels, on pause and when cancel is tapped.
 */
package com.yk.banan.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseFragement;
import com.yk.banan.adapter.HotlineListAdapter;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.HotlineDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 热线
 * 
 */
public class HotlineFragment extends BaseFragement {
	/**
	 * Inflated once and then reused on later onCreateView calls, so view state survives
	 * recreation.
	 */
	private View mViewHotline;
	private LinearLayout layout, layoutSingle;
	private TextView tv_phone_num1, tv_phone_num2, tv_phone_num3,
			tv_phone_num4, tv_single_num, tv_confirm, tv_cancle;
	private ListView listviewHotlineFragment;
	private HotlineListAdapter adapter;
	private UserClass user;
	/**
	 * Defaults to an empty string, so the request sends empty credentials if the user lookup
	 * fails.
	 */
	private String sessionId = "";
	private String token = "";
	private String tokenParams;
	/**
	 * Stays empty in this class, so the request always sends an empty hotlineTypeId.
	 */
	private String hotlineTypeId = "";
	/**
	 * This same instance is handed to the adapter, so it is only changed in place and never
	 * reassigned.
	 */
	private List<HotlineDataClass.HotlineInfo> list = new ArrayList<HotlineDataClass.HotlineInfo>();

	@Override
	public void onCreate(Bundle savedInstanceStateHotline) {
		super.onCreate(savedInstanceStateHotline);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Hides both panels so neither is still open when the fragment is shown again.
		layout.setVisibility(View.GONE);
		layoutSingle.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflaterHotline,
			ViewGroup containerHotline, Bundle savedInstanceStateHotline) {
		if (mViewHotline == null) {
			mViewHotline = LayoutInflater.from(getActivity()).inflate(
					R.layout.hotline_fragment, null);
		}

		// A cached view may still be attached to the old container, and Android refuses to add a
		// child that already has a parent.
		ViewGroup parent = (ViewGroup) mViewHotline.getParent();
		if (parent != null) {
			parent.removeView(mViewHotline);
		}
		// Runs on every onCreateView, so views are rebound, a new adapter is set and the hotline
		// request is sent again.
		initControl();
		return mViewHotline;
	}

	private void initControl() {
		layout = (LinearLayout) mViewHotline.findViewById(R.id.tv_phone_parent);
		layoutSingle = (LinearLayout) mViewHotline
				.findViewById(R.id.tv_single_phone_parent);
		tv_phone_num1 = (TextView) mViewHotline
				.findViewById(R.id.tv_phone_num1);
		tv_phone_num2 = (TextView) mViewHotline
				.findViewById(R.id.tv_phone_num2);
		tv_phone_num3 = (TextView) mViewHotline
				.findViewById(R.id.tv_phone_num3);
		tv_phone_num4 = (TextView) mViewHotline
				.findViewById(R.id.tv_phone_num4);
		tv_single_num = (TextView) mViewHotline
				.findViewById(R.id.tv_single_num_notice);
		tv_confirm = (TextView) mViewHotline.findViewById(R.id.tv_confirm);
		tv_cancle = (TextView) mViewHotline.findViewById(R.id.tv_cancle);
		listviewHotlineFragment = (ListView) mViewHotline
				.findViewById(R.id.listview_hotline_fragment);
		adapter = new HotlineListAdapter(getActivity(), list, layout,
				layoutSingle, tv_phone_num1, tv_phone_num2, tv_phone_num3,
				tv_phone_num4, tv_single_num, tv_confirm);
		listviewHotlineFragment.setAdapter(adapter);
		// On first creation this runs before onResume, so the credentials are loaded here first.
		getSessionIdAndToken();
		getHotline();
		// Giving the panel backgrounds a click listener makes them consume taps, so taps do not
		// reach the list underneath.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				layout.requestFocus();
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutSingle.setVisibility(View.GONE);
			}
		});
		layoutSingle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				layoutSingle.requestFocus();
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hiddenHotline) {
		super.onHiddenChanged(hiddenHotline);
		dismissProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads credentials on each resume; they are used by the next getHotline call.
		getSessionIdAndToken();
	}

	//热点线请求
	private void getHotline() {
		RequestParams paramsHotline = new RequestParams(Net.INSTANCE
				.getURL() + "hotline.html");
		paramsHotline.addBodyParameter("appId", Configs.appId);
		paramsHotline.addBodyParameter("sessionId", sessionId);
		paramsHotline.addBodyParameter("token", token);
		paramsHotline.addBodyParameter("hotlineTypeId", hotlineTypeId);
		// The request is sent with the params object returned by HttpsUtils, not the original.
		RequestParams params = HttpsUtils.setXtuilsHttps(paramsHotline);
		// Flag 1 selects the list branch in onMySuccess; no view needs re-enabling, so the other
		// arguments are null.
		x.http().post(params, new CallBack(1, null, null, null));
	}

	//获取sessionId和token
	private void getSessionIdAndToken() {
		try {
			// If no row with id 1 exists and user is null, the exception is caught below and the
			// previous sessionId and token are kept.
			user = new UserDao(getActivity()).queryForId(1);
			// TextUtils.isEmpty is true for both null and "", so a null value becomes "".
			if (TextUtils.isEmpty(user.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}
			if (TextUtils.isEmpty(user.getToken())) {
				token = "";
			} else {
				token = user.getToken();
			}

			tokenParams = " '{\"sessionId\":\"" + sessionId + "\",\"token\":\""
					+ token + "\"}'";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 请求后台集合
	private class CallBack extends MainCallBack {
		/**
		 * Flag 1 handles the hotline list; flag 2 re-enables linearLayout when the call is
		 * cancelled, fails or finishes.
		 */
		private int flag;
		private ImageView imageView;
		private TextView textView;
		private android.widget.LinearLayout linearLayout;

		public CallBack(int flag, ImageView imageView, TextView textView,
				android.widget.LinearLayout linearLayout) {
			super();
			this.flag = flag;
			this.imageView = imageView;
			this.textView = textView;
			this.linearLayout = linearLayout;
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
			// getHotline uses flag 1, so these handlers do nothing for its request.
			if (flag == 2) {
				if (linearLayout != null) {
					linearLayout.setEnabled(true);
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			if (flag == 2) {
				if (linearLayout != null) {
					linearLayout.setEnabled(true);
				}
			}
		}

		@Override
		public void onFinished() {
			if (flag == 2) {
				if (linearLayout != null) {
					linearLayout.setEnabled(true);
				}
			}
		}

		@Override
		public void onMySuccess(String result) {

			if (flag == 1) {

				HotlineDataClass hdc = new HotlineDataClass();
				hdc.getDataClassFromStr(result);
				// A response with no data or an empty list is ignored, even if it has a message.
				// Example: code "0" with 3 entries replaces the list with those 3. Code "1" with 2
				// entries shows msg and keeps the old list.
				if (hdc.data != null && hdc.data.dataList.size() > 0) {
					if (hdc.code != null && hdc.code.equals("0")
							&& hdc.data.dataList.size() > 0) {

						// Clear then addAll keeps the adapter's list reference valid.
						list.clear();
						list.addAll(hdc.data.dataList);
						adapter.notifyDataSetChanged();
					} else {
						if (!TextUtils.isEmpty(hdc.msg)) {

							showToast(hdc.msg);
						}
					}
				}
			}
		}
	}

}
