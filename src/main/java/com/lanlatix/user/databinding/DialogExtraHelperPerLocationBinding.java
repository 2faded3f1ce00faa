/*
 * The views of ExtraHelperPerLocationDialog as typed fields: the title, the container of the stops'
 * rows and the save button. inflate and bind go through DataBindingUtil with
 * R.layout.dialog_extra_helper_per_location, whose mapper builds
 * DialogExtraHelperPerLocationBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Abstract, so an instance comes from a subclass given the mapped views; callers reach it through
 * inflate or bind.
 */
public abstract class DialogExtraHelperPerLocationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  /**
   * A plain LinearLayout reference; the binding adds no child to it, so rows are added by whoever
   * holds the binding.
   */
  @NonNull
  public final LinearLayout llStops;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in the fields' alphabetical order, btnSave, llStops, tvTitle, which the
   * subclass's casts must follow position by position.
   */
  protected DialogExtraHelperPerLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, LinearLayout llStops, TextView tvTitle) {
    // super records the component and root and sizes the observed-field table by _localFieldCount
    // before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.llStops = llStops;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one was set; with attachToRoot true
    // the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal hands R.layout.dialog_extra_helper_per_location to DataBindingUtil, which
    // returns the binding the mapper built for it.
    return ViewDataBinding.<DialogExtraHelperPerLocationBinding>inflateInternal(inflater, R.layout.dialog_extra_helper_per_location, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until the root is
    // attached to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogExtraHelperPerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the parented overload, with root null and attachToRoot false.
    return ViewDataBinding.<DialogExtraHelperPerLocationBinding>inflateInternal(inflater, R.layout.dialog_extra_helper_per_location, null, false, component);
  }

  public static DialogExtraHelperPerLocationBinding bind(@NonNull View view) {
    // view must be the root of an inflated dialog_extra_helper_per_location layout, carrying the
    // tag mapBindings reads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExtraHelperPerLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the binding class made for
    // R.layout.dialog_extra_helper_per_location.
    return (DialogExtraHelperPerLocationBinding)bind(component, view, R.layout.dialog_extra_helper_per_location);
  }
}
