/*
 * Binding of fragment_credit_details, the credit balance page of CreditBalanceFragment: the
 * container that one country's balance fragment is put into, and the list of countries shown
 * instead for an account with several. The static factories inflate or bind the layout through
 * ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Abstract base. The subclass passes in the two views it finds by id and sets no observed slots.
 */
public abstract class FragmentCreditDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentCreditDetailsLnContent;

  @NonNull
  public final RecyclerView rcvCreditDetail;

  /**
   * The subclass passes 0 for _localFieldCount, because this layout includes no bindings and
   * observes nothing. The views come in alphabetical order of the field names.
   */
  protected FragmentCreditDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentCreditDetailsLnContent, RecyclerView rcvCreditDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentCreditDetailsLnContent = fragmentCreditDetailsLnContent;
    this.rcvCreditDetail = rcvCreditDetail;
  }

  @NonNull
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false and a root is given, the root only supplies LayoutParams and the
    // view is not added to it.
    return ViewDataBinding.<FragmentCreditDetailsBinding>inflateInternal(inflater, R.layout.fragment_credit_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes have no LayoutParams to become. The caller
    // must add the view with its own params.
    return ViewDataBinding.<FragmentCreditDetailsBinding>inflateInternal(inflater, R.layout.fragment_credit_details, null, false, component);
  }

  public static FragmentCreditDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreditDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type. The view must be
    // the root inflated from this layout.
    return (FragmentCreditDetailsBinding)bind(component, view, R.layout.fragment_credit_details);
  }
}
