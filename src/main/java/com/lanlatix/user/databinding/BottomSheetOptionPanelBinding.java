/*
 * The binding of the bottom_sheet_option_panel layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with R.layout.bottom_sheet_option_panel,
 * whose mapper builds BottomSheetOptionPanelBindingImpl.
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

public abstract class BottomSheetOptionPanelBinding extends ViewDataBinding {
  /**
   * Only the Impl subclass calls this, passing 0 because it observes nothing.
   */
  protected BottomSheetOptionPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomSheetOptionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands on DataBindingUtil's default component, so callers do not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetOptionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true. Otherwise root just supplies
    // layout params.
    return ViewDataBinding.<BottomSheetOptionPanelBinding>inflateInternal(inflater, R.layout.bottom_sheet_option_panel, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetOptionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout params from the layout file.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetOptionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<BottomSheetOptionPanelBinding>inflateInternal(inflater, R.layout.bottom_sheet_option_panel, null, false, component);
  }

  public static BottomSheetOptionPanelBinding bind(@NonNull View view) {
    // view has to be the root of an inflated bottom_sheet_option_panel layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetOptionPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding built for this layout extends this class.
    return (BottomSheetOptionPanelBinding)bind(component, view, R.layout.bottom_sheet_option_panel);
  }
}
