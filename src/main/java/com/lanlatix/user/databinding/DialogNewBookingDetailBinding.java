/*
 * Gives typed access to the views of the dialog_new_booking_detail layout, including three nested
 * bindings for included sub-layouts. It declares no bindable variables, so its whole job is to
 * hold references that the data binding library fills through the protected constructor during
 * inflate or bind. All static factories resolve to ViewDataBinding with
 * R.layout.dialog_new_booking_detail. The ones taking an explicit component are deprecated, and
 * the others pass DataBindingUtil's default component.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlatix.user.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class DialogNewBookingDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnCopyAndTrack;

  @NonNull
  public final LinearLayout btnDuplicate;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout btnUnsave;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerBottomBanner;

  @NonNull
  public final AppCompatImageView icAddTip;

  @NonNull
  public final AppCompatImageView icDuplicate;

  @NonNull
  public final AppCompatImageView icSave;

  @NonNull
  public final AppCompatImageView icUnsave;

  @NonNull
  public final ConstraintLayout layoutAddTip;

  /**
   * layoutAssigning, layoutDevina and layoutDriver are bindings of included layouts, not Views. To
   * change visibility or layout of one, go through its getRoot instead of treating the field as a
   * view.
   */
  @NonNull
  public final LayoutDetailsAssigningBinding layoutAssigning;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LayoutDetailsDevinaBinding layoutDevina;

  @NonNull
  public final LayoutDetailsDriverBinding layoutDriver;

  @NonNull
  public final LinearLayout layoutPaymentUnpaid;

  @NonNull
  public final LinearLayout layoutTabParent;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final LinearLayout llReimbursements;

  @NonNull
  public final ConstraintLayout llTracking;

  @NonNull
  public final FrameLayout progressBarCenter;

  @NonNull
  public final FrameLayout progressView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvDuplicate;

  @NonNull
  public final TextView tvMessageReimbursement;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTrackingContent;

  @NonNull
  public final TextView tvUnSave;

  @NonNull
  public final TextView txtAddTip;

  @NonNull
  public final TextView txtBankName;

  @NonNull
  public final TextView txtTimeLeft;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout viewTouchToHideTooltips;

  /**
   * The thirty-seven arguments after _localFieldCount are assigned by position, and many share a
   * type: btnSave and btnUnsave are both LinearLayout, and icSave and icUnsave are both
   * AppCompatImageView. Reordering parameters therefore compiles but silently swaps views.
   */
  protected DialogNewBookingDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button btnCopyAndTrack,
      LinearLayout btnDuplicate, Button btnPay, LinearLayout btnSave, LinearLayout btnUnsave,
      CoordinatorLayout coordinatorLayout, View dividerBottomBanner, AppCompatImageView icAddTip,
      AppCompatImageView icDuplicate, AppCompatImageView icSave, AppCompatImageView icUnsave,
      ConstraintLayout layoutAddTip, LayoutDetailsAssigningBinding layoutAssigning,
      LinearLayout layoutButton, LayoutDetailsDevinaBinding layoutDevina,
      LayoutDetailsDriverBinding layoutDriver, LinearLayout layoutPaymentUnpaid,
      LinearLayout layoutTabParent, LinearLayout llMainContainer, LinearLayout llReimbursements,
      ConstraintLayout llTracking, FrameLayout progressBarCenter, FrameLayout progressView,
      TabLayout tabLayout, CollapsingToolbarLayout toolbarLayout, TextView tvCountDown,
      TextView tvDuplicate, TextView tvMessageReimbursement, TextView tvSave,
      TextView tvTrackingContent, TextView tvUnSave, TextView txtAddTip, TextView txtBankName,
      TextView txtTimeLeft, ViewPager2 viewPager, FrameLayout viewTouchToHideTooltips) {
    // The superclass must be initialised first with the component, root and local field count;
    // each final field below is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnCopyAndTrack = btnCopyAndTrack;
    this.btnDuplicate = btnDuplicate;
    this.btnPay = btnPay;
    this.btnSave = btnSave;
    this.btnUnsave = btnUnsave;
    this.coordinatorLayout = coordinatorLayout;
    this.dividerBottomBanner = dividerBottomBanner;
    this.icAddTip = icAddTip;
    this.icDuplicate = icDuplicate;
    this.icSave = icSave;
    this.icUnsave = icUnsave;
    this.layoutAddTip = layoutAddTip;
    this.layoutAssigning = layoutAssigning;
    this.layoutButton = layoutButton;
    this.layoutDevina = layoutDevina;
    this.layoutDriver = layoutDriver;
    this.layoutPaymentUnpaid = layoutPaymentUnpaid;
    this.layoutTabParent = layoutTabParent;
    this.llMainContainer = llMainContainer;
    this.llReimbursements = llReimbursements;
    this.llTracking = llTracking;
    this.progressBarCenter = progressBarCenter;
    this.progressView = progressView;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.tvCountDown = tvCountDown;
    this.tvDuplicate = tvDuplicate;
    this.tvMessageReimbursement = tvMessageReimbursement;
    this.tvSave = tvSave;
    this.tvTrackingContent = tvTrackingContent;
    this.tvUnSave = tvUnSave;
    this.txtAddTip = txtAddTip;
    this.txtBankName = txtBankName;
    this.txtTimeLeft = txtTimeLeft;
    this.viewPager = viewPager;
    this.viewTouchToHideTooltips = viewTouchToHideTooltips;
  }

  @NonNull
  public static DialogNewBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated overload with the default component, so only that overload and
    // the one-argument path name the layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params and the returned binding's root stays detached.
    return ViewDataBinding.<DialogNewBookingDetailBinding>inflateInternal(inflater, R.layout.dialog_new_booking_detail, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNewBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and false, so the root is neither attached nor given a container's layout params.
    return ViewDataBinding.<DialogNewBookingDetailBinding>inflateInternal(inflater, R.layout.dialog_new_booking_detail, null, false, component);
  }

  @NonNull
  public static DialogNewBookingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewBookingDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding. It binds a view
    // tree of this layout that already exists instead of inflating a new one.
    return (DialogNewBookingDetailBinding)bind(component, view, R.layout.dialog_new_booking_detail);
  }
}
