/*
 * Base for single-layout list adapters built on BaseQuickAdapter: subclasses give one item layout
 * and implement convert. When the data list is omitted, null is passed to the superclass.
 */
package com.teltavia.basecomponet.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 组件列表适配器基类（单一条目布局）
 */
public abstract class BaseRcAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseRcAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseRcAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    // 以下重新声明为 Java 方法，Kotlin 子类覆写时参数可用可空或非空类型

    @Override
    protected abstract void convert(VH helper, T item);

    /**
     * 条目点击
     */
    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);
    }
}
