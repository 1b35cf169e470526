/*
 * Binds a NewsEntity to the news item layout by copying its title into textView3. setModel and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes a snapshot of those bits, clears them, and writes the title when bit 0x1
 * or 0x2 was set. imageView14 is only mapped into its field; this class never writes to it.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class RelationNewsRcItemLayoutBindingImpl extends RelationNewsRcItemLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // imageView14 has an id but no expression, so mapBindings puts it at index 2, after the
        // root (0) and textView3 (1).
        sViewsWithIds.put(R.id.imageView14, 2);
    }
    // views
    private final ConstraintLayout mboundView0;

    public RelationNewsRcItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array for indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RelationNewsRcItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView3.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the title is written on the first pass, even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing forces the full refresh checked by the 0x3 mask.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.model is rejected with false; a non-NewsEntity value makes the cast
        // throw.
        if (BR.model == variableId) {
            setModel((NewsEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(NewsEntity Model) {
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock that executeBindings uses to read and clear the flags, so a
            // change made during a bind pass is not lost.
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
        java.lang.String modelTitle = null;
        NewsEntity model = mModel;

        // Right after construction the flags are 0x2, and after setModel alone they are 0x1;
        // either passes the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model passes null as the text.
            TextViewBindingAdapter.setText(this.textView3, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
