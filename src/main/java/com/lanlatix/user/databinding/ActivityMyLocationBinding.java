/*
 * The binding of the activity_my_location layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.activity_my_location, whose
 * mapper builds ActivityMyLocationBindingImpl.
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
 * There are no view fields, so the binding carries only the root and the ViewDataBinding
 * machinery.
 */
public abstract class ActivityMyLocationBinding extends ViewDataBinding {
  /**
   * Protected, so instances come from ActivityMyLocationBindingImpl by way of the layout mapper,
   * not from callers.
   */
  protected ActivityMyLocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the inflated view is added to
   * root; with false, root only supplies layout params.
   */
  @NonNull
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through untyped to inflateInternal, which inflates
   * R.layout.activity_my_location and builds the binding for it.
   */
  @NonNull
  @Deprecated
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLocationBinding>inflateInternal(inflater, R.layout.activity_my_location, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes take effect only once the caller
   * adds the view to a parent.
   */
  @NonNull
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyLocationBinding>inflateInternal(inflater, R.layout.activity_my_location, null, false, component);
  }

  /**
   * The view must be the root of an activity_my_location layout. Its layout id selects the mapper
   * entry that builds the Impl, and the returned binding is cast to this type.
   */
  public static ActivityMyLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyLocationBinding)bind(component, view, R.layout.activity_my_location);
  }
}
