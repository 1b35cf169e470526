/*
 * Holds typed references to the views of a live room list item, including a nested binding for its
 * embedded comment section, and the LiveRoomDataEntity it displays. The constructor stores the
 * views and links the nested binding to this one. A concrete subclass fills the views from the
 * layout and implements setModel. Instances come from the inflate overloads, which create the item
 * layout, or from bind, which wraps a view of that layout that is already inflated.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.helper.Layer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.livevideo.dataclass.LiveRoomDataEntity;
import com.teltavia.livevideocomponent.R;

public abstract class LiveRoomRcItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LiveVideoCommentLayoutBinding commentRcContainer;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Barrier contentBottomBarrier;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView createTimeTv;

  @NonNull
  public final Layer doPraiseLayer;

  @NonNull
  public final CircleImageView headImg;

  @NonNull
  public final BLTextView hostNameTv;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView picRc;

  @NonNull
  public final ImageView playIconImg;

  @NonNull
  public final TextView praisedCountTv;

  @NonNull
  public final CircleImageView redBaoImg;

  @NonNull
  public final RecyclerView relationNewsRc;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final View replyView;

  @NonNull
  public final CircleImageView videoCoverImg;

  /**
   * Backing field for the displayed entity; it stays null until setModel assigns it, and getModel
   * returns it unchanged.
   */
  @Bindable
  protected LiveRoomDataEntity mModel;

  /**
   * Stores the views in a fixed parameter order, which any subclass must follow when it calls this
   * constructor.
   */
  protected LiveRoomRcItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LiveVideoCommentLayoutBinding commentRcContainer, ConstraintLayout constraintLayout,
      Barrier contentBottomBarrier, TextView contentTv, TextView createTimeTv,
      Layer doPraiseLayer, CircleImageView headImg, BLTextView hostNameTv, ImageView imageView4,
      TextView nameTv, RecyclerView picRc, ImageView playIconImg, TextView praisedCountTv,
      CircleImageView redBaoImg, RecyclerView relationNewsRc, TextView replyTv, View replyView,
      CircleImageView videoCoverImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRcContainer = commentRcContainer;
    // Marks the nested comment binding as contained in this one, so its rebind requests are
    // forwarded to this binding instead of being scheduled alone.
    setContainedBinding(this.commentRcContainer);
    this.constraintLayout = constraintLayout;
    this.contentBottomBarrier = contentBottomBarrier;
    this.contentTv = contentTv;
    this.createTimeTv = createTimeTv;
    this.doPraiseLayer = doPraiseLayer;
    this.headImg = headImg;
    this.hostNameTv = hostNameTv;
    this.imageView4 = imageView4;
    this.nameTv = nameTv;
    this.picRc = picRc;
    this.playIconImg = playIconImg;
    this.praisedCountTv = praisedCountTv;
    this.redBaoImg = redBaoImg;
    this.relationNewsRc = relationNewsRc;
    this.replyTv = replyTv;
    this.replyView = replyView;
    this.videoCoverImg = videoCoverImg;
  }

  public abstract void setModel(@Nullable LiveRoomDataEntity model);

  @Nullable
  public LiveRoomDataEntity getModel() {
    return mModel;
  }

  @NonNull
  public static LiveRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component that DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit component; this one inflates the item layout
    // through the base class.
    return ViewDataBinding.<LiveRoomRcItemLayoutBinding>inflateInternal(inflater, R.layout.live_room_rc_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveRoomRcItemLayoutBinding>inflateInternal(inflater, R.layout.live_room_rc_item_layout, null, false, component);
  }

  public static LiveRoomRcItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveRoomRcItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing root of this layout instead of inflating a new one.
    return (LiveRoomRcItemLayoutBinding)bind(component, view, R.layout.live_room_rc_item_layout);
  }
}
