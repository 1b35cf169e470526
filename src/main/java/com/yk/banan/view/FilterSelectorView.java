/*
 * A filter tab that opens a drop-down list of single-choice options. Nothing works until
 * setAdapter is called. It inflates the tab (text plus up and down arrows) via initViews, builds
 * the ListView inside a PopupWindow, and makes a tap on this view show that popup. Opening rotates
 * the down arrow and swaps it for the up arrow when the rotation ends; dismissing does the
 * reverse. Picking a row moves the check mark, updates the tab text and reports the position to
 * OnFilterSelectedListener.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.adapter.SingleChoiceAdapter;

public class FilterSelectorView extends RelativeLayout {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * 使筛选条目选项选中在一行的 View
	 */
	private LinearLayout mLlTab;

	/**
	 * Small arrow for present status of mLlTab
	 */
	private ImageView mIvArrowUp, mIvArrowDown;

	/**
	 * 显示当前的选中筛选条目
	 */
	private TextView mTvTab;

	/**
	 * Both animations turn 0 to 180 degrees about the arrow's center. Only the arrow they run on
	 * and their end listeners differ.
	 */
	private RotateAnimation animArrowRotateCW = new RotateAnimation(0, 180,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 展开时的旋转动画

	private RotateAnimation animArrowRotateACW = new RotateAnimation(0, 180,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);// 收起时的旋转动画

	/**
	 * 默认显示在{@link #mLlTab}中的选中的筛选条目名称
	 */
	private String defaultText;

	/**
	 * 筛选条目列表
	 */
	private ListView mLvPopupList;
	/**
	 * Adapter of {@link #mLvPopupList}
	 */
	private SingleChoiceAdapter mAdapter;

	/**
	 * 用于显示筛选条目列表的 popupWindow {@link #mLvPopupList}
	 */
	private PopupWindow mPwSelectionList;

	/**
	 * 筛选条目选中时的回调接口
	 * 
	 */
	public interface OnFilterSelectedListener {
		void onSelected(int position);
	}

	/**
	 * 筛选条目的回调监听器
	 */
	private OnFilterSelectedListener mListener;

	/**
	 * 点击事件监听器
	 */
	private OnClickListener mSelfClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// show listview popup
			if (!mPwSelectionList.isShowing()) {
				mPwSelectionList
						.showAsDropDown(FilterSelectorView.this, 0, 1);
				animationListOpen();
			}
		}
	};

	/**
	 * PopupWindow消失的监听器，用于收起flag箭头
	 */
	private PopupWindow.OnDismissListener mWindowDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// Runs for any dismissal, whether by picking a row or by an outside touch, so the
			// arrow returns to pointing down either way.
			animationListClose();
		}
	};

	/**
	 * 打开列表的动画结束时显示－-隐藏朝下的小三角
	 */
	private Animation.AnimationListener mRotateOpenListListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			System.out.println("animtion start");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			System.out.println("animtion end");
			// The rotation does not keep its end state, so the arrow snaps back and this
			// visibility swap shows the opposite arrow in its place.
			mIvArrowDown.setVisibility(View.GONE);
			mIvArrowUp.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 收起列表的动画结束时显示-－隐藏朝上的小三角
	 */
	private Animation.AnimationListener mRotateCloseListListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			System.out.println("animtion start");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			System.out.println("animtion end");
			mIvArrowDown.setVisibility(View.VISIBLE);
			mIvArrowUp.setVisibility(View.GONE);
		}
	};

	/**
	 * 被选中的筛选条目位置
	 */
	private int selectedItem = -1;

	/**
	 * 筛选条目列表的ItemClick监听器接口
	 */
	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// dismiss listview popup

			if (mPwSelectionList.isShowing())
				mPwSelectionList.dismiss();

			// Re-picking the marked row skips the mark update but still sets the text and calls
			// the listener.
			if (position != selectedItem) {
				// 显示在条目上的标志ImageView，选中的筛选条目显示
				if (selectedItem != -1) {
					// Rows are recycled, so a position maps to child index position minus the
					// first visible position: row 5 with row 3 at the top is child 2. If the old
					// row has scrolled off, the child is null and nothing is hidden.
					View oldView = parent.getChildAt(selectedItem
							- parent.getFirstVisiblePosition());
					if (oldView != null)
						oldView.findViewById(
								R.id.item_lv_filter_selector_popup_iv_mark)
								.setVisibility(View.INVISIBLE);
				}
				view.findViewById(
						R.id.item_lv_filter_selector_popup_iv_mark)
						.setVisibility(View.VISIBLE);
				selectedItem = position;
			}

			// Position 0 stands for the default choice, so the tab shows defaultText rather than
			// that row's item.
			if (position != 0)
				mTvTab.setText(mAdapter.getItem(position));
			else
				mTvTab.setText(defaultText);

			if (mListener != null)
				mListener.onSelected(position);
		}
	};

	public FilterSelectorView(Context context) {
		super(context);
		mContext = context;
	}

	public FilterSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public FilterSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 设置筛选条目显示在［listview popup］的Adapter,及默认选中的筛选条目
	 * 
	 * @param adapter
	 * @param defaultTabTitle
	 */
	public void setAdapter(SingleChoiceAdapter adapter,
			String defaultTabTitle) {

		// Each call inflates and adds another tab view.
		initViews();

		defaultText = defaultTabTitle;

		// With a null adapter, the tab is added with no text, no popup and no click handler, so
		// taps do nothing.
		if (adapter == null)
			return;

		mAdapter = adapter;

		mTvTab.setText(defaultText);

		// Initialize popup list and adapter
		View layoutPopupList = mInflater.inflate(
				R.layout.layout_filter_selector_popup_list, this, false);

		mLvPopupList = (ListView) layoutPopupList
				.findViewById(R.id.layout_filter_selector_popup_list_lv);
		mLvPopupList.setAdapter(mAdapter);
		mLvPopupList.setOnItemClickListener(mListItemClickListener);

		mPwSelectionList = new PopupWindow(layoutPopupList,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Outside touchability and focus let a tap elsewhere or the back key close the popup,
		// which then fires the dismiss listener.
		mPwSelectionList.setOutsideTouchable(true);
		mPwSelectionList.setTouchable(true);
		mPwSelectionList.setFocusable(true);
		mPwSelectionList.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.simple_color_white));
		mPwSelectionList.setInputMethodMode(16);

		mPwSelectionList.setOnDismissListener(mWindowDismissListener);

		// Initialze main contents
		setOnClickListener(mSelfClickListener);
	}

	/**
	 * 初始化内容视图
	 */
	private void initViews() {
		mInflater = LayoutInflater.from(mContext);
		mLlTab = (LinearLayout) mInflater.inflate(
				R.layout.layout_filter_selector_show_tab, this, false);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centers the tab in this RelativeLayout whatever its size.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLlTab.setLayoutParams(lp);

		addView(mLlTab);

		mTvTab = (TextView) mLlTab
				.findViewById(R.id.layout_filter_selector_show_tab_tv);
		mIvArrowUp = (ImageView) mLlTab
				.findViewById(R.id.layout_filter_selector_show_tab_iv_arrow_up);
		mIvArrowDown = (ImageView) mLlTab
				.findViewById(R.id.layout_filter_selector_show_tab_iv_arrow_down);

		animArrowRotateCW.setDuration(500);
		// The end listeners are attached here, so arrow swapping only works after setAdapter has
		// run initViews.
		animArrowRotateCW.setAnimationListener(mRotateOpenListListener);
		animArrowRotateACW.setDuration(500);
		animArrowRotateACW.setAnimationListener(mRotateCloseListListener);
	}

	/**
	 * 列表展开时旋转朝下的小三角
	 */
	private void animationListOpen() {
		mIvArrowDown.startAnimation(animArrowRotateCW);
	}

	/**
	 * 列表收起时旋转朝上的小三角
	 */
	private void animationListClose() {
		mIvArrowUp.startAnimation(animArrowRotateACW);
	}

	/**
	 * 设置筛选条目的回调监听器
	 * 
	 * @param listener
	 */
	public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
		mListener = listener;
	}

}
