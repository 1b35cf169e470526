/*
 * Receives the name and id of the category whose "more" was tapped.
 */
package com.yk.banan.mall.inf;

/**
 * 商城首页分类的"更多"点击
 */
public interface MallMainMoreClick {
    void onMoreClick(String configCommonTypeName, String configCommonTypeId);
}
