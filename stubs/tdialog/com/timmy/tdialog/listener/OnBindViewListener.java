/* Stand-in for TDialog's OnBindViewListener (com.timmy.tdialog.listener): fills the dialog's views. */
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
