/*
 * The views of the date-range picker sheet as typed fields, over ViewDataBinding. inflate and bind
 * go through DataBindingUtil with R.layout.dialog_date_range_picker, whose mapper builds
 * DialogDateRangePickerBindingImpl to fill them.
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

import com.kizitonwose.calendarview.CalendarView;
import com.lanlatix.user.R;

/**
 * Each view is a final field typed to its class, so callers reach it without findViewById or a
 * cast.
 */
public abstract class DialogDateRangePickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as the CalendarView of the com.kizitonwose.calendarview library; the impl casts slot 4
   * to it, so the layout must use that class.
   */
  @NonNull
  public final CalendarView calendarView;

  /**
   * TextView references only; the binding writes no text into them, so callers set the error and
   * the month and year labels.
   */
  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvTopMonth;

  @NonNull
  public final TextView tvTopYear;

  /**
   * Parameters follow the fields' alphabetical order, not the slots: btnClose is first but comes
   * from slot 3, and tvTopMonth and tvTopYear last from slots 1 and 2, so reordering here means
   * reordering the impl's casts.
   */
  protected DialogDateRangePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, CalendarView calendarView, TextView tvErrorMessage, TextView tvTopMonth,
      TextView tvTopYear) {
    // super records the component and root and sizes the observer table before the fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.calendarView = calendarView;
    this.tvErrorMessage = tvErrorMessage;
    this.tvTopMonth = tvTopMonth;
    this.tvTopYear = tvTopYear;
  }

  @NonNull
  public static DialogDateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, null unless one was set; attachToRoot true also
    // adds the inflated root to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDateRangePickerBinding>inflateInternal(inflater, R.layout.dialog_date_range_picker, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDateRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are built from the root's layout_ attributes until it is
    // attached, for example to a sheet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflateInternal path with root null and attachToRoot false, for
    // R.layout.dialog_date_range_picker.
    return ViewDataBinding.<DialogDateRangePickerBinding>inflateInternal(inflater, R.layout.dialog_date_range_picker, null, false, component);
  }

  public static DialogDateRangePickerBinding bind(@NonNull View view) {
    // view must be the root of an inflated dialog_date_range_picker layout, with the tag that
    // mapBindings reads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDateRangePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the binding class made for
    // R.layout.dialog_date_range_picker.
    return (DialogDateRangePickerBinding)bind(component, view, R.layout.dialog_date_range_picker);
  }
}
