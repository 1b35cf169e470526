// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer; the library is
// not served). The player view with a fullscreen button; window fullscreen moves this view over the
// activity's content, where a back button and the title show, and GSYVideoManager.backFromWindowFull
// puts it back where it was.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {
    private final TextView mFullscreenButton;
    private final TextView mBackButton;
    private final TextView mTitleTextView;
    private View.OnClickListener mBackFromFullScreenListener;
    private ViewGroup mFromParent;
    private int mFromIndex;
    private ViewGroup.LayoutParams mFromParams;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFullscreenButton = addText("全屏", Gravity.BOTTOM | Gravity.END);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        mBackButton = addText("返回", Gravity.TOP | Gravity.START);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackFromFullScreenListener != null) {
                    mBackFromFullScreenListener.onClick(v);
                } else {
                    GSYVideoManager.backFromWindowFull(activity(getContext()));
                }
            }
        });
        mTitleTextView = addText(null, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBackButton.setVisibility(GONE);
        mTitleTextView.setVisibility(GONE);
    }

    private TextView addText(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    @Override
    public void setUp(String url, boolean cacheWithPlay, String title) {
        super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(title);
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    /** Moves this player over the activity's content; actionBar/statusBar: hide those while there. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // A second call while already in fullscreen does nothing. Unlike the library, which builds
        // a new player in the window's decor view and returns it, this stub moves this same view
        // and returns nothing.
        if (mFromParent != null) {
            return;
        }
        Activity activity = activity(context);
        mFromParent = (ViewGroup) getParent();
        mFromIndex = mFromParent.indexOfChild(this);
        mFromParams = getLayoutParams();
        mFromParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        mHidActionBar = actionBar && bar != null && bar.isShowing();
        if (mHidActionBar) {
            bar.hide();
        }
        setFullscreenUi(true);
    }

    /** Puts the player back from window fullscreen; false when it is not there. */
    public boolean quitWindowFullscreen(Activity activity) {
        if (mFromParent == null) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        mFromParent.addView(this, mFromIndex, mFromParams);
        mFromParent = null;
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        setFullscreenUi(false);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
        return true;
    }

    private void setFullscreenUi(boolean full) {
        mFullscreenButton.setVisibility(full ? GONE : VISIBLE);
        mBackButton.setVisibility(full ? VISIBLE : GONE);
        mTitleTextView.setVisibility(full ? VISIBLE : GONE);
    }
}
