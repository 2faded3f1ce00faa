/*
 * Binding of fragment_dynamic_dialog_fragment_v2, the full-screen DynamicDialogFragmentV2: the
 * outer container whose taps count as outside, the icon in its container, the content container the
 * dialog adds its list to, and the two buttons. The static factories inflate or bind the layout
 * through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * FragmentDynamicDialogFragmentV2BindingImpl fills these fields and passes zero observable fields,
 * because nothing in the layout is bound to data.
 */
public abstract class FragmentDynamicDialogFragmentV2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * This is the layout's root view itself. The Impl takes it from slot 0, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout dialogMainContainer;

  /**
   * Wraps ivIcon; showing or hiding the container moves the icon along with it.
   */
  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Starts with no list of its own; content is added to it at run time.
   */
  @NonNull
  public final LinearLayout llContentContainer;

  /**
   * Every view is assigned exactly once here, and the final fields keep these references for the
   * binding's whole life.
   */
  protected FragmentDynamicDialogFragmentV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNegative, Button btnPositive, FrameLayout dialogMainContainer,
      FrameLayout imageContainer, ImageView ivIcon, LinearLayout llContentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogMainContainer = dialogMainContainer;
    this.imageContainer = imageContainer;
    this.ivIcon = ivIcon;
    this.llContentContainer = llContentContainer;
  }

  /**
   * Delegates with the default DataBindingComponent. Passing attachToRoot true adds the inflated
   * tree to root at once.
   */
  @NonNull
  public static FragmentDynamicDialogFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicDialogFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil inflates R.layout.fragment_dynamic_dialog_fragment_v2 and picks the binding
    // class from that id.
    return ViewDataBinding.<FragmentDynamicDialogFragmentV2Binding>inflateInternal(inflater, R.layout.fragment_dynamic_dialog_fragment_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDynamicDialogFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's parent-dependent layout attributes have nothing to
    // resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDynamicDialogFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDynamicDialogFragmentV2Binding>inflateInternal(inflater, R.layout.fragment_dynamic_dialog_fragment_v2, null, false, component);
  }

  /**
   * Wraps a view inflated some other way. It has to be the root of this same layout.
   */
  public static FragmentDynamicDialogFragmentV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDynamicDialogFragmentV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, which is why the downcast is sound.
    return (FragmentDynamicDialogFragmentV2Binding)bind(component, view, R.layout.fragment_dynamic_dialog_fragment_v2);
  }
}
