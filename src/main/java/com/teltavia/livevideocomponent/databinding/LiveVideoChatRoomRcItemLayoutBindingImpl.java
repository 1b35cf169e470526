/*
 * Keeps one chat-room list row in step with a ChatRoomBean. setModel, or a property change
 * reported by the bean, sets bits in mDirtyFlags and asks for a rebind; executeBindings later
 * takes a snapshot of those bits, clears them and writes only the affected views. Bit 0x1 means
 * the whole model changed, 0x2 the praise text, 0x4 the bindablePraised state and 0x8 a full
 * refresh. The praise text, the praised icon and color, and the rest of the row each refresh under
 * their own mask. Higher bits are set only on a local copy inside executeBindings, to record which
 * side of each condition was taken.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class LiveVideoChatRoomRcItemLayoutBindingImpl extends LiveVideoChatRoomRcItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9 to 13 of the bindings array, so mapBindings can place views that
     * have an id but no bound value; slots 0 to 8 hold the views that receive model values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doPraiseLayer, 9);
        sViewsWithIds.put(R.id.space2, 10);
        sViewsWithIds.put(R.id.space3, 11);
        sViewsWithIds.put(R.id.bgView, 12);
        sViewsWithIds.put(R.id.space1, 13);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public LiveVideoChatRoomRcItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 14-slot array, using sViewsWithIds for slots
        // 9 to 13; the private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type in the order the base constructor expects, and passes 1 as
     * the count of observed local fields, which here is only the model.
     */
    private LiveVideoChatRoomRcItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.view.View) bindings[12]
                , (com.teltavia.basecomponet.customview.CircleImageView) bindings[6]
                , (android.view.View) bindings[7]
                , (android.support.constraint.helper.Layer) bindings[9]
                , (com.teltavia.basecomponet.customview.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.support.v4.widget.Space) bindings[13]
                , (android.support.v4.widget.Space) bindings[10]
                , (android.support.v4.widget.Space) bindings[11]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags left on the bound views once mapping is done; the root gets its own tag
        // through setRootTag below.
        this.chatPicImg.setTag(null);
        this.divider.setTag(null);
        this.imageView11.setTag(null);
        this.imageView12.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        this.textView7.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first executeBindings writes every view even before a model is set.
        // With no model, all texts are null, chatPicImg, textView14 and the divider are GONE, and
        // the praise icon and color take the not-praised branch.
        invalidateAll();
    }

    /**
     * Assigns 0x8 rather than ORing it in; every mask in executeBindings (0xb, 0xd, 0x9, 0xf)
     * includes 0x8, so this forces a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit still waits for executeBindings; the flags are read under the same lock
     * the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.model; any other id returns false so the caller knows nothing was set, and a
     * value that is not a ChatRoomBean fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.teltavia.livevideo.dataclass.ChatRoomBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.teltavia.livevideo.dataclass.ChatRoomBean Model) {
        // Registers the bean as observed field 0, which is how its property changes later reach
        // onFieldChange; a null bean clears the registration.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // 0x1 is part of all three masks in executeBindings, so every view group refreshes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, so every other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((com.teltavia.livevideo.dataclass.ChatRoomBean) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a bean property id into a dirty bit: BR._all sets 0x1, BR.praise sets 0x2 and
     * BR.bindablePraised sets 0x4. Any other property returns false and leaves the row as it is;
     * for example, a change to content alone shows only after BR._all is signalled or the bean is
     * set again.
     */
    private boolean onChangeModel(com.teltavia.livevideo.dataclass.ChatRoomBean Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.praise) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.bindablePraised) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the snapshot and clears the flags under the lock. A change that arrives while the
        // views are being written then sets new bits in mDirtyFlags and is handled on the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPraise = null;
        java.lang.String modelImageUrl = null;
        android.text.SpannableString modelReplySpan = null;
        java.lang.String modelReplyUserUrl = null;
        android.graphics.drawable.Drawable textView12TextViewAndroidColorAnimImpl1DrawableImageView12AndroidDrawableChatRoomPraisedTextViewAndroidColorAnimImpl = null;
        java.lang.String modelPassiveReplyId = null;
        java.lang.Boolean modelBindablePraised = null;
        com.teltavia.livevideo.dataclass.ChatRoomBean model = mModel;
        boolean modelIsEmptyModelPassiveReplyId = false;
        java.lang.String modelContent = null;
        boolean modelBindablePraisedBooleanFalse = false;
        java.lang.String modelNickname = null;
        java.lang.String modelPassiveReplyIdModelGetSourceTitle = null;
        boolean modelIsEmptyModelPassiveReplyIdModelGetSourceTitle = false;
        int textView12AndroidColorAnimImpl2AndroidColorAnimImpl3 = 0;
        int chatPicImgAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int textView14AndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        boolean modelIsEmptyModelImageUrl = false;
        boolean modelIsEmptyModelPassiveReplyIdModelGetSourceTitleModelIsEmptyModelPassiveReplyId = false;

        // 0xf is the union of the four change bits; when none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is model, praise or full refresh, the only cases that can change the praise
            // text.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (model != null) {
                        // read model.praise
                        modelPraise = model.getPraise();
                    }
            }
            // 0xd is model, bindablePraised or full refresh. safeUnbox turns a null Boolean into
            // false, so an unknown state shows as not praised.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.bindablePraised
                        modelBindablePraised = model.getBindablePraised();
                    }


                    // read ((model) != (null)) ? (model.bindablePraised) : (null)
                    modelBindablePraisedBooleanFalse = ViewDataBinding.safeUnbox(modelBindablePraised);
                if((dirtyFlags & 0xdL) != 0) {
                    if(modelBindablePraisedBooleanFalse) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // true picks live_video_comment_highlight_color and chat_room_praised; false picks
                // c9 and chat_room_un_praise. Both are resolved through the views' own resources.
                if((dirtyFlags & 0xdL) != 0) {
                    // read (model.bindablePraised) ? (@color/live_video_comment_highlight_color) : (@color/c9)
                    textView12AndroidColorAnimImpl2AndroidColorAnimImpl3 = modelBindablePraisedBooleanFalse ? getColorFromResource(textView12, R.color.live_video_comment_highlight_color) : getColorFromResource(textView12, R.color.c9);
                    // read (model.bindablePraised) ? (@drawable/chat_room_praised) : (@drawable/chat_room_un_praise)
                    textView12TextViewAndroidColorAnimImpl1DrawableImageView12AndroidDrawableChatRoomPraisedTextViewAndroidColorAnimImpl = modelBindablePraisedBooleanFalse ? getDrawableFromResource(imageView12, R.drawable.chat_room_praised) : getDrawableFromResource(imageView12, R.drawable.chat_room_un_praise);
                }
            }
            // 0x9 is model replaced or full refresh; the remaining fields have no property bit of
            // their own, so they are read only in that case.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (model != null) {
                        // read model.imageUrl
                        modelImageUrl = model.getImageUrl();
                        // read model.passiveReplyId
                        modelPassiveReplyId = model.getPassiveReplyId();
                        // read model.replyUserUrl
                        modelReplyUserUrl = model.getReplyUserUrl();
                        // read model.replySpan
                        modelReplySpan = model.getReplySpan();
                        // read model.content
                        modelContent = model.getContent();
                        // read model.nickname
                        modelNickname = model.getNickname();
                    }


                    // read ObjectUtils.isEmpty(model.imageUrl)
                    modelIsEmptyModelImageUrl = ObjectUtils.isEmpty(modelImageUrl);
                    // read ObjectUtils.isEmpty(model.passiveReplyId)
                    modelIsEmptyModelPassiveReplyId = ObjectUtils.isEmpty(modelPassiveReplyId);
                if((dirtyFlags & 0x9L) != 0) {
                    if(modelIsEmptyModelImageUrl) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // 0x1000 is set only when passiveReplyId is non-empty, and that is the only case
                // in which sourceTitle is read below. For example, a null passiveReplyId sets
                // 0x2000 instead, sourceTitle stays unread and the reply line is hidden.
                if((dirtyFlags & 0x9L) != 0) {
                    if(modelIsEmptyModelPassiveReplyId) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read ObjectUtils.isEmpty(model.imageUrl) ? View.GONE : View.VISIBLE
                    chatPicImgAndroidViewViewGONEAndroidViewViewVISIBLE = modelIsEmptyModelImageUrl ? View.GONE : View.VISIBLE;
            }
        }
        // the source title only matters when passiveReplyId is not empty
        if ((dirtyFlags & 0x1000L) != 0) {

                    // The model is null-checked again because this block runs outside the guarded
                    // block above.
                    if (model != null) {
                        // read model.sourceTitle
                        modelPassiveReplyIdModelGetSourceTitle = model.getSourceTitle();
                    }


                    // read ObjectUtils.isEmpty(model.sourceTitle)
                    modelIsEmptyModelPassiveReplyIdModelGetSourceTitle = ObjectUtils.isEmpty(modelPassiveReplyIdModelGetSourceTitle);
        }

        // The reply line needs both values: a non-empty passiveReplyId with an empty sourceTitle
        // still gives true and hides the line.
        if ((dirtyFlags & 0x9L) != 0) {

                // read (ObjectUtils.isEmpty(model.passiveReplyId)) ? (true) : (ObjectUtils.isEmpty(model.sourceTitle))
                modelIsEmptyModelPassiveReplyIdModelGetSourceTitleModelIsEmptyModelPassiveReplyId = modelIsEmptyModelPassiveReplyId ? true : modelIsEmptyModelPassiveReplyIdModelGetSourceTitle;
            if((dirtyFlags & 0x9L) != 0) {
                if(modelIsEmptyModelPassiveReplyIdModelGetSourceTitleModelIsEmptyModelPassiveReplyId) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read (ObjectUtils.isEmpty(model.passiveReplyId) || ObjectUtils.isEmpty(model.sourceTitle)) ? (View.GONE) : (View.VISIBLE)
                textView14AndroidViewViewGONEAndroidViewViewVISIBLE = modelIsEmptyModelPassiveReplyIdModelGetSourceTitleModelIsEmptyModelPassiveReplyId ? View.GONE : View.VISIBLE;
        }
        // These views are written only on model replacement or full refresh. divider and
        // textView14 share one visibility value, so the separator disappears together with the
        // reply line.
        if ((dirtyFlags & 0x9L) != 0) {

            this.chatPicImg.setVisibility(chatPicImgAndroidViewViewGONEAndroidViewViewVISIBLE);
            com.teltavia.basecomponet.extension.DataBindingAttrKt.setImage(this.chatPicImg, modelImageUrl, (android.graphics.drawable.Drawable) null);
            this.divider.setVisibility(textView14AndroidViewViewGONEAndroidViewViewVISIBLE);
            // imageView11 receives personal_head_default as the drawable argument of setImage,
            // while chatPicImg above receives null.
            com.teltavia.basecomponet.extension.DataBindingAttrKt.setImage(this.imageView11, modelReplyUserUrl, getDrawableFromResource(imageView11, R.drawable.personal_head_default));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, modelContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, modelReplySpan);
            this.textView14.setVisibility(textView14AndroidViewViewGONEAndroidViewViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView7, modelNickname);
        }
        // The praised icon and the text color of textView12 change together under 0xd, so a
        // BR.bindablePraised change updates both without touching the praise text.
        if ((dirtyFlags & 0xdL) != 0) {

            com.teltavia.basecomponet.extension.DataBindingAttrKt.setImage(this.imageView12, textView12TextViewAndroidColorAnimImpl1DrawableImageView12AndroidDrawableChatRoomPraisedTextViewAndroidColorAnimImpl, textView12TextViewAndroidColorAnimImpl1DrawableImageView12AndroidDrawableChatRoomPraisedTextViewAndroidColorAnimImpl);
            this.textView12.setTextColor(textView12AndroidColorAnimImpl2AndroidColorAnimImpl3);
        }
        // Kept apart from the icon: a praise change sets only 0x2, which matches 0xb but not 0xd
        // or 0x9, so only this text is rewritten.
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, modelPraise);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
