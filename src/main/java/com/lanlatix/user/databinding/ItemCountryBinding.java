/*
 * The views of a country row of the country picker as typed fields, over ViewDataBinding. inflate
 * and bind go through DataBindingUtil with R.layout.item_country, whose mapper builds
 * ItemCountryBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Instances come from the static inflate and bind methods below rather than from the protected
 * constructor, and the final fields fix each view reference for the life of the binding.
 */
public abstract class ItemCountryBinding extends ViewDataBinding {
  @NonNull
  public final View dividerSeparate;

  @NonNull
  public final ImageView imgCheckIcon;

  @NonNull
  public final ImageView imgCountryIcon;

  @NonNull
  public final LinearLayout llInfoView;

  @NonNull
  public final LinearLayout llShowAll;

  @NonNull
  public final TextView txtCountryCallingCode;

  @NonNull
  public final TextView txtCountryName;

  @NonNull
  public final TextView txtIndexLetter;

  /**
   * Parameters are in alphabetical order of field name, not in layout order, so a subclass must
   * pass views by that position; _localFieldCount tells ViewDataBinding how many observable fields
   * to track.
   */
  protected ItemCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerSeparate, ImageView imgCheckIcon, ImageView imgCountryIcon,
      LinearLayout llInfoView, LinearLayout llShowAll, TextView txtCountryCallingCode,
      TextView txtCountryName, TextView txtIndexLetter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerSeparate = dividerSeparate;
    this.imgCheckIcon = imgCheckIcon;
    this.imgCountryIcon = imgCountryIcon;
    this.llInfoView = llInfoView;
    this.llShowAll = llShowAll;
    this.txtCountryCallingCode = txtCountryCallingCode;
    this.txtCountryName = txtCountryName;
    this.txtIndexLetter = txtIndexLetter;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; as with LayoutInflater.inflate, a non-null root
    // with attachToRoot false only supplies layout params for the row's root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_country and has DataBindingUtil build the matching
    // binding, so the returned object carries the views already looked up.
    return ViewDataBinding.<ItemCountryBinding>inflateInternal(inflater, R.layout.item_country, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCountryBinding>inflateInternal(inflater, R.layout.item_country, null, false, component);
  }

  public static ItemCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCountryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on R.layout.item_country being mapped to this class; view must be the root
    // of that layout.
    return (ItemCountryBinding)bind(component, view, R.layout.item_country);
  }
}
