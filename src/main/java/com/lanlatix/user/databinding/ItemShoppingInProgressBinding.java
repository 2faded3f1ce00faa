/*
 * The binding of the item_shopping_in_progress layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with R.layout.item_shopping_in_progress,
 * whose mapper builds ItemShoppingInProgressBindingImpl.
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

public abstract class ItemShoppingInProgressBinding extends ViewDataBinding {
  protected ItemShoppingInProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemShoppingInProgressBinding>inflateInternal(inflater, R.layout.item_shopping_in_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemShoppingInProgressBinding>inflateInternal(inflater, R.layout.item_shopping_in_progress, null, false, component);
  }

  public static ItemShoppingInProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShoppingInProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemShoppingInProgressBinding)bind(component, view, R.layout.item_shopping_in_progress);
  }
}
