/*
 * The binding of the bottom_sheet_sub_account_tag layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.bottom_sheet_sub_account_tag, whose mapper builds BottomSheetSubAccountTagBindingImpl.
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
 * Has no view fields, so callers use getRoot(). The factories below all use
 * R.layout.bottom_sheet_sub_account_tag.
 */
public abstract class BottomSheetSubAccountTagBinding extends ViewDataBinding {
  /**
   * Forwards its arguments unchanged; the Impl passes 0 local fields.
   */
  protected BottomSheetSubAccountTagBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component. When attachToRoot is false, root supplies layout params but does
   * not get the view as a child.
   */
  @NonNull
  public static BottomSheetSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSubAccountTagBinding>inflateInternal(inflater, R.layout.bottom_sheet_sub_account_tag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root has no layout params until it is added.
   */
  @NonNull
  public static BottomSheetSubAccountTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetSubAccountTagBinding>inflateInternal(inflater, R.layout.bottom_sheet_sub_account_tag, null, false, component);
  }

  /**
   * Needs a view inflated from this layout, whose id selects the Impl to build.
   */
  public static BottomSheetSubAccountTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetSubAccountTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because that layout id maps to BottomSheetSubAccountTagBindingImpl, a
    // subclass of this type.
    return (BottomSheetSubAccountTagBinding)bind(component, view, R.layout.bottom_sheet_sub_account_tag);
  }
}
