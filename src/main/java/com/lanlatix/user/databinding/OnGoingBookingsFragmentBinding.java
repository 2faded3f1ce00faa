/*
 * Binding of the on_going_bookings_fragment layout, which no screen of the app reads views from
 * yet: it holds the root alone, and the static factories inflate or bind the layout through
 * ViewDataBinding with its id.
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
 * Abstract, so instances come only from a subclass such as OnGoingBookingsFragmentBindingImpl,
 * reached through the static factories here.
 */
public abstract class OnGoingBookingsFragmentBinding extends ViewDataBinding {
  /**
   * ViewDataBinding uses _localFieldCount to size its observed-field slots;
   * OnGoingBookingsFragmentBindingImpl passes 0 because it watches no observable.
   */
  protected OnGoingBookingsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static OnGoingBookingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload just adds DataBindingUtil.getDefaultComponent(), which is null unless
    // setDefaultComponent has run.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnGoingBookingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the fragment view is added to root; with false, root is used only to
    // build LayoutParams for it.
    return ViewDataBinding.<OnGoingBookingsFragmentBinding>inflateInternal(inflater, R.layout.on_going_bookings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OnGoingBookingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OnGoingBookingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater drops the root's layout_ attributes, so a fragment returning
    // this view gets it detached and unsized.
    return ViewDataBinding.<OnGoingBookingsFragmentBinding>inflateInternal(inflater, R.layout.on_going_bookings_fragment, null, false, component);
  }

  public static OnGoingBookingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnGoingBookingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already hold an on_going_bookings_fragment layout, since nothing is inflated
    // here; the result is cast to this type.
    return (OnGoingBookingsFragmentBinding)bind(component, view, R.layout.on_going_bookings_fragment);
  }
}
