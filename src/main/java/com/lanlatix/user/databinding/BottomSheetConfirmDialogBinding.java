/*
 * The binding of the bottom_sheet_confirm_dialog layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.bottom_sheet_confirm_dialog, whose mapper builds BottomSheetConfirmDialogBindingImpl.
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

public abstract class BottomSheetConfirmDialogBinding extends ViewDataBinding {
  /**
   * Only the Impl subclass calls this, and it passes 0 for the field count because nothing is
   * observed.
   */
  protected BottomSheetConfirmDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component from DataBindingUtil, so callers never handle the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true. Otherwise root only supplies
    // layout params for the inflated view.
    return ViewDataBinding.<BottomSheetConfirmDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_confirm_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params declared on the root in the layout file are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with a null parent and attachToRoot set to false.
    return ViewDataBinding.<BottomSheetConfirmDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_confirm_dialog, null, false, component);
  }

  public static BottomSheetConfirmDialogBinding bind(@NonNull View view) {
    // view must be the root of an already inflated bottom_sheet_confirm_dialog layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds because the object built for this layout is a subclass of this type.
    return (BottomSheetConfirmDialogBinding)bind(component, view, R.layout.bottom_sheet_confirm_dialog);
  }
}
