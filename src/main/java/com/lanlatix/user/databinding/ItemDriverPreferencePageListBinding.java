/*
 * The binding of the item_driver_preference_page_list layout, whose views no code reads: it holds
 * the root alone. inflate and bind go through DataBindingUtil with
 * R.layout.item_driver_preference_page_list, whose mapper builds
 * ItemDriverPreferencePageListBindingImpl.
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

public abstract class ItemDriverPreferencePageListBinding extends ViewDataBinding {
  /**
   * The Impl subclass calls this with 0, since the item_driver_preference_page_list layout has no
   * observable fields to track.
   */
  protected ItemDriverPreferencePageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses DataBindingUtil's default component, which may be null. With attachToRoot true the view
   * is added to root; a non-null root also supplies layout params.
   */
  @NonNull
  public static ItemDriverPreferencePageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.item_driver_preference_page_list and binds it; the type
   * argument casts the binding to this class.
   */
  @NonNull
  @Deprecated
  public static ItemDriverPreferencePageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDriverPreferencePageListBinding>inflateInternal(inflater, R.layout.item_driver_preference_page_list, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the root gets layout params only once the caller adds it to a
   * container.
   */
  @NonNull
  public static ItemDriverPreferencePageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and attachToRoot false mean nothing is attached here; the caller places the root
   * view.
   */
  @NonNull
  @Deprecated
  public static ItemDriverPreferencePageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDriverPreferencePageListBinding>inflateInternal(inflater, R.layout.item_driver_preference_page_list, null, false, component);
  }

  /**
   * view must be the root of an inflated item_driver_preference_page_list, because its layout tag
   * drives the lookup; the default component is used.
   */
  public static ItemDriverPreferencePageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The lookup result is cast to this class, so view must come from this layout for the cast to
   * hold.
   */
  @Deprecated
  public static ItemDriverPreferencePageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDriverPreferencePageListBinding)bind(component, view, R.layout.item_driver_preference_page_list);
  }
}
