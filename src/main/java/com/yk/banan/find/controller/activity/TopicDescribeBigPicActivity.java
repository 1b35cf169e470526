/*
 * Pages through a list of chosen pictures and lets the user edit a text description for each one,
 * then returns the edited list. The list arrives serialized under "editeimagelist", and a trailing
 * "add" placeholder is dropped. getIntentParams builds one page view per picture and loads its
 * file with Glide. One shared EditText holds the text of the current page. mIndexStartDes records
 * which page that is (1-based): a page change first saves the text into the previous picture, and
 * OK saves it into the current one. setFinishReturn returns the same list under
 * "addnewssavesuccess".
 */
package com.yk.banan.find.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.adapter.ViewPagerAdapter;
import com.yk.banan.dataclass.PictureOarameterDataClass;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 添加图片的时候添加描述
 */
public class TopicDescribeBigPicActivity extends BaseActivity implements
        View.OnClickListener {

    private ViewPagerAdapter mBigPicAdpter;
    private MyViewPager mVpBigPic;
    /**
     * One inflated page per picture, in the same order as mPicUrls.
     */
    private List<View> mAdvPics = new ArrayList<View>();
    /**
     * Starting page, 0-based from "indexStart". onPageSelected later stores the 1-based page
     * number here.
     */
    private int mIndexStart = 0;
    /**
     * 1-based number of the page whose description is in the edit box. It starts at 1 because
     * onCreate fills the box from the first picture.
     */
    private int mIndexStartDes = 1;
    private String describeStr = "";

    @BaseActivity.ID("etdescribe")
    private EditText etdescribe;//描述
    @BaseActivity.ID("btnLeft_titlelayout")
    private ImageView btnLeft_titlelayout;//返回键
    @BaseActivity.ID("btaddDescribel")
    private Button btaddDescribel;//下一个
    @BaseActivity.ID("rladdpicture")
    private RelativeLayout rladdpicture;
    /**
     * This list is mutated in place and returned as the result.
     */
    private ArrayList<PictureOarameterDataClass> mPicUrls;//编辑的时候，所有的图片
    @BaseActivity.ID("tvitlelayout")
    private TextView tvitlelayout;//title
    @BaseActivity.ID("tvchangedescribeOk")
    private TextView tvchangedescribeOk; // ok
    @BaseActivity.ID("lldescribeShow")
    private LinearLayout lldescribeShow;
    @BaseActivity.ID("lldescribe")
    private LinearLayout lldescribe;
    private Handler mHandler;
    //topbarheight的高度
    private int topbarHeight;
    private int screenHeight;
    @BaseActivity.ID("scdescribe")
    private ScrollView scdescribe;
    /**
     * Read from "topheight", default 60; used to reserve space at the bottom.
     */
    private int topheight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe_big_pic_topic);
        mIndexStart = getIntent().getIntExtra("indexStart", 0);
        mPicUrls = (ArrayList<PictureOarameterDataClass>) getIntent()
                .getSerializableExtra("editeimagelist");
        topheight = getIntent().getIntExtra("topheight", 60);
        //去除末尾的add占位图片
        if (mPicUrls.size() > 0 && mPicUrls.get(mPicUrls.size() - 1).picAddress.equals("add")) {
            mPicUrls.remove(mPicUrls.size() - 1);
        }
        if (mPicUrls.size() > 0) {
            etdescribe.setText(mPicUrls.get(0).describe);//描述赋值
        }

        // With more than one picture a bottom margin of topheight * 3 / 2 is reserved, e.g. 60
        // gives 90 px, and the add-picture bar is shown.
        if (mPicUrls.size() > 1) {//当大于1 的时候开启左右滚动
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lldescribe.getLayoutParams(); //取控件lldescribe当前的布局参数
            layoutParams.setMargins(0, 0, 0, topheight * 3 / 2);// 控件的底部预留出添加图片的按钮的位置
            lldescribe.setLayoutParams(layoutParams);
            rladdpicture.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lldescribe.getLayoutParams(); //取控件lldescribe当前的布局参数
            layoutParams.setMargins(0, 0, 0, 0);// 底部不预留位置
            lldescribe.setLayoutParams(layoutParams);
            rladdpicture.setVisibility(View.GONE);
        }
        // Runs after the list has been trimmed, so the page count and title exclude the
        // placeholder.
        getIntentParams();
        initControls();
    }

    protected void initControls() {
        mHandler = new Handler();
        btnLeft_titlelayout.setOnClickListener(this);
        btaddDescribel.setOnClickListener(this);
        tvchangedescribeOk.setOnClickListener(this);
        etdescribe.setOnClickListener(this);
        topbarHeight = getIntent().getIntExtra("topbarHeight", 0);
        screenHeight = ScreenUtils.getScreenHeight(mContext);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lldescribeShow.getLayoutParams();
        // Fills the screen minus one and a half top bars, e.g. 1920 - 100 * 3 / 2 = 1770 px.
        layoutParams.height = screenHeight - topbarHeight * 3 / 2;

        lldescribeShow.setLayoutParams(layoutParams);
        // Replaces the listener set through this on the same view a few lines earlier; either way
        // back just finishes.
        findViewById(R.id.btnLeft_titlelayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        //滚动到底部
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scdescribe.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void getIntentParams() {
        if (mPicUrls != null) {
            // Title shows the 1-based page, e.g. start index 0 of 3 pictures gives "1/3".
            tvitlelayout.setText((mIndexStart + 1) + "/" + mPicUrls.size());//title
        }

        mVpBigPic = (MyViewPager) findViewById(R.id.viewpagerCompanyIntroduce);
        mVpBigPic.setPageMargin(getResources().getDimensionPixelOffset(
                R.dimen.describeviewpager));
        mVpBigPic.setPadding(10, 0, 10, 0);

        for (int i = 0; i < mPicUrls.size(); i++) {
            View scrowV = View.inflate(this, R.layout.big_pic_loading, null);
            ImageView imageView = (ImageView) scrowV
                    .findViewById(R.id.iv_big_pic_loading);
            ProgressBar mProgressBar = (ProgressBar) scrowV
                    .findViewById(R.id.probar_big_pic_loading);
            mProgressBar.setVisibility(View.GONE);
            mAdvPics.add(scrowV);
            // Backslashes are stripped from the stored path before it is turned into a file URI.
            String url = "file://" + mPicUrls.get(i).picAddress.replace("\\",
                    "");
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.loadImage(TopicDescribeBigPicActivity.this, url,
                        imageView);
            }
        }

        mBigPicAdpter = new ViewPagerAdapter(mAdvPics);
        mVpBigPic.setAdapter(mBigPicAdpter);
        // The listener is attached before setCurrentItem so that moving to the start page goes
        // through it.
        mVpBigPic.setOnPageChangeListener(new GuidePageChangeListener());
        mVpBigPic.setCurrentItem(mIndexStart);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft_titlelayout:
                finish();
                break;
            case R.id.etdescribe: //弹起页面
                // ScrollView clamps the offset to its scroll range, so scrolling by the screen
                // height reaches the bottom.
                scdescribe.scrollTo(0, screenHeight);
                break;
            case R.id.tvchangedescribeOk:
                setFinishReturn();
                break;
            case R.id.btaddDescribel://切换到下一张图片
                // mIndexStartDes is 1-based, so as a 0-based index it names the next page. For
                // example, on page 2 of 3 it moves to the third page, and on page 3 of 3 it shows
                // the last-page toast.
                if (mPicUrls.size() > mIndexStartDes) {
                    mVpBigPic.setCurrentItem(mIndexStartDes);
                } else {
                    showToast("已经是最后一张");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders a view at its current size into an ARGB_8888 bitmap, which uses 4 bytes per pixel.
     */
    private Bitmap createBitmap(View v) {
        Bitmap bitmap = Bitmap
                .createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }


    /**
     * 设置返回参数
     */
    private void setFinishReturn() {
        // Stores the box text into the picture on screen before returning the whole list.
        if (mPicUrls != null && mPicUrls.size() > mIndexStartDes - 1) {//赋值描述
            mPicUrls.get(mIndexStartDes - 1).describe = etdescribe.getText().toString();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addnewssavesuccess", mPicUrls);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        mContext.finish();
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 不处理滑动手势
        return false;
    }

    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Saves the box text into the page that was shown before, then loads the new page's
         * description or clears the box. For example, going from the second to the first of 3
         * saves into index 1, loads index 0, sets mIndexStartDes to 1 and shows "1/3".
         */
        @Override
        public void onPageSelected(int arg0) {
            if (mPicUrls != null && mPicUrls.size() > arg0) {
                if (mIndexStartDes > arg0) {
                    mPicUrls.get(mIndexStartDes - 1).describe = etdescribe.getText().toString();
                    if (mPicUrls.size() >= arg0 && !TextUtils.isEmpty(mPicUrls.get(arg0).describe)) {
                        etdescribe.setText(mPicUrls.get(arg0).describe);
                    } else {
                        etdescribe.setText("");
                    }
                } else {
                    // Moving forward saves the box text to the page that was shown before.
                    mPicUrls.get(mIndexStartDes - 1).describe = etdescribe.getText().toString();
                    // An empty description clears the box so the previous picture's text does not
                    // carry over.
                    if (mPicUrls.size() >= (arg0 + 1) && !TextUtils.isEmpty(mPicUrls.get(arg0).describe)) {
                        etdescribe.setText(mPicUrls.get(arg0).describe);
                    } else {
                        etdescribe.setText("");
                    }
                }
                // Pre-increment converts the selected index to the 1-based page number that the
                // next change and setFinishReturn read.
                mIndexStartDes = ++arg0;
                mIndexStart = arg0;
                tvitlelayout.setText(arg0 + "/" + mPicUrls.size());//title
            }
        }
    }

}
