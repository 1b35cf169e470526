/*
 * Binds each moment to item_findlist through a recycled ViewHolder, filling the header, texts,
 * topic chips, one picture or a grid, a video cover and the praise strip from the
 * MomentsParamsDataLisInfo at that position. Navigation to a user zone, topic detail, picture
 * viewer, video player or moment detail is started directly from the adapter's context. Delete,
 * praise, cancel praise and comment go to the OnMomentsInfoCallBack with the row position. The
 * comment/praise popup flag lives on the data object, so toggling it and calling
 * notifyDataSetChanged rebinds the list with the new state.
 */
package com.yk.banan.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.banan.R;
import com.yk.banan.adapter.CommonAdapter;
import com.yk.banan.find.controller.activity.FindBigPicActivity;
import com.yk.banan.find.controller.activity.MomentsDetailActivity;
import com.yk.banan.find.controller.activity.MyZoneActivity;
import com.yk.banan.find.controller.activity.TopicDetailActivity;
import com.yk.banan.find.controller.activity.VideoPlayerActivity;
import com.yk.banan.find.dataclass.CommentsDatasInfo;
import com.yk.banan.find.dataclass.FindListPicDataClass;
import com.yk.banan.find.dataclass.MomentsParamsDataLisInfo;
import com.yk.banan.find.dataclass.MomentsTopicDataClass;
import com.yk.banan.find.dataclass.PraisesAndCommentDatasInfo;
import com.yk.banan.find.view.FindDianZanView;
import com.yk.banan.find.view.FindTopNameAndContentView;
import com.yk.banan.find.view.ShapeImageView;
import com.yk.banan.util.BaseTools;
import com.yk.banan.util.GlideUtils;
import com.yk.banan.view.MyGridView;

import java.util.ArrayList;

/**
 * 发现（瞬吧）动态列表：头像、昵称、时间、正文、话题、图片（最多 maxPics 张）或视频、位置、
 * 点赞人，以及删除、赞/取消赞、评论。操作交给 OnMomentsInfoCallBack，由列表所在页面发请求。
 */
public class FindListAdapter extends BaseAdapter {

    /**
     * Each method receives the adapter position together with the moment bound there, so the
     * implementer can find and update the same entry in the list it passed in.
     */
    public interface OnMomentsInfoCallBack {
        void delMomentsInfo(int position, MomentsParamsDataLisInfo info);

        void doPraise(int position, MomentsParamsDataLisInfo info);

        void cancelPraise(int position, MomentsParamsDataLisInfo info);

        /**
         * This adapter only calls commentSave from the comment button, and always passes null for
         * commentsInfo.
         */
        void commentSave(int position, MomentsParamsDataLisInfo info, CommentsDatasInfo commentsInfo);
    }

    private Context mContext;
    /**
     * Held by reference, not copied: changes the caller makes to this list appear after
     * notifyDataSetChanged. A null list counts as empty in getCount.
     */
    private ArrayList<MomentsParamsDataLisInfo> mData;
    private OnMomentsInfoCallBack mCallBack;
    private int mMaxPics;
    private boolean mCanGoZone;
    private String mFrom;

