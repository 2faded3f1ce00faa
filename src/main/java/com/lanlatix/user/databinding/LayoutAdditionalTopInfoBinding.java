/*
 * Binding of layout_additional_top_info, a notice line that a screen fills and shows above its
 * content. The static factories inflate or bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

public abstract class LayoutAdditionalTopInfoBinding extends ViewDataBinding {
  /**
   * The single text view of the notice line; it is final and set once by the constructor.
   */
  @NonNull
  public final TextView tvInformation;

  /**
   * The subclass passes the TextView that mapBindings found by its id; this constructor does not
   * check it for null.
   */
  protected LayoutAdditionalTopInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvInformation) {
    // Stores the root and local field count in ViewDataBinding before the view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInformation = tvInformation;
  }

  @NonNull
  public static LayoutAdditionalTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAdditionalTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_additional_top_info; with attachToRoot true the view is added to
    // root, otherwise root only supplies layout params.
    return ViewDataBinding.<LayoutAdditionalTopInfoBinding>inflateInternal(inflater, R.layout.layout_additional_top_info, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAdditionalTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAdditionalTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so layout_ attributes on the root are not applied until the caller adds
    // it to a parent.
    return ViewDataBinding.<LayoutAdditionalTopInfoBinding>inflateInternal(inflater, R.layout.layout_additional_top_info, null, false, component);
  }

  public static LayoutAdditionalTopInfoBinding bind(@NonNull View view) {
    // view must be the root of an inflated layout_additional_top_info layout that still carries
    // its layout tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAdditionalTopInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning LayoutAdditionalTopInfoBindingImpl for this layout
    // id.
    return (LayoutAdditionalTopInfoBinding)bind(component, view, R.layout.layout_additional_top_info);
  }
}
