/*
 * Shows the comments for one source and posts new ones, using one shared list of JSON objects and
 * a footer view that acts as the load-more button. loadComments with an empty id reloads from the
 * first page; any other id appends the page after that reply. parse screens every server reply, so
 * the success handlers only act on code 0. Both requests carry the body built by baseParams from
 * the stored user and the sourceId and sourceType set in onCreate. A successful post clears the
 * input and reloads from the first page.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.firstpage.LoginActivity;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.http.HttpsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻评论列表（comments.html，按 lastReplyId 翻页）和发表评论（commentSave.html，未登录先去登录）。
 * extras：newscontent（NewListInfo，评论的对象），columnsId（没有 newscontent 时作评论对象的 id）。
 */
public class NewCommentActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_comment;
	private TextView tv_comment_empty, tv_comment_send;
	private EditText et_comment;
	private TextView tvMore;
	private String sourceId, sourceType, columnsType;
	/**
	 * Comments in display order; the last one supplies the id for the next page.
	 */
	private final List<JSONObject> comments = new ArrayList<>();
	private final CommentAdapter adapter = new CommentAdapter();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.new_comment_activity);
		setLeftClick();
		setTitle("评论");
		NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
		if (info != null) {
			// For an advert, the comment target is its informationId rather than its own id.
			sourceId = Configs.isAdver(info) ? info.informationId : info.getId();
			sourceType = info.getSourceType();
			columnsType = info.columnsType;
		} else {
			// Without newscontent, sourceType and columnsType stay null.
			sourceId = getIntent().getStringExtra("columnsId");
		}
		tvMore = (TextView) LayoutInflater.from(this).inflate(R.layout.new_comment_more, lv_comment, false);
		tvMore.setOnClickListener(this);
		// The footer is added before setAdapter, which older platform versions require.
		lv_comment.addFooterView(tvMore);
		lv_comment.setAdapter(adapter);
		lv_comment.setEmptyView(tv_comment_empty);
		tv_comment_send.setOnClickListener(this);
		loadComments("");
	}

	@Override
	public void onClick(View v) {
		if (v == tvMore) {
			// The next page is keyed by the replyId of the last loaded comment. With nothing
			// loaded, it falls back to the first page.
			loadComments(comments.isEmpty() ? "" : comments.get(comments.size() - 1).optString("replyId"));
			return;
		}
		String content = et_comment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入评论内容");
			return;
		}
		// The user is read as the row with id 1. Without a token, the login page opens with
		// request 1003 and the typed text stays in the field.
		UserClass uc = new UserDao(this).queryForId(1);
		if (uc == null || TextUtils.isEmpty(uc.getToken())) {
			startActivityForResult(new Intent(this, LoginActivity.class), 1003);
			return;
		}
		RequestParams params = baseParams("commentSave.html");
		params.addBodyParameter("content", content);
		params.addBodyParameter("columnsType", columnsType);
		x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				JSONObject reply = parse(result);
				if (reply != null) {
					et_comment.setText("");
					showToast("评论成功");
					loadComments("");
				}
			}
		});
	}

	/** lastReplyId 为空时从第一页重新加载 */
	private void loadComments(final String lastReplyId) {
		RequestParams params = baseParams("comments.html");
		params.addBodyParameter("lastReplyId", lastReplyId);
		x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
			@Override
			public void onMySuccess(String result) {
				JSONObject reply = parse(result);
				if (reply == null) {
					return;
				}
				// The list is cleared only here, after a good reply, so a failed reload keeps the
				// old comments on screen.
				if (TextUtils.isEmpty(lastReplyId)) {
					comments.clear();
				}
				JSONObject data = reply.optJSONObject("data");
				JSONArray list = data == null ? null : data.optJSONArray("dataList");
				for (int i = 0; list != null && i < list.length(); i++) {
					comments.add(list.optJSONObject(i));
				}
				// A missing or empty page switches the footer to Configs.NOTE_MSG. Any non-empty
				// page restores the normal hint.
				tvMore.setText(list == null || list.length() == 0 ? Configs.NOTE_MSG : getString(R.string.xlistview_footer_hint_normal));
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 本机用户的会话参数（没有时为空）加评论对象 */
	private RequestParams baseParams(String method) {
		UserClass uc = new UserDao(this).queryForId(1);
		RequestParams params = new RequestParams(Net.INSTANCE.getURL() + method);
		params.addBodyParameter("appId", Configs.appId);
		// A missing user or missing field is sent as an empty string, not left out.
		params.addBodyParameter("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
		params.addBodyParameter("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
		params.addBodyParameter("sourceId", sourceId);
		params.addBodyParameter("sourceType", sourceType);
		return params;
	}

	/** code 为 0 的回复；否则提示服务器的消息（要求登录时打开登录页）并返回 null */
	private JSONObject parse(String result) {
		try {
			JSONObject reply = new JSONObject(result);
			// A missing code defaults to -1, so it is never read as success.
			if (reply.optInt("code", -1) == 0) {
				return reply;
			}
			if (reply.optInt("code") == Configs.WANT_LOGIN_CODE) {
				startActivityForResult(new Intent(this, LoginActivity.class), 1003);
			}
			// Falls back to Configs.INTENT_ERROR when the reply has no msg.
			showToast(reply.optString("msg", Configs.INTENT_ERROR));
		} catch (Exception e) {
			// Non-JSON input lands here and also returns null.
			showToast("数据解析错误");
		}
		return null;
	}

	private class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(NewCommentActivity.this).inflate(R.layout.new_comment_item, parent, false);
			}
			JSONObject c = comments.get(position);
			// When passiveReplyName is set, the name line reads "A 回复 B"; otherwise it shows just
			// the author.
			String to = c.optString("passiveReplyName");
			((TextView) convertView.findViewById(R.id.tv_comment_item_name)).setText(
					TextUtils.isEmpty(to) ? c.optString("userName") : c.optString("userName") + " 回复 " + to);
			((TextView) convertView.findViewById(R.id.tv_comment_item_content)).setText(c.optString("content"));
			((TextView) convertView.findViewById(R.id.tv_comment_item_time)).setText(
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.optLong("createTime"))));
			return convertView;
		}
	}
}
