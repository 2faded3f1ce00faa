/*
 * The views of the SMS passcode screen as typed fields, over ViewDataBinding. inflate and bind go
 * through DataBindingUtil with R.layout.activity_passcode, whose mapper builds
 * ActivityPasscodeBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Each view field is final, filled once in the constructor from the bindings slot that
 * ActivityPasscodeBindingImpl assigned through sViewsWithIds.
 */
public abstract class ActivityPasscodeBinding extends ViewDataBinding {
  /**
   * Filled from slot 9.
   */
  @NonNull
  public final Button btnEditNumber;

  /**
   * Filled from slot 8.
   */
  @NonNull
  public final Button btnResendSMS;

  /**
   * Filled from slot 1.
   */
  @NonNull
  public final FrameLayout topView;

  /**
   * Filled from slot 7.
   */
  @NonNull
  public final TextView tvCountDownToResendSmS;

  /**
   * The four digit TextViews come from slots 3, 4, 5 and 6, in numeric order.
   */
  @NonNull
  public final TextView verificationTxtDigit1;

  @NonNull
  public final TextView verificationTxtDigit2;

  @NonNull
  public final TextView verificationTxtDigit3;

  @NonNull
  public final TextView verificationTxtDigit4;

  /**
   * The EditText from slot 2. It is the only editable view among the fields.
   */
  @NonNull
  public final EditText verificationTxtHiddenCode;

  /**
   * The parameters follow the field names in alphabetical order, not slot order. The Impl
   * therefore passes slots 9, 8, 1, 7, 3, 4, 5, 6, 2, and both lists must change together.
   */
  protected ActivityPasscodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEditNumber, Button btnResendSMS, FrameLayout topView,
      TextView tvCountDownToResendSmS, TextView verificationTxtDigit1,
      TextView verificationTxtDigit2, TextView verificationTxtDigit3,
      TextView verificationTxtDigit4, EditText verificationTxtHiddenCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditNumber = btnEditNumber;
    this.btnResendSMS = btnResendSMS;
    this.topView = topView;
    this.tvCountDownToResendSmS = tvCountDownToResendSmS;
    this.verificationTxtDigit1 = verificationTxtDigit1;
    this.verificationTxtDigit2 = verificationTxtDigit2;
    this.verificationTxtDigit3 = verificationTxtDigit3;
    this.verificationTxtDigit4 = verificationTxtDigit4;
    this.verificationTxtHiddenCode = verificationTxtHiddenCode;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the view joins root; with
   * false, root only supplies layout params.
   */
  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Sends R.layout.activity_passcode and the untyped component to inflateInternal, which builds
   * the Impl and fills the nine fields above.
   */
  @NonNull
  @Deprecated
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPasscodeBinding>inflateInternal(inflater, R.layout.activity_passcode, root, attachToRoot, component);
  }

  /**
   * With no parent the root's layout_ attributes are dropped until it is added to one.
   */
  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument overload with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPasscodeBinding>inflateInternal(inflater, R.layout.activity_passcode, null, false, component);
  }

  /**
   * For a root already inflated from activity_passcode, using the default component.
   */
  public static ActivityPasscodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks the mapper entry that builds the Impl, and the returned binding is cast to
   * this type.
   */
  @Deprecated
  public static ActivityPasscodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPasscodeBinding)bind(component, view, R.layout.activity_passcode);
  }
}
