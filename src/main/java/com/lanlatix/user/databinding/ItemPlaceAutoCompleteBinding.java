/*
 * The binding of the item_place_auto_complete layout (a row of PlacesAdapter): the place's icon,
 * name, address and add button. inflate and bind go through DataBindingUtil with R.layout.item_place_auto_complete, whose
 * mapper builds ItemPlaceAutoCompleteBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatix.user.R;

public abstract class ItemPlaceAutoCompleteBinding extends ViewDataBinding {
  /**
   * The four views are final, each set once by the constructor from the views the subclass mapped.
   */
  @NonNull
  public final ImageView imgAddLocation;

  @NonNull
  public final ImageView imgPlace;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final TextView tvSecondaryText;

  /**
   * Parameters come in alphabetical order of field name, imgAddLocation first and tvSecondaryText
   * last, and the subclass must pass its views in that order.
   */
  protected ItemPlaceAutoCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgAddLocation, ImageView imgPlace, TextView tvPrimaryText,
      TextView tvSecondaryText) {
    // The subclass sets the local field count, which tells ViewDataBinding how many observables it
    // may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAddLocation = imgAddLocation;
    this.imgPlace = imgPlace;
    this.tvPrimaryText = tvPrimaryText;
    this.tvSecondaryText = tvSecondaryText;
  }

  @NonNull
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent, which is null unless
    // setDefaultComponent stored one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_place_auto_complete through DataBindingUtil; with
    // attachToRoot true the row is added to root, and with false root only lends layout params.
    return ViewDataBinding.<ItemPlaceAutoCompleteBinding>inflateInternal(inflater, R.layout.item_place_auto_complete, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaceAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the row has no parent layout params and the caller
    // adds getRoot() itself.
    return ViewDataBinding.<ItemPlaceAutoCompleteBinding>inflateInternal(inflater, R.layout.item_place_auto_complete, null, false, component);
  }

  public static ItemPlaceAutoCompleteBinding bind(@NonNull View view) {
    // Binds a row that is already inflated, after filling in the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaceAutoCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view and this layout's id go to DataBindingUtil, and the cast holds only when the view's
    // root tag names item_place_auto_complete.
    return (ItemPlaceAutoCompleteBinding)bind(component, view, R.layout.item_place_auto_complete);
  }
}
