/*
 * The binding of the dialog_search_booking layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.dialog_search_booking, whose
 * mapper builds DialogSearchBookingBindingImpl.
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
 * Abstract; the mapper supplies DialogSearchBookingBindingImpl, which finds the root, and this
 * class adds only typed factories.
 */
public abstract class DialogSearchBookingBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observables the subclass tracks, and the Impl passes 0.
   */
  protected DialogSearchBookingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSearchBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component can be null when DataBindingUtil.setDefaultComponent was never called;
    // inflation works either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSearchBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only if attachToRoot is true, but root can still supply layout
    // params while the view stays detached.
    return ViewDataBinding.<DialogSearchBookingBinding>inflateInternal(inflater, R.layout.dialog_search_booking, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSearchBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSearchBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree comes back detached, and its root view gets no parent
    // layout params.
    return ViewDataBinding.<DialogSearchBookingBinding>inflateInternal(inflater, R.layout.dialog_search_booking, null, false, component);
  }

  public static DialogSearchBookingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSearchBookingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the inflated root of dialog_search_booking, since the binding is looked
    // up by that layout id.
    return (DialogSearchBookingBinding)bind(component, view, R.layout.dialog_search_booking);
  }
}
