/*
 * Lets the user choose which news columns to follow. The fixed and selectable groups arrive as
 * intent extras; the upper grid shows the fixed entries followed by the cached "TAKEBAR"
 * selection, and the lower grid the selectable entries not yet chosen. Tapping an entry moves it
 * between the two adapters through their listeners. Pressing back returns result code 200 with a
 * "mytake" extra built by onResult, which drops fixed and special entries via filterFix so only
 * the user's choices are sent back.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.adapter.MyFixAdapter;
import com.yk.banan.adapter.MyTakeAdapter;
import com.yk.banan.entity.NewsDirEntity;
import com.yk.banan.entity.NewsEntity;
import com.yk.banan.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsBarListActivity extends BaseActivity {

	public static final String EXTRA_FIX = "com.yk.banan.ui.NewsBarListActivity.fix";
	public static final String EXTRA_TAKE = "com.yk.banan.ui.NewsBarListActivity.take";
	private GridView fixGridView;
	private GridView takeGridView;

	private MyFixAdapter fixAdapter;
	private MyTakeAdapter takeAdapter;
	private NewsDirEntity fixs;
	private NewsDirEntity takes;
	private List<NewsEntity> willSelectList;
	private List<NewsEntity> selectList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.takelist_activity);
		fixs = (NewsDirEntity) getIntent().getSerializableExtra(EXTRA_FIX);
		takes = (NewsDirEntity) getIntent().getSerializableExtra(EXTRA_TAKE);

		fixGridView = (GridView) findViewById(R.id.mytake_fixlistview);
		takeGridView = (GridView) findViewById(R.id.mytake_takelistview);
		willSelectList = new ArrayList<NewsEntity>();
		// selectList is always null at this point in onCreate, so a new list is always created.
		if (selectList == null) {
			selectList = new ArrayList<NewsEntity>();
		}
		String selectJson = CacheUtils.getCacheString("TAKEBAR", this);
		if (!selectJson.equals("")) {
			NewsDirEntity selects = new Gson().fromJson(selectJson,
					NewsDirEntity.class);
			// Each cached entry is flagged as taken before it joins the upper grid.
			for (NewsEntity child : selects.getContent()) {
				child.setTake(true);
				selectList.add(child);
			}
		}
		List<NewsEntity> myTakes = new ArrayList<NewsEntity>();
		List<NewsEntity> willTakes = new ArrayList<NewsEntity>();
		// Upper grid order: all fixed entries first, then the saved selection.
		willTakes.addAll(fixs.getContent());
		myTakes.addAll(willTakes);
		myTakes.addAll(selectList);

		willTakes = takes.getContent();
		// willTakes now refers to the extra's own list; removeAll drops entries equal, by
		// NewsEntity.equals, to a saved one.
		willTakes.removeAll(selectList);

		fixAdapter = new MyFixAdapter(myTakes, this);
		takeAdapter = new MyTakeAdapter(willTakes, this);

		fixGridView.setAdapter(fixAdapter);
		takeGridView.setAdapter(takeAdapter);
		takeAdapter.setOnTakeListener(new MyTakeAdapter.OnTakeListener() {

			@Override
			public void onTake(NewsEntity entity) {
				entity.setTake(true);
				fixAdapter.add(entity);
				takeAdapter.clear(entity);
				willSelectList.add(entity);
			}
		});

		fixAdapter.setOnTakeListener(new MyFixAdapter.OnFixListener() {

			@Override
			public void onTake(NewsEntity entity) {
				fixAdapter.clear(entity);
				takeAdapter.add(entity);
				willSelectList.remove(entity);
			}
		});

		findViewById(R.id.newsdetail_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						setResult(200, onResult());
						finish();
					}
				});

	}

	public List<NewsEntity> copyDatat(NewsDirEntity entity) {
		// Shallow copy: a new list holding the same entity objects.
		List<NewsEntity> temp = new ArrayList<NewsEntity>();
		for (NewsEntity child : entity.getContent()) {
			temp.add(child);
		}
		return temp;
	}

	/**
	 * Returns the pending entries not already selected, followed by the selected ones, and also
	 * mutates willSelectList the same way. Example: selectList [A, B] and willSelectList [B, C]
	 * give [C, A, B] in both.
	 */
	public NewsDirEntity compareTo(List<NewsEntity> selectList,
			List<NewsEntity> willSelectList) {
		willSelectList.removeAll(selectList);
		willSelectList.addAll(selectList);
		NewsDirEntity entity = new NewsDirEntity();
		List<NewsEntity> result = new ArrayList<NewsEntity>();
		result.addAll(willSelectList);
		result.removeAll(selectList);
		result.addAll(selectList);
		entity.setContent(result);
		return entity;
	}

	public Intent onResult() {
		List<NewsEntity> result = new ArrayList<NewsEntity>();
		// Reads the upper grid in display order, so the returned selection keeps the user's
		// arrangement.
		for (int i = 0; i < fixAdapter.getCount(); i++) {
			NewsEntity entity = (NewsEntity) fixAdapter.getItem(i);
			result.add(entity);
		}
		NewsDirEntity take = new NewsDirEntity();
		take.setContent(filterFix(result));
		Intent it = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mytake", take);
		it.putExtras(bundle);
		return it;
	}

	/** List过滤 */
	public List<NewsEntity> filterFix(List<NewsEntity> list) {
		List<NewsEntity> orderList = new ArrayList<NewsEntity>();
		for (int i = 0; i < list.size(); i++) {
			NewsEntity newsEntity = list.get(i);
			String code;
			if (newsEntity.getCode() == null) {
				code = newsEntity.getCode();
			} else {
				code = newsEntity.getCode().trim();
			}
			if (code != null && !"".equals(code)) {
				if (code.equals("YaoWen")) {
				} else if (code.equals("JiaoYan")) {
				} else if (code.equals("TuiJian")) {
				} else if (code.equals("Video")) {
				} else if (code.equals("Listen")) {
				} else {
					orderList.add(newsEntity);
				}
			} else {
				if (newsEntity.getIsShow().equals("0")) {
				} else {
					orderList.add(newsEntity);
				}
			}
		}
		return orderList;
	}
}
