/*
 * The binding of the bottom_sheet_radio_group layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.bottom_sheet_radio_group, whose
 * mapper builds BottomSheetRadioGroupBindingImpl.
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
 * Exposes no view fields, so callers use getRoot(). Every factory below resolves through
 * R.layout.bottom_sheet_radio_group.
 */
public abstract class BottomSheetRadioGroupBinding extends ViewDataBinding {
  /**
   * Forwards its arguments unchanged; the Impl subclass passes a local-field count of 0.
   */
  protected BottomSheetRadioGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, the view is not added to
   * root, and root only supplies layout params.
   */
  @NonNull
  public static BottomSheetRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetRadioGroupBinding>inflateInternal(inflater, R.layout.bottom_sheet_radio_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no layout params until it is placed in a container.
   */
  @NonNull
  public static BottomSheetRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetRadioGroupBinding>inflateInternal(inflater, R.layout.bottom_sheet_radio_group, null, false, component);
  }

  /**
   * Expects a view inflated from this layout, since the layout id decides which Impl is built.
   */
  public static BottomSheetRadioGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetRadioGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on that layout id mapping to BottomSheetRadioGroupBindingImpl, a subclass of
    // this type.
    return (BottomSheetRadioGroupBinding)bind(component, view, R.layout.bottom_sheet_radio_group);
  }
}
