/*
 * The binding of the item_spil_info layout, whose views no code reads: it holds the root alone.
 * inflate and bind go through DataBindingUtil with R.layout.item_spil_info, whose mapper builds
 * ItemSpilInfoBindingImpl.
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

public abstract class ItemSpilInfoBinding extends ViewDataBinding {
  /**
   * _localFieldCount comes from the subclass, which passes 0 because nothing is observed.
   */
  protected ItemSpilInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSpilInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpilInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the LayoutInflater; when attachToRoot is false, root only
    // supplies layout params.
    return ViewDataBinding.<ItemSpilInfoBinding>inflateInternal(inflater, R.layout.item_spil_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpilInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpilInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates without a parent, so layout params on the root view are dropped.
    return ViewDataBinding.<ItemSpilInfoBinding>inflateInternal(inflater, R.layout.item_spil_info, null, false, component);
  }

  public static ItemSpilInfoBinding bind(@NonNull View view) {
    // view must be the inflated root of item_spil_info, whose layout tag the mapper reads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpilInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning ItemSpilInfoBindingImpl for R.layout.item_spil_info.
    return (ItemSpilInfoBinding)bind(component, view, R.layout.item_spil_info);
  }
}
