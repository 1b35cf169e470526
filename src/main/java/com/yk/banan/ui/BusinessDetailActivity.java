/*
 * Shows the detail of one market item fetched by id. onCreate builds the action bar, then initData
 * reads the id and column type and posts the request through HttpUtil with mHandler, and initViews
 * finds the views. mHandler parses the reply as a BusinessColumnDirEntity. When the status is "0"
 * and the content list is non-empty, it passes the first entry to display, which fills the views,
 * swaps the progress bar for the scroll view and makes the phone number place a call on tap.
 * display relies on initViews having assigned the views before the reply is handled.
 */
package com.yk.banan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.banan.R;
import com.yk.banan.entity.AdEntity;
import com.yk.banan.entity.BusinessColumnDirEntity;
import com.yk.banan.entity.BusinessColumnEntity;
import com.yk.banan.utils.HttpUtil;
import com.yk.banan.utils.LogHelper;
import com.yk.banan.utils.UiUtils;
import com.yk.banan.view.AdvertisementView;

import java.util.List;

/**
 * 商情详细内容显示页
 * 
 */
public class BusinessDetailActivity extends BaseActionBarActivity {

	protected static final String TAG = "BusinessDetailActivity";
	public static final String EXTRA_UID = "EXTRA_UID";
	private ActionBar mActionBar;
	private String id;
	/**
	 * Read from "EXTRA_COLUMN_TYPE" with a default of 2; only the value 1 changes the price unit
	 * to 万元.
	 */
	private int columnType;

	private ProgressBar mBar;
	private ScrollView mScrollView;
	private AdvertisementView mIrView;
	private TextView mTvTitle;
	private TextView mTvPrice;
	private TextView mTvAddress;
	private TextView mTvIntro;
	private TextView mTvPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_info_detail);

		initActionBar();
		initData();
		initViews();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 200);

	}

	private void initActionBar() {
		mActionBar = this.getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.actionbar_simple_title_with_btn);
		RelativeLayout actionbarLayout = (RelativeLayout) mActionBar
				.getCustomView();
		actionbarLayout.setBackgroundColor(Color.parseColor("#B80606"));

		TextView tvTitle = (TextView) actionbarLayout
				.findViewById(R.id.actionbar_strb_tv_title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(24);
		tvTitle.setText("商情");
		tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

		RelativeLayout rlLeftBtn = (RelativeLayout) actionbarLayout
				.findViewById(R.id.actionbar_strb_rl_image_btn_left);
		rlLeftBtn.setVisibility(View.VISIBLE);
		ImageView ivLeftBtn = (ImageView) actionbarLayout
				.findViewById(R.id.actionbar_strb_iv_image_btn_left);
		ivLeftBtn.setImageResource(R.drawable.btn_back);

		rlLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		id = getIntent().getStringExtra(EXTRA_UID);
		columnType = getIntent().getIntExtra("EXTRA_COLUMN_TYPE", 2);
		LogHelper.getInstance().i(TAG, "uid : " + id);
		sendRequest(id);
	}

	private void initViews() {
		mBar = (ProgressBar) findViewById(R.id.business_info_detail_bar);
		mScrollView = (ScrollView) findViewById(R.id.business_info_detail_scroll);
		mIrView = (AdvertisementView) findViewById(R.id.business_info_detail_irv_billboard);
		mTvTitle = (TextView) findViewById(R.id.business_info_detail_title);
		mTvPrice = (TextView) findViewById(R.id.business_info_detail_price);
		mTvPhone = (TextView) findViewById(R.id.business_info_detail_phone);
		mTvAddress = (TextView) findViewById(R.id.business_info_detail_address);
		mTvIntro = (TextView) findViewById(R.id.business_info_detail_intro);
	}

	private void sendRequest(String id) {
		// Posts the id as the "id" form field, and mHandler reads the reply from msg.obj as a
		// String.
		HttpUtil.doPost("http://203.0.113.10:40080/banan/client_market_item!load.do", mHandler,
				"id", id);
	}

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Any exception while parsing or displaying, such as malformed JSON, is caught and
			// ends in the same failure toast as an empty reply.
			try {
				String json = (String) msg.obj;
				if (json != null && !json.equals("")) {
					LogHelper.getInstance().i(TAG, "json:" + json);
					BusinessColumnDirEntity dirEntity = new Gson().fromJson(
							json, BusinessColumnDirEntity.class);
					// A status other than "0", or an empty content list, shows nothing and no
					// toast, leaving the progress bar visible.
					if (dirEntity != null && dirEntity.getStatus().equals("0")) {
						List<BusinessColumnEntity> list = dirEntity
								.getContent();
						if (list != null && list.size() > 0) {
							BusinessColumnEntity entity = list.get(0);
							display(entity);
						}
					}

				} else {
					UiUtils.makeToastInCenter(BusinessDetailActivity.this,
							"获取商情详细失败！", false);
				}

			} catch (Exception e) {
				e.printStackTrace();
				UiUtils.makeToastInCenter(BusinessDetailActivity.this,
						"获取商情详细失败！", false);
			}

			// Returning false lets the Handler go on to its own handleMessage.
			return false;
		}
	});

	private void display(final BusinessColumnEntity entity) {
		List<AdEntity> ads = entity.toAdvertisementViewData();
		// The billboard keeps its layout visibility unless the item has at least one ad entry.
		if (ads.size() > 0) {
			mIrView.setVisibility(View.VISIBLE);
			mIrView.setData(this, ads, 2);
		}
		mTvTitle.setText(entity.getTitle());
		// The label and the value get separate colours through font tags and are rendered with
		// Html.fromHtml; the intro puts a line break between its label and the text.
		String address = "<font color='#a7a9ac'>所在区域：</font><font color='#000000'>"
				+ entity.getAddress() + "</font>";

		mTvAddress.setText(Html.fromHtml(address));
		String intro = "<font color='#a7a9ac'>详细介绍：</font><br/><font color='#000000'>"
				+ entity.getContents() + "</font>";
		mTvIntro.setText(Html.fromHtml(intro));

		mTvPhone.setText(entity.getTel());
		// For example, a prize of 35 shows "35万元" in red for column type 1 and "35元" otherwise.
		String priceUnit = columnType == 1 ? "万元" : "元";
		String intPrice = "<font color='red'>" + entity.getPrize() + priceUnit
				+ "</font>";
		mTvPrice.setText(Html.fromHtml(intPrice));

		// The content becomes visible only here, after all fields are set.
		mBar.setVisibility(View.GONE);
		mScrollView.setVisibility(View.VISIBLE);

		mTvPhone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + entity.getTel()));
				startActivity(intent);

			}
		});
	}
}
