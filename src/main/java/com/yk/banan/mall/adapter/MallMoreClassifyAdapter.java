/*
 * Shows category tiles, each with an icon and a name, in a RecyclerView. Tapping a tile opens
 * MoreGoodsActivity with that category's id and name. The adapter itself is the click listener for
 * every item view, and it finds the tapped item through the position that onBindViewHolder writes
 * into the view's tag.
 */
package com.yk.banan.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.mall.activity.MoreGoodsActivity;
import com.yk.banan.mall.vo.index.TypeList;
import com.yk.banan.util.GlideUtils;

import java.util.List;

public class MallMoreClassifyAdapter extends RecyclerView.Adapter<MallMoreClassifyAdapter.ViewHolder> implements View.OnClickListener {

    private List<TypeList> mdata;
    private Context mContext;

    public MallMoreClassifyAdapter(Context context, List<TypeList> mdata) {
        this.mdata = mdata;
        this.mContext = context;
    }

    /**
     * Swaps the list and redraws everything; a null or empty list yields zero items.
     */
    public void setMdata(List<TypeList> mdata) {
        this.mdata = mdata;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item's root layout_* attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_more_classify, null);
        ViewHolder holder = new ViewHolder(view);
        // One listener, this adapter, serves all item views; onClick tells them apart only by the
        // tag.
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount already reports 0 for a null or empty list, so in practice this guard only
        // matters if the list changes without a notify.
        if (mdata != null && mdata.size() > 0) {
            TypeList bean = mdata.get(position);
            // The tag holds the position at bind time, and onClick depends on it being set before
            // any tap.
            holder.itemView.setTag(position);
            // An empty or null name falls back to the label "更多分类".
            holder.tvClassifyName.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "更多分类");
            // A null url is passed as "" and icon_more_classify is given to GlideUtils as the
            // extra drawable argument.
            String imgUrl = bean.getImageUrl() != null ? bean.getImageUrl() : "";
            GlideUtils.loadImage(mContext, imgUrl, holder.ivClassifyPic, R.drawable.icon_more_classify);
        }
    }

    @Override
    public int getItemCount() {
        return mdata != null && mdata.size() > 0 ? mdata.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer stored on bind; a view that was never bound would have a
        // null tag and fail here.
        int position = (int) v.getTag();
        if (mdata != null) {
            Intent intent = new Intent(mContext, MoreGoodsActivity.class);
            // The id and name are sent under the keys configCommonTypeId and configCommonTypeName.
            intent.putExtra("configCommonTypeId", mdata.get(position).getId());
            intent.putExtra("configCommonTypeName", mdata.get(position).getName());
            mContext.startActivity(intent);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llClassify;
        ImageView ivClassifyPic;
        TextView tvClassifyName;

        ViewHolder(View itemView) {
            super(itemView);
            llClassify = itemView.findViewById(R.id.llClassify);
            ivClassifyPic = itemView.findViewById(R.id.ivClassifyPic);
            tvClassifyName = itemView.findViewById(R.id.tvClassifyName);
        }
    }
}
