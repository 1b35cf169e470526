/*
 * Turns the intent extras into an image list and a description array, then shows them in a
 * MyViewPager. Its adapter builds one ImageView per page and loads it through GlideUtils. showPage
 * updates the counter and description labels. It runs on each page selection and once directly
 * after the start page is set.
 */
package com.yk.banan.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图页：全屏左右翻看 "strImage"（逗号分隔的图片地址）里的图片，从 "indexStart"
 * （整数或数字字符串）那张开始；顶部显示"第几张/共几张"，底部显示 "strImagedescs"
 * （以"фи"分隔）里对应那张的描述。
 */
public class BigPicActivity2 extends BaseActivity {

    private MyViewPager vpBigPic;
    private TextView tvBigPicIndex;
    private TextView tvBigPicDesc;
    private TextView tvBigPicClose;

    /**
     * Holds only the non-blank, trimmed URLs, in the order they were sent.
     */
    private final List<String> mImages = new ArrayList<String>();
    private String[] mDescs = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic2);
        String strImage = getIntent().getStringExtra("strImage");
        if (strImage != null) {
            // For example, "a.jpg, ,b.jpg" gives two images, a.jpg and b.jpg; a missing extra
            // leaves the list empty.
            for (String url : strImage.split(",")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    mImages.add(url.trim());
                }
            }
        }
        String descs = getIntent().getStringExtra("strImagedescs");
        if (!TextUtils.isEmpty(descs)) {
            // String.split drops trailing empty pieces, so the array can be shorter than the image
            // list; showPage handles that.
            mDescs = descs.split("фи");
        }
        Object start = getIntent().getExtras().get("indexStart");
        // The extra may be an Integer or a String, since toString().trim() turns both 2 and " 2 "
        // into 2. A missing value starts at 0, and a non-numeric string throws
        // NumberFormatException.
        int index = start == null ? 0 : Integer.parseInt(start.toString().trim());

        vpBigPic.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets its own view, removed again in destroyItem, so off-screen pages
                // do not keep their images in the container.
                ImageView iv = new ImageView(BigPicActivity2.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.loadImage(BigPicActivity2.this, mImages.get(position), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpBigPic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // ViewPager clamps the index into range; with 3 images, an index of 10 lands on the last
        // page.
        vpBigPic.setCurrentItem(index);
        // Reads the index back instead of using index, so the labels match the page actually
        // shown. It is called directly so the labels are set even if no selection callback fires
        // for the first page.
        showPage(vpBigPic.getCurrentItem());
        tvBigPicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showPage(int position) {
        // Position 0 of 3 shows "1/3"; with no images the counter is blank.
        tvBigPicIndex.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
        // A page without a matching description shows empty text.
        tvBigPicDesc.setText(position < mDescs.length ? mDescs[position].trim() : "");
    }
}
