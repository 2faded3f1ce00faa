/*
 * The binding of the bottom_sheet_contact_cs layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.bottom_sheet_contact_cs, whose
 * mapper builds BottomSheetContactCsBindingImpl.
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

public abstract class BottomSheetContactCsBinding extends ViewDataBinding {
  /**
   * Called only from the Impl subclass, which passes 0 because no fields are observed.
   */
  protected BottomSheetContactCsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BottomSheetContactCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers do not have to pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetContactCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the new view is not added to root; root only lends it layout
    // params.
    return ViewDataBinding.<BottomSheetContactCsBinding>inflateInternal(inflater, R.layout.bottom_sheet_contact_cs, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetContactCsBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the layout params set on the root in the layout file are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetContactCsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and attachToRoot false.
    return ViewDataBinding.<BottomSheetContactCsBinding>inflateInternal(inflater, R.layout.bottom_sheet_contact_cs, null, false, component);
  }

  public static BottomSheetContactCsBinding bind(@NonNull View view) {
    // view has to be the root of an inflated bottom_sheet_contact_cs layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetContactCsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding built for this layout extends this class.
    return (BottomSheetContactCsBinding)bind(component, view, R.layout.bottom_sheet_contact_cs);
  }
}
