/*
 * Finds the first locally stored column whose templetCode is FORUM_PLF and hosts a
 * NewListFragement for it, reloading it with "2" each time fragments resume. The static instance
 * points at the live page so other code can call refreshShootList. Only that same page clears it
 * when it is destroyed.
 */
package com.yk.banan.activity;

import android.os.Bundle;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.R;
import com.yk.banan.db.DatabaseHelper;
import com.yk.banan.dataclass.GetColumnRequestDataClass;
import com.yk.banan.fragement.NewListFragement;

/**
 * 我的随手拍：随手拍栏目（FORUM_PLF）的列表只列自己发的；instance 是当前这一页，
 * 删除随手拍后由 ShareDialog 刷新
 */
public class MyReadilyShootActivity extends BaseActivity {
	public static MyReadilyShootActivity instance;
	private NewListFragement listFragement;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.my_readily_shoot_activity);
		setLeftClick();
		setTitle("我的随手拍");
		instance = this;
		GetColumnRequestDataClass.ColumnsInfo columnsInfo = null;
		try {
			// Any database error leaves columnsInfo null and is handled by the check below.
			Dao<GetColumnRequestDataClass.ColumnsInfo, ?> dao = DatabaseHelper.getHelper(this).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
			columnsInfo = dao.queryBuilder().where().eq("templetCode", "FORUM_PLF").queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without the column the page stays empty and listFragement stays null, which
		// refreshShootList checks for.
		if (columnsInfo == null) {
			showToast("没有随手拍栏目");
			return;
		}
		listFragement = new NewListFragement(this, columnsInfo, null);
		getSupportFragmentManager().beginTransaction().add(R.id.my_readily_shoot_content, listFragement).commit();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// This also runs on every return to the page, so the list is reloaded each time it becomes
		// visible again.
		refreshShootList();
	}

	/** 重新加载自己发的随手拍 */
	public void refreshShootList() {
		if (listFragement != null) {
			listFragement.refreshShootList("2", null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard keeps a newer page's reference in place when an older page is destroyed after
		// it.
		if (instance == this) {
			instance = null;
		}
	}
}
