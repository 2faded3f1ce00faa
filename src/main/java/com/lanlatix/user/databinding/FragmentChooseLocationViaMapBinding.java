/*
 * Binding of the fragment_choose_location_via_map layout (ChooseLocationViaMapFragment): the map's
 * container, the address under the pin and the Set button. The static factories inflate or bind
 * the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlatix.user.R;

/**
 * Instances come from the factories below through the data binding mapper, which builds the Impl
 * for R.layout.fragment_choose_location_via_map and fills the three view fields.
 */
public abstract class FragmentChooseLocationViaMapBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSetLocation;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView tvAddress;

  /**
   * The Impl passes slots 3, 1 and 2 of mapBindings as btnSetLocation, mapContainer and tvAddress,
   * following the order in sViewsWithIds rather than the order of these parameters.
   * _localFieldCount is 0 because no fields are observed.
   */
  protected FragmentChooseLocationViaMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSetLocation, FrameLayout mapContainer, TextView tvAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetLocation = btnSetLocation;
    this.mapContainer = mapContainer;
    this.tvAddress = tvAddress;
  }

  @NonNull
  public static FragmentChooseLocationViaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseLocationViaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout params,
    // and getRoot is the layout's root view either way.
    return ViewDataBinding.<FragmentChooseLocationViaMapBinding>inflateInternal(inflater, R.layout.fragment_choose_location_via_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseLocationViaMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the next form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseLocationViaMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params, so the caller must attach getRoot to a
    // container.
    return ViewDataBinding.<FragmentChooseLocationViaMapBinding>inflateInternal(inflater, R.layout.fragment_choose_location_via_map, null, false, component);
  }

  public static FragmentChooseLocationViaMapBinding bind(@NonNull View view) {
    // The cast below holds because the mapper returns the Impl for this layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseLocationViaMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_choose_location_via_map that still has its
    // layout tag; the Impl clears that tag once it binds the view.
    return (FragmentChooseLocationViaMapBinding)bind(component, view, R.layout.fragment_choose_location_via_map);
  }
}
