/*
 * The views of the main screen with its drawer as typed fields, over ViewDataBinding. inflate and
 * bind go through DataBindingUtil with R.layout.activity_main, whose mapper builds
 * ActivityMainBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.coreUI.RoundedImageView;
import com.lanlatix.user.R;

/**
 * Holds 29 final fields, assigned once in the constructor in the same alphabetical order as its
 * parameters; the subclass DataBindingUtil picks for R.layout.activity_main supplies the views.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageButton btnDrawer;

  /**
   * Typed as AppCompatImageButton, unlike the plain ImageButton of btnDrawer, so AppCompat methods
   * are available on it without a cast.
   */
  @NonNull
  public final AppCompatImageButton btnPreferenceDriver;

  @NonNull
  public final TextView btnSigninUp;

  @NonNull
  public final TextView btnViewProfile;

  /**
   * A CheckBox, so its checked state and change listener are reached directly through this field.
   */
  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as the androidx DrawerLayout, so its drawer methods can be called without a cast.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerView;

  /**
   * RoundedImageView comes from the project's coreUI module rather than android.widget.
   */
  @NonNull
  public final RoundedImageView imageCustomer;

  @NonNull
  public final ImageView imgBpApprovedIndicator;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final ImageView ivChooseAccountArrow;

  @NonNull
  public final TextView lblVersion;

  /**
   * listSlidemenu and rcvAccount are RecyclerViews, which show nothing until an adapter and a
   * layout manager are set on them.
   */
  @NonNull
  public final RecyclerView listSlidemenu;

  @NonNull
  public final LinearLayout llFtlLtlButton;

  @NonNull
  public final LinearLayout phoneCallLayout;

  @NonNull
  public final RecyclerView rcvAccount;

  /**
   * A ConstraintLayout, holding its children by constraints rather than by order.
   */
  @NonNull
  public final ConstraintLayout smeLabelLayout;

  @NonNull
  public final TextView smeLabelTextview;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCurrentStep;

  @NonNull
  public final TextView tvFullVehicle;

  @NonNull
  public final TextView tvPartialLoad;

  @NonNull
  public final TextView tvSendCargo;

  @NonNull
  public final TextView txtCustomerName;

  @NonNull
  public final TextView txtTitle;

  /**
   * Unlike every other field this holds an UnreadMessageLayoutBinding instead of a view, so views
   * inside it are reached through that object.
   */
  @NonNull
  public final UnreadMessageLayoutBinding unreadChatLayout;

  /**
   * The parameters mirror the fields one to one and are passed by position, so a new view has to
   * be added at the same place in the fields, the parameters and the assignments.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageButton btnDrawer, AppCompatImageButton btnPreferenceDriver,
      TextView btnSigninUp, TextView btnViewProfile, CheckBox cbSelectAll, FrameLayout container,
      DrawerLayout drawerLayout, LinearLayout drawerView, RoundedImageView imageCustomer,
      ImageView imgBpApprovedIndicator, ImageView imgCopy, ImageView imgMap,
      ImageView ivChooseAccountArrow, TextView lblVersion, RecyclerView listSlidemenu,
      LinearLayout llFtlLtlButton, LinearLayout phoneCallLayout, RecyclerView rcvAccount,
      ConstraintLayout smeLabelLayout, TextView smeLabelTextview, LinearLayout topBar,
      TextView tvCurrentStep, TextView tvFullVehicle, TextView tvPartialLoad, TextView tvSendCargo,
      TextView txtCustomerName, TextView txtTitle, UnreadMessageLayoutBinding unreadChatLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDrawer = btnDrawer;
    this.btnPreferenceDriver = btnPreferenceDriver;
    this.btnSigninUp = btnSigninUp;
    this.btnViewProfile = btnViewProfile;
    this.cbSelectAll = cbSelectAll;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.drawerView = drawerView;
    this.imageCustomer = imageCustomer;
    this.imgBpApprovedIndicator = imgBpApprovedIndicator;
    this.imgCopy = imgCopy;
    this.imgMap = imgMap;
    this.ivChooseAccountArrow = ivChooseAccountArrow;
    this.lblVersion = lblVersion;
    this.listSlidemenu = listSlidemenu;
    this.llFtlLtlButton = llFtlLtlButton;
    this.phoneCallLayout = phoneCallLayout;
    this.rcvAccount = rcvAccount;
    this.smeLabelLayout = smeLabelLayout;
    this.smeLabelTextview = smeLabelTextview;
    this.topBar = topBar;
    this.tvCurrentStep = tvCurrentStep;
    this.tvFullVehicle = tvFullVehicle;
    this.tvPartialLoad = tvPartialLoad;
    this.tvSendCargo = tvSendCargo;
    this.txtCustomerName = txtCustomerName;
    this.txtTitle = txtTitle;
    this.unreadChatLayout = unreadChatLayout;
  }

  /**
   * Inflates with the default component; with attachToRoot true the inflated view is also added to
   * root.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is forwarded as given, and R.layout.activity_main decides which binding class
   * inflateInternal builds.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the LayoutParams on the layout's root are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Builds the binding over a view inflated elsewhere, for example by setContentView; it must be
   * the root of activity_main.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the mapper returning the subclass registered for R.layout.activity_main.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
