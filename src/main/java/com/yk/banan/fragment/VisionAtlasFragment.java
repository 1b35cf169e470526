/*
 * Shows one image, given by URL in the arguments, in a TouchImageView, with a loading image shown
 * until the download completes, plus an optional title. onCreateView reads ARGUMENT_IMAGE_URL and
 * ARGUMENT_TITLE before initViews, because initViews uses both values. The image is fetched
 * through the shared Universal Image Loader instance.
 */
package com.yk.banan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yk.banan.R;
import com.yk.banan.utils.StringUtils;
import com.yk.banan.view.TouchImageView;

public class VisionAtlasFragment extends Fragment {

    public static final String ARGUMENT_IMAGE_URL = "ARGUMENT_IMAGE_URL";
    public static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";

    protected static final String TAG = "SimpleImageFragment";

    private TouchImageView mIvImage;
    private ImageView mIvImageLoading;

    private TextView mTvTitle;

    private String imgUrl;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vision_atlas, container, false);

        loadData();

        initViews(rootView);

        return rootView;
    }

    private void loadData() {
        // The fragment needs an arguments Bundle; either key may be absent.
        Bundle bundle = getArguments();
        imgUrl = bundle.getString(ARGUMENT_IMAGE_URL);
        title = bundle.getString(ARGUMENT_TITLE);
    }

    private void initViews(View rootView) {
        mIvImage = (TouchImageView) rootView.findViewById(R.id.fragment_vision_atlas_iv_image);
        mIvImageLoading = (ImageView) rootView.findViewById(R.id.fragment_vision_atlas_iv_image_loading);
        mTvTitle = (TextView) rootView.findViewById(R.id.fragment_vision_atlas_tv_title);

        // With no URL, nothing is requested and the loading image stays up.
        if (!StringUtils.isEmpty(imgUrl)) {
            // Paths that do not start with "http:" or "https:" are treated as relative to the server
            // base. For example, "img/a.jpg" becomes the base URL followed by "img/a.jpg".
            if (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:"))
                imgUrl = "http://203.0.113.10:40080/banan/" + imgUrl;
            // Only completion is handled; on failure or cancel, the loading image stays and the
            // image view is left unchanged.
            ImageLoader.getInstance().displayImage(imgUrl, mIvImage, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Swaps the loaded image in for the loading placeholder.
                    mIvImage.setVisibility(View.VISIBLE);
                    mIvImageLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}
            });
        }

        // An empty or missing title leaves the text view with whatever the layout gives it.
        if (!StringUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }
}
