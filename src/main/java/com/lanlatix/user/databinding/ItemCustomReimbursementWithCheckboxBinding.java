/*
 * The binding of the item_custom_reimbursement_with_checkbox layout, whose views no code reads: it
 * holds the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_custom_reimbursement_with_checkbox, whose mapper builds
 * ItemCustomReimbursementWithCheckboxBindingImpl.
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
 * Instances come from the static methods below; callers reach the inflated root through getRoot()
 * on ViewDataBinding.
 */
public abstract class ItemCustomReimbursementWithCheckboxBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0, so no observable
   * fields are tracked.
   */
  protected ItemCustomReimbursementWithCheckboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCustomReimbursementWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; as with LayoutInflater.inflate, attachToRoot false
    // with a non-null root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomReimbursementWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_custom_reimbursement_with_checkbox and has
    // DataBindingUtil build the binding for it.
    return ViewDataBinding.<ItemCustomReimbursementWithCheckboxBinding>inflateInternal(inflater, R.layout.item_custom_reimbursement_with_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomReimbursementWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomReimbursementWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomReimbursementWithCheckboxBinding>inflateInternal(inflater, R.layout.item_custom_reimbursement_with_checkbox, null, false, component);
  }

  public static ItemCustomReimbursementWithCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomReimbursementWithCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id being mapped to this class; view must be the root of that
    // layout.
    return (ItemCustomReimbursementWithCheckboxBinding)bind(component, view, R.layout.item_custom_reimbursement_with_checkbox);
  }
}
