/*
 * Gives typed access to the views of the redbao_vailed_layout resource and to the RedBaoListBean
 * bound to it, leaving setModel to a concrete subclass. The subclass resolves the nine child views
 * and passes them to the constructor, which keeps them in final fields. Every static inflate and
 * bind factory ends in ViewDataBinding.inflateInternal or bind with this same layout id. The
 * data-binding runtime then returns the binding object for that layout. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.teltavia.livevideo.dataclass.RedBaoListBean;
import com.teltavia.livevideocomponent.R;

public abstract class RedbaoVailedLayoutBinding extends ViewDataBinding {
  public final ImageView copyImg;

  public final TextView descriptionTv;

  public final Group jifenGroup;

  public final TextView moneyTv;

  public final ImageView opendBgImg;

  public final TextView redemptionCodeTv;

  public final TextView textView6;

  public final BLTextView textView9;

  public final TextView unitTv;

  @Bindable
  protected RedBaoListBean mModel;

  /**
   * The view arguments arrive already resolved and cast by the subclass; _localFieldCount tells
   * the base class how many observable fields it must track.
   */
  protected RedbaoVailedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copyImg, TextView descriptionTv, Group jifenGroup, TextView moneyTv,
      ImageView opendBgImg, TextView redemptionCodeTv, TextView textView6, BLTextView textView9,
      TextView unitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyImg = copyImg;
    this.descriptionTv = descriptionTv;
    this.jifenGroup = jifenGroup;
    this.moneyTv = moneyTv;
    this.opendBgImg = opendBgImg;
    this.redemptionCodeTv = redemptionCodeTv;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.unitTv = unitTv;
  }

  /**
   * Left abstract so the concrete binding can mark the model dirty and schedule a rebind while
   * storing it.
   */
  public abstract void setModel(RedBaoListBean model);

  public RedBaoListBean getModel() {
    return mModel;
  }

  /**
   * attachToRoot follows LayoutInflater rules: when true the inflated layout is added to root,
   * otherwise root only supplies layout parameters.
   */
  public static RedbaoVailedLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedbaoVailedLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RedbaoVailedLayoutBinding>inflateInternal(inflater, R.layout.redbao_vailed_layout, root, attachToRoot, component);
  }

  public static RedbaoVailedLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedbaoVailedLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null root with attachToRoot false returns a view that has no parent.
    return ViewDataBinding.<RedbaoVailedLayoutBinding>inflateInternal(inflater, R.layout.redbao_vailed_layout, null, false, component);
  }

  public static RedbaoVailedLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RedbaoVailedLayoutBinding bind(View view, Object component) {
    // The view must come from redbao_vailed_layout, because this layout id tells the runtime which
    // binding to build for it.
    return (RedbaoVailedLayoutBinding)bind(component, view, R.layout.redbao_vailed_layout);
  }
}
