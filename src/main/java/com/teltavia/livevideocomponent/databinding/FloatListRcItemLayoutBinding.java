/*
 * Gives typed access to guideline4, imageView13 and textView15 of float_list_rc_item_layout and
 * holds a bindable FloatListEntity. The static inflate and bind overloads all go through
 * ViewDataBinding with R.layout.float_list_rc_item_layout. FloatListRcItemLayoutBindingImpl
 * supplies setModel and copies the entity's link icon and link content into the image and text
 * views.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.livevideo.dataclass.FloatListEntity;
import com.teltavia.livevideocomponent.R;

public abstract class FloatListRcItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final TextView textView15;

  /**
   * Assigned by FloatListRcItemLayoutBindingImpl.setModel; getModel returns null until then.
   */
  @Bindable
  protected FloatListEntity mModel;

  /**
   * FloatListRcItemLayoutBindingImpl passes 0 for _localFieldCount, since it tracks no observable
   * objects.
   */
  protected FloatListRcItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline4, ImageView imageView13, TextView textView15) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline4 = guideline4;
    this.imageView13 = imageView13;
    this.textView15 = textView15;
  }

  /**
   * The implementation stores the entity, sets dirty bit 0x1 and requests a rebind, so the item's
   * views change only after that pending bind runs.
   */
  public abstract void setModel(@Nullable FloatListEntity model);

  @Nullable
  public FloatListEntity getModel() {
    return mModel;
  }

  /**
   * Even with attachToRoot false, a non-null root still supplies layout params, so the item is
   * measured against that parent's layout rules.
   */
  @NonNull
  public static FloatListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FloatListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FloatListRcItemLayoutBinding>inflateInternal(inflater, R.layout.float_list_rc_item_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout_ attributes on the item's root element are not applied.
   */
  @NonNull
  public static FloatListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FloatListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FloatListRcItemLayoutBinding>inflateInternal(inflater, R.layout.float_list_rc_item_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from float_list_rc_item_layout, using the default component.
   */
  public static FloatListRcItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FloatListRcItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FloatListRcItemLayoutBinding)bind(component, view, R.layout.float_list_rc_item_layout);
  }
}
