/*
 * Binding of fragment_location_detail, the saved-place form of LocationDetailFragment. The
 * viewModel variable (a LocationDetailViewModel) supplies the LiveData that the form shows; the
 * fields the code reaches itself are the address, contact name and phone, the country selector with
 * its flag and dial code, the address error line and the save button. The static factories inflate
 * or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.view_model.LocationDetailViewModel;

/**
 * In FragmentLocationDetailBindingImpl, the 13 views that carry expressions are private, so only
 * the eight fields below are reachable from outside.
 */
public abstract class FragmentLocationDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBottom;

  @NonNull
  public final LinearLayout containerNumber;

  @NonNull
  public final ImageView imgCountryCode;

  /**
   * Shows viewModel.address one way only: the Impl installs no text watcher on it.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Bound two-way to viewModel.picName in the Impl, so text typed here is written back into that
   * LiveData.
   */
  @NonNull
  public final EditText tvPICName;

  /**
   * Bound two-way to viewModel.picPhone in the same way as tvPICName.
   */
  @NonNull
  public final EditText tvPICNumber;

  /**
   * Found by id only; no expression sets its text or visibility, so it is driven from code.
   */
  @NonNull
  public final TextView txtErr;

  @Bindable
  protected LocationDetailViewModel mViewModel;

  /**
   * Stores each view once into a final field. The view model is not set here; it comes later
   * through setViewModel.
   */
  protected FragmentLocationDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBottom, LinearLayout containerNumber,
      ImageView imgCountryCode, TextView tvAddress, TextView tvCountryCode, EditText tvPICName,
      EditText tvPICNumber, TextView txtErr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.containerNumber = containerNumber;
    this.imgCountryCode = imgCountryCode;
    this.tvAddress = tvAddress;
    this.tvCountryCode = tvCountryCode;
    this.tvPICName = tvPICName;
    this.tvPICNumber = tvPICNumber;
    this.txtErr = txtErr;
  }

  /**
   * The Impl stores the model, marks it dirty and schedules a rebind, so the views change on the
   * next pass rather than at once.
   */
  public abstract void setViewModel(@Nullable LocationDetailViewModel viewModel);

  /**
   * Returns null until setViewModel has been called.
   */
  @Nullable
  public LocationDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent. root only supplies layout parameters unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil inflates R.layout.fragment_location_detail and builds the binding class
    // registered for it.
    return ViewDataBinding.<FragmentLocationDetailBinding>inflateInternal(inflater, R.layout.fragment_location_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's parent-dependent layout attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationDetailBinding>inflateInternal(inflater, R.layout.fragment_location_detail, null, false, component);
  }

  /**
   * The view has to be the root of fragment_location_detail, because the layout id decides the
   * binding built.
   */
  public static FragmentLocationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound because the layout id maps to this binding type.
    return (FragmentLocationDetailBinding)bind(component, view, R.layout.fragment_location_detail);
  }
}
