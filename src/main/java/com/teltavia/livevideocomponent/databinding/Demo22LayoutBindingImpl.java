/*
 * Keeps demo_2_2_layout in step with a DemoViewModel: group1 is shown only when the entity held in
 * the model's F has status "1", and likeImg's drawable and textView5's text come from E's
 * praiseda. Changes are recorded as bits in mDirtyFlags by setModel, by invalidateAll, and by
 * onFieldChange when any of three observed objects reports a change: the ObservableField F, the
 * entity it holds, and E. executeBindings takes those bits and clears them under the lock. It then
 * updates only the views whose inputs were marked, re-registering the observed objects as it reads
 * them.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class Demo22LayoutBindingImpl extends Demo22LayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only mainTab is found by id, into slot 4 of the bindings array; slots 0 to 3 hold the
        // root and the views used by binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainTab, 4);
    }

    /**
     * Bits: 0x1 is the entity from F, 0x2 is F itself, 0x4 is E, 0x8 is the model variable, 0x10
     * is E's praiseda and 0x20 is full invalidation. Starting at -1 sets every bit until the
     * constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;

    public Demo22LayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a five-slot array, one slot per view the binding refers
        // to.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Demo22LayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching cases 0, 1 and 2 in onFieldChange; each
        // cast depends on the slot mapBindings gave that view.
        super(bindingComponent, root, 3
            , (android.support.constraint.motion.MotionLayout) bindings[0]
            , (android.support.constraint.helper.Layer) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.support.design.widget.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that marked these views for mapBindings.
        this.constraintLayout5.setTag(null);
        this.group1.setTag(null);
        this.likeImg.setTag(null);
        this.textView5.setTag(null);
        // Links this binding to root so the data-binding library can find it from the view later.
        setRootTag(root);
        // Schedules a first full bind, so the views reflect the default state even before setModel
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in both masks, 0x2b and 0x3c, so the next executeBindings rewrites
                // every bound view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidation bit, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is handled; any other id returns false, so the caller can tell
        // the value was not applied.
        if (BR.model == variableId) {
            setModel((com.teltavia.livevideo.DemoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.teltavia.livevideo.DemoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x8 lies in both masks, so a new model refreshes group1 as well as likeImg and
            // textView5. notifyPropertyChanged then tells listeners on this binding that model
            // changed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is the entity
        // from F, 1 is F and 2 is E. Returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFGet((com.teltavia.livevideo.dataclass.LiveRoomEntity) object, fieldId);
            case 1 :
                return onChangeModelF((android.databinding.ObservableField<com.teltavia.livevideo.dataclass.LiveRoomEntity>) object, fieldId);
            case 2 :
                return onChangeModelE((com.teltavia.livevideo.AA) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelFGet(com.teltavia.livevideo.dataclass.LiveRoomEntity ModelFGet, int fieldId) {
        // Only whole-object changes (BR._all) set 0x1; a change reported for a single property of
        // the entity returns false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelF(android.databinding.ObservableField<com.teltavia.livevideo.dataclass.LiveRoomEntity> ModelF, int fieldId) {
        // ObservableField.set reports BR._all, so putting a new entity into F sets 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelE(com.teltavia.livevideo.AA ModelE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.praiseda) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits and is handled by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.teltavia.livevideo.DemoViewModel Model = mModel;
        java.lang.String ModelEPraiseda = null;
        int ModelFGetVisibilityInt = 0;
        android.graphics.drawable.Drawable ModelEPraisedaDrawable = null;
        boolean ModelEPraisedaEq1 = false;
        com.teltavia.livevideo.dataclass.LiveRoomEntity ModelFGet = null;
        java.lang.String ModelFGetStatus = null;
        boolean ModelFGetStatusEq1 = false;
        android.databinding.ObservableField<com.teltavia.livevideo.dataclass.LiveRoomEntity> ModelF = null;
        com.teltavia.livevideo.AA ModelE = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // Runs when F's chain changed, meaning bit 0x1, 0x2, 0x8 or 0x20 (0x2b). For example,
            // flags of 0x10 give 0x10 & 0x2b = 0, so this block is skipped.
            if ((dirtyFlags & 0x2bL) != 0) {
                    if (Model != null) {
                        // read Model.F
                        ModelF = Model.getF();
                    }
                    // Moves the listener in slot 1 onto the current F, or removes it when F is
                    // null, so a later change of F's value reaches onChangeModelF.
                    updateRegistration(1, ModelF);

                    if (ModelF != null) {
                        // read Model.F.get()
                        ModelFGet = ModelF.get();
                    }
                    // Observes the entity itself in slot 0, so its own change notifications reach
                    // onChangeModelFGet.
                    updateRegistration(0, ModelFGet);

                    if (ModelFGet != null) {
                        // read Model.F.get().status
                        ModelFGetStatus = ModelFGet.getStatus();
                    }

                    // read Model.F.get().status == "1"
                    ModelFGetStatusEq1 = "1".equals(ModelFGetStatus);
                    if((dirtyFlags & 0x2bL) != 0) {
                        if(ModelFGetStatusEq1) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // A null model, F, entity or status each makes the comparison false and so
                    // gives GONE; only the exact string "1" gives VISIBLE.
                    ModelFGetVisibilityInt = ModelFGetStatusEq1 ? View.VISIBLE : View.GONE;
            }
            // Runs for E's chain, meaning bit 0x4, 0x8, 0x10 or 0x20 (0x3c).
            if ((dirtyFlags & 0x3cL) != 0) {
                        if (Model != null) {
                            // read Model.E
                            ModelE = Model.getE();
                        }
                        // Registers slot 2 on the current E, so whole-object or praiseda changes
                        // arrive through onChangeModelE.
                        updateRegistration(2, ModelE);

                        if (ModelE != null) {
                            // read Model.E.praiseda
                            ModelEPraiseda = ModelE.getPraiseda();
                        }

                        // read Model.E.praiseda == "1"
                        ModelEPraisedaEq1 = "1".equals(ModelEPraiseda);
                    if((dirtyFlags & 0x3cL) != 0) {
                        if(ModelEPraisedaEq1) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }

                    // read Model.E.praiseda == "1" ? @drawable/live_video_praised : @drawable/ic_baseline_favorite_border_24
                    ModelEPraisedaDrawable = getDrawableFromResource(likeImg,
                        ModelEPraisedaEq1 ? R.drawable.live_video_praised : R.drawable.ic_baseline_favorite_border_24);
            }
        }
        // Views are written only after all reads, each behind the same mask that decided whether
        // its value was computed, so a view whose inputs were not marked keeps its previous
        // content.
        if ((dirtyFlags & 0x2bL) != 0) {
            this.group1.setVisibility(ModelFGetVisibilityInt);
        }
        // When praiseda is anything but exactly "1", null included, the border drawable is used;
        // textView5 receives praiseda unchanged, even when it is null.
        if ((dirtyFlags & 0x3cL) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.likeImg, ModelEPraisedaDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, ModelEPraiseda);
        }
    }
}
