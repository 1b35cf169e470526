/*
 * Renders an HTML string into the TextView and rebuilds its links. Each URLSpan is replaced by a
 * subclass that, when tapped, runs the normal link action and then reports the URL to an optional
 * OnLinkClickListener. All other formatting from the HTML is dropped.
 */
package com.yk.banan.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 控制超文本链接的自定义TextView
 */
public class LinkTextView extends TextView {

    private String mHtmlString;
    private OnLinkClickListener mListener;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getHtmlText() {
        return mHtmlString;
    }

    public void setHtmlText(String htmlString) {
        mHtmlString = htmlString;
        
        Spannable htmlText = (Spannable) Html.fromHtml(mHtmlString);
        int length = htmlText.length();
        // The link ranges are taken from the parsed text, which keeps its spans after the copy
        // below is cleared.
        URLSpan[] urlSpans = htmlText.getSpans(0, length, URLSpan.class);

        System.out.println("urlSpan size : " + urlSpans.length);

        SpannableStringBuilder style = new SpannableStringBuilder(htmlText);
        // Clearing removes every span from the copy, so "<b>a</b><a href=x>b</a>" shows "ab"
        // without bold, with only "b" clickable.
        style.clearSpans();

        for (URLSpan urlSpan : urlSpans) {
            System.out.println("urlSpan");
            MyUrlSpan span = new MyUrlSpan(urlSpan.getURL());
            style.setSpan(span, htmlText.getSpanStart(urlSpan),
                    htmlText.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(style);
        // Without LinkMovementMethod, taps never reach the spans' onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected class MyUrlSpan extends URLSpan {

        private String mUrl;

        public MyUrlSpan(String url) {
            super(url);
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // The default URL action runs first; the listener is read at click time, so it can be
            // set after the text.
            super.onClick(widget);
            if (mListener != null) {
                mListener.onClick(mUrl);
            }
        }

    }

    /**
     * 设置链接点击监听，提供类似点击TextView监听事件那样的机会
     */
    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mListener = listener;
    }

    public static interface OnLinkClickListener {

        public void onClick(String url);
    }

}
