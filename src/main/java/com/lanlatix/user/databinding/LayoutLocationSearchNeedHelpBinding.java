/*
 * Binding of layout_location_search_need_help, the help rows under the place search: show more,
 * choose from the map and contact CS, with the dividers between them. The static factories inflate
 * or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Each public field is a view that the Impl finds by id and passes in already cast, so holders can
 * use them without findViewById.
 */
public abstract class LayoutLocationSearchNeedHelpBinding extends ViewDataBinding {
  /**
   * Comes from slot 3 of the Impl's bindings array, not slot 1: slots follow the order in which
   * ids are registered, while the fields are listed alphabetically.
   */
  @NonNull
  public final LinearLayout llChooseFromMap;

  @NonNull
  public final LinearLayout llContactCs;

  /**
   * This is slot 1, the first id put into sViewsWithIds.
   */
  @NonNull
  public final LinearLayout llShowMore;

  /**
   * The only TextView here, filled from slot 6, the last id registered.
   */
  @NonNull
  public final TextView tvContactCs;

  /**
   * Typed as plain View, so without a cast only View methods such as setVisibility are available;
   * it comes from slot 4.
   */
  @NonNull
  public final View vChooseFromMapDivider;

  /**
   * Slot 2, registered right after llShowMore.
   */
  @NonNull
  public final View vShowMoreDivider;

  /**
   * Parameter order differs from slot order: the Impl passes bindings 3, 5, 1, 6, 4, 2 in turn, so
   * adding or renaming a view means changing both lists together.
   */
  protected LayoutLocationSearchNeedHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llChooseFromMap, LinearLayout llContactCs,
      LinearLayout llShowMore, TextView tvContactCs, View vChooseFromMapDivider,
      View vShowMoreDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is set once here, so the views cannot be replaced for the life of the
    // binding.
    this.llChooseFromMap = llChooseFromMap;
    this.llContactCs = llContactCs;
    this.llShowMore = llShowMore;
    this.tvContactCs = tvContactCs;
    this.vChooseFromMapDivider = vChooseFromMapDivider;
    this.vShowMoreDivider = vShowMoreDivider;
  }

  @NonNull
  public static LayoutLocationSearchNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component, possibly null, is supplied here before deferring to the overload that
    // takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationSearchNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree joins root; either way root, if given, shapes the layout
    // params of the top view.
    return ViewDataBinding.<LayoutLocationSearchNeedHelpBinding>inflateInternal(inflater, R.layout.layout_location_search_need_help, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLocationSearchNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLocationSearchNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the top view's layout_ attributes unapplied until it is
    // added to a container.
    return ViewDataBinding.<LayoutLocationSearchNeedHelpBinding>inflateInternal(inflater, R.layout.layout_location_search_need_help, null, false, component);
  }

  public static LayoutLocationSearchNeedHelpBinding bind(@NonNull View view) {
    // The view has to be the top of an inflated layout_location_search_need_help tree, because the
    // root is found by its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLocationSearchNeedHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // This resolves to ViewDataBinding's static bind keyed by layout id, not to itself; the result
    // is then cast to this type.
    return (LayoutLocationSearchNeedHelpBinding)bind(component, view, R.layout.layout_location_search_need_help);
  }
}
