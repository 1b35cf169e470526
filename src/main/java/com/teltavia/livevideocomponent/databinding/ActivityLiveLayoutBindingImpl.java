/*
 * Binds a LiveActivityViewModel to the live-room screen's views. Seven observables reached through
 * the model feed text, images and visibilities: status text, cart flag, Lottie flag, group icon,
 * the room-entity holder, its current value, and redbaoCount. Each change source ORs a bit into
 * mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and clears
 * those bits, re-reads only the model paths whose mask matches, re-registers listeners through
 * updateRegistration, and writes results to views under the same masks. The entity's status,
 * bannerVideo and showPlayOverView together decide the cover, play-video and played-over views.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;
import com.teltavia.livevideo.dataclass.LiveRoomEntity;
import com.teltavia.livevideo.viewmodel.LiveActivityViewModel;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

/**
 * Concrete binding: the parent holds the view fields and mModel, and this class adds the dirty-bit
 * bookkeeping and the expression logic.
 */
public class ActivityLiveLayoutBindingImpl extends ActivityLiveLayoutBinding  {

    /**
     * Null because this layout binds no included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, keyed by id to their slot in the
        // bindings array; mapBindings uses it to place them at indexes 20 to 34.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.giftSenderRc, 20);
        sViewsWithIds.put(R.id.titleBgView, 21);
        sViewsWithIds.put(R.id.titleLl, 22);
        sViewsWithIds.put(R.id.imageView, 23);
        sViewsWithIds.put(R.id.finishImg, 24);
        sViewsWithIds.put(R.id.finishView, 25);
        sViewsWithIds.put(R.id.optionImg, 26);
        sViewsWithIds.put(R.id.cancelImgLayer, 27);
        sViewsWithIds.put(R.id.barrier, 28);
        sViewsWithIds.put(R.id.liveDescriptionBgView, 29);
        sViewsWithIds.put(R.id.collapseTv, 30);
        sViewsWithIds.put(R.id.collapseImg, 31);
        sViewsWithIds.put(R.id.collapseView, 32);
        sViewsWithIds.put(R.id.liveDescriptionGroup, 33);
        sViewsWithIds.put(R.id.thumbsUpViewGroup, 34);
    }
    // dirty flag bits
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLiveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a 35-slot array that the private constructor
        // hands to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityLiveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable registration slots (0 to 6) later used by
        // updateRegistration and onFieldChange. Each bindings index decides which parent field a
        // view lands in, so the order here must match the parent constructor's parameter order.
        super(bindingComponent, root, 7
            , (android.support.constraint.Barrier) bindings[28]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[27]
            , (com.teltavia.basecomponet.customview.CircleImageView) bindings[13]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (com.teltavia.basecomponet.customview.recycleview.NoTouchRecyclerView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[29]
            , (android.support.constraint.helper.Layer) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.motion.MotionLayout) bindings[0]
            , (android.widget.ImageView) bindings[26]
            , (com.teltavia.videocomponet.customview.XHLVideoView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (com.teltavia.livevideo.customview.DoubleClickThumbsView) bindings[34]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (com.teltavia.basecomponet.customview.XHLTextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            );
        // The tags were only needed so mapBindings could locate these views; clearing them leaves
        // each view's tag free for other use.
        this.cancelImg.setTag(null);
        this.cartImg.setTag(null);
        this.commentInputTv.setTag(null);
        this.commentsRc.setTag(null);
        this.coverImg.setTag(null);
        this.giftAnimView.setTag(null);
        this.giftCountComboTv.setTag(null);
        this.giftImg.setTag(null);
        this.likeImg.setTag(null);
        this.liveRoomDescriptionTv.setTag(null);
        this.liveStatusTv.setTag(null);
        this.mainMotion.setTag(null);
        this.playVideo.setTag(null);
        this.playedOverBgView.setTag(null);
        this.redBaoCountTv.setTag(null);
        this.redbaoImg.setTag(null);
        this.startTimeTv.setTag(null);
        this.titleTv.setTag(null);
        this.viewCountTv.setTag(null);
        this.vp.setTag(null);
        // Associates this binding with the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x400 and schedules the first
        // bind, so every block in executeBindings runs once.
        invalidateAll();
    }

    /**
     * Bit legend for mDirtyFlags: 0x1 to 0x40 are registration slots 0 to 6, 0x80 is a new model,
     * 0x100 a showPlayOverView notification, 0x200 a praised notification, and 0x400 a full
     * invalidation.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x400 is part of every mask that
                // executeBindings tests, so any other pending bit would be redundant.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any change bit is set until executeBindings clears them; no
            // child bindings exist to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // model is the only variable this layout declares; any other id returns false so the
        // caller can tell the variable does not belong here.
        if (BR.model == variableId) {
            setModel((com.teltavia.livevideo.viewmodel.LiveActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.teltavia.livevideo.viewmodel.LiveActivityViewModel Model) {
        // There is no equality check, so passing the same model again still sets 0x80. That bit is
        // in every mask, so the whole layout is re-read.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Lets observers of the binding object itself hear that its model changed, separately from
        // the view rebind requested next.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration when that observable was
        // registered. Returning true tells the base class a rebind is due; false drops the
        // callback.
        switch (localFieldId) {
            case 0 :
                return onChangeModelShowStatusTv((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelIsShowCartView((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelIsShowLottieView((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelGroupIcon((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelLiveRoomEntity((android.databinding.ObservableField<com.teltavia.livevideo.dataclass.LiveRoomEntity>) object, fieldId);
            case 5 :
                return onChangeModelLiveRoomEntityGet((com.teltavia.livevideo.dataclass.LiveRoomEntity) object, fieldId);
            case 6 :
                return onChangeModelRedbaoCount((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelShowStatusTv(android.databinding.ObservableField<java.lang.String> ModelShowStatusTv, int fieldId) {
        // set() on ObservableField and ObservableBoolean notifies with BR._all, so only that id
        // marks slot 0 dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsShowCartView(android.databinding.ObservableBoolean ModelIsShowCartView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsShowLottieView(android.databinding.ObservableBoolean ModelIsShowLottieView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelGroupIcon(android.databinding.ObservableField<java.lang.String> ModelGroupIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the holder of the room entity. Replacing its value arrives as BR._all and sets
     * 0x10, which feeds every entity-derived view.
     */
    private boolean onChangeModelLiveRoomEntity(android.databinding.ObservableField<com.teltavia.livevideo.dataclass.LiveRoomEntity> ModelLiveRoomEntity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showPlayOverView) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is the entity object itself. _all (0x20) re-reads every entity-derived view;
     * showPlayOverView (0x100) re-runs only the status and visibility logic under 0x5b0; praised
     * (0x200) re-runs only the like icon under 0x6b0. Any other property id returns false, so for
     * example a title-only notification does not refresh titleTv.
     */
    private boolean onChangeModelLiveRoomEntityGet(com.teltavia.livevideo.dataclass.LiveRoomEntity ModelLiveRoomEntityGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showPlayOverView) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.praised) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6; a new count sets 0x40, which drives the redbaoCount text and its two visibilities.
     */
    private boolean onChangeModelRedbaoCount(android.databinding.ObservableInt ModelRedbaoCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means changes that arrive while views are being
        // updated set fresh bits and trigger another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once. When it is null, each block registers null in its slot and falls
        // back to the defaults below.
        LiveActivityViewModel model = mModel;
        // These defaults are only written to views when the block that computes them ran, since
        // each setter at the end uses the same mask. A visibility of 0 equals View.VISIBLE.
        String modelShowStatusTvGet = null;
        int modelIsShowCartViewVisibility = 0;
        int modelIsShowLottieViewVisibility = 0;
        String modelGroupIconGet = null;
        ObservableField<LiveRoomEntity> modelLiveRoomEntity = null;
        LiveRoomEntity modelLiveRoomEntityGet = null;
        String modelLiveRoomEntitySynopsis = null;
        String modelLiveRoomEntityBannerImg = null;
        String modelLiveRoomEntityTitle = null;
        String modelLiveRoomEntityViewCountAdd = null;
        String modelOnlineTime = null;
        String modelCommentInputText = null;
        int modelIsShowChatVisibility = 0;
        int modelIsGiftVisibility = 0;
        int modelIsShowLiveRoomVisibility = 0;
        int modelIsShowViewNumVisibility = 0;
        int startTimeTvVisibility = 0;
        Drawable likeImgDrawable = null;
        boolean modelStatusIs0 = false;
        boolean modelStatusIs1 = false;
        boolean modelStatusIs2 = false;
        String modelRedbaoCountGet = null;
        int redBaoCountTvVisibility = 0;
        int redbaoImgVisibility = 0;

        // 0x7ff covers all eleven change bits. Outside the constructor, mDirtyFlags only ever
        // carries these, so the higher bits in the local copy start at zero and are set below to
        // record branch outcomes.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x481L) != 0) {
                ObservableField<String> modelShowStatusTv = null;
                if (model != null) {
                    // read model.showStatusTv
                    modelShowStatusTv = model.getShowStatusTv();
                }
                // updateRegistration moves slot 0's listener onto the current observable, dropping
                // any earlier one; passing null just clears the slot.
                updateRegistration(0, modelShowStatusTv);

                if (modelShowStatusTv != null) {
                    // read model.showStatusTv.get()
                    modelShowStatusTvGet = modelShowStatusTv.get();
                }
            }
            if ((dirtyFlags & 0x482L) != 0) {
                ObservableBoolean modelIsShowCartView = null;
                if (model != null) {
                    // read model.isShowCartView
                    modelIsShowCartView = model.isShowCartView();
                }
                updateRegistration(1, modelIsShowCartView);

                boolean modelIsShowCartViewGet = false;
                if (modelIsShowCartView != null) {
                    // read model.isShowCartView.get()
                    modelIsShowCartViewGet = modelIsShowCartView.get();
                }
                // Records which branch was taken, in the local copy only. Later steps in this
                // method test some of these recorded bits to decide what to read next.
                if((dirtyFlags & 0x482L) != 0) {
                    if(modelIsShowCartViewGet) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }

                // read model.isShowCartView.get() ? View.VISIBLE : View.GONE
                modelIsShowCartViewVisibility = ((modelIsShowCartViewGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x484L) != 0) {
                ObservableBoolean modelIsShowLottieView = null;
                if (model != null) {
                    // read model.isShowLottieView
                    modelIsShowLottieView = model.isShowLottieView();
                }
                updateRegistration(2, modelIsShowLottieView);

                boolean modelIsShowLottieViewGet = false;
                if (modelIsShowLottieView != null) {
                    // read model.isShowLottieView.get()
                    modelIsShowLottieViewGet = modelIsShowLottieView.get();
                }
                if((dirtyFlags & 0x484L) != 0) {
                    if(modelIsShowLottieViewGet) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }

                // read model.isShowLottieView.get() ? View.VISIBLE : View.GONE
                modelIsShowLottieViewVisibility = ((modelIsShowLottieViewGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x488L) != 0) {
                ObservableField<String> modelGroupIcon = null;
                if (model != null) {
                    // read model.groupIcon
                    modelGroupIcon = model.getGroupIcon();
                }
                updateRegistration(3, modelGroupIcon);

                if (modelGroupIcon != null) {
                    // read model.groupIcon.get()
                    modelGroupIconGet = modelGroupIcon.get();
                }
            }
            // 0x7b0 is every bit that can affect room-entity views: 0x10, 0x20, 0x80, 0x100, 0x200
            // and 0x400.
            if ((dirtyFlags & 0x7b0L) != 0) {
                if (model != null) {
                    // read model.liveRoomEntity
                    modelLiveRoomEntity = model.getLiveRoomEntity();
                }
                updateRegistration(4, modelLiveRoomEntity);

                if (modelLiveRoomEntity != null) {
                    // read model.liveRoomEntity.get()
                    modelLiveRoomEntityGet = modelLiveRoomEntity.get();
                }
                // Registering the entity in slot 5 as well as its holder in slot 4 means both
                // swapping the entity and the entity's own property notifications lead to a
                // rebind.
                updateRegistration(5, modelLiveRoomEntityGet);
                // 0x4b0 leaves out 0x100 and 0x200, so a showPlayOverView or praised notification
                // skips re-reading these strings.
                if ((dirtyFlags & 0x4b0L) != 0) {
                    String modelLiveRoomEntityIsShowChat = null;
                    String modelLiveRoomEntityCommentType = null;
                    String modelLiveRoomEntityViewCount = null;
                    String modelLiveRoomEntityOnlineTime = null;
                    String modelLiveRoomEntityIsGift = null;
                    String modelLiveRoomEntityIsShowLiveRoom = null;
                    String modelLiveRoomEntityIsShowViewNum = null;
                    // With a null entity every string stays null. The compares below then yield
                    // false, and the views they drive become GONE.
                    if (modelLiveRoomEntityGet != null) {
                        modelLiveRoomEntityIsShowChat = modelLiveRoomEntityGet.isShowChat();
                        modelLiveRoomEntitySynopsis = modelLiveRoomEntityGet.getSynopsis();
                        modelLiveRoomEntityBannerImg = modelLiveRoomEntityGet.getBannerImg();
                        modelLiveRoomEntityCommentType = modelLiveRoomEntityGet.getCommentType();
                        modelLiveRoomEntityViewCount = modelLiveRoomEntityGet.getViewCount();
                        modelLiveRoomEntityOnlineTime = modelLiveRoomEntityGet.getOnlineTime();
                        modelLiveRoomEntityIsGift = modelLiveRoomEntityGet.isGift();
                        modelLiveRoomEntityIsShowLiveRoom = modelLiveRoomEntityGet.isShowLiveRoom();
                        modelLiveRoomEntityIsShowViewNum = modelLiveRoomEntityGet.isShowViewNum();
                        modelLiveRoomEntityTitle = modelLiveRoomEntityGet.getTitle();
                    }

                    // ObjectUtils.equals tolerates null; a missing isShowChat compares unequal to
                    // "1", which hides commentsRc.
                    boolean modelIsShowChatIs1 = ObjectUtils.equals(modelLiveRoomEntityIsShowChat, "1");
                    boolean modelCommentTypeIs0 = ObjectUtils.equals(modelLiveRoomEntityCommentType, "0");
                    // read model.liveRoomEntity.get().viewCount + " 观看"
                    modelLiveRoomEntityViewCountAdd = (modelLiveRoomEntityViewCount) + (" 观看");
                    // read "开始时间：" + model.liveRoomEntity.get().onlineTime
                    modelOnlineTime = ("开始时间：") + (modelLiveRoomEntityOnlineTime);
                    // The concatenations above render a null field as text. For example, viewCount
                    // "120" gives "120 观看", while a null entity gives "null 观看" and a start time
                    // ending in "null".
                    boolean modelIsGiftIs1 = ObjectUtils.equals(modelLiveRoomEntityIsGift, "1");
                    boolean modelIsShowLiveRoomIs1 = ObjectUtils.equals(modelLiveRoomEntityIsShowLiveRoom, "1");
                    boolean modelIsShowViewNumIs1 = ObjectUtils.equals(modelLiveRoomEntityIsShowViewNum, "1");
                    // Records the outcome of each of the five checks in the local copy, the same
                    // way as the cart and Lottie branches.
                    if((dirtyFlags & 0x4b0L) != 0) {
                        if(modelIsShowChatIs1) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if((dirtyFlags & 0x4b0L) != 0) {
                        if(modelCommentTypeIs0) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }
                    if((dirtyFlags & 0x4b0L) != 0) {
                        if(modelIsGiftIs1) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x4b0L) != 0) {
                        if(modelIsShowLiveRoomIs1) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                    }
                    if((dirtyFlags & 0x4b0L) != 0) {
                        if(modelIsShowViewNumIs1) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                    // read ("1").equals(model.liveRoomEntity.get().isShowChat) ? View.VISIBLE : View.GONE
                    modelIsShowChatVisibility = ((modelIsShowChatIs1) ? (View.VISIBLE) : (View.GONE));
                    // read ("0").equals(model.liveRoomEntity.get().commentType) ? "说点什么..." : "主播关闭了评论"
                    modelCommentInputText = ((modelCommentTypeIs0) ? ("说点什么...") : ("主播关闭了评论"));
                    // read ("1").equals(model.liveRoomEntity.get().isGift) ? View.VISIBLE : View.GONE
                    modelIsGiftVisibility = ((modelIsGiftIs1) ? (View.VISIBLE) : (View.GONE));
                    // read ("1").equals(model.liveRoomEntity.get().isShowLiveRoom) ? View.VISIBLE : View.GONE
                    modelIsShowLiveRoomVisibility = ((modelIsShowLiveRoomIs1) ? (View.VISIBLE) : (View.GONE));
                    // read ("1").equals(model.liveRoomEntity.get().isShowViewNum) ? View.VISIBLE : View.GONE
                    modelIsShowViewNumVisibility = ((modelIsShowViewNumIs1) ? (View.VISIBLE) : (View.GONE));
                }
                // safeUnbox turns a null praised into false, so an entity with no praised value,
                // or a null entity, shows the outline icon.
                if ((dirtyFlags & 0x6b0L) != 0) {
                    // read ViewDataBinding.safeUnbox(model.liveRoomEntity.get().praised)
                    boolean modelLiveRoomEntityPraised = ViewDataBinding.safeUnbox(modelLiveRoomEntityGet != null ? modelLiveRoomEntityGet.getPraised() : null);
                    if((dirtyFlags & 0x6b0L) != 0) {
                        if(modelLiveRoomEntityPraised) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                    }
                    // getDrawableFromResource resolves the chosen drawable through likeImg's
                    // resources.
                    likeImgDrawable = getDrawableFromResource(this.likeImg,
                            modelLiveRoomEntityPraised ? R.drawable.live_video_praised : R.drawable.ic_baseline_favorite_border_24);
                }
                // Unlike 0x4b0, this mask includes 0x100, so a showPlayOverView notification
                // re-runs the status logic that drives the cover, play-video and played-over
                // views.
                if ((dirtyFlags & 0x5b0L) != 0) {
                    String modelLiveRoomEntityStatus = null;
                    if (modelLiveRoomEntityGet != null) {
                        // read model.liveRoomEntity.get().status
                        modelLiveRoomEntityStatus = modelLiveRoomEntityGet.getStatus();
                    }

                    // At most one of the three compares can be true. A null or any other status
                    // makes all three false.
                    modelStatusIs1 = ObjectUtils.equals(modelLiveRoomEntityStatus, "1");
                    modelStatusIs0 = ObjectUtils.equals(modelLiveRoomEntityStatus, "0");
                    modelStatusIs2 = ObjectUtils.equals(modelLiveRoomEntityStatus, "2");
                    if((dirtyFlags & 0x5b0L) != 0) {
                        // Bit 0x2000000000000 marks status not "1". Within it, 0x1000 marks status
                        // "0", the only case in which bannerVideo is read further down.
                        if(modelStatusIs1) {
                                dirtyFlags |= 0x4000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000L;
                        }
                    }
                    if((dirtyFlags & 0x2000000000000L) != 0) {
                        if(modelStatusIs0) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x4b0L) != 0) {
                        if(modelStatusIs0) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    if((dirtyFlags & 0x5b0L) != 0) {
                        if(modelStatusIs0) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                    }
                    // Bit 0x10000000000000 marks status "2", which later causes showPlayOverView
                    // to be read for the played-over view.
                    if((dirtyFlags & 0x5b0L) != 0) {
                        if(modelStatusIs2) {
                                dirtyFlags |= 0x10000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000L;
                        }
                    }

                    // start time is only shown while the room has status "0"
                    if ((dirtyFlags & 0x4b0L) != 0 && !modelStatusIs0) {
                        // If only 0x100 is dirty, VISIBLE is computed here, but the startTimeTv
                        // setter is guarded by 0x4b0 and does not run.
                        startTimeTvVisibility = View.GONE;
                    }
                    else {
                        startTimeTvVisibility = View.VISIBLE;
                    }
                }
            }
            if ((dirtyFlags & 0x4c0L) != 0) {
                ObservableInt modelRedbaoCount = null;
                if (model != null) {
                    // read model.redbaoCount
                    modelRedbaoCount = model.getRedbaoCount();
                }
                updateRegistration(6, modelRedbaoCount);

                int modelRedbaoCountValue = 0;
                if (modelRedbaoCount != null) {
                    // read model.redbaoCount.get()
                    modelRedbaoCountValue = modelRedbaoCount.get();
                }

                // For a count of 0 the text is "0", redBaoCountTv is GONE, and redbaoImg is
                // INVISIBLE, so it keeps its layout space. For a count of 3 the text is "3" and
                // both views are VISIBLE.
                boolean modelRedbaoCountIsZero = modelRedbaoCountValue == 0;
                // read String.valueOf(model.redbaoCount.get())
                modelRedbaoCountGet = String.valueOf(modelRedbaoCountValue);
                if((dirtyFlags & 0x4c0L) != 0) {
                    if(modelRedbaoCountIsZero) {
                            dirtyFlags |= 0x10000L | 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L | 0x800000L;
                    }
                }

                // read model.redbaoCount.get() == 0 ? View.GONE : View.VISIBLE
                redBaoCountTvVisibility = ((modelRedbaoCountIsZero) ? (View.GONE) : (View.VISIBLE));
                // read model.redbaoCount.get() == 0 ? View.INVISIBLE : View.VISIBLE
                redbaoImgVisibility = ((modelRedbaoCountIsZero) ? (View.INVISIBLE) : (View.VISIBLE));
            }
        }

        // Declared outside the first block because several later steps combine them.
        String modelLiveRoomEntityBannerVideo = null;
        boolean modelVideoAvailable = false;
        boolean modelShowPlayOverView = false;
        // Runs only for status "0" (0x1000) or "2". Both bits are set only inside the 0x5b0 block,
        // so the holder and entity were already read; reading them again re-registers slots 4 and
        // 5 with the same objects.
        if ((dirtyFlags & 0x10000000001000L) != 0) {
            if (model != null) {
                // read model.liveRoomEntity
                modelLiveRoomEntity = model.getLiveRoomEntity();
            }
            updateRegistration(4, modelLiveRoomEntity);
            if (modelLiveRoomEntity != null) {
                // read model.liveRoomEntity.get()
                modelLiveRoomEntityGet = modelLiveRoomEntity.get();
            }
            updateRegistration(5, modelLiveRoomEntityGet);
            if ((dirtyFlags & 0x1000L) != 0) {
                if (modelLiveRoomEntityGet != null) {
                    // read model.liveRoomEntity.get().bannerVideo
                    modelLiveRoomEntityBannerVideo = modelLiveRoomEntityGet.getBannerVideo();
                }
                // isNotEmpty is false for a null or empty bannerVideo, so status "0" without a
                // video stays unavailable.
                modelVideoAvailable = ObjectUtils.isNotEmpty(modelLiveRoomEntityBannerVideo);
            }
            // For status "2", showPlayOverView comes from a non-null entity; otherwise it stays
            // false.
            if ((dirtyFlags & 0x10000000000000L) != 0 && modelLiveRoomEntityGet != null) {
                // read model.liveRoomEntity.get().showPlayOverView
                modelShowPlayOverView = modelLiveRoomEntityGet.getShowPlayOverView();
            }
        }

        // status "0" or "2"
        boolean modelStatusIs0Or2 = false;
        if ((dirtyFlags & 0x5b0L) != 0) {
            // Bit 0x20000000000 means status is neither "0" nor "2", which triggers the
            // bannerVideo emptiness check for the cover.
            modelStatusIs0Or2 = modelStatusIs0 ? true : modelStatusIs2;
            if((dirtyFlags & 0x5b0L) != 0) {
                if(modelStatusIs0Or2) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
        }
        // Leaves modelVideoAvailable true only when status is "0" and bannerVideo was non-empty;
        // status "1" is added below.
        if ((dirtyFlags & 0x2000000000000L) == 0 || !modelStatusIs0) {
            modelVideoAvailable = false;
        }
        int playedOverBgViewVisibility = 0;
        // The played-over view shows only for status "2" with showPlayOverView true. Any other
        // status gives GONE whatever the flag says.
        if ((dirtyFlags & 0x5b0L) != 0) {
            // read ("2").equals(model.liveRoomEntity.get().status) ? model.liveRoomEntity.get().showPlayOverView : false
            boolean modelPlayedOver = modelStatusIs2 ? modelShowPlayOverView : false;
            if((dirtyFlags & 0x5b0L) != 0) {
                if(modelPlayedOver) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            playedOverBgViewVisibility = ((modelPlayedOver) ? (View.VISIBLE) : (View.GONE));
        }
        // modelVideoAvailable ends as status "1" OR (status "0" AND non-empty bannerVideo). Bit
        // 0x80000000000 marks the case where neither holds.
        if ((dirtyFlags & 0x5b0L) != 0) {
            // status "1", or status "0" with a banner video
            if (modelStatusIs1) {
                modelVideoAvailable = true;
            }
            if((dirtyFlags & 0x5b0L) != 0) {
                if(modelVideoAvailable) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
        }
        else {
            modelVideoAvailable = false;
        }
        boolean modelShowCover = false;
        // For a status other than "0" or "2", the cover is wanted when bannerVideo is empty. A
        // null entity passes null, which isEmpty treats as empty.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            // read ObjectUtils.isEmpty(model.liveRoomEntity.get().bannerVideo)
            modelShowCover = ObjectUtils.isEmpty(modelLiveRoomEntityGet != null ? modelLiveRoomEntityGet.getBannerVideo() : modelLiveRoomEntityBannerVideo);
        }
        boolean modelShowPlayVideo = false;
        // When no video is available, the play view's state depends on the entity's
        // showPlayOverView. With a null entity that flag stays false, so the negation yields true.
        if ((dirtyFlags & 0x80000000000L) != 0) {
            if (modelLiveRoomEntityGet != null) {
                modelShowPlayOverView = modelLiveRoomEntityGet.getShowPlayOverView();
            }
            modelShowPlayVideo = !modelShowPlayOverView;
        }
        int playVideoVisibility = 0;
        // Final rules: showCover = status "0" or "2", or an empty bannerVideo; showPlayVideo =
        // video available, or showPlayOverView false. For example, status "1" with bannerVideo "v"
        // and showPlayOverView false makes playVideo VISIBLE.
        if ((dirtyFlags & 0x5b0L) != 0) {
            if (modelStatusIs0Or2) {
                modelShowCover = true;
            }
            if (modelVideoAvailable) {
                modelShowPlayVideo = true;
            }
            if((dirtyFlags & 0x5b0L) != 0) {
                if(modelShowCover) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            if((dirtyFlags & 0x5b0L) != 0) {
                if(modelShowPlayVideo) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            playVideoVisibility = ((modelShowPlayVideo) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            modelShowCover = false;
        }
        // Re-reads showPlayOverView when the cover is wanted, because the earlier read happened
        // only for status "2".
        if ((dirtyFlags & 0x40000000L) != 0 && modelLiveRoomEntityGet != null) {
            modelShowPlayOverView = modelLiveRoomEntityGet.getShowPlayOverView();
        }
        int coverImgVisibility = 0;
        // coverImg is VISIBLE only when showCover holds and the entity's showPlayOverView is true.
        // Status "2" with the flag true shows the cover and the played-over view, while playVideo
        // is GONE because no video is available and the flag is set.
        if ((dirtyFlags & 0x5b0L) != 0) {
            if (!modelShowCover) {
                modelShowPlayOverView = false;
            }
            if((dirtyFlags & 0x5b0L) != 0) {
                if(modelShowPlayOverView) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            coverImgVisibility = ((modelShowPlayOverView) ? (View.VISIBLE) : (View.GONE));
        }

        // batch finished
        if ((dirtyFlags & 0x482L) != 0) {
            // cancelImg and cartImg share one visibility taken from isShowCartView.
            this.cancelImg.setVisibility(modelIsShowCartViewVisibility);
            this.cartImg.setVisibility(modelIsShowCartViewVisibility);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            // Hands the group icon string, and null as the third argument, to
            // DataBindingAttrKt.setImage for cartImg.
            DataBindingAttrKt.setImage(this.cartImg, modelGroupIconGet, null);
        }
        if ((dirtyFlags & 0x4b0L) != 0) {
            // Every setter in this group uses the 0x4b0 mask, matching the block that computed its
            // values, so a praised or showPlayOverView notification alone leaves these views
            // untouched.
            TextViewBindingAdapter.setText(this.commentInputTv, modelCommentInputText);
            this.commentsRc.setVisibility(modelIsShowChatVisibility);
            // coverImg gets its image here under 0x4b0, but its visibility under 0x5b0, so the
            // image and the visibility can refresh on different passes.
            DataBindingAttrKt.setImage(this.coverImg, modelLiveRoomEntityBannerImg, null);
            this.giftImg.setVisibility(modelIsGiftVisibility);
            TextViewBindingAdapter.setText(this.liveRoomDescriptionTv, modelLiveRoomEntitySynopsis);
            TextViewBindingAdapter.setText(this.startTimeTv, modelOnlineTime);
            this.startTimeTv.setVisibility(startTimeTvVisibility);
            TextViewBindingAdapter.setText(this.titleTv, modelLiveRoomEntityTitle);
            this.viewCountTv.setVisibility(modelIsShowViewNumVisibility);
            TextViewBindingAdapter.setText(this.viewCountTv, modelLiveRoomEntityViewCountAdd);
            this.vp.setVisibility(modelIsShowLiveRoomVisibility);
        }
        if ((dirtyFlags & 0x5b0L) != 0) {
            // These three visibilities come from the combined status, bannerVideo and
            // showPlayOverView logic above.
            this.coverImg.setVisibility(coverImgVisibility);
            this.playVideo.setVisibility(playVideoVisibility);
            this.playedOverBgView.setVisibility(playedOverBgViewVisibility);
        }
        if ((dirtyFlags & 0x484L) != 0) {
            // giftAnimView and giftCountComboTv share one visibility taken from isShowLottieView.
            this.giftAnimView.setVisibility(modelIsShowLottieViewVisibility);
            this.giftCountComboTv.setVisibility(modelIsShowLottieViewVisibility);
        }
        if ((dirtyFlags & 0x6b0L) != 0) {
            // Applied under 0x6b0, so a praised notification alone swaps the icon without touching
            // any text.
            ImageViewBindingAdapter.setImageDrawable(this.likeImg, likeImgDrawable);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            // A null model or a null status field sets null text on liveStatusTv.
            TextViewBindingAdapter.setText(this.liveStatusTv, modelShowStatusTvGet);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            // The text is set even when the count is 0; only visibility hides it.
            TextViewBindingAdapter.setText(this.redBaoCountTv, modelRedbaoCountGet);
            this.redBaoCountTv.setVisibility(redBaoCountTvVisibility);
            this.redbaoImg.setVisibility(redbaoImgVisibility);
        }
    }
}
