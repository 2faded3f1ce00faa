/*
 * The views of a saved-location row as typed fields, over ViewDataBinding. inflate and bind go
 * through DataBindingUtil with R.layout.item_my_location, whose mapper builds
 * ItemMyLocationBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.adapter.MyLocationAdapter.RowClickListener;
import com.lanlatix.user.data.my_location.models.MyLocation;

public abstract class ItemMyLocationBinding extends ViewDataBinding {
  @NonNull
  public final Group alphabetGroup;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final LinearLayout containerLocation;

  @NonNull
  public final View dividerAlphabet;

  @NonNull
  public final ImageView imgInvi;

  @NonNull
  public final TextView tvFirstAlphabet;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationName;

  @Bindable
  protected Integer mPosition;

  /**
   * The Boolean and Integer properties are boxed, so they can be null, and code that unboxes them
   * must check first.
   */
  @Bindable
  protected Boolean mIsShowCopyLocation;

  @Bindable
  protected MyLocation mMyLocation;

  @Bindable
  protected Boolean mIsSearching;

  @Bindable
  protected String mFirstLetter;

  @Bindable
  protected RowClickListener mRowClickListener;

  /**
   * Parameters come in alphabetical order of field name; the fields are final, so a binding keeps
   * the same eight views for its whole life.
   */
  protected ItemMyLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group alphabetGroup, AppCompatCheckBox cbSelect, LinearLayout containerLocation,
      View dividerAlphabet, ImageView imgInvi, TextView tvFirstAlphabet, TextView tvLocationAddress,
      TextView tvLocationName) {
    // The subclass sets the local field count, which tells ViewDataBinding how many observables it
    // may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.alphabetGroup = alphabetGroup;
    this.cbSelect = cbSelect;
    this.containerLocation = containerLocation;
    this.dividerAlphabet = dividerAlphabet;
    this.imgInvi = imgInvi;
    this.tvFirstAlphabet = tvFirstAlphabet;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationName = tvLocationName;
  }

  /**
   * Abstract: the subclass decides how a new value is stored and when views refresh, and each
   * getter returns only what its field holds, null when nothing was assigned.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    // Returns the stored Integer as is, so a caller that needs an int must handle null.
    return mPosition;
  }

  public abstract void setIsShowCopyLocation(@Nullable Boolean isShowCopyLocation);

  @Nullable
  public Boolean getIsShowCopyLocation() {
    return mIsShowCopyLocation;
  }

  public abstract void setMyLocation(@Nullable MyLocation myLocation);

  @Nullable
  public MyLocation getMyLocation() {
    return mMyLocation;
  }

  public abstract void setIsSearching(@Nullable Boolean isSearching);

  @Nullable
  public Boolean getIsSearching() {
    return mIsSearching;
  }

  public abstract void setFirstLetter(@Nullable String firstLetter);

  @Nullable
  public String getFirstLetter() {
    return mFirstLetter;
  }

  /**
   * The listener type is nested in MyLocationAdapter, so this binding depends on that adapter's
   * class.
   */
  public abstract void setRowClickListener(@Nullable RowClickListener rowClickListener);

  @Nullable
  public RowClickListener getRowClickListener() {
    return mRowClickListener;
  }

  @NonNull
  public static ItemMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_my_location through DataBindingUtil; attachToRoot
    // true adds the row to root, and false uses root only for layout params.
    return ViewDataBinding.<ItemMyLocationBinding>inflateInternal(inflater, R.layout.item_my_location, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the row detached, with no parent layout params; the caller
    // attaches getRoot() itself.
    return ViewDataBinding.<ItemMyLocationBinding>inflateInternal(inflater, R.layout.item_my_location, null, false, component);
  }

  public static ItemMyLocationBinding bind(@NonNull View view) {
    // The default component comes from DataBindingUtil.getDefaultComponent and may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root tag marks it as item_my_location, so the mapper
    // builds ItemMyLocationBindingImpl.
    return (ItemMyLocationBinding)bind(component, view, R.layout.item_my_location);
  }
}
