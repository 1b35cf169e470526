package com.teltavia.livevideocomponent.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for redbao_too_late_layout: a fixed message with no variables.
 */
public abstract class RedbaoTooLateLayoutBinding extends ViewDataBinding {
    protected RedbaoTooLateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
