/*
 * Seeds the local database with default rows by wiping and refilling three tables: channel
 * columns, settings and the bottom menu. initDB runs the columns step, then the settings step,
 * then the menu step. Each step gets its DAOs from the shared DatabaseHelper singleton and logs
 * any SQLException without rethrowing it. The columns form a two-level tree: five top-level
 * entries with parentCode "0", then fifteen children whose parentCode and dotted code point at the
 * first three top-level ids. Menu rows reuse the same five top-level ids, parsed to integers.
 */
package com.yk.banan.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.yk.banan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.yk.banan.dataclass.MenuClass;
import com.yk.banan.dataclass.SettingClass;

import java.sql.SQLException;
import java.util.List;

public class DBInitDatas {
	/**
	 * Used only to reach DatabaseHelper.getHelper, which keeps the application context rather than
	 * this one.
	 */
	public Context context;
	
	public DBInitDatas(Context context){
		this.context=context;
	}
	/**
	 * 初始化数据库表
	 */
	public void initDB(){
		// Each step deletes its table's rows before inserting, so calling initDB again rebuilds
		// the same defaults rather than adding to them.
		initColumnDatas();
		initSetting();
		initMenu();
	}
	
	
	public void initColumnDatas(){
		// 添加频道 
		String[] ids = new String[5];

		// ids, names and imageAddress are parallel arrays indexed together, and their length of 5
		// must match the insert loop bound below.
		ids[0] = "1550";
		ids[1] = "1557";
		ids[2] = "1562";
		ids[3] = "1567";
		ids[4] = "1568";
		String[] names = new String[5];

		names[0] = "新闻";
		names[1] = "政务";
		names[2] = "生活";
		names[3] = "活动";
		names[4] = "我的";
		
		String[] imageAddress=new String[5];
		imageAddress[0] = "";
		imageAddress[1] = "";
		imageAddress[2] = "";
		imageAddress[3] = "";
		imageAddress[4] = "";
		// 清空已有频道
		try {
			// Removes every existing column row first, so the fixed ids inserted below do not
			// collide with rows left by earlier runs.
			Dao<ColumnsInfo, ?> dao = DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class);
			List<ColumnsInfo> datas = dao.queryForAll();
			dao.delete(datas);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		try {
			Dao<ColumnsInfo, ?> dao = DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class);
			List<ColumnsInfo> datas = dao.queryForAll();
			dao.delete(datas);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// 默认 第一次插入 
		for (int i = 0; i < 5; i++) {
			// For a top-level entry, id and code are the same string, and parentCode "0" marks it
			// as a root.
			ColumnsInfo item = new ColumnsInfo();

			item.id = ids[i];
			item.code=ids[i];
			item.parentCode = "0";
			item.name = names[i];
			item.imageUrl=imageAddress[i];
			item.viewCountType=0;
			// A failed create is logged and the loop moves on, so one bad row does not stop the
			// rest.
			try {
				DatabaseHelper.getHelper(context)
						.getDao(ColumnsInfo.class).create(item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		// ids1, names1, styles and columnsUrl are parallel arrays of 15 entries; they must stay
		// aligned by index and match the loop bound of 15.
		Integer[] ids1 = new Integer[15];

		ids1[0] = 3139;
		ids1[1] = 1552;
		ids1[2] = 1553;
		ids1[3] = 1554;
		ids1[4] = 1555;
		ids1[5] = 1556;
		ids1[6] = 1569;
		ids1[7] = 1558;
		ids1[8] = 1559;
		ids1[9] = 1560;
		ids1[10] = 1561;
		ids1[11] = 1563;
		ids1[12] = 1564;
		ids1[13] = 1565;
		ids1[14] = 1566;

		String[] names1 = new String[15];

		names1[0] = "本地";
		names1[1] = "分享";
		names1[2] = "百科";
		names1[3] = "视频";
		names1[4] = "文教";
		names1[5] = "直播";
		names1[6] = "全媒体";
		names1[7] = "网络问政";
		names1[8] = "权威发布";
		names1[9] = "政策解读";
		names1[10] = "平台公告";
		names1[11] = "便民";
		names1[12] = "美食";
		names1[13] = "房市";
		names1[14] = "车市";

		String[] styles=new String[15];
		// Each string is copied unchanged into templetCode for the child column at the same index.
		styles[0]="NEWS_NORMAL_TOP_PLF";
		styles[1]="FORUM_PLF";
		styles[2]="NEWS_NORMAL_TOP_PLF";
		styles[3]="NEWS_VIDEO_PLF";
		styles[4]="NEWS_NORMAL_TOP_PLF";
		styles[5]="NEWS_NORMAL_TOP_PLF";
		styles[6]="JJ_DUOMEITI";
		styles[7]="POLITICS_PLF";
		styles[8]="NEWS_NOMAR";
		styles[9]="NEWS_NOMAR";
		styles[10]="NEWS_NOMAR";
		styles[11]="BIANMING_PLF";
		styles[12]="O2O_SHOP_PLF";
		styles[13]="NOMAL_LINK";
		styles[14]="O2O_SHOP_PLF";
		
		String[] columnsUrl=new String[15];
		columnsUrl[0]="";
		columnsUrl[1]="";
		columnsUrl[2]="";
		columnsUrl[3]="";
		columnsUrl[4]="";
		columnsUrl[5]="";
		columnsUrl[6]="";
		columnsUrl[7]="";
		columnsUrl[8]="";
		columnsUrl[9]="";
		columnsUrl[10]="";
		columnsUrl[11]="";
		columnsUrl[12]="";
		columnsUrl[13]="http://portal.example/online/sjzy/estate_list.html?appId=34";
		columnsUrl[14]="";

		for (int i = 0; i < 15; i++) {
			String parentId="";
			// Index ranges pick the parent: 0–5 go under "1550", 6–10 under "1557" and 11–14 under
			// "1562".
			if (i >= 0 && i <= 5) {
				parentId = "1550";
			} else if (i >= 6 && i <= 10) {
				parentId = "1557";
			} else if (i >= 11) {
				parentId = "1562";
			}

			ColumnsInfo item = new ColumnsInfo();
			item.name = names1[i];
			// Example: with i=7, parentId is "1557" and ids1[7] is 1558, so code becomes
			// "1557.1558" and id becomes "1558".
			item.code=parentId + "." + ids1[i]; //构建columid
			item.id = ids1[i] + "";
			// Every seeded child starts marked as selected.
			item.isSelected = 1;
			item.columnsUrl=columnsUrl[i];
			item.parentCode = parentId;
			item.templetCode=styles[i];
			item.viewCountType=0;
			try {
				DatabaseHelper.getHelper(context)
						.getDao(ColumnsInfo.class)
						.create(item);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void initSetting(){
		try {
			// Clears the settings table first, so once the delete succeeds, queryForId(1) below
			// finds no row and the defaults are written again.
			Dao<SettingClass, ?> dao = DatabaseHelper.getHelper(context).getDao(SettingClass.class);
			List<SettingClass> datas = dao.queryForAll();
			dao.delete(datas);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		try{
			SettingClass setting=(SettingClass) DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(1);
			if(setting==null){
				setting=new SettingClass();
				setting.setId(1);
				// Defaults are font size 2, night style and no-pictures off (0), push on (1),
				// version number 1 and view version "1.0.0".
				setting.setFontsize(2);
				setting.setIsNightStyle(0);
				setting.setIsNoPic(0);
				setting.setIsPush(1);;
				setting.setVesionNo(1);
				setting.setViewVersion("1.0.0");
				DatabaseHelper.getHelper(context).getDao(SettingClass.class).create(setting);
			}
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化menu表
	 */
	private void initMenu(){
		try{
			// The whole menu seed sits in one try, so an exception at any point stops the
			// remaining menu inserts. The columns step instead catches per item.
			Dao<MenuClass, ?> dao = DatabaseHelper.getHelper(context).getDao(MenuClass.class);
			List<MenuClass> datas = dao.queryForAll();
			dao.delete(datas);
			MenuClass item=(MenuClass) DatabaseHelper.getHelper(context).getDao(MenuClass.class).queryForId(1);
			if(item==null){
				// parentId and menuName are parallel arrays; each menu id is the parsed parent id,
				// for example "1557" becomes 1557.
				String[] parentId=new String[]{"1550","1557","1562","1567","1568"};
				String[] menuName=new String[]{"新闻","问政","生活","活动","我的"};
				for (int i=0;i<parentId.length;i++) {
					MenuClass mc=new MenuClass();
					mc.parentId=parentId[i];
					mc.imageUrl="";
					mc.name=menuName[i];
					mc.id=Integer.parseInt(parentId[i]);
					DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(mc);
				}
			}
		}catch (SQLException e){
			e.printStackTrace();
		}
	}
	
	
}
