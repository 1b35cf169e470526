/*
 * Binds a RedBaoListBean to the redbao_vailed_layout views and maps the inflated views into the
 * base class fields. setModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits and clears them under the object lock. It
 * then reads the model once and writes the description, amount, code text, status text, unit text
 * and jifenGroup visibility. The model's type picks the unit label and the group visibility: type
 * 1 gives the first label and VISIBLE, and any other value gives the second label and INVISIBLE.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class RedbaoVailedLayoutBindingImpl extends RedbaoVailedLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here have an id but no binding expression; mapBindings places them at
        // indexes 7 to 9, after the expression-bound views at 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.opendBgImg, 7);
        sViewsWithIds.put(R.id.textView6, 8);
        sViewsWithIds.put(R.id.copyImg, 9);
    }
    // views
    private final ConstraintLayout mboundView0;

    public RedbaoVailedLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array, so it covers indexes 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RedbaoVailedLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the base constructor's parameter order, e.g. bindings[9]
        // becomes copyImg and bindings[1] becomes moneyTv. Zero local fields means no observable
        // is watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (TextView) bindings[5]
            , (Group) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (BLTextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate each expression-bound view.
        this.descriptionTv.setTag(null);
        this.jifenGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyTv.setTag(null);
        this.redemptionCodeTv.setTag(null);
        this.textView9.setTag(null);
        this.unitTv.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR sets only flag 0x2, which the 0x3 mask in
                // executeBindings treats as a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero after setModel or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false. A value that is not a
        // RedBaoListBean makes the cast throw, while null passes through.
        if (BR.model == variableId) {
            setModel((RedBaoListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(RedBaoListBean Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a bind pass survives into the next pass.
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
        // Taking the flags and resetting them first means any setModel call during this pass sets
        // fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelTypeUnboxed = 0;
        java.lang.Integer modelType = null;
        java.lang.String modelAwardStatusStr = null;
        int jifenGroupVisibility = 0;
        java.lang.String modelCode = null;
        java.lang.String modelQuota = null;
        Spannable modelDescriptionSpan = null;
        RedBaoListBean model = mModel;
        java.lang.String redemptionCodeText = null;
        java.lang.String unitText = null;
        boolean modelTypeEqual1 = false;

        // True after setModel (0x1) or invalidateAll (0x2); e.g. flags 0x1 give 0x1 & 0x3 = 1, so
        // the model is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value stays null, safeUnbox turns the null type into 0,
                // and the branch for other types is chosen; the code text then becomes the literal
                // prefix followed by "null", because of string concatenation.
                if (model != null) {
                    // read model.type
                    modelType = model.getType();
                    // read model.awardStatusStr
                    modelAwardStatusStr = model.getAwardStatusStr();
                    // read model.code
                    modelCode = model.getCode();
                    // read model.quota
                    modelQuota = model.getQuota();
                    // read model.descriptionSpan
                    modelDescriptionSpan = model.getDescriptionSpan();
                }


                // read ViewDataBinding.safeUnbox(model.type)
                modelTypeUnboxed = ViewDataBinding.safeUnbox(modelType);
                // read ("兑换码：") + (model.code)
                redemptionCodeText = ("兑换码：") + (modelCode);
                // read ViewDataBinding.safeUnbox(model.type) == 1
                modelTypeEqual1 = (modelTypeUnboxed) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(modelTypeEqual1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read ViewDataBinding.safeUnbox(model.type) == 1 ? "元" : "积分"
                unitText = ((modelTypeEqual1) ? ("元") : ("积分"));
                // read ViewDataBinding.safeUnbox(model.type) == 1 ? 0 : 4
                jifenGroupVisibility = ((modelTypeEqual1) ? (0) : (4));
        }
        // All six writes happen together. For example, type 1 gives the first unit label and
        // visibility 0 (VISIBLE), and type 2 gives the second label and 4 (INVISIBLE). INVISIBLE
        // keeps the space of the group's views in the layout.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionTv, modelDescriptionSpan);
            // A ConstraintLayout Group passes this visibility on to every view it references.
            this.jifenGroup.setVisibility(jifenGroupVisibility);
            TextViewBindingAdapter.setText(this.moneyTv, modelQuota);
            TextViewBindingAdapter.setText(this.redemptionCodeTv, redemptionCodeText);
            TextViewBindingAdapter.setText(this.textView9, modelAwardStatusStr);
            TextViewBindingAdapter.setText(this.unitTv, unitText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flags 2-5 (0x4L, 0x8L, 0x10L, 0x20L): branches of model.type == 1
    flag mapping end*/
}
