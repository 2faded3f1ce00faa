/*
 * The binding of the item_location_detail layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_location_detail, whose
 * mapper builds ItemLocationDetailBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Protected, so only a subclass such as ItemLocationDetailBindingImpl creates one; that subclass
 * passes the mapped root and a local field count of 0.
 */
public abstract class ItemLocationDetailBinding extends ViewDataBinding {
  protected ItemLocationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component last given to DataBindingUtil.setDefaultComponent,
    // or null if none was set, and the four-argument overload passes it on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_location_detail through DataBindingUtil; with
    // attachToRoot true the new root is added to root, and with false root only supplies layout
    // params.
    return ViewDataBinding.<ItemLocationDetailBinding>inflateInternal(inflater, R.layout.item_location_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached and without parent layout params;
    // the caller must add getRoot() to a parent itself.
    return ViewDataBinding.<ItemLocationDetailBinding>inflateInternal(inflater, R.layout.item_location_detail, null, false, component);
  }

  public static ItemLocationDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLocationDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id goes to DataBindingUtil with the view, and the cast holds only when the view's
    // root tag marks it as item_location_detail.
    return (ItemLocationDetailBinding)bind(component, view, R.layout.item_location_detail);
  }
}
