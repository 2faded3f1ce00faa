/*
 * The binding of the custom_marker_trailing_text layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.custom_marker_trailing_text, whose mapper builds CustomMarkerTrailingTextBindingImpl.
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
 * Has no view fields, so callers reach the layout through getRoot(). The factories below all use
 * R.layout.custom_marker_trailing_text.
 */
public abstract class CustomMarkerTrailingTextBinding extends ViewDataBinding {
  /**
   * Forwards its arguments unchanged; the Impl passes a local-field count of 0.
   */
  protected CustomMarkerTrailingTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component. If attachToRoot is false, root only supplies layout params and is
   * not given the view.
   */
  @NonNull
  public static CustomMarkerTrailingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomMarkerTrailingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomMarkerTrailingTextBinding>inflateInternal(inflater, R.layout.custom_marker_trailing_text, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no layout params until it is added.
   */
  @NonNull
  public static CustomMarkerTrailingTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomMarkerTrailingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomMarkerTrailingTextBinding>inflateInternal(inflater, R.layout.custom_marker_trailing_text, null, false, component);
  }

  /**
   * The view must be inflated from this layout, because its layout id chooses the Impl.
   */
  public static CustomMarkerTrailingTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomMarkerTrailingTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because that layout id maps to CustomMarkerTrailingTextBindingImpl, a
    // subclass of this type.
    return (CustomMarkerTrailingTextBinding)bind(component, view, R.layout.custom_marker_trailing_text);
  }
}
