/*
 * The views of NewOrderOverviewActivity (step 3 of a booking) as typed fields: the stops, the
 * summary and total, the payment method, the error line and the book button. inflate and bind go
 * through DataBindingUtil with R.layout.activity_new_order_overview, whose mapper builds
 * ActivityNewOrderOverviewBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Each view field is final, set once in the constructor from the bindings slot that
 * ActivityNewOrderOverviewBindingImpl looked up by id.
 */
public abstract class ActivityNewOrderOverviewBinding extends ViewDataBinding {
  /**
   * Filled from slot 6.
   */
  @NonNull
  public final Button btnBook;

  /**
   * Filled from slot 4.
   */
  @NonNull
  public final RadioGroup rgPaymentMethod;

  /**
   * Filled from slot 1.
   */
  @NonNull
  public final RecyclerView rvOverviewLocations;

  /**
   * Filled from slot 5.
   */
  @NonNull
  public final TextView tvOverviewError;

  /**
   * Filled from slot 2.
   */
  @NonNull
  public final TextView tvOverviewSummary;

  /**
   * Filled from slot 3.
   */
  @NonNull
  public final TextView tvOverviewTotal;

  /**
   * The parameters follow the field names in alphabetical order, not slot order. The Impl
   * therefore passes slots 6, 4, 1, 5, 2, 3 in that sequence, and the two lists must change
   * together.
   */
  protected ActivityNewOrderOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBook, RadioGroup rgPaymentMethod,
      RecyclerView rvOverviewLocations, TextView tvOverviewError, TextView tvOverviewSummary,
      TextView tvOverviewTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBook = btnBook;
    this.rgPaymentMethod = rgPaymentMethod;
    this.rvOverviewLocations = rvOverviewLocations;
    this.tvOverviewError = tvOverviewError;
    this.tvOverviewSummary = tvOverviewSummary;
    this.tvOverviewTotal = tvOverviewTotal;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the view is added to root;
   * with false, root only lends layout params.
   */
  @NonNull
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes R.layout.activity_new_order_overview and the untyped component to inflateInternal,
   * which builds the Impl and fills every field above.
   */
  @NonNull
  @Deprecated
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewOrderOverviewBinding>inflateInternal(inflater, R.layout.activity_new_order_overview, root, attachToRoot, component);
  }

  /**
   * With no parent the root's layout_ attributes are dropped until the caller adds it to a parent.
   */
  @NonNull
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument overload with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivityNewOrderOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewOrderOverviewBinding>inflateInternal(inflater, R.layout.activity_new_order_overview, null, false, component);
  }

  /**
   * For a root already inflated from activity_new_order_overview, using the default component.
   */
  public static ActivityNewOrderOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks the mapper entry that builds the Impl, and the returned binding is cast to
   * this type.
   */
  @Deprecated
  public static ActivityNewOrderOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNewOrderOverviewBinding)bind(component, view, R.layout.activity_new_order_overview);
  }
}
