/*
 * The binding of the item_bank layout, whose views no code reads: it holds the root alone. inflate
 * and bind go through DataBindingUtil with R.layout.item_bank, whose mapper builds
 * ItemBankBindingImpl.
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
 * Root-only binding with no variables; getRoot() is the one view it gives access to.
 */
public abstract class ItemBankBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected ItemBankBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form taking an explicit component. The other inflate overloads end here or in the
    // detached form below.
    return ViewDataBinding.<ItemBankBinding>inflateInternal(inflater, R.layout.item_bank, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root in a container.
    return ViewDataBinding.<ItemBankBinding>inflateInternal(inflater, R.layout.item_bank, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static ItemBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBankBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding that the base bind returns. The view should be the root inflated
    // from item_bank for the mapper to build this type.
    return (ItemBankBinding)bind(component, view, R.layout.item_bank);
  }
}
