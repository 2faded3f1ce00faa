/*
 * The views of LanlatixCustomDialogV2's layout (icon, title, message and the three buttons) as typed
 * fields, over ViewDataBinding. inflate and bind go through DataBindingUtil with
 * R.layout.lanlatix_custom_dialog_v2, whose mapper builds LanlatixCustomDialogV2BindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

public abstract class LanlatixCustomDialogV2Binding extends ViewDataBinding {
  /**
   * One of three buttons; which of them the dialog shows or hides is up to the code that uses this
   * binding.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnNeutral;

  @NonNull
  public final Button btnPositive;

  /**
   * Icon view at the top of the dialog layout.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * The LinearLayout that holds the three buttons.
   */
  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in name order, not in layout order: negative, neutral and positive buttons, then
   * the icon, the button row, the message and the title; any subclass must keep these positions,
   * because swapped Buttons or TextViews would still compile.
   */
  protected LanlatixCustomDialogV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnNeutral, Button btnPositive,
      ImageView ivIcon, LinearLayout llButtons, TextView tvMessage, TextView tvTitle) {
    // Stores the root and local field count; the view fields follow.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.ivIcon = ivIcon;
    this.llButtons = llButtons;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LanlatixCustomDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanlatixCustomDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A dialog usually inflates with a null root and attachToRoot false, then hands the view to
    // the dialog.
    return ViewDataBinding.<LanlatixCustomDialogV2Binding>inflateInternal(inflater, R.layout.lanlatix_custom_dialog_v2, root, attachToRoot, component);
  }

  @NonNull
  public static LanlatixCustomDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanlatixCustomDialogV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view comes back detached; the caller must place it, for example by setting it as a
    // dialog's content.
    return ViewDataBinding.<LanlatixCustomDialogV2Binding>inflateInternal(inflater, R.layout.lanlatix_custom_dialog_v2, null, false, component);
  }

  public static LanlatixCustomDialogV2Binding bind(@NonNull View view) {
    // view must be the root of an inflated lanlatix_custom_dialog_v2 layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanlatixCustomDialogV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the mapper returns LanlatixCustomDialogV2BindingImpl for this layout id.
    return (LanlatixCustomDialogV2Binding)bind(component, view, R.layout.lanlatix_custom_dialog_v2);
  }
}
