/*
 * Lists shop entries in a ListView. Each row shows an optional corner label, a top marker, a cover
 * image, the name, the address and the reply count, and tapping a row opens the shop's page in the
 * X5 web view. getView recycles rows through a ViewHolder in the view tag and reads the stored
 * setting with id 1 to choose between the real cover and a fixed drawable. On click it copies the
 * shop's fields into a NewListInfo and hands that to IntentManager together with a
 * WebViewIntentParam carrying columnsId.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.banan.R;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.SettingClass;
import com.yk.banan.dataclass.ShopInfoDataclass.ShopInfoDataInfo;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

public class BusinessInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int screenWidth;
    private ArrayList<ShopInfoDataInfo> mShopInfoDataInfo;
    /**
     * Column id given by the caller and passed unchanged to every web view opened from a row.
     */
    private String columnsId;

    public BusinessInfoAdapter(Context context, ArrayList<ShopInfoDataInfo> mShopInfoDataInfo, String columnsId) {
        super();
        this.mShopInfoDataInfo = mShopInfoDataInfo;
        this.context = context;
        this.columnsId = columnsId;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return mShopInfoDataInfo.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mShopInfoDataInfo.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        // A row is inflated and its eight views are looked up only when no recycled view is
        // offered; otherwise the holder stored in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.busniess_listview_item,
                    null);
            holder.buniess_listview_item_image = (ImageView) convertView
                    .findViewById(R.id.buniess_listview_item_image);
            holder.buniess_listview_item_shopname = (TextView) convertView
                    .findViewById(R.id.buniess_listview_item_shopname);
            holder.buniess_listview_item_add = (TextView) convertView
                    .findViewById(R.id.buniess_listview_item_add);
            holder.buniess_listview_item_comments = (TextView) convertView
                    .findViewById(R.id.buniess_listview_item_comments);
            holder.tvSetTop = (TextView) convertView
                    .findViewById(R.id.tvSetTop);
            holder.tvinfoLabel = (TextView) convertView
                    .findViewById(R.id.tvinfoLabel);
            holder.tvRenjunFlage = (TextView) convertView
                    .findViewById(R.id.buniess_listview_item_renjun_renjun);
            holder.tvRenjunMoney = (TextView) convertView
                    .findViewById(R.id.buniess_listview_item_renjun_xiaofei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The label view is hidden with GONE when the label is null or empty, so it takes no
        // space. The else branch is needed because a recycled row may still show an earlier label.
        if (!TextUtils.isEmpty(mShopInfoDataInfo.get(position).label)) {//角标
            holder.tvinfoLabel.setText(mShopInfoDataInfo.get(position).label);
            holder.tvinfoLabel.setVisibility(View.VISIBLE);
        } else {
            holder.tvinfoLabel.setVisibility(View.GONE);
        }
        // The top marker shows only when topType is exactly "1"; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(mShopInfoDataInfo.get(position).topType)//顶
                && mShopInfoDataInfo.get(position).topType.equals("1")) {
            holder.tvSetTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvSetTop.setVisibility(View.GONE);
        }
        // The setting row is read through SettingDao on each bind. When no row with id 1 exists,
        // the image view is left untouched, so a recycled row keeps the picture it had before.
        SettingDao dao = new SettingDao(context);
        SettingClass sc = dao.queryForId(1);
        if (sc != null) {
            // An isNoPic of 0 loads coverImg through the shared ImageLoader; any other value shows
            // the fixed drawable URI instead.
            if (sc.isNoPic == 0) {//图片
                ImageLoader.getInstance().displayImage(mShopInfoDataInfo.get(position).coverImg, holder.buniess_listview_item_image);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131231320", holder.buniess_listview_item_image);
            }
        }
        holder.buniess_listview_item_shopname
                .setText(mShopInfoDataInfo.get(position).name);//title
        holder.buniess_listview_item_add
                .setText(mShopInfoDataInfo.get(position).address);
        holder.buniess_listview_item_comments.setText("评论: "
                + mShopInfoDataInfo.get(position).replyCount);

        // A new listener is set on each bind. It captures the final position, so a tap reads
        // whatever entry is at that index in the list when the tap happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewListItemDataClass.NewListInfo nli = new NewListItemDataClass.NewListInfo();
                // Both id and informationId take the shop id.
                nli.id = mShopInfoDataInfo.get(position).id;
                nli.informationId = mShopInfoDataInfo.get(position).id;
                nli.replyCount = mShopInfoDataInfo.get(position).replyCount;
                nli.url = mShopInfoDataInfo.get(position).url;
                nli.images = mShopInfoDataInfo.get(position).coverImg;
                nli.shareUrl = mShopInfoDataInfo.get(position).shareUrl;
                nli.detailViewType = mShopInfoDataInfo.get(position).detailViewType;
                nli.sourceType = mShopInfoDataInfo.get(position).sourceType;
                nli.title = mShopInfoDataInfo.get(position).title;
                nli.synopsis = mShopInfoDataInfo.get(position).synopsis;
                nli.commentType = mShopInfoDataInfo.get(position).commentType;
                // Asks the web view to keep its top and bottom bars but hide the bottom Zan and
                // Collect items, as the setters name them.
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideBottom(false);
                param.setHideBottomZan(true);
                param.setHideBottomCollect(true);
                param.setColumnsId(columnsId);
                IntentManager.intentToX5WebView(context, param, nli);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView buniess_listview_item_image;
        TextView buniess_listview_item_shopname;
        TextView buniess_listview_item_add;
        TextView buniess_listview_item_comments;
        TextView tvRenjunFlage;
        TextView tvRenjunMoney;
        TextView tvSetTop, tvinfoLabel;

    }

}
