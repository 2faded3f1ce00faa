/*
 * Binding of fragment_add_preference, the recent-drivers list of AddPreferenceFragment: the driver
 * list, its empty state with the tooltip, the find-more-drivers button and the loading bar. The
 * static factories inflate or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Callers get instances from the inflate and bind factories below. These reach the Impl subclass
 * through the data binding mapper for R.layout.fragment_add_preference, which fills these fields.
 */
public abstract class FragmentAddPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFindMoreDriver;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDriver;

  @NonNull
  public final LinearLayout tvNoData;

  @NonNull
  public final TextView txtTooltip;

  /**
   * The Impl passes the views that mapBindings found by id, taking slots in sViewsWithIds order
   * rather than parameter order; for example, btnFindMoreDriver is slot 4 and rvDriver is slot 1.
   * _localFieldCount is 0 because the layout observes no fields.
   */
  protected FragmentAddPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFindMoreDriver, ProgressBar progressBar, RecyclerView rvDriver,
      LinearLayout tvNoData, TextView txtTooltip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFindMoreDriver = btnFindMoreDriver;
    this.progressBar = progressBar;
    this.rvDriver = rvDriver;
    this.tvNoData = tvNoData;
    this.txtTooltip = txtTooltip;
  }

  @NonNull
  public static FragmentAddPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calls the four-argument form with the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params. Either way, the binding's getRoot is the layout's own root view.
    return ViewDataBinding.<FragmentAddPreferenceBinding>inflateInternal(inflater, R.layout.fragment_add_preference, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater builds no layout params for the root view, so the caller must
    // add getRoot to a container itself.
    return ViewDataBinding.<FragmentAddPreferenceBinding>inflateInternal(inflater, R.layout.fragment_add_preference, null, false, component);
  }

  public static FragmentAddPreferenceBinding bind(@NonNull View view) {
    // The cast in the two-argument form holds because the mapper returns the Impl for this layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a root inflated from fragment_add_preference that still carries its layout
    // tag; the Impl clears that tag with setTag(null) once it has bound the view.
    return (FragmentAddPreferenceBinding)bind(component, view, R.layout.fragment_add_preference);
  }
}
