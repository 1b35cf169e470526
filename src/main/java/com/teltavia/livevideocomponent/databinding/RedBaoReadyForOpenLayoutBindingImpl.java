/*
 * Writes the model's avatar, nickname and message into the three tagged views of the unopened
 * packet. setModel and invalidateAll each set a dirty bit and request a rebind. executeBindings
 * later takes and clears the bits and rewrites all three views whenever any bit is set.
 * mapBindings fills six slots: slot 0 is the root frame and slots 1 to 3 are the views with
 * expressions.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;
import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

/**
 * Shows the sender's avatar (headImg), nickname (richerTv) and red packet message (tipsTv).
 * Bit 0x1 marks a new model, 0x2 a full invalidate.
 */
public class RedBaoReadyForOpenLayoutBindingImpl extends RedBaoReadyForOpenLayoutBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots for views that carry an id but no expression: unOpenBgImg goes to
        // 4 and tipsTv2 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unOpenBgImg, 4);
        sViewsWithIds.put(R.id.tipsTv2, 5);
    }
    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RedBaoReadyForOpenLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private RedBaoReadyForOpenLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the inflation tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.headImg.setTag(null);
        this.richerTv.setTag(null);
        this.tipsTv.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind fills all views even before a model is set.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((RedBaoListBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(RedBaoListBean model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setModel that arrives mid-pass
            // sets a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        RedBaoListBean model = mModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, the avatar address and both texts are null, and the default head
            // drawable is passed as the fallback.
            DataBindingAttrKt.setImage(this.headImg, model == null ? null : model.getAvatarUrl(),
                    getDrawableFromResource(this.headImg, R.drawable.personal_head_default));
            TextViewBindingAdapter.setText(this.richerTv, model == null ? null : model.getNickname());
            TextViewBindingAdapter.setText(this.tipsTv, model == null ? null : model.getMessage());
        }
    }
}
