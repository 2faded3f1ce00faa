/*
 * The views of the React Native screen without the drawer as typed fields, over ViewDataBinding.
 * inflate and bind go through DataBindingUtil with
 * R.layout.acitivity_react_native_without_drawer_fragment, whose mapper builds
 * AcitivityReactNativeWithoutDrawerFragmentBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Abstract so callers can hold the binding by this type while the concrete subclass comes from
 * DataBindingUtil; ViewDataBinding keeps the root view and the rebind scheduling.
 */
public abstract class AcitivityReactNativeWithoutDrawerFragmentBinding extends ViewDataBinding {
  /**
   * The subclass fills this from bindings[0], the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout containerMain;

  /**
   * The final field is assigned right after super, before the binding reaches any caller;
   * _localFieldCount is how many observable fields the base class listens to.
   */
  protected AcitivityReactNativeWithoutDrawerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMain = containerMain;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated view is also added
   * to root.
   */
  @NonNull
  public static AcitivityReactNativeWithoutDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is forwarded as given; the layout id decides which binding class inflateInternal
   * builds.
   */
  @NonNull
  @Deprecated
  public static AcitivityReactNativeWithoutDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcitivityReactNativeWithoutDrawerFragmentBinding>inflateInternal(inflater, R.layout.acitivity_react_native_without_drawer_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the LayoutParams on the layout's root are not resolved against any
   * container.
   */
  @NonNull
  public static AcitivityReactNativeWithoutDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcitivityReactNativeWithoutDrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AcitivityReactNativeWithoutDrawerFragmentBinding>inflateInternal(inflater, R.layout.acitivity_react_native_without_drawer_fragment, null, false, component);
  }

  /**
   * Builds the binding over a view inflated elsewhere, which has to be the root of this layout.
   */
  public static AcitivityReactNativeWithoutDrawerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcitivityReactNativeWithoutDrawerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the subclass registered for this layout id.
    return (AcitivityReactNativeWithoutDrawerFragmentBinding)bind(component, view, R.layout.acitivity_react_native_without_drawer_fragment);
  }
}
