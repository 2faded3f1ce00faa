/*
 * The binding of the item_island layout, whose views no code reads: it holds the root alone.
 * inflate and bind go through DataBindingUtil with R.layout.item_island, whose mapper builds
 * ItemIslandBindingImpl.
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

public abstract class ItemIslandBinding extends ViewDataBinding {
  /**
   * The Impl subclass passes 0, as item_island tracks no observable fields.
   */
  protected ItemIslandBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component, possibly null. attachToRoot true adds the view to root; a non-null
   * root also supplies layout params.
   */
  @NonNull
  public static ItemIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.item_island and binds it, casting the binding to this class.
   */
  @NonNull
  @Deprecated
  public static ItemIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIslandBinding>inflateInternal(inflater, R.layout.item_island, root, attachToRoot, component);
  }

  /**
   * With no parent, the root gets layout params only once the caller adds it to a container.
   */
  @NonNull
  public static ItemIslandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and attachToRoot false leave the root detached for the caller.
   */
  @NonNull
  @Deprecated
  public static ItemIslandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIslandBinding>inflateInternal(inflater, R.layout.item_island, null, false, component);
  }

  /**
   * view must be the root of an inflated item_island, whose layout tag drives the lookup; the
   * default component is used.
   */
  public static ItemIslandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The lookup result is cast to this class, so view must come from item_island.
   */
  @Deprecated
  public static ItemIslandBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemIslandBinding)bind(component, view, R.layout.item_island);
  }
}
