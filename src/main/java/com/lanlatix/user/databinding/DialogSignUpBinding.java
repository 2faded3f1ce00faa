/*
 * The views of the sign-up confirmation dialog as typed fields, over ViewDataBinding. inflate and
 * bind go through DataBindingUtil with R.layout.dialog_sign_up, whose mapper builds
 * DialogSignUpBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Exposes the confirmation dialog's three views as final fields, set once in the constructor; a
 * subclass decides which view goes into which field.
 */
public abstract class DialogSignUpBinding extends ViewDataBinding {
  /**
   * btnEdit and btnOk are separate Button views, so each takes its own click listener.
   */
  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnOk;

  /**
   * dialogTvMessage is the TextView that callers fill with the dialog's message text.
   */
  @NonNull
  public final TextView dialogTvMessage;

  /**
   * Parameters come in field-name order, not in the slot order the subclass uses;
   * DialogSignUpBindingImpl passes bindings[2], bindings[3], bindings[1] for them.
   */
  protected DialogSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEdit, Button btnOk, TextView dialogTvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.btnOk = btnOk;
    this.dialogTvMessage = dialogTvMessage;
  }

  @NonNull
  public static DialogSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called, and
    // null is accepted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_sign_up under root, adds it only when attachToRoot is true, and
    // returns the binding whose fields hold the new views.
    return ViewDataBinding.<DialogSignUpBinding>inflateInternal(inflater, R.layout.dialog_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the dialog view detached.
    return ViewDataBinding.<DialogSignUpBinding>inflateInternal(inflater, R.layout.dialog_sign_up, null, false, component);
  }

  public static DialogSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_sign_up layout, since the lookup goes by
    // that layout id.
    return (DialogSignUpBinding)bind(component, view, R.layout.dialog_sign_up);
  }
}
