/*
 * Shows the signed-in user's own topics in a pull-to-refresh list with swipe-to-delete rows,
 * loaded page by page from topicInfoMine.html. onCreate builds the adapter before initView
 * attaches it, then requests the first page and wires up the refresh, load-more and item-click
 * listeners. Each request reads the session and token from the user row with id 1 and posts
 * through xUtils. CallBack parses each page into subjectTopListVos, which the adapter, the click
 * handler and the callback all share, and then asks the handler to redraw the list. Tapping a
 * row's delete menu posts topicInfoRemove.html and removes the item locally at once, without
 * waiting for the response.
 */
package com.yk.banan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.config.Configs;
import com.yk.banan.conversation.activity.SubjectDetailActivity;
import com.yk.banan.conversation.utils.JsonUtil;
import com.yk.banan.conversation.utils.swip.SwipeLayout;
import com.yk.banan.conversation.vo.SubjectTopListVo;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.view.XListViewSlideDelete;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的话题
 */
public class MyTopicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivback;
    private TextView tvTitle;
    private XListViewSlideDelete xlvMyTopic;
    public List<SubjectTopListVo> subjectTopListVos;
    private List<SubjectTopListVo> tempsubjectTopListVos;
    private SlideAdapter slideAdapter;
    /**
     * Message code the callbacks send so that the adapter refresh runs inside handleMessage
     * instead of in the callback itself.
     */
    private final int HANDLE_XLISTVIEW_LIST = 0x125;

    /**
     * Created together with the activity, so the handler is bound to the main thread's looper and
     * notifyDataSetChanged runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_XLISTVIEW_LIST) {
                slideAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytopic);
        // The list must exist before initView sets the adapter, because getCount reads its size as
        // soon as the list view asks for it.
        subjectTopListVos = new ArrayList<SubjectTopListVo>();
        slideAdapter = new SlideAdapter();
        initView();
        // The first request passes isLoad true, so the callback appends to the still-empty list
        // and clears nothing.
        requireData();
        xlistEvent();
    }

    private void xlistEvent() {
        xlvMyTopic.setXListViewListener(new XListViewSlideDelete.IXListViewListener() {
            @Override
            public void onRefresh() {
                // isLoad false makes the callback clear the current items before it adds the
                // returned page, so a refresh replaces the list.
                requireListContent(false, "");
            }

            @Override
            public void onLoadMore() {
                // The id of the last loaded item is sent as lastId, the paging cursor for the next
                // page. With no items there is nothing to page from, so the pull just ends.
                if (subjectTopListVos.size() < 1) {
                    stopLoadAndRefresh();
                    return;
                }
                int id = subjectTopListVos.get(subjectTopListVos.size() - 1).getId();
                requireListContent(true, id + "");
            }
        });

        xlvMyTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // SlideAdapter.getItemId returns the index it is given, so localid is used as an
                // index into subjectTopListVos.
                int localid = (int) adapterView.getAdapter().getItemId(position);
                Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                final Bundle b = new Bundle();
                b.putSerializable("subjectTopInfo", subjectTopListVos.get(localid));
                b.putInt("toporlist", 0);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    private void requireData() {
        requireListContent(true, "");
    }

    /**
     * isLoad chooses between appending (true) and replacing (false) the list; id is sent as
     * lastId. Every call builds a CallBack with what 1, the list-response branch.
     */
    private void requireListContent(boolean isLoad, String id) {
        UserDao userDao = new UserDao(mContext);
        UserClass uc = userDao.queryForId(1);

        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "topicInfoMine.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        params.addBodyParameter("lastId", id);

        // The parameters pass through HttpsUtils before the POST; the callback gets the result
        // from that call.
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBack(isLoad, 1));
    }


    private void initView() {
        ivback = (ImageView) findViewById(R.id.subject_title_back);
        ivback.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.subject_title_tv_name);
        tvTitle.setText("我的话题");
        xlvMyTopic = (XListViewSlideDelete) findViewById(R.id.xlvMyTopic);
        xlvMyTopic.setPullRefreshEnable(true);
        xlvMyTopic.setPullLoadEnable(true);
        // The footer starts hidden, and stopLoadAndRefresh hides it again after each request.
        xlvMyTopic.mFooterView.hide();
        xlvMyTopic.setAdapter(slideAdapter);
    }

    /**
     * what selects how a response is handled: 1 merges a list page, 2 only redraws after a delete.
     * isLoad matters only for what 1.
     */
    public class CallBack extends MainCallBack {

        private int what;
        private boolean isLoad;

        public CallBack(boolean isload, int what) {
            this.what = what;
            this.isLoad = isload;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject job = new JSONObject(result);
                if (what == 1) {
                    if (job.has("data")) {
                        // The old items are cleared only once a response carrying "data" arrives;
                        // a response without it leaves the list unchanged and sends no redraw.
                        if (!isLoad)
                            if (subjectTopListVos != null && subjectTopListVos.size() > 0)
                                subjectTopListVos.clear();
                        tempsubjectTopListVos = JsonUtil.getListObject(SubjectTopListVo.class, job.getJSONObject("data"), "dataList");
                        // An empty page shows the toast but still sends the redraw. For example, a
                        // refresh over 10 items that returns 0 leaves an empty list on screen.
                        if (tempsubjectTopListVos.size() < 1) {
                            BaseTools.getInstance().showToast(mContext, "没有更多数据");
                        } else {
                            for (int i = 0; i < tempsubjectTopListVos.size(); i++) {
                                subjectTopListVos.add(tempsubjectTopListVos.get(i));
                            }
                        }
                        handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                    }
                } else if (what == 2) {
                    // The deleted item was already removed in the row's click listener, so this
                    // only redraws.
                    slideAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                // The redraw is sent even on a parse failure, so a list that was cleared before
                // the exception still shows as empty.
                BaseTools.getInstance().showToast(mContext, "数据解析失败");
                handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Every progress report xUtils delivers calls showProgressDialog again.
            showProgressDialog();
        }

        @Override
        public void onFinished() {
            // xUtils calls onFinished after the request ends, whether it succeeded or failed, so
            // the refresh and load-more indicators and the dialog always close.
            stopLoadAndRefresh();
            dismissProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.subject_title_back)
            finish();
    }


    /**
     * Same session parameters as the list request, plus the topic id; CallBack with what 2 only
     * redraws after the response.
     */
    private void deleteSubjectItem(String topid) {
        UserDao userDao = new UserDao(mContext);
        UserClass uc = userDao.queryForId(1);
        RequestParams params = new RequestParams(Net.INSTANCE.getURL() + "topicInfoRemove.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        params.addBodyParameter("id", topid);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBack(false, 2));
    }

    private void stopLoadAndRefresh() {
        xlvMyTopic.stopLoadMore();
        xlvMyTopic.stopRefresh();
        xlvMyTopic.mFooterView.hide();
    }

    /**
     * Reads subjectTopListVos directly, so every change to that list needs a notifyDataSetChanged
     * to show.
     */
    private class SlideAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return subjectTopListVos.size();
        }

        @Override
        public Object getItem(int i) {
            return subjectTopListVos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.swip_subject_xlistview_item, null);
                holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
                holder.ll_menu = (LinearLayout) view.findViewById(R.id.ll_menu);
                holder.ivHead = (ImageView) view.findViewById(R.id.hp_xlistview_item_ivHead);
                holder.tvName = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_name);
                holder.tvOrigPer = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_initiator);
                // The initiator labels are hidden once, at inflation, and recycled rows keep that
                // state.
                holder.tvOrigPer.setVisibility(View.GONE);
                holder.tvOrigPerName = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_initiator_name);
                holder.tvOrigPerName.setVisibility(View.GONE);
                holder.tvTime = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_time);
                holder.tvReplayCount = (TextView) view.findViewById(R.id.hp_xlistview_item_tv_replay);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();
            final SubjectTopListVo subjectTopList = subjectTopListVos.get(i);
            holder.tvName.setText(subjectTopList.getName());
            holder.tvTime.setText(subjectTopList.getCreateTimeStr());
            holder.tvReplayCount.setText(subjectTopList.getReplyCount() + "评");
            ImageLoader.getInstance().displayImage(subjectTopList.getListImageUrl(), holder.ivHead);
            // An effectively final copy is needed so the anonymous click listener can capture the
            // holder.
            ViewHolder finalHolder = holder;
            // The row's current position is stored on the menu at every bind, so a recycled row
            // deletes the item it shows now. For example, tapping delete on row 3 sends that
            // item's id and removes index 3.
            holder.ll_menu.setTag(i);
            holder.ll_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSubjectItem(subjectTopList.getId() + "");
                    // The cast to int selects List.remove(int index) rather than remove(Object),
                    // which would look for an Integer in the list and remove nothing.
                    subjectTopListVos.remove((int) finalHolder.ll_menu.getTag());
                    notifyDataSetChanged();
                }
            });

            // The swipe menu gets a fixed width of 200 pixels (100 * 2), since
            // FrameLayout.LayoutParams takes pixels, and the full row height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(100 * 2, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.ll_menu.setLayoutParams(layoutParams);
            return view;
        }
    }

    class ViewHolder {
        private TextView tvName, tvOrigPer, tvOrigPerName, tvReplayCount, tvTime;
        private ImageView ivHead;
        private SwipeLayout swipeLayout;
        private LinearLayout ll_menu;
    }

    /**
     * Returning false leaves fling gestures unconsumed on this screen.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
}
