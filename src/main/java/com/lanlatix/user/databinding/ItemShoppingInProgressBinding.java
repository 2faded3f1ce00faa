/*
 * The binding of the item_shopping_in_progress layout (a row of ShoppingInProgressAdapter): the
 * item's photo, description, brand, quantity with minus and plus, delete, add (on the empty last
 * row) and the shopper's report. inflate and bind go through DataBindingUtil with
 * R.layout.item_shopping_in_progress, whose mapper builds ItemShoppingInProgressBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Hands the nine views of a shopping row to callers as public fields, set once by the constructor
 * and never reassigned. The binding has no variables, so callers read and change the views
 * directly. An instance comes from inflate or bind, each resolving the layout through
 * DataBindingUtil.
 */
public abstract class ItemShoppingInProgressBinding extends ViewDataBinding {
  /**
   * Non-null by contract: ItemShoppingInProgressBindingImpl fills each field from a view the
   * layout holds by id.
   */
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtBrand;

  /**
   * The binding sets neither text nor click handling on tvMinus, tvQuantity or tvPlus; any such
   * behaviour comes from the code that holds the binding.
   */
  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvPlus;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final TextView tvDriverReport;

  /**
   * The views arrive in the same order as their slots 1 to 9 in the implementation, so adding a
   * view means changing both places together.
   */
  protected ItemShoppingInProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPhoto, EditText edtDescription, EditText edtBrand, TextView tvMinus, TextView tvQuantity, TextView tvPlus, ImageView ivDelete, Button btnAdd, TextView tvDriverReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.edtDescription = edtDescription;
    this.edtBrand = edtBrand;
    this.tvMinus = tvMinus;
    this.tvQuantity = tvQuantity;
    this.tvPlus = tvPlus;
    this.ivDelete = ivDelete;
    this.btnAdd = btnAdd;
    this.tvDriverReport = tvDriverReport;
  }

  /**
   * Uses the default component; a given parent lends the root its layout params even when
   * attachToRoot is false.
   */
  @NonNull
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemShoppingInProgressBinding>inflateInternal(inflater, R.layout.item_shopping_in_progress, root, attachToRoot, component);
  }

  /**
   * No parent: the row is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShoppingInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemShoppingInProgressBinding>inflateInternal(inflater, R.layout.item_shopping_in_progress, null, false, component);
  }

  /**
   * For a view already inflated from item_shopping_in_progress, using the default component.
   */
  public static ItemShoppingInProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form with an explicit component; the cast relies on the layout id resolving to this
   * binding type.
   */
  @Deprecated
  public static ItemShoppingInProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemShoppingInProgressBinding)bind(component, view, R.layout.item_shopping_in_progress);
  }
}
