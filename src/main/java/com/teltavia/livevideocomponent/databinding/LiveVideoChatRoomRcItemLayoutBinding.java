/*
 * Declares the view references and factory methods for a chat-room list item built from
 * live_video_chat_room_rc_item_layout, with a ChatRoomBean as its model. The inflate and bind
 * methods create or wrap the view tree and return a subclass instance through the ViewDataBinding
 * base, which fills the final view fields through the constructor. Implementing setModel is left
 * to that subclass, and getModel returns whatever sits in mModel.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.helper.Layer;
import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.livevideo.dataclass.ChatRoomBean;
import com.teltavia.livevideocomponent.R;

public abstract class LiveVideoChatRoomRcItemLayoutBinding extends ViewDataBinding {

  @NonNull
    public final View bgView;
  @NonNull
    public final CircleImageView chatPicImg;
  @NonNull
    public final View divider;
  @NonNull
    public final Layer doPraiseLayer;
  @NonNull
    public final CircleImageView imageView11;
  @NonNull
    public final ImageView imageView12;
  @NonNull
    public final Space space1;
  @NonNull
    public final Space space2;
  @NonNull
    public final Space space3;
  @NonNull
    public final TextView textView12;
  @NonNull
    public final TextView textView13;
  @NonNull
    public final TextView textView14;
  @NonNull
    public final TextView textView7;
  /**
   * Returned by getModel; this class never assigns it, so it stays null until a subclass writes
   * it.
   */
  @Bindable
  protected ChatRoomBean mModel;

  /**
   * Receives the views already located by the subclass, in the order it maps them, and keeps each
   * one as a final field; the local field count is passed straight to the base class.
   */
  protected LiveVideoChatRoomRcItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
    , View bgView, CircleImageView chatPicImg, View divider, Layer doPraiseLayer, CircleImageView imageView11, ImageView imageView12, Space space1, Space space2, Space space3, TextView textView12, TextView textView13, TextView textView14, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.chatPicImg = chatPicImg;
    this.divider = divider;
    this.doPraiseLayer = doPraiseLayer;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView7 = textView7;
  }
  public abstract void setModel(@Nullable ChatRoomBean Model);
  @Nullable
  public ChatRoomBean getModel() {
    return mModel;
  }
  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  @Nullable
  public static LiveVideoChatRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates the layout and builds its binding in one call; attachToRoot decides whether the new
   * view is added to root.
   */
  @Nullable
  @Deprecated
  public static LiveVideoChatRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveVideoChatRoomRcItemLayoutBinding>inflateInternal(inflater, R.layout.live_video_chat_room_rc_item_layout, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view hierarchy.
   */
  @Nullable
  public static LiveVideoChatRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Nullable
  @Deprecated
  public static LiveVideoChatRoomRcItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveVideoChatRoomRcItemLayoutBinding>inflateInternal(inflater, R.layout.live_video_chat_room_rc_item_layout, null, false, component);
  }
  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  @Nullable
  public static LiveVideoChatRoomRcItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Casts the base class's bind result to this binding type.
   */
  @Nullable
  @Deprecated
  public static LiveVideoChatRoomRcItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveVideoChatRoomRcItemLayoutBinding)bind(component, view, R.layout.live_video_chat_room_rc_item_layout);
  }
}
