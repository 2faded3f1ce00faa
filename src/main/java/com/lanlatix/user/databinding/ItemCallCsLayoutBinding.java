/*
 * The views of a phone-number row of the contact sheet as typed fields, over ViewDataBinding.
 * inflate and bind go through DataBindingUtil with R.layout.item_call_cs_layout, whose mapper
 * builds ItemCallCsLayoutBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Abstract: the typed view fields live here, while ItemCallCsLayoutBindingImpl, which the mapper
 * builds for this layout id, fills them and runs the bindings.
 */
public abstract class ItemCallCsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivMessage;

  /**
   * A nested binding for the included unread_message_layout, not a plain View; it keeps its own
   * dirty state, which the Impl forwards to and checks.
   */
  @NonNull
  public final UnreadMessageLayoutBinding messageUnreadLayout;

  /**
   * The Impl registers the include at slot 1, so the included unread-message layout sits inside
   * this container.
   */
  @NonNull
  public final RelativeLayout rlMulti;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUserType;

  /**
   * _localFieldCount is how many observable slots the base class tracks; the Impl passes 1. The
   * views arrive already found and cast, in this parameter order, which differs from their order
   * in the binding array.
   */
  protected ItemCallCsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView ivCall, ImageView ivMessage,
      UnreadMessageLayoutBinding messageUnreadLayout, RelativeLayout rlMulti,
      TextView tvPhoneNumber, TextView tvUserType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivCall = ivCall;
    this.ivMessage = ivMessage;
    this.messageUnreadLayout = messageUnreadLayout;
    this.rlMulti = rlMulti;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUserType = tvUserType;
  }

  @NonNull
  public static ItemCallCsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent gives the app-wide component, or null if none was set, and that value
    // goes to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the row is added to root; with false, root only supplies layout params.
   */
  @NonNull
  @Deprecated
  public static ItemCallCsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCallCsLayoutBinding>inflateInternal(inflater, R.layout.item_call_cs_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCallCsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCallCsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the row is inflated detached, with no parent layout params.
    return ViewDataBinding.<ItemCallCsLayoutBinding>inflateInternal(inflater, R.layout.item_call_cs_layout, null, false, component);
  }

  /**
   * For a view that was already inflated from item_call_cs_layout, such as a recycled row; the
   * view must carry this layout's root tag.
   */
  public static ItemCallCsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCallCsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ItemCallCsLayoutBinding)bind(component, view, R.layout.item_call_cs_layout);
  }
}
