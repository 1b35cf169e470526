/*
 * Gives typed access to the views of the relation_news_rc_item_layout resource: one ImageView and
 * one TextView in final fields, plus the bound NewsEntity. The setter is left abstract for the
 * concrete binding. Every inflate and bind factory ends in ViewDataBinding.inflateInternal or bind
 * with this layout id. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.livevideocomponent.R;

public abstract class RelationNewsRcItemLayoutBinding extends ViewDataBinding {
  public final ImageView imageView14;

  public final TextView textView3;

  @Bindable
  protected NewsEntity mModel;

  /**
   * The views arrive already cast by the subclass from its bindings array.
   */
  protected RelationNewsRcItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView14, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView14 = imageView14;
    this.textView3 = textView3;
  }

  /**
   * Abstract so the implementation can flag the model dirty and request a rebind along with
   * storing it.
   */
  public abstract void setModel(NewsEntity model);

  public NewsEntity getModel() {
    return mModel;
  }

  public static RelationNewsRcItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RelationNewsRcItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RelationNewsRcItemLayoutBinding>inflateInternal(inflater, R.layout.relation_news_rc_item_layout, root, attachToRoot, component);
  }

  public static RelationNewsRcItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RelationNewsRcItemLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null root with attachToRoot false returns a view without a parent.
    return ViewDataBinding.<RelationNewsRcItemLayoutBinding>inflateInternal(inflater, R.layout.relation_news_rc_item_layout, null, false, component);
  }

  public static RelationNewsRcItemLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RelationNewsRcItemLayoutBinding bind(View view,
      Object component) {
    // The view must have been inflated from relation_news_rc_item_layout, because this id selects
    // the binding the runtime creates.
    return (RelationNewsRcItemLayoutBinding)bind(component, view, R.layout.relation_news_rc_item_layout);
  }
}
