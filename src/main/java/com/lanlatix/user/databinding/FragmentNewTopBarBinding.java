/*
 * Binding of fragment_new_top_bar, the top bar that screens include (MyLocationFragment as
 * topContainer, ShoppingInProgressActivity as topBar): the back button, the title with an optional
 * step line under it, and the right-hand icon in its container. The static factories inflate or
 * bind the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Holds direct references to the five top bar views. Each is final and set once in the
 * constructor, so callers read fields instead of calling findViewById.
 */
public abstract class FragmentNewTopBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBackTop;

  @NonNull
  public final ImageView imgRightTop;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final TextView tvCurrentStep;

  @NonNull
  public final TextView tvTitleTop;

  /**
   * Parameters follow the fields' alphabetical order, not the layout's order. The subclass casts
   * each mapped slot into the matching position, for example btnBackTop from slot 1 and
   * imgRightTop from slot 5, so reordering the parameters would put views into the wrong fields.
   * _localFieldCount is the number of observed slots, and the subclass passes 0.
   */
  protected FragmentNewTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBackTop, ImageView imgRightTop, FrameLayout rightContainer,
      TextView tvCurrentStep, TextView tvTitleTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackTop = btnBackTop;
    this.imgRightTop = imgRightTop;
    this.rightContainer = rightContainer;
    this.tvCurrentStep = tvCurrentStep;
    this.tvTitleTop = tvTitleTop;
  }

  @NonNull
  public static FragmentNewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide binding component from DataBindingUtil, which is null unless one was
    // set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewTopBarBinding>inflateInternal(inflater, R.layout.fragment_new_top_bar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved against a container and the
    // result is not attached, so the caller must add getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewTopBarBinding>inflateInternal(inflater, R.layout.fragment_new_top_bar, null, false, component);
  }

  public static FragmentNewTopBarBinding bind(@NonNull View view) {
    // The view must be a root inflated from fragment_new_top_bar, because the mapping matches on
    // the layout tag it carries.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewTopBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNewTopBarBinding)bind(component, view, R.layout.fragment_new_top_bar);
  }
}
