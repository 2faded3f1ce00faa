/*
 * Binding of fragment_new_booking_new, the new-booking screen of NewBookingNewFragment: the
 * bookings under way, the route, the service, vehicle and time-type rows with the days of a
 * full-day booking, the extra services, the pickup time, the preferred-driver entry, the price,
 * cash-back, credit and error lines, and the next button. The static factories inflate or bind the
 * layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Holds nineteen views found by id and no variables or included layouts, so every value these
 * views show is set by the code that holds the binding.
 */
public abstract class FragmentNewBookingNewBinding extends ViewDataBinding {
  /**
   * Filled from slot 19, the highest slot. Each field's slot is cast to its declared type, so the
   * view with this id must be a Button or construction throws ClassCastException.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llFullDays;

  /**
   * One of six lists in this class. The binding gives none of them an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvExtraRequirements;

  @NonNull
  public final RecyclerView rvLocations;

  @NonNull
  public final RecyclerView rvOnGoingBookings;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final RecyclerView rvTimeTypes;

  @NonNull
  public final RecyclerView rvVehicles;

  @NonNull
  public final TextView tvAddStop;

  @NonNull
  public final TextView tvAssignDriver;

  @NonNull
  public final TextView tvCashBack;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvError;

  /**
   * This field and tvFullDayMore and tvFullDays sit in slots 9, 11 and 10, right after llFullDays
   * in slot 8.
   */
  @NonNull
  public final TextView tvFullDayLess;

  @NonNull
  public final TextView tvFullDayMore;

  @NonNull
  public final TextView tvFullDays;

  @NonNull
  public final TextView tvNumberOfDriver;

  @NonNull
  public final TextView tvPickupTime;

  @NonNull
  public final TextView tvPrice;

  /**
   * Parameters follow the alphabetical order of the field names, not the slot order. The Impl
   * passes slot 19 first for btnNext and slot 8 second for llFullDays, so a new view's parameter
   * must be placed by name in both classes.
   */
  protected FragmentNewBookingNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, LinearLayout llFullDays, RecyclerView rvExtraRequirements,
      RecyclerView rvLocations, RecyclerView rvOnGoingBookings, RecyclerView rvServices,
      RecyclerView rvTimeTypes, RecyclerView rvVehicles, TextView tvAddStop,
      TextView tvAssignDriver, TextView tvCashBack, TextView tvCredit, TextView tvError,
      TextView tvFullDayLess, TextView tvFullDayMore, TextView tvFullDays,
      TextView tvNumberOfDriver, TextView tvPickupTime, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.llFullDays = llFullDays;
    this.rvExtraRequirements = rvExtraRequirements;
    this.rvLocations = rvLocations;
    this.rvOnGoingBookings = rvOnGoingBookings;
    this.rvServices = rvServices;
    this.rvTimeTypes = rvTimeTypes;
    this.rvVehicles = rvVehicles;
    this.tvAddStop = tvAddStop;
    this.tvAssignDriver = tvAssignDriver;
    this.tvCashBack = tvCashBack;
    this.tvCredit = tvCredit;
    this.tvError = tvError;
    this.tvFullDayLess = tvFullDayLess;
    this.tvFullDayMore = tvFullDayMore;
    this.tvFullDays = tvFullDays;
    this.tvNumberOfDriver = tvNumberOfDriver;
    this.tvPickupTime = tvPickupTime;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static FragmentNewBookingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the layout is added to root and the
    // binding still refers to the layout's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewBookingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to inflateInternal, which inflates through DataBindingUtil and returns
    // the Impl typed as this class.
    return ViewDataBinding.<FragmentNewBookingNewBinding>inflateInternal(inflater, R.layout.fragment_new_booking_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewBookingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are dropped until the caller
    // attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewBookingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewBookingNewBinding>inflateInternal(inflater, R.layout.fragment_new_booking_new, null, false, component);
  }

  public static FragmentNewBookingNewBinding bind(@NonNull View view) {
    // Meant for a view that was already inflated from this layout. The view must be the layout's
    // root, the one that carries its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewBookingNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binder maps fragment_new_booking_new to
    // FragmentNewBookingNewBindingImpl.
    return (FragmentNewBookingNewBinding)bind(component, view, R.layout.fragment_new_booking_new);
  }
}
