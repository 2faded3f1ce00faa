/*
 * The binding of the item_document_return_new layout, whose views no code reads: it holds the root
 * alone. inflate and bind go through DataBindingUtil with R.layout.item_document_return_new, whose
 * mapper builds ItemDocumentReturnNewBindingImpl.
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

public abstract class ItemDocumentReturnNewBinding extends ViewDataBinding {
  /**
   * The Impl subclass calls this with a _localFieldCount of 0, since the layout has no observable
   * fields to track.
   */
  protected ItemDocumentReturnNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component from DataBindingUtil, which may be null. With attachToRoot true the
   * inflated view is added to root; either way, a non-null root supplies its layout params.
   */
  @NonNull
  public static ItemDocumentReturnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.item_document_return_new and binds the result; the type
   * argument casts that binding to this class.
   */
  @NonNull
  @Deprecated
  public static ItemDocumentReturnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDocumentReturnNewBinding>inflateInternal(inflater, R.layout.item_document_return_new, root, attachToRoot, component);
  }

  /**
   * With no parent passed, the inflated root gets no layout params from a container until the
   * caller adds it to one.
   */
  @NonNull
  public static ItemDocumentReturnNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so nothing is attached and the caller must add
   * the root view itself.
   */
  @NonNull
  @Deprecated
  public static ItemDocumentReturnNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDocumentReturnNewBinding>inflateInternal(inflater, R.layout.item_document_return_new, null, false, component);
  }

  /**
   * view must be the root inflated from this layout, because the lookup goes by its layout tag;
   * the default component is used.
   */
  public static ItemDocumentReturnNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this class, so view must come from item_document_return_new for the
   * lookup and the cast to hold.
   */
  @Deprecated
  public static ItemDocumentReturnNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDocumentReturnNewBinding)bind(component, view, R.layout.item_document_return_new);
  }
}
