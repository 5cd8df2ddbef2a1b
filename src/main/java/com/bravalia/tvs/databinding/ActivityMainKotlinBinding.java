/*
 * Holds typed references to the views of the activity_main_kotlin layout and offers static ways to
 * get them, either by inflating that layout or by binding a view already inflated from it. Each
 * inflate and bind overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component. Both paths end in ViewDataBinding's inflateInternal or bind
 * with R.layout.activity_main_kotlin. The abstract constructor only stores the views it is handed;
 * a subclass finds them in the view tree and passes them in the parameter order declared here.
 */
package com.bravalia.tvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravalia.tvs.R;
import com.potyvideo.library.AndExoPlayerView;

public abstract class ActivityMainKotlinBinding extends ViewDataBinding {
  @NonNull
  public final AndExoPlayerView andExoPlayerView;

  @NonNull
  public final TextView dataTV;

  @NonNull
  public final TextView holdID;

  @NonNull
  public final AppCompatButton local;

  @NonNull
  public final Button logoutBT;

  @NonNull
  public final ImageView noInternetIV;

  @NonNull
  public final TextView noInternetTV;

  @NonNull
  public final AppCompatButton ogg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ImageView stream1Mp4;

  @NonNull
  public final AppCompatButton streamDash;

  @NonNull
  public final AppCompatButton streamHls;

  @NonNull
  public final AppCompatButton streamMkv;

  @NonNull
  public final AppCompatButton streamMp4;

  @NonNull
  public final TextView timeTV;

  @NonNull
  public final TextView titleTV;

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
   * Parameters follow the field names alphabetically, not their position in the layout, and many
   * neighbours share a type. A subclass that passes two views in swapped order would still compile
   * but would wire the wrong view to the field.
   */
  protected ActivityMainKotlinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AndExoPlayerView andExoPlayerView, TextView dataTV, TextView holdID, AppCompatButton local,
      Button logoutBT, ImageView noInternetIV, TextView noInternetTV, AppCompatButton ogg,
      ProgressBar progressBar, ScrollView scroll, ImageView stream1Mp4, AppCompatButton streamDash,
      AppCompatButton streamHls, AppCompatButton streamMkv, AppCompatButton streamMp4,
      TextView timeTV, TextView titleTV, TextView trackTimeTV, Button updateAppBT, TextView userTV,
      TextView versionCodeTV, TextView videoIDTV) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.andExoPlayerView = andExoPlayerView;
    this.dataTV = dataTV;
    this.holdID = holdID;
    this.local = local;
    this.logoutBT = logoutBT;
    this.noInternetIV = noInternetIV;
    this.noInternetTV = noInternetTV;
    this.ogg = ogg;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.stream1Mp4 = stream1Mp4;
    this.streamDash = streamDash;
    this.streamHls = streamHls;
    this.streamMkv = streamMkv;
    this.streamMp4 = streamMp4;
    this.timeTV = timeTV;
    this.titleTV = titleTV;
    this.trackTimeTV = trackTimeTV;
    this.updateAppBT = updateAppBT;
    this.userTV = userTV;
    this.versionCodeTV = versionCodeTV;
    this.videoIDTV = videoIDTV;
  }

  @NonNull
  public static ActivityMainKotlinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means no parent layout params are applied to the root
    // during inflation.
    return ViewDataBinding.<ActivityMainKotlinBinding>inflateInternal(inflater, R.layout.activity_main_kotlin, null, false, component);
  }

  @NonNull
  public static ActivityMainKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainKotlinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainKotlinBinding>inflateInternal(inflater, R.layout.activity_main_kotlin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainKotlinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainKotlinBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns a general ViewDataBinding keyed by the layout id, so the result
    // is cast to this type.
    return (ActivityMainKotlinBinding)bind(component, view, R.layout.activity_main_kotlin);
  }
}
