/*
 * Holds the views of layout red_bao_list_rc_item_layout as final fields, along with the bindable
 * RedBaoListBean mModel; setModel is abstract and left to a subclass. The inflate overloads create
 * the layout through inflateInternal, and the bind overloads wrap a view already inflated from it.
 * The shorter forms supply DataBindingUtil's default component and delegate to the longer ones.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.R;

public abstract class RedBaoListRcItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final CircleImageView headImg;

  @NonNull
  public final BLTextView hostNameTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView redBaoImg;

  @NonNull
  public final TextView redBaoTypeTv;

  @NonNull
  public final TextView textView4;

  /**
   * getModel returns whatever a subclass's setModel last stored here, or null before that.
   */
  @Bindable
  protected RedBaoListBean mModel;

  /**
   * A subclass must pass its mapped views in this parameter order; every reference is final once
   * stored.
   */
  protected RedBaoListRcItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, TextView createTimeTv,
      CircleImageView headImg, BLTextView hostNameTv, TextView nameTv, ImageView redBaoImg,
      TextView redBaoTypeTv, TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.createTimeTv = createTimeTv;
    this.headImg = headImg;
    this.hostNameTv = hostNameTv;
    this.nameTv = nameTv;
    this.redBaoImg = redBaoImg;
    this.redBaoTypeTv = redBaoTypeTv;
    this.textView4 = textView4;
  }

  public abstract void setModel(@Nullable RedBaoListBean model);

  @Nullable
  public RedBaoListBean getModel() {
    return mModel;
  }

  @NonNull
  public static RedBaoListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true the row is added to root; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedBaoListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RedBaoListRcItemLayoutBinding>inflateInternal(inflater, R.layout.red_bao_list_rc_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RedBaoListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null root and attachToRoot false, so the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RedBaoListRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RedBaoListRcItemLayoutBinding>inflateInternal(inflater, R.layout.red_bao_list_rc_item_layout, null, false, component);
  }

  public static RedBaoListRcItemLayoutBinding bind(@NonNull View view) {
    // view must be the root of a red_bao_list_rc_item_layout inflation, since that layout id picks
    // the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedBaoListRcItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class builds the binding for this layout id, and the result is cast to this type.
    return (RedBaoListRcItemLayoutBinding)bind(component, view, R.layout.red_bao_list_rc_item_layout);
  }
}
