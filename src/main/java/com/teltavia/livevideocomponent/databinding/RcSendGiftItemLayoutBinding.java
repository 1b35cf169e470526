/*
 * Declares the binding for one gift item, rc_send_gift_item_layout: a gift image, the gift name,
 * needJiFenTv and a GiftEntity model. Static factories inflate the layout or bind an existing root
 * view; setModel is abstract and left to a subclass.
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

import com.teltavia.livevideo.dataclass.GiftEntity;
import com.teltavia.livevideocomponent.R;

public abstract class RcSendGiftItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView needJiFenTv;

  @Bindable
  protected GiftEntity mModel;

  /**
   * The views arrive already located and cast, so the fields are final and set once.
   */
  protected RcSendGiftItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView giftImg, TextView giftName, TextView needJiFenTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftImg = giftImg;
    this.giftName = giftName;
    this.needJiFenTv = needJiFenTv;
  }

  public abstract void setModel(@Nullable GiftEntity model);

  @Nullable
  public GiftEntity getModel() {
    return mModel;
  }

  @NonNull
  public static RcSendGiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and delegates to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcSendGiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RcSendGiftItemLayoutBinding>inflateInternal(inflater, R.layout.rc_send_gift_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RcSendGiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcSendGiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<RcSendGiftItemLayoutBinding>inflateInternal(inflater, R.layout.rc_send_gift_item_layout, null, false, component);
  }

  @NonNull
  public static RcSendGiftItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RcSendGiftItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of rc_send_gift_item_layout.
    return (RcSendGiftItemLayoutBinding)bind(component, view, R.layout.rc_send_gift_item_layout);
  }
}
