/*
 * Shows RecommendGoods entries as pages of a horizontal ViewPager. setImageResources makes one
 * ImageView per entry and asks the listener to load that entry's share image into it. A tap goes
 * back to the listener with the entry and its index. The whole view hides itself when the list is
 * empty, and each call sets a new adapter over the new images.
 */
package com.yk.banan.mall.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yk.banan.mall.vo.index.RecommendGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页推荐商品轮播：每张图由监听方加载，点击交给监听方
 */
public class BannerView extends LinearLayout {
    /**
     * The pager is created in code and fills this layout, so it needs no child in XML.
     */
    private final ViewPager pager;

    public interface BannerViewListener {
        void displayImage(String imageUrl, ImageView imageView);

        void onImageClick(RecommendGoods info, int position, View imageView);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(final List<RecommendGoods> goods, final BannerViewListener listener) {
        final List<ImageView> images = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            // The index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(goods.get(position), position, v);
                }
            });
            // All image loading is left to the listener; this class only supplies the URL and the
            // target view.
            listener.displayImage(goods.get(i).getShareImg(), image);
            images.add(image);
        }
        // With no entries the banner takes no space; otherwise it is shown again, even if an
        // earlier call had hidden it.
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView itself, so a page matches only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view is added while its page is live and removed in destroyItem, so the same
                // ImageView can come back later without having two parents.
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
