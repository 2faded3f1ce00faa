/*
 * The views of the top-up success dialog as typed fields, over ViewDataBinding. inflate and bind
 * go through DataBindingUtil with R.layout.fragment_top_up_success_dialog, whose mapper builds
 * FragmentTopUpSuccessDialogBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.top_up.result.success.TopUpSuccessViewModel;

/**
 * Holds only view references and the model, with no dirty state of its own. Every rebind decision
 * is left to the concrete subclass, which fills these fields through the constructor.
 */
public abstract class FragmentTopUpSuccessDialogBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrAdminFee;

  @NonNull
  public final Barrier barrAmount;

  @NonNull
  public final Barrier barrTime;

  @NonNull
  public final Barrier barrTransactionId;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ConstraintLayout dialogMainContainer;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView lbAdminFee;

  @NonNull
  public final TextView lbAmount;

  @NonNull
  public final TextView lbTime;

  @NonNull
  public final TextView lbTransactionId;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView tvAdminFee;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final TextView tvTransactionIdCopied;

  @Bindable
  protected TopUpSuccessViewModel mViewModel;

  /**
   * The views after _localFieldCount must arrive in exactly this order, since the subclass passes
   * them by position from its bindings array. Swapping two arguments of the same type, such as two
   * TextViews, would compile and silently cross the fields.
   */
  protected FragmentTopUpSuccessDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrAdminFee, Barrier barrAmount, Barrier barrTime,
      Barrier barrTransactionId, Button btnPositive, ConstraintLayout dialogMainContainer,
      View div1, View div2, Guideline guideline, RelativeLayout imageContainer, ImageView ivCopy,
      ImageView ivIcon, TextView lbAdminFee, TextView lbAmount, TextView lbTime,
      TextView lbTransactionId, ConstraintLayout textContainer, TextView tvAdminFee,
      TextView tvAmount, TextView tvTime, TextView tvTitle, TextView tvTransactionId,
      TextView tvTransactionIdCopied) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrAdminFee = barrAdminFee;
    this.barrAmount = barrAmount;
    this.barrTime = barrTime;
    this.barrTransactionId = barrTransactionId;
    this.btnPositive = btnPositive;
    this.dialogMainContainer = dialogMainContainer;
    this.div1 = div1;
    this.div2 = div2;
    this.guideline = guideline;
    this.imageContainer = imageContainer;
    this.ivCopy = ivCopy;
    this.ivIcon = ivIcon;
    this.lbAdminFee = lbAdminFee;
    this.lbAmount = lbAmount;
    this.lbTime = lbTime;
    this.lbTransactionId = lbTransactionId;
    this.textContainer = textContainer;
    this.tvAdminFee = tvAdminFee;
    this.tvAmount = tvAmount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTransactionId = tvTransactionId;
    this.tvTransactionIdCopied = tvTransactionIdCopied;
  }

  /**
   * Abstract because this class keeps no dirty flags, so only the concrete binding can decide
   * which views a new model refreshes. The annotation allows a null model.
   */
  public abstract void setViewModel(@Nullable TopUpSuccessViewModel viewModel);

  @Nullable
  public TopUpSuccessViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the process-wide default component, which stays null unless
   * DataBindingUtil.setDefaultComponent was called. With attachToRoot true, the inflated tree is
   * added to root.
   */
  @NonNull
  public static FragmentTopUpSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopUpSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and builds the binding for its root. The generic
    // argument types the result, so no cast is needed here.
    return ViewDataBinding.<FragmentTopUpSuccessDialogBinding>inflateInternal(inflater, R.layout.fragment_top_up_success_dialog, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes have no ViewGroup to be resolved against, so the
   * caller must supply layout params if they matter.
   */
  @NonNull
  public static FragmentTopUpSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopUpSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTopUpSuccessDialogBinding>inflateInternal(inflater, R.layout.fragment_top_up_success_dialog, null, false, component);
  }

  /**
   * For a view already inflated from this layout. The mapper reads the layout tag on that view to
   * pick the concrete class, so it should be this layout's root.
   */
  public static FragmentTopUpSuccessDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopUpSuccessDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (FragmentTopUpSuccessDialogBinding)bind(component, view, R.layout.fragment_top_up_success_dialog);
  }
}
