/*
 * Full-screen pager for editing a text description for each local picture, returning the edited
 * list to the caller. onCreate reads the picture list and start index from the intent, drops a
 * trailing "add" placeholder, and sizes the layout. getIntentParams then builds one page per
 * picture. etdescribe always holds the text of the page at 1-based position mIndexStartDes: on
 * each page change it is saved back into that item and refilled from the new one. setFinishReturn
 * saves the current text and returns the whole list as the result.
 */
package com.yk.banan.activity;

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
import com.yk.banan.adapter.ViewPagerAdapter;
import com.yk.banan.dataclass.PictureOarameterDataClass;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ clasename  ：DescribeBigPicActivity
 * @ description：查看大图编辑描述的页面
 */
public class DescribeBigPicActivity extends BaseActivity implements View.OnClickListener {


    @ID(value = "lldescribe")
    private LinearLayout lldescribe;

    @ID(value = "scdescribe")
    private ScrollView scdescribe;

    @ID(value = "etdescribe")
    private EditText etdescribe;
    @ID(value = "btaddDescribel")
    private Button btaddDescribel;
    @ID(value = "rladdpicture")
    private RelativeLayout rladdpicture;
    @ID(value = "btnLeft_titlelayout")
    private ImageView btnLeft_titlelayout;
    @ID(value = "tvchangedescribeOk")
    private TextView tvchangedescribeOk;
    @ID(value = "tvitlelayout")
    private TextView tvitlelayout;

    //整个大图展示配置
    private int topbarHeight; //整个界面中的topbar
    /**
     * Screen height in pixels. It sizes the display area and is the scroll target when the text
     * box is tapped.
     */
    private int screenHeight;

    /**
     * Height passed by the caller, default 60. With more than one picture it sets the description
     * panel's bottom margin.
     */
    private int topheight;

    @ID(value = "lldescribeShow")
    private LinearLayout lldescribeShow;

    private Handler mHandler;

    //用来将图片加载后收加到viewpager里面
    private List<View> mAdvPics = new ArrayList<View>();
    private ArrayList<PictureOarameterDataClass> mPicUrls;

    /**
     * Pages are held in mAdvPics in the same order as mPicUrls, so a page index is also a list
     * index.
     */
    private MyViewPager mVpBigPic;
    private ViewPagerAdapter mBigPicAdpter;

    private int mIndexStart = 0; //viewpager第一次展示的是第几个
    /**
     * 1-based position of the picture whose description is in etdescribe. It starts at 1 because
     * the box is first filled from item 0.
     */
    private int mIndexStartDes = 1; //点击编辑时展示下一个的条目控制

