/*
 * Holds typed references to the views of the activity_video_player layout, including an ExoPlayer
 * PlayerView and a RelativeLayout group for the offline notice. Static inflate and bind methods
 * produce the binding. The overloads without a component argument supply DataBindingUtil's default
 * component and delegate to the deprecated ones, which call ViewDataBinding with
 * R.layout.activity_video_player. The constructor only stores views that a subclass has already
 * located and cast.
 */
package com.bravalia.tvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bravalia.tvs.R;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentTimeTV;

  @NonNull
  public final TextView dataTV;

  @NonNull
  public final Button logoutBT;

  @NonNull
  public final ImageView noInternetIV;

  @NonNull
  public final RelativeLayout noInternetRL;

  @NonNull
  public final TextView noInternetTV;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView trackTimeTV;

  @NonNull
  public final Button updateAppBT;

  @NonNull
  public final TextView userTV;

  @NonNull
  public final TextView versionCodeTV;

  @NonNull
  public final TextView videoIDTV;

  /**
   * Parameters follow the field names alphabetically, from currentTimeTV to videoIDTV. Callers
   * must keep that order exactly, since several adjacent TextView or Button parameters would
   * accept a swapped view without error.
   */
  protected ActivityVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentTimeTV, TextView dataTV, Button logoutBT, ImageView noInternetIV,
      RelativeLayout noInternetRL, TextView noInternetTV, PlayerView playerView,
      ProgressBar progressBar, ScrollView scroll, TextView trackTimeTV, Button updateAppBT,
      TextView userTV, TextView versionCodeTV, TextView videoIDTV) {
    // The base class receives the local field count; the subclass shown passes 0, so no
    // observables are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTimeTV = currentTimeTV;
    this.dataTV = dataTV;
    this.logoutBT = logoutBT;
    this.noInternetIV = noInternetIV;
    this.noInternetRL = noInternetRL;
    this.noInternetTV = noInternetTV;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.trackTimeTV = trackTimeTV;
    this.updateAppBT = updateAppBT;
    this.userTV = userTV;
    this.versionCodeTV = versionCodeTV;
    this.videoIDTV = videoIDTV;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, inflation applies no parent layout params to the
    // root.
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, null, false, component);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type in the base call, whose general result is cast here.
    return (ActivityVideoPlayerBinding)bind(component, view, R.layout.activity_video_player);
  }
}
