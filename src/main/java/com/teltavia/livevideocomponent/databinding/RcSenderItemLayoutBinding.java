/*
 * Holds the views of layout rc_sender_item_layout as final fields, along with the bindable
 * GiftEntity mData; setData is abstract and left to a subclass. The static inflate methods create
 * that layout through inflateInternal, and the bind methods wrap a view already inflated from it.
 * The shorter overloads fill in DataBindingUtil's default component and delegate to the longer
 * ones.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.motion.MotionLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLView;
import com.teltavia.livevideo.dataclass.GiftEntity;
import com.teltavia.livevideocomponent.R;

public abstract class RcSenderItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MotionLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView giftNameTv;

  @NonNull
  public final BLView giftSenderBgView;

  @NonNull
  public final TextView giftSenderNameTv;

  @NonNull
  public final ImageView giftTypeImg;

  @NonNull
  public final TextView multiplyView;

  @NonNull
  public final TextView sendTipsTv;

  /**
   * getData returns whatever a subclass's setData last stored here, or null before that.
   */
  @Bindable
  protected GiftEntity mData;

  /**
   * A subclass passes its mapped views in this exact order along with its local field count; each
   * reference is stored once, since the fields are final.
   */
  protected RcSenderItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout constraintLayout3, ConstraintLayout constraintLayout4, TextView giftNameTv,
      BLView giftSenderBgView, TextView giftSenderNameTv, ImageView giftTypeImg,
      TextView multiplyView, TextView sendTipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.giftNameTv = giftNameTv;
    this.giftSenderBgView = giftSenderBgView;
    this.giftSenderNameTv = giftSenderNameTv;
    this.giftTypeImg = giftTypeImg;
    this.multiplyView = multiplyView;
    this.sendTipsTv = sendTipsTv;
  }

  public abstract void setData(@Nullable GiftEntity data);

  @Nullable
  public GiftEntity getData() {
    return mData;
  }

  @NonNull
  public static RcSenderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true the new view is added to root, otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RcSenderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the layout id tells inflateInternal which layout to inflate and which binding type
    // to build.
    return ViewDataBinding.<RcSenderItemLayoutBinding>inflateInternal(inflater, R.layout.rc_sender_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RcSenderItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null root and attachToRoot false, so the returned view is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RcSenderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RcSenderItemLayoutBinding>inflateInternal(inflater, R.layout.rc_sender_item_layout, null, false, component);
  }

  public static RcSenderItemLayoutBinding bind(@NonNull View view) {
    // view must be the root of an rc_sender_item_layout inflation, because the layout id below
    // selects the binding built for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RcSenderItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class builds the binding for this layout id, and the result is cast to this type.
    return (RcSenderItemLayoutBinding)bind(component, view, R.layout.rc_sender_item_layout);
  }
}
