package com.teltavia.basecomponet.base;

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

    // 重新声明为 Java 方法，子类可以用 T 或 T? 作为 item 的类型
    @Override
    protected abstract void convert(VH helper, T item);
}
