/*
 * Binding for a layout with no expressions and no variables. Its overrides do nothing or report
 * nothing pending, so a containing binding never has work to run here.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * redbao_too_late_layout has no expressions: the binding only clears the root tag.
 */
public class RedbaoTooLateLayoutBindingImpl extends RedbaoTooLateLayoutBinding {

    public RedbaoTooLateLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Clears the root's inflation tag before setRootTag attaches this binding to it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
