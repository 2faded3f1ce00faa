/*
 * The views of RateDriverBottomSheetDialog as typed fields: the stars, and the form under them (the
 * container of the reasons' check boxes, the review and the submit button) that only rating shows.
 * inflate and bind go through DataBindingUtil with R.layout.bottom_sheet_rate_driver_dialog, whose
 * mapper builds BottomSheetRateDriverDialogBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * All five views are final and set once in the constructor, so a binding always refers to the
 * views of the one tree it was made from.
 */
public abstract class BottomSheetRateDriverDialogBinding extends ViewDataBinding {
  /**
   * Taken from slot 5 of the mapped array.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * Taken from slot 4.
   */
  @NonNull
  public final EditText etReview;

  /**
   * Taken from slot 2.
   */
  @NonNull
  public final LinearLayout llRateForm;

  /**
   * Taken from slot 3.
   */
  @NonNull
  public final LinearLayout llReasons;

  /**
   * Taken from slot 1.
   */
  @NonNull
  public final RatingBar rbRating;

  /**
   * Parameters come in the order btnSubmit, etReview, llRateForm, llReasons, rbRating. The Impl
   * passes slots 5, 4, 2, 3 and 1 to match, so reordering either list would put a view in the
   * wrong field or fail its cast.
   */
  protected BottomSheetRateDriverDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, EditText etReview, LinearLayout llRateForm,
      LinearLayout llReasons, RatingBar rbRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etReview = etReview;
    this.llRateForm = llRateForm;
    this.llReasons = llReasons;
    this.rbRating = rbRating;
  }

  /**
   * Uses the default component from DataBindingUtil; if attachToRoot is false, root only lends
   * layout params.
   */
  @NonNull
  public static BottomSheetRateDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetRateDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetRateDriverDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_rate_driver_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the root without layout params until it is added somewhere.
   */
  @NonNull
  public static BottomSheetRateDriverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetRateDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetRateDriverDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_rate_driver_dialog, null, false, component);
  }

  /**
   * The view must come from this layout, because its layout id chooses the Impl to build.
   */
  public static BottomSheetRateDriverDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetRateDriverDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only because that layout id maps to
    // BottomSheetRateDriverDialogBindingImpl, a subclass of this type.
    return (BottomSheetRateDriverDialogBinding)bind(component, view, R.layout.bottom_sheet_rate_driver_dialog);
  }
}
