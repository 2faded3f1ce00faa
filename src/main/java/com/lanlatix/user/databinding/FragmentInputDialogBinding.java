/*
 * Binding of fragment_input_dialog, the top-up amount dialog of InputDialog: the amount field, the
 * refusal text, the quick-pick list, the confirm button and the progress. The static factories
 * inflate or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * FragmentInputDialogBindingImpl is the subclass. It passes no observable fields, so everything
 * shown here is set from code through these fields.
 */
public abstract class FragmentInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAmount;

  /**
   * Holds the text shown when an amount is refused; the layout binds no value or visibility to it.
   */
  @NonNull
  public final TextView tvError;

  @NonNull
  public final RecyclerView rvQuickSelectAmount;

  @NonNull
  public final Button btnConfirm;

  /**
   * A plain ProgressBar from this layout, not an included layout with its own binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The assignments run once, and the final fields keep these views for as long as the binding
   * lives.
   */
  protected FragmentInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAmount, TextView tvError, RecyclerView rvQuickSelectAmount, Button btnConfirm,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAmount = etAmount;
    this.tvError = tvError;
    this.rvQuickSelectAmount = rvQuickSelectAmount;
    this.btnConfirm = btnConfirm;
    this.progressBar = progressBar;
  }

  /**
   * Fills in the default DataBindingComponent. root only lends layout parameters unless
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through DataBindingUtil with R.layout.fragment_input_dialog, which determines
    // the concrete binding class.
    return ViewDataBinding.<FragmentInputDialogBinding>inflateInternal(inflater, R.layout.fragment_input_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes that depend on a parent go
    // unresolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInputDialogBinding>inflateInternal(inflater, R.layout.fragment_input_dialog, null, false, component);
  }

  /**
   * Binds an existing view tree, whose root must come from fragment_input_dialog.
   */
  public static FragmentInputDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInputDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is sound because that layout id maps to this binding type.
    return (FragmentInputDialogBinding)bind(component, view, R.layout.fragment_input_dialog);
  }
}
