/*
 * Declares the binding for one comment row, live_video_comment_rc_item_layout: a comment TextView,
 * a TextView known only by its id, a round replier avatar and a ChatRoomBean model. Static
 * factories inflate the layout or bind an existing root, and a concrete subclass fills in setModel
 * and the view updates.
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
import android.widget.TextView;

import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.livevideo.dataclass.ChatRoomBean;
import com.teltavia.livevideocomponent.R;

public abstract class LiveVideoCommentRcItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentTv;

  /**
   * Located by id only; no model value is written to it.
   */
  @NonNull
  public final TextView justForImgPosition;

  @NonNull
  public final CircleImageView replyerHeadImg;

  @Bindable
  protected ChatRoomBean mModel;

  /**
   * Takes views already found and cast; _localFieldCount is the number of observables the subclass
   * may register.
   */
  protected LiveVideoCommentRcItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView commentTv, TextView justForImgPosition,
      CircleImageView replyerHeadImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentTv = commentTv;
    this.justForImgPosition = justForImgPosition;
    this.replyerHeadImg = replyerHeadImg;
  }

  public abstract void setModel(@Nullable ChatRoomBean model);

  @Nullable
  public ChatRoomBean getModel() {
    return mModel;
  }

  @NonNull
  public static LiveVideoCommentRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and hands off to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoCommentRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveVideoCommentRcItemLayoutBinding>inflateInternal(inflater, R.layout.live_video_comment_rc_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveVideoCommentRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoCommentRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<LiveVideoCommentRcItemLayoutBinding>inflateInternal(inflater, R.layout.live_video_comment_rc_item_layout, null, false, component);
  }

  @NonNull
  public static LiveVideoCommentRcItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoCommentRcItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of live_video_comment_rc_item_layout.
    return (LiveVideoCommentRcItemLayoutBinding)bind(component, view, R.layout.live_video_comment_rc_item_layout);
  }
}