    /**
     * @param maxPics   most pictures shown per row (3 in the feeds, 9 in a zone)
     * @param canGoZone whether a tap on a user opens that user's zone (not inside a zone itself)
     * @param from      name of the list, handed to the picture viewer as "fromActivtiy"
     */
    public FindListAdapter(Context context, ArrayList<MomentsParamsDataLisInfo> data, OnMomentsInfoCallBack callBack,
                           int maxPics, boolean canGoZone, String from) {
        mContext = context;
        mData = data;
        mCallBack = callBack;
        mMaxPics = maxPics;
        mCanGoZone = canGoZone;
        mFrom = from;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches every child view of item_findlist once per inflated row and is stored as the row's
     * tag, so recycled rows skip the findViewById calls.
     */
    private static class ViewHolder {
        ShapeImageView iv_headPic;
        TextView tvuserName, tvTopicTime, tvSetTop, tvReview, tvTopicContent, tvTopicLocation, tvTopicDel, tvZan, tvComment;
        FindTopNameAndContentView fdzvTopicContent;
        ImageView ivFindOnePic, ivBgPicHorizontal, ivBgPicVertical, ivTopicComment, ivFindZan;
        MyGridView gvFindmoreimage;
        RelativeLayout rlVideo;
        LinearLayout llShowZanAndComment;
        FindDianZanView fdzvDianZan;
    }

    /**
     * Holder class handed to CommonAdapter for item_findlist_image; the grid's handle callback
     * receives an instance of it and loads the picture into ivFindImage.
     */
    public static class ViewHolderImage {
        ImageView ivFindImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // holder is built. Otherwise the tagged holder is reused, and every field below is reset
        // because it still shows an earlier moment.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_findlist, parent, false);
            h = new ViewHolder();
            h.iv_headPic = (ShapeImageView) convertView.findViewById(R.id.iv_headPic);
            h.tvuserName = (TextView) convertView.findViewById(R.id.tvuserName);
            h.tvTopicTime = (TextView) convertView.findViewById(R.id.tvTopicTime);
            h.tvSetTop = (TextView) convertView.findViewById(R.id.tvSetTop);
            h.tvReview = (TextView) convertView.findViewById(R.id.tvReview);
            h.tvTopicContent = (TextView) convertView.findViewById(R.id.tvTopicContent);
            h.tvTopicLocation = (TextView) convertView.findViewById(R.id.tvTopicLocation);
            h.tvTopicDel = (TextView) convertView.findViewById(R.id.tvTopicDel);
            h.tvZan = (TextView) convertView.findViewById(R.id.tvZan);
            h.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            h.fdzvTopicContent = (FindTopNameAndContentView) convertView.findViewById(R.id.fdzvTopicContent);
            h.ivFindOnePic = (ImageView) convertView.findViewById(R.id.ivFindOnePic);
            h.ivBgPicHorizontal = (ImageView) convertView.findViewById(R.id.ivBgPicHorizontal);
            h.ivBgPicVertical = (ImageView) convertView.findViewById(R.id.ivBgPicVertical);
            h.ivTopicComment = (ImageView) convertView.findViewById(R.id.ivTopicComment);
            h.ivFindZan = (ImageView) convertView.findViewById(R.id.ivFindZan);
            h.gvFindmoreimage = (MyGridView) convertView.findViewById(R.id.gvFindmoreimage);
            h.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rlVideo);
            h.llShowZanAndComment = (LinearLayout) convertView.findViewById(R.id.llShowZanAndComment);
            h.fdzvDianZan = (FindDianZanView) convertView.findViewById(R.id.fdzvDianZan);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final MomentsParamsDataLisInfo info = mData.get(position);
        // An isPraise value of "0" is what this code treats as already praised: it picks the
        // icon_iszan icon, labels the button 取消赞 and sends a tap to cancelPraise. Any other value,
        // including null, counts as not praised.
        final boolean praised = "0".equals(info.isPraise);

        // An empty or null avatar falls back to the default head image explicitly, so a recycled
        // row never keeps the previous user's picture.
        if (!TextUtils.isEmpty(info.userAvatar)) {
            GlideUtils.loadImage(mContext, info.userAvatar, h.iv_headPic, R.drawable.personal_head_default);
        } else {
            h.iv_headPic.setImageResource(R.drawable.personal_head_default);
        }
        h.tvuserName.setText(info.userNickname == null ? "" : info.userNickname);
        h.tvTopicTime.setText(info.timestamp == null ? "" : info.timestamp);
        // Each flag is shown only for the exact string "1": the pinned mark, the under-review mark
        // (status) and the delete button for the user's own moment.
        h.tvSetTop.setVisibility("1".equals(info.isSetTop) ? View.VISIBLE : View.GONE);
        h.tvReview.setVisibility("1".equals(info.status) ? View.VISIBLE : View.GONE);
        h.tvTopicDel.setVisibility("1".equals(info.isMine) ? View.VISIBLE : View.GONE);
        setText(h.tvTopicContent, info.content);
        setText(h.tvTopicLocation, info.place);
        setTopics(h.fdzvTopicContent, info);
        setPictures(h, info);

        if (!TextUtils.isEmpty(info.videoUrl)) {
            h.rlVideo.setVisibility(View.VISIBLE);
            // A videoImgDirection of 1 uses the landscape cover view; any other value uses the
            // portrait one. Only the chosen view is visible.
            boolean horizontal = info.videoImgDirection == 1;
            ImageView cover = horizontal ? h.ivBgPicHorizontal : h.ivBgPicVertical;
            h.ivBgPicHorizontal.setVisibility(horizontal ? View.VISIBLE : View.GONE);
            h.ivBgPicVertical.setVisibility(horizontal ? View.GONE : View.VISIBLE);
            GlideUtils.loadImage(mContext, info.videoImg, cover, R.drawable.news_defalut_4x3);
        } else {
            h.rlVideo.setVisibility(View.GONE);
        }

        // The praise icon and the praiser strip appear only when at least one praise exists; an
        // empty or null list hides both.
        if (info.praisesDatas != null && info.praisesDatas.size() > 0) {
            int icon = praised ? R.drawable.icon_iszan : R.drawable.icon_iszanay;
            h.ivFindZan.setVisibility(View.VISIBLE);
            h.ivFindZan.setImageResource(icon);
            h.fdzvDianZan.setVisibility(View.VISIBLE);
            // Tapping a praiser builds a MomentsParamsDataLisInfo that carries only the praiser's
            // id, nickname and avatar, and passes it to goToZone. goToZone does nothing when
            // mCanGoZone is false.
            h.fdzvDianZan.setDianData(true, icon, info.praisesDatas, new FindDianZanView.OnDianZanCallBack() {
                @Override
                public void dianZanCallBack(PraisesAndCommentDatasInfo praise) {
                    MomentsParamsDataLisInfo user = new MomentsParamsDataLisInfo();
                    user.userId = praise.userId;
                    user.userNickname = praise.nickName;
                    user.userAvatar = praise.sourceUserImage;
                    goToZone(user);
                }
            });
        } else {
            h.ivFindZan.setVisibility(View.GONE);
            h.fdzvDianZan.setVisibility(View.GONE);
        }

        // The popup's open state is read from the data object, so it survives row recycling; the
        // click handler flips it there.
        h.llShowZanAndComment.setVisibility(info.isShowCommentAndPraise ? View.VISIBLE : View.GONE);
        h.tvZan.setText(praised ? "取消赞" : "赞");

        // One listener serves seven views and dispatches on view id, with the checks in a fixed
        // order. Zone, delete and video need no login. Every later action first returns when
        // isLogin fails. After that, a moment under review (status "1") only shows a toast. Only
        // when both checks pass do the popup toggle, praise and comment run.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_headPic || id == R.id.tvuserName) {
                    goToZone(info);
                } else if (id == R.id.tvTopicDel) {
                    mCallBack.delMomentsInfo(position, info);
                } else if (id == R.id.rlVideo) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("fileurl", info.videoUrl);
                    intent.putExtra("picurl", info.videoImg);
                    intent.putExtra("videoImgDirection", info.videoImgDirection);
                    mContext.startActivity(intent);
                } else if (!BaseTools.getInstance().isLogin((Activity) mContext)) {
                    return;
                } else if ("1".equals(info.status)) {
                    BaseTools.getInstance().showToast(mContext, "审核中，暂不能进行评论和点赞操作");
                } else if (id == R.id.ivTopicComment) {
                    // Toggles the popup for this moment only, then rebinds the list so the change
                    // shows.
                    info.isShowCommentAndPraise = !info.isShowCommentAndPraise;
                    notifyDataSetChanged();
                } else if (id == R.id.tvZan) {
                    if (praised) {
                        mCallBack.cancelPraise(position, info);
                    } else {
                        mCallBack.doPraise(position, info);
                    }
                } else if (id == R.id.tvComment) {
                    // The popup is closed before the comment request is handed to the host.
                    info.isShowCommentAndPraise = false;
                    notifyDataSetChanged();
                    mCallBack.commentSave(position, info, null);
                }
            }
        };
        // Listeners are reassigned on every bind because the captured info and position change
        // when a row is recycled.
        for (View v : new View[]{h.iv_headPic, h.tvuserName, h.tvTopicDel, h.rlVideo, h.ivTopicComment, h.tvZan, h.tvComment}) {
            v.setOnClickListener(click);
        }
        // A tap anywhere else on the row opens the detail page. It passes the whole moment,
        // serialized under gotomomentsdetail, and its position under gotomomentsdetailposition.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gotomomentsdetail", info);
                intent.putExtras(bundle);
                intent.putExtra("gotomomentsdetailposition", position);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Hides the view for null or empty text and never passes null to setText; used for the content
     * and the place.
     */
    private static void setText(TextView tv, String text) {
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv.setText(text == null ? "" : text);
    }

    private void goToZone(MomentsParamsDataLisInfo user) {
        // When mCanGoZone is false, as inside a zone, taps on users, including praisers, are
        // ignored.
        if (!mCanGoZone) {
            return;
        }
        Intent intent = new Intent(mContext, MyZoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zoneparams", user);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /** Topic chips "#name#": names are "фи"-separated, ids ",a,b,"; shown only when they pair up. */
    private void setTopics(FindTopNameAndContentView view, MomentsParamsDataLisInfo info) {
        // A fresh list is built on each bind. It stays empty unless both names and ids are present
        // and their counts match.
        ArrayList<PraisesAndCommentDatasInfo> topics = new ArrayList<PraisesAndCommentDatasInfo>();
        if (!TextUtils.isEmpty(info.momentsTopicNames) && !TextUtils.isEmpty(info.momentsTopicIds)) {
            String[] names = info.momentsTopicNames.split("\u0444\u0438");
            // Leading and trailing commas are stripped before splitting. For example, ids
            // ",12,34," become "12,34" and then ["12","34"], and two names then pair with them by
            // index. If the counts differ, for example three names and two ids, no chip is shown
            // at all.
            String[] ids = info.momentsTopicIds.replaceAll("^,+|,+$", "").split(",");
            if (names.length == ids.length) {
                for (int i = 0; i < names.length; i++) {
                    PraisesAndCommentDatasInfo topic = new PraisesAndCommentDatasInfo();
                    topic.nickName = names[i];
                    topic.id = ids[i];
                    topics.add(topic);
                }
            }
        }
        // The view still receives the list even when it is empty, so a recycled row drops the
        // previous moment's chips. The text is limited to two lines.
        view.setVisibility(topics.isEmpty() ? View.GONE : View.VISIBLE);
        view.setShowMaxLines(2);
        view.setTopNameAndContentData(topics, new FindTopNameAndContentView.OnDianZanCallBack() {
            @Override
            public void dianZanCallBack(PraisesAndCommentDatasInfo topic) {
                // A tapped chip becomes a minimal topic object holding only its id and name, which
                // is serialized to the topic detail page.
                MomentsTopicDataClass.MomentsTopicDataListInfo topicInfo = new MomentsTopicDataClass.MomentsTopicDataListInfo();
                topicInfo.id = topic.id;
                topicInfo.name = topic.nickName;
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gototopicdetail", topicInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    /** imgs is comma-separated, descs "фи"-separated and paired by index; at most mMaxPics shown. */
    private void setPictures(ViewHolder h, MomentsParamsDataLisInfo info) {
        // Declared final because the click listeners below capture it.
        final ArrayList<FindListPicDataClass> pics = new ArrayList<FindListPicDataClass>();
        if (!TextUtils.isEmpty(info.imgs)) {
            String[] imgs = info.imgs.split(",");
            String[] descs = TextUtils.isEmpty(info.descs) ? new String[0] : info.descs.split("\u0444\u0438");
            // Stops at whichever is smaller, the image count or mMaxPics. Descriptions pair by
            // index, and missing ones become empty. Example: imgs "a,b,c,d" with two descriptions
            // and mMaxPics 3 gives three pictures, the third with an empty description.
            for (int i = 0; i < imgs.length && i < mMaxPics; i++) {
                FindListPicDataClass pic = new FindListPicDataClass();
                pic.picUrl = imgs[i];
                pic.descs = i < descs.length ? descs[i] : "";
                pics.add(pic);
            }
        }
        // Exactly one picture uses the single large view, two or more use the grid, and none hides
        // both.
        h.ivFindOnePic.setVisibility(pics.size() == 1 ? View.VISIBLE : View.GONE);
        h.gvFindmoreimage.setVisibility(pics.size() > 1 ? View.VISIBLE : View.GONE);
        if (pics.size() == 1) {
            GlideUtils.loadImage(mContext, pics.get(0).picUrl, h.ivFindOnePic, R.drawable.news_defalut_4x3);
            h.ivFindOnePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigPic(pics, 0);
                }
            });
        } else if (pics.size() > 1) {
            // A new CommonAdapter is set on every bind because the grid's contents belong to the
            // moment now bound to this row.
            h.gvFindmoreimage.setAdapter(new CommonAdapter(mContext, pics, R.layout.item_findlist_image, ViewHolderImage.class,
                    new CommonAdapter.HandleCallBack() {
                        @Override
                        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object data) {
                            GlideUtils.loadImage(mContext, ((FindListPicDataClass) data).picUrl,
                                    ((ViewHolderImage) holder).ivFindImage, R.drawable.news_defalut_4x3);
                        }
                    }));
            // The grid position equals the index into pics, so the viewer opens on the tapped
            // picture.
            h.gvFindmoreimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showBigPic(pics, position);
                }
            });
        }
    }

    /**
     * The viewer gets the whole capped list and the starting index, plus mFrom under the key
     * fromActivtiy, spelled exactly as here.
     */
    private void showBigPic(ArrayList<FindListPicDataClass> pics, int index) {
        Intent intent = new Intent(mContext, FindBigPicActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("fromActivtiy", mFrom);
        intent.putExtra("indexStart", index);
        bundle.putSerializable("findbigpicture", pics);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
