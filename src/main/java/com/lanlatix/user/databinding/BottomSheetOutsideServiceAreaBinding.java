/*
 * The binding of the bottom_sheet_outside_service_area layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.bottom_sheet_outside_service_area, whose mapper builds
 * BottomSheetOutsideServiceAreaBindingImpl.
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
 * Adds no view fields to ViewDataBinding, so callers reach the layout only through getRoot(). Each
 * factory below ends in inflateInternal or the inherited bind, both with
 * R.layout.bottom_sheet_outside_service_area.
 */
public abstract class BottomSheetOutsideServiceAreaBinding extends ViewDataBinding {
  /**
   * Passes the component, root and local-field count on unchanged; the Impl subclass passes 0
   * because it observes no fields.
   */
  protected BottomSheetOutsideServiceAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Takes the default component from DataBindingUtil. When attachToRoot is false, root only lends
   * layout params to the inflated view and does not receive it.
   */
  @NonNull
  public static BottomSheetOutsideServiceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetOutsideServiceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOutsideServiceAreaBinding>inflateInternal(inflater, R.layout.bottom_sheet_outside_service_area, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no layout params until it is added to a
   * container.
   */
  @NonNull
  public static BottomSheetOutsideServiceAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetOutsideServiceAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetOutsideServiceAreaBinding>inflateInternal(inflater, R.layout.bottom_sheet_outside_service_area, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the layout id picks the Impl that the mapper
   * builds.
   */
  public static BottomSheetOutsideServiceAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetOutsideServiceAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because that layout id maps to BottomSheetOutsideServiceAreaBindingImpl,
    // a subclass of this type.
    return (BottomSheetOutsideServiceAreaBinding)bind(component, view, R.layout.bottom_sheet_outside_service_area);
  }
}
