/*
 * The views of the COD/POD document-return dialog as typed fields, over ViewDataBinding. inflate
 * and bind go through DataBindingUtil with R.layout.dialog_cod_pod, whose mapper builds
 * DialogCodPodBindingImpl to fill them.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;
import com.lanlatix.user.widgets.NoteEditText;
import com.lanlatix.user.widgets.PhoneNumberView;

/**
 * Each view is a final field typed to its own class, so callers reach it without findViewById or a
 * cast.
 */
public abstract class DialogCodPodBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLocationInfoLayout;

  @NonNull
  public final TextView btnAddFromMyLocation;

  @NonNull
  public final LinearLayout btnAddMe;

  @NonNull
  public final ImageView btnBack;

  /**
   * The two Button fields keep the names generated from their ids; DialogCodPodBindingImpl fills
   * them from slots 20 and 21.
   */
  @NonNull
  public final Button dialogCODPODBackButton;

  @NonNull
  public final Button dialogCODPODConfirmButton;

  @NonNull
  public final EditText edtAddress1;

  @NonNull
  public final EditText edtCity;

  /**
   * Typed as the app's NoteEditText; the impl casts slot 18 to this class, so the view in the
   * layout must be of it.
   */
  @NonNull
  public final NoteEditText edtNote;

  @NonNull
  public final EditText edtPostalCode;

  @NonNull
  public final EditText edtProvinceRegion;

  @NonNull
  public final EditText edtRecipientName;

  @NonNull
  public final ImageView ivAddMe;

  @NonNull
  public final LinearLayout layoutNote;

  @NonNull
  public final LinearLayout llDocReturnAdd;

  /**
   * Typed as the app's PhoneNumberView and cast from slot 12, so the layout must use that class
   * for this id.
   */
  @NonNull
  public final PhoneNumberView phoneNumberView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the RecyclerView reference is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcvCodPod;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAddMe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the fields' alphabetical order, not the slot numbers; the impl casts a slot
   * per position, for example addLocationInfoLayout first from slot 6 and tvTitle last from slot
   * 2, so changing this order means changing those casts too.
   */
  protected DialogCodPodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addLocationInfoLayout, TextView btnAddFromMyLocation, LinearLayout btnAddMe,
      ImageView btnBack, Button dialogCODPODBackButton, Button dialogCODPODConfirmButton,
      EditText edtAddress1, EditText edtCity, NoteEditText edtNote, EditText edtPostalCode,
      EditText edtProvinceRegion, EditText edtRecipientName, ImageView ivAddMe,
      LinearLayout layoutNote, LinearLayout llDocReturnAdd, PhoneNumberView phoneNumberView,
      ProgressBar progressBar, RecyclerView rcvCodPod, NestedScrollView scrollView,
      TextView tvAddMe, TextView tvTitle) {
    // super records the component and root and sizes the observer table by _localFieldCount before
    // any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments only: the binding sets no text, listener or adapter on these views.
    this.addLocationInfoLayout = addLocationInfoLayout;
    this.btnAddFromMyLocation = btnAddFromMyLocation;
    this.btnAddMe = btnAddMe;
    this.btnBack = btnBack;
    this.dialogCODPODBackButton = dialogCODPODBackButton;
    this.dialogCODPODConfirmButton = dialogCODPODConfirmButton;
    this.edtAddress1 = edtAddress1;
    this.edtCity = edtCity;
    this.edtNote = edtNote;
    this.edtPostalCode = edtPostalCode;
    this.edtProvinceRegion = edtProvinceRegion;
    this.edtRecipientName = edtRecipientName;
    this.ivAddMe = ivAddMe;
    this.layoutNote = layoutNote;
    this.llDocReturnAdd = llDocReturnAdd;
    this.phoneNumberView = phoneNumberView;
    this.progressBar = progressBar;
    this.rcvCodPod = rcvCodPod;
    this.scrollView = scrollView;
    this.tvAddMe = tvAddMe;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, null unless one was set in DataBindingUtil; with
    // attachToRoot true the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal hands R.layout.dialog_cod_pod to DataBindingUtil, which returns the binding
    // the mapper built for that layout.
    return ViewDataBinding.<DialogCodPodBinding>inflateInternal(inflater, R.layout.dialog_cod_pod, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCodPodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams until it is
    // attached elsewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the parented overload, with root null and attachToRoot false.
    return ViewDataBinding.<DialogCodPodBinding>inflateInternal(inflater, R.layout.dialog_cod_pod, null, false, component);
  }

  public static DialogCodPodBinding bind(@NonNull View view) {
    // view must be the root of an inflated dialog_cod_pod layout, holding the tag mapBindings
    // reads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCodPodBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the binding class made for R.layout.dialog_cod_pod.
    return (DialogCodPodBinding)bind(component, view, R.layout.dialog_cod_pod);
  }
}
