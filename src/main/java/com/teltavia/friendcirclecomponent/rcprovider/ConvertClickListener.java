package com.teltavia.friendcirclecomponent.rcprovider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 点击津友圈的一条动态：打开该动态（provider 的 jumpEvent，参数为去掉列表头后的数据下标）。
 * Java, so that it may call the provider's protected jumpEvent from the same package.
 */
public class ConvertClickListener<T> implements View.OnClickListener {
    private final BaseViewHolder holder;
    private final FriendCircleBaseRcProvider<T> provider;

    public ConvertClickListener(BaseViewHolder holder, FriendCircleBaseRcProvider<T> provider, Object data) {
        this.holder = holder;
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        provider.jumpEvent(holder.getLayoutPosition() - provider.adapter.getHeaderLayoutCount());
    }
}
