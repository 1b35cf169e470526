/*
 * Renders a list of user posts as list rows of three kinds: a single image, a grid of several
 * images, or a video cover with a play button. getItemViewType picks the kind from the item's
 * comma-separated imgs string and its videoUrl, and getView inflates or reuses the matching
 * holder. Row taps open the detail screen, image taps open the picture viewer, the "more" button
 * opens a ShareDialog through showShare, and the praise button posts to doPraise.html, whose
 * CallBack (flag 4) updates the item and refreshes the list. The same adapter is the click
 * listener for a report dialog built in the constructor and a share popup, and shares indexClick,
 * clickZanIndex, sessionId and token across those paths.
 */
package com.yk.banan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yk.banan.R;
import com.yk.banan.activity.BaseActivity;
import com.yk.banan.activity.BigPicActivity2;
import com.yk.banan.activity.ReadilyShootDetailActivity;
import com.yk.banan.activity.ShareDialog;
import com.yk.banan.application.XinhualongApplication;
import com.yk.banan.common.UserIntegralSystem;
import com.yk.banan.config.Configs;
import com.yk.banan.dao.SettingDao;
import com.yk.banan.dao.UserDao;
import com.yk.banan.dataclass.CollectedDataClass;
import com.yk.banan.dataclass.DeleteShootInfoDataClass;
import com.yk.banan.dataclass.DoPraiseDataClass;
import com.yk.banan.dataclass.NewListItemDataClass;
import com.yk.banan.dataclass.ShareDialogBean;
import com.yk.banan.dataclass.ShareItemDataClass;
import com.yk.banan.dataclass.UserClass;
import com.yk.banan.fragement.NewListFragement;
import com.yk.banan.http.HttpsUtils;
import com.yk.banan.http.MainCallBack;
import com.yk.banan.net.Net;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.util.SPreferencesmyy;
import com.yk.banan.util.ScreenUtils;
import com.yk.banan.util.VideoSuperPlayer;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.yk.banan.view.CircleImageView;
import com.teltavia.livevideo.customview.DialogView;
import com.yk.banan.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener so that one onClick method, switching on view id, serves both the
 * report dialog rows and the share popup buttons. Row-level clicks use anonymous listeners inside
 * getView instead.
 */
public class ReadilyShootAdapter extends BaseAdapter implements OnClickListener
{

    /**
     * Backing data for every row. It is held by reference, not copied, and on row taps it is also
     * published into the static NewListFragement.mListArticleListInfoTemp, so that screen sees the
     * same objects. Anyone who changes its contents must call notifyDataSetChanged, as the praise
     * callbacks here do.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    /**
     * The three layout kinds returned by getItemViewType. Android requires view types to fall in 0
     * to getViewTypeCount()-1; with a count of 4, the values 1 to 3 fit, and 0 is never returned.
     */
    private final int TYPE_ITEM1 = 1; // 一图
    private final int TYPE_ITEM2 = 2; // 多图
  private final int TYPE_VIDEO = 3;// 视频

    
    /**
     * Credentials sent with every POST in this adapter. They start empty and change only in
     * getSessionIdAndToken, which the row praise handlers call right before their request.
     */
    private UserClass user;
    private String sessionId = "";
    private String token = "";

    /**
     * Kept as an Activity, not a plain Context, because the adapter starts activities, calls
     * overridePendingTransition, changes the window alpha and uses getLayoutInflater.
     */
    private Activity mContext;
    /**
     * Read once in the constructor and reused for sizing. Single images get a half-width or
     * two-thirds-width box, and grid cells get a third of the width minus 10.
     */
    private int screentWidth = 0;


    /**
     * Called with refreshShootList("2", null) after a post is deleted, and handed to each
     * ShareDialog so the dialog can reach the list screen.
     */
    private NewListFragement mNewListFragement;
    
    /**
     * Builds the report dialog once per adapter instance. Its option selections and
     * mListrReportCode therefore persist across rows until llrepoetnewsdetail or a successful
     * report clears them.
     */
    public ReadilyShootAdapter(Activity mContext,
            ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData,NewListFragement mNewListFragement)
    {
        this.mListReadilyShootData = mListReadilyShootData;
        this.mContext = mContext;
        this.mNewListFragement=mNewListFragement;
        this.screentWidth = ScreenUtils.getScreenWidth(mContext);
        
		// Inflated without a parent because this view becomes the content of a DialogView rather
		// than a list row.
		mReportView = LayoutInflater.from(mContext).inflate(
				R.layout.item_report_view, null);
		mDialogReport = new DialogView(mContext, mReportView);
		// Holds the codes of the selected report options as strings "1" to "11", in the order they
		// were tapped. btreportsubmit joins them for getReportNews.
		mListrReportCode = new ArrayList<>();
		// Rebuilt from scratch on every "more" tap, as a praise item plus either a delete item or
		// a report item.
		mListShareData = new ArrayList<>();
		
		// Every report option row, the close row and the submit button send their clicks to this
		// adapter's onClick, which tells them apart by view id.
		rladvertisement = (RelativeLayout) mReportView
				.findViewById(R.id.rladvertisement);
		rladvertisement.setOnClickListener(this);
		rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
		rlobsolete.setOnClickListener(this);
		rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
		rlrepeat.setOnClickListener(this);
		rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
		rlTypos.setOnClickListener(this);
		
		rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
		rlObscene.setOnClickListener(this);
		rlTitleexaggeration = (RelativeLayout) mReportView
				.findViewById(R.id.rlTitleexaggeration);
		rlTitleexaggeration.setOnClickListener(this);
		rlErropointview = (RelativeLayout) mReportView
				.findViewById(R.id.rlErropointview);
		rlErropointview.setOnClickListener(this);
		rlopposedfact = (RelativeLayout) mReportView
				.findViewById(R.id.rlopposedfact);
		rlopposedfact.setOnClickListener(this);
		rlContentformaterror = (RelativeLayout) mReportView
				.findViewById(R.id.rlContentformaterror);
		rlContentformaterror.setOnClickListener(this);
		rlArticlesuspectedplagiarism = (RelativeLayout) mReportView
				.findViewById(R.id.rlArticlesuspectedplagiarism);
		rlArticlesuspectedplagiarism.setOnClickListener(this);
		rlArticlequalitydifference = (RelativeLayout) mReportView
				.findViewById(R.id.rlArticlequalitydifference);
		rlArticlequalitydifference.setOnClickListener(this);
		rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
		rlclosedialog.setOnClickListener(this);
		
		btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
		btreportsubmit.setOnClickListener(this);
 }

