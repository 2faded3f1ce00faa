/*
 * The views of the shopping-in-progress screen as typed fields, over ViewDataBinding. inflate and
 * bind go through DataBindingUtil with R.layout.activity_shopping_in_progress, whose mapper builds
 * ActivityShoppingInProgressBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;
import com.lanlatix.user.widgets.DotsTextView;

/**
 * Holds ten views of the layout plus the binding of the included top bar. The root LinearLayout
 * has no field and is reached through getRoot().
 */
public abstract class ActivityShoppingInProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lnShopperInfo;

  @NonNull
  public final RelativeLayout rlProgressBar;

  @NonNull
  public final RecyclerView rvShopping;

  /**
   * topBar is a binding, not a view. The included fragment_new_top_bar layout gets its own
   * FragmentNewTopBarBinding, whose views are its fields and whose root is topBar.getRoot().
   */
  @NonNull
  public final FragmentNewTopBarBinding topBar;

  @NonNull
  public final TextView tvEditableStatus;

  @NonNull
  public final TextView tvExceededFundWarning;

  @NonNull
  public final TextView tvItemBreakDown;

  @NonNull
  public final TextView tvShopperInfo;

  @NonNull
  public final TextView tvShoppingStatus;

  /**
   * The Impl casts the view with id tvTitleFee to DotsTextView. Any other view type there throws
   * ClassCastException when the binding is built.
   */
  @NonNull
  public final DotsTextView tvTitleFee;

  @NonNull
  public final TextView tvTotalFee;

  /**
   * Parameters follow field-name order, not slot order, and the Impl maps each slot to its
   * parameter. _localFieldCount is 1 here, reserving observed field 0 for the included top bar.
   */
  protected ActivityShoppingInProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lnShopperInfo, RelativeLayout rlProgressBar,
      RecyclerView rvShopping, FragmentNewTopBarBinding topBar, TextView tvEditableStatus,
      TextView tvExceededFundWarning, TextView tvItemBreakDown, TextView tvShopperInfo,
      TextView tvShoppingStatus, DotsTextView tvTitleFee, TextView tvTotalFee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lnShopperInfo = lnShopperInfo;
    this.rlProgressBar = rlProgressBar;
    this.rvShopping = rvShopping;
    this.topBar = topBar;
    this.tvEditableStatus = tvEditableStatus;
    this.tvExceededFundWarning = tvExceededFundWarning;
    this.tvItemBreakDown = tvItemBreakDown;
    this.tvShopperInfo = tvShopperInfo;
    this.tvShoppingStatus = tvShoppingStatus;
    this.tvTitleFee = tvTitleFee;
    this.tvTotalFee = tvTotalFee;
  }

  /**
   * root gives layout params and, if attachToRoot is true, becomes the parent. The component is
   * DataBindingUtil's default and may be null.
   */
  @NonNull
  public static ActivityShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShoppingInProgressBinding>inflateInternal(inflater, R.layout.activity_shopping_in_progress, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShoppingInProgressBinding>inflateInternal(inflater, R.layout.activity_shopping_in_progress, null, false, component);
  }

  /**
   * The view must carry this layout's root tag. Otherwise DataBindingUtil throws
   * IllegalArgumentException rather than returning a binding.
   */
  public static ActivityShoppingInProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShoppingInProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper building ActivityShoppingInProgressBindingImpl for
    // R.layout.activity_shopping_in_progress.
    return (ActivityShoppingInProgressBinding)bind(component, view, R.layout.activity_shopping_in_progress);
  }
}
