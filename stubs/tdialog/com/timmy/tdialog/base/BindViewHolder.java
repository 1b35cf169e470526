/*
 * Stand-in for TDialog's BindViewHolder (com.timmy.tdialog.base): sets texts, colours and
 * visibility of the views of the dialog's layout by id. Only the members the app calls.
 */
package com.timmy.tdialog.base;

import android.view.View;
import android.widget.TextView;

public class BindViewHolder {
    private final View root;

    public BindViewHolder(View root) {
        this.root = root;
    }

    public BindViewHolder setText(int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
        return this;
    }

    public BindViewHolder setTextColor(int id, int color) {
        ((TextView) root.findViewById(id)).setTextColor(color);
        return this;
    }

    public BindViewHolder setVisibility(int id, int visibility) {
        root.findViewById(id).setVisibility(visibility);
        return this;
    }
}
