/*
 * The binding of the dialog_select_sub_account_tag layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.dialog_select_sub_account_tag, whose mapper builds
 * DialogSelectSubAccountTagBindingImpl.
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
 * Abstract; DialogSelectSubAccountTagBindingImpl, made by the mapper, does the view lookup, and
 * this class keeps the factories that return this type.
 */
public abstract class DialogSelectSubAccountTagBinding extends ViewDataBinding {
  /**
   * _localFieldCount gives how many observable fields the subclass watches;
   * DialogSelectSubAccountTagBindingImpl passes 0.
   */
  protected DialogSelectSubAccountTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSelectSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_select_sub_account_tag under root and attaches the result only when
    // attachToRoot is true, returning the binding the mapper built for it.
    return ViewDataBinding.<DialogSelectSubAccountTagBinding>inflateInternal(inflater, R.layout.dialog_select_sub_account_tag, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectSubAccountTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is detached and no parent layout params are applied.
    return ViewDataBinding.<DialogSelectSubAccountTagBinding>inflateInternal(inflater, R.layout.dialog_select_sub_account_tag, null, false, component);
  }

  public static DialogSelectSubAccountTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectSubAccountTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_select_sub_account_tag layout, because the
    // binding is found by that layout id and then cast to this type.
    return (DialogSelectSubAccountTagBinding)bind(component, view, R.layout.dialog_select_sub_account_tag);
  }
}
