/*
 * The binding of the item_settlement layout, whose views no code reads: it holds the root alone.
 * inflate and bind go through DataBindingUtil with R.layout.item_settlement, whose mapper builds
 * ItemSettlementBindingImpl.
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
 * Wraps an item_settlement row that has no views or variables to expose, so only the root and the
 * standard rebind cycle are available to callers.
 */
public abstract class ItemSettlementBinding extends ViewDataBinding {
  /**
   * The implementation passes 0 local fields, because this layout observes nothing.
   */
  protected ItemSettlementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component; a given parent lends the root its layout params even when
   * attachToRoot is false.
   */
  @NonNull
  public static ItemSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettlementBinding>inflateInternal(inflater, R.layout.item_settlement, root, attachToRoot, component);
  }

  /**
   * With no parent, the row is left detached and gets no layout params from a parent.
   */
  @NonNull
  public static ItemSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettlementBinding>inflateInternal(inflater, R.layout.item_settlement, null, false, component);
  }

  /**
   * For a view already inflated from item_settlement, using the default component.
   */
  public static ItemSettlementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component; the cast relies on the layout id resolving to this
   * binding type.
   */
  @Deprecated
  public static ItemSettlementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettlementBinding)bind(component, view, R.layout.item_settlement);
  }
}
