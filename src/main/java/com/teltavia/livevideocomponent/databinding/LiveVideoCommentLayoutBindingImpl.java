/*
 * Shows or hides the "show more comments" part of the comment panel from a LiveRoomDataEntity.
 * setModel or a BR._all notification sets bit 0x1, invalidateAll sets 0x2, and executeBindings,
 * under mask 0x3, reads commentDtoList. The divider and showMoreCommentTv become VISIBLE only when
 * that list holds more than five entries. The RecyclerView is only located by id here; this class
 * never fills it.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

public class LiveVideoCommentLayoutBindingImpl extends LiveVideoCommentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // contentRc has an id but no bound value, so it is placed in slot 3 of the four-slot array
        // by id.
        sViewsWithIds.put(R.id.contentRc, 3);
    }

    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout rootLayout;

    public LiveVideoCommentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LiveVideoCommentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 observed local field, the model, followed by the views in the order the base
        // constructor declares them.
        super(bindingComponent, root, 1
                , (android.support.v7.widget.RecyclerView) bindings[3]
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.divider.setTag(null);
        this.rootLayout = (com.noober.background.view.BLConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // showMoreCommentTv gets the string tag "0" instead of having its tag cleared like the
        // other views.
        this.showMoreCommentTv.setTag("0");
        setRootTag(root);
        // Bit 0x2 makes the first pass run even with a null model, which hides the divider and the
        // "show more" text.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.teltavia.livevideo.dataclass.LiveRoomDataEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.teltavia.livevideo.dataclass.LiveRoomDataEntity Model) {
        // Observes the entity as field 0 so that its BR._all notifications reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((com.teltavia.livevideo.dataclass.LiveRoomDataEntity) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification counts. A replaced or longer commentDtoList shows only
     * after the entity signals BR._all or setModel is called again.
     */
    private boolean onChangeModel(com.teltavia.livevideo.dataclass.LiveRoomDataEntity Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock; bits set meanwhile stay for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.teltavia.livevideo.dataclass.ChatRoomBean> modelCommentDtoList = null;
        com.teltavia.livevideo.dataclass.LiveRoomDataEntity model = mModel;
        int modelCommentDtoListSize = 0;
        boolean modelCommentDtoListSizeGreaterThan5 = false;
        int dividerAndroidViewViewGONEAndroidViewViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                    // With a null model the list stays null, the size stays 0 and the result is
                    // false.
                    if (model != null) {
                        // read model.commentDtoList
                        modelCommentDtoList = model.getCommentDtoList();
                    }


                    // read (model.commentDtoList) != (null)
                    modelCommentDtoListSizeGreaterThan5 = (modelCommentDtoList) != (null);
                    // read model.commentDtoList.size(), 0 when the list is null
                    modelCommentDtoListSize = modelCommentDtoList != null ? modelCommentDtoList.size() : 0;
                    // read ((model.commentDtoList) != (null)) ? ((( model.commentDtoList.size()) > (5))) : (false)
                    modelCommentDtoListSizeGreaterThan5 = modelCommentDtoListSizeGreaterThan5 ? ((modelCommentDtoListSize > 5)) : false;
                // The flag first holds the null test and is then overwritten with size > 5. For
                // example, 6 comments give true and VISIBLE; 5 comments or a null list give false
                // and GONE.
                if((dirtyFlags & 0x3L) != 0) {
                    if(modelCommentDtoListSizeGreaterThan5) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                    // read (((model.commentDtoList) != (null)) ? ((( model.commentDtoList.size()) > (5))) : (false)) ? (View.VISIBLE) : (View.GONE)
                    dividerAndroidViewViewGONEAndroidViewViewVISIBLE = modelCommentDtoListSizeGreaterThan5 ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views take the same value, so they always appear and disappear together.
            this.divider.setVisibility(dividerAndroidViewViewGONEAndroidViewViewVISIBLE);
            this.showMoreCommentTv.setVisibility(dividerAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
