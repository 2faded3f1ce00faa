/*
 * The binding of the item_custom_reimbursement_with_edittext layout, whose views no code reads: it
 * holds the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_custom_reimbursement_with_edittext, whose mapper builds
 * ItemCustomReimbursementWithEdittextBindingImpl.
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
 * Instances come from the static methods below; the inflated root is read through getRoot() on
 * ViewDataBinding.
 */
public abstract class ItemCustomReimbursementWithEdittextBinding extends ViewDataBinding {
  /**
   * _localFieldCount passes to ViewDataBinding unchanged; the subclass gives 0, so no observable
   * fields are watched.
   */
  protected ItemCustomReimbursementWithEdittextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCustomReimbursementWithEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; as with LayoutInflater.inflate, attachToRoot false
    // with a non-null root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomReimbursementWithEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_custom_reimbursement_with_edittext and has
    // DataBindingUtil build the binding.
    return ViewDataBinding.<ItemCustomReimbursementWithEdittextBinding>inflateInternal(inflater, R.layout.item_custom_reimbursement_with_edittext, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomReimbursementWithEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomReimbursementWithEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomReimbursementWithEdittextBinding>inflateInternal(inflater, R.layout.item_custom_reimbursement_with_edittext, null, false, component);
  }

  public static ItemCustomReimbursementWithEdittextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomReimbursementWithEdittextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes this layout id is mapped to this class; view must be the root of that
    // layout.
    return (ItemCustomReimbursementWithEdittextBinding)bind(component, view, R.layout.item_custom_reimbursement_with_edittext);
  }
}
