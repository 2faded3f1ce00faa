/*
 * The binding of the activity_hotline_selection layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.activity_hotline_selection, whose mapper builds ActivityHotlineSelectionBindingImpl.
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
 * Has no view fields, as code reads none of the layout's views; getRoot returns the inflated root.
 */
public abstract class ActivityHotlineSelectionBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 observable fields, so no change listeners get registered.
   */
  protected ActivityHotlineSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with the default DataBindingComponent; attachToRoot true also adds the view to root.
   */
  @NonNull
  public static ActivityHotlineSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * R.layout.activity_hotline_selection decides which binding class inflateInternal builds.
   */
  @NonNull
  @Deprecated
  public static ActivityHotlineSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotlineSelectionBinding>inflateInternal(inflater, R.layout.activity_hotline_selection, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the LayoutParams on the layout's root are not resolved.
   */
  @NonNull
  public static ActivityHotlineSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotlineSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHotlineSelectionBinding>inflateInternal(inflater, R.layout.activity_hotline_selection, null, false, component);
  }

  /**
   * Wraps a view inflated some other way, which must be the root of this layout.
   */
  public static ActivityHotlineSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on the mapper returning the subclass for this layout id.
   */
  @Deprecated
  public static ActivityHotlineSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHotlineSelectionBinding)bind(component, view, R.layout.activity_hotline_selection);
  }
}
