/*
 * Binding of layout_my_bookings_search_bar, the search bar of My bookings: the field that opens the
 * search dialog, its clear button and the date-filter icon. The static factories inflate or bind
 * the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * The Impl casts slots 1 to 3 into the three fields below, while the LinearLayout root in slot 0
 * stays private to the Impl and is reachable through getRoot().
 */
public abstract class LayoutMyBookingsSearchBarBinding extends ViewDataBinding {
  /**
   * Slot 1, an EditText, so its text and input listeners can be used directly without a cast.
   */
  @NonNull
  public final EditText etSearchBar;

  /**
   * Slot 2. It is an ImageButton, while ivDatePicker is a plain ImageView, so only this one gets
   * button behaviour by default.
   */
  @NonNull
  public final ImageButton ibClearButton;

  /**
   * Slot 3, the last id registered; together with the root it makes the four slots the Impl
   * requests from mapBindings.
   */
  @NonNull
  public final ImageView ivDatePicker;

  /**
   * Here the parameter order matches slot order 1, 2, 3, so the Impl's casts line up in sequence;
   * any new view must be added in both places.
   */
  protected LayoutMyBookingsSearchBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearchBar, ImageButton ibClearButton,
      ImageView ivDatePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchBar = etSearchBar;
    this.ibClearButton = ibClearButton;
    // All three fields are final, so each binding keeps the same view instances for its whole
    // life.
    this.ivDatePicker = ivDatePicker;
  }

  @NonNull
  public static LayoutMyBookingsSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which may be null, and defers to the component-taking
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMyBookingsSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the bar is added to root; a non-null root also lets LayoutInflater
    // build the layout params of the bar's top view.
    return ViewDataBinding.<LayoutMyBookingsSearchBarBinding>inflateInternal(inflater, R.layout.layout_my_bookings_search_bar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMyBookingsSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMyBookingsSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always returns a detached view whose top-level layout_ attributes take effect only once a
    // caller adds it to a parent.
    return ViewDataBinding.<LayoutMyBookingsSearchBarBinding>inflateInternal(inflater, R.layout.layout_my_bookings_search_bar, null, false, component);
  }

  public static LayoutMyBookingsSearchBarBinding bind(@NonNull View view) {
    // The view passed in must be the top of a layout_my_bookings_search_bar tree, since the Impl
    // finds the root by its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMyBookingsSearchBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's three-argument static bind, not this method, and narrows the result.
    return (LayoutMyBookingsSearchBarBinding)bind(component, view, R.layout.layout_my_bookings_search_bar);
  }
}
