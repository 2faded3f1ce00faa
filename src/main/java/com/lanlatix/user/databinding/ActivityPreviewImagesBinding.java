/*
 * The views of the booking photo preview as typed fields, over ViewDataBinding. inflate and bind
 * go through DataBindingUtil with R.layout.activity_preview_images, whose mapper builds
 * ActivityPreviewImagesBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanlatix.user.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Holds one final reference per view that the preview code reads. The mapper returns
 * ActivityPreviewImagesBindingImpl, the concrete subclass, so callers get instances only through
 * inflate or bind.
 */
public abstract class ActivityPreviewImagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final CircleIndicator previewIndicator;

  /**
   * viewMain is filled from slot 0 of the mapped bindings, the tagged root, so it is the same view
   * that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout viewMain;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields. The Impl passes 0 because
   * nothing in this layout is watched.
   */
  protected ActivityPreviewImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, ViewPager pager, CircleIndicator previewIndicator,
      RelativeLayout viewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.pager = pager;
    this.previewIndicator = previewIndicator;
    this.viewMain = viewMain;
  }

  /**
   * The component comes from DataBindingUtil.getDefaultComponent and may be null. With
   * attachToRoot true the inflated tree is added to root; otherwise root only supplies layout
   * params.
   */
  @NonNull
  public static ActivityPreviewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewImagesBinding>inflateInternal(inflater, R.layout.activity_preview_images, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() in a window
   * or container itself.
   */
  @NonNull
  public static ActivityPreviewImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPreviewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewImagesBinding>inflateInternal(inflater, R.layout.activity_preview_images, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout. If the view carries no tag, or the tag of
   * another layout, DataBindingUtil throws IllegalArgumentException instead of returning.
   */
  public static ActivityPreviewImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because, for R.layout.activity_preview_images, the mapper builds
    // ActivityPreviewImagesBindingImpl.
    return (ActivityPreviewImagesBinding)bind(component, view, R.layout.activity_preview_images);
  }
}
