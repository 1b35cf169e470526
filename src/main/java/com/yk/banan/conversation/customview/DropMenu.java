/*
 * A drop-down filter: a centred title shows the current option. A tap anywhere on the view builds
 * a new popup each time, holding the option list with a translucent shade below it. Colours and
 * shade height are read when the popup is built, so changes apply on the next opening. Picking an
 * option updates mIndex and the title, closes the popup, and reports the position with this view's
 * id.
 */
package com.yk.banan.conversation.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import java.util.List;

/**
 * 下拉筛选菜单：标题显示当前选项，点击后在下方弹出选项列表和一块半透明遮罩（高度 setShadowHeight，
 * 点遮罩收起）；选中第 i 项时标题改为该项并回调 dropMenuItemClick(i, 本视图 id)。
 */
public class DropMenu extends LinearLayout {
	private final TextView mTitle;
	private List<String> mData = new ArrayList<String>();
	private DropMenuClickInterface mListener;
	private int mBackgroundRes;
	private int mPressedColorRes;
	private int mChoiceColorRes;
	private int mShadowHeight;
	/**
	 * Position highlighted in the list. setDataSouece resets it to 0, and picking an option sets
	 * it.
	 */
	private int mIndex;

	public DropMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.DKGRAY);
		addView(mTitle);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
	}

	/** 菜单和弹出列表的背景色（颜色资源） */
	public void setBackgroud(int colorRes) {
		mBackgroundRes = colorRes;
		setBackgroundResource(colorRes);
	}

	/** 列表展开时标题的颜色（颜色资源） */
	public void setmMenuPressedTitleTextColor(int colorRes) {
		mPressedColorRes = colorRes;
	}

	/** 列表中当前选项的颜色（颜色资源） */
	public void setChoiceFrontColor(int colorRes) {
		mChoiceColorRes = colorRes;
	}

	/** 列表下方遮罩的高度（px） */
	public void setShadowHeight(int height) {
		mShadowHeight = height;
	}

	/** 标题字号（sp） */
	public void setTitleFontSize(int size) {
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setDropMenuClickInterface(DropMenuClickInterface listener) {
		mListener = listener;
	}

	/** 选项；第一项作为标题 */
	public void setDataSouece(List<String> data) {
		mData = data;
		mIndex = 0;
		// An empty list keeps the previous title.
		if (!data.isEmpty()) {
			setTitleText(data.get(0));
		}
	}

	/** 当前选项（列表中高亮） */
	public void setIndex(int index) {
		mIndex = index;
	}

	public void setTitleText(String title) {
		mTitle.setText(title + " ▾");
	}

	private void showMenu() {
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(VERTICAL);
		ListView list = new ListView(getContext());
		// Zero means no colour resource was given, so the list falls back to white.
		if (mBackgroundRes != 0) {
			list.setBackgroundResource(mBackgroundRes);
		} else {
			list.setBackgroundColor(Color.WHITE);
		}
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				// Only the current option gets the choice colour, and only if one was set. Other
				// rows, and all rows when no choice colour is set, are dark grey.
				tv.setTextColor(position == mIndex && mChoiceColorRes != 0
						? getResources().getColor(mChoiceColorRes) : Color.DKGRAY);
				return tv;
			}
		});
		content.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View shadow = new View(getContext());
		shadow.setBackgroundColor(0x88000000);
		content.addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, mShadowHeight));
		// Being focusable, together with a background drawable, lets outside touches and Back
		// dismiss the popup.
		final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		shadow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every way of closing resets the title to dark grey, undoing the pressed colour
				// applied on opening.
				mTitle.setTextColor(Color.DKGRAY);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index and title change before the dismissal and the callback, so a listener
				// that reads this view sees the new choice.
				mIndex = position;
				setTitleText(mData.get(position));
				popup.dismiss();
				if (mListener != null) {
					mListener.dropMenuItemClick(position, getId());
				}
			}
		});
		if (mPressedColorRes != 0) {
			mTitle.setTextColor(getResources().getColor(mPressedColorRes));
		}
		// Anchored below this view at full width.
		popup.showAsDropDown(this);
	}
}
