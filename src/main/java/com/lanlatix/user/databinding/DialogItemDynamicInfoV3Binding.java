/*
 * The views of the dialog fragment that explains a vehicle or service item as typed fields, over
 * ViewDataBinding. inflate and bind go through DataBindingUtil with
 * R.layout.dialog_item_dynamic_info_v3, whose mapper builds DialogItemDynamicInfoV3BindingImpl to
 * fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Eight final view fields. It has none of the size, weight, empty or parent views that
 * DialogItemDynamicInfoBinding holds.
 */
public abstract class DialogItemDynamicInfoV3Binding extends ViewDataBinding {
  /**
   * Filled from slot 6, the view with id dialog_item_dynamic_info_btn_negative.
   */
  @NonNull
  public final Button dialogItemDynamicInfoBtnNegative;

  /**
   * Filled from slot 7, the view with id dialog_item_dynamic_info_btn_positive.
   */
  @NonNull
  public final Button dialogItemDynamicInfoBtnPositive;

  /**
   * Slot 4 feeds this field, and slot 5 feeds dialogItemDynamicInfoButton1st below.
   */
  @NonNull
  public final LinearLayout dialogItemDynamicInfoButton;

  @NonNull
  public final LinearLayout dialogItemDynamicInfoButton1st;

  /**
   * Slot 1, by id dialog_item_dynamic_info_imv_icon.
   */
  @NonNull
  public final ImageView dialogItemDynamicInfoImvIcon;

  @NonNull
  public final LinearLayout dialogItemDynamicInfoLnContentDynamic;

  /**
   * The layout root, taken from slot 0 rather than the id map.
   */
  @NonNull
  public final RelativeLayout dialogItemDynamicInfoRelativelayout;

  /**
   * Slot 3, by id dialog_item_dynamic_info_rl_service_dynamic.
   */
  @NonNull
  public final RelativeLayout dialogItemDynamicInfoRlServiceDynamic;

  /**
   * The Impl passes slots 6, 7, 4, 5, 1, 2, 0, 3 in this parameter order. Two Buttons, three
   * LinearLayouts and two RelativeLayouts share types, so a swap would compile and bind the wrong
   * views.
   */
  protected DialogItemDynamicInfoV3Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button dialogItemDynamicInfoBtnNegative,
      Button dialogItemDynamicInfoBtnPositive, LinearLayout dialogItemDynamicInfoButton,
      LinearLayout dialogItemDynamicInfoButton1st, ImageView dialogItemDynamicInfoImvIcon,
      LinearLayout dialogItemDynamicInfoLnContentDynamic,
      RelativeLayout dialogItemDynamicInfoRelativelayout,
      RelativeLayout dialogItemDynamicInfoRlServiceDynamic) {
    // Runs before the fields are stored; each argument is kept as given, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogItemDynamicInfoBtnNegative = dialogItemDynamicInfoBtnNegative;
    this.dialogItemDynamicInfoBtnPositive = dialogItemDynamicInfoBtnPositive;
    this.dialogItemDynamicInfoButton = dialogItemDynamicInfoButton;
    this.dialogItemDynamicInfoButton1st = dialogItemDynamicInfoButton1st;
    this.dialogItemDynamicInfoImvIcon = dialogItemDynamicInfoImvIcon;
    this.dialogItemDynamicInfoLnContentDynamic = dialogItemDynamicInfoLnContentDynamic;
    this.dialogItemDynamicInfoRelativelayout = dialogItemDynamicInfoRelativelayout;
    this.dialogItemDynamicInfoRlServiceDynamic = dialogItemDynamicInfoRlServiceDynamic;
  }

  @NonNull
  public static DialogItemDynamicInfoV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItemDynamicInfoV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_item_dynamic_info_v3 into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<DialogItemDynamicInfoV3Binding>inflateInternal(inflater, R.layout.dialog_item_dynamic_info_v3, root, attachToRoot, component);
  }

  @NonNull
  public static DialogItemDynamicInfoV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogItemDynamicInfoV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent and no attach.
    return ViewDataBinding.<DialogItemDynamicInfoV3Binding>inflateInternal(inflater, R.layout.dialog_item_dynamic_info_v3, null, false, component);
  }

  public static DialogItemDynamicInfoV3Binding bind(@NonNull View view) {
    // view should be a root inflated from dialog_item_dynamic_info_v3.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItemDynamicInfoV3Binding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns the base type, hence the cast.
    return (DialogItemDynamicInfoV3Binding)bind(component, view, R.layout.dialog_item_dynamic_info_v3);
  }
}
