/*
 * The binding of the item_custom_reimbursement_with_counter layout, whose views no code reads: it
 * holds the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_custom_reimbursement_with_counter, whose mapper builds
 * ItemCustomReimbursementWithCounterBindingImpl.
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
 * Instances come from the static methods below; the inflated root is reached through getRoot() on
 * ViewDataBinding.
 */
public abstract class ItemCustomReimbursementWithCounterBinding extends ViewDataBinding {
  /**
   * _localFieldCount passes through to ViewDataBinding; the subclass passes 0, leaving no
   * observable fields to watch.
   */
  protected ItemCustomReimbursementWithCounterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCustomReimbursementWithCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component; root and attachToRoot behave as in
    // LayoutInflater.inflate, so false with a non-null root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomReimbursementWithCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_custom_reimbursement_with_counter and lets
    // DataBindingUtil build the binding.
    return ViewDataBinding.<ItemCustomReimbursementWithCounterBinding>inflateInternal(inflater, R.layout.item_custom_reimbursement_with_counter, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomReimbursementWithCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomReimbursementWithCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomReimbursementWithCounterBinding>inflateInternal(inflater, R.layout.item_custom_reimbursement_with_counter, null, false, component);
  }

  public static ItemCustomReimbursementWithCounterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomReimbursementWithCounterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if this layout id maps to this class; view must be that layout's root.
    return (ItemCustomReimbursementWithCounterBinding)bind(component, view, R.layout.item_custom_reimbursement_with_counter);
  }
}
