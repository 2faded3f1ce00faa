/*
 * The binding of the item_cod_pod layout, whose views no code reads: it holds the root alone.
 * inflate and bind go through DataBindingUtil with R.layout.item_cod_pod, whose mapper builds
 * ItemCodPodBindingImpl.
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

public abstract class ItemCodPodBinding extends ViewDataBinding {
  protected ItemCodPodBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCodPodBinding>inflateInternal(inflater, R.layout.item_cod_pod, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCodPodBinding>inflateInternal(inflater, R.layout.item_cod_pod, null, false, component);
  }

  public static ItemCodPodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCodPodBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCodPodBinding)bind(component, view, R.layout.item_cod_pod);
  }
}
