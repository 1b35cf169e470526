/*
 * ListView adapter that inflates the row layout only for new rows. For each new row it builds a
 * holder object by reflection and stores it in the row's tag. On every getView it passes the
 * position, row, holder and item to the callback for binding. Rows are reused, so the callback has
 * to set every view it relies on.
 */
package com.teltavia.basecomponet.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 的布局与 holderClass 的实例（其 View 字段按字段名对应的 id 取得），
 * 绑定交给 HandleCallBack
 */
public class CommonAdapter<T> extends BaseAdapter {

    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object holder, Object data);
    }

    private Context mContext;
    private List<T> mData;
    private int mLayoutId;
    private Class<?> mClazz;
    private HandleCallBack mHandler;

    public CommonAdapter(Context context, List<T> data, int layoutId, Class<?> clazz, HandleCallBack handler) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
        mClazz = clazz;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still read the list, so they may be
        // called only with positions below getCount.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder stored in its tag when it was inflated.
            holder = convertView.getTag();
        }
        mHandler.handle(position, convertView, parent, holder, mData.get(position));
        return convertView;
    }

    private Object newHolder(View row) {
        try {
            // The holder class needs an accessible no-argument constructor.
            Object holder = mClazz.newInstance();
            for (Field field : mClazz.getDeclaredFields()) {
                // A field's name is used as an id name in the app package, so a field titleTv is
                // filled from the view with id titleTv. getIdentifier returns 0 when there is no
                // such id, and then the field keeps its default. Fields whose type is not a View
                // are skipped.
                int id = mContext.getResources().getIdentifier(field.getName(), "id", mContext.getPackageName());
                if (id != 0 && View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(holder, row.findViewById(id));
                }
            }
            return holder;
        } catch (Exception e) {
            // Any reflection failure is wrapped in an unchecked exception, so getView throws.
            throw new IllegalStateException("holder " + mClazz + " could not be made", e);
        }
    }
}
