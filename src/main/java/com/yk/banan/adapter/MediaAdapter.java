/*
 * Binds media entries (cover image and name) to rows and routes each click by the entry's type.
 * Type "1" opens linkUrl in the X5 web view. Type "2" starts NewspaperActvity with the column id
 * and name. Any other type selects a bottom-menu tab and scrolls that tab's column list to the
 * entry's column. These jumps go through static instance fields of MainActicityBottomMenu,
 * F1_firstf and F4_fourf and a stored preference under Configs.MEDIALSCROLL, and then the hosting
 * Activity is finished.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yk.banan.R;
import com.yk.banan.activity.NewspaperActvity;
import com.yk.banan.activity.firstpage.F1_firstf;
import com.yk.banan.activity.fourpage.F4_fourf;
import com.yk.banan.activity.main.MainActicityBottomMenu;
import com.yk.banan.config.Configs;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.List;

public class MediaAdapter extends BaseQuickAdapter<NewListItemDataClass.NewListInfo, BaseViewHolder> {
    public MediaAdapter(int layoutResId, List<NewListItemDataClass.NewListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewListItemDataClass.NewListInfo item) {
        GlideUtils.loadImage(mContext, item.maxImageUrl, (ImageView) helper.getView(R.id.ivMediaListPic));
        helper.setText(R.id.tvMediaListTitle, item.name);
        helper.itemView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(item.type) && "1".equals(item.type)) {
                //打开新的webview
                WebViewIntentParam p = new WebViewIntentParam();
                p.setHideBottom(true);
                p.setTitleTop(item.name);
                p.setHideTop(false);
                p.setHideTopMore(true);
                IntentManager.intentToX5WebView(mContext, p, IntentManager.setInfoUrl(item.linkUrl));
            } else if (!TextUtils.isEmpty(item.type) && "2".equals(item.type)) {
                Intent intent = new Intent(mContext, NewspaperActvity.class);
                intent.putExtra("newsid", item.columnsId);
                intent.putExtra("newsTitle", item.name);
                mContext.startActivity(intent);
            } else {
                // topColumnsIndex is zero-based and the tab index i is one more, e.g. "2" gives
                // tab 3. If the index is empty or fails to parse, i stays 0, which matches neither
                // jump target below.
                int i = 0;
                if (!TextUtils.isEmpty(item.topColumnsIndex)) {
                    try {
                        i = Integer.parseInt(item.topColumnsIndex) + 1;
                        if (MainActicityBottomMenu.instance != null)
                            MainActicityBottomMenu.instance.setChioceItem(i);//在底部导航中 点击相应栏目
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                if (!TextUtils.isEmpty(item.type) && !TextUtils.isEmpty(item.columnsId)) {
                    try {
                        // The column id is stored before the jump. It is cleared again only when
                        // tab 1 or 3 was chosen and jumpToColumn returned, so for any other tab it
                        // stays stored.
                        SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, item.columnsId);
                        // Only tabs 3 and 1 scroll directly to a column, e.g. topColumnsIndex "0"
                        // gives i = 1 and jumps in F1_firstf.
                        if (i == 3) {
                            F4_fourf.instance.jumpToColumn(item.columnsId);//在栏目列表中滚动相应栏目
                            SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                        } else if (i == 1) {
                            F1_firstf.instance.jumpToColumn(item.columnsId);//在栏目列表中滚动相应栏目
                            SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((Activity) mContext).finish();
                }
            }
        });
    }
}
