/*
 * The views of the sign-in screen as typed fields, over ViewDataBinding. inflate and bind go
 * through DataBindingUtil with R.layout.activity_signin, whose mapper builds
 * ActivitySigninBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.lanlatix.user.R;

/**
 * Fourteen view fields, one per id in ActivitySigninBindingImpl's sViewsWithIds. The root
 * LinearLayout has no field and is reached through getRoot().
 */
public abstract class ActivitySigninBinding extends ViewDataBinding {
  @NonNull
  public final TextView signInBookingMsg;

  @NonNull
  public final Button signInBtnFacebookLogin;

  /**
   * A LoginButton from the Facebook login SDK, separate from the plain Button
   * signInBtnFacebookLogin. The Impl's cast requires the view with this id to be that class.
   */
  @NonNull
  public final LoginButton signInBtnFacebookLoginGone;

  @NonNull
  public final TextView signInBtnForget;

  @NonNull
  public final Button signInBtnGoogleLogin;

  @NonNull
  public final Button signInBtnSignIn;

  @NonNull
  public final Button signInBtnSignUp;

  /**
   * Typed as AutoCompleteTextView, so members of that class such as setAdapter are reachable
   * without a cast.
   */
  @NonNull
  public final AutoCompleteTextView signInEditEmail;

  @NonNull
  public final EditText signInEditPassword;

  @NonNull
  public final ImageView signInEye;

  @NonNull
  public final ImageView signInFlag;

  @NonNull
  public final LinearLayout signInFlagView;

  @NonNull
  public final LinearLayout signInLayoutTop;

  @NonNull
  public final FrameLayout signInTopView;

  /**
   * Parameters are sorted by field name, not by slot. The Impl passes slot 3 first, as
   * signInBookingMsg, and slot 1 last, as signInTopView.
   */
  protected ActivitySigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView signInBookingMsg, Button signInBtnFacebookLogin,
      LoginButton signInBtnFacebookLoginGone, TextView signInBtnForget, Button signInBtnGoogleLogin,
      Button signInBtnSignIn, Button signInBtnSignUp, AutoCompleteTextView signInEditEmail,
      EditText signInEditPassword, ImageView signInEye, ImageView signInFlag,
      LinearLayout signInFlagView, LinearLayout signInLayoutTop, FrameLayout signInTopView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInBookingMsg = signInBookingMsg;
    this.signInBtnFacebookLogin = signInBtnFacebookLogin;
    this.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone;
    this.signInBtnForget = signInBtnForget;
    this.signInBtnGoogleLogin = signInBtnGoogleLogin;
    this.signInBtnSignIn = signInBtnSignIn;
    this.signInBtnSignUp = signInBtnSignUp;
    this.signInEditEmail = signInEditEmail;
    this.signInEditPassword = signInEditPassword;
    this.signInEye = signInEye;
    this.signInFlag = signInFlag;
    this.signInFlagView = signInFlagView;
    this.signInLayoutTop = signInLayoutTop;
    this.signInTopView = signInTopView;
  }

  /**
   * root gives layout params and, with attachToRoot true, becomes the parent. The component is
   * DataBindingUtil's default and may be null.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It passes R.layout.activity_signin and the component to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller must attach getRoot() to its window or container.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, null, false, component);
  }

  /**
   * The view must have been inflated from activity_signin. A view without that root tag makes
   * DataBindingUtil throw IllegalArgumentException.
   */
  public static ActivitySigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySigninBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the mapper builds ActivitySigninBindingImpl for
    // R.layout.activity_signin.
    return (ActivitySigninBinding)bind(component, view, R.layout.activity_signin);
  }
}
