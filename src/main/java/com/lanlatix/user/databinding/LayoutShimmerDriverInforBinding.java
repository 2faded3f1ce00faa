/*
 * Binding of the layout_shimmer_driver_infor layout, which no screen of the app reads views from
 * yet: it holds the root alone, and the static factories inflate or bind the layout through
 * ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Callers hold this abstract type; LayoutShimmerDriverInforBindingImpl, which keeps the dirty
 * flags, is the concrete subclass.
 */
public abstract class LayoutShimmerDriverInforBinding extends ViewDataBinding {
  /**
   * Only subclasses can construct it; _localFieldCount tells the base how many observable fields
   * to track, and the Impl passes 0.
   */
  protected LayoutShimmerDriverInforBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutShimmerDriverInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component, which is null when none is set, then delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShimmerDriverInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id; root supplies layout params for the new view
    // even when it is not attached.
    return ViewDataBinding.<LayoutShimmerDriverInforBinding>inflateInternal(inflater, R.layout.layout_shimmer_driver_infor, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShimmerDriverInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutShimmerDriverInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout params from one and must be added by the
    // caller.
    return ViewDataBinding.<LayoutShimmerDriverInforBinding>inflateInternal(inflater, R.layout.layout_shimmer_driver_infor, null, false, component);
  }

  public static LayoutShimmerDriverInforBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShimmerDriverInforBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id, so the view must have been inflated from this
    // layout for the cast to succeed.
    return (LayoutShimmerDriverInforBinding)bind(component, view, R.layout.layout_shimmer_driver_infor);
  }
}
