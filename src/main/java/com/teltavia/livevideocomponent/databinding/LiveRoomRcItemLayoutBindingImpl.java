/*
 * Binds a LiveRoomDataEntity to one live-room list row. It sets the text fields, the avatar and
 * cover images, the visibility of the picture, news, play-icon and reply views, and the praise
 * icon and count, and it passes the same model to an included comment layout. setModel registers
 * the model as observed local field 0, and property callbacks reach onFieldChange, which sets bits
 * in mDirtyFlags. executeBindings later takes and clears those bits and updates only the views
 * whose bits are set. Bit 0x1 means a new model or an all-fields change, 0x4 the praise count, 0x8
 * the praised state, 0x10 a full invalidation and 0x2 the included layout.
 */
package com.teltavia.livevideocomponent.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.helper.Layer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.noober.background.view.BLTextView;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;
import com.teltavia.livevideo.dataclass.ChatRoomBean;
import com.teltavia.livevideo.dataclass.LiveRoomDataEntity;
import com.teltavia.livevideo.dataclass.PicBean;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

import java.util.List;

public class LiveRoomRcItemLayoutBindingImpl extends LiveRoomRcItemLayoutBinding {

    /**
     * Include map for mapBindings: slot 15 of the 18-slot view array is filled by
     * live_video_comment_layout, placed inside the root view at slot 0.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, 
            new String[] {"live_video_comment_layout"},
            new int[] {15},
            new int[] {R.layout.live_video_comment_layout});
        // Views that have ids but no binding expressions, hostNameTv and contentBottomBarrier, get
        // slots 16 and 17 so they can still be handed to the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hostNameTv, 16);
        sViewsWithIds.put(R.id.contentBottomBarrier, 17);
    }

    /**
     * Maps the inflated tree into an 18-element array, indexed by the slots declared in the static
     * block, then delegates to the private constructor.
     */
    public LiveRoomRcItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Passes a local field count of 2, with field 0 for the model and field 1 for the included
     * comment binding, and casts each array slot to its view type. Slot 0 is the root, slot 15 the
     * included binding, and slots 16 and 17 the id-only views.
     */
    private LiveRoomRcItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LiveVideoCommentLayoutBinding) bindings[15]
            , (ConstraintLayout) bindings[0]
            , (Barrier) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (Layer) bindings[14]
            , (CircleImageView) bindings[1]
            , (BLTextView) bindings[16]
            , (ImageView) bindings[13]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[7]
            , (ImageView) bindings[6]
            , (TextView) bindings[12]
            , (CircleImageView) bindings[4]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[10]
            , (View) bindings[11]
            , (CircleImageView) bindings[5]
            );
        // The binding tags used to locate these views are not needed after mapping, so they are
        // cleared on every bound view.
        this.constraintLayout.setTag(null);
        this.contentTv.setTag(null);
        this.createTimeTv.setTag(null);
        this.doPraiseLayer.setTag(null);
        this.headImg.setTag(null);
        this.imageView4.setTag(null);
        this.nameTv.setTag(null);
        this.picRc.setTag(null);
        this.playIconImg.setTag(null);
        this.praisedCountTv.setTag(null);
        this.redBaoImg.setTag(null);
        this.relationNewsRc.setTag(null);
        this.replyTv.setTag(null);
        this.replyView.setTag(null);
        this.videoCoverImg.setTag(null);
        // Stores this binding on the root view so the root can later be resolved back to it.
        setRootTag(root);
        // Requests the first full bind of every expression.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10, which is part of every mask tested in executeBindings (0x11, 0x15, 0x19,
     * 0x1d), so the next pass recomputes every expression; the included binding is invalidated as
     * well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        commentRcContainer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included comment binding has a
     * pass of its own pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commentRcContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.model and returns false for any other variable id; a value that is not a
     * LiveRoomDataEntity fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((LiveRoomDataEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model as observed local field 0 so its property changes reach
     * onFieldChange, and marks bit 0x1 so the next pass rereads every model property.
     */
    @Override
    public void setModel(@Nullable LiveRoomDataEntity Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Forwards the lifecycle owner to the included comment binding so both follow the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commentRcContainer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches observer callbacks by the local field ids registered above. A true result means a
     * dirty bit was set and a rebind is needed; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((LiveRoomDataEntity) object, fieldId);
            case 1 :
                return onChangeCommentRcContainer((LiveVideoCommentLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only three field ids mark work: _all sets 0x1, praiseCount sets 0x4 and bindablePraised sets
     * 0x8. Any other property change returns false and leaves the row as it is until the model is
     * set again or _all fires.
     */
    private boolean onChangeModel(LiveRoomDataEntity Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.praiseCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.bindablePraised) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change on the included binding sets bit 0x2. No mask tested in executeBindings contains
     * 0x2; the included views are refreshed by executeBindingsOn at the end of the pass.
     */
    private boolean onChangeCommentRcContainer(LiveVideoCommentLayoutBinding CommentRcContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the dirty bits under the lock, so changes that arrive during the pass
     * set fresh bits for the next one. Bits from 0x20 upward are set only in the local copy, to
     * record which branch each condition took, and later blocks compute an expression only when
     * its branch bit is present.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveRoomDataEntity model = mModel;
        List<NewsEntity> modelNewsUrls = null;
        String modelVideoImg = null;
        String modelCreateTime = null;
        String modelVideo = null;
        List<ChatRoomBean> modelCommentDtoList = null;
        String modelContent = null;
        List<PicBean> modelImageHyperLink = null;
        boolean modelIsShowZanAndCommentUi = false;
        String modelAvatar = null;
        String modelCompereName = null;
        String modelPraiseCount = null;
        boolean modelNewsUrlsNotEmpty = false;
        boolean modelVideoEmpty = false;
        boolean modelCommentDtoListNotEmpty = false;
        boolean modelContentIsEmptyString = false;
        boolean modelImageHyperLinkNotEmpty = false;
        boolean modelBindablePraised = false;
        boolean imageHyperLinkSizeAboveOne = false;
        boolean imageHyperLinkSizeIsOne = false;
        boolean newsUrlsSizeAboveZero = false;
        boolean commentDtoListSizeAboveOne = false;
        boolean showCommentContainer = false;
        Drawable praisedDrawable = null;
        int praisedTextColor = 0;
        int playIconVisibility = 0;
        int contentTvVisibility = 0;
        int zanAndCommentVisibility = 0;
        int picRcVisibility = 0;
        int relationNewsRcVisibility = 0;
        int redBaoImgVisibility = 0;
        int commentRcContainerRootVisibility = 0;
        String redBaoImgImage = null;

        // 0x1d is the union of bits 0x1, 0x4, 0x8 and 0x10, so this block runs for any change that
        // involves the model.
        if ((dirtyFlags & 0x1dL) != 0) {

            // A new model or a full invalidation rereads every plain model property; with a null
            // model they all stay null or false.
            if ((dirtyFlags & 0x11L) != 0) {

                if (model != null) {
                    // read model.newsUrls
                    modelNewsUrls = model.getNewsUrls();
                    // read model.videoImg
                    modelVideoImg = model.getVideoImg();
                    // read model.createTime
                    modelCreateTime = model.getCreateTime();
                    // read model.video
                    modelVideo = model.getVideo();
                    // read model.commentDtoList
                    modelCommentDtoList = model.getCommentDtoList();
                    // read model.content
                    modelContent = model.getContent();
                    // read model.imageHyperLink
                    modelImageHyperLink = model.getImageHyperLink();
                    // read model.isShowZanAndCommentUi
                    modelIsShowZanAndCommentUi = model.isShowZanAndCommentUi();
                    // read model.avatar
                    modelAvatar = model.getAvatar();
                    // read model.compereName
                    modelCompereName = model.getCompereName();
                }
                // Records which branch isShowZanAndCommentUi took; the same mask test repeats
                // before each branch record below.
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelIsShowZanAndCommentUi) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // ObjectUtils counts null as empty, so a null list gives false here and a null
                // video string gives true on the next line.
                modelNewsUrlsNotEmpty = ObjectUtils.isNotEmpty(modelNewsUrls);
                modelVideoEmpty = ObjectUtils.isEmpty(modelVideo);
                modelCommentDtoListNotEmpty = ObjectUtils.isNotEmpty(modelCommentDtoList);
                // compares contents, so any empty string matches
                modelContentIsEmptyString = "".equals(modelContent);
                modelImageHyperLinkNotEmpty = ObjectUtils.isNotEmpty(modelImageHyperLink);
                zanAndCommentVisibility = modelIsShowZanAndCommentUi ? View.VISIBLE : View.GONE;
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelNewsUrlsNotEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelVideoEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelCommentDtoListNotEmpty) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelContentIsEmptyString) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Both size checks on imageHyperLink hang on this one branch: bits 0x100 and
                // 0x100000 allow its size to be read below, while 0x80 and 0x80000 skip the read.
                if((dirtyFlags & 0x11L) != 0) {
                    if(modelImageHyperLinkNotEmpty) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                // An empty or null video hides both the play icon and, in the view updates below,
                // the video cover image.
                playIconVisibility = modelVideoEmpty ? View.GONE : View.VISIBLE;
                // A null content does not equal "", so contentTv stays visible and receives null
                // text.
                contentTvVisibility = modelContentIsEmptyString ? View.GONE : View.VISIBLE;
            }
            // 0x19 covers a new model, a praised-state change and a full invalidation. safeUnbox
            // turns a null Boolean, or a null model, into false, which selects the c9 colour and
            // the un-praise drawable.
            if((dirtyFlags & 0x19L) != 0) {
                    // read model.bindablePraised
                    modelBindablePraised = ViewDataBinding.safeUnbox(model != null ? model.getBindablePraised() : null);
                    if(modelBindablePraised) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    praisedTextColor = getColorFromResource(praisedCountTv, modelBindablePraised ? R.color.live_video_comment_highlight_color : R.color.c9);
                    if(modelBindablePraised) {
                        praisedDrawable = getDrawableFromResource(imageView4, R.drawable.chat_room_praised);
                    } else {
                        praisedDrawable = getDrawableFromResource(imageView4, R.drawable.chat_room_un_praise);
                    }
            }
            // 0x15 rereads only the praise count, so a praiseCount callback updates the count text
            // without touching the other views.
            if((dirtyFlags & 0x15L) != 0) {
                    if (model != null) {
                        // read model.praiseCount
                        modelPraiseCount = model.getPraiseCount();
                    }
            }
        }
        // The list size is read once and shared by two tests: 0x100 asks for more than one picture
        // and 0x100000 for exactly one. For example, three pictures give aboveOne true and isOne
        // false, and one picture gives the reverse.
        if((dirtyFlags & 0x100100L) != 0) {
            int imageHyperLinkCount = modelImageHyperLink != null ? modelImageHyperLink.size() : 0;
            if((dirtyFlags & 0x100L) != 0) {
                imageHyperLinkSizeAboveOne = imageHyperLinkCount > 1;
            }
            if((dirtyFlags & 0x100000L) != 0) {
                imageHyperLinkSizeIsOne = imageHyperLinkCount == 1;
            }
        }
        // Reached only when the news list was not empty.
        if((dirtyFlags & 0x40000L) != 0) {
            newsUrlsSizeAboveZero = (modelNewsUrls != null ? modelNewsUrls.size() : 0) > 0;
        }
        // Reached only when the comment list was not empty; a list holding one comment gives
        // false.
        if((dirtyFlags & 0x40000000L) != 0) {
            commentDtoListSizeAboveOne = (modelCommentDtoList != null ? modelCommentDtoList.size() : 0) > 1;
        }
        // Each result is combined with its not-empty test, so a list whose size was never read
        // counts as false. For example, a null imageHyperLink leaves both picture flags false and
        // hides both picRc and redBaoImg.
        if((dirtyFlags & 0x11L) != 0) {
            imageHyperLinkSizeAboveOne = modelImageHyperLinkNotEmpty && imageHyperLinkSizeAboveOne;
            newsUrlsSizeAboveZero = modelNewsUrlsNotEmpty && newsUrlsSizeAboveZero;
            imageHyperLinkSizeIsOne = modelImageHyperLinkNotEmpty && imageHyperLinkSizeIsOne;
            commentDtoListSizeAboveOne = modelCommentDtoListNotEmpty && commentDtoListSizeAboveOne;
            if(imageHyperLinkSizeAboveOne) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
            if(newsUrlsSizeAboveZero) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            if(imageHyperLinkSizeIsOne) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8000L;
            }
            if(commentDtoListSizeAboveOne) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }
            // Several pictures show the picRc list, a single picture shows redBaoImg instead, and
            // zero pictures hide both.
            picRcVisibility = imageHyperLinkSizeAboveOne ? View.VISIBLE : View.GONE;
            relationNewsRcVisibility = newsUrlsSizeAboveZero ? View.VISIBLE : View.GONE;
            redBaoImgVisibility = imageHyperLinkSizeIsOne ? View.VISIBLE : View.GONE;
        } else {
            imageHyperLinkSizeIsOne = false;
            commentDtoListSizeAboveOne = false;
        }
        // Bit 0x40 is set only when the list holds exactly one item, so get(0) is in range here.
        if((dirtyFlags & 0x40L) != 0) {
            // read model.imageHyperLink[0]
            PicBean modelImageHyperLink0 = modelImageHyperLink != null ? modelImageHyperLink.get(0) : null;
            // read model.imageHyperLink[0].image
            redBaoImgImage = modelImageHyperLink0 != null ? modelImageHyperLink0.getImage() : null;
        }
        // The comment container shows only when there is more than one comment and the
        // praise/comment UI is enabled; with one comment it stays hidden even when the flag is
        // true.
        if((dirtyFlags & 0x11L) != 0) {
            showCommentContainer = commentDtoListSizeAboveOne && modelIsShowZanAndCommentUi;
            if(showCommentContainer) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
            commentRcContainerRootVisibility = showCommentContainer ? View.VISIBLE : View.GONE;
        }
        // Clears the image URL unless this pass has a model-level change and exactly one picture,
        // so in every other case redBaoImg receives null.
        if((dirtyFlags & 0x11L) == 0 || !imageHyperLinkSizeIsOne) {
            redBaoImgImage = null;
        }
        // Applies every model-derived view value together; the included binding receives the same
        // model, and its root visibility is set here.
        if ((dirtyFlags & 0x11L) != 0) {
            this.commentRcContainer.getRoot().setVisibility(commentRcContainerRootVisibility);
            this.commentRcContainer.setModel(model);
            TextViewBindingAdapter.setText(this.contentTv, modelContent);
            this.contentTv.setVisibility(contentTvVisibility);
            TextViewBindingAdapter.setText(this.createTimeTv, modelCreateTime);
            this.doPraiseLayer.setVisibility(zanAndCommentVisibility);
            DataBindingAttrKt.setImage(this.headImg, modelAvatar, null);
            TextViewBindingAdapter.setText(this.nameTv, modelCompereName);
            this.picRc.setVisibility(picRcVisibility);
            this.playIconImg.setVisibility(playIconVisibility);
            this.redBaoImg.setVisibility(redBaoImgVisibility);
            DataBindingAttrKt.setImage(this.redBaoImg, redBaoImgImage, null);
            this.relationNewsRc.setVisibility(relationNewsRcVisibility);
            this.replyTv.setVisibility(zanAndCommentVisibility);
            this.replyView.setVisibility(zanAndCommentVisibility);
            // The cover image shares the play icon's visibility, so both hide together when there
            // is no video.
            this.videoCoverImg.setVisibility(playIconVisibility);
            DataBindingAttrKt.setImage(this.videoCoverImg, modelVideoImg, null);
        }
        // The praise icon and the count colour change together under 0x19; the same drawable is
        // passed as both image arguments.
        if ((dirtyFlags & 0x19L) != 0) {
            DataBindingAttrKt.setImage(this.imageView4, praisedDrawable, praisedDrawable);
            this.praisedCountTv.setTextColor(praisedTextColor);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.praisedCountTv, modelPraiseCount);
        }
        // Runs the included binding's pending pass now, after it was given the model above, so the
        // comment layout updates in the same pass.
        executeBindingsOn(commentRcContainer);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this value with 0x10
     * before the first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
