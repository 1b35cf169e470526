/*
 * Holds typed references to each view of the gift popup layout and to the view model bound to it,
 * and offers static factories that inflate that layout or attach to a view already inflated from
 * it. The constructor only stores the views it is handed. A concrete subclass must implement
 * setModel, and it is the subclass that fills the views from the layout, watches the model and
 * pushes values into the views. Callers get an instance from inflate or bind, then call setModel
 * so the subclass schedules a binding pass.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.teltavia.basecomponet.customview.XHLViewPager;
import com.teltavia.livevideo.viewmodel.GiftSendPopControllerViewModel;
import com.teltavia.livevideocomponent.R;

public abstract class FragmentGiftPopLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View blankView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final View contentView;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View giftCountPopLayout;

  @NonNull
  public final BLEditText giftCountTv;

  @NonNull
  public final XHLViewPager giftVp;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout indicatorLl;

  @NonNull
  public final BLTextView integralCountTv;

  @NonNull
  public final TextView recordTv;

  @NonNull
  public final ImageView rightTrangleImg;

  @NonNull
  public final TextView sendGiftTv;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textView8;

  /**
   * Backing field for the bound view model; it stays null until setModel stores a value, and
   * getModel returns it as is.
   */
  @Bindable
  protected GiftSendPopControllerViewModel mModel;

  /**
   * Passes the binding component, the root view and the number of observable slots to the base
   * class, then keeps each view exactly as supplied; the view parameters have a fixed order, so a
   * subclass must pass them in that order.
   */
  protected FragmentGiftPopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blankView, ConstraintLayout constraintLayout2, View contentView, View divider,
      View divider2, View giftCountPopLayout, BLEditText giftCountTv, XHLViewPager giftVp,
      ImageView icon, LinearLayout indicatorLl, BLTextView integralCountTv, TextView recordTv,
      ImageView rightTrangleImg, TextView sendGiftTv, Space spaceBottom, TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankView = blankView;
    this.constraintLayout2 = constraintLayout2;
    this.contentView = contentView;
    this.divider = divider;
    this.divider2 = divider2;
    this.giftCountPopLayout = giftCountPopLayout;
    this.giftCountTv = giftCountTv;
    this.giftVp = giftVp;
    this.icon = icon;
    this.indicatorLl = indicatorLl;
    this.integralCountTv = integralCountTv;
    this.recordTv = recordTv;
    this.rightTrangleImg = rightTrangleImg;
    this.sendGiftTv = sendGiftTv;
    this.spaceBottom = spaceBottom;
    this.textView8 = textView8;
  }

  /**
   * In the shown subclass this stores the model, marks it changed and schedules a rebind; null is
   * accepted.
   */
  public abstract void setModel(@Nullable GiftSendPopControllerViewModel model);

  @Nullable
  public GiftSendPopControllerViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentGiftPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the gift popup layout through the base class, which also creates the concrete
    // binding for it.
    return ViewDataBinding.<FragmentGiftPopLayoutBinding>inflateInternal(inflater, R.layout.fragment_gift_pop_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGiftPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGiftPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftPopLayoutBinding>inflateInternal(inflater, R.layout.fragment_gift_pop_layout, null, false, component);
  }

  public static FragmentGiftPopLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftPopLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and wraps the view that is already inflated, instead
    // of inflating a new one.
    return (FragmentGiftPopLayoutBinding)bind(component, view, R.layout.fragment_gift_pop_layout);
  }
}
