/*
 * The binding of the item_place_auto_complete layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_place_auto_complete, whose
 * mapper builds ItemPlaceAutoCompleteBindingImpl.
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

public abstract class ItemPlaceAutoCompleteBinding extends ViewDataBinding {
  protected ItemPlaceAutoCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaceAutoCompleteBinding>inflateInternal(inflater, R.layout.item_place_auto_complete, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlaceAutoCompleteBinding>inflateInternal(inflater, R.layout.item_place_auto_complete, null, false, component);
  }

  public static ItemPlaceAutoCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaceAutoCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlaceAutoCompleteBinding)bind(component, view, R.layout.item_place_auto_complete);
  }
}
