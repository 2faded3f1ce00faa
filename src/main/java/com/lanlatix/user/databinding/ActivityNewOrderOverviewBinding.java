/*
 * The binding of the activity_new_order_overview layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.activity_new_order_overview, whose mapper builds ActivityNewOrderOverviewBindingImpl.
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

public abstract class ActivityNewOrderOverviewBinding extends ViewDataBinding {
  protected ActivityNewOrderOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewOrderOverviewBinding>inflateInternal(inflater, R.layout.activity_new_order_overview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewOrderOverviewBinding>inflateInternal(inflater, R.layout.activity_new_order_overview, null, false, component);
  }

  public static ActivityNewOrderOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewOrderOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNewOrderOverviewBinding)bind(component, view, R.layout.activity_new_order_overview);
  }
}