    /**
     * Reloads the stored user row with id 1 and copies its session id and token into the fields,
     * turning null or empty values into "". If the query throws, or returns null (the resulting
     * NullPointerException is caught), the fields keep whatever values they already had.
     */
    private void getSessionIdAndToken()
    {
        try {
            user = new UserDao(mContext).queryForId(1);

            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }

            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    @Override
    public int getCount()
    {
        // The row count always follows the backing list's current size, so callers may replace its
        // contents and then notify.
        return mListReadilyShootData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mListReadilyShootData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Uses the position as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must be at least one more than the largest type returned, which is TYPE_VIDEO (3), or
        // the ListView recycler would reject the type.
        return 4;
    }

    /**
     * Chooses the layout from the item's data. Examples: imgs "a.jpg,b.jpg" has a comma, so it
     * gives TYPE_ITEM2. Imgs "a.jpg" gives TYPE_ITEM1. Empty imgs with a videoUrl gives
     * TYPE_VIDEO, and empty imgs without a videoUrl gives TYPE_ITEM1. The video check runs only
     * when imgs is empty, so a post that has both images and a video is shown as an image row.
     */
    @Override
    public int getItemViewType(int position)
    {
        // Intermediate code (1, 2 or 3) that the switch below maps to the type constants. The
        // default branch is reached only if p were some other value, which the branches above
        // never produce.
        int p = 0;
  
        if (mListReadilyShootData.size() > position
                && !TextUtils
                        .isEmpty(mListReadilyShootData.get(position).imgs)) {
            if (-1 != mListReadilyShootData.get(position).imgs.indexOf(",")) {
                p = 2;
            } else {
                p = 1;
            }
        } else if (!TextUtils.isEmpty(mListReadilyShootData.get(position).videoUrl)) {
            p = 3;
        } else {
            p = 1;
        }

        switch (p) {
        case 1:
            return TYPE_ITEM1;
        case 2:
            return TYPE_ITEM2;
        case 3:
            return TYPE_VIDEO;
        default:
            return TYPE_ITEM1;
        }
    }
   
    /**
     * First determines the type, then either inflates that type's layout and attaches a new holder
     * as the tag, or takes the holder from the recycled view. Because getItemViewType and
     * getViewTypeCount are overridden, a recycled view always has the same type, so the cast on
     * its tag matches. The rest of the method then binds data and listeners for that type only.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        ViewHolderOne viewHolderOne = null; // 得到一个ViewHolderOne对象来减少这项的耗时
        ViewHoldermore viewHoldermore = null; // 得到一个ViewHoldermore对象来减少这项的耗时
       VideoViewHolder viewHolderVideo=null;
        int type = getItemViewType(position); // 根据之前得到的position的位置给该项的子项赋予一个类型

        if (view == null) { // 如果缓存为空
            if(type==TYPE_ITEM1){
                viewHolderOne = new ViewHolderOne();
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_readily_shootonepicture, null);
                view.setTag(viewHolderOne);

                // The holder's fields are read below without any other assignment in this class,
                // so all later binding depends on this call to populate them from the inflated
                // view.
                BaseActivity.initComponents(mContext, view,
                        viewHolderOne);
            }else if(type==TYPE_ITEM2){
                viewHoldermore = new ViewHoldermore();
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_readily_shootmorepicture, null);
                view.setTag(viewHoldermore);

                BaseActivity
                        .initComponents(mContext, view, viewHoldermore);
            }else if(type==TYPE_VIDEO){
                viewHolderVideo = new VideoViewHolder();
                view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_readily_shootvideo, parent, false);
                view.setTag(viewHolderVideo);

                BaseActivity
                        .initComponents(mContext, view, viewHolderVideo);
            }
        } else { // 否则通过tag快速的定位到每一个item中的子项
            if (type == TYPE_ITEM1) {
                viewHolderOne = (ViewHolderOne) view.getTag();
            } else if (type == TYPE_ITEM2) {
                viewHoldermore = (ViewHoldermore) view.getTag();
            }else if(type==TYPE_VIDEO){
                 viewHolderVideo = (VideoViewHolder) view.getTag();
            }
        }
    
        // 根据内容是否为空通过imageLoader（图片) ,imgs为需要显示的图片的url通过position来得到
        if (type == TYPE_ITEM1) {
              // Final copies so the praise click listener, created below, can capture this row's
              // icon and count views.
              final ImageView ivshootpriseCount = viewHolderOne.ivshootpriseCount;
              final TextView tvshootpriseCount = viewHolderOne.tvshootpriseCount;
            // Only the exact value "0" shows the praise icon as unselected. Any other value,
            // including null or empty, shows it selected.
            if (mListReadilyShootData != null
                    && mListReadilyShootData.size() > 0
                    && !TextUtils
                            .isEmpty(mListReadilyShootData.get(position).isPraised)
                    && mListReadilyShootData.get(position).isPraised.equals("0")) {
                viewHolderOne.ivshootpriseCount.setSelected(false);
            } else {
                viewHolderOne.ivshootpriseCount.setSelected(true);
            }

            // Loads the avatar with a listener that puts a built-in drawable in its place if
            // loading fails. The same drawable is used directly when userImg is empty.
            if (!TextUtils
                    .isEmpty(mListReadilyShootData.get(position).userImg)) {
                final ViewHolderOne finalViewHolderOne = viewHolderOne;
                viewHolderOne.ivshootuserImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                        .displayImage(
                                mListReadilyShootData.get(position).userImg,
                                viewHolderOne.ivshootuserImg,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                            View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                            View view, FailReason failReason) {
                                        ImageLoader.getInstance().displayImage(
                                                "drawable://2131231781",
                                                finalViewHolderOne.ivshootuserImg);
                                    }

                                    @Override
                                    public void onLoadingComplete(
                                            String imageUri, View view,
                                            Bitmap loadedImage) {
                                        // Sets the bitmap through the captured holder instead of
                                        // relying on the loader's own display step.
                                        finalViewHolderOne.ivshootuserImg
                                                .setImageBitmap(loadedImage);
                                    }

                                    @Override
                                    public void onLoadingCancelled(
                                            String imageUri, View view) {
                                    }
                                });
            } else {
                ImageLoader.getInstance().displayImage(
                        "drawable://2131231781",
                        viewHolderOne.ivshootuserImg);
            }

            // The image size is parsed from the file name, expected as name_WIDTHxHEIGHT.ext. If
            // imgs is null, lastIndexOf throws, the exception is caught, and the index stays 0.
            // The emptiness check below then sends that case to WRAP_CONTENT.
            int indexStartPic1 = 0;
            try {
                indexStartPic1 = mListReadilyShootData.get(position).imgs
                        .lastIndexOf("_");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            int indexEndPic1 = 0;
            try {
                indexEndPic1 = mListReadilyShootData.get(position).imgs
                        .lastIndexOf(".");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Mutates the existing LayoutParams object, so each branch below must call
            // setLayoutParams again for the change to take effect on a recycled row.
            LinearLayout.LayoutParams mLinearParams1 = (LinearLayout.LayoutParams) viewHolderOne.ivonpicture
                    .getLayoutParams();
            
            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)
                    && -1 != indexStartPic1 && -1 != indexEndPic1) {

                // The underscore must precede the last dot, so the substring range below is valid.
                if (indexStartPic1 < indexEndPic1
                        && (indexStartPic1 - indexEndPic1) < 10) // 在这个区间避免异常
                {
                    // Example: "abc_300x400.jpg" has its underscore at 3 and last dot at 11, so
                    // substring(4, 11) is "300x400".
                    String strmiddlePic1 = mListReadilyShootData.get(position).imgs
                            .substring(indexStartPic1 + 1, indexEndPic1);

                    if (!TextUtils.isEmpty(strmiddlePic1)) {

                        if (-1 != strmiddlePic1.indexOf("x")) {
                            String[] pitArray = strmiddlePic1.split("x");
                            if (pitArray.length > 1) {
                                int mPicWidth = 0;
                                try {
                                    // A part that is not a number leaves the value at 0, and the
                                    // zero check below then treats the size as unknown.
                                    mPicWidth = Integer.parseInt(pitArray[0]);
                                } catch (Exception e) {
                                }

                                int mPicHeight = 0;
                                try {
                                    mPicHeight = Integer.parseInt(pitArray[1]);
                                } catch (Exception e) {
                                }

                                // An unknown size falls back to WRAP_CONTENT so the image sets its
                                // own bounds.
                                if (mPicHeight == 0 || mPicWidth == 0) {
                                    mLinearParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    mLinearParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                    viewHolderOne.ivonpicture
                                            .setLayoutParams(mLinearParams1);
                                }else if (mPicWidth < mPicHeight) { // 宽度小于高度
                                    mLinearParams1.width = screentWidth / 2;
                                    mLinearParams1.height = (screentWidth / 2)
                                            * 4 / 3;
                                    viewHolderOne.ivonpicture
                                            .setLayoutParams(mLinearParams1);
                                } else {
                                    // Landscape and square images get a 4:3 box at two thirds of
                                    // the screen width. With screentWidth 1080, that is 720 wide
                                    // and 720*3/4 = 540 high.
                                    mLinearParams1.width = screentWidth * 2 / 3;
                                    mLinearParams1.height = (screentWidth * 2 / 3)
                                            * 3 / 4;
                                    viewHolderOne.ivonpicture
                                            .setLayoutParams(mLinearParams1);
                                }

                            }
                        }

                    } else {

                        // An empty size part, as in "abc_.jpg", means the size is unknown, so the
                        // image wraps its content.
                        mLinearParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        mLinearParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                        viewHolderOne.ivonpicture
                                .setLayoutParams(mLinearParams1);
                    }

                }else{
                    mLinearParams1.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
                    mLinearParams1.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
                    viewHolderOne.ivonpicture.setLayoutParams(mLinearParams1);
                } 
            }else{
                mLinearParams1.width = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
                mLinearParams1.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
                viewHolderOne.ivonpicture.setLayoutParams(mLinearParams1);
            }
            
        
            // The image loads only when the no-picture setting (settings row id 1) is 0. When the
            // setting is on, nothing is loaded here and the view keeps its current drawable.
            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
                if (-1 == mListReadilyShootData.get(position).imgs.indexOf(",")) {
                   
                    // Wraps both the settings query and the loader call, so a failure in either is
                    // logged and the row still binds. The comma branch below has no such guard.
                    try {
                        if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                            final ViewHolderOne finalViewHolderOne = viewHolderOne;
                            ImageLoader
                                    .getInstance()
                                    .displayImage(
                                            mListReadilyShootData.get(position).imgs,
                                            viewHolderOne.ivonpicture,
                                            new ImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(
                                                        String imageUri,
                                                        View view) {
                                                }

                                                @Override
                                                public void onLoadingFailed(
                                                        String imageUri,
                                                        View view,
                                                        FailReason failReason) {
                                                    // On a failed load, a built-in placeholder drawable
                                                    // is shown in the image's place.
                                                    ImageLoader
                                                            .getInstance()
                                                            .displayImage(
                                                                    "drawable://2131231320",
                                                                    finalViewHolderOne.ivonpicture);
                                                }

                                                @Override
                                                public void onLoadingComplete(
                                                        String imageUri,
                                                        View view,
                                                        Bitmap loadedImage) {
                                                    finalViewHolderOne.ivonpicture
                                                            .setImageBitmap(loadedImage);
                                                }

                                                @Override
                                                public void onLoadingCancelled(
                                                        String imageUri,
                                                        View view) {
                                                }
                                            });
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                        final ViewHolderOne finalViewHolderOne = viewHolderOne;
                        // For a comma-separated imgs value, only the first URL is shown in the
                        // single-image slot.
                        ImageLoader
                                .getInstance()
                                .displayImage(
                                        mListReadilyShootData.get(position).imgs
                                                .split(",")[0],
                                        viewHolderOne.ivonpicture,
                                        new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(
                                                    String imageUri,
                                                    View view) {
                                            }

                                            @Override
                                            public void onLoadingFailed(
                                                    String imageUri,
                                                    View view,
                                                    FailReason failReason) {
                                                ImageLoader
                                                        .getInstance()
                                                        .displayImage(
                                                                "drawable://2131231320",
                                                                finalViewHolderOne.ivonpicture);
                                            }

                                            @Override
                                            public void onLoadingComplete(
                                                    String imageUri,
                                                    View view,
                                                    Bitmap loadedImage) {
                                                finalViewHolderOne.ivonpicture
                                                        .setImageBitmap(loadedImage);
                                            }

                                            @Override
                                            public void onLoadingCancelled(
                                                    String imageUri,
                                                    View view) {
                                            }
                                        });
                    }
                }
                
            }
            
            // Each of these texts is written only when non-empty. Unlike the time label below,
            // they have no else branch that clears them.
            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).nickname)) {
                viewHolderOne.tvshootnickname.setText(mListReadilyShootData.get(position).nickname);
            }

            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).content)) {
                viewHolderOne.tvshootcontent.setText(mListReadilyShootData.get(position).content);
            }
                
            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
                viewHolderOne.tvshootcreateTime.setText(mListReadilyShootData.get(position).createTime);
            }

            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).priseCount)) {
                viewHolderOne.tvshootpriseCount.setText(mListReadilyShootData.get(position).priseCount);
            }

            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).replyCount)) {
                viewHolderOne.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);
            }

            // The second time label also shows createTime, and it is reset to "" when createTime
            // is empty so a recycled row shows no old value.
            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
                viewHolderOne.tvshootprisetime.setText(mListReadilyShootData.get(position).createTime);
            }else{
                viewHolderOne.tvshootprisetime.setText("");
            }
             
            
            // A status of "2" only shows a "waiting for review" toast. Otherwise the handler
            // stores the clicked position and a reply-count-change flag in preferences, publishes
            // the whole list statically, and opens the detail screen. The id goes under three keys
            // and the item is serialized under two.
            view.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                
					if (!TextUtils
							.isEmpty(mListReadilyShootData.get(position).status)
							&& mListReadilyShootData.get(position).status
									.equals("2")) {
						BaseTools.getInstance().showToast(mContext, "等待审核");
					} else {
						SPreferencesmyy.setData(mContext, "ischangereplycount",
								true);
						SPreferencesmyy.setData(mContext, "listdatatypeindex",
								position);
						NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
						Intent mIntent = new Intent(mContext,
								ReadilyShootDetailActivity.class);
						mIntent.putExtra("informationId",
								mListReadilyShootData.get(position).id);
						mIntent.putExtra("title",
								mListReadilyShootData.get(position).content);
						mIntent.putExtra("id",
								mListReadilyShootData.get(position).id);
						mIntent.putExtra("columnsId",
								mListReadilyShootData.get(position).id);
						Bundle mbundle = new Bundle();
						// The cast requires NewListInfo to be Serializable. A non-serializable
						// item would throw a ClassCastException here at click time.
						mbundle.putSerializable("readilyshoot",
								(Serializable) mListReadilyShootData.get(position));
						mbundle.putSerializable("newsinfo",
								(Serializable) mListReadilyShootData.get(position));
						mIntent.putExtras(mbundle);
						mContext.startActivity(mIntent);
					}
                }
            });
             
           // Opens the full-size viewer with the size suffix removed from the first image URL. The
           // validity checks run on the whole imgs string, but the stripping applies only to its
           // first comma-separated part.
           viewHolderOne.ivonpicture.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                   
                    String imgtemp1="";
                    if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)
                            && -1 != mListReadilyShootData.get(position).imgs
                            .lastIndexOf("_")
                            && -1 != mListReadilyShootData
                            .get(position).imgs.lastIndexOf(".")
                    && mListReadilyShootData.get(position).imgs
                    .lastIndexOf("_") < mListReadilyShootData
                    .get(position).imgs.lastIndexOf(".")
                            && (mListReadilyShootData
                                    .get(position).imgs
                                    .lastIndexOf(".") - mListReadilyShootData
                                    .get(position).imgs.lastIndexOf("_")) < 10) {

                        // String.split on a non-empty string always returns at least one element,
                        // so this branch runs whenever the checks above pass.
                        if ((mListReadilyShootData
                                .get(position).imgs
                                .split(",")).length > 0) {
                            String tempStr = (mListReadilyShootData
                                    .get(position).imgs
                                    .split(","))[0];

                            int start = tempStr
                                    .lastIndexOf("_");
                            int end = tempStr.lastIndexOf(".");

                            // Example: "abc_300x400.jpg" with the underscore at 3 and the dot at
                            // 11 becomes "abc" + ".jpg" = "abc.jpg".
                            imgtemp1 = (tempStr.substring(0, start) + tempStr
                                    .substring(end));
                            
                        }

                    }else{
                        
                        // When the name has no usable size suffix, the raw imgs value is passed to
                        // the viewer unchanged.
                        imgtemp1 = mListReadilyShootData.get(position).imgs;
                        
                    }
                    
                    Intent intent = new Intent(mContext,
                            BigPicActivity2.class);
                    intent.putExtra("strImage", imgtemp1);
                    intent.putExtra(
                            "strImagedescs",
                            mListReadilyShootData.get(position).descs);
                    // This path passes the start index as the String "0", while the grid path
                    // passes an int position, so the viewer receives different extra types
                    // depending on the row type.
                    intent.putExtra("indexStart", "0");
                    intent.putExtra("typeclass", "0");
                    intent.putExtra("fromActivtiy", "readilyshoot");
                    intent.putExtra("savedetail", "00");
                    Bundle mbundle = new Bundle();
                    // 传递数据到BigpicActivity页面
                    mbundle.putSerializable("newscontent",
                            (Serializable) mListReadilyShootData.get(position));
                    intent.putExtras(mbundle);
                    mContext.startActivity(intent);

                    // 设置退场动画
                    mContext.overridePendingTransition(
                            R.anim.my_scale_action,
                            R.anim.my_alpha_action);
                }
            });
              
            // The "isMyShoot" preference decides the options. When it is true, the list gets
            // praise plus delete and showShare receives the label "我的随手拍". Otherwise it gets
            // praise plus report and the label "随手拍广场". showShare builds the dialog's option names
            // from that label.
            viewHolderOne.llmoreone.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    mListShareData.clear();
					if ((Boolean) SPreferencesmyy.getData(mContext, "isMyShoot",
							false)) {
						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("赞");
						mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
						mListShareData.add(mShareItemInfo);

						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("删除");
						mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
						mListShareData.add(mShareItemInfo);

						showShare(mListReadilyShootData.get(position), "我的随手拍",
								position);
					} else {

						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("赞");
						mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
						mListShareData.add(mShareItemInfo);

						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("举报");
						mShareItemInfo.setSharePicture(R.drawable.share_jubao);
						mListShareData.add(mShareItemInfo);

						showShare(mListReadilyShootData.get(position), "随手拍广场",
								position);
					}
                }
            });

            // 给点赞绑定事件
            viewHolderOne.llclickzan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                          
                    // clickZanIndex is one shared field that the flag-4 response reads later, so
                    // it always points to the most recently tapped row, not necessarily the one
                    // whose request is completing.
                    clickZanIndex = position;
                    // Credentials are reloaded before each praise request, so a login that
                    // happened after the adapter was built is picked up. The final "0" is sent as
                    // the request's type.
                    getSessionIdAndToken();
                    getDataClickZan(
                            mListReadilyShootData.get(position).userId,
                            mListReadilyShootData.get(position).content,
                            mListReadilyShootData.get(position).id,
                            mListReadilyShootData.get(position).sourceType,
                            ivshootpriseCount, tvshootpriseCount, "0");
                }
            });
            
        }else if(type==TYPE_ITEM2){
            
              // Captured for the praise listener below, which passes them to the flag-4 callback.
              final ImageView ivshootpriseCount = viewHoldermore.ivshootpriseCount;
              final TextView tvshootpriseCount = viewHoldermore.tvshootpriseCount;
            
            // Same tap behavior as single-image rows, including the status "2" review check.
            view.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    if (!TextUtils
							.isEmpty(mListReadilyShootData.get(position).status)
							&& mListReadilyShootData.get(position).status
									.equals("2")) {
						BaseTools.getInstance().showToast(mContext, "等待审核");
					} else {
						SPreferencesmyy.setData(mContext, "ischangereplycount",
								true);
						SPreferencesmyy.setData(mContext, "listdatatypeindex",
								position);
						NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
						Intent mIntent = new Intent(mContext,
								ReadilyShootDetailActivity.class);
						mIntent.putExtra("informationId",
								mListReadilyShootData.get(position).id);
						mIntent.putExtra("title",
								mListReadilyShootData.get(position).content);
						mIntent.putExtra("id",
								mListReadilyShootData.get(position).id);
						mIntent.putExtra("columnsId",
								mListReadilyShootData.get(position).id);
						Bundle mbundle = new Bundle();
						mbundle.putSerializable("readilyshoot",
								(Serializable) mListReadilyShootData.get(position));
						mbundle.putSerializable("newsinfo",
								(Serializable) mListReadilyShootData.get(position));
						mIntent.putExtras(mbundle);
						mContext.startActivity(mIntent);
					}
                }
            });
       
            // Repeats the condition that made this row TYPE_ITEM2, so the grid is always built for
            // this row type.
            if (mListReadilyShootData.size() > position
                  && -1 != mListReadilyShootData.get(position).imgs.indexOf(",")) {
                List<String> mList = new ArrayList<String>();
        
                // Splits imgs into one URL per grid cell. Example: "a.jpg,b.jpg" gives ["a.jpg",
                // "b.jpg"]. String.split drops trailing empty parts, so "a.jpg,b.jpg," also gives
                // two cells.
                for (int i = 0; i < mListReadilyShootData.get(position).imgs
                        .split(",").length; ++i) {
                    mList.add(mListReadilyShootData.get(position).imgs
                            .split(",")[i]);
                }

              // A new grid adapter is created on every bind, so a recycled row never shows another
              // row's images. Each cell is sized and loaded by mHandleCallBackGridView.
              CommonAdapter mAdapter = new CommonAdapter(mContext, mList, R.layout.item_shoot_more_image, ViewHolderGridView.class,mHandleCallBackGridView);
                viewHoldermore.gvshootmoreimage.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                // 给gridview绑定事件
                viewHoldermore.gvshootmoreimage
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                    View view, int position1, long id) {

                                String imgtemp1 = "";
                                if (!TextUtils
                                        .isEmpty(mListReadilyShootData
                                                .get(position).imgs)) {
                                    String[] strallarray1 = mListReadilyShootData
                                            .get(position).imgs
                                            .split(",");
                                    if (null != strallarray1
                                            && strallarray1.length > 0) {

                                        // Rebuilds the full list for the viewer, stripping each
                                        // name's size suffix and appending a comma after every
                                        // entry. Example: "a_1x2.jpg,b.jpg" becomes
                                        // "a.jpg,b.jpg,", with a trailing comma.
                                        for (int j = 0; j < strallarray1.length; ++j) {
                                            if (!TextUtils
                                                    .isEmpty(strallarray1[j])
                                                    && -1 != strallarray1[j]
                                                            .lastIndexOf("_")
                                                    && -1 != strallarray1[j]
                                                            .lastIndexOf(".")
                                                    && strallarray1[j]
                                                            .lastIndexOf("_") < strallarray1[j]
                                                            .lastIndexOf(".")
                                                    && (strallarray1[j]
                                                            .lastIndexOf(".") - strallarray1[j]
                                                            .lastIndexOf("_")) < 10) {
                                                String tempStr = strallarray1[j];

                                                int start = tempStr
                                                        .lastIndexOf("_");
                                                int end = tempStr
                                                        .lastIndexOf(".");

                                                imgtemp1 += (tempStr.substring(
                                                        0, start) + tempStr
                                                        .substring(end) + ",");

                                            } else {
                                                imgtemp1 += strallarray1[j]
                                                        + ",";
                                            }
                                        }

                                    }

                                } else {
                                    imgtemp1 = mListReadilyShootData.get(position).imgs;
                                }

                                Intent intent = new Intent(mContext,
                                        BigPicActivity2.class);
                                intent.putExtra("strImage", imgtemp1);
                                intent.putExtra(
                                        "strImagedescs",
                                        mListReadilyShootData.get(position).descs);
                                // The tapped cell index tells the viewer which image to open
                                // first.
                                intent.putExtra("indexStart", position1);
                                intent.putExtra("fromActivtiy", "readilyshoot");
                                intent.putExtra("typeclass", "0");
                                intent.putExtra("savedetail", "00");
                                Bundle mbundle = new Bundle();
                                // 传递数据到BigpicActivity页面
                                mbundle.putSerializable("newscontent",
                                        (Serializable) mListReadilyShootData.get(position));
                                intent.putExtras(mbundle);
                                mContext.startActivity(intent);

                                // 设置退场动画
                                mContext.overridePendingTransition(
                                        R.anim.my_scale_action,
                                        R.anim.my_alpha_action);

                            }
                        });

                // Touches that MyGridView reports through this listener open the detail screen the
                // same way a row tap does. There is no status "2" review check here, and the
                // handler returns false.
                viewHoldermore.gvshootmoreimage
                        .setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

                            @Override
                            public boolean onTouchInvalidPosition(int motionEvent) {
                               
                    			SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                    			SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                    			NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
                                Intent mIntent = new Intent(mContext,
                                        ReadilyShootDetailActivity.class);
                    			mIntent.putExtra("informationId", mListReadilyShootData.get(position).id);
                    			mIntent.putExtra("title", mListReadilyShootData.get(position).content);
                    			mIntent.putExtra("id", mListReadilyShootData.get(position).id);
                    			mIntent.putExtra("columnsId", mListReadilyShootData.get(position).id);
                    			Bundle mbundle= new Bundle();
                    			mbundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
                    			mbundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
                    			mIntent.putExtras(mbundle);
                    			mContext.startActivity(mIntent);
                                
                                return false;
                            }
                        });
            }

			// Only the exact value "0" shows the praise icon unselected, the same rule as for
			// single-image rows.
			if (!TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised)
					&& mListReadilyShootData.get(position).isPraised.equals("0")) {
				viewHoldermore.ivshootpriseCount.setSelected(false);
			} else {
				viewHoldermore.ivshootpriseCount.setSelected(true);
			}

			// Avatar loading follows the same pattern as the single-image row, falling back to the
			// same placeholder drawable.
			if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
				final ViewHoldermore finalViewHolderOne = viewHoldermore;
				ImageLoader
						.getInstance()
						.displayImage(
								mListReadilyShootData.get(position).userImg,
								viewHoldermore.ivshootuserImg,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri,
											View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri,
											View view, FailReason failReason) {
										ImageLoader
												.getInstance()
												.displayImage(
														"drawable://2131231781",
														finalViewHolderOne.ivshootuserImg);
									}

									@Override
									public void onLoadingComplete(String imageUri,
											View view, Bitmap loadedImage) {
										finalViewHolderOne.ivshootuserImg
												.setImageBitmap(loadedImage);
									}

									@Override
									public void onLoadingCancelled(String imageUri,
											View view) {
									}
								});
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2131231781",
						viewHoldermore.ivshootuserImg);
			}

          // In multi-image rows, nickname, creation time and both counts are written
          // unconditionally, while in single-image rows they are guarded by emptiness checks.
          viewHoldermore.tvshootnickname.setText(mListReadilyShootData
                    .get(position).nickname);
        	viewHoldermore.tvshootcreateTime.setText(mListReadilyShootData
                    .get(position).createTime);

              if (!TextUtils.isEmpty(mListReadilyShootData.get(position).content)) {
                 viewHoldermore.tvshootcontent.setText(mListReadilyShootData
                        .get(position).content);
              }

              viewHoldermore.tvshootpriseCount.setText(mListReadilyShootData
                      .get(position).priseCount);
			viewHoldermore.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);

              // The second time label is cleared when createTime is empty.
              if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
                  viewHoldermore.tvshootprisetime.setText(mListReadilyShootData
                          .get(position).createTime);
              }else{
                  viewHoldermore.tvshootprisetime.setText("");
              }
            
            // Builds the same two-item options as the single-image row, based on the "isMyShoot"
            // preference, before calling showShare.
            viewHoldermore.llmoreone.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                  mListShareData.clear();
					boolean isMyShoot = (Boolean) SPreferencesmyy.getData(
							mContext, "isMyShoot", false);
					if (isMyShoot) {

						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("赞");
						mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
						mListShareData.add(mShareItemInfo);

						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("删除");
						mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
						mListShareData.add(mShareItemInfo);
					
						showShare(mListReadilyShootData.get(position),"我的随手拍",position);
					} else {

						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("赞");
						mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
						mListShareData.add(mShareItemInfo);
					
						mShareItemInfo = new ShareItemDataClass();
						mShareItemInfo.setShareName("举报");
						mShareItemInfo.setSharePicture(R.drawable.share_jubao);
						mListShareData.add(mShareItemInfo);

				showShare(mListReadilyShootData.get(position),"随手拍广场",position);
			}
                }
            });
            
			// 给点赞绑定事件
			viewHoldermore.llclickzan
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// Records the row for the flag-4 callback, refreshes credentials, then
							// sends the praise request with this row's icon and count views.
							clickZanIndex = position;

							getSessionIdAndToken();
							getDataClickZan(
									mListReadilyShootData.get(position).userId,
									mListReadilyShootData.get(position).content,
									mListReadilyShootData.get(position).id,
									mListReadilyShootData.get(position).sourceType,
									ivshootpriseCount, tvshootpriseCount, "0");
						}
					});
        }else if(type==TYPE_VIDEO){
		  // Same praise-state rule: only "0" shows unselected.
		  if (mListReadilyShootData != null
					&& mListReadilyShootData.size() > 0
					&& !TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised)
					&& mListReadilyShootData.get(position).isPraised.equals("0")) {
				viewHolderVideo.ivshootpriseCount.setSelected(false);
			} else {
				viewHolderVideo.ivshootpriseCount.setSelected(true);
			}

              // This item reference is captured once at bind time. The play and row-tap listeners
              // read it directly, while the share and praise listeners look the item up again by
              // position.
              final NewListItemDataClass.NewListInfo mData = mListReadilyShootData.get(position);	
              if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
                  final VideoViewHolder holderVideo = viewHolderVideo;
                  ImageLoader
                          .getInstance()
                          .displayImage(mData.userImg,
                                  viewHolderVideo.ivShootUserImg,
                                  new ImageLoadingListener() {

                                      @Override
                                      public void onLoadingStarted(
                                              String imageUri, View view) {
                                      }

                                      @Override
                                      public void onLoadingFailed(
                                              String imageUri, View view,
                                              FailReason failReason) {
                                          ImageLoader
                                                  .getInstance()
                                                  .displayImage(
                                                          "drawable://2131231781",
                                                          holderVideo.ivShootUserImg);
                                      }

                                      @Override
                                      public void onLoadingComplete(
                                              String imageUri, View view,
                                              Bitmap loadedImage) {
                                          holderVideo.ivShootUserImg
                                                  .setImageBitmap(loadedImage);
                                      }

                                      @Override
                                      public void onLoadingCancelled(
                                              String imageUri, View view) {
                                      }
                                  });
              } else {
                  ImageLoader.getInstance().displayImage(
                          "drawable://2131231781",
                          viewHolderVideo.ivShootUserImg);
              }
              // The video row's texts are written without emptiness checks.
              viewHolderVideo.tvUserName.setText(mData.nickname);
              viewHolderVideo.tvShootContent.setText(mData.content);
              viewHolderVideo.tvShootLocation.setText(mData.place);
              // A direction of "1" shows the horizontal cover view and hides the vertical one, and
              // any other value does the reverse. Only the visible view receives the cover image
              // through GlideUtils.
              if (mData.videoImgDirection.equals("1")) {
                  viewHolderVideo.ivBgPicHorizontal.setVisibility(View.VISIBLE);
                  viewHolderVideo.ivBgPicVertical.setVisibility(View.GONE);
                  GlideUtils.loadImage(mContext, mData.videoImg,
                          viewHolderVideo.ivBgPicHorizontal);
              } else {
                  viewHolderVideo.ivBgPicHorizontal.setVisibility(View.GONE);
                  viewHolderVideo.ivBgPicVertical.setVisibility(View.VISIBLE);
                  GlideUtils.loadImage(mContext, mData.videoImg,
                          viewHolderVideo.ivBgPicVertical);
              }
              viewHolderVideo.tvshootpriseCount.setText(mData.priseCount);
              viewHolderVideo.tvshootreplyCount.setText(mData.replyCount);
			  // The time label is written only when createTime is non-empty, with no clearing
			  // branch.
			  if (!TextUtils.isEmpty(mData.createTime)) {
				  viewHolderVideo.tvShootPriseTime.setText(mData.createTime);
			  }

              viewHolderVideo.play_btn.setOnClickListener(new OnClickListener()
              {
                  @Override
                  public void onClick(View v) {

                      // The player receives only the video URL, the cover URL and the orientation
                      // flag, with no item id.
                      Intent intent = new Intent(mContext,
                              VideoPlayerActivity.class);
                      intent.putExtra("fileurl", mData.videoUrl);// 视频文件的路径
                      intent.putExtra("picurl", mData.videoImg);// 图片路径
                      // The player reads the direction as an int: 1 horizontal, any other vertical.
                      intent.putExtra("videoImgDirection",
                              "1".equals(mData.videoImgDirection) ? 1 : 0);
                      mContext.startActivity(intent);
                  }
              });
              
             // A copy of the position used by the row-tap listener below. position is already
             // final, so both refer to the same value.
             final int temp=position;
              
              // Builds the same two-item options as the other row types, based on "isMyShoot",
              // then calls showShare.
              viewHolderVideo.llmoreone.setOnClickListener(new OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                      mListShareData.clear();
    				boolean isMyShoot = (Boolean) SPreferencesmyy.getData(
    						mContext, "isMyShoot", false);
    				if (isMyShoot) {

    					mShareItemInfo = new ShareItemDataClass();
    					mShareItemInfo.setShareName("赞");
    					mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
    					mListShareData.add(mShareItemInfo);

    					mShareItemInfo = new ShareItemDataClass();
    					mShareItemInfo.setShareName("删除");
    					mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
    					mListShareData.add(mShareItemInfo);
    				
    					showShare(mListReadilyShootData.get(position),"我的随手拍",position);
    				} else {

    					mShareItemInfo = new ShareItemDataClass();
    					mShareItemInfo.setShareName("赞");
    					mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
    					mListShareData.add(mShareItemInfo);
    				
    					mShareItemInfo = new ShareItemDataClass();
    					mShareItemInfo.setShareName("举报");
    					mShareItemInfo.setSharePicture(R.drawable.share_jubao);
    					mListShareData.add(mShareItemInfo);

    			showShare(mListReadilyShootData.get(position),"随手拍广场",position);
    			}
                  }
              });
            
              // viewHolderVideo is not final, so a final alias is needed for the praise listener
              // to capture it.
              final VideoViewHolder finalHolderVideo = viewHolderVideo;
              viewHolderVideo.llclickzan.setOnClickListener(new OnClickListener() {
                  
                  @Override
  				public void onClick(View v) {
  					clickZanIndex = position;

  					getSessionIdAndToken();
  					getDataClickZan(
  							mListReadilyShootData.get(position).userId,
  							mListReadilyShootData.get(position).content,
  							mListReadilyShootData.get(position).id,
  							mListReadilyShootData.get(position).sourceType,
  							finalHolderVideo.ivshootpriseCount,
  							finalHolderVideo.tvshootpriseCount, "0");
  				}
              });
              
			// The review check reads status from the captured mData, while the extras are read
			// from the list at temp, which is the same index.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mData.status)
							&& mData.status.equals("2")) {
						BaseTools.getInstance().showToast(mContext, "等待审核");
					} else {
						SPreferencesmyy.setData(mContext, "ischangereplycount",
								true);
						SPreferencesmyy.setData(mContext, "listdatatypeindex",
								temp);
						NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
						Intent intent = new Intent(mContext,
								ReadilyShootDetailActivity.class);
						intent.putExtra("informationId", mListReadilyShootData.get(temp).id);
						intent.putExtra("title", mListReadilyShootData.get(temp).content);
						intent.putExtra("id", mListReadilyShootData.get(temp).id);
						intent.putExtra("columnsId", mListReadilyShootData.get(temp).id);
						Bundle mbundle = new Bundle();
						mbundle.putSerializable("readilyshoot",
								(Serializable) mListReadilyShootData.get(temp));
						mbundle.putSerializable("newsinfo",
								(Serializable) mListReadilyShootData.get(temp));
						intent.putExtras(mbundle);
						mContext.startActivity(intent);

					}
				}
			});
        }
        // Every branch above returns either a newly inflated view or the recycled one passed in.
        return view;
    }
    
 // 界面的控件
 	public PopupWindow mPopuwindowReport;
 	private ImageView ivpopzan;
     private ImageView ivcollectpop;
     private TextView tvcollectpop;
 	private LinearLayout llshare_qq;
 	private LinearLayout llshare_qqzone;
 	private LinearLayout llshare_wxfriend;
 	private LinearLayout llapp_share_wx_circle;
 	private LinearLayout llshare_sina;
 	private LinearLayout llpopclickzan;
     private LinearLayout llcollect;
 	private LinearLayout llrepoetnewsdetail;
 	private LinearLayout llrepoetnewsoccupy;
 	private RelativeLayout llsharecancel;
     /**
      * Sent as the id of the post to delete when llcollect is tapped.
      */
     private String shootinfoId;
     /**
      * Scratch reference reused to create each item added to mListShareData.
      */
     private ShareItemDataClass mShareItemInfo;
 	// 举报
 	private View mReportView;
 	private DialogView mDialogReport;
 	private ArrayList<String> mListrReportCode;
 	private Button btreportsubmit;
 	private ArrayList<ShareItemDataClass> mListShareData;
 	// 举报选项
 	private RelativeLayout rladvertisement;
 	private RelativeLayout rlobsolete;
 	private RelativeLayout rlrepeat;
 	private RelativeLayout rlTypos;
 	private RelativeLayout rlObscene;
 	private RelativeLayout rlTitleexaggeration;
 	private RelativeLayout rlErropointview;
 	private RelativeLayout rlopposedfact;
 	private RelativeLayout rlContentformaterror;
 	private RelativeLayout rlArticlesuspectedplagiarism;
 	private RelativeLayout rlArticlequalitydifference;
 	private RelativeLayout rlclosedialog;
 	/**
 	 * Index of the item that the share popup buttons and the report submission act on. onClick
 	 * reads it on every click, before switching on the view id.
 	 */
 	private int indexClick = 0;
    // 收藏
    private String typecollect = "0";
    /**
     * Decides whether the popup's praise icon starts out selected when initPopupWindowView builds
     * it.
     */
    private boolean isClickZanFlag = false;
    /**
     * Stays -1 until the first row praise tap. CallBack flag 4 indexes the list with it, so a
     * flag-4 response must follow a row praise click.
     */
    private int clickZanIndex = -1;
 	/**
 	 * 启动分享
 	 * 
 	 */
 	public void showShare(NewListItemDataClass.NewListInfo info, String type,int position) {

        // Maps the label to dialog options. "随手拍广场" gives praise and report, "我的随手拍" gives delete
        // and report, and any other label leaves the options null.
        String[] shareOption = null;
		 if ("随手拍广场".equals(type)) {
            shareOption = new String[]{"赞", "举报"};
        } else if ("我的随手拍".equals(type)) {
             shareOption = new String[]{"删除", "举报"};
        }
        
        ShareDialogBean shareBean = new ShareDialogBean();
        // The share image is taken from the first imgs URL, then the video cover, then
        // Configs.shareImageUrl. Example: imgs "a.jpg,b.jpg" gives "a.jpg"; empty imgs with a
        // videoImg gives the cover.
        String imageUrl = "";
        if (!TextUtils.isEmpty(info.imgs))
            imageUrl = info.imgs.split(",")[0];
        else if (!TextUtils.isEmpty(info.videoImg))
            imageUrl = info.videoImg;
        else
            imageUrl = Configs.shareImageUrl;
        shareBean.shareUrl = info.shareUrl;
        shareBean.shareImageUrl = imageUrl;
        shareBean.shareTitle = info.title;
        shareBean.shareContext = info.synopsis;
        shareBean.newsId = info.id;
        shareBean.informationId = info.informationId;
        // Only "1" marks the bean as praised. Any other value leaves the bean's default unchanged.
        if ("1".equals(info.isPraised)) {
            shareBean.setPraised(true);
        }
        shareBean.sourceType = info.sourceType;
 		// The position goes into the dialog and comes back as index in shareListener, which uses
 		// it to find the item to update.
 		shareDialog = new ShareDialog(mContext, null,
				shareOption, shareBean, shareListener, position,mNewListFragement,null,null);
		
     }
    /**
     * Shows one toast per share outcome. A result on the platform whose enum name is
     * "WEIXIN_FAVORITE" is reported as a saved favorite, and every other platform as a successful
     * share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                BaseTools.getInstance().showToast(mContext,
                        platform + " 收藏成功啦");
            } else {
                BaseTools.getInstance().showToast(mContext,
                        platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BaseTools.getInstance().showToast(mContext,
                    platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseTools.getInstance().showToast(mContext,
                    platform + " 分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /** 分享对话框中删除或点赞后的回调 **/
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        // Handles the dialog's outcome. A successful delete reloads the list through the fragment.
        // A successful praise marks the item as praised and increases its count by one, for
        // example "12" becomes "13". A count that is not a number is left as is, but the item is
        // still marked praised before the refresh.
        @Override
        public void onClick(ShareItemDataClass shareItem, Boolean isSuccess, int index) {
            if ("删除".equals(shareItem.getShareName())) {
                if (isSuccess) {
                    mNewListFragement.refreshShootList("2", null);
                }
            } else if ("赞".equals(shareItem.getShareName()) && isSuccess) {
                mListReadilyShootData.get(index).isPraised = "1";
                try {
                    mListReadilyShootData.get(index).priseCount = ""
                            + (Integer.parseInt(mListReadilyShootData.get(index).priseCount) + 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                upDataReadilShoot();
            }
        }
    };
    private ShareDialog shareDialog;

    
    @Override
	public void onClick(View v) {
		// The share values below are computed on every click, including report option toggles, so
		// the list must hold an item at indexClick for any click handled here.
		int id = v.getId();
		String popicUrl = "";
		if (!BaseTools.isEmpty(mListReadilyShootData.get(indexClick).imgs))
			popicUrl = mListReadilyShootData.get(indexClick).imgs
					.split(",")[0];

		// An empty first image falls back to the app's default share image.
		if ("".equals(popicUrl) || popicUrl == null) {
			popicUrl = Configs.shareImageUrl;
		}
		UMImage image = new UMImage(mContext, popicUrl);
		String shareurl = mListReadilyShootData.get(indexClick).shareUrl;
		String sharetitle = Configs.appName + "APP" + "随手拍";
		String content = mListReadilyShootData.get(indexClick).content;
		// Empty content is replaced by four spaces, so the web share description is never empty.
		if (BaseTools.isEmpty(content)) {
			content = "    ";
		}
		switch (id) {
		case R.id.llshare_qq:
			shareUMeng(shareurl, sharetitle, image, content, SHARE_MEDIA.QQ);
			break;
		case R.id.llshare_qqzone:
			shareUMeng(shareurl, sharetitle, image, content,
					SHARE_MEDIA.QZONE);
			break;
		case R.id.llshare_wxfriend:
			shareUMeng(shareurl, sharetitle, image, content, SHARE_MEDIA.WEIXIN);
			break;
		case R.id.llapp_share_wx_circle:
			shareUMeng(shareurl, sharetitle, image, content,
					SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		// The popup dimmed the window to alpha 0.7 when it opened, so cancelling restores 1 before
		// dismissing and clearing the reference.
		case R.id.llsharecancel:
			if (null != mPopuwindowReport && mPopuwindowReport.isShowing()) {
				WindowManager.LayoutParams params = mContext
						.getWindow().getAttributes();
				params.alpha = 1f;
				mContext.getWindow().setAttributes(params);
				mPopuwindowReport.dismiss();
				mPopuwindowReport = null;
			}
			break;
		
		case R.id.llshare_sina:
			shareUMeng(shareurl, sharetitle, image, content, SHARE_MEDIA.SINA);
			break;
			
        // Praise from the popup goes through getData with flag 1, an empty userId and sourceType
        // "1", and its result updates ivpopzan instead of a row.
        case R.id.llpopclickzan:
			getData("", 1, "", mListReadilyShootData.get(indexClick).content,
					mListReadilyShootData.get(indexClick).id, "1", "", "0");
            break;
        case R.id.llcollect:
                deleteShootInfo(shootinfoId);
            break;
		// Each report starts clean: all eleven option rows are deselected and the code list is
		// emptied before the dialog shows.
		case R.id.llrepoetnewsdetail:
			setReportSelectFalse();
			mListrReportCode.clear();
			mDialogReport.show();
			break;

		// Every option follows the same toggle rule, with at most three codes. When three are
		// already selected, tapping an unselected option does nothing, but a selected one can
		// still be turned off. Example: with codes ["1","3","5"], tapping rlTypos returns without
		// change, and tapping rladvertisement removes "1". remove takes a String here, so it
		// removes that code by value, not by index.
		case R.id.rladvertisement:
			if ((mListrReportCode.size() == 3)
					&& rladvertisement.isSelected() == false)
				return;
			if (rladvertisement.isSelected()) {
				rladvertisement.setSelected(false);
				mListrReportCode.remove("1");
			} else {
				rladvertisement.setSelected(true);
				mListrReportCode.add("1");
			}

			break;

		case R.id.rlrepeat:
			if ((mListrReportCode.size() == 3)
					&& rlrepeat.isSelected() == false)
				return;
			if (rlrepeat.isSelected()) {
				rlrepeat.setSelected(false);
				mListrReportCode.remove("3");
			} else {
				rlrepeat.setSelected(true);
				mListrReportCode.add("3");
			}

			break;

		case R.id.rlobsolete:
			if ((mListrReportCode.size() == 3)
					&& rlobsolete.isSelected() == false)
				return;
			if (rlobsolete.isSelected()) {
				rlobsolete.setSelected(false);
				mListrReportCode.remove("2");
			} else {
				rlobsolete.setSelected(true);
				mListrReportCode.add("2");
			}
			break;

		case R.id.rlTypos:
			if ((mListrReportCode.size() == 3) && rlTypos.isSelected() == false)
				return;
			if (rlTypos.isSelected()) {
				rlTypos.setSelected(false);
				mListrReportCode.remove("4");
			} else {
				rlTypos.setSelected(true);
				mListrReportCode.add("4");
			}
			break;

		case R.id.rlObscene:
			if ((mListrReportCode.size() == 3)
					&& rlObscene.isSelected() == false)
				return;
			if (rlObscene.isSelected()) {
				rlObscene.setSelected(false);
				mListrReportCode.remove("5");
			} else {
				rlObscene.setSelected(true);
				mListrReportCode.add("5");
			}
			break;

		case R.id.rlTitleexaggeration:
			if ((mListrReportCode.size() == 3)
					&& rlTitleexaggeration.isSelected() == false)
				return;
			if (rlTitleexaggeration.isSelected()) {
				rlTitleexaggeration.setSelected(false);
				mListrReportCode.remove("6");
			} else {
				rlTitleexaggeration.setSelected(true);
				mListrReportCode.add("6");
			}
			break;

		case R.id.rlErropointview:
			if ((mListrReportCode.size() == 3)
					&& rlErropointview.isSelected() == false)
				return;
			if (rlErropointview.isSelected()) {
				rlErropointview.setSelected(false);
				mListrReportCode.remove("7");
			} else {
				rlErropointview.setSelected(true);
				mListrReportCode.add("7");
			}
			break;

		case R.id.rlopposedfact:
			if ((mListrReportCode.size() == 3)
					&& rlopposedfact.isSelected() == false)
				return;
			if (rlopposedfact.isSelected()) {
				rlopposedfact.setSelected(false);
				mListrReportCode.remove("8");
			} else {
				rlopposedfact.setSelected(true);
				mListrReportCode.add("8");
			}
			break;

		case R.id.rlContentformaterror:
			if ((mListrReportCode.size() == 3)
					&& rlContentformaterror.isSelected() == false)
				return;
			if (rlContentformaterror.isSelected()) {
				rlContentformaterror.setSelected(false);
				mListrReportCode.remove("9");
			} else {
				rlContentformaterror.setSelected(true);
				mListrReportCode.add("9");
			}
			break;

		case R.id.rlArticlesuspectedplagiarism:
			if ((mListrReportCode.size() == 3)
					&& rlArticlesuspectedplagiarism.isSelected() == false)
				return;
			if (rlArticlesuspectedplagiarism.isSelected()) {
				rlArticlesuspectedplagiarism.setSelected(false);
				mListrReportCode.remove("10");
			} else {
				rlArticlesuspectedplagiarism.setSelected(true);
				mListrReportCode.add("10");
			}
			break;

		case R.id.rlArticlequalitydifference:
			if ((mListrReportCode.size() == 3)
					&& rlArticlequalitydifference.isSelected() == false)
				return;
			if (rlArticlequalitydifference.isSelected()) {
				rlArticlequalitydifference.setSelected(false);
				mListrReportCode.remove("11");
			} else {
				rlArticlequalitydifference.setSelected(true);
				mListrReportCode.add("11");
			}
			break;
		// Closing keeps the current selections. They are cleared the next time the report entry
		// opens the dialog, or after a successful report.
		case R.id.rlclosedialog:
			if (null != mDialogReport && mDialogReport.isShowing()) {
				mDialogReport.dismiss();
			}
			break;
			
		// Submitting with no code only shows a toast asking the user to pick at least one type.
		// Otherwise the codes are joined in tap order with a comma after each, for example
		// ["4","1"] becomes "4,1,".
		case R.id.btreportsubmit:
			String strreportCodes = "";
			if (mListrReportCode.size() == 0) {
				BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
				return;
			}
			for (int i = 0; i < mListrReportCode.size(); ++i) {
				strreportCodes += mListrReportCode.get(i) + ",";
			}
			getReportNews(strreportCodes);
			break;
		}
	}
	
	/**
	 * Builds a full-screen share popup. Each share target, praise, delete and report button sends
	 * its clicks to this adapter's onClick. Opening it dims the host window to 0.7 alpha, and
	 * every dismissal path must restore the alpha to 1.
	 */
	private void initPopupWindowView(boolean flag) {
 		View customView = mContext.getLayoutInflater().inflate(
 				R.layout.popview_share, null);
 		mPopuwindowReport = new PopupWindow(customView,
 				ScreenUtils.getScreenWidth(mContext),
 				ScreenUtils.getScreenHeight(mContext));
 		llshare_qq = (LinearLayout) customView.findViewById(R.id.llshare_qq);
 		llshare_qq.setOnClickListener(this);

 		llsharecancel = (RelativeLayout) customView
 				.findViewById(R.id.llsharecancel);
 		llsharecancel.setOnClickListener(this);
 		llshare_qqzone = (LinearLayout) customView
 				.findViewById(R.id.llshare_qqzone);
 		llshare_qqzone.setOnClickListener(this);
 		llshare_wxfriend = (LinearLayout) customView
 				.findViewById(R.id.llshare_wxfriend);
 		llshare_wxfriend.setOnClickListener(this);
 		llapp_share_wx_circle = (LinearLayout) customView
 				.findViewById(R.id.llapp_share_wx_circle);
 		llapp_share_wx_circle.setOnClickListener(this);
 		llshare_sina = (LinearLayout) customView
 				.findViewById(R.id.llshare_sina);
 		llshare_sina.setOnClickListener(this);
 		
        llpopclickzan = (LinearLayout) customView
                .findViewById(R.id.llpopclickzan);
        llpopclickzan.setOnClickListener(this);
        
 		llcollect = (LinearLayout) customView
 				.findViewById(R.id.llcollect);
 		llcollect.setOnClickListener(this);
 		llrepoetnewsdetail = (LinearLayout) customView
 				.findViewById(R.id.llrepoetnewsdetail);
 		llrepoetnewsdetail.setOnClickListener(this);
 		ivpopzan = (ImageView) customView.findViewById(R.id.ivpopzan);
         ivcollectpop = (ImageView) customView.findViewById(R.id.ivcollectpop);
         tvcollectpop = (TextView) customView.findViewById(R.id.tvcollectpop);
        // The collect slot is relabeled and re-iconed to act as a delete button, and its taps go
        // to deleteShootInfo.
        tvcollectpop.setText("删除");
 		llrepoetnewsoccupy = (LinearLayout) customView.findViewById(R.id.llrepoetnewsoccupy);
 		boolean isMyShoot = (Boolean) SPreferencesmyy.getData(
 				mContext, "isMyShoot", false);
 		// For the user's own posts, delete is shown and report is removed. For other posts, delete
 		// is hidden. The placeholder stays invisible in both cases, so it still takes up space.
 		if (isMyShoot) {
 			llrepoetnewsoccupy.setVisibility(View.INVISIBLE);
            llcollect.setVisibility(View.VISIBLE);
 			llrepoetnewsdetail.setVisibility(View.GONE);
 		} else {
             llcollect.setVisibility(View.GONE);
 			llrepoetnewsoccupy.setVisibility(View.INVISIBLE);
 		}


 		if (isClickZanFlag) {
 			ivpopzan.setSelected(true);
 		} else {
 			ivpopzan.setSelected(false);
 		}

        ivcollectpop.setBackground(mContext.getResources().getDrawable(R.drawable.shoot_delete_btn));

 		// 使其聚焦

 		mPopuwindowReport.setOutsideTouchable(true);
 		// Focusable lets the popup receive key events such as Back, and outside-touchable lets
 		// touches outside it reach its dismissal handling.
 		mPopuwindowReport.setFocusable(true);

 		// 设置透明度
 		WindowManager.LayoutParams params = mContext
 				.getWindow().getAttributes();
 		params.alpha = 0.7f;
 		mContext.getWindow().setAttributes(params);

 		// A touch delivered to the popup's root view dismisses it and restores full opacity.
 		// Returning false lets the event continue through normal handling.
 		customView.setOnTouchListener(new View.OnTouchListener() {

 			@Override
 			public boolean onTouch(View v, MotionEvent event) {
 				if ((null != mPopuwindowReport)
 						&& (mPopuwindowReport.isShowing())) {
 					WindowManager.LayoutParams params = mContext
 							.getWindow().getAttributes();
 					params.alpha = 1f;
 					mContext.getWindow().setAttributes(params);
 					mPopuwindowReport.dismiss();
 					mPopuwindowReport = null;
 				}
 				return false;
 			}
 		});

 	}
	
	/**
	 * Wraps the link, title, thumbnail and description in a UMWeb. Nothing is shared unless the
	 * Configs.SHARE_AUTHORIZE preference is true; otherwise the user is asked to enable sharing.
	 * When it is allowed, the app's share settings are initialised before the ShareAction runs,
	 * and results go to umShareListener.
	 */
	private void shareUMeng(String shareurl, String sharetitle,
			UMImage image, String content, SHARE_MEDIA sharemedia) {
		UMWeb web = new UMWeb(shareurl);
		web.setTitle(sharetitle);// 标题
		web.setThumb(image);// 缩略图
		web.setDescription(content);// 描述
		boolean isAuthorizeOk = (Boolean) SPreferencesmyy
				.getData(mContext,
						Configs.SHARE_AUTHORIZE, false);
		if (!isAuthorizeOk) {
			BaseTools.getInstance().showToast(mContext,
					mContext.getString(R.string.toast_please_open_um));
		} else {
			XinhualongApplication.getInstance()
					.initUmengSetting();
			new ShareAction(mContext).withMedia(web)
					.setPlatform(sharemedia).setCallback(umShareListener)
					.share();
		}
	}
	/**
	 * Posts the credentials and the post id to shootInfoRemove.html over the HttpsUtils-configured
	 * request. CallBackDeleteShootInfo handles the reply.
	 */
	private void deleteShootInfo(String id) {
        String url = Net.INSTANCE.getURL() + "/shootInfoRemove.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);

        RequestParams mParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(mParams, new CallBackDeleteShootInfo());
    }
    /**
     * 点赞
     */
    private void getDataClickZan(String userId, String titlename, String columnsId,
            String sourceType,ImageView imageView,TextView textView,String type) {

        String URL = Net.INSTANCE.getURL() + "/doPraise.html";
        RequestParams params = new RequestParams(URL);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("title", titlename);
        params.addBodyParameter("type", type);
        params.addBodyParameter("sourceId", columnsId);
        params.addBodyParameter("sourceType", sourceType);

        RequestParams mParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(mParams, new CallBack(4,imageView,textView));
    }

    /**
     * @param dataflag
     *            1表示点赞，2表示收藏
     */
    private void getData(String name, int dataflag, String userId,
            String titlename, String columnsId, String sourceType,
            String typeName, String type) {
        if (dataflag == 1) {
            final String URL = Net.INSTANCE.getURL() + "/doPraise.html";
            RequestParams params = new RequestParams(URL);
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("v", "1");
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("userId", userId);
            params.addBodyParameter("title", titlename);
            params.addBodyParameter("type", type);
            params.addBodyParameter("sourceId", columnsId);
            params.addBodyParameter("sourceType", sourceType);

            RequestParams mParams = HttpsUtils.setXtuilsHttps(params);
            x.http().post(mParams, new CallBack(1,null,null));
        } else if (dataflag == 2) {
            final String URL = Net.INSTANCE.getURL() + "collect.html";
            RequestParams params = new RequestParams(URL);
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", sessionId);
            params.addBodyParameter("token", token);
            params.addBodyParameter("type", typecollect);
            params.addBodyParameter("columnsId", typeName);
            params.addBodyParameter("title", titlename);
            params.addBodyParameter("sourceId", columnsId);
            params.addBodyParameter("sourceType", sourceType);

            RequestParams mParams = HttpsUtils.setXtuilsHttps(params);
            x.http().post(mParams, new CallBack(2,null,null));
        }
    }
	
	/**
	 * 举报新闻
	 */
	private void getReportNews(String strcodes) {

		final String URL = Net.INSTANCE.getURL()
				+ "/commentReport.html";
		RequestParams params = new RequestParams(URL);
		params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId);
        params.addBodyParameter("token", token);
		params.addBodyParameter("type", "1");
		params.addBodyParameter("content", "");
		params.addBodyParameter("sourceId",
				mListReadilyShootData.get(indexClick).id);
		params.addBodyParameter("sourceType",
				mListReadilyShootData.get(indexClick).sourceType);
		params.addBodyParameter("reportCodes", strcodes);

		RequestParams mParams = HttpsUtils.setXtuilsHttps(params);
		x.http().post(mParams, new CallBack(3,null,null));
	}
	
	/**
	 * Clears only the visual selection of all eleven options. Callers that also need an empty code
	 * list must clear mListrReportCode themselves, as both callers here do.
	 */
	private void setReportSelectFalse() {
		rladvertisement.setSelected(false);
		rlrepeat.setSelected(false);
		rlTypos.setSelected(false);
		rlObscene.setSelected(false);
		rlTitleexaggeration.setSelected(false);
		rlErropointview.setSelected(false);
		rlopposedfact.setSelected(false);
		rlContentformaterror.setSelected(false);
		rlArticlesuspectedplagiarism.setSelected(false);
		rlArticlequalitydifference.setSelected(false);
		rlobsolete.setSelected(false);
	}
	
	/**
	 * Lets code outside this adapter close the share popup the same way the cancel button does,
	 * restoring the window alpha and dropping the reference.
	 */
	public void clostPopWin(){
		if (null != mPopuwindowReport && mPopuwindowReport.isShowing()) {
			WindowManager.LayoutParams params = mContext
					.getWindow().getAttributes();
			params.alpha = 1f;
			mContext.getWindow().setAttributes(params);
			mPopuwindowReport.dismiss();
			mPopuwindowReport = null;
		}
	}
	/**
	 * Any failed delete request shows a failure toast. A reply with code "0" shows success,
	 * reloads the list through the fragment and closes the popup if it is open. Any other code is
	 * ignored without a message.
	 */
	private class CallBackDeleteShootInfo extends MainCallBack {

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            Toast.makeText(mContext, "删除我的随手拍失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onMySuccess(String result) {

            DeleteShootInfoDataClass dsidc = new DeleteShootInfoDataClass();
            dsidc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(dsidc.code) && dsidc.code.equals("0")) {
                Toast.makeText(mContext, "删除我的随手拍成功", Toast.LENGTH_LONG).show();

                mNewListFragement.refreshShootList("2", null);
                if (null != mPopuwindowReport && mPopuwindowReport.isShowing()) {
                    WindowManager.LayoutParams params = mContext
                            .getWindow().getAttributes();
                    params.alpha = 1f;
                    mContext.getWindow().setAttributes(params);
                    mPopuwindowReport.dismiss();
                    mPopuwindowReport = null;
                }

            }

        }

    }

    /**
     * One callback class for four request kinds, chosen by flag: 1 is popup praise, 2 is collect,
     * 3 is report and 4 is row praise. Cancellation and transport errors show the same generic
     * toast for every flag.
     */
    private class CallBack extends MainCallBack {
        private int flag;
        private ImageView imageView;
        private TextView textView;

        public CallBack(int flag,ImageView imageView,TextView textView) {
            super();
            this.flag = flag;
            this.imageView=imageView;
            this.textView=textView;
        }

        @Override
        public void onCancelled(Callback.CancelledException cancelledException) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onMySuccess(String result) {
            // Popup praise. With code "0" it shows a points dialog when the reply carries points,
            // or a plain toast otherwise, then marks ivpopzan only if the popup has been built.
            // Any other code shows the server's message or a generic error.
            if(flag==1){
			DoPraiseDataClass dpdc = new DoPraiseDataClass();
			dpdc.getDataClassFromStr(result);
			if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
				// 显示积分对话框 start
				if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
					UserIntegralSystem.getInstance().createCustomDialog(
							mContext.getLayoutInflater(), mContext, "点赞成功",
							dpdc.data.point);
				} else {
					BaseTools.getInstance().showToast(mContext, "点赞成功");
				}
				// 显示积分对话框 end
				if (null != ivpopzan) {
					ivpopzan.setSelected(true);
				}
			} else {
				if (!TextUtils.isEmpty(dpdc.msg)) {
					Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(mContext, "获取数据异常", Toast.LENGTH_LONG)
							.show();
				}
			}
            }else if(flag==2){
                CollectedDataClass cdc = new CollectedDataClass();
                  cdc.getDataClassFromStr(result);
                  if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                      if (cdc.data) {
                          if (!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
                              ivcollectpop.setSelected(false);
                              typecollect = "1";

                              Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG)
                                      .show();
                          } else {
                              ivcollectpop.setSelected(true);
                              typecollect = "0";

                              Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG)
                                      .show();
                          }
                      } else {
                          ivcollectpop.setSelected(false);
                          Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG)
                                  .show();
                          typecollect = "1";
                      }
                  } else {
                      typecollect = "1";
                      Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG)
                              .show();
                      ivcollectpop.setSelected(false);
                      if (!TextUtils.isEmpty(cdc.msg)) {
                          Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG)
                                  .show();
                      }
                  }
            }else if(flag==3){
                
    			CollectedDataClass cdc = new CollectedDataClass();
    			cdc.getDataClassFromStr(result);
    			if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
    				Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
    				mListrReportCode.clear();
    				setReportSelectFalse();
    				if (null != mDialogReport && mDialogReport.isShowing()) {
    					mDialogReport.dismiss();
    				}
    			} else if (!TextUtils.isEmpty(cdc.msg)) {
    				Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG).show();
    			} else {
    				Toast.makeText(mContext, "举报失败", Toast.LENGTH_LONG).show();
    			}
            }else if(flag==4){
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
    			dpdc.getDataClassFromStr(result);
    			if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
    				// 显示积分对话框 start
    				if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
    					UserIntegralSystem.getInstance().createCustomDialog(
    							mContext.getLayoutInflater(), mContext, "点赞成功",
    							dpdc.data.point);
    				} else {
    					BaseTools.getInstance().showToast(mContext, "点赞成功");
    				}
    				// 显示积分对话框 end
    				mListReadilyShootData.get(clickZanIndex).setIsPraised("1");
    				if (!TextUtils.isEmpty(textView.getText()
    						.toString())) {
    					try {
    						mListReadilyShootData
    								.get(clickZanIndex)
    								.setPriseCount(
    										(Integer.parseInt(textView
    												.getText().toString()) + 1)
    												+ "");
    					} catch (Exception e) {
    					}

    				}
    				notifyDataSetChanged();
    			} else {
    				if (TextUtils.isEmpty(dpdc.msg)) {
    					Toast.makeText(mContext, "点赞失败", Toast.LENGTH_LONG).show();
    				} else {
    					Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG)
    							.show();
    				}
    			}
            }
        }
    }
    
 	/**
 	 * Kept as a single refresh point for the share dialog callback.
 	 */
 	private void upDataReadilShoot() {
		notifyDataSetChanged();
	}

    /** 处理响应事件 **/
    private CommonAdapter.HandleCallBack mHandleCallBackGridView = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View view, ViewGroup parent,
                Object mholder, Object mcontent) {
            String imgUrl = (String) mcontent;
            ViewHolderGridView holder = (ViewHolderGridView) mholder;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivshootimage
                    .getLayoutParams();
            layoutParams.width = screentWidth / 3 - 10;
            layoutParams.height = screentWidth / 3 - 10;

            holder.ivshootimage.setLayoutParams(layoutParams);

            if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                ImageLoader.getInstance().displayImage(imgUrl, holder.ivshootimage);
            }

        }
    };
    
	/**
	 * Stored as the single-image row's tag, so a recycled row reuses these references instead of
	 * looking the views up again.
	 */
	public static class ViewHolderOne {
	        CircleImageView ivshootuserImg;
	        TextView tvshootnickname;
	        TextView tvshootcreateTime;
	        TextView tvshootcontent;
	        ImageView ivonpicture;
	        ImageView ivshootpriseCount;
	        TextView tvshootpriseCount;
	        TextView tvshootreplyCount;
	        TextView tvshootprisetime;
	        LinearLayout llmoreone;// 更多
	        LinearLayout llclickzan;// 点赞
	    }
	 /**
	  * Holder for one grid cell, sized and filled by mHandleCallBackGridView.
	  */
	 public static class ViewHolderGridView {
	        ImageView ivshootimage;
	    }

	    /**
	     * Stored as the multi-image row's tag. It holds the grid in place of the single image
	     * view.
	     */
	    public static class ViewHoldermore {
	            CircleImageView ivshootuserImg;
	            TextView tvshootnickname;
	            TextView tvshootcreateTime;
	            TextView tvshootcontent;
	            MyGridView gvshootmoreimage;
	            ImageView ivshootpriseCount;
	            TextView tvshootpriseCount;
	            TextView tvshootreplyCount;
	            TextView tvshootprisetime;
	            LinearLayout llmoreone;// 更多
	            LinearLayout llclickzan;// 点赞
	    }
	        
	/**
	 * Stored as the video row's tag. It holds both cover views, because the orientation decides
	 * which one is visible.
	 */
	public static class VideoViewHolder {

		CircleImageView ivShootUserImg;
		TextView tvUserName;
		TextView tvShootContent;
		TextView tvShootLocation;
		ImageView ivBgPicHorizontal;
		ImageView ivBgPicVertical;
		ImageView play_btn;
		TextView tvshootpriseCount;
		TextView tvshootreplyCount;
		LinearLayout llShootReplyCount;
		LinearLayout llmoreone;// 更多
		LinearLayout llclickzan;// 点赞
		VideoSuperPlayer video;
		TextView tvShootPriseTime;
		ImageView ivshootpriseCount;

    }
    
}
