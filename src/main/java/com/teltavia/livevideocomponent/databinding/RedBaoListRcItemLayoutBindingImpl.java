/*
 * Fills a red_bao_list row from a RedBaoListBean: avatar, nickname, type name, message and release
 * time. setModel stores the bean and sets dirty bit 0x1, invalidateAll sets 0x2, and
 * executeBindings reads and clears these bits. When either bit is set, it copies five getters into
 * the views. The bean is not registered for observation, the local field count is 0 and
 * onFieldChange returns false, so the views change only after setModel or invalidateAll.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;
import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class RedBaoListRcItemLayoutBindingImpl extends RedBaoListRcItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // hostNameTv and redBaoImg carry ids but no bound expression, so mapBindings puts them in
        // slots 6 and 7.
        sViewsWithIds.put(R.id.hostNameTv, 6);
        sViewsWithIds.put(R.id.redBaoImg, 7);
    }
    private long mDirtyFlags = -1L;

    public RedBaoListRcItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root, 1 headImg, 2 nameTv, 3 createTimeTv, 4 redBaoTypeTv, 5 textView4, and 6
        // and 7 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RedBaoListRcItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 0 matches setModel, which does not call updateRegistration.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (CircleImageView) bindings[1]
            , (BLTextView) bindings[6]
            , (TextView) bindings[2]
            , (ImageView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.constraintLayout.setTag(null);
        this.createTimeTv.setTag(null);
        this.headImg.setTag(null);
        this.nameTv.setTag(null);
        this.redBaoTypeTv.setTag(null);
        this.textView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; together with the model bit 0x1 it forms mask 0x3.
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
        // Any id other than BR.model returns false.
        if (BR.model == variableId) {
            setModel((RedBaoListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable RedBaoListBean Model) {
        // There is no updateRegistration here, so edits to the bean after this call show only on
        // the next setModel or invalidateAll.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because nothing is observed, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps bits set by a concurrent setModel for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelReleaseTime = null;
        java.lang.String modelNickname = null;
        java.lang.String modelMessage = null;
        java.lang.String modelTypeName = null;
        java.lang.String modelAvatarUrl = null;
        RedBaoListBean model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all five strings null, so the four texts are set to null and
                // setImage gets a null avatar string.
                if (model != null) {
                    // read model.releaseTime
                    modelReleaseTime = model.getReleaseTime();
                    // read model.message
                    modelMessage = model.getMessage();
                    // read model.avatarUrl
                    modelAvatarUrl = model.getAvatarUrl();
                    // read model.typeName
                    modelTypeName = model.getTypeName();
                    // read model.nickname
                    modelNickname = model.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.createTimeTv, modelReleaseTime);
            // The personal_head_default drawable goes to setImage as its third argument alongside
            // avatarUrl.
            DataBindingAttrKt.setImage(this.headImg, modelAvatarUrl, getDrawableFromResource(this.headImg, R.drawable.personal_head_default));
            TextViewBindingAdapter.setText(this.nameTv, modelNickname);
            TextViewBindingAdapter.setText(this.redBaoTypeTv, modelTypeName);
            TextViewBindingAdapter.setText(this.textView4, modelMessage);
        }
    }
}
