/*
 * The binding of the bottom_sheet_driver_in_transit layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.bottom_sheet_driver_in_transit, whose mapper builds
 * BottomSheetDriverInTransitBindingImpl.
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

public abstract class BottomSheetDriverInTransitBinding extends ViewDataBinding {
  /**
   * Reached only through the Impl subclass, which passes a field count of 0.
   */
  protected BottomSheetDriverInTransitBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomSheetDriverInTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component for the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDriverInTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated view is added to root. If false, root only supplies
    // layout params.
    return ViewDataBinding.<BottomSheetDriverInTransitBinding>inflateInternal(inflater, R.layout.bottom_sheet_driver_in_transit, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetDriverInTransitBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout params from the layout file are lost, because no parent is given.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetDriverInTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<BottomSheetDriverInTransitBinding>inflateInternal(inflater, R.layout.bottom_sheet_driver_in_transit, null, false, component);
  }

  public static BottomSheetDriverInTransitBinding bind(@NonNull View view) {
    // view must be the root of an inflated bottom_sheet_driver_in_transit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetDriverInTransitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast cannot fail for this layout, because the binding built for it is a subclass of this
    // type.
    return (BottomSheetDriverInTransitBinding)bind(component, view, R.layout.bottom_sheet_driver_in_transit);
  }
}
