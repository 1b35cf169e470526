/*
 * A title bar container that builds its children only when initView is called. initView inflates
 * one layout, adds it to this view and caches its title, its text buttons and its image buttons
 * for the getters. The constructors create nothing, so every getter returns null until initView
 * has run.
 */
package com.yk.banan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;

public class ActionBarView extends RelativeLayout {
	
	/**
	 * These views are looked up from the inflated layout in initView.
	 */
	private TextView textViewTitle;
	private ImageView imageTitle;
	private Button buttonLeft;
	private Button buttonRight;
	
	private RelativeLayout imageButtonLeft;
	private RelativeLayout imageButtonRight;
	private ImageView imageButtonIconLeft;
	private ImageView imageButtonIconRight;
	
	private LayoutInflater mInflater;
	
	/**
	 * Root of the inflated layout; its background takes the color passed to initView.
	 */
	private View mainLayout;
	
	public ActionBarView(Context context) {
		super(context);
	}

	/**
	 * 有一些资源是通过xml文件描述的，这是XmlPullParser接口的任务：它被创建来从XML文件填充View组件。这会发生在布局文件中每一个ActionBarView中
	 * @param context
	 * @param attrs
	 */
	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 初始化视图
	 */
	public void initView(Context c, int viewBackgroundColor) {
		// Each call inflates and adds another copy of the layout, so it is meant to run once.
		mInflater = LayoutInflater.from(c);

		// The parent is passed so the root's layout params are resolved, but attaching waits for
		// the explicit addView below.
		mainLayout = mInflater.inflate(R.layout.actionbar_view_simple_title_with_btn ,this, false);
		
		mainLayout.setBackgroundColor(viewBackgroundColor);
		
		addView(mainLayout);
		
		textViewTitle = (TextView) mainLayout.findViewById(R.id.actionbar_view_strb_tv_title);
		imageTitle = (ImageView) mainLayout.findViewById(R.id.actionbar_view_strb_iv_title_image);
		buttonLeft = (Button) mainLayout.findViewById(R.id.actionbar_view_strb_btn_simple_btn_left_transparent);
		buttonRight = (Button) mainLayout.findViewById(R.id.actionbar_view_strb_btn_simple_btn_right_transparent);
		
		//图片按钮    父布局为了增大点击范围
		imageButtonLeft = (RelativeLayout) mainLayout.findViewById(R.id.actionbar_view_strb_rl_image_btn_left);
		imageButtonRight = (RelativeLayout) mainLayout.findViewById(R.id.actionbar_view_strb_rl_image_btn_right);
		
		imageButtonIconLeft = (ImageView) mainLayout.findViewById(R.id.actionbar_view_strb_iv_image_btn_left);
		imageButtonIconRight = (ImageView) mainLayout.findViewById(R.id.actionbar_view_strb_iv_image_btn_right);
	}
	
	/**
	 * 按钮
	 * <pre>
	 * 类名称：IconButton
	 * 类描述：父布局为了增大触摸范围，图片可显示并设置监听器
	 * </pre>
	 */
	public class IconButton {
		public RelativeLayout touchSensor;
		public ImageView icon;
	}

	public ImageView getImageTitle() {
		return imageTitle;
	}

	public TextView getTextTitle() {
		return textViewTitle;
	}

	public Button getLeftTransparentButton() {
		return buttonLeft;
	}

	public Button getRightTransparentButton() {
		return buttonRight;
	}

	/**
	 * Each call returns a new wrapper around the same two cached views, so listeners set through
	 * any wrapper land on the same widgets.
	 */
	public IconButton getLeftIconButton() {
		IconButton iconButton = new IconButton();
		iconButton.icon = imageButtonIconLeft;
		iconButton.touchSensor = imageButtonLeft;
		return iconButton;
	}

	/**
	 * Built the same way as the left pair, from the right-side views.
	 */
	public IconButton getRightIconButton() {
		IconButton iconButton = new IconButton();
		iconButton.icon = imageButtonIconRight;
		iconButton.touchSensor = imageButtonRight;
		return iconButton;
	}

}
