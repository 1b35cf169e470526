/*
 * Dropdown built on a LinearLayout holding one title TextView. A tap anywhere on the view calls
 * showMenu, which builds a fresh ListView and PopupWindow each time from mData. Selecting an entry
 * stores its index in mChoice, rewrites the title, closes the popup and notifies the listener. The
 * colour setters only store values that showMenu and its dismiss handler read later. Configure the
 * arrow before setting the data: setTitleText checks mArrowId when it runs.
 */
package com.yk.banan.find.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yk.banan.interfacer.DropMenuClickInterface;

import java.util.ArrayList;

/**
 * 下拉菜单：标题显示当前选项，点击后在下方弹出选项列表；选中第 i 项时标题改为该项，
 * 并回调 dropMenuItemClick(i, 本视图 id)。
 */
public class DropDownMenu extends LinearLayout {
	private final TextView mTitle;
	private ArrayList<String> mData = new ArrayList<String>();
	private DropMenuClickInterface mListener;
	private int mTitleColor = Color.DKGRAY;
	/**
	 * 0 means the title keeps its colour while the list is open.
	 */
	private int mPressedColorRes;
	/**
	 * 0 means every entry, including the chosen one, is drawn dark grey.
	 */
	private int mChoiceColorRes;
	/**
	 * Index of the highlighted entry; reset to 0 whenever new data is set.
	 */
	private int mChoice;
	/**
	 * 0 means no drawable arrow, so the title gets a text arrow.
	 */
	private int mArrowId;

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mTitle = new TextView(context);
		mTitle.setTextColor(mTitleColor);
		addView(mTitle);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
	}

	/** The choices; the first becomes the title. */
	public void setDataSouece(ArrayList<String> data) {
		// The list is used as given, not copied, so later changes by the caller show up the next
		// time the menu opens. An empty list leaves the old title in place.
		mData = data;
		mChoice = 0;
		if (!data.isEmpty()) {
			setTitleText(data.get(0));
		}
	}

	public void setTitleText(String title) {
		// A title set before setUpArrowId keeps its ▾ until the title is set again.
		mTitle.setText(mArrowId != 0 ? title : title + " ▾");
	}

	/** The arrow drawable after the title, in place of the text arrow. */
	public void setUpArrowId(int drawableRes) {
		mArrowId = drawableRes;
		mTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
	}

	public void setDropMenuClickInterface(DropMenuClickInterface listener) {
		mListener = listener;
	}

	/** The title colour (a colour value). */
	public void setTitleFontColor(int color) {
		mTitleColor = color;
		mTitle.setTextColor(color);
	}

	/** The title colour while the list is open (a colour resource). */
	public void setmMenuPressedTitleTextColor(int colorRes) {
		mPressedColorRes = colorRes;
	}

	/** The colour of the chosen entry in the list (a colour resource). */
	public void setChoiceFrontColor(int colorRes) {
		mChoiceColorRes = colorRes;
	}

	private void showMenu() {
		ListView list = new ListView(getContext());
		// The adapter rereads mChoice each time a row is drawn, so the highlight follows the
		// current choice. Example: with mChoice 1 and a choice colour set, only row 1 takes that
		// colour.
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(position == mChoice && mChoiceColorRes != 0
						? getResources().getColor(mChoiceColorRes) : Color.DKGRAY);
				return tv;
			}
		});
		final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Dismissal restores the normal title colour, whether the list closes through a selection
		// or a tap outside.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mTitle.setTextColor(mTitleColor);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// mChoice is updated before the title and the callback, so the listener and the
				// next menu see the new choice. getId() lets one listener tell several menus
				// apart.
				mChoice = position;
				setTitleText(mData.get(position));
				popup.dismiss();
				if (mListener != null) {
					mListener.dropMenuItemClick(position, getId());
				}
			}
		});
		// The pressed colour is applied just before the list shows, and the dismiss handler undoes
		// it.
		if (mPressedColorRes != 0) {
			mTitle.setTextColor(getResources().getColor(mPressedColorRes));
		}
		popup.showAsDropDown(this);
	}
}
