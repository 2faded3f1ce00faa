/*
 * The views of a batch-booking status row as typed fields, over ViewDataBinding. inflate and bind
 * go through DataBindingUtil with R.layout.item_status_batch_booking, whose mapper builds
 * ItemStatusBatchBookingBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.manage_batch.model.StatusBatchModel;

public abstract class ItemStatusBatchBookingBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout of the row, found by id; like the other view fields it is final and set
   * once by the constructor.
   */
  @NonNull
  public final ConstraintLayout llstatus;

  @NonNull
  public final RadioButton radioStatus;

  @NonNull
  public final TextView txtNameStatus;

  @Bindable
  protected StatusBatchModel mFilterStatus;

  /**
   * Boxed Boolean, so null is possible and is the value before setIsChecked runs.
   */
  @Bindable
  protected Boolean mIsChecked;

  protected ItemStatusBatchBookingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout llstatus, RadioButton radioStatus,
      TextView txtNameStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llstatus = llstatus;
    this.radioStatus = radioStatus;
    this.txtNameStatus = txtNameStatus;
  }

  /**
   * Abstract: the subclass built by the layout's mapper implements it and decides how the value
   * reaches the views.
   */
  public abstract void setFilterStatus(@Nullable StatusBatchModel filterStatus);

  @Nullable
  public StatusBatchModel getFilterStatus() {
    return mFilterStatus;
  }

  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    // May return null, so callers that unbox it must check first.
    return mIsChecked;
  }

  @NonNull
  public static ItemStatusBatchBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStatusBatchBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the row gets the parent's layout params but is not
    // added, which is the usual case for list item views.
    return ViewDataBinding.<ItemStatusBatchBookingBinding>inflateInternal(inflater, R.layout.item_status_batch_booking, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStatusBatchBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemStatusBatchBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, layout_ attributes on the root are not applied.
    return ViewDataBinding.<ItemStatusBatchBookingBinding>inflateInternal(inflater, R.layout.item_status_batch_booking, null, false, component);
  }

  public static ItemStatusBatchBookingBinding bind(@NonNull View view) {
    // view must be the root of an inflated item_status_batch_booking layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStatusBatchBookingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper returns ItemStatusBatchBookingBindingImpl for this layout
    // id.
    return (ItemStatusBatchBookingBinding)bind(component, view, R.layout.item_status_batch_booking);
  }
}
