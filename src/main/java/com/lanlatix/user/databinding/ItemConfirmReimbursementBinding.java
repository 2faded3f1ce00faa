/*
 * The binding of the item_confirm_reimbursement layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_confirm_reimbursement, whose mapper builds ItemConfirmReimbursementBindingImpl.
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
 * Abstract and without view fields; ItemConfirmReimbursementBindingImpl, which the mapper builds
 * for R.layout.item_confirm_reimbursement, supplies the root.
 */
public abstract class ItemConfirmReimbursementBinding extends ViewDataBinding {
  /**
   * Only the base fields are set; the Impl passes 0 local fields.
   */
  protected ItemConfirmReimbursementBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemConfirmReimbursementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent gives the app-wide component, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConfirmReimbursementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemConfirmReimbursementBinding>inflateInternal(inflater, R.layout.item_confirm_reimbursement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConfirmReimbursementBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConfirmReimbursementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view gets no parent layout params.
    return ViewDataBinding.<ItemConfirmReimbursementBinding>inflateInternal(inflater, R.layout.item_confirm_reimbursement, null, false, component);
  }

  /**
   * The view must be a root inflated from item_confirm_reimbursement and still carry that layout's
   * tag.
   */
  public static ItemConfirmReimbursementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConfirmReimbursementBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ItemConfirmReimbursementBinding)bind(component, view, R.layout.item_confirm_reimbursement);
  }
}
