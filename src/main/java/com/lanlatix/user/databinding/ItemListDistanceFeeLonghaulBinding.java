/*
 * The binding of the item_list_distance_fee_longhaul layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_list_distance_fee_longhaul, whose mapper builds
 * ItemListDistanceFeeLonghaulBindingImpl.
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

public abstract class ItemListDistanceFeeLonghaulBinding extends ViewDataBinding {
  /**
   * The Impl subclass passes 0, as item_list_distance_fee_longhaul has no observable fields to
   * track.
   */
  protected ItemListDistanceFeeLonghaulBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses DataBindingUtil's default component, which may be null. attachToRoot true adds the view
   * to root; a non-null root also gives it layout params.
   */
  @NonNull
  public static ItemListDistanceFeeLonghaulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.item_list_distance_fee_longhaul and binds it; the type
   * argument casts the binding to this class.
   */
  @NonNull
  @Deprecated
  public static ItemListDistanceFeeLonghaulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListDistanceFeeLonghaulBinding>inflateInternal(inflater, R.layout.item_list_distance_fee_longhaul, root, attachToRoot, component);
  }

  /**
   * Without a parent, the inflated root has no layout params until the caller adds it to a
   * container.
   */
  @NonNull
  public static ItemListDistanceFeeLonghaulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the caller must attach the root view.
   */
  @NonNull
  @Deprecated
  public static ItemListDistanceFeeLonghaulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListDistanceFeeLonghaulBinding>inflateInternal(inflater, R.layout.item_list_distance_fee_longhaul, null, false, component);
  }

  /**
   * view must be the root of an inflated item_list_distance_fee_longhaul, because the lookup goes
   * by its layout tag; the default component is used.
   */
  public static ItemListDistanceFeeLonghaulBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this class, so view must come from this layout for the cast to hold.
   */
  @Deprecated
  public static ItemListDistanceFeeLonghaulBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListDistanceFeeLonghaulBinding)bind(component, view, R.layout.item_list_distance_fee_longhaul);
  }
}
