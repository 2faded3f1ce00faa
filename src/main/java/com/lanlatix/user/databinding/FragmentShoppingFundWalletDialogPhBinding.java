/*
 * Binding of fragment_shopping_fund_wallet_dialog_ph, the add-funds dialog of
 * ShoppingFundWalletDialogPH: balance, minimum and deposit rows with their groups, the bank text,
 * beneficiary with its copy icon, the account list that the dialog re-constrains inside
 * mainTextContainer, the scroll area it caps, and the two buttons. The static factories inflate or
 * bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

public abstract class FragmentShoppingFundWalletDialogPhBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the Group references,
   * so each of the three groups shows or hides its views with one call.
   */
  @NonNull
  public final Group groupBankInformation;

  @NonNull
  public final Group groupDeposit;

  @NonNull
  public final Group groupMinimum;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Its children are positioned by constraints, so moving one at runtime means changing
   * constraints, through ConstraintSet or the child's ConstraintLayout.LayoutParams, not plain
   * margins alone.
   */
  @NonNull
  public final ConstraintLayout mainTextContainer;

  /**
   * A NestedScrollView holds a single direct child and scrolls it vertically; its own height sets
   * how much shows before scrolling starts.
   */
  @NonNull
  public final NestedScrollView nested;

  /**
   * Shows nothing until the caller gives it a LayoutManager and an adapter; the binding sets
   * neither.
   */
  @NonNull
  public final RecyclerView rcvTHBCA;

  @NonNull
  public final TextView tvBCAInfo;

  @NonNull
  public final TextView tvBeneficiary;

  @NonNull
  public final TextView tvBeneficiaryName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCurrentBalancePrice;

  @NonNull
  public final TextView tvDepositPrice;

  @NonNull
  public final TextView tvMinimumRequiredPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods such as setBackground or setVisibility are reachable
   * without a cast.
   */
  @NonNull
  public final View vCurrentBalanceBackground;

  /**
   * The parameters follow field order, which is not the slot order of sViewsWithIds; the subclass
   * picks each argument by slot number, so reordering one side alone would hand a view to the
   * wrong field or fail its cast.
   */
  protected FragmentShoppingFundWalletDialogPhBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnPositive, Group groupBankInformation,
      Group groupDeposit, Group groupMinimum, ImageView imgCopy, ImageView ivIcon,
      ConstraintLayout mainTextContainer, NestedScrollView nested, RecyclerView rcvTHBCA,
      TextView tvBCAInfo, TextView tvBeneficiary, TextView tvBeneficiaryName, TextView tvConfirm,
      TextView tvCurrentBalancePrice, TextView tvDepositPrice, TextView tvMinimumRequiredPrice,
      TextView tvTitle, View vCurrentBalanceBackground) {
    // _localFieldCount goes straight to ViewDataBinding; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.groupBankInformation = groupBankInformation;
    this.groupDeposit = groupDeposit;
    this.groupMinimum = groupMinimum;
    this.imgCopy = imgCopy;
    this.ivIcon = ivIcon;
    this.mainTextContainer = mainTextContainer;
    this.nested = nested;
    this.rcvTHBCA = rcvTHBCA;
    this.tvBCAInfo = tvBCAInfo;
    this.tvBeneficiary = tvBeneficiary;
    this.tvBeneficiaryName = tvBeneficiaryName;
    this.tvConfirm = tvConfirm;
    this.tvCurrentBalancePrice = tvCurrentBalancePrice;
    this.tvDepositPrice = tvDepositPrice;
    this.tvMinimumRequiredPrice = tvMinimumRequiredPrice;
    this.tvTitle = tvTitle;
    this.vCurrentBalanceBackground = vCurrentBalanceBackground;
  }

  /**
   * Uses the default component, null unless one was registered, and forwards to the four-argument
   * overload.
   */
  @NonNull
  public static FragmentShoppingFundWalletDialogPhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the dialog layout is added to root and the binding
   * still wraps the inflated layout; with false, root only lends LayoutParams.
   */
  @NonNull
  @Deprecated
  public static FragmentShoppingFundWalletDialogPhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShoppingFundWalletDialogPhBinding>inflateInternal(inflater, R.layout.fragment_shopping_fund_wallet_dialog_ph, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShoppingFundWalletDialogPhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so inflation gives the top element no LayoutParams; the dialog or
   * container that adds the view supplies them.
   */
  @NonNull
  @Deprecated
  public static FragmentShoppingFundWalletDialogPhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShoppingFundWalletDialogPhBinding>inflateInternal(inflater, R.layout.fragment_shopping_fund_wallet_dialog_ph, null, false, component);
  }

  public static FragmentShoppingFundWalletDialogPhBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_shopping_fund_wallet_dialog_ph, because the
   * mapper's result for that layout id is cast straight to this type.
   */
  @Deprecated
  public static FragmentShoppingFundWalletDialogPhBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentShoppingFundWalletDialogPhBinding)bind(component, view, R.layout.fragment_shopping_fund_wallet_dialog_ph);
  }
}
