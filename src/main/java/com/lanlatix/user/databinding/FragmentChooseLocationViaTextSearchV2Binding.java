/*
 * Binding of fragment_choose_location_via_text_search_v2, the place search of
 * ChooseLocationViaTextSearchFragment: the included notice and edit-mode bars, the search row, the
 * address error with its more-info action, the shortcut buttons, the scrolling lists with the
 * no-result state and the included help rows, and the included progress overlay. The static
 * factories inflate or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Abstract base that the fragment holds as its view handle. The concrete subclass fills every
 * final field once, in its constructor, so each field points at the same view for the life of the
 * binding.
 */
public abstract class FragmentChooseLocationViaTextSearchV2Binding extends ViewDataBinding {
  /**
   * A binding of the included top layout, not a View. Its views are reached through its own
   * fields, and its root view through getRoot().
   */
  @NonNull
  public final LayoutAdditionalTopInfoBinding additionalTopInfo;

  @NonNull
  public final Button btnChooseFromMap;

  @NonNull
  public final Button btnCurrentLocation;

  @NonNull
  public final Button btnMap;

  /**
   * Typed as TextView even though it acts as a button. The subclass casts the view it finds to
   * this type, so the layout element must be a TextView or a subclass of it, or construction
   * throws ClassCastException.
   */
  @NonNull
  public final TextView btnMoreInfo;

  @NonNull
  public final Button btnPhoneContact;

  @NonNull
  public final Button btnSaveLocation;

  @NonNull
  public final EditText etSearch;

  /**
   * Unlike the other three included bindings, the subclass builds this one itself with
   * LayoutProgressBinding.bind on the view it finds by id. It is never made a contained binding,
   * so invalidateAll, setLifecycleOwner and executeBindings of this binding do not reach it.
   */
  @NonNull
  public final LayoutProgressBinding flProgress;

  @NonNull
  public final ImageView imageSearch;

  @NonNull
  public final ImageView ivAddNewLocation;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutHorizontalButton;

  /**
   * One of the three contained bindings. The subclass passes its invalidation, pending-binding
   * checks, lifecycle owner and execution on to it.
   */
  @NonNull
  public final LayoutYellowBarEditModeBinding layoutModeEdit;

  @NonNull
  public final LayoutLocationSearchNeedHelpBinding layoutNeedHelp;

  @NonNull
  public final TextView lblRecent;

  @NonNull
  public final RecyclerView listRecent;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llNoResult;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rcvNearByStore;

  @NonNull
  public final RecyclerView recycleViewPlaces;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView txtErr;

  /**
   * The subclass passes the views by position, in the alphabetical order of the field names.
   * Swapping two arguments of the same type still compiles but wires the wrong views.
   * _localFieldCount is the number of observed slots; the subclass passes 3, one per contained
   * include.
   */
  protected FragmentChooseLocationViaTextSearchV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAdditionalTopInfoBinding additionalTopInfo,
      Button btnChooseFromMap, Button btnCurrentLocation, Button btnMap, TextView btnMoreInfo,
      Button btnPhoneContact, Button btnSaveLocation, EditText etSearch,
      LayoutProgressBinding flProgress, ImageView imageSearch, ImageView ivAddNewLocation,
      ImageView ivClearSearch, ImageView ivError, LinearLayout layoutError,
      LinearLayout layoutHorizontalButton, LayoutYellowBarEditModeBinding layoutModeEdit,
      LayoutLocationSearchNeedHelpBinding layoutNeedHelp, TextView lblRecent,
      RecyclerView listRecent, RecyclerView listSearch, LinearLayout llClear,
      LinearLayout llNoResult, LinearLayout llSearch, RecyclerView rcvNearByStore,
      RecyclerView recycleViewPlaces, NestedScrollView scrollView, TextView tvShowMore,
      TextView txtErr) {
    // The base stores the component and the root and sizes its listener slots from
    // _localFieldCount before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalTopInfo = additionalTopInfo;
    this.btnChooseFromMap = btnChooseFromMap;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnMap = btnMap;
    this.btnMoreInfo = btnMoreInfo;
    this.btnPhoneContact = btnPhoneContact;
    this.btnSaveLocation = btnSaveLocation;
    this.etSearch = etSearch;
    this.flProgress = flProgress;
    this.imageSearch = imageSearch;
    this.ivAddNewLocation = ivAddNewLocation;
    this.ivClearSearch = ivClearSearch;
    this.ivError = ivError;
    this.layoutError = layoutError;
    this.layoutHorizontalButton = layoutHorizontalButton;
    this.layoutModeEdit = layoutModeEdit;
    this.layoutNeedHelp = layoutNeedHelp;
    this.lblRecent = lblRecent;
    this.listRecent = listRecent;
    this.listSearch = listSearch;
    this.llClear = llClear;
    this.llNoResult = llNoResult;
    this.llSearch = llSearch;
    this.rcvNearByStore = rcvNearByStore;
    this.recycleViewPlaces = recycleViewPlaces;
    this.scrollView = scrollView;
    this.tvShowMore = tvShowMore;
    this.txtErr = txtErr;
  }

  @NonNull
  public static FragmentChooseLocationViaTextSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so only the layout and the parent choice differ between this
    // overload and the four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseLocationViaTextSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding made for that layout. If
    // attachToRoot is false and a root is given, the root only supplies LayoutParams and the view
    // is not added to it.
    return ViewDataBinding.<FragmentChooseLocationViaTextSearchV2Binding>inflateInternal(inflater, R.layout.fragment_choose_location_via_text_search_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseLocationViaTextSearchV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseLocationViaTextSearchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from.
    // The caller must add the view with its own params.
    return ViewDataBinding.<FragmentChooseLocationViaTextSearchV2Binding>inflateInternal(inflater, R.layout.fragment_choose_location_via_text_search_v2, null, false, component);
  }

  /**
   * For a view already inflated from this layout. The view must be the layout's root, because bind
   * maps the whole tree from it.
   */
  public static FragmentChooseLocationViaTextSearchV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseLocationViaTextSearchV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type.
    return (FragmentChooseLocationViaTextSearchV2Binding)bind(component, view, R.layout.fragment_choose_location_via_text_search_v2);
  }
}
