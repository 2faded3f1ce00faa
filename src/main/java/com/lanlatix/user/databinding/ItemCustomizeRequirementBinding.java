/*
 * The views of an extra-service row of the booking as typed fields, over ViewDataBinding. inflate
 * and bind go through DataBindingUtil with R.layout.item_customize_requirement, whose mapper
 * builds ItemCustomizeRequirementBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Instances come from the static inflate and bind methods below; the protected constructor only
 * stores views that a subclass has already looked up, and the final fields fix each reference for
 * the binding's life.
 */
public abstract class ItemCustomizeRequirementBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCustomizeRequirement;

  /**
   * Typed as ConstraintLayout from the androidx library, so ConstraintLayout methods are available
   * without a cast.
   */
  @NonNull
  public final ConstraintLayout csItemContainer;

  /**
   * Typed as LinearLayout, unlike csItemContainer, so only LinearLayout and ViewGroup methods
   * apply.
   */
  @NonNull
  public final LinearLayout csItemContainer2;

  @NonNull
  public final ImageView imgCustomizeRequirementAddQuantity;

  @NonNull
  public final ImageView imgCustomizeRequirementEye;

  @NonNull
  public final ImageView imgCustomizeRequirementFakeServiceHeader;

  @NonNull
  public final ImageView imgCustomizeRequirementHelp;

  @NonNull
  public final ImageView imgCustomizeRequirementSubtractQuantity;

  /**
   * layoutShadow, vCustomizeRequirementDivider and viewInsuranceDisable are typed as plain View,
   * so only View methods, such as visibility or click listeners, are available on them without a
   * cast.
   */
  @NonNull
  public final View layoutShadow;

  @NonNull
  public final LinearLayout llLeftContainer;

  @NonNull
  public final LinearLayout lnCustomizeQuantitiesRequirement;

  @NonNull
  public final LinearLayout lnCustomizeRequirement;

  @NonNull
  public final LinearLayout lnCustomizeRequirementExtraHelp;

  /**
   * Both RelativeLayout fields expose ViewGroup methods, such as adding or removing children.
   */
  @NonNull
  public final RelativeLayout rlCustomizeRequirementCheckBox;

  @NonNull
  public final RelativeLayout rlCustomizeRequirementExtraOption;

  @NonNull
  public final TextView txtCustomizeRequirement;

  @NonNull
  public final TextView txtCustomizeRequirementDetail;

  @NonNull
  public final TextView txtCustomizeRequirementOptionFee;

  @NonNull
  public final TextView txtCustomizeRequirementOptionTitle;

  @NonNull
  public final TextView txtCustomizeRequirementQuantities;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final View vCustomizeRequirementDivider;

  @NonNull
  public final View viewInsuranceDisable;

  /**
   * Parameters are in alphabetical order of field name, not layout order, and each is stored in
   * the field of the same name, so a subclass must pass all 24 views in exactly this order;
   * swapping two views of the same type would compile but wire the wrong views.
   */
  protected ItemCustomizeRequirementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbCustomizeRequirement, ConstraintLayout csItemContainer,
      LinearLayout csItemContainer2, ImageView imgCustomizeRequirementAddQuantity,
      ImageView imgCustomizeRequirementEye, ImageView imgCustomizeRequirementFakeServiceHeader,
      ImageView imgCustomizeRequirementHelp, ImageView imgCustomizeRequirementSubtractQuantity,
      View layoutShadow, LinearLayout llLeftContainer,
      LinearLayout lnCustomizeQuantitiesRequirement, LinearLayout lnCustomizeRequirement,
      LinearLayout lnCustomizeRequirementExtraHelp, RelativeLayout rlCustomizeRequirementCheckBox,
      RelativeLayout rlCustomizeRequirementExtraOption, TextView txtCustomizeRequirement,
      TextView txtCustomizeRequirementDetail, TextView txtCustomizeRequirementOptionFee,
      TextView txtCustomizeRequirementOptionTitle, TextView txtCustomizeRequirementQuantities,
      TextView txtName, TextView txtPrice, View vCustomizeRequirementDivider,
      View viewInsuranceDisable) {
    // _localFieldCount sizes ViewDataBinding's tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCustomizeRequirement = cbCustomizeRequirement;
    this.csItemContainer = csItemContainer;
    this.csItemContainer2 = csItemContainer2;
    this.imgCustomizeRequirementAddQuantity = imgCustomizeRequirementAddQuantity;
    this.imgCustomizeRequirementEye = imgCustomizeRequirementEye;
    this.imgCustomizeRequirementFakeServiceHeader = imgCustomizeRequirementFakeServiceHeader;
    this.imgCustomizeRequirementHelp = imgCustomizeRequirementHelp;
    this.imgCustomizeRequirementSubtractQuantity = imgCustomizeRequirementSubtractQuantity;
    this.layoutShadow = layoutShadow;
    this.llLeftContainer = llLeftContainer;
    this.lnCustomizeQuantitiesRequirement = lnCustomizeQuantitiesRequirement;
    this.lnCustomizeRequirement = lnCustomizeRequirement;
    this.lnCustomizeRequirementExtraHelp = lnCustomizeRequirementExtraHelp;
    this.rlCustomizeRequirementCheckBox = rlCustomizeRequirementCheckBox;
    this.rlCustomizeRequirementExtraOption = rlCustomizeRequirementExtraOption;
    this.txtCustomizeRequirement = txtCustomizeRequirement;
    this.txtCustomizeRequirementDetail = txtCustomizeRequirementDetail;
    this.txtCustomizeRequirementOptionFee = txtCustomizeRequirementOptionFee;
    this.txtCustomizeRequirementOptionTitle = txtCustomizeRequirementOptionTitle;
    this.txtCustomizeRequirementQuantities = txtCustomizeRequirementQuantities;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.vCustomizeRequirementDivider = vCustomizeRequirementDivider;
    this.viewInsuranceDisable = viewInsuranceDisable;
  }

  @NonNull
  public static ItemCustomizeRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; as with LayoutInflater.inflate, a non-null root
    // with attachToRoot false only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomizeRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_customize_requirement and has DataBindingUtil build
    // the binding with all views filled in.
    return ViewDataBinding.<ItemCustomizeRequirementBinding>inflateInternal(inflater, R.layout.item_customize_requirement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomizeRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomizeRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false to inflateInternal, so the row is built standalone.
    return ViewDataBinding.<ItemCustomizeRequirementBinding>inflateInternal(inflater, R.layout.item_customize_requirement, null, false, component);
  }

  public static ItemCustomizeRequirementBinding bind(@NonNull View view) {
    // view must be the root of an item_customize_requirement layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomizeRequirementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.item_customize_requirement being mapped to this class.
    return (ItemCustomizeRequirementBinding)bind(component, view, R.layout.item_customize_requirement);
  }
}
