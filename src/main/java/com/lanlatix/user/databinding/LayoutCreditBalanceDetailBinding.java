/*
 * Binding of layout_credit_balance_detail, one country's credit balance in
 * CreditBalanceContentFragment: balance and cashback rows, the add-funds card, the transaction
 * filter with its drop-down lists and outside area, and the transaction list with its empty state.
 * The static factories inflate or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Every view field is final and set once in the constructor from the slots that the concrete
 * subclass fills, so the references stay fixed for the binding's whole life.
 */
public abstract class LayoutCreditBalanceDetailBinding extends ViewDataBinding {
  /**
   * Slot 6, found by R.id.cv_add_fund.
   */
  @NonNull
  public final CardView cvAddFund;

  /**
   * Slot 15, found by R.id.cv_transaction_spinner_content.
   */
  @NonNull
  public final CardView cvTransactionSpinnerContent;

  /**
   * Slot 13, found by R.id.layout_no_data.
   */
  @NonNull
  public final LinearLayout layoutNoData;

  /**
   * Slot 3, found by R.id.ll_credit_cashback_title.
   */
  @NonNull
  public final LinearLayout llCreditCashbackTitle;

  /**
   * Slot 10, found by R.id.ll_transaction_spinner.
   */
  @NonNull
  public final LinearLayout llTransactionSpinner;

  /**
   * Slot 8, found by R.id.ll_transaction_title.
   */
  @NonNull
  public final LinearLayout llTransactionTitle;

  /**
   * Slot 12; a ListView, so it takes a ListAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final ListView lvCreditBalanceDetail;

  /**
   * Slot 5, found by R.id.rl_add_fund_popup.
   */
  @NonNull
  public final RelativeLayout rlAddFundPopup;

  /**
   * Slot 9, found by R.id.rl_transaction_type.
   */
  @NonNull
  public final RelativeLayout rlTransactionType;

  /**
   * Slot 17; like any RecyclerView it shows no rows until it has both a LayoutManager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView rvTransactionDate;

  /**
   * Slot 16, found by R.id.rv_transaction_type; the same LayoutManager and adapter need apply.
   */
  @NonNull
  public final RecyclerView rvTransactionType;

  /**
   * Slot 7, found by R.id.tv_add_funds_content.
   */
  @NonNull
  public final TextView tvAddFundsContent;

  /**
   * Slot 1, found by R.id.tv_credit_balance.
   */
  @NonNull
  public final TextView tvCreditBalance;

  /**
   * Slot 4, found by R.id.tv_credit_cashback_amount.
   */
  @NonNull
  public final TextView tvCreditCashbackAmount;

  /**
   * Slot 11, found by R.id.tv_spinner_title.
   */
  @NonNull
  public final TextView tvSpinnerTitle;

  /**
   * Slot 2, found by R.id.tv_total_amount.
   */
  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Slot 14; typed as plain View, so only View methods such as setVisibility or setOnClickListener
   * are reachable without a cast.
   */
  @NonNull
  public final View vTransactionSpinnerOutside;

  /**
   * Parameters follow the field names in alphabetical order, not the slot numbers, and the
   * subclass must pass the views in exactly this order.
   */
  protected LayoutCreditBalanceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvAddFund, CardView cvTransactionSpinnerContent,
      LinearLayout layoutNoData, LinearLayout llCreditCashbackTitle,
      LinearLayout llTransactionSpinner, LinearLayout llTransactionTitle,
      ListView lvCreditBalanceDetail, RelativeLayout rlAddFundPopup,
      RelativeLayout rlTransactionType, RecyclerView rvTransactionDate,
      RecyclerView rvTransactionType, TextView tvAddFundsContent, TextView tvCreditBalance,
      TextView tvCreditCashbackAmount, TextView tvSpinnerTitle, TextView tvTotalAmount,
      View vTransactionSpinnerOutside) {
    // Java requires the superclass call first; the views are stored only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAddFund = cvAddFund;
    this.cvTransactionSpinnerContent = cvTransactionSpinnerContent;
    this.layoutNoData = layoutNoData;
    this.llCreditCashbackTitle = llCreditCashbackTitle;
    this.llTransactionSpinner = llTransactionSpinner;
    this.llTransactionTitle = llTransactionTitle;
    this.lvCreditBalanceDetail = lvCreditBalanceDetail;
    this.rlAddFundPopup = rlAddFundPopup;
    this.rlTransactionType = rlTransactionType;
    this.rvTransactionDate = rvTransactionDate;
    this.rvTransactionType = rvTransactionType;
    this.tvAddFundsContent = tvAddFundsContent;
    this.tvCreditBalance = tvCreditBalance;
    this.tvCreditCashbackAmount = tvCreditCashbackAmount;
    this.tvSpinnerTitle = tvSpinnerTitle;
    this.tvTotalAmount = tvTotalAmount;
    this.vTransactionSpinnerOutside = vTransactionSpinnerOutside;
  }

  @NonNull
  public static LayoutCreditBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent, which is null until setDefaultComponent
    // has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCreditBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout params and the caller
    // must add the returned root view itself.
    return ViewDataBinding.<LayoutCreditBalanceDetailBinding>inflateInternal(inflater, R.layout.layout_credit_balance_detail, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCreditBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCreditBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the top FrameLayout gets no layout params from a container.
    return ViewDataBinding.<LayoutCreditBalanceDetailBinding>inflateInternal(inflater, R.layout.layout_credit_balance_detail, null, false, component);
  }

  public static LayoutCreditBalanceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCreditBalanceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from layout_credit_balance_detail, since the library
    // resolves the binding by this layout id before the cast.
    return (LayoutCreditBalanceDetailBinding)bind(component, view, R.layout.layout_credit_balance_detail);
  }
}
