/*
 * Fills rc_sender_item_layout from a GiftEntity: the gift name, the sender nickname and the gift
 * image. setData stores the entity, observes it as local field 0 and sets dirty bit 0x1, while
 * invalidateAll sets 0x2. executeBindings reads and clears the bits under the lock and, when
 * either is set, copies three getters into the views. onFieldChange routes notifications for field
 * 0 to onChangeData, which marks the data dirty only for BR._all.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.motion.MotionLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLView;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;
import com.teltavia.livevideo.dataclass.GiftEntity;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class RcSenderItemLayoutBindingImpl extends RcSenderItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views have ids but no bound expression; mapBindings places them at slots 4 to
        // 7, after the root at 0 and the bound views at 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout4, 4);
        sViewsWithIds.put(R.id.giftSenderBgView, 5);
        sViewsWithIds.put(R.id.sendTipsTv, 6);
        sViewsWithIds.put(R.id.multiplyView, 7);
    }
    private long mDirtyFlags = -1L;

    public RcSenderItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the root MotionLayout, 1 the sender name, 2 the gift name, 3 the gift
        // image, and 4 to 7 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RcSenderItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed data object at index 0.
        super(bindingComponent, root, 1
            , (MotionLayout) bindings[0]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[2]
            , (BLView) bindings[5]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // Only the views in slots 0 to 3 have their tags cleared; the id-only views were found
        // through sViewsWithIds.
        this.constraintLayout3.setTag(null);
        this.giftNameTv.setTag(null);
        this.giftSenderNameTv.setTag(null);
        this.giftTypeImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; with the data bit 0x1 it forms mask 0x3 in
                // executeBindings.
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
        // Any id other than BR.data returns false and leaves mData unchanged.
        if (BR.data == variableId) {
            setData((GiftEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable GiftEntity Data) {
        // Registering the entity as local field 0 makes its notifications arrive through
        // onFieldChange case 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Schedules executeBindings; the 0x1 bit set above is what makes it rebind the three
        // views.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((GiftEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(GiftEntity Data, int fieldId) {
        // A notification with any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps bits set by a concurrent setData for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGiftImg = null;
        java.lang.String dataNickname = null;
        java.lang.String dataGiftName = null;
        GiftEntity data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null data leaves all three strings null, so both texts are set to null and
                // setImage receives a null image string.
                if (data != null) {
                    // read data.giftImg
                    dataGiftImg = data.getGiftImg();
                    // read data.giftName
                    dataGiftName = data.getGiftName();
                    // read data.nickname
                    dataNickname = data.getNickname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.giftNameTv, dataGiftName);
            TextViewBindingAdapter.setText(this.giftSenderNameTv, dataNickname);
            // Here setImage gets null as its third argument, where the gift row binding passes a
            // drawable.
            DataBindingAttrKt.setImage(this.giftTypeImg, dataGiftImg, null);
        }
    }
}
