/*
 * Binds a list of joke items into recycled row views, showing the text and the praise, despise and
 * reply counts, and wires each row's buttons. Tapping praise or despise first reloads the session
 * id and token from the locally stored user. It then records the tapped position in clickZanIndex
 * and posts to the server, and the CallBack built for that request captures the list item at
 * clickZanIndex. On a success code of "0" the callback updates that item's praised state and
 * count, then calls notifyDataSetChanged so getView redraws the row from the data. Tapping the
 * comment button or the row itself opens the detail screen with the item passed as an extra.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.banan.R;
import com.yk.banan.activity.SatinDetailActivity;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.DoPraiseDataClass;
import com.yk.banan.dataclass.SatinDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * ListView 适配器
 * 
 */

public class SatinListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SatinDataClass.SatinInfo> list;
	private Context context;

	/**
	 * Written only by the flag 6 success branch of CallBack, with the first entry of the response
	 * list.
	 */
	private SatinDataClass.SatinInfo toDetailSatinInfo;
	private UserClass user;
	/**
	 * sessionId and token start empty and are refreshed by getSessionIdAndToken before each
	 * request; if the user lookup fails they keep their previous values.
	 */
	private String sessionId = "";
	private String token = "";
	/**
	 * Position of the last tapped praise or despise button, -1 before any tap; CallBack's
	 * constructor reads list.get at this index for flags 4 and 5, so it must be set before the
	 * request is built.
	 */
	private int clickZanIndex = -1;
	/**
	 * lastId and lastOnlineTime are sent by getJokeInfo as they stand.
	 */
	private String lastId = "";
	private String id = "";
	private String lastOnlineTime = "";
	private String title = "";
	private String columnsId = "";

	/**
	 * Keeps the caller's list reference, so later changes to that list appear after
	 * notifyDataSetChanged. Context is cast to Activity when a praise reply carries points, so it
	 * should be an Activity.
	 */
	public SatinListViewAdapter(Context context, List<SatinDataClass.SatinInfo> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Only the empty and null cases return null; any other position goes straight to List.get.
		if (list != null && list.size() > 0){
			return list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// View holder pattern: a new row inflates its layout and caches its child views in the
		// tag, while a recycled row reuses that holder. Every property must therefore be set on
		// each call, which is why both selected states are set in each branch below.
		final SatinItemHolder holderLV;
		if (convertView == null) {
			holderLV = new SatinItemHolder();
			convertView = inflater.inflate(R.layout.item_satin, null);
			// 正文
			holderLV.tvItemSatinContent = (TextView)convertView.findViewById(R.id.item_satin_content);
			// 点赞数量
			holderLV.tvItemSatinZanCount = (TextView)convertView.findViewById(R.id.item_satin_zan_count);
			// 点踩数量
			holderLV.tvItemSatinCaiCount = (TextView)convertView.findViewById(R.id.item_satin_cai_count);
			// 评论数量
			holderLV.tvItemSatinCommentCount = (TextView)convertView.findViewById(R.id.item_satin_comment_count);
			// 点赞、点踩、评论按钮
			holderLV.ivItemSatinZan = (ImageView)convertView.findViewById(R.id.item_satin_zan);
			holderLV.ivItemSatinCai = (ImageView)convertView.findViewById(R.id.item_satin_cai);
			holderLV.ivItemSatinComment = (ImageView)convertView.findViewById(R.id.item_satin_comment);
			convertView.setTag(holderLV);
		} else {
			holderLV = (SatinItemHolder)convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			// 正文
			holderLV.tvItemSatinContent.setText(list.get(position).content);
			// 点赞数量
			holderLV.tvItemSatinZanCount.setText(list.get(position).praiseCount);
			// 点踩数量
			holderLV.tvItemSatinCaiCount.setText(list.get(position).despiseCount);
			// 评论数量
			holderLV.tvItemSatinCommentCount.setText(list.get(position).replyCount);

			// isPraised "0" selects the praise icon and "1" the despise icon; any other value,
			// such as null, leaves both unselected.
			if ("0".equals(list.get(position).getIsPraised())) {
				holderLV.ivItemSatinZan.setSelected(true);
			}else{
				holderLV.ivItemSatinZan.setSelected(false);
			}
			if ("1".equals(list.get(position).getIsPraised())) {
				holderLV.ivItemSatinCai.setSelected(true);
			}else{
				holderLV.ivItemSatinCai.setSelected(false);
			}
		}

		// Final copies let the anonymous listeners below hand the tapped row's icon and count
		// views to the request methods.
		final TextView textViewZanCount = holderLV.tvItemSatinZanCount;
		final TextView textViewCaiCount = holderLV.tvItemSatinCaiCount;
		final TextView tvItemSatinCommentCount = holderLV.tvItemSatinCommentCount;
		final ImageView imageViewZan = holderLV.ivItemSatinZan;
		final ImageView imageViewCai = holderLV.ivItemSatinCai;
		final ImageView ivItemSatinComment = holderLV.ivItemSatinComment;
		// Listeners are reassigned on every bind, so a recycled view's buttons act on the current
		// position rather than the position it was first created for.
		if (list.size() > position){
			// 点赞按钮
			holderLV.ivItemSatinZan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取本地用户的登录的sessionId和token
					getSessionIdAndToken();
					// Must come before getDataClickZan, because the CallBack built there reads
					// list.get(clickZanIndex).
					clickZanIndex = position;
					// Flag 1 is the only value that sends a request; type is "0", and the user and
					// title fields are empty.
					getDataClickZan(1, "", "0", "", list.get(position).id, list.get(position).sourceType, imageViewZan, textViewZanCount);
				}
			});
			// 点踩按钮
			holderLV.ivItemSatinCai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取本地用户的登录的sessionId和token
					getSessionIdAndToken();
					clickZanIndex = position;
					getDataClickCai(1, "", "0", "", list.get(position).id, list.get(position).sourceType, imageViewCai, textViewCaiCount);
				}
			});
			// 评论按钮
			holderLV.ivItemSatinComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取本地用户的登录的sessionId和token
					getSessionIdAndToken();
					// 跳转到段子详情浏览界面
					Intent intentToHumor = new Intent(context, SatinDetailActivity.class);
					Bundle bundle = new Bundle();
					// The whole item is passed as a Serializable under the key "SatinInfo".
					bundle.putSerializable("SatinInfo", list.get(position));
					intentToHumor.putExtras(bundle);
					context.startActivity(intentToHumor);
				}
			});
			// A tap on the row body does the same as the comment button.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取本地用户的登录的sessionId和token
					getSessionIdAndToken();
					// 跳转到段子详情浏览界面
					Intent intentToHumor = new Intent(context, SatinDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("SatinInfo", list.get(position));
					intentToHumor.putExtras(bundle);
					context.startActivity(intentToHumor);
				}
			});
		}
		return convertView;

	}



	/**
	 * 获取本地用户的sessionId和token
	 */
	private void getSessionIdAndToken() {
		// Reads the user row with id 1. If that row is missing, calling getSessionId on null
		// throws, the catch below handles it, and the earlier sessionId and token remain.
		UserDao userDao;
		try {
			userDao = new UserDao(context);
			user = userDao.queryForId(1);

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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点赞按钮点击事件接口
	 *
	 */
	private void getDataClickZan(int flag, String appName, String type,
								 String effectType, String id, String sourceType,
								 ImageView imageView, TextView textView) {
		// Only flag 1 sends; any other value returns without doing anything.
		if (flag == 1) {
			// userId receives the appName argument and title receives effectType, as passed.
			RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "/doPraise.html");

			params.addBodyParameter("appId", Configs.appId);
			params.addBodyParameter("v", "1");
			params.addBodyParameter("sessionId", sessionId);
			params.addBodyParameter("token", token);
			params.addBodyParameter("userId", appName);
			params.addBodyParameter("title", effectType);
			params.addBodyParameter("type", type);
			params.addBodyParameter("sourceId", id);
			params.addBodyParameter("sourceType", sourceType);
			// The params pass through HttpsUtils.setXtuilsHttps and are posted asynchronously with
			// xUtils; the reply reaches CallBack flag 4 on the praise path.
			RequestParams HTTPS_2way = HttpsUtils.setXtuilsHttps(params);
			x.http().post(HTTPS_2way, new CallBack(4, imageView, textView));
		}
	}

	/**
	 * 点踩按钮点击事件接口
	 *
	 */
	private void getDataClickCai(int flag, String appName, String type,
								 String effectType, String id, String sourceType,
								 ImageView imageView, TextView textView) {
		if (flag == 1) {
			// Same request shape as praise, without the "v" field, posted to the despise endpoint
			// with CallBack flag 5.
			RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "/doDespise.html");
			params.addBodyParameter("appId", Configs.appId);
			params.addBodyParameter("sessionId", sessionId);
			params.addBodyParameter("token", token);
			params.addBodyParameter("userId", appName);
			params.addBodyParameter("title", effectType);
			params.addBodyParameter("type", type);
			params.addBodyParameter("sourceId", id);
			params.addBodyParameter("sourceType", sourceType);
			RequestParams HTTPS_2way = HttpsUtils.setXtuilsHttps(params);
			x.http().post(HTTPS_2way, new CallBack(5, imageView, textView));
		}
	}

	/**
	 * 获取段子详情网络请求接口
	 *
	 * @param id
	 *            段子的jokeId
	 *
	 */
	private void getJokeInfo(String id) {
		// Requests one item's details; CallBack flag 6 stores the first returned entry in
		// toDetailSatinInfo.
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "jokeInfo.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("token", token);
		params.addBodyParameter("id", id);
		params.addBodyParameter("lastOnlineTime", lastOnlineTime);
		params.addBodyParameter("lastId", lastId);

		RequestParams HTTPS_2way = HttpsUtils.setXtuilsHttps(params);
		x.http().post(HTTPS_2way, new CallBack(6,null,null));
	}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	public class SatinItemHolder {
		// 点赞、点踩、评论按钮
		ImageView ivItemSatinZan;
		ImageView ivItemSatinCai;
		ImageView ivItemSatinComment;
		// 正文
		TextView tvItemSatinContent;
		// 点赞、点踩、评论数量
		TextView tvItemSatinZanCount;
		TextView tvItemSatinCaiCount;
		TextView tvItemSatinCommentCount;
	}

	/**
	 * 网络请求回调
	 */
	private class CallBack extends MainCallBack {
		/**
		 * flag picks the onMySuccess branch: 4 is praise, 5 is despise and 6 is joke info.
		 */
		private int flag;
		private ImageView imageView;
		private TextView textView;
		/**
		 * Row item tapped when this request was made; null for joke info.
		 */
		private SatinDataClass.SatinInfo item;

		public CallBack(int flag, ImageView imageView, TextView textView) {
			this.flag = flag;
			this.imageView = imageView;
			this.textView = textView;
			// The item is captured when the request is sent. A later tap on another row, before
			// this reply arrives, then does not change which item this reply updates.
			this.item = (flag == 4 || flag == 5) ? list.get(clickZanIndex) : null;

		}

		/**
		 * 网络请求成功后回调
		 *
		 * @param result
		 */
		@Override
		public void onMySuccess(String result) {
			// 根据flag判断从点赞点踩按钮接口返回数据;
			if (flag == 4) {
				DoPraiseDataClass dpdc = new DoPraiseDataClass();
				dpdc.getDataClassFromStr(result);
				// A code of "0" means success; anything else shows the server msg or a fixed
				// failure text.
				if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
					if (dpdc.data != null
							&& !TextUtils.isEmpty(dpdc.data.point)) {
						// When the reply carries points, the integral dialog is shown through the
						// Activity; otherwise a plain toast is shown.
						UserIntegralSystem.getInstance()
								.createCustomDialog(((Activity) context).getLayoutInflater(),
										((Activity)context), "点赞成功",
										dpdc.data.point);
					} else {
						BaseTools.getInstance().showToast(context, "点赞成功");
					}
					// Updates the data model rather than the views. For example, praiseCount "12"
					// becomes "13". A non-numeric count makes parseInt throw, the empty catch
					// ignores it, and the count stays unchanged. notifyDataSetChanged then rebinds
					// the rows from the list.
					item.setIsPraised("0");
					if (!TextUtils.isEmpty(item.praiseCount)) {
						try {
							item
									.setPraiseCount(
											""
													+ (Integer
													.parseInt(item.praiseCount) + 1));
						} catch (Exception e) {

						}

					}
					notifyDataSetChanged();
				} else {
					if (TextUtils.isEmpty(dpdc.msg)) {
						Toast.makeText(context, "点赞失败",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, dpdc.msg,
								Toast.LENGTH_LONG).show();
					}
				}

			} else if (flag == 5) {

				DoPraiseDataClass dpdc = new DoPraiseDataClass();
				dpdc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
					Toast.makeText(context, "点踩成功", Toast.LENGTH_LONG)
							.show();
					// Setting "1" makes getView select the despise icon and clear the praise icon
					// on redraw.
					item.setIsPraised("1");
					if (!TextUtils.isEmpty(item.despiseCount)) {
						try {
							item.setDespiseCount(
									""
											+ (Integer.parseInt(item.despiseCount) + 1));
						} catch (Exception e) {

						}

					}
					notifyDataSetChanged();
				} else {
					if (TextUtils.isEmpty(dpdc.msg)){
						Toast.makeText(context, "点踩失败",
								Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(context, dpdc.msg,
								Toast.LENGTH_LONG).show();
					}
				}

			} else if (flag == 6) {

				SatinDataClass sdc = new SatinDataClass();
				sdc.getDataClassFromStr(result);
				// Only a reply with a non-empty dataList is handled: on code "0" the first entry
				// is kept, otherwise the server msg or Configs.INTENT_ERROR is toasted.
				if (sdc.data != null && sdc.data.dataList.size() > 0) {
					if (sdc.code != null && sdc.code.equals("0")
							&& sdc.data.dataList.size() > 0){
						toDetailSatinInfo = sdc.data.dataList.get(0);
					}else {
						if (!TextUtils.isEmpty(sdc.msg)){
							Toast.makeText(context, sdc.msg, Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(context, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
						}
					}

				}
			}

		}

		/**
		 * 网络请求失败后回调
		 *
		 * @param ex
		 * @param isOnCallback
		 */
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// Errors and cancellations show the same message for every flag.
			Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
		}

		/**
		 * 网络请求取消后回调
		 *
		 * @param cex
		 */
		@Override
		public void onCancelled(Callback.CancelledException cex) {
			Toast.makeText(context, "获取数据失败", Toast.LENGTH_LONG).show();
		}

	}
}