    private String describeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe_big_pic);
        //接受点击的viewpager是第几个也就是从0开始计数
        mIndexStart = getIntent().getIntExtra("indexStart", 0);
        //接受其他页面传过来的值
        mPicUrls = (ArrayList<PictureOarameterDataClass>) getIntent().getSerializableExtra("editeimagelist");

        //接收跳转页面的大小，用来维持完整的界面
        topheight = getIntent().getIntExtra("topheight", 60);
        //去除ArrayList当中的最后一个add
        if (mPicUrls.size() > 0) {
            // Only a last entry whose imageUrl is exactly "add" is removed, so no page is built
            // for it.
            if ("add".equals(mPicUrls.get(mPicUrls.size() - 1).imageUrl)) {
                mPicUrls.remove(mPicUrls.size() - 1);
            }
        }
        if (mPicUrls.size() > 0) {
            // The box is filled from item 0 whatever indexStart is. A later setCurrentItem that
            // selects another page saves this text back into item 0 and loads that page's text.
            etdescribe.setText(mPicUrls.get(0).describe);
        }

        if (mPicUrls.size() > 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lldescribe.getLayoutParams();
            // Integer arithmetic: a topheight of 60 gives a bottom margin of 90 px. This makes
            // room for rladdpicture, which is shown only when there is a next picture to step to.
            lp.setMargins(0, 0, 0, topheight * 3 / 2);
            lldescribe.setLayoutParams(lp);
            rladdpicture.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lldescribe.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lldescribe.setLayoutParams(lp);
            rladdpicture.setVisibility(View.GONE);
        }

        getIntentParams();
        initControls();
    }


    /**
     * 设置点击事件和描述区域的高度，并将滚动位置放到底部
     */

    protected void initControls() {
        mHandler = new Handler();
        btnLeft_titlelayout.setOnClickListener(this);
        btaddDescribel.setOnClickListener(this);
        tvchangedescribeOk.setOnClickListener(this);
        etdescribe.setOnClickListener(this);

        //接收其他页面传过来的topbar高度,用来计算展示区域的高度
        topbarHeight = getIntent().getIntExtra("topbarHeight", 0);
        screenHeight = ScreenUtils.getScreenHeight(mContext);

        //设置展示区域的高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lldescribeShow.getLayoutParams();
        // Multiplies before dividing, so a topbarHeight of 120 on a 1920 px screen gives 1920 -
        // 180 = 1740. With the default of 0 the area is the full screen height.
        linearParams.height = screenHeight - topbarHeight * 3 / 2;
        lldescribeShow.setLayoutParams(linearParams);

        // This listener replaces the activity listener set on the same button above. Both paths
        // just finish.
        findViewById(R.id.btnLeft_titlelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The scroll is posted so that it runs after the pending layout, when the ScrollView has
        // content to scroll to.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scdescribe.fullScroll(ScrollView.FOCUS_DOWN);//将焦点自动放到底部
            }
        });
    }

    private void getIntentParams() {
        if (mPicUrls != null) {
            // The addition happens before the string join, so a mIndexStart of 2 with 5 pictures
            // shows "3/5".
            tvitlelayout.setText(mIndexStart + 1 + "/" + mPicUrls.size());
        }

        mVpBigPic = (MyViewPager) findViewById(R.id.viewpagerCompanyIntroduce);

        //动态设置图片的边距
        mVpBigPic.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.describeviewpager));
        mVpBigPic.setPadding(10, 0, 10, 0);
        //在和viewpager相关的imageview展示图片
        for (int i = 0; i < mPicUrls.size(); i++) {
            View iv = View.inflate(this, R.layout.big_pic_loading, null);
            final ImageView ivBigPic = (ImageView) iv.findViewById(R.id.iv_big_pic_loading);
            final ProgressBar pbBigPic = (ProgressBar) iv.findViewById(R.id.probar_big_pic_loading);
            pbBigPic.setVisibility(View.GONE);
            mAdvPics.add(iv);

            String url = "file://" + mPicUrls.get(i).imageUrl.replace("\\", "");

            if (!TextUtils.isEmpty(url))
                GlideUtils.loadImage(mContext, url, ivBigPic);
        }

        mBigPicAdpter = new ViewPagerAdapter(mAdvPics);
        mVpBigPic.setAdapter(mBigPicAdpter);
        mVpBigPic.setOnPageChangeListener(new GuidePageChangeListener());
        // Selecting a page other than the current one fires onPageSelected, which saves and loads
        // descriptions and updates the title.
        mVpBigPic.setCurrentItem(mIndexStart); //点击哪个条目之后就展示在viewpager中的哪个条目
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns false, so flings are not consumed by this activity.
        return false;
    }


    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        @Override
        public void onPageSelected(int arg0) {
            //准备工作完成之后选中的position
            if (mPicUrls != null && mPicUrls.size() > arg0) {
                // mIndexStartDes is the 1-based position of the page whose text is in etdescribe.
                // Both going back and going forward save into that page, whatever the step.
                // Example: on index 1 (mIndexStartDes 2), swiping to
                // index 2 saves into index 1, loads index 2's text and sets mIndexStartDes to 3.
                if (mIndexStartDes > arg0) {
                    //描述图片保存
                    mPicUrls.get(mIndexStartDes - 1).describe = etdescribe.getText().toString();
                    if (mPicUrls.size() >= arg0 && TextUtils.isEmpty(mPicUrls.get(arg0).describe)) {
                        etdescribe.setText("");
                    } else {
                        etdescribe.setText(mPicUrls.get(arg0).describe);
                    }
                } else {//不相同时则是下一个
                    //描述图片保存,注意先保存本页面中的数据
                    mPicUrls.get(mIndexStartDes - 1).describe = etdescribe.getText().toString();
                    if (mPicUrls.size() >= arg0 + 1 && TextUtils.isEmpty(mPicUrls.get(arg0).describe)) {
                        etdescribe.setText("");
                    } else {
                        etdescribe.setText(mPicUrls.get(arg0).describe);
                    }
                }

                // Both counters become the new 1-based position. The next save targets this page,
                // and the title shows it, for example "3/5" for index 2.
                mIndexStart = arg0 + 1;
                mIndexStartDes = arg0 + 1;
                tvitlelayout.setText(mIndexStart + "/" + mPicUrls.size());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btaddDescribel://切换到下一张
                // mIndexStartDes is 1-based, so as an index it names the next page. On index 1 of
                // 3, the value 2 is below 3 and the pager moves to index 2. On the last page it
                // equals the size and only the toast is shown.
                if (mPicUrls.size() > mIndexStartDes) {
                    mVpBigPic.setCurrentItem(mIndexStartDes);
                } else {
                    showToast("已经是最后一张");
                }
                break;
            case R.id.btnLeft_titlelayout:
                finish();
                break;
            case R.id.tvchangedescribeOk:
                setFinishReturn();
                break;
            case R.id.etdescribe:
                // Scrolling by a full screen height reaches as far down as the content allows,
                // keeping the text box in view.
                scdescribe.scrollTo(0, screenHeight);
                break;
        }
    }

    /**
     * @method ：createBitmap
     * @description：将子控件生成图片
     */
    private Bitmap createBitmap(View view) {

        // The view must already be laid out with a non-zero width and height, because
        // Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 最后返回的为需要的东西 先保存该页面上的数据
     */
    private void setFinishReturn() {
        // The text in the box has not yet been saved by a page change, so it is written into the
        // current item before the list is returned.
        if (mPicUrls != null && mPicUrls.size() > mIndexStartDes - 1) {
            mPicUrls.get(mIndexStartDes - 1).describe = etdescribe.getText().toString();
        }

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives the whole list, placeholder removed, under "addnewssavesuccess" with
        // RESULT_OK.
        bundle.putSerializable("addnewssavesuccess", mPicUrls);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        mContext.finish();
    }
}
