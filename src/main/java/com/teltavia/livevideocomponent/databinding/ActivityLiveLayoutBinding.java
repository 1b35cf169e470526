/*
 * Holds typed references to the views of the activity_live_layout layout, plus one bindable
 * LiveActivityViewModel, and offers static factories that either inflate that layout or wrap a
 * view already inflated from it. Every factory ends in a ViewDataBinding routine given
 * R.layout.activity_live_layout. Because the class is abstract, that routine must hand back a
 * subclass, and the subclass supplies setModel. The constructor stores each view once in a final
 * field, so callers read views directly instead of looking them up. getModel returns whatever
 * mModel holds, which stays null until a subclass assigns it.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.helper.Layer;
import android.support.constraint.motion.MotionLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.basecomponet.customview.XHLTextView;
import com.teltavia.basecomponet.customview.recycleview.NoTouchRecyclerView;
import com.teltavia.livevideo.customview.DoubleClickThumbsView;
import com.teltavia.livevideo.viewmodel.LiveActivityViewModel;
import com.teltavia.livevideocomponent.R;
import com.teltavia.videocomponet.customview.XHLVideoView;

/**
 * Abstract because setModel has no body here; instances come from the inflate and bind factories
 * as a concrete subclass.
 */
public abstract class ActivityLiveLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final View cancelImgLayer;

  @NonNull
  public final CircleImageView cartImg;

  @NonNull
  public final ImageView collapseImg;

  @NonNull
  public final TextView collapseTv;

  @NonNull
  public final View collapseView;

  @NonNull
  public final TextView commentInputTv;

  @NonNull
  public final RecyclerView commentsRc;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ImageView finishImg;

  @NonNull
  public final View finishView;

  @NonNull
  public final LottieAnimationView giftAnimView;

  @NonNull
  public final TextView giftCountComboTv;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final NoTouchRecyclerView giftSenderRc;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final View liveDescriptionBgView;

  @NonNull
  public final Layer liveDescriptionGroup;

  @NonNull
  public final TextView liveRoomDescriptionTv;

  @NonNull
  public final TextView liveStatusTv;

  @NonNull
  public final MotionLayout mainMotion;

  @NonNull
  public final ImageView optionImg;

  @NonNull
  public final XHLVideoView playVideo;

  @NonNull
  public final ImageView playedOverBgView;

  @NonNull
  public final TextView redBaoCountTv;

  @NonNull
  public final ImageView redbaoImg;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final DoubleClickThumbsView thumbsUpViewGroup;

  @NonNull
  public final View titleBgView;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final XHLTextView titleTv;

  @NonNull
  public final TextView viewCountTv;

  @NonNull
  public final RecyclerView vp;

  @Bindable
  protected LiveActivityViewModel mModel;

  /**
   * The base constructor receives the component, the root and the number of observable slots
   * before the views are stored. Many parameters share a type, such as the ImageView ones, so two
   * swapped arguments still compile but put the wrong widget in a field.
   */
  protected ActivityLiveLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView cancelImg, View cancelImgLayer, CircleImageView cartImg,
      ImageView collapseImg, TextView collapseTv, View collapseView, TextView commentInputTv,
      RecyclerView commentsRc, ImageView coverImg, ImageView finishImg, View finishView,
      LottieAnimationView giftAnimView, TextView giftCountComboTv, ImageView giftImg,
      NoTouchRecyclerView giftSenderRc, ImageView imageView, ImageView likeImg,
      View liveDescriptionBgView, Layer liveDescriptionGroup, TextView liveRoomDescriptionTv,
      TextView liveStatusTv, MotionLayout mainMotion, ImageView optionImg, XHLVideoView playVideo,
      ImageView playedOverBgView, TextView redBaoCountTv, ImageView redbaoImg, TextView startTimeTv,
      DoubleClickThumbsView thumbsUpViewGroup, View titleBgView, LinearLayout titleLl,
      XHLTextView titleTv, TextView viewCountTv, RecyclerView vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cancelImg = cancelImg;
    this.cancelImgLayer = cancelImgLayer;
    this.cartImg = cartImg;
    this.collapseImg = collapseImg;
    this.collapseTv = collapseTv;
    this.collapseView = collapseView;
    this.commentInputTv = commentInputTv;
    this.commentsRc = commentsRc;
    this.coverImg = coverImg;
    this.finishImg = finishImg;
    this.finishView = finishView;
    this.giftAnimView = giftAnimView;
    this.giftCountComboTv = giftCountComboTv;
    this.giftImg = giftImg;
    this.giftSenderRc = giftSenderRc;
    this.imageView = imageView;
    this.likeImg = likeImg;
    this.liveDescriptionBgView = liveDescriptionBgView;
    this.liveDescriptionGroup = liveDescriptionGroup;
    this.liveRoomDescriptionTv = liveRoomDescriptionTv;
    this.liveStatusTv = liveStatusTv;
    this.mainMotion = mainMotion;
    this.optionImg = optionImg;
    this.playVideo = playVideo;
    this.playedOverBgView = playedOverBgView;
    this.redBaoCountTv = redBaoCountTv;
    this.redbaoImg = redbaoImg;
    this.startTimeTv = startTimeTv;
    this.thumbsUpViewGroup = thumbsUpViewGroup;
    this.titleBgView = titleBgView;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
    this.viewCountTv = viewCountTv;
    this.vp = vp;
  }

  public abstract void setModel(@Nullable LiveActivityViewModel model);

  /**
   * Returns the field as stored, with no copy, so the caller sees the same model instance the
   * binding uses.
   */
  @Nullable
  public LiveActivityViewModel getModel() {
    return mModel;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() and delegates to the four-argument overload. root
   * supplies layout params for the inflated view, and the view is added to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_live_layout through the data-binding library and
    // returns its binding, typed here as this class.
    return ViewDataBinding.<ActivityLiveLayoutBinding>inflateInternal(inflater, R.layout.activity_live_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes root null and attachToRoot false; without a parent, the layout_ attributes on the
    // layout's root element are not applied.
    return ViewDataBinding.<ActivityLiveLayoutBinding>inflateInternal(inflater, R.layout.activity_live_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_live_layout, using the default component.
   */
  public static ActivityLiveLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityLiveLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for the given view and layout id; the
    // result is cast to this type.
    return (ActivityLiveLayoutBinding)bind(component, view, R.layout.activity_live_layout);
  }
}
