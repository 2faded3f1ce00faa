/*
 * The views of a driver row of the assign-driver list as typed fields, over ViewDataBinding.
 * inflate and bind go through DataBindingUtil with R.layout.item_assign_driver_row, whose mapper
 * builds ItemAssignDriverRowBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.coreUI.RoundedImageView;
import com.lanlatix.user.R;

/**
 * Holds the row's views plus one Boolean variable. The concrete subclass implements
 * setIsShowHeader and keeps the dirty state; this class keeps none.
 */
public abstract class ItemAssignDriverRowBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so one binding always refers
   * to the views of the tree it was built for.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView btnAssignDriver;

  @NonNull
  public final RelativeLayout buttonContainer;

  /**
   * Typed as TextView, and the subclass's cast fixes that type, so the layout must declare a
   * TextView for this id.
   */
  @NonNull
  public final TextView imgAssigned;

  /**
   * RoundedImageView comes from the coreUI package. The field can only be filled if the layout
   * uses that class for this view, or the subclass's cast fails.
   */
  @NonNull
  public final RoundedImageView imgDriverAvatar;

  @NonNull
  public final ImageView imgTimeExpand;

  @NonNull
  public final ConstraintLayout itemDriverContainer;

  @NonNull
  public final ConstraintLayout layoutPickupSlot;

  @NonNull
  public final LinearLayout lnMainLayout;

  @NonNull
  public final ProgressBar myDeliveryProgressBar;

  @NonNull
  public final RelativeLayout progressLoadMore;

  /**
   * A list nested inside the row. The binding only holds the reference, so its adapter and layout
   * manager must be set by the caller before any item shows.
   */
  @NonNull
  public final RecyclerView rcvTimeItem;

  @NonNull
  public final RelativeLayout rlDatePicker;

  @NonNull
  public final FrameLayout timeSlotContainer;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvScheduleConflict;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDriverName;

  @NonNull
  public final TextView txtDriverNotAvailable;

  @NonNull
  public final TextView txtInstruction;

  @NonNull
  public final TextView txtPlateNumber;

  @NonNull
  public final TextView txtVehicleName;

  /**
   * Boxed Boolean, so it may be null, and it stays null until a value is stored. Unboxing it into
   * a boolean without a null check throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsShowHeader;

  /**
   * Views must be passed in exactly this order. There are ten TextView parameters, so swapping two
   * of them would compile and silently cross the fields.
   */
  protected ItemAssignDriverRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, TextView btnAssignDriver, RelativeLayout buttonContainer,
      TextView imgAssigned, RoundedImageView imgDriverAvatar, ImageView imgTimeExpand,
      ConstraintLayout itemDriverContainer, ConstraintLayout layoutPickupSlot,
      LinearLayout lnMainLayout, ProgressBar myDeliveryProgressBar, RelativeLayout progressLoadMore,
      RecyclerView rcvTimeItem, RelativeLayout rlDatePicker, FrameLayout timeSlotContainer,
      TextView tvHeader, TextView tvScheduleConflict, TextView txtDateTime, TextView txtDriverName,
      TextView txtDriverNotAvailable, TextView txtInstruction, TextView txtPlateNumber,
      TextView txtVehicleName) {
    // _localFieldCount is the number of observable fields the subclass tracks, passed straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.btnAssignDriver = btnAssignDriver;
    this.buttonContainer = buttonContainer;
    this.imgAssigned = imgAssigned;
    this.imgDriverAvatar = imgDriverAvatar;
    this.imgTimeExpand = imgTimeExpand;
    this.itemDriverContainer = itemDriverContainer;
    this.layoutPickupSlot = layoutPickupSlot;
    this.lnMainLayout = lnMainLayout;
    this.myDeliveryProgressBar = myDeliveryProgressBar;
    this.progressLoadMore = progressLoadMore;
    this.rcvTimeItem = rcvTimeItem;
    this.rlDatePicker = rlDatePicker;
    this.timeSlotContainer = timeSlotContainer;
    this.tvHeader = tvHeader;
    this.tvScheduleConflict = tvScheduleConflict;
    this.txtDateTime = txtDateTime;
    this.txtDriverName = txtDriverName;
    this.txtDriverNotAvailable = txtDriverNotAvailable;
    this.txtInstruction = txtInstruction;
    this.txtPlateNumber = txtPlateNumber;
    this.txtVehicleName = txtVehicleName;
  }

  /**
   * Abstract here. getIsShowHeader reads mIsShowHeader, so an implementation must store the
   * argument in that field for the getter to see it. The annotation allows null.
   */
  public abstract void setIsShowHeader(@Nullable Boolean isShowHeader);

  @Nullable
  public Boolean getIsShowHeader() {
    return mIsShowHeader;
  }

  @NonNull
  public static ItemAssignDriverRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, null unless DataBindingUtil.setDefaultComponent was
    // called. attachToRoot decides whether the row is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssignDriverRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_assign_driver_row and returns the binding built for
    // its root, typed by the generic argument.
    return ViewDataBinding.<ItemAssignDriverRowBinding>inflateInternal(inflater, R.layout.item_assign_driver_row, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAssignDriverRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAssignDriverRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached form: no parent and no attaching, so the root's layout_ attributes are not applied
    // and the caller adds the root itself.
    return ViewDataBinding.<ItemAssignDriverRowBinding>inflateInternal(inflater, R.layout.item_assign_driver_row, null, false, component);
  }

  public static ItemAssignDriverRowBinding bind(@NonNull View view) {
    // Binds an already inflated root using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssignDriverRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns ViewDataBinding. The view should be this
    // layout's root so the mapper picks the matching class.
    return (ItemAssignDriverRowBinding)bind(component, view, R.layout.item_assign_driver_row);
  }
}
