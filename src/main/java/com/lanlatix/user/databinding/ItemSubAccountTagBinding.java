/*
 * The views of a sub-account tag row as typed fields, over ViewDataBinding. inflate and bind go
 * through DataBindingUtil with R.layout.item_sub_account_tag, whose mapper builds
 * ItemSubAccountTagBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;
import com.lanlatix.user.sub_account_tag.model.SubAccountTagModel;

public abstract class ItemSubAccountTagBinding extends ViewDataBinding {
  /**
   * A plain View, typed no more narrowly than View, found by id like the other view fields.
   */
  @NonNull
  public final View dividerBottom;

  /**
   * ConstraintLayout of the row, set once by the constructor.
   */
  @NonNull
  public final ConstraintLayout llstatus;

  /**
   * The RadioButton whose checked state the layout can tie to mIsChecked through the subclass.
   */
  @NonNull
  public final RadioButton radioStatus;

  @NonNull
  public final TextView txtNameStatus;

  @Bindable
  protected SubAccountTagModel mItemTag;

  /**
   * Boxed, so it starts as null and may be set back to null.
   */
  @Bindable
  protected Boolean mIsChecked;

  /**
   * Views arrive in name order (dividerBottom, llstatus, radioStatus, txtNameStatus); a subclass
   * must keep that order, since a wrong View or TextView could still compile.
   */
  protected ItemSubAccountTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerBottom, ConstraintLayout llstatus, RadioButton radioStatus,
      TextView txtNameStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerBottom = dividerBottom;
    this.llstatus = llstatus;
    this.radioStatus = radioStatus;
    this.txtNameStatus = txtNameStatus;
  }

  /**
   * Abstract: the mapper's subclass implements how the tag reaches the row's views.
   */
  public abstract void setItemTag(@Nullable SubAccountTagModel itemTag);

  @Nullable
  public SubAccountTagModel getItemTag() {
    // Returns whatever the subclass stored, or null if no tag has been set.
    return mItemTag;
  }

  /**
   * Abstract; null is a permitted argument.
   */
  public abstract void setIsChecked(@Nullable Boolean isChecked);

  @Nullable
  public Boolean getIsChecked() {
    // Null before any set, so callers must check before unboxing.
    return mIsChecked;
  }

  @NonNull
  public static ItemSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For list rows, pass the parent with attachToRoot false so the row takes the parent's layout
    // params without being added to it.
    return ViewDataBinding.<ItemSubAccountTagBinding>inflateInternal(inflater, R.layout.item_sub_account_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubAccountTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so layout params on the root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubAccountTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must attach the view.
    return ViewDataBinding.<ItemSubAccountTagBinding>inflateInternal(inflater, R.layout.item_sub_account_tag, null, false, component);
  }

  public static ItemSubAccountTagBinding bind(@NonNull View view) {
    // view must be the root of an inflated item_sub_account_tag layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubAccountTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns ItemSubAccountTagBindingImpl for this layout id.
    return (ItemSubAccountTagBinding)bind(component, view, R.layout.item_sub_account_tag);
  }
}
