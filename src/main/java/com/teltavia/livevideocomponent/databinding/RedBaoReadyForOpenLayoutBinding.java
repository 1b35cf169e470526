/*
 * Holds five views of layout red_bao_ready_for_open_layout as final fields: a head image, three
 * texts and an image, along with the bindable RedBaoListBean mModel. setModel is abstract, so
 * storing the bean and refreshing the views are left to a subclass, and getModel returns what was
 * stored. The inflate overloads create the layout through inflateInternal, and the bind overloads
 * wrap a view already inflated from it. The shorter forms fill in DataBindingUtil's default
 * component.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.R;

public abstract class RedBaoReadyForOpenLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView headImg;

  @NonNull
  public final TextView richerTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tipsTv2;

  @NonNull
  public final ImageView unOpenBgImg;

  /**
   * Stays null until a subclass's setModel stores a bean; getModel returns it as is.
   */
  @Bindable
  protected RedBaoListBean mModel;

  /**
   * A subclass must pass the views in this parameter order; each field is final once assigned.
   */
  protected RedBaoReadyForOpenLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView headImg, TextView richerTv, TextView tipsTv,
      TextView tipsTv2, ImageView unOpenBgImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImg = headImg;
    this.richerTv = richerTv;
    this.tipsTv = tipsTv;
    this.tipsTv2 = tipsTv2;
    this.unOpenBgImg = unOpenBgImg;
  }

  public abstract void setModel(@Nullable RedBaoListBean model);

  @Nullable
  public RedBaoListBean getModel() {
    return mModel;
  }

  @NonNull
  public static RedBaoReadyForOpenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedBaoReadyForOpenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RedBaoReadyForOpenLayoutBinding>inflateInternal(inflater, R.layout.red_bao_ready_for_open_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RedBaoReadyForOpenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null root and attachToRoot false, so the returned view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedBaoReadyForOpenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RedBaoReadyForOpenLayoutBinding>inflateInternal(inflater, R.layout.red_bao_ready_for_open_layout, null, false, component);
  }

  public static RedBaoReadyForOpenLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedBaoReadyForOpenLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class builds the binding for this layout id, and the result is cast to this type.
    return (RedBaoReadyForOpenLayoutBinding)bind(component, view, R.layout.red_bao_ready_for_open_layout);
  }
}
