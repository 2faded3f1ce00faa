/*
 * The views of the forgotten-password screen as typed fields, over ViewDataBinding. inflate and
 * bind go through DataBindingUtil with R.layout.activity_forget_password, whose mapper builds
 * ActivityForgetPasswordBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Exposes the eight views the layout gives ids; the root LinearLayout is kept in the subclass
 * only.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  /**
   * Set from bindings[7], the view with R.id.editPhone.
   */
  @NonNull
  public final EditText editPhone;

  /**
   * Set from bindings[8], the view with R.id.forget_password_btnNewPassword.
   */
  @NonNull
  public final Button forgetPasswordBtnNewPassword;

  /**
   * Set from bindings[1], the view with R.id.forget_password_topView.
   */
  @NonNull
  public final FrameLayout forgetPasswordTopView;

  /**
   * Set from bindings[2], the view with R.id.forget_password_txtInfo.
   */
  @NonNull
  public final TextView forgetPasswordTxtInfo;

  /**
   * Set from bindings[4], the view with R.id.ivCountry.
   */
  @NonNull
  public final ImageView ivCountry;

  /**
   * Set from bindings[5], the view with R.id.llCountryCode.
   */
  @NonNull
  public final LinearLayout llCountryCode;

  /**
   * Set from bindings[3], the view with R.id.rlCountry.
   */
  @NonNull
  public final RelativeLayout rlCountry;

  /**
   * Set from bindings[6], the view with R.id.tvCountryCode.
   */
  @NonNull
  public final TextView tvCountryCode;

  /**
   * Parameters follow the field names alphabetically, not the slot numbers, so the subclass passes
   * bindings[7] first; a new view must be added at the same position in the fields, parameters and
   * assignments.
   */
  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editPhone, Button forgetPasswordBtnNewPassword,
      FrameLayout forgetPasswordTopView, TextView forgetPasswordTxtInfo, ImageView ivCountry,
      LinearLayout llCountryCode, RelativeLayout rlCountry, TextView tvCountryCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editPhone = editPhone;
    this.forgetPasswordBtnNewPassword = forgetPasswordBtnNewPassword;
    this.forgetPasswordTopView = forgetPasswordTopView;
    this.forgetPasswordTxtInfo = forgetPasswordTxtInfo;
    this.ivCountry = ivCountry;
    this.llCountryCode = llCountryCode;
    this.rlCountry = rlCountry;
    this.tvCountryCode = tvCountryCode;
  }

  /**
   * Inflates with the default component; with attachToRoot true the view is also added to root.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is forwarded as given; the layout id picks the binding class.
   */
  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
  }

  /**
   * No parent, so the root's LayoutParams from the layout are not resolved against one.
   */
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
  }

  /**
   * For a view inflated elsewhere, which has to be the root of activity_forget_password.
   */
  public static ActivityForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the mapper returning the subclass for this layout id.
   */
  @Deprecated
  public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
  }
}
