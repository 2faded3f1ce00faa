/*
 * The binding of the activity_new_booking_service layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with
 * R.layout.activity_new_booking_service, whose mapper builds ActivityNewBookingServiceBindingImpl.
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
 * The binding carries only the root, because the layout gives the code no views to read by id or
 * tag.
 */
public abstract class ActivityNewBookingServiceBinding extends ViewDataBinding {
  /**
   * Protected, so ActivityNewBookingServiceBindingImpl, built by the layout mapper, is the only
   * way to get one.
   */
  protected ActivityNewBookingServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot decides whether the new view is added
   * to root or root only supplies layout params.
   */
  @NonNull
  public static ActivityNewBookingServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the untyped component to inflateInternal together with
   * R.layout.activity_new_booking_service.
   */
  @NonNull
  @Deprecated
  public static ActivityNewBookingServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewBookingServiceBinding>inflateInternal(inflater, R.layout.activity_new_booking_service, root, attachToRoot, component);
  }

  /**
   * With no parent the root's layout_ attributes are dropped until the view is added somewhere.
   */
  @NonNull
  public static ActivityNewBookingServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivityNewBookingServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewBookingServiceBinding>inflateInternal(inflater, R.layout.activity_new_booking_service, null, false, component);
  }

  /**
   * For a view already inflated from activity_new_booking_service, using the default component.
   */
  public static ActivityNewBookingServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks the mapper entry that builds the Impl, and the returned binding is cast to
   * this type.
   */
  @Deprecated
  public static ActivityNewBookingServiceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNewBookingServiceBinding)bind(component, view, R.layout.activity_new_booking_service);
  }
}
