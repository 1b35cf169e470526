package com.teltavia.basecomponet.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.teltavia.basecomponet.entity.KeyValueEntity;

/**
 * Binding for R.layout.rc_item_only_image_layout: one picture, bound to a KeyValueEntity whose
 * value is the picture's address.
 */
public abstract class RcItemOnlyImageLayoutBinding extends ViewDataBinding {
  @Bindable
  protected KeyValueEntity mModel;

  protected RcItemOnlyImageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable KeyValueEntity model);

  @Nullable
  public KeyValueEntity getModel() {
    return mModel;
  }
}
