/*
 * The binding of the item_shopping_step2 layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_shopping_step2, whose
 * mapper builds ItemShoppingStep2BindingImpl.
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

public abstract class ItemShoppingStep2Binding extends ViewDataBinding {
  /**
   * Only the subclass built by the mapper calls this, and it passes a local field count of 0.
   */
  protected ItemShoppingStep2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemShoppingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShoppingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_shopping_step2, adds it to root only when
    // attachToRoot is true, then binds the inflated view.
    return ViewDataBinding.<ItemShoppingStep2Binding>inflateInternal(inflater, R.layout.item_shopping_step2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShoppingStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the layout_ attributes on the inflated root are not resolved against
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShoppingStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the view comes back detached and the caller must add it to a
    // parent.
    return ViewDataBinding.<ItemShoppingStep2Binding>inflateInternal(inflater, R.layout.item_shopping_step2, null, false, component);
  }

  public static ItemShoppingStep2Binding bind(@NonNull View view) {
    // view must be the root of an inflated item_shopping_step2 layout and still carry its layout
    // tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShoppingStep2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper maps this layout id to ItemShoppingStep2BindingImpl.
    return (ItemShoppingStep2Binding)bind(component, view, R.layout.item_shopping_step2);
  }
}
