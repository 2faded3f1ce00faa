/*
 * The binding of the item_account_recycler_view_layout layout, one row of the drawer's account
 * picker: the account's name and the mark of the selected account. inflate and bind go through DataBindingUtil with
 * R.layout.item_account_recycler_view_layout, whose mapper builds
 * ItemAccountRecyclerViewLayoutBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Exposes two views that callers write directly. The class declares no variables, so data binding
 * sets nothing in them.
 */
public abstract class ItemAccountRecyclerViewLayoutBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set once by the constructor, so one binding instance always
   * refers to the same two views.
   */
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvAccountName;

  /**
   * ivSelected comes before tvAccountName here. To match, the concrete class passes bindings[2]
   * and then bindings[1], so slot 2 holds the image and slot 1 the text.
   */
  protected ItemAccountRecyclerViewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelected, TextView tvAccountName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvAccountName = tvAccountName;
  }

  /**
   * Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
   * called. attachToRoot decides whether the new row is added to root at once.
   */
  @NonNull
  public static ItemAccountRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_account_recycler_view_layout and returns the binding
    // built for its root, typed by the generic argument.
    return ViewDataBinding.<ItemAccountRecyclerViewLayoutBinding>inflateInternal(inflater, R.layout.item_account_recycler_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountRecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached form: with no parent, the root's layout_ width and height from the XML are not
    // turned into layout params.
    return ViewDataBinding.<ItemAccountRecyclerViewLayoutBinding>inflateInternal(inflater, R.layout.item_account_recycler_view_layout, null, false, component);
  }

  public static ItemAccountRecyclerViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountRecyclerViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding. The view should be this
    // layout's root so the mapper picks the matching class.
    return (ItemAccountRecyclerViewLayoutBinding)bind(component, view, R.layout.item_account_recycler_view_layout);
  }
}
