/*
 * Binding of fragment_my_delivery, My bookings in MyDeliveryNewFragment: the included search bar
 * inside the container that expands and collapses with the number of bookings found and its
 * shimmer, the pager of booking lists (the fragment finds its tabs by id) and the included progress
 * overlay. The static factories inflate or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanlatix.user.R;

public abstract class FragmentMyDeliveryBinding extends ViewDataBinding {
  /**
   * The Impl binds this on its own with LayoutProgressBinding.bind, using the view found at slot
   * 3. It is not a contained binding, so invalidateAll, setLifecycleOwner and executeBindings on
   * this binding never reach it.
   */
  @NonNull
  public final LayoutProgressBinding fragmentMyDeliveryProgressBar;

  /**
   * Filled from slot 1, the container that holds the included search bar. The Impl clears its
   * layout tag after mapping.
   */
  @NonNull
  public final LinearLayout lnSearchBarAndNumber;

  /**
   * Filled from slot 6 by id. This binding gives it no adapter, so the code holding the binding
   * must supply one.
   */
  @NonNull
  public final ViewPager myDeliveryPager;

  /**
   * An included layout held in slot 2 as a contained binding and tracked as local field 0. A
   * change it reports with field id 0 sets dirty flag 0x1. Each invalidateAll, setLifecycleOwner
   * and executeBindings on this binding is passed on to it.
   */
  @NonNull
  public final LayoutMyBookingsSearchBarBinding searchBar;

  /**
   * Filled from slot 5 by id. This binding never starts or stops the shimmer, so the holding code
   * controls it.
   */
  @NonNull
  public final ShimmerFrameLayout sflNumberOfBookings;

  /**
   * Filled from slot 4 by id. Its text is set by the code that holds the binding, not by any
   * expression.
   */
  @NonNull
  public final TextView tvNumberOfBookings;

  /**
   * The Impl passes 1 for _localFieldCount, which is the single slot that watches searchBar.
   */
  protected FragmentMyDeliveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutProgressBinding fragmentMyDeliveryProgressBar, LinearLayout lnSearchBarAndNumber,
      ViewPager myDeliveryPager, LayoutMyBookingsSearchBarBinding searchBar,
      ShimmerFrameLayout sflNumberOfBookings, TextView tvNumberOfBookings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMyDeliveryProgressBar = fragmentMyDeliveryProgressBar;
    this.lnSearchBarAndNumber = lnSearchBarAndNumber;
    this.myDeliveryPager = myDeliveryPager;
    this.searchBar = searchBar;
    this.sflNumberOfBookings = sflNumberOfBookings;
    this.tvNumberOfBookings = tvNumberOfBookings;
  }

  @NonNull
  public static FragmentMyDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the layout id to inflateInternal, which inflates the layout and hands back the Impl
    // as this type.
    return ViewDataBinding.<FragmentMyDeliveryBinding>inflateInternal(inflater, R.layout.fragment_my_delivery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root element's layout_ attributes are not applied until the
    // view is added somewhere.
    return ViewDataBinding.<FragmentMyDeliveryBinding>inflateInternal(inflater, R.layout.fragment_my_delivery, null, false, component);
  }

  public static FragmentMyDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyDeliveryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binder maps fragment_my_delivery to
    // FragmentMyDeliveryBindingImpl.
    return (FragmentMyDeliveryBinding)bind(component, view, R.layout.fragment_my_delivery);
  }
}
