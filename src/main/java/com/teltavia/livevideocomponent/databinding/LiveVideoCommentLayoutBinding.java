/*
 * Declares the binding for live_video_comment_layout: a RecyclerView, a divider, a "show more"
 * TextView and a LiveRoomDataEntity model. Static factories either inflate the layout or attach to
 * an existing root view, and a concrete subclass supplies setModel and the view updates.
 */
package com.teltavia.livevideocomponent.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavia.livevideo.dataclass.LiveRoomDataEntity;
import com.teltavia.livevideocomponent.R;

public abstract class LiveVideoCommentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentRc;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView showMoreCommentTv;

  @Bindable
  protected LiveRoomDataEntity mModel;

  /**
   * The views arrive already located and cast, so the fields are final and set once;
   * _localFieldCount is the number of observables the subclass may register.
   */
  protected LiveVideoCommentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentRc, View divider, TextView showMoreCommentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRc = contentRc;
    this.divider = divider;
    this.showMoreCommentTv = showMoreCommentTv;
  }

  public abstract void setModel(@Nullable LiveRoomDataEntity model);

  @Nullable
  public LiveRoomDataEntity getModel() {
    return mModel;
  }

  @NonNull
  public static LiveVideoCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent; the four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveVideoCommentLayoutBinding>inflateInternal(inflater, R.layout.live_video_comment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LiveVideoCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<LiveVideoCommentLayoutBinding>inflateInternal(inflater, R.layout.live_video_comment_layout, null, false, component);
  }

  @NonNull
  public static LiveVideoCommentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoCommentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of live_video_comment_layout.
    return (LiveVideoCommentLayoutBinding)bind(component, view, R.layout.live_video_comment_layout);
  }
}
