/*
 * Binding of fragment_locating_driver_new, the live view of LocatingDriverNewFragment: the
 * booking's status, its vehicle and driver, the timeline with the button that shows it, and the
 * button to the details. The static factories inflate or bind the layout through ViewDataBinding
 * with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.widgets.DBookingVehicleView;

/**
 * FragmentLocatingDriverNewBindingImpl creates this binding with zero observable fields. Every
 * view here is therefore updated from code, not by the binding.
 */
public abstract class FragmentLocatingDriverNewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDetails;

  @NonNull
  public final Button btnTimeline;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeline;

  /**
   * A custom widget from com.lanlatix.user.widgets that the layout places directly; it is not
   * wrapped in a binding of its own.
   */
  @NonNull
  public final DBookingVehicleView vehicleView;

  /**
   * Each reference is stored once into a final field, so the binding keeps these exact views.
   */
  protected FragmentLocatingDriverNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDetails, Button btnTimeline, TextView tvStatus,
      TextView tvTimeline, DBookingVehicleView vehicleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDetails = btnDetails;
    this.btnTimeline = btnTimeline;
    this.tvStatus = tvStatus;
    this.tvTimeline = tvTimeline;
    this.vehicleView = vehicleView;
  }

  /**
   * Passes the default DataBindingComponent on. If attachToRoot is false, the caller attaches the
   * returned root.
   */
  @NonNull
  public static FragmentLocatingDriverNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocatingDriverNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil inflates R.layout.fragment_locating_driver_new and returns the binding class
    // registered for that id.
    return ViewDataBinding.<FragmentLocatingDriverNewBinding>inflateInternal(inflater, R.layout.fragment_locating_driver_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocatingDriverNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root element's parent-based layout attributes
    // unapplied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocatingDriverNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocatingDriverNewBinding>inflateInternal(inflater, R.layout.fragment_locating_driver_new, null, false, component);
  }

  /**
   * Reuses an existing view tree, whose root must be this layout's root.
   */
  public static FragmentLocatingDriverNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocatingDriverNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Because the layout id determines the binding class, this downcast cannot pick a different
    // type.
    return (FragmentLocatingDriverNewBinding)bind(component, view, R.layout.fragment_locating_driver_new);
  }
}
