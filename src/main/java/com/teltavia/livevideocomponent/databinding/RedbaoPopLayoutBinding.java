/*
 * Base type of the popup binding. It holds the root and the four child bindings that the generated
 * subclass resolves and passes up, plus the bound model, which only the subclass's setModel
 * assigns.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.motion.MotionLayout;
import android.view.View;

import com.teltavia.livevideo.dataclass.RedBaoListBean;

/**
 * Binding for redbao_pop_layout: the unopened packet and the three result layouts it includes,
 * all under one MotionLayout, with a RedBaoListBean as its only variable.
 */
public abstract class RedbaoPopLayoutBinding extends ViewDataBinding {
    public final RedbaoNoMoreLayoutBinding redBaoNoMore;
    public final RedBaoReadyForOpenLayoutBinding redBaoReadyForOpen;
    public final RedbaoTooLateLayoutBinding redBaoTooLate;
    public final RedbaoVailedLayoutBinding redBaoVailed;
    public final MotionLayout rootMotion;

    @Bindable
    protected RedBaoListBean mModel;

    protected RedbaoPopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RedbaoNoMoreLayoutBinding redBaoNoMore, RedBaoReadyForOpenLayoutBinding redBaoReadyForOpen,
            RedbaoTooLateLayoutBinding redBaoTooLate, RedbaoVailedLayoutBinding redBaoVailed, MotionLayout rootMotion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.redBaoNoMore = redBaoNoMore;
        this.redBaoReadyForOpen = redBaoReadyForOpen;
        this.redBaoTooLate = redBaoTooLate;
        this.redBaoVailed = redBaoVailed;
        this.rootMotion = rootMotion;
    }

    /**
     * Implemented by the generated subclass, which stores the model, marks itself dirty and
     * schedules a rebind.
     */
    public abstract void setModel(RedBaoListBean model);
}
