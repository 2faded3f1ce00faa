/*
 * Exposes the views of the bottom_sheet_add_tip layout as typed fields on top of the data binding
 * base class. Every static inflate and bind overload ends in ViewDataBinding with this layout id,
 * and the library supplies the concrete subclass whose constructor fills these fields. The
 * non-deprecated overloads only add the default binding component.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;
import com.lanlatix.user.widgets.AmountEditText;

public abstract class BottomSheetAddTipBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddTip;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final AmountEditText edtAmountView;

  /**
   * This is a nested binding for an included layout, not a View, so the included views are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final FrameLayout llAdminFee;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final AppCompatTextView tvAdminFee;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtWarning;

  /**
   * _bindingComponent and _localFieldCount pass unchanged to ViewDataBinding. The views are
   * assigned by position, so two of one type, such as txtTitle and txtWarning, could be swapped
   * without a compile error.
   */
  protected BottomSheetAddTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddTip, AppCompatImageButton closeBtn, View divider,
      AmountEditText edtAmountView, LayoutProgressBinding layoutProgress, FrameLayout llAdminFee,
      RecyclerView recyclerView, TextView textView3, AppCompatTextView tvAdminFee,
      TextView txtTitle, TextView txtWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddTip = btnAddTip;
    this.closeBtn = closeBtn;
    this.divider = divider;
    this.edtAmountView = edtAmountView;
    this.layoutProgress = layoutProgress;
    this.llAdminFee = llAdminFee;
    this.recyclerView = recyclerView;
    this.textView3 = textView3;
    this.tvAdminFee = tvAdminFee;
    this.txtTitle = txtTitle;
    this.txtWarning = txtWarning;
  }

  @NonNull
  public static BottomSheetAddTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so
    // R.layout.bottom_sheet_add_tip is named in only two places.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetAddTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetAddTipBinding>inflateInternal(inflater, R.layout.bottom_sheet_add_tip, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetAddTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetAddTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return ViewDataBinding.<BottomSheetAddTipBinding>inflateInternal(inflater, R.layout.bottom_sheet_add_tip, null, false, component);
  }

  @NonNull
  public static BottomSheetAddTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetAddTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast; this binds an existing view
    // tree of this layout instead of inflating a new one.
    return (BottomSheetAddTipBinding)bind(component, view, R.layout.bottom_sheet_add_tip);
  }
}
