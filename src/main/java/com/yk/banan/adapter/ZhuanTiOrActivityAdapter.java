/*
 * Binds topic or event list rows: cover, title, view count and online date, plus a label that
 * depends on isActivity. Events hide the label image and show their type text only when it is
 * non-empty. Topics show both the label image and the fixed text. A tap opens the item in the X5
 * web view with the top and bottom bars shown.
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

import java.util.List;

/**
 * 专题列表或活动列表：封面、标题、浏览量、时间；专题显示"专题"标签，活动显示活动类型。
 * 点击打开该条的网页详情。
 */
public class ZhuanTiOrActivityAdapter extends BaseQuickAdapter<NewListItemDataClass.NewListInfo, BaseViewHolder> {
    private final boolean isActivity;

    public ZhuanTiOrActivityAdapter(int layoutResId, List<NewListItemDataClass.NewListInfo> data, boolean isActivity) {
        super(layoutResId, data);
        this.isActivity = isActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewListItemDataClass.NewListInfo item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_view_count, "浏览量: " + item.viewCount);
        helper.setText(R.id.tv_time_count, item.onlineDate);
        // The delete checkbox is removed from every row of this list.
        helper.setGone(R.id.cbisdelete, false);
        if (isActivity) {
            helper.setGone(R.id.iv_lable, false);
            helper.setGone(R.id.tv_zhuanti_lable, !TextUtils.isEmpty(item.showTypeStr));
            helper.setText(R.id.tv_zhuanti_lable, item.showTypeStr);
        } else {
            helper.setGone(R.id.iv_lable, true);
            helper.setGone(R.id.tv_zhuanti_lable, true);
            helper.setText(R.id.tv_zhuanti_lable, "专题");
            GlideUtils.loadImage(mContext, "", (ImageView) helper.getView(R.id.iv_lable), R.drawable.icon_zhuanti_label);
        }
        // 多张图片时取第一张作封面
        String cover = item.images == null ? "" : item.images.split(",")[0];
        GlideUtils.loadImage(mContext, cover, (ImageView) helper.getView(R.id.coverImg), R.drawable.icon_default4x3);
        // Events open under the fixed title 活动, and topics open under their own title.
        helper.itemView.setOnClickListener(view -> IntentManager.intentToX5WebView(mContext,
                IntentManager.nothideTopAndBottom(isActivity ? "活动" : item.title), item));
    }
}
