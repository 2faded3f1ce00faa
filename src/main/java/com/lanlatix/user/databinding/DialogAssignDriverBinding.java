/*
 * The binding of the dialog_assign_driver layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.dialog_assign_driver, whose
 * mapper builds DialogAssignDriverBindingImpl.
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
 * Abstract, so an instance comes from a subclass that receives the mapped views; callers get one
 * through the static inflate and bind methods below.
 */
public abstract class DialogAssignDriverBinding extends ViewDataBinding {
  /**
   * _localFieldCount sizes the table of observed fields; DialogAssignDriverBindingImpl passes 0,
   * as the layout observes none.
   */
  protected DialogAssignDriverBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogAssignDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set; with attachToRoot true the inflated root is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssignDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAssignDriverBinding>inflateInternal(inflater, R.layout.dialog_assign_driver, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAssignDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container builds the root's LayoutParams, so its layout_ attributes are
    // ignored until it is placed somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssignDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAssignDriverBinding>inflateInternal(inflater, R.layout.dialog_assign_driver, null, false, component);
  }

  public static DialogAssignDriverBinding bind(@NonNull View view) {
    // view must be the root of an inflated dialog_assign_driver layout, carrying the tag that
    // mapBindings reads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAssignDriverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the binding class made for
    // R.layout.dialog_assign_driver.
    return (DialogAssignDriverBinding)bind(component, view, R.layout.dialog_assign_driver);
  }
}
