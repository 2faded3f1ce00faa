/*
 * The binding of the item_customer_attachment layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_customer_attachment, whose
 * mapper builds ItemCustomerAttachmentBindingImpl.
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
 * Instances come from the static methods below; the inflated root is reached through getRoot() on
 * ViewDataBinding.
 */
public abstract class ItemCustomerAttachmentBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes to ViewDataBinding; the subclass passes 0, so no observable fields are
   * tracked.
   */
  protected ItemCustomerAttachmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCustomerAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot false with a non-null root only lends
    // layout params, as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomerAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_customer_attachment and has DataBindingUtil build the
    // binding.
    return ViewDataBinding.<ItemCustomerAttachmentBinding>inflateInternal(inflater, R.layout.item_customer_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomerAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomerAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCustomerAttachmentBinding>inflateInternal(inflater, R.layout.item_customer_attachment, null, false, component);
  }

  public static ItemCustomerAttachmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomerAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id mapping to this class; view must be that layout's root.
    return (ItemCustomerAttachmentBinding)bind(component, view, R.layout.item_customer_attachment);
  }
}
