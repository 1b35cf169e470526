/*
 * Shows the praises the signed-in user has received as a paged, pull-to-refresh list. onCreate
 * builds the list, requests the first page with an empty cursor and stores the current time under
 * the unread-praise key. A refresh clears the rows and the cursor and asks again, while load-more
 * sends the current lastId. The callback parses each JSON response into the shared data list,
 * moves lastId to the last item's id and redraws. The adapter renders straight from that same
 * list.
 */
package com.yk.banan.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.response.PraisesItem;
import com.yk.banan.response.PraisesResponseBean;
import com.yk.banan.util.AppUtil;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.Options;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.view.CircleImageView;
import com.yk.banan.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPraisedActivity extends BaseActivity {

	private TextView tv_title;
	private XListView xlistview;
	private FragmentActivity activity;
	private MyAdapter adapter;
	private ArrayList<PraisesItem> data = new ArrayList<PraisesItem>();

	/**
	 * Paging cursor: empty means the first page, otherwise the id of the last item received.
	 * getData's parameter shadows this field, so the callback reads the field, not the argument.
	 */
	private String lastId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.my_praised_act);
		initView();
		getData("");

		// Timestamp has seconds precision and is saved under a per-user key built from the
		// unread-praise config key.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		SPreferencesmyy.setData(
				this,
				AppUtil.createSPreferencesKey(this,
						Configs.GET_UNREAD_PRAISE_COUNT_KEY),
				sdf.format(new Date()));
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
				});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("收到的赞");
		xlistview = (XListView) findViewById(R.id.xlistview);
		adapter = new MyAdapter(activity);
		initRefresh();
		xlistview.setAdapter(adapter);
	}

	private void initRefresh() {
		// Any running header or footer animation is stopped before both pull gestures are enabled.
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
		xlistview.setPullLoadEnable(true);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Old rows are dropped and the list is redrawn before the request, and the cursor
				// starts again from the first page.
				data.clear();
				adapter.notifyDataSetChanged();
				lastId = "";
				getData("");
			}

			@Override
			public void onLoadMore() {
				// If no page has arrived yet, lastId is still empty, so this sends the same
				// request as a refresh.
				getData(lastId);
			}
		});
	}

	/**
	 * Posts appId, the session id and token of the stored user row with id 1, and the given cursor
	 * to the praises endpoint. The request is passed through HttpsUtils before sending.
	 */
	private void getData(String lastId) {
		RequestParams params = new RequestParams(
				Net.INSTANCE.getURL() + "praises.html");
		params.addBodyParameter("appId", Configs.appId);

		UserDao dao = new UserDao(activity);
		UserClass uc = dao.queryForId(1);
		params.addBodyParameter("sessionId", uc.getSessionId());
		params.addBodyParameter("token", uc.getToken());

		params.addBodyParameter("lastId", lastId);
		RequestParams r = HttpsUtils.setXtuilsHttps(params);

		// Flag 1 is the only value onMySuccess acts on.
		x.http().post(r, new callBack(1));
	}

	private class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids change whenever rows are cleared or
			// inserted.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hold;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				hold = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.mypraised_activity_item,
						null);
				hold.iv_headPic = (CircleImageView) convertView
						.findViewById(R.id.iv_head);
				hold.tv_person = (TextView) convertView.findViewById(R.id.tv_person);
				hold.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				hold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				hold.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

				convertView.setTag(hold);
			} else {
				hold = (ViewHolder) convertView.getTag();
			}
			PraisesItem item = data.get(position);

			// With no user image, a fixed drawable URI is shown without the list display options.
			if (!TextUtils.isEmpty(item.getSourceUserImage())) {
				ImageLoader.getInstance().displayImage(
						item.getSourceUserImage(), hold.iv_headPic,
						Options.getListOptionsHeadPic());
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2131231781",
						hold.iv_headPic);
			}
			hold.tv_person.setText(item.getNickName());
			// The same type name fills both the action line and the content prefix.
			String typeName = Configs.getSourceType(item.sourceType);
			hold.tv_type.setText("赞了我的" + typeName);
			hold.tv_time.setText(item.getPraiseTime());
			hold.tv_content.setText("我的" + typeName + ": " + item.getContent());

			return convertView;
		}

		public class ViewHolder {
			public CircleImageView iv_headPic;
			public TextView tv_person;
			public TextView tv_type;
			public TextView tv_time;
			public TextView tv_content;
		}
	}

	private class callBack extends MainCallBack {
		int flag = -1;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			BaseTools.getInstance().showToast(MyPraisedActivity.this,
					Configs.INTENT_ERROR);
		}

		@Override
		public void onFinished() {
			// Runs after both success and error, so the refresh header and load footer never stay
			// spinning.
			xlistview.stopRefresh();
			xlistview.mFooterView.hide();
		}

		@Override
		public void onMySuccess(String result) {
			try {
				if (flag == 1) {
					Gson gson = new Gson();
					PraisesResponseBean bean = gson.fromJson(result,
							PraisesResponseBean.class);
					// Code dispatch: the login code opens login, 0 appends items, and any other
					// code shows the server message.
					if (bean != null
							&& bean.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);
					} else if (bean != null && bean.code == 0) {
						// An empty page shows "no data" when it is the first page (lastId empty)
						// and "no more data" otherwise. Either way it returns early, which skips
						// the timestamp write below.
						if (lastId.equals("") && bean.data.dataList.size() == 0) {
							BaseTools.getInstance().showToast(activity,
									Configs.noDataInterface);
							return;
						} else if (!lastId.equals("")
								&& bean.data.dataList.size() == 0) {
							BaseTools.getInstance().showToast(activity,
									Configs.noMoreDataInterface);
							return;
						}
						for (int i = 0; i < bean.data.dataList.size(); i++) {
							PraisesItem item = new PraisesItem();
							item = bean.data.dataList.get(i);
							data.add(item);
							// Example: a page with ids 30, 29, 28 appends all three and sets
							// lastId to "28", whatever order the server used.
							if (i == bean.data.dataList.size() - 1) {
								lastId = String
										.valueOf(bean.data.dataList.get(i)
												.getId());
							}
						}
						xlistview.stopRefresh();
						xlistview.mFooterView.hide();
						adapter.notifyDataSetChanged();
					} else {
						BaseTools.getInstance().showToast(activity,
								bean.message);
					}
				// This runs for every flag-1 response that did not return early, the login and
				// error-code branches included. Its literal key differs from the one onCreate
				// writes.
				SPreferencesmyy.setData(mContext, "LASTREADPRAISETIME", 
						BaseTools.getInstance().getNowFormatTime().toString());
				}
			} catch (Exception e) {
				// Any exception while parsing or handling, such as a missing data field, ends here
				// and shows a parse-error toast instead of crashing.
				e.printStackTrace();
				BaseTools.getInstance().showToast(activity, "数据解析错误");
			}
		}
	}
}
