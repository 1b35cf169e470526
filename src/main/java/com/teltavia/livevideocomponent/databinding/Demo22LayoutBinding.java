/*
 * Gives typed access to the five views of demo_2_2_layout and holds a bindable DemoViewModel. The
 * static inflate and bind factories all pass R.layout.demo_2_2_layout to ViewDataBinding.
 * Demo22LayoutBindingImpl implements setModel and supplies the views and the observable-slot count
 * through the constructor.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.helper.Layer;
import android.support.constraint.motion.MotionLayout;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.livevideo.DemoViewModel;
import com.teltavia.livevideocomponent.R;

public abstract class Demo22LayoutBinding extends ViewDataBinding {
  @NonNull
  public final MotionLayout constraintLayout5;

  @NonNull
  public final Layer group1;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final TabLayout mainTab;

  @NonNull
  public final TextView textView5;

  /**
   * Protected so Demo22LayoutBindingImpl.setModel can assign it; getModel returns null until that
   * happens.
   */
  @Bindable
  protected DemoViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * Demo22LayoutBindingImpl passes 3.
   */
  protected Demo22LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout constraintLayout5, Layer group1, ImageView likeImg, TabLayout mainTab,
      TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout5 = constraintLayout5;
    this.group1 = group1;
    this.likeImg = likeImg;
    this.mainTab = mainTab;
    this.textView5 = textView5;
  }

  /**
   * Demo22LayoutBindingImpl stores the model, sets dirty bit 0x8 and schedules a rebind, so the
   * views change only once that pending bind runs.
   */
  public abstract void setModel(@Nullable DemoViewModel model);

  @Nullable
  public DemoViewModel getModel() {
    return mModel;
  }

  /**
   * Delegates with the default DataBindingComponent; the inflated tree is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static Demo22LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static Demo22LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Demo22LayoutBinding>inflateInternal(inflater, R.layout.demo_2_2_layout, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so the caller must add getRoot() to a view hierarchy.
   */
  @NonNull
  public static Demo22LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static Demo22LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Demo22LayoutBinding>inflateInternal(inflater, R.layout.demo_2_2_layout, null, false, component);
  }

  /**
   * Wraps an existing view inflated from demo_2_2_layout; the deprecated overload below does the
   * lookup and the cast.
   */
  public static Demo22LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static Demo22LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (Demo22LayoutBinding)bind(component, view, R.layout.demo_2_2_layout);
  }
}
