/*
 * Binds a list of GoodsDetail items to grid cells. Each cell shows a square image, the name, the
 * point cost and, when it is nonzero, a money cost. getView reuses inflated cells through a
 * ViewHolder kept in the view tag. A tap on a cell opens the goods page in the X5 web view through
 * IntentManager, with the top bar shown and the bottom bar hidden. refreshAdapter swaps in a new
 * list and redraws; the list must not be null, because getCount reads its size directly.
 */
package com.yk.banan.mall.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.mall.vo.index.GoodsDetail;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.webview.controller.X5Activity;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.List;

public class MallGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GoodsDetail> listData;
    private Context mContext;

    public MallGridViewAdapter(Context context, List<GoodsDetail> listData) {
        this.listData = listData;
        this.mContext = context;
        // The inflater is built once from the constructor's context, so getView does not look it
        // up for every cell.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next redraw.
     */
    public void refreshAdapter(List<GoodsDetail> listData) {
        this.listData = listData;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list is swapped or
        // reordered.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the item layout's root
            // are not applied.
            convertView = inflater.inflate(R.layout.mall_grid_goods_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.item_goods_list_image);
            viewHolder.title = convertView.findViewById(R.id.item_goods_list_title);
            viewHolder.integral = convertView.findViewById(R.id.item_goods_buy_integral);
            viewHolder.layout = convertView.findViewById(R.id.item_goods_list_layout);
            viewHolder.llMoney = convertView.findViewById(R.id.ll_item_goods_money);
            viewHolder.tvMoneyNum = convertView.findViewById(R.id.item_goods_buy_money);
            // The holder is stored in the view's tag, so recycled views skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GoodsDetail goodsInfo = listData.get(position);

        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        // Both sides come from the screen width, so the image is square; for example, a 1080 px
        // screen gives (int) 496.8 = 496 px for each side.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.46);
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.46);
        // Setting the params again makes the view apply the changed size.
        viewHolder.image.setLayoutParams(layoutParams);

        GlideUtils.loadImage(mContext, goodsInfo.getListImg(), viewHolder.image);
        viewHolder.title.setText(goodsInfo.getGoodsName());
        viewHolder.integral.setText(goodsInfo.getConsumePoint());

        // The money row is hidden for null, empty or exactly "0"; a value such as "0.00" still
        // shows. Both branches set visibility because a recycled cell would otherwise keep the
        // previous item's state.
        if (goodsInfo.getConsumeMoney() == null || TextUtils.isEmpty(goodsInfo.getConsumeMoney()) || "0".equals(goodsInfo.getConsumeMoney())) {
            viewHolder.llMoney.setVisibility(View.GONE);
        } else {
            viewHolder.llMoney.setVisibility(View.VISIBLE);
            viewHolder.tvMoneyNum.setText(goodsInfo.getConsumeMoney());
        }
        // A new listener is attached on every bind and captures this bind's goodsInfo, so a
        // recycled cell opens the item it currently shows.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setBackMenu(true);
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setTitleTop("商品详情");
                webViewIntentParam.setHideBottom(true);
                webViewIntentParam.setMoreDrawable(R.drawable.icon_more_mall_share);
                Intent intent = new Intent(mContext, X5Activity.class);
                intent.putExtra("source", "mall");
                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsDetail", goodsInfo);
                // info carries the goods url, id, name, list image and share fields that are
                // passed to the web view page, with sourceType fixed to "24".
                NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                info.url = goodsInfo.getUrl();
                info.id = goodsInfo.getGoodsId();
                info.title = goodsInfo.getGoodsName();
                info.images = goodsInfo.getListImg();
                info.shareUrl = goodsInfo.getShareUrl();
                info.shareTitle = goodsInfo.getShareTitle();
                info.shareImgUrl = goodsInfo.getShareImg();
                info.synopsis = goodsInfo.getShareContent();
                info.sourceType = "24";
                intent.putExtras(bundle);
                // The cast requires that the adapter was built with an Activity context; any other
                // Context throws ClassCastException here on click.
                IntentManager.intentToX5WebView((Activity) mContext, webViewIntentParam,
                        info, "MallGridViewAdapter", "mall");
            }
        });


        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView title;
        TextView integral;
        LinearLayout llMoney;
        TextView tvMoneyNum;
        LinearLayout layout;
    }
}
