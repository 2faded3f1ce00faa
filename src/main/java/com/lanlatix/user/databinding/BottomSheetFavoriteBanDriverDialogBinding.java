/*
 * The views of the favourite-or-ban driver sheet as typed fields, over ViewDataBinding. inflate
 * and bind go through DataBindingUtil with R.layout.bottom_sheet_favorite_ban_driver_dialog, whose
 * mapper builds BottomSheetFavoriteBanDriverDialogBindingImpl to fill them.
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

public abstract class BottomSheetFavoriteBanDriverDialogBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor. The Impl subclass takes this one
   * from slot 4 of its bindings array.
   */
  @NonNull
  public final TextView btnBanDriver;

  /**
   * Filled from slot 3 by the Impl subclass.
   */
  @NonNull
  public final TextView btnFavoriteDriver;

  /**
   * Filled from slot 1, the first slot after the root.
   */
  @NonNull
  public final ImageView imgDriver;

  /**
   * Filled from slot 2 by the Impl subclass.
   */
  @NonNull
  public final TextView tvDriverName;

  /**
   * The views must come in this parameter order: ban button, favourite button, image, name. Their
   * slots are 4, 3, 1 and 2, so slot order and parameter order differ. A caller that swaps two
   * TextViews still compiles but fills the wrong fields.
   */
  protected BottomSheetFavoriteBanDriverDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnBanDriver, TextView btnFavoriteDriver, ImageView imgDriver,
      TextView tvDriverName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBanDriver = btnBanDriver;
    this.btnFavoriteDriver = btnFavoriteDriver;
    this.imgDriver = imgDriver;
    this.tvDriverName = tvDriverName;
  }

  @NonNull
  public static BottomSheetFavoriteBanDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFavoriteBanDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the view to root only when attachToRoot is true; otherwise root only supplies layout
    // params for the inflated view.
    return ViewDataBinding.<BottomSheetFavoriteBanDriverDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_favorite_ban_driver_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetFavoriteBanDriverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params from the layout file are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetFavoriteBanDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Acts as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<BottomSheetFavoriteBanDriverDialogBinding>inflateInternal(inflater, R.layout.bottom_sheet_favorite_ban_driver_dialog, null, false, component);
  }

  public static BottomSheetFavoriteBanDriverDialogBinding bind(@NonNull View view) {
    // view must be the root of an inflated bottom_sheet_favorite_ban_driver_dialog layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetFavoriteBanDriverDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding built for this layout extends this class.
    return (BottomSheetFavoriteBanDriverDialogBinding)bind(component, view, R.layout.bottom_sheet_favorite_ban_driver_dialog);
  }
}
