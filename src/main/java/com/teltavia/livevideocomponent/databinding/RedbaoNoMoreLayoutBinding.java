package com.teltavia.livevideocomponent.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for redbao_no_more_layout: a fixed message with no variables.
 */
public abstract class RedbaoNoMoreLayoutBinding extends ViewDataBinding {
    protected RedbaoNoMoreLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
