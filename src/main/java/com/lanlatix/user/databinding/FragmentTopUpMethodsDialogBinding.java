/*
 * Binding of fragment_top_up_methods_dialog, the sheet of TopUpMethodsDialog: the bank transfer and
 * card deposit buttons and the notice shown while card payments are off. The static factories
 * inflate or bind the layout through ViewDataBinding with its id.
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
 * Holds three views from the layout as final fields; the concrete binding fills them from its slot
 * array and the base class does the rest.
 */
public abstract class FragmentTopUpMethodsDialogBinding extends ViewDataBinding {
  /**
   * Both buttons are exposed as plain Button; listeners and visibility are left to the code that
   * holds the binding.
   */
  @NonNull
  public final Button showBankDetailsBtn;

  @NonNull
  public final Button showTopUpBtn;

  /**
   * A plain TextView whose text and visibility are set from outside; the binding writes neither.
   */
  @NonNull
  public final TextView temporarilyText;

  /**
   * Arguments arrive in field order, already cast by the subclass; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentTopUpMethodsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button showBankDetailsBtn, Button showTopUpBtn,
      TextView temporarilyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.showBankDetailsBtn = showBankDetailsBtn;
    this.showTopUpBtn = showTopUpBtn;
    this.temporarilyText = temporarilyText;
  }

  /**
   * The component is DataBindingUtil's default, null unless one was registered with
   * setDefaultComponent; the work happens in the four-argument overload.
   */
  @NonNull
  public static FragmentTopUpMethodsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true and a non-null root, the sheet layout is added to root and the binding
   * still wraps it; with false, root just supplies LayoutParams.
   */
  @NonNull
  @Deprecated
  public static FragmentTopUpMethodsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopUpMethodsDialogBinding>inflateInternal(inflater, R.layout.fragment_top_up_methods_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopUpMethodsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent means the top element gets no LayoutParams from inflation; whatever hosts the
   * view supplies them.
   */
  @NonNull
  @Deprecated
  public static FragmentTopUpMethodsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopUpMethodsDialogBinding>inflateInternal(inflater, R.layout.fragment_top_up_methods_dialog, null, false, component);
  }

  public static FragmentTopUpMethodsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the mapper's result for R.layout.fragment_top_up_methods_dialog, so view must be the
   * root of that inflated layout.
   */
  @Deprecated
  public static FragmentTopUpMethodsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTopUpMethodsDialogBinding)bind(component, view, R.layout.fragment_top_up_methods_dialog);
  }
}
