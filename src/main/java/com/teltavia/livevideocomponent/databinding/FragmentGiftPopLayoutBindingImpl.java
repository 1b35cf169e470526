/*
 * Concrete binding for the gift popup: it locates the layout's views, watches six observable
 * fields of the view model, and copies their values into the text, visibility, focus and
 * background of the views; typed text in the gift count field is written back to the model. A
 * change only sets a bit in mDirtyFlags under a lock and requests a rebind. executeBindings later
 * snapshots and clears the bits and refreshes only the views whose bits are set. Bit 6 marks a new
 * model and bit 7 a full refresh, and every mask that reads the model includes both.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;

import com.teltavia.livevideo.viewmodel.GiftSendPopControllerViewModel;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class FragmentGiftPopLayoutBindingImpl extends FragmentGiftPopLayoutBinding  {

    /**
     * No layouts are pulled in through include tags, so no included bindings need to be built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 15 of the bindings array; slots 0 to 4 hold the root and the
        // four views that carry binding tags, which is why the constructor reads those indexes
        // directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.giftCountPopLayout, 5);
        sViewsWithIds.put(R.id.contentView, 6);
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.recordTv, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.giftVp, 10);
        sViewsWithIds.put(R.id.indicatorLl, 11);
        sViewsWithIds.put(R.id.divider2, 12);
        sViewsWithIds.put(R.id.textView8, 13);
        sViewsWithIds.put(R.id.blankView, 14);
        sViewsWithIds.put(R.id.spaceBottom, 15);
    }
    // listeners
    private InverseBindingListener giftCountTvandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.giftCount.get()
            //         is model.getGiftCount().set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(giftCountTv);
            // localize variables for thread safety
            // model.giftCount
            ObservableField<String> modelGiftCount = null;
            // model
            GiftSendPopControllerViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getGiftCount() != null
            boolean modelGiftCountJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelGiftCount = model.getGiftCount();

                modelGiftCountJavaLangObjectNull = (modelGiftCount) != (null);
                if (modelGiftCountJavaLangObjectNull) {




                    modelGiftCount.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentGiftPopLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root into 16 slots, filling each one from the view tags or from
        // the id table above, and hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentGiftPopLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observable slots, matching registration slots 0 to 5 in
        // executeBindings; each cast relies on the slot order that mapBindings produces.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[5]
            , (com.noober.background.view.BLEditText) bindings[3]
            , (com.teltavia.basecomponet.customview.XHLViewPager) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (Space) bindings[15]
            , (android.widget.TextView) bindings[13]
            );
        // The binding tags on these views have already been read, so they are cleared, and the
        // root is tagged with this binding so that a lookup on the same view finds it.
        this.constraintLayout2.setTag(null);
        this.giftCountTv.setTag(null);
        this.integralCountTv.setTag(null);
        this.rightTrangleImg.setTag(null);
        this.sendGiftTv.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit; this narrows them to bit 7 and
        // schedules the first pass, which is also the pass that attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 7 alone is enough, because each mask in executeBindings
        // includes it.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit is a change that executeBindings has not applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Model is the only variable in this layout; any other id returns false and changes
        // nothing.
        if (BR.model == variableId) {
            setModel((com.teltavia.livevideo.viewmodel.GiftSendPopControllerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.teltavia.livevideo.viewmodel.GiftSendPopControllerViewModel Model) {
        // The field is written before the bit is set, so the pass this triggers reads the new
        // model. Because bit 6 is in every value mask, that pass rereads all six observables from
        // the new model and moves the registrations to them.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners that observe the binding itself that its model property changed.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one passed to updateRegistration, and each case sets the matching
        // bit; a true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelGiftCount((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelIsShowGiftCountEditView((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelIsShowGiftCountPopLayout((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelGiftCountEnable((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelIsShowGiftCountEditView1((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelIntergralCount((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGiftCount(ObservableField<java.lang.String> ModelGiftCount, int fieldId) {
        // Only a whole-object change (BR._all, which set on ObservableField and ObservableBoolean
        // sends) marks the field; any other property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsShowGiftCountEditView(ObservableBoolean ModelIsShowGiftCountEditView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsShowGiftCountPopLayout(ObservableBoolean ModelIsShowGiftCountPopLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelGiftCountEnable(ObservableBoolean ModelGiftCountEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsShowGiftCountEditView1(ObservableBoolean ModelIsShowGiftCountEditView, int fieldId) {
        // Same observable as slot 1, tracked under its own bit: this bit refreshes the send button
        // background through mask 0xd0, while slot 1 drives visibility through mask 0xc2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIntergralCount(ObservableField<java.lang.String> ModelIntergralCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets a later pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGiftCountGet = null;
        int modelIsShowGiftCountEditViewViewVISIBLEViewGONE = 0;
        com.teltavia.livevideo.viewmodel.GiftSendPopControllerViewModel model = mModel;
        ObservableBoolean modelIsShowGiftCountEditView = null;
        boolean modelIsShowGiftCountEditViewGet = false;
        ObservableBoolean modelIsShowGiftCountEditView1 = null;
        boolean modelIsShowGiftCountEditView1Get = false;
        int modelIsShowGiftCountPopLayoutViewVISIBLEViewGONE = 0;
        ObservableBoolean modelGiftCountEnable = null;
        boolean modelGiftCountEnableGet = false;
        ObservableField<java.lang.String> modelGiftCount = null;
        java.lang.String modelIntergralCountGet = null;
        ObservableBoolean modelIsShowGiftCountPopLayout = null;
        boolean modelIsShowGiftCountPopLayoutGet = false;
        java.lang.String javaLangStringModelIntergralCountGet = null;
        android.graphics.drawable.Drawable modelIsShowGiftCountEditView1SendGiftBgShape = null;
        ObservableField<java.lang.String> modelIntergralCount = null;

        // Each block below rereads one observable, re-registers its slot so later changes are
        // heard, and turns the value into what its view needs. For example, after setModel alone
        // the snapshot is 0x40, which hits every mask here, while a later giftCount.set gives 0x1
        // and refreshes only the count text.
        if ((dirtyFlags & 0xffL) != 0) {


                // Mask 0xc1 is bit 0, 6 or 7. With a null model, modelGiftCount stays null,
                // registering null drops any earlier listener in slot 0, and the text is set to
                // null.
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (model != null) {
                            // read model.giftCount
                            modelGiftCount = model.getGiftCount();
                        }
                        updateRegistration(0, modelGiftCount);

                        if (modelGiftCount != null) {
                            // read model.giftCount.get()
                            modelGiftCountGet = modelGiftCount.get();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (model != null) {
                            // read model.isShowGiftCountEditView
                            modelIsShowGiftCountEditView = model.isShowGiftCountEditView();
                        }
                        updateRegistration(1, modelIsShowGiftCountEditView);

                        if (modelIsShowGiftCountEditView != null) {
                            // read model.isShowGiftCountEditView.get()
                            modelIsShowGiftCountEditViewGet = modelIsShowGiftCountEditView.get();
                        }
                    // Bits 0x800 and 0x400 mark the chosen branch in the local copy only; a false
                    // or missing flag yields GONE, which also removes the view from layout.
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(modelIsShowGiftCountEditViewGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read model.isShowGiftCountEditView.get() ? View.VISIBLE : View.GONE
                        modelIsShowGiftCountEditViewViewVISIBLEViewGONE = ((modelIsShowGiftCountEditViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (model != null) {
                            // read model.isShowGiftCountPopLayout
                            modelIsShowGiftCountPopLayout = model.isShowGiftCountPopLayout();
                        }
                        updateRegistration(2, modelIsShowGiftCountPopLayout);

                        if (modelIsShowGiftCountPopLayout != null) {
                            // read model.isShowGiftCountPopLayout.get()
                            modelIsShowGiftCountPopLayoutGet = modelIsShowGiftCountPopLayout.get();
                        }
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(modelIsShowGiftCountPopLayoutGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read model.isShowGiftCountPopLayout.get() ? View.VISIBLE : View.GONE
                        modelIsShowGiftCountPopLayoutViewVISIBLEViewGONE = ((modelIsShowGiftCountPopLayoutGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // One flag drives both focusable and focusable in touch mode, so when it is false
                // or missing the count field cannot take focus.
                if ((dirtyFlags & 0xc8L) != 0) {

                        if (model != null) {
                            // read model.getGiftCountEnable
                            modelGiftCountEnable = model.getGiftCountEnable();
                        }
                        updateRegistration(3, modelGiftCountEnable);

                        if (modelGiftCountEnable != null) {
                            // read model.getGiftCountEnable.get()
                            modelGiftCountEnableGet = modelGiftCountEnable.get();
                        }
                }
                // Reads isShowGiftCountEditView a second time under slot 4; its value picks the
                // send button background further down.
                if ((dirtyFlags & 0xd0L) != 0) {

                        if (model != null) {
                            // read model.isShowGiftCountEditView
                            modelIsShowGiftCountEditView1 = model.isShowGiftCountEditView();
                        }
                        updateRegistration(4, modelIsShowGiftCountEditView1);

                        if (modelIsShowGiftCountEditView1 != null) {
                            // read model.isShowGiftCountEditView.get()
                            modelIsShowGiftCountEditView1Get = modelIsShowGiftCountEditView1.get();
                        }
                    if((dirtyFlags & 0xd0L) != 0) {
                        if(modelIsShowGiftCountEditView1Get) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xe0L) != 0) {

                        if (model != null) {
                            // read model.intergralCount
                            modelIntergralCount = model.getIntergralCount();
                        }
                        updateRegistration(5, modelIntergralCount);

                        if (modelIntergralCount != null) {
                            // read model.intergralCount.get()
                            modelIntergralCountGet = modelIntergralCount.get();
                        }




                        // Prefixes the points value with a fixed label before it goes into
                        // integralCountTv.
                        javaLangStringModelIntergralCountGet = ("可用积分 ") + (modelIntergralCountGet);
                }
                // Loaded through the send view's resources: the selected shape when the flag is
                // true, and the plain shape when it is false or missing.
                if ((dirtyFlags & 0xd0L) != 0) {

                        // read model.isShowGiftCountEditView.get() ? @drawable/send_gift_bg_shape_selected : @drawable/send_gift_bg_shape
                        modelIsShowGiftCountEditView1SendGiftBgShape = getDrawableFromResource(sendGiftTv, (modelIsShowGiftCountEditView1Get) ? (R.drawable.send_gift_bg_shape_selected) : (R.drawable.send_gift_bg_shape));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {

            // View writes follow all reads and use the same masks, so a view is touched only when
            // one of its inputs changed.
            this.giftCountPopLayout.setVisibility(modelIsShowGiftCountPopLayoutViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.giftCountTv.setFocusable(modelGiftCountEnableGet);
            this.giftCountTv.setFocusableInTouchMode(modelGiftCountEnableGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.giftCountTv, modelGiftCountGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The count field and its arrow image share one visibility value, so they show and
            // hide together.
            this.giftCountTv.setVisibility(modelIsShowGiftCountEditViewViewVISIBLEViewGONE);
            this.rightTrangleImg.setVisibility(modelIsShowGiftCountEditViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only on a bit 7 pass, such as the first one from the constructor, so a new
            // model does not attach the watcher again; the three plain callbacks are null, and
            // only the inverse listener is notified.
            TextViewBindingAdapter.setTextWatcher(this.giftCountTv, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, giftCountTvandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.integralCountTv, javaLangStringModelIntergralCountGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            ViewBindingAdapter.setBackground(this.sendGiftTv, modelIsShowGiftCountEditView1SendGiftBgShape);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.giftCount
        flag 1 (0x2L): model.isShowGiftCountEditView
        flag 2 (0x4L): model.isShowGiftCountPopLayout
        flag 3 (0x8L): model.getGiftCountEnable
        flag 4 (0x10L): model.isShowGiftCountEditView
        flag 5 (0x20L): model.intergralCount
        flag 6 (0x40L): model
        flag 7 (0x80L): null
    flag mapping end*/
}
