/*
 * The views of the saved-locations screen as typed fields, over ViewDataBinding. inflate and bind
 * go through DataBindingUtil with R.layout.my_location_fragment, whose mapper builds
 * MyLocationFragmentBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.view_model.ChooseLocationViewModel;

/**
 * Abstract: the fields and constructor are shared here, and the subclass that DataBindingUtil
 * builds for my_location_fragment implements the two setters.
 */
public abstract class MyLocationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelCopyLocation;

  @NonNull
  public final Button btnCopyLocation;

  /**
   * btnLeft, btnRight and the two copy buttons all share the Button type, so nothing but argument
   * order keeps them apart.
   */
  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout containerLocation;

  /**
   * divider and topDivider are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgNewLocation;

  @NonNull
  public final ConstraintLayout newLocationContainer;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * This is a nested binding for an included layout, not a view itself; callers reach its views
   * through this object.
   */
  @NonNull
  public final FragmentNewTopBarBinding topContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvNewLocation;

  @Bindable
  protected String mComingFrom;

  /**
   * This is the second bindable property; getViewModel returns whatever was last stored, or null
   * before any store.
   */
  @Bindable
  protected ChooseLocationViewModel mViewModel;

  /**
   * Each view is passed in by position, and the four Button parameters have the same type, so
   * swapping two of them still compiles but wires the wrong button.
   */
  protected MyLocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancelCopyLocation, Button btnCopyLocation, Button btnLeft, Button btnRight,
      LinearLayout buttonContainer, FrameLayout containerLocation, View divider,
      ImageView imgNewLocation, ConstraintLayout newLocationContainer, ProgressBar pbLoading,
      FragmentNewTopBarBinding topContainer, View topDivider, TextView tvNewLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelCopyLocation = btnCancelCopyLocation;
    this.btnCopyLocation = btnCopyLocation;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.buttonContainer = buttonContainer;
    this.containerLocation = containerLocation;
    this.divider = divider;
    this.imgNewLocation = imgNewLocation;
    this.newLocationContainer = newLocationContainer;
    this.pbLoading = pbLoading;
    this.topContainer = topContainer;
    this.topDivider = topDivider;
    this.tvNewLocation = tvNewLocation;
  }

  /**
   * Abstract here, so what a call updates depends on the concrete subclass; getComingFrom only
   * reads mComingFrom.
   */
  public abstract void setComingFrom(@Nullable String comingFrom);

  @Nullable
  public String getComingFrom() {
    return mComingFrom;
  }

  /**
   * Like setComingFrom, this is left to the subclass; getViewModel never builds a model and
   * returns null until one is stored.
   */
  public abstract void setViewModel(@Nullable ChooseLocationViewModel viewModel);

  @Nullable
  public ChooseLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MyLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent(), which is null unless the app has installed one
    // with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies LayoutParams for the inflated screen; with attachToRoot true, the view is also
    // added to root.
    return ViewDataBinding.<MyLocationFragmentBinding>inflateInternal(inflater, R.layout.my_location_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MyLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are ignored, so the caller must size the
    // detached view when adding it.
    return ViewDataBinding.<MyLocationFragmentBinding>inflateInternal(inflater, R.layout.my_location_fragment, null, false, component);
  }

  public static MyLocationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyLocationFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated rather than making one; the result of the generic bind
    // is cast to MyLocationFragmentBinding.
    return (MyLocationFragmentBinding)bind(component, view, R.layout.my_location_fragment);
  }
}
