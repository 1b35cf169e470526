/*
 * Copies a FloatListEntity's linkIcon into imageView13 and its linkContent into textView15 for
 * float_list_rc_item_layout. Nothing is registered for observation, so the views update only after
 * setModel or invalidateAll marks mDirtyFlags and executeBindings runs. Later changes to the same
 * entity are not picked up unless setModel is called again.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class FloatListRcItemLayoutBindingImpl extends FloatListRcItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only guideline4 is found by id, in slot 3; slot 0 is the root ConstraintLayout and slots
        // 1 and 2 are the bound views.
        sViewsWithIds.put(R.id.guideline4, 3);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 is the model and 0x2 is full invalidation; the value stays -1 until the
     * constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FloatListRcItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FloatListRcItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView13.setTag(null);
        // The root has no public field, so it is held here to clear its tag.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView15.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.teltavia.livevideo.dataclass.FloatListEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.teltavia.livevideo.dataclass.FloatListEntity Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 passes the 0x3 mask, so setting any model, including the same one or null,
            // rewrites both views on the next bind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.teltavia.livevideo.dataclass.FloatListEntity Model = mModel;
        java.lang.String ModelLinkIcon = null;
        java.lang.String ModelLinkContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both values stay null and are still passed on, so both views
                // receive null.
                if (Model != null) {
                    // read Model.linkIcon
                    ModelLinkIcon = Model.getLinkIcon();
                    // read Model.linkContent
                    ModelLinkContent = Model.getLinkContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setImage receives the icon string and a null third argument; how it handles them is
            // up to DataBindingAttrKt.setImage.
            com.teltavia.basecomponet.extension.DataBindingAttrKt.setImage(this.imageView13, ModelLinkIcon, null);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, ModelLinkContent);
        }
    }
}
