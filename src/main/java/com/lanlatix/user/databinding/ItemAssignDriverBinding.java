/*
 * The binding of the item_assign_driver layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_assign_driver, whose
 * mapper builds ItemAssignDriverBindingImpl.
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
 * Declares no view fields and no variables, so callers reach the layout only through getRoot().
 */
public abstract class ItemAssignDriverBinding extends ViewDataBinding {
  /**
   * The concrete class passes 0, as nothing in the layout is observed.
   */
  protected ItemAssignDriverBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemAssignDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssignDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form that names the component explicitly. The non-deprecated overloads forward
    // here or to the detached form below.
    return ViewDataBinding.<ItemAssignDriverBinding>inflateInternal(inflater, R.layout.item_assign_driver, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAssignDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssignDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: no parent and no attaching, so the caller must add the root to a container
    // itself.
    return ViewDataBinding.<ItemAssignDriverBinding>inflateInternal(inflater, R.layout.item_assign_driver, null, false, component);
  }

  public static ItemAssignDriverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssignDriverBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the base bind returns. The view should be the root inflated
    // from item_assign_driver for the mapper to build this type.
    return (ItemAssignDriverBinding)bind(component, view, R.layout.item_assign_driver);
  }
}
