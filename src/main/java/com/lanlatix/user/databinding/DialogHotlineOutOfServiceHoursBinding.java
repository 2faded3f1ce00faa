/*
 * The binding of the dialog_hotline_out_of_service_hours layout, whose views no code reads: it
 * holds the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.dialog_hotline_out_of_service_hours, whose mapper builds
 * DialogHotlineOutOfServiceHoursBindingImpl.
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
 * Declares no view fields, so callers get only what ViewDataBinding itself offers, such as
 * getRoot.
 */
public abstract class DialogHotlineOutOfServiceHoursBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight on; the Impl passes 0.
   */
  protected DialogHotlineOutOfServiceHoursBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogHotlineOutOfServiceHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHotlineOutOfServiceHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<DialogHotlineOutOfServiceHoursBinding>inflateInternal(inflater, R.layout.dialog_hotline_out_of_service_hours, root, attachToRoot, component);
  }

  @NonNull
  public static DialogHotlineOutOfServiceHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form below, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHotlineOutOfServiceHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a container.
    return ViewDataBinding.<DialogHotlineOutOfServiceHoursBinding>inflateInternal(inflater, R.layout.dialog_hotline_out_of_service_hours, null, false, component);
  }

  public static DialogHotlineOutOfServiceHoursBinding bind(@NonNull View view) {
    // view should be a root inflated from dialog_hotline_out_of_service_hours.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogHotlineOutOfServiceHoursBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (DialogHotlineOutOfServiceHoursBinding)bind(component, view, R.layout.dialog_hotline_out_of_service_hours);
  }
}
