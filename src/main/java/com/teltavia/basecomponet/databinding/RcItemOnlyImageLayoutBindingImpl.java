/*
 * Binding implementation that records dirty bits under the object's lock and, on the rebind the
 * base class schedules, loads the model value into the single root ImageView through setImage from
 * DataBindingAttr. setModel and invalidateAll set bits and request a rebind. executeBindings reads
 * and clears the bits in one locked step, then binds only if bit 0x1 or 0x2 was set. onFieldChange
 * returns false, so changes made inside a KeyValueEntity appear only after setModel or
 * invalidateAll.
 */
package com.teltavia.basecomponet.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.teltavia.basecomponet.BR;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.entity.KeyValueEntity;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;

/**
 * Loads the model's value into the picture (the root view), with the layout's default picture
 * until it arrives. Bit 0x1 marks a new model, 0x2 a full invalidate.
 */
public class RcItemOnlyImageLayoutBindingImpl extends RcItemOnlyImageLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ImageView mboundView0;

    /**
     * Starts with all bits set; the constructor then narrows this to 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RcItemOnlyImageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one view. With no includes and no id map, bindings[0] is the root ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RcItemOnlyImageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. 0x2 alone still passes the
                // 0x3 test in executeBindings, so the model is bound anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((KeyValueEntity) variable);
        }
        else {
            // Any other variable id makes the method return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable KeyValueEntity Model) {
        this.mModel = Model;
        synchronized(this) {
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
            // Clearing under the lock means a setModel that runs during binding sets a fresh bit
            // and gets its own rebind.
            mDirtyFlags = 0;
        }
        KeyValueEntity Model = mModel;
        java.lang.String ModelValue = null;

        // 0x3 covers both the new-model bit and the invalidate bit. With a null model the value
        // stays null, and setImage then shows the default picture as its fallback.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Model != null) {
                    // read Model.value
                    ModelValue = Model.getValue();
                }
            DataBindingAttrKt.setImage(this.mboundView0, ModelValue, getDrawableFromResource(this.mboundView0, R.drawable.news_defalut_4x3));
        }
    }
}
