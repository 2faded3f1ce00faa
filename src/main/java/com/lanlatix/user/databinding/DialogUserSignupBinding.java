/*
 * The views of the sign-up dialog as typed fields, over ViewDataBinding. inflate and bind go
 * through DataBindingUtil with R.layout.dialog_user_signup, whose mapper builds
 * DialogUserSignupBindingImpl to fill them.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.lanlatix.user.R;

/**
 * Each of the 29 fields is final and set once by the constructor; the binding never swaps a
 * reference, though the views themselves stay mutable.
 */
public abstract class DialogUserSignupBinding extends ViewDataBinding {
  /**
   * btnConfirmBooking comes from slot 29 in the Impl, the highest slot in use.
   */
  @NonNull
  public final Button btnConfirmBooking;

  /**
   * Declared as plain View, so only View methods are available without a cast; the Impl fills it
   * from slot 10.
   */
  @NonNull
  public final View dividerLastName;

  @NonNull
  public final LinearLayout etInfoLayout;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final RelativeLayout rlEmailAddress;

  /**
   * signInBtnFacebookLogin is a plain Button, while signInBtnFacebookLoginGone below is a Facebook
   * SDK LoginButton; they are two separate views, from slots 4 and 5.
   */
  @NonNull
  public final Button signInBtnFacebookLogin;

  @NonNull
  public final LoginButton signInBtnFacebookLoginGone;

  /**
   * signInBtnGoogleLogin is a plain Button; the binding attaches no sign-in behaviour to it.
   */
  @NonNull
  public final Button signInBtnGoogleLogin;

  @NonNull
  public final FrameLayout signInFlAnother;

  @NonNull
  public final LinearLayout signInSocialView;

  @NonNull
  public final ImageView signUpBtnBack;

  @NonNull
  public final Button signUpBtnSignUp;

  @NonNull
  public final TextView signUpBtnTermService;

  /**
   * signUpCkbAgreeTC is an ImageView, not a CheckBox, so it keeps no checked state; any agree flag
   * has to be tracked by the code that handles its clicks.
   */
  @NonNull
  public final ImageView signUpCkbAgreeTC;

  @NonNull
  public final EditText signUpEditBusinessName;

  @NonNull
  public final EditText signUpEditEmail;

  @NonNull
  public final EditText signUpEditFirstName;

  @NonNull
  public final EditText signUpEditLastName;

  /**
   * signUpEditPassword, from slot 21, sits alongside signUpEye from slot 22; the binding adds no
   * link between them.
   */
  @NonNull
  public final EditText signUpEditPassword;

  @NonNull
  public final EditText signUpEditPhone;

  @NonNull
  public final EditText signUpEditReferCode;

  @NonNull
  public final ImageView signUpEye;

  @NonNull
  public final ImageView signUpFlag;

  @NonNull
  public final LinearLayout signUpFlagView;

  @NonNull
  public final LinearLayout signUpLayoutPassword;

  @NonNull
  public final TextView signUpTvInfo;

  @NonNull
  public final TextView signUpTxtTitle;

  /**
   * spinnerEmail is a Spinner with no adapter set by the binding; its items come from whatever
   * adapter the caller sets.
   */
  @NonNull
  public final Spinner spinnerEmail;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * The parameters follow the fields in alphabetical order of name, not slot order, so a subclass
   * must pass each view by field name; the Impl, for example, passes bindings[29] first and
   * bindings[15] last.
   */
  protected DialogUserSignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirmBooking, View dividerLastName, LinearLayout etInfoLayout,
      LinearLayout llCountryCode, RelativeLayout rlEmailAddress, Button signInBtnFacebookLogin,
      LoginButton signInBtnFacebookLoginGone, Button signInBtnGoogleLogin,
      FrameLayout signInFlAnother, LinearLayout signInSocialView, ImageView signUpBtnBack,
      Button signUpBtnSignUp, TextView signUpBtnTermService, ImageView signUpCkbAgreeTC,
      EditText signUpEditBusinessName, EditText signUpEditEmail, EditText signUpEditFirstName,
      EditText signUpEditLastName, EditText signUpEditPassword, EditText signUpEditPhone,
      EditText signUpEditReferCode, ImageView signUpEye, ImageView signUpFlag,
      LinearLayout signUpFlagView, LinearLayout signUpLayoutPassword, TextView signUpTvInfo,
      TextView signUpTxtTitle, Spinner spinnerEmail, TextView tvCountryCode) {
    // The local field count comes from the subclass, and DialogUserSignupBindingImpl passes 0, so
    // no observable is watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmBooking = btnConfirmBooking;
    this.dividerLastName = dividerLastName;
    this.etInfoLayout = etInfoLayout;
    this.llCountryCode = llCountryCode;
    this.rlEmailAddress = rlEmailAddress;
    this.signInBtnFacebookLogin = signInBtnFacebookLogin;
    this.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone;
    this.signInBtnGoogleLogin = signInBtnGoogleLogin;
    this.signInFlAnother = signInFlAnother;
    this.signInSocialView = signInSocialView;
    this.signUpBtnBack = signUpBtnBack;
    this.signUpBtnSignUp = signUpBtnSignUp;
    this.signUpBtnTermService = signUpBtnTermService;
    this.signUpCkbAgreeTC = signUpCkbAgreeTC;
    this.signUpEditBusinessName = signUpEditBusinessName;
    this.signUpEditEmail = signUpEditEmail;
    this.signUpEditFirstName = signUpEditFirstName;
    this.signUpEditLastName = signUpEditLastName;
    this.signUpEditPassword = signUpEditPassword;
    this.signUpEditPhone = signUpEditPhone;
    this.signUpEditReferCode = signUpEditReferCode;
    this.signUpEye = signUpEye;
    this.signUpFlag = signUpFlag;
    this.signUpFlagView = signUpFlagView;
    this.signUpLayoutPassword = signUpLayoutPassword;
    this.signUpTvInfo = signUpTvInfo;
    this.signUpTxtTitle = signUpTxtTitle;
    this.spinnerEmail = spinnerEmail;
    this.tvCountryCode = tvCountryCode;
  }

  @NonNull
  public static DialogUserSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called, and
    // null is accepted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_user_signup under root, adds it only when attachToRoot is true, and
    // returns the binding whose 29 fields hold the new views.
    return ViewDataBinding.<DialogUserSignupBinding>inflateInternal(inflater, R.layout.dialog_user_signup, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the dialog view is returned detached and without parent layout params.
    return ViewDataBinding.<DialogUserSignupBinding>inflateInternal(inflater, R.layout.dialog_user_signup, null, false, component);
  }

  public static DialogUserSignupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserSignupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_user_signup layout, since the binding is
    // looked up by that layout id and then cast to this type.
    return (DialogUserSignupBinding)bind(component, view, R.layout.dialog_user_signup);
  }
}
