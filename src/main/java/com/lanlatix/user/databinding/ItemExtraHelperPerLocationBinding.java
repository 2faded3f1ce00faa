/*
 * The binding of the item_extra_helper_per_location layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_extra_helper_per_location, whose mapper builds
 * ItemExtraHelperPerLocationBindingImpl.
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

public abstract class ItemExtraHelperPerLocationBinding extends ViewDataBinding {
  /**
   * The Impl subclass passes 0 here, as item_extra_helper_per_location has no observable fields.
   */
  protected ItemExtraHelperPerLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses DataBindingUtil's default component, possibly null. attachToRoot true adds the inflated
   * view to root; a non-null root also gives it layout params.
   */
  @NonNull
  public static ItemExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.item_extra_helper_per_location and binds it; the type
   * argument casts the binding to this class.
   */
  @NonNull
  @Deprecated
  public static ItemExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemExtraHelperPerLocationBinding>inflateInternal(inflater, R.layout.item_extra_helper_per_location, root, attachToRoot, component);
  }

  /**
   * Without a parent, the inflated root gets layout params only when the caller adds it somewhere.
   */
  @NonNull
  public static ItemExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent with attachToRoot false leaves the root detached for the caller to place.
   */
  @NonNull
  @Deprecated
  public static ItemExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExtraHelperPerLocationBinding>inflateInternal(inflater, R.layout.item_extra_helper_per_location, null, false, component);
  }

  /**
   * view must be the root of an inflated item_extra_helper_per_location, whose layout tag drives
   * the lookup; the default component is used.
   */
  public static ItemExtraHelperPerLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding found is cast to this class, so view must come from this layout for the cast to
   * hold.
   */
  @Deprecated
  public static ItemExtraHelperPerLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemExtraHelperPerLocationBinding)bind(component, view, R.layout.item_extra_helper_per_location);
  }
}
