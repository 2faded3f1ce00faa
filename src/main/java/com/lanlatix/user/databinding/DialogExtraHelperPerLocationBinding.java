/*
 * The binding of the dialog_extra_helper_per_location layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.dialog_extra_helper_per_location, whose mapper builds
 * DialogExtraHelperPerLocationBindingImpl.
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

public abstract class DialogExtraHelperPerLocationBinding extends ViewDataBinding {
  protected DialogExtraHelperPerLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogExtraHelperPerLocationBinding>inflateInternal(inflater, R.layout.dialog_extra_helper_per_location, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogExtraHelperPerLocationBinding>inflateInternal(inflater, R.layout.dialog_extra_helper_per_location, null, false, component);
  }

  public static DialogExtraHelperPerLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExtraHelperPerLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogExtraHelperPerLocationBinding)bind(component, view, R.layout.dialog_extra_helper_per_location);
  }
}
