/*
 * Binding of the fragment_select_location_lcl layout (SelectLocationForLclFragment): the button to a
 * door address and the list of ports. The static factories inflate or bind the layout through
 * ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.Button;

import com.lanlatix.user.R;

/**
 * Two view fields, btnDoor and rvPorts, final and set once in the constructor; instances are
 * obtained through the static methods below.
 */
public abstract class FragmentSelectLocationLclBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoor;

  @NonNull
  public final RecyclerView rvPorts;

  /**
   * Stores the views in the order given, so a subclass must pass them as btnDoor and then rvPorts.
   */
  protected FragmentSelectLocationLclBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDoor, RecyclerView rvPorts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoor = btnDoor;
    this.rvPorts = rvPorts;
  }

  @NonNull
  public static FragmentSelectLocationLclBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through. With true the inflated root is added to root; with
    // false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectLocationLclBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectLocationLclBinding>inflateInternal(inflater, R.layout.fragment_select_location_lcl, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectLocationLclBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params on the root are not resolved and it is not attached, so the
    // caller adds getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectLocationLclBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectLocationLclBinding>inflateInternal(inflater, R.layout.fragment_select_location_lcl, null, false, component);
  }

  public static FragmentSelectLocationLclBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set through DataBindingUtil. The
    // view must be a root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectLocationLclBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the lookup for this layout id returns this binding type.
    return (FragmentSelectLocationLclBinding)bind(component, view, R.layout.fragment_select_location_lcl);
  }
}
