/*
 * Fills one comment row from a ChatRoomBean: commentSpan goes into commentTv and replyUserUrl into
 * the avatar through setImage. setModel or a BR._all notification sets bit 0x1, invalidateAll sets
 * 0x2, and either bit under mask 0x3 makes executeBindings read both fields again. A null model
 * writes null text and passes a null url.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class LiveVideoCommentRcItemLayoutBindingImpl extends LiveVideoCommentRcItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // justForImgPosition has only an id, so it is placed in slot 3 and its tag is never
        // cleared.
        sViewsWithIds.put(R.id.justForImgPosition, 3);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public LiveVideoCommentRcItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the avatar, 2 commentTv and 3 justForImgPosition.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the base constructor's order (commentTv, justForImgPosition,
     * replyerHeadImg), not slot order.
     */
    private LiveVideoCommentRcItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.teltavia.basecomponet.customview.CircleImageView) bindings[1]
        );
        this.commentTv.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyerHeadImg.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass write the views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        // Observing the bean as field 0 routes its notifications through onFieldChange to
        // onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((com.teltavia.livevideo.dataclass.ChatRoomBean) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all is handled, so a change to a single property shows only after a whole-object
     * notification or a new setModel call.
     */
    private boolean onChangeModel(com.teltavia.livevideo.dataclass.ChatRoomBean Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes made during the pass are kept for the next
        // one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelReplyUserUrl = null;
        com.teltavia.livevideo.dataclass.ChatRoomBean model = mModel;
        android.text.SpannableString modelCommentSpan = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // A null model leaves both values null.
                    if (model != null) {
                        // read model.replyUserUrl
                        modelReplyUserUrl = model.getReplyUserUrl();
                        // read model.commentSpan
                        modelCommentSpan = model.getCommentSpan();
                    }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentTv, modelCommentSpan);
            // The avatar gets a null drawable argument, unlike the chat-room row's reply avatar.
            com.teltavia.basecomponet.extension.DataBindingAttrKt.setImage(this.replyerHeadImg, modelReplyUserUrl, (android.graphics.drawable.Drawable) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
