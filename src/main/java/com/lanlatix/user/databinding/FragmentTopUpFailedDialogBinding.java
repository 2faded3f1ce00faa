/*
 * The views of the top-up failure dialog as typed fields, over ViewDataBinding. inflate and bind
 * go through DataBindingUtil with R.layout.fragment_top_up_failed_dialog, whose mapper builds
 * FragmentTopUpFailedDialogBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.top_up.result.failed.TopUpFailedViewModel;

/**
 * Besides the nine view fields, it keeps the view model as a bindable property whose setter is
 * left to the concrete subclass.
 */
public abstract class FragmentTopUpFailedDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnViewWallet;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ConstraintLayout dialogMainContainer;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected TopUpFailedViewModel mViewModel;

  /**
   * The nine views arrive already cast by the subclass; _localFieldCount is the number of
   * observable fields ViewDataBinding will track.
   */
  protected FragmentTopUpFailedDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnRetry, Button btnViewWallet, LinearLayout buttonContainer,
      ConstraintLayout dialogMainContainer, RelativeLayout imageContainer, ImageView ivIcon,
      LinearLayout textContainer, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.btnViewWallet = btnViewWallet;
    this.buttonContainer = buttonContainer;
    this.dialogMainContainer = dialogMainContainer;
    this.imageContainer = imageContainer;
    this.ivIcon = ivIcon;
    this.textContainer = textContainer;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * Each concrete binding supplies this; null is an accepted argument, per the annotation.
   */
  public abstract void setViewModel(@Nullable TopUpFailedViewModel viewModel);

  /**
   * Returns the field as it stands, null until a subclass assigns it.
   */
  @Nullable
  public TopUpFailedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component, null unless one was registered, and forwards to the four-argument
   * overload.
   */
  @NonNull
  public static FragmentTopUpFailedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true and root is non-null, the inflated dialog is added to root and the
   * binding wraps the inflated layout; if false, root only provides LayoutParams.
   */
  @NonNull
  @Deprecated
  public static FragmentTopUpFailedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTopUpFailedDialogBinding>inflateInternal(inflater, R.layout.fragment_top_up_failed_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopUpFailedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so the top element gets no LayoutParams; the dialog window or container
   * supplies them when the view is added.
   */
  @NonNull
  @Deprecated
  public static FragmentTopUpFailedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopUpFailedDialogBinding>inflateInternal(inflater, R.layout.fragment_top_up_failed_dialog, null, false, component);
  }

  public static FragmentTopUpFailedDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The mapper's result for R.layout.fragment_top_up_failed_dialog is cast to this type, so view
   * must be the root of that layout.
   */
  @Deprecated
  public static FragmentTopUpFailedDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTopUpFailedDialogBinding)bind(component, view, R.layout.fragment_top_up_failed_dialog);
  }
}
