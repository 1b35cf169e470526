/*
 * Owns the four included layouts as child bindings. setModel or invalidateAll marks this binding
 * dirty and requests a rebind. executeBindings then passes the model down when either bit is set
 * and runs the two children's pending bindings in the same pass, so one popup rebind refreshes
 * them too. The no-more and too-late children hold no variables and are neither invalidated nor
 * checked here.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.motion.MotionLayout;
import android.view.View;

import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.BR;
import com.teltavia.livevideocomponent.R;

/**
 * Hands the model on to the two included layouts that show it (the unopened packet and the opened
 * result). Bit 0x1 marks a new model, 0x2 a full invalidate.
 */
public class RedbaoPopLayoutBindingImpl extends RedbaoPopLayoutBinding {

    private static final IncludedLayouts sIncludes;
    static {
        // Five slots: index 0 is the MotionLayout root, and 1 to 4 receive the included layouts in
        // the order of the names, which the constructor casts below.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"red_bao_ready_for_open_layout", "redbao_vailed_layout", "redbao_no_more_layout", "redbao_too_late_layout"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.red_bao_ready_for_open_layout, R.layout.redbao_vailed_layout, R.layout.redbao_no_more_layout, R.layout.redbao_too_late_layout});
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public RedbaoPopLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private RedbaoPopLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RedbaoNoMoreLayoutBinding) bindings[3]
            , (RedBaoReadyForOpenLayoutBinding) bindings[1]
            , (RedbaoTooLateLayoutBinding) bindings[4]
            , (RedbaoVailedLayoutBinding) bindings[2]
            , (MotionLayout) bindings[0]
            );
        this.rootMotion.setTag(null);
        // Registering each child ties it to this binding, so a child's rebind request is handed up
        // to the popup.
        setContainedBinding(this.redBaoReadyForOpen);
        setContainedBinding(this.redBaoVailed);
        setContainedBinding(this.redBaoNoMore);
        setContainedBinding(this.redBaoTooLate);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        redBaoReadyForOpen.invalidateAll();
        redBaoVailed.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in either model-bearing child also counts as pending for the popup.
        return redBaoReadyForOpen.hasPendingBindings() || redBaoVailed.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((RedBaoListBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(RedBaoListBean model) {
        this.mModel = model;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit (0x1 for a new model, 0x2 for a full refresh) resends the model, and each
        // child's setModel then marks its own flag.
        if ((dirtyFlags & 0x3L) != 0) {
            redBaoReadyForOpen.setModel(mModel);
            redBaoVailed.setModel(mModel);
        }
        executeBindingsOn(redBaoReadyForOpen);
        executeBindingsOn(redBaoVailed);
    }
}
