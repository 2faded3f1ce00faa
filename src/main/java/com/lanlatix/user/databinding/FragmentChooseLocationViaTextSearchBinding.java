/*
 * Binding of the fragment_choose_location_via_text_search layout, which no screen of the app reads
 * views from yet: it holds the root alone, and the static factories inflate or bind the layout
 * through ViewDataBinding with its id.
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
 * Exposes no view fields, only getRoot; the Impl holds the FrameLayout root privately. The
 * factories below return that Impl through the data binding mapper.
 */
public abstract class FragmentChooseLocationViaTextSearchBinding extends ViewDataBinding {
  /**
   * The Impl passes 0 for _localFieldCount, since the layout observes no fields.
   */
  protected FragmentChooseLocationViaTextSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentChooseLocationViaTextSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent set
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseLocationViaTextSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or whether root only
    // supplies layout params; getRoot is the layout's own root view in both cases.
    return ViewDataBinding.<FragmentChooseLocationViaTextSearchBinding>inflateInternal(inflater, R.layout.fragment_choose_location_via_text_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseLocationViaTextSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the next form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseLocationViaTextSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params until the caller adds it to
    // a container.
    return ViewDataBinding.<FragmentChooseLocationViaTextSearchBinding>inflateInternal(inflater, R.layout.fragment_choose_location_via_text_search, null, false, component);
  }

  public static FragmentChooseLocationViaTextSearchBinding bind(@NonNull View view) {
    // The cast below holds because the mapper builds the Impl for this layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseLocationViaTextSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds only a root inflated from fragment_choose_location_via_text_search that still carries
    // its layout tag; the Impl clears that tag with setTag(null) after binding.
    return (FragmentChooseLocationViaTextSearchBinding)bind(component, view, R.layout.fragment_choose_location_via_text_search);
  }
}
