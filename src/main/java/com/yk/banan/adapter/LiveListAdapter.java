/*
 * Binds each live-stream entry to a row of a BaseQuickAdapter list: the title, a cover image, a
 * status badge with its time text, the view count and date, and a click handler that opens the
 * entry in the X5 web view through IntentManager. The base adapter calls convert once per row it
 * binds. Holders are reused, so each status branch sets the badge and time view to the exact state
 * it needs.
 */
package com.yk.banan.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yk.banan.R;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.List;

/**
 * Rows are inflated from the given layout resource, and data is the list the base adapter renders.
 */
public class LiveListAdapter extends BaseQuickAdapter<NewListItemDataClass.NewListInfo, BaseViewHolder> {
    public LiveListAdapter(int layoutResId, List<NewListItemDataClass.NewListInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewListItemDataClass.NewListInfo item) {
        helper.setText(R.id.tv_live_title, item.title);
        // images may hold several comma-separated URLs, and only the first becomes the cover, e.g.
        // "a.jpg,b.jpg" gives "a.jpg". With null images, url1 stays empty and that empty string
        // goes to GlideUtils.
        String url1 = "";
        if (item.images != null && item.images.contains(",")) {
            String[] split = item.images.split(",");
            url1 = split[0];
        } else if (item.images != null) {
            url1 = item.images;
        }
        GlideUtils.loadImage(mContext, url1, (ImageView) helper.getView(R.id.videoCoverImg));
        // The badge is made visible on every bind because the unknown-status branch collapses it
        // with setGone.
        helper.setVisible(R.id.iv_live_status, true);
        // An empty statusLabel skips only the status switch; the view count, the date and the
        // click listener are always bound.
        if (item.statusLabel != null && !TextUtils.isEmpty(item.statusLabel)) {
            switch (item.statusLabel) {
                case "1":
                    // Upcoming status loads a static notice drawable by resource id with an empty
                    // URL, and the time text is the scheduled start.
                    GlideUtils.loadImage(mContext, "", (ImageView) helper.getView(R.id.iv_live_status), R.drawable.icon_live_notice);
                    helper.setText(R.id.tv_live_time, item.liveBeginTime);
                    // setVisible(true) shows it again, since other branches collapse it with setGone
                    // and holders are recycled.
                    helper.setVisible(R.id.tv_live_time, true);
                    break;
                case "2":
                    // Live status loads an animated local GIF and collapses the time text.
                    GlideUtils.loadLocalGif(mContext, R.drawable.icon_live_living, (ImageView) helper.getView(R.id.iv_live_status));
                    helper.setGone(R.id.tv_live_time, false);
                    break;
                case "3":
                    // Replay status shows the stream's duration instead of its start time.
                    GlideUtils.loadImage(mContext, "", (ImageView) helper.getView(R.id.iv_live_status), R.drawable.icon_live_review);
                    helper.setText(R.id.tv_live_time, item.liveDuration);
                    helper.setVisible(R.id.tv_live_time, true);
                    break;
                default:
                    //未知直播状态时，隐藏状态信息
                    helper.setGone(R.id.tv_live_time, false);
                    helper.setGone(R.id.iv_live_status, false);
                    break;
            }
        }
        helper.setText(R.id.tv_view_count, "浏览量 " + item.viewCount);
        helper.setText(R.id.tv_time_count, item.onlineDate);
        // The lambda captures this row's item, and a new listener replaces the old one on every
        // convert, so a recycled view opens the entry it currently shows.
        helper.itemView.setOnClickListener(view -> {
            WebViewIntentParam param = new WebViewIntentParam();
            param.setHideBottom(false);
            param.setHideTop(false);
            IntentManager.intentToX5WebView(mContext, param, item);
        });
    }
}
