/*
 * The views of a fee row of the booking overview as typed fields, over ViewDataBinding. inflate
 * and bind go through DataBindingUtil with R.layout.item_overview_details, whose mapper builds
 * ItemOverviewDetailsBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.widgets.DotsTextView;

public abstract class ItemOverviewDetailsBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null by contract, set once by the constructor from the
   * subclass's mapped views.
   */
  @NonNull
  public final CheckBox cbChangePaymentMethod;

  @NonNull
  public final View dotUseCredit;

  @NonNull
  public final ImageView icQuestion;

  @NonNull
  public final ImageView icUseCreditWallet;

  @NonNull
  public final LinearLayout layoutAdjustment;

  @NonNull
  public final LinearLayout layoutCheckboxUseCredit;

  /**
   * Typed as the app's DotsTextView, so the layout must use that widget at this id, or the cast in
   * ItemOverviewDetailsBindingImpl fails.
   */
  @NonNull
  public final DotsTextView txtDot;

  @NonNull
  public final TextView txtFee;

  @NonNull
  public final TextView txtTitleAdjustment;

  /**
   * The fee title is a DotsTextView too, unlike the fee amount next to it, which is a plain
   * TextView.
   */
  @NonNull
  public final DotsTextView txtTitleFee;

  /**
   * The four spacing and break views are typed only as View, so just View methods such as
   * setVisibility reach them without a cast.
   */
  @NonNull
  public final View vLineBreak;

  @NonNull
  public final View vOverViewDetailPaddingView;

  @NonNull
  public final View vOverViewDetailSpacingBottomView;

  @NonNull
  public final View vOverViewDetailSpacingTopView;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout's order; the
   * subclass must pass its mapped views in this same order.
   */
  protected ItemOverviewDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbChangePaymentMethod, View dotUseCredit, ImageView icQuestion,
      ImageView icUseCreditWallet, LinearLayout layoutAdjustment,
      LinearLayout layoutCheckboxUseCredit, DotsTextView txtDot, TextView txtFee,
      TextView txtTitleAdjustment, DotsTextView txtTitleFee, View vLineBreak,
      View vOverViewDetailPaddingView, View vOverViewDetailSpacingBottomView,
      View vOverViewDetailSpacingTopView) {
    // ItemOverviewDetailsBindingImpl passes a local field count of 0, so no observable is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChangePaymentMethod = cbChangePaymentMethod;
    this.dotUseCredit = dotUseCredit;
    this.icQuestion = icQuestion;
    this.icUseCreditWallet = icUseCreditWallet;
    this.layoutAdjustment = layoutAdjustment;
    this.layoutCheckboxUseCredit = layoutCheckboxUseCredit;
    this.txtDot = txtDot;
    this.txtFee = txtFee;
    this.txtTitleAdjustment = txtTitleAdjustment;
    this.txtTitleFee = txtTitleFee;
    this.vLineBreak = vLineBreak;
    this.vOverViewDetailPaddingView = vOverViewDetailPaddingView;
    this.vOverViewDetailSpacingBottomView = vOverViewDetailSpacingBottomView;
    this.vOverViewDetailSpacingTopView = vOverViewDetailSpacingTopView;
  }

  @NonNull
  public static ItemOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent, null unless
    // setDefaultComponent stored one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_overview_details; attachToRoot true adds the row to
    // root, and false only takes root's layout params.
    return ViewDataBinding.<ItemOverviewDetailsBinding>inflateInternal(inflater, R.layout.item_overview_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false the row is inflated detached and without parent layout params;
    // the caller attaches getRoot().
    return ViewDataBinding.<ItemOverviewDetailsBinding>inflateInternal(inflater, R.layout.item_overview_details, null, false, component);
  }

  public static ItemOverviewDetailsBinding bind(@NonNull View view) {
    // For a row that is already inflated; adds the default component and delegates.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOverviewDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper returns this type only when the view's root tag marks it as
    // item_overview_details; otherwise the cast cannot hold.
    return (ItemOverviewDetailsBinding)bind(component, view, R.layout.item_overview_details);
  }
}
