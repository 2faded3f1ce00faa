/*
 * Binding of unread_message_layout, the unread-message badge that top bars and the CS list include:
 * the dot, the icon shown without a count, and the count text. The static factories inflate or bind
 * the layout through ViewDataBinding with its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Abstract; the shared part holds the three badge views as final fields, and the subclass made for
 * unread_message_layout passes them in.
 */
public abstract class UnreadMessageLayoutBinding extends ViewDataBinding {
  /**
   * Kept as an ImageView so callers can change its drawable or visibility directly.
   */
  @NonNull
  public final ImageView unreadMessageImageview;

  /**
   * Kept as a TextView so callers can set the count text directly.
   */
  @NonNull
  public final TextView unreadTexview;

  /**
   * Typed as a plain View, so only View operations such as visibility apply without a cast.
   */
  @NonNull
  public final View unreadView;

  /**
   * The views arrive by position; each parameter has a different type, so a mismatch in order
   * fails to compile instead of wiring the wrong view.
   */
  protected UnreadMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView unreadMessageImageview, TextView unreadTexview, View unreadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unreadMessageImageview = unreadMessageImageview;
    this.unreadTexview = unreadTexview;
    this.unreadView = unreadView;
  }

  @NonNull
  public static UnreadMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent(), which is null if the app never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnreadMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the badge is added to root; when it is false, root only shapes
    // its LayoutParams.
    return ViewDataBinding.<UnreadMessageLayoutBinding>inflateInternal(inflater, R.layout.unread_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UnreadMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnreadMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent leaves the badge detached, and LayoutInflater ignores its root's
    // layout_ attributes.
    return ViewDataBinding.<UnreadMessageLayoutBinding>inflateInternal(inflater, R.layout.unread_message_layout, null, false, component);
  }

  public static UnreadMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnreadMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Nothing is inflated here, so view must already be an unread_message_layout root, for example
    // one that is already on screen; the generic result is cast to this type.
    return (UnreadMessageLayoutBinding)bind(component, view, R.layout.unread_message_layout);
  }
}
