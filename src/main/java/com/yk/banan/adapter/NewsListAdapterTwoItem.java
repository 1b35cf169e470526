/*
 * Lays two article lists out side by side, with row i pairing left[i] with right[i]. getCount
 * takes the longer list, and bindItem fills or blanks each half of a recycled row, so the shorter
 * list leaves empty cells at its end. Tapping a filled cell opens that article in the X5 web view,
 * keeping the top and bottom bars and passing on the column id.
 */
package com.yk.banan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.dataclass.NewListItemDataClass.NewListInfo;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.webview.model.IntentManager;
import com.yk.banan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * 资讯列表左右两个: row i shows left[i] beside right[i]; tapping one opens its article.
 */
public class NewsListAdapterTwoItem extends BaseAdapter {

    private Context mContext;
    private ArrayList<NewListInfo> mListLeft;
    private ArrayList<NewListInfo> mListRight;
    private String columnsId;

    public NewsListAdapterTwoItem(Context context, ArrayList<NewListInfo> left, ArrayList<NewListInfo> right,
                                  String columnName, String columnsId) {
        this.mContext = context;
        this.mListLeft = left;
        this.mListRight = right;
        this.columnsId = columnsId;
    }

    @Override
    public int getCount() {
        // Example: 5 left and 3 right items give 5 rows, and rows 3 and 4 show only a left cell.
        return Math.max(mListLeft.size(), mListRight.size());
    }

    @Override
    public Object getItem(int position) {
        // Past the end of the left list, a row has only a right item. That item exists because the
        // count is the longer list's size.
        return position < mListLeft.size() ? mListLeft.get(position) : mListRight.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_two_item, parent, false);
        }
        bindItem(convertView.findViewById(R.id.llItemLeft), (ImageView) convertView.findViewById(R.id.ivItemLeft),
                (TextView) convertView.findViewById(R.id.tvItemLeft), mListLeft, position);
        bindItem(convertView.findViewById(R.id.llItemRight), (ImageView) convertView.findViewById(R.id.ivItemRight),
                (TextView) convertView.findViewById(R.id.tvItemRight), mListRight, position);
        return convertView;
    }

    private void bindItem(View item, ImageView image, TextView title, ArrayList<NewListInfo> list, int position) {
        // INVISIBLE rather than GONE keeps the empty half's width, so the other cell does not
        // stretch. Dropping the listener stops a recycled cell from opening the article it showed
        // before.
        if (position >= list.size()) {
            item.setVisibility(View.INVISIBLE);
            item.setOnClickListener(null);
            return;
        }
        final NewListInfo info = list.get(position);
        item.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(mContext, info.images, image, R.drawable.icon_default4x3);
        title.setText(info.title);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideBottom(false);
                param.setColumnsId(columnsId);
                IntentManager.intentToX5WebView(mContext, param, info);
            }
        });
    }
}
