/*
 * The binding of the item_contact_expansion layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_contact_expansion, whose
 * mapper builds ItemContactExpansionBindingImpl.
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
 * Abstract, with no view fields; ItemContactExpansionBindingImpl, which the mapper builds for
 * R.layout.item_contact_expansion, supplies the root.
 */
public abstract class ItemContactExpansionBinding extends ViewDataBinding {
  /**
   * The Impl passes 0 local fields, so the base class observes nothing.
   */
  protected ItemContactExpansionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemContactExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent gives the app-wide component, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return ViewDataBinding.<ItemContactExpansionBinding>inflateInternal(inflater, R.layout.item_contact_expansion, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactExpansionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is returned unattached and without parent layout params.
    return ViewDataBinding.<ItemContactExpansionBinding>inflateInternal(inflater, R.layout.item_contact_expansion, null, false, component);
  }

  /**
   * The view must be an item_contact_expansion root that still carries its layout tag.
   */
  public static ItemContactExpansionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactExpansionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ItemContactExpansionBinding)bind(component, view, R.layout.item_contact_expansion);
  }
}
