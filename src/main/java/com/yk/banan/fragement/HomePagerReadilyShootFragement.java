/*
 * Shows the 随手拍 column's list through the NewListFragement parent and keeps the newest constructed
 * page reachable through a static field, so other screens can ask it to reload without holding
 * their own reference.
 */
package com.yk.banan.fragement;

import android.content.Context;

import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.view.MyViewPagerScrollble;

/**
 * 首页的随手拍列表（随手拍栏目的 NewListFragement）；instance 是当前这一页，
 * 删除随手拍后由 ShareDialog 刷新
 */
public class HomePagerReadilyShootFragement extends NewListFragement {
	public static HomePagerReadilyShootFragement instance;

	public HomePagerReadilyShootFragement(Context context, GetColumnRequestDataClass.ColumnsInfo columnsInfo,
			MyViewPagerScrollble myViewPagerScrollble) {
		super(context, columnsInfo, myViewPagerScrollble);
		// Each construction overwrites instance, so it always points at the newest page, even
		// after that page has left the screen.
		instance = this;
	}

	/** 重新加载全部随手拍 */
	public void refreshShootList() {
		refreshShootList("1", null);
	}
}
