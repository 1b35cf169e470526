/*
 * Binds one GiftEntity to a gift item row: an image, a name text, a text built from pointSum, and
 * a root background that follows model.isSelected. setModel and observed changes OR a bit into
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and updates
 * only the views they cover. Bit 0x1 marks the model, 0x2 its isSelected object and 0x4 a full
 * invalidation, so mask 0x5 gates the texts and image while mask 0x7 gates the background. Two
 * objects are observed, the model as local field 0 and its isSelected as local field 1, and
 * onFieldChange routes their notifications by that index.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLConstraintLayout;
import com.teltavia.basecomponet.extension.DataBindingAttrKt;
import com.teltavia.livevideo.dataclass.GiftEntity;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class RcSendGiftItemLayoutBindingImpl extends RcSendGiftItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starting at -1 sets every bit; the constructor's invalidateAll then narrows it to 0x4, so
     * the first executeBindings fills every view.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final BLConstraintLayout boundView;

    public RcSendGiftItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four binding slots: index 0 is the root layout, 1 the image, and 2 and 3 the two text
        // views; no included layouts and no id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RcSendGiftItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 must match the two local field ids used with updateRegistration, model at 0
        // and isSelected at 1.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.giftImg.setTag(null);
        this.giftName.setTag(null);
        this.boundView = (BLConstraintLayout) bindings[0];
        this.boundView.setTag(null);
        this.needJiFenTv.setTag(null);
        setRootTag(root);
        // Forces one full bind of the freshly mapped views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor guards executeBindings' read-and-clear, so this write cannot interleave
        // with it.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the startup value of -1, means executeBindings still
            // has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false and changes nothing.
        if (BR.model == variableId) {
            setModel((GiftEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable GiftEntity Model) {
        // Registering the new model as local field 0 sends its notifications to onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        // requestRebind schedules executeBindings instead of running it now, so bits set by
        // several calls are handled in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the local field ids given to updateRegistration: 0 for the model, 1
        // for model.isSelected.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((GiftEntity) object, fieldId);
            case 1 :
                return onChangeModelIsSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(GiftEntity Model, int fieldId) {
        // Only a notification with BR._all marks the model dirty; any other field id returns false
        // and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsSelected(ObservableBoolean ModelIsSelected, int fieldId) {
        // Same rule for the isSelected observable, but it sets bit 0x2, which mask 0x5 excludes,
        // so only the background is redone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock means a setter running during the rest of this
            // method sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGiftImg = null;
        java.lang.String jifenText = null;
        java.lang.String modelGiftName = null;
        GiftEntity model = mModel;
        boolean modelIsSelectedGet = false;
        boolean modelPointSumJavaLangIntegerZero = false;
        Drawable selectedBackground = null;
        ObservableBoolean modelIsSelected = null;
        java.lang.Integer modelPointSum = null;

        // Example: after setModel the bits are 0x1, so both 0x1 & 0x7 and 0x1 & 0x5 are nonzero
        // and every value is read; after an isSelected change alone the bits are 0x2, 0x2 & 0x5 is
        // zero, and only isSelected and the background are handled.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.giftImg
                    modelGiftImg = model.getGiftImg();
                    // read model.giftName
                    modelGiftName = model.getGiftName();
                    // read model.pointSum
                    modelPointSum = model.getPointSum();
                }


                // read ViewDataBinding.safeUnbox(model.pointSum)
                modelPointSumJavaLangIntegerZero = (ViewDataBinding.safeUnbox(modelPointSum))==(0);
                // safeUnbox turns a null pointSum, including one left null by a null model, into
                // 0, so both choose the zero branch; bits 0x40 and 0x20 only record the branch in
                // the local copy.
                if(modelPointSumJavaLangIntegerZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                if (model != null) {
                    // read model.isSelected
                    modelIsSelected = model.isSelected();
                }
                // Re-registering on each pass moves the local field 1 observation onto the current
                // model's isSelected object, so toggling it reaches onChangeModelIsSelected.
                updateRegistration(1, modelIsSelected);


                if (modelIsSelected != null) {
                    // read model.isSelected.get()
                    modelIsSelectedGet = modelIsSelected.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 and 0x8 record the chosen branch in the local copy only.
                if(modelIsSelectedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // When not selected, or with no model or no isSelected object, selectedBackground
                // stays null and the root background is set to null.
                if (modelIsSelectedGet) {
                    // read boundView.getDrawable(R.drawable.gift_seleted_drawable)
                    selectedBackground = getDrawableFromResource(boundView, R.drawable.gift_seleted_drawable);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if(modelPointSumJavaLangIntegerZero) {
                // pointSum 0 or null gives this fixed label; pointSum 50 takes the else branch and
                // gives "积分 50" by string concatenation.
                jifenText = "免费";
            }
            else {
                jifenText = "积分 " + modelPointSum;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The gift_rocket drawable is passed to setImage as its third argument along with the
            // giftImg string.
            DataBindingAttrKt.setImage(this.giftImg, modelGiftImg, getDrawableFromResource(this.giftImg, R.drawable.gift_rocket));
            TextViewBindingAdapter.setText(this.giftName, modelGiftName);
            TextViewBindingAdapter.setText(this.needJiFenTv, jifenText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of the three bits, so a new model also refreshes the background from its
            // own isSelected value.
            ViewBindingAdapter.setBackground(this.boundView, selectedBackground);
        }
    }
}
