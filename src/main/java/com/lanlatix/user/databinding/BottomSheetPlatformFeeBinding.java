/*
 * Binds the bottom_sheet_platform_fee layout and carries two bindable string variables, content
 * and title, alongside its three view fields. The setters are abstract and left to the concrete
 * binding class, while the getters here only read the protected fields, so a value appears through
 * getContent or getTitle only after a setter has stored it. Inflation and binding go through
 * ViewDataBinding with this layout id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

public abstract class BottomSheetPlatformFeeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ConstraintLayout dialogMainContainer;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * As a Java field this starts as null, so getContent returns null until setContent has stored
   * something.
   */
  @Bindable
  protected String mContent;

  @Bindable
  protected String mTitle;

  protected BottomSheetPlatformFeeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, ConstraintLayout dialogMainContainer,
      LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dialogMainContainer = dialogMainContainer;
    this.textContainer = textContainer;
  }

  /**
   * It is abstract, so the concrete binding decides how the value is stored and applied; null is
   * allowed by the annotation.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns the field directly without reading any view, so it reflects what setTitle stored,
    // not what the layout currently shows.
    return mTitle;
  }

  @NonNull
  public static BottomSheetPlatformFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetPlatformFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetPlatformFeeBinding>inflateInternal(inflater, R.layout.bottom_sheet_platform_fee, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetPlatformFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetPlatformFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the inflated root detached and without layout params from a
    // parent.
    return ViewDataBinding.<BottomSheetPlatformFeeBinding>inflateInternal(inflater, R.layout.bottom_sheet_platform_fee, null, false, component);
  }

  @NonNull
  public static BottomSheetPlatformFeeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetPlatformFeeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BottomSheetPlatformFeeBinding)bind(component, view, R.layout.bottom_sheet_platform_fee);
  }
}
