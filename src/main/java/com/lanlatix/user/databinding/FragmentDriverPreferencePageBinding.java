/*
 * Binding of fragment_driver_preference_page, the favourite or banned drivers of
 * DriverPreferencePageFragment: the driver list, the search bar with its field and icon, the
 * selection bar with the back and unfavourite/unban buttons, the empty-state text and the included
 * progress overlay. The static factories inflate or bind the layout through ViewDataBinding with
 * its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * FragmentDriverPreferencePageBindingImpl is the subclass that fills every field from the views
 * mapBindings finds by id. It passes zero observable fields, because the layout binds no
 * expressions.
 */
public abstract class FragmentDriverPreferencePageBinding extends ViewDataBinding {
  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btUnfavorite;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivSearch;

  /**
   * The included progress layout comes wrapped in its own binding, so its views are reached
   * through that object rather than as plain views of this layout.
   */
  @NonNull
  public final LayoutProgressBinding progressBar;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvDrivers;

  @NonNull
  public final TextView tvNoData;

  /**
   * Each view is stored once and the fields are final, so a binding keeps pointing at the same
   * views for its whole life.
   */
  protected FragmentDriverPreferencePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btBack, Button btUnfavorite, LinearLayout buttonContainer,
      EditText edtSearch, ImageView ivSearch, LayoutProgressBinding progressBar,
      RelativeLayout rlSearch, RecyclerView rvDrivers, TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btBack = btBack;
    this.btUnfavorite = btUnfavorite;
    this.buttonContainer = buttonContainer;
    this.edtSearch = edtSearch;
    this.ivSearch = ivSearch;
    this.progressBar = progressBar;
    this.rlSearch = rlSearch;
    this.rvDrivers = rvDrivers;
    this.tvNoData = tvNoData;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
   * parameters, and the caller adds the returned root view itself.
   */
  @NonNull
  public static FragmentDriverPreferencePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDriverPreferencePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_driver_preference_page through DataBindingUtil,
    // and that layout id decides which binding class is built.
    return ViewDataBinding.<FragmentDriverPreferencePageBinding>inflateInternal(inflater, R.layout.fragment_driver_preference_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so any layout attributes on the layout's root element that need a
   * parent to resolve are not applied.
   */
  @NonNull
  public static FragmentDriverPreferencePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDriverPreferencePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDriverPreferencePageBinding>inflateInternal(inflater, R.layout.fragment_driver_preference_page, null, false, component);
  }

  /**
   * For a view that is already inflated. It must be the root of fragment_driver_preference_page,
   * since the binding is chosen by that layout id and not by the view.
   */
  public static FragmentDriverPreferencePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDriverPreferencePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id fixes the binding class returned for it.
    return (FragmentDriverPreferencePageBinding)bind(component, view, R.layout.fragment_driver_preference_page);
  }
}
