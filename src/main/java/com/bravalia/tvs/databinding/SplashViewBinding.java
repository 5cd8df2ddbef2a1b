/*
 * Holds references to the three views of the splash_view layout: a data TextView, a ProgressBar
 * and a version TextView. Static inflate and bind methods either inflate R.layout.splash_view or
 * bind an existing view from it. The overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated ones.
 */
package com.bravalia.tvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravalia.tvs.R;

public abstract class SplashViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView dataTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView versionCodeTV;

  /**
   * The three views arrive already cast, in alphabetical field order, and are stored as final
   * fields.
   */
  protected SplashViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dataTV, ProgressBar progressBar, TextView versionCodeTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataTV = dataTV;
    this.progressBar = progressBar;
    this.versionCodeTV = versionCodeTV;
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: no parent layout params are applied during inflation.
    return ViewDataBinding.<SplashViewBinding>inflateInternal(inflater, R.layout.splash_view, null, false, component);
  }

  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SplashViewBinding>inflateInternal(inflater, R.layout.splash_view, root, attachToRoot, component);
  }

  @NonNull
  public static SplashViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SplashViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (SplashViewBinding)bind(component, view, R.layout.splash_view);
  }
}
