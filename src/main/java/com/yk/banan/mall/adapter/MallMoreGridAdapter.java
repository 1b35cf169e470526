/*
 * Binds GoodsDetail items to grid cells the same way MallGridViewAdapter does, with a square
 * image, name, point cost and an optional money cost. The image side here is half the screen width
 * minus 30 px. A tap builds an intent with the goods url, a source tag and the serialized goods,
 * and hands it to IntentManager with the page info. MallMoreAdapter keeps one instance of this
 * adapter and feeds it through refreshAdapter.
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

import java.util.List;

public class MallMoreGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsDetail> goodsInfos;

    public MallMoreGridAdapter(Context context, List<GoodsDetail> goodsInfos) {
        this.mContext = context;
        this.goodsInfos = goodsInfos;
    }

    /**
     * Stores the given reference; when MallMoreAdapter appends into that same list, the new items
     * appear after this notify.
     */
    public void refreshAdapter(List<GoodsDetail> goodsInfos) {
        this.goodsInfos = goodsInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // goodsInfos must be non-null, because its size is read directly.
        return goodsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout_* attributes of the cell layout are
            // ignored.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_grid_goods_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.image = convertView.findViewById(R.id.item_goods_list_image);
            viewHolder.title = convertView.findViewById(R.id.item_goods_list_title);
            viewHolder.integral = convertView.findViewById(R.id.item_goods_buy_integral);
            viewHolder.layout = convertView.findViewById(R.id.item_goods_list_layout);
            viewHolder.llMoney = convertView.findViewById(R.id.ll_item_goods_money);
            viewHolder.tvMoneyNum = convertView.findViewById(R.id.item_goods_buy_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final GoodsDetail goodsInfo = goodsInfos.get(position);

        ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
        // Division binds before subtraction: on a 1080 px screen, 1080 / 2 = 540 and 540 - 30 =
        // 510 px per side. On a 1081 px screen, integer division also gives 540, so the side is
        // still 510.
        layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2-30;
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2-30;
        // Setting the params again makes the view apply the new size; both sides are equal, so the
        // image stays square.
        viewHolder.image.setLayoutParams(layoutParams);

        GlideUtils.loadImage(mContext, goodsInfo.getListImg(), viewHolder.image);
        viewHolder.title.setText(goodsInfo.getGoodsName());
        viewHolder.integral.setText(goodsInfo.getConsumePoint());

        // Same rule as the main grid: null, empty or exactly "0" hides the money row. Both
        // branches set visibility because cells are recycled.
        if (goodsInfo.getConsumeMoney() == null || TextUtils.isEmpty(goodsInfo.getConsumeMoney()) || "0".equals(goodsInfo.getConsumeMoney())) {
            viewHolder.llMoney.setVisibility(View.GONE);
        } else {
            viewHolder.llMoney.setVisibility(View.VISIBLE);
            viewHolder.tvMoneyNum.setText(goodsInfo.getConsumeMoney());
        }

        // A new listener is attached on each bind and captures the goodsInfo shown, so recycled
        // cells open the right goods.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, X5Activity.class);
                intent.putExtra("url", goodsInfo.getUrl());
                intent.putExtra("source", "mall");
                Bundle bundle = new Bundle();
                // putSerializable accepts only a Serializable, so GoodsDetail must implement it to
                // be placed in the bundle.
                bundle.putSerializable("goodsDetail", goodsInfo);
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
                // The cast requires that the adapter was created with an Activity context. The
                // prepared intent and the page info go to IntentManager together, with the bar
                // setup taken from IntentManager.hideBottom("").
                IntentManager.intentToX5WebView((Activity) mContext, IntentManager.hideBottom(""), info, 0, intent);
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
