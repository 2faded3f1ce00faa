/*
 * Binding of fragment_price_summary, the rows of PriceSummaryFragment: the booking's id and the
 * order's amounts. The static factories inflate or bind the layout through ViewDataBinding with its
 * id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * One TextView field for the booking id and one for each amount row, set once in the constructor.
 * The layout binds no expressions, so callers write the texts through these fields.
 */
public abstract class FragmentPriceSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAllowedFunds;

  @NonNull
  public final TextView tvBagFees;

  @NonNull
  public final TextView tvBookingId;

  @NonNull
  public final TextView tvDiscounts;

  @NonNull
  public final TextView tvItemTotal;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameters come in alphabetical field order, while the subclass's slots follow the layout:
   * tvAllowedFunds, first here, is slot 6, and tvBookingId is slot 1. Parameter order and casts
   * must change together.
   */
  protected FragmentPriceSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAllowedFunds, TextView tvBagFees, TextView tvBookingId, TextView tvDiscounts,
      TextView tvItemTotal, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAllowedFunds = tvAllowedFunds;
    this.tvBagFees = tvBagFees;
    this.tvBookingId = tvBookingId;
    this.tvDiscounts = tvDiscounts;
    this.tvItemTotal = tvItemTotal;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static FragmentPriceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through. With true the summary is added to root; with false,
    // root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPriceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPriceSummaryBinding>inflateInternal(inflater, R.layout.fragment_price_summary, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPriceSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: layout params on the root are not resolved and the result is left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPriceSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPriceSummaryBinding>inflateInternal(inflater, R.layout.fragment_price_summary, null, false, component);
  }

  public static FragmentPriceSummaryBinding bind(@NonNull View view) {
    // The view must be a root inflated from fragment_price_summary, because the mapping matches on
    // its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPriceSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the lookup for this layout id returns this binding type.
    return (FragmentPriceSummaryBinding)bind(component, view, R.layout.fragment_price_summary);
  }
}
