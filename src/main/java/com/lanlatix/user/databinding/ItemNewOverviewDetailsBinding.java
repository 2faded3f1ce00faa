/*
 * The binding of the item_new_overview_details layout, whose views no code reads: it holds the
 * root alone. inflate and bind go through DataBindingUtil with R.layout.item_new_overview_details,
 * whose mapper builds ItemNewOverviewDetailsBindingImpl.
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

public abstract class ItemNewOverviewDetailsBinding extends ViewDataBinding {
  /**
   * Protected, so only a subclass such as ItemNewOverviewDetailsBindingImpl builds one, passing
   * the mapped root and a local field count of 0.
   */
  protected ItemNewOverviewDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemNewOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil.setDefaultComponent last stored, or null, and passes
    // it to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_new_overview_details through DataBindingUtil; when
    // attachToRoot is true the view joins root, and otherwise root only supplies layout params.
    return ViewDataBinding.<ItemNewOverviewDetailsBinding>inflateInternal(inflater, R.layout.item_new_overview_details, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no parent layout params, and false leaves the view detached; the
    // caller must add getRoot() to its container.
    return ViewDataBinding.<ItemNewOverviewDetailsBinding>inflateInternal(inflater, R.layout.item_new_overview_details, null, false, component);
  }

  public static ItemNewOverviewDetailsBinding bind(@NonNull View view) {
    // Binds an already inflated view, filling in the default component first.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewOverviewDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the root tag of item_new_overview_details for the mapper to return this
    // type and for the cast to hold.
    return (ItemNewOverviewDetailsBinding)bind(component, view, R.layout.item_new_overview_details);
  }
}
