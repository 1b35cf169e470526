/*
 * Shows one preview image loaded through Universal Image Loader, with a loading tip that is hidden
 * once a load completes. The arguments supply the image path and an integer ID, and a tap on the
 * image reports that ID to the registered callback. The selected state can be set before or after
 * the view exists: it is cached in a field and applied to the image view when the view is created
 * and on every later change.
 */
package com.yk.banan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.utils.LogHelper;

public class MoviePreviewFragment extends Fragment {

    protected static final String TAG = "MoviePreviewFragment";

    public static final String ARGUMENT_IMAGE_URL = "ARGUMENT_IMAGE_URL";
    public static final String ARGUMENT_ID = "ARGUMENT_ID";
    private View layout;

    private ImageView mImageView; // 显示大背景图的控件
    private ImageView mIvLoadingTip; // 加载提示

    private String imgUrl;
    private int fragmentId;
    /**
     * This is cached so that a setSelected call made before onCreateView still takes effect when
     * the view is built.
     */
    private boolean selected;
    private ImageClickCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_movie_preview, container, false);

        Bundle args = getArguments();
        imgUrl = args.getString(MoviePreviewFragment.ARGUMENT_IMAGE_URL);
        // If the argument is missing, getInt returns 0.
        fragmentId = args.getInt(MoviePreviewFragment.ARGUMENT_ID);

        mImageView = (ImageView) layout.findViewById(R.id.fragment_movie_preview_iv_image);
        mIvLoadingTip = (ImageView) layout.findViewById(R.id.fragment_movie_preview_iv_loading_tip);
        mImageView.setSelected(selected);

        // 响应单击事件
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The fragment ID is passed so that one callback shared by several previews
                    // can tell which preview was tapped.
                    mCallback.onSingleClick(fragmentId);
                }
            }

        });

        // A null URL leaves the image empty, and the loading tip stays visible.
        resetDisplayingImage(imgUrl);

        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogHelper.getInstance().d(TAG, "layout is null?" + (layout == null));
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 刷新预览图片的内容。
     *
     * @param url 新图片的路径。
     */
    public void resetDisplayingImage(String url) {
        if (url != null) {
            // Absolute http or https URLs are loaded as they are; anything else is treated as a
            // path relative to the server base.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // 加载图片
                ImageLoader.getInstance().displayImage(url, mImageView, mImageLoadingListener);
            } else {
                // 加载图片
                ImageLoader.getInstance().displayImage("http://203.0.113.78:40080/banan/" + url, mImageView, mImageLoadingListener);
            }
        }
    }

    /**
     * 模拟触发图片的点击。
     */
    public void fakeImageClick() {
        // This fires the same click listener as a real tap, so the callback gets this fragment's
        // ID. It can only be used after onCreateView has set mImageView.
        mImageView.performClick();
    }

    protected ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // Only a completed load hides the tip; on failure or cancellation it stays visible.
            mIvLoadingTip.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        LogHelper.getInstance().d(TAG, "mImageView is null?" + (mImageView == null));
        // Before the view exists, the value is only stored and is applied later in onCreateView.
        if (mImageView != null) {
            mImageView.setSelected(selected);
        }
    }

    /**
     * 设置图片单击事件的监听器。
     *
     * @param callback 将要设置的图片单击事件的监听器。
     */
    public void setImageClickCallback(ImageClickCallback callback) {
        mCallback = callback;
    }

    /**
     * 响应图片单击事件的监听器。
     */
    public interface ImageClickCallback {

        /**
         * 当图片被点击时执行。
         *
         * @param fragmentId 被点击的 Fragment 的ID。
         */
        public void onSingleClick(int fragmentId);

    }

}
