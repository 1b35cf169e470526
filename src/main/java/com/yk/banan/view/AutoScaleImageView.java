/*
 * An ImageView whose height follows its width at a fixed ratio. The ratios come from XML
 * attributes and default to 3:2 when absent. onMeasure lets the parent class size the width, then
 * replaces the height with width × heightRatio / widthRatio.
 */
package com.yk.banan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yk.banan.R;

public class AutoScaleImageView extends ImageView{

    //宽度比例
    private int widthRatio;
    //高度比例
    private int heightRatio;

    public AutoScaleImageView(Context context) {
        super(context);
        initSettings(context, null);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context, attrs);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context, attrs);
    }

    private void initSettings(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleImageView);
        // Indexes 0 and 1 of the styleable array. With no attributes (the one-argument constructor
        // passes null), the defaults give 3:2.
        widthRatio = typedArray.getInt(0, 3);
        heightRatio = typedArray.getInt(1, 2);
        // The styled attribute array must be recycled once it has been read.
        typedArray.recycle();
    }

    public int getWidthRatio() {
        return widthRatio;
    }

    /**
     * The setters only store the value; the new ratio takes effect at the next measure pass.
     */
    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
    }

    public int getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
    }

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int currentWidth = getMeasuredWidth();
    	getMeasuredHeight();
    	// 高度按宽高比例由宽度算出
    	float i = (float)currentWidth/(float)widthRatio;
    	int height = (int) (heightRatio * i);
	    setMeasuredDimension(currentWidth, height);
    
    }
}
