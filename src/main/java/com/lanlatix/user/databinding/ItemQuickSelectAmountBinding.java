/*
 * The views of a preset top-up amount as typed fields, over ViewDataBinding. inflate and bind go
 * through DataBindingUtil with R.layout.item_quick_select_amount, whose mapper builds
 * ItemQuickSelectAmountBindingImpl to fill them.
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
import com.lanlatix.user.top_up.input.InputDialogViewModel;

/**
 * Exposes the button of a preset top-up row and holds three bindable values: an amount, the
 * InputDialogViewModel and a currency. The setters are abstract, so the concrete binding decides
 * how each value reaches the view. The getters return the last value stored, or null before any
 * set. Callers get an instance from inflate or bind and then set the values.
 */
public abstract class ItemQuickSelectAmountBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned.
   */
  @NonNull
  public final Button button;

  @Bindable
  protected Integer mAmount;

  @Bindable
  protected InputDialogViewModel mViewModel;

  @Bindable
  protected String mCurrency;

  protected ItemQuickSelectAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  /**
   * Writing mAmount directly changes what getAmount returns but skips whatever the concrete setter
   * does.
   */
  public abstract void setAmount(@Nullable Integer amount);

  @Nullable
  public Integer getAmount() {
    return mAmount;
  }

  public abstract void setViewModel(@Nullable InputDialogViewModel viewModel);

  @Nullable
  public InputDialogViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  /**
   * Uses the default component; the parent supplies the root's layout params even when
   * attachToRoot is false.
   */
  @NonNull
  public static ItemQuickSelectAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component; inflateInternal inflates item_quick_select_amount
   * and returns the binding its mapper creates.
   */
  @NonNull
  @Deprecated
  public static ItemQuickSelectAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuickSelectAmountBinding>inflateInternal(inflater, R.layout.item_quick_select_amount, root, attachToRoot, component);
  }

  /**
   * No parent: the row is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ItemQuickSelectAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuickSelectAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemQuickSelectAmountBinding>inflateInternal(inflater, R.layout.item_quick_select_amount, null, false, component);
  }

  /**
   * For a view already inflated from item_quick_select_amount, using the default component.
   */
  public static ItemQuickSelectAmountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuickSelectAmountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemQuickSelectAmountBinding)bind(component, view, R.layout.item_quick_select_amount);
  }
}
