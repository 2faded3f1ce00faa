/*
 * Abstract binding for the tip-amount quick-pick layout. It holds the single button view and the
 * view model, amount and currency variables, and leaves their setters to a subclass. Static
 * factories inflate or bind that layout.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.vendor_tipping.AddTipViewModel;

public abstract class ItemQuickSelectTipAmountBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @Bindable
  protected AddTipViewModel mViewModel;

  @Bindable
  protected Integer mAmount;

  @Bindable
  protected String mCurrency;

  /**
   * _localFieldCount goes to the base class as the number of observable fields the subclass will
   * track.
   */
  protected ItemQuickSelectTipAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  public abstract void setViewModel(@Nullable AddTipViewModel viewModel);

  @Nullable
  public AddTipViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAmount(@Nullable Integer amount);

  @Nullable
  public Integer getAmount() {
    return mAmount;
  }

  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; this overload and the
   * rootless one both fall back to the default component.
   */
  @NonNull
  public static ItemQuickSelectTipAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickSelectTipAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuickSelectTipAmountBinding>inflateInternal(inflater, R.layout.item_quick_select_tip_amount, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuickSelectTipAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickSelectTipAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root element's layout params are not resolved against any
    // parent.
    return ViewDataBinding.<ItemQuickSelectTipAmountBinding>inflateInternal(inflater, R.layout.item_quick_select_tip_amount, null, false, component);
  }

  public static ItemQuickSelectTipAmountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuickSelectTipAmountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_quick_select_tip_amount.
    return (ItemQuickSelectTipAmountBinding)bind(component, view, R.layout.item_quick_select_tip_amount);
  }
}
