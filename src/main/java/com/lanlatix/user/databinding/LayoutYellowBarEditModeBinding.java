/*
 * Binding of layout_yellow_bar_edit_mode, the bar that marks a booking being edited; screens only
 * show or hide its root. The static factories inflate or bind the layout through ViewDataBinding
 * with its id.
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
 * Callers hold this abstract type and use its root; the layout id fixes which view tree every
 * factory produces.
 */
public abstract class LayoutYellowBarEditModeBinding extends ViewDataBinding {
  /**
   * Only subclasses can construct it; _localFieldCount tells the base how many observable fields
   * to watch.
   */
  protected LayoutYellowBarEditModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutYellowBarEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component, which is null when none is set, and forwards to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutYellowBarEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id; root supplies the new view's layout params
    // even when it is not attached.
    return ViewDataBinding.<LayoutYellowBarEditModeBinding>inflateInternal(inflater, R.layout.layout_yellow_bar_edit_mode, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutYellowBarEditModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutYellowBarEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no parent layout params and the caller must attach it.
    return ViewDataBinding.<LayoutYellowBarEditModeBinding>inflateInternal(inflater, R.layout.layout_yellow_bar_edit_mode, null, false, component);
  }

  public static LayoutYellowBarEditModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutYellowBarEditModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by the layout id, so the view must come from this layout for the cast
    // to succeed.
    return (LayoutYellowBarEditModeBinding)bind(component, view, R.layout.layout_yellow_bar_edit_mode);
  }
}
