/*
 * The binding of the activity_react_native_fragment layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.activity_react_native_fragment, whose mapper builds
 * ActivityReactNativeFragmentBindingImpl.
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
 * Exposes no view fields, so getRoot() is the only handle on the inflated tree.
 */
public abstract class ActivityReactNativeFragmentBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields; ActivityReactNativeFragmentBindingImpl
   * passes 0.
   */
  protected ActivityReactNativeFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent of the new
   * tree. The component is DataBindingUtil's default, which may be null.
   */
  @NonNull
  public static ActivityReactNativeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It passes R.layout.activity_react_native_fragment to inflateInternal, which
   * inflates through DataBindingUtil with the given component.
   */
  @NonNull
  @Deprecated
  public static ActivityReactNativeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReactNativeFragmentBinding>inflateInternal(inflater, R.layout.activity_react_native_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller adds getRoot() wherever it belongs.
   */
  @NonNull
  public static ActivityReactNativeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReactNativeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReactNativeFragmentBinding>inflateInternal(inflater, R.layout.activity_react_native_fragment, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from this layout. A view tagged for another
   * layout, or not tagged at all, makes DataBindingUtil throw IllegalArgumentException.
   */
  public static ActivityReactNativeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReactNativeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound because the mapper pairs this layout id with
    // ActivityReactNativeFragmentBindingImpl.
    return (ActivityReactNativeFragmentBinding)bind(component, view, R.layout.activity_react_native_fragment);
  }
}
