/*
 * Binding of fragment_document_return, the POD sheet of DocumentReturnCodFragment: the title bar,
 * the address list in its scroll view, the express mail and document return sections with the
 * recipient (a PhoneNumberView for the phone), the edit note and the edit-booking, cover and
 * contact-CS buttons. The static factories inflate or bind the layout through ViewDataBinding with
 * its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;
import com.lanlatix.user.widgets.PhoneNumberView;

/**
 * Abstract base. The subclass fills all eighteen view fields once and observes nothing, so the
 * fields never change after construction.
 */
public abstract class FragmentDocumentReturnBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCallCs;

  @NonNull
  public final Button btnEditBooking;

  /**
   * Typed as a plain View. The subclass's cast accepts any widget class for this id, but only View
   * methods are reachable through this field.
   */
  @NonNull
  public final View btnFake;

  @NonNull
  public final LinearLayout llDocumentReturnInfo;

  @NonNull
  public final LinearLayout llExpressMail;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rcvAddress;

  @NonNull
  public final RelativeLayout rlEditButtonContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvEditDescription;

  @NonNull
  public final TextView tvPostalCode;

  @NonNull
  public final TextView tvProvinceRegion;

  @NonNull
  public final TextView tvRecipientName;

  /**
   * A PhoneNumberView, not a TextView. The layout element with this id must be that widget or a
   * subclass, or the cast in the subclass throws.
   */
  @NonNull
  public final PhoneNumberView tvRecipientPhone;

  @NonNull
  public final TextView tvTitleBar;

  /**
   * The subclass passes 0 for _localFieldCount and supplies the views in alphabetical order of the
   * field names. Two swapped arguments of the same type still compile but wire the wrong views.
   */
  protected FragmentDocumentReturnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, Button btnCallCs, Button btnEditBooking,
      View btnFake, LinearLayout llDocumentReturnInfo, LinearLayout llExpressMail,
      NestedScrollView nestedScrollView, RecyclerView rcvAddress,
      RelativeLayout rlEditButtonContainer, TextView tvAddress, TextView tvAddressDetail,
      TextView tvCity, TextView tvEditDescription, TextView tvPostalCode, TextView tvProvinceRegion,
      TextView tvRecipientName, PhoneNumberView tvRecipientPhone, TextView tvTitleBar) {
    // The base stores the component and root before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnCallCs = btnCallCs;
    this.btnEditBooking = btnEditBooking;
    this.btnFake = btnFake;
    this.llDocumentReturnInfo = llDocumentReturnInfo;
    this.llExpressMail = llExpressMail;
    this.nestedScrollView = nestedScrollView;
    this.rcvAddress = rcvAddress;
    this.rlEditButtonContainer = rlEditButtonContainer;
    this.tvAddress = tvAddress;
    this.tvAddressDetail = tvAddressDetail;
    this.tvCity = tvCity;
    this.tvEditDescription = tvEditDescription;
    this.tvPostalCode = tvPostalCode;
    this.tvProvinceRegion = tvProvinceRegion;
    this.tvRecipientName = tvRecipientName;
    this.tvRecipientPhone = tvRecipientPhone;
    this.tvTitleBar = tvTitleBar;
  }

  @NonNull
  public static FragmentDocumentReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; only the parent handling differs from the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false and a root is given, the root only supplies LayoutParams and the
    // view is not added to it.
    return ViewDataBinding.<FragmentDocumentReturnBinding>inflateInternal(inflater, R.layout.fragment_document_return, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDocumentReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDocumentReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams. The caller must
    // add the view with its own params.
    return ViewDataBinding.<FragmentDocumentReturnBinding>inflateInternal(inflater, R.layout.fragment_document_return, null, false, component);
  }

  public static FragmentDocumentReturnBinding bind(@NonNull View view) {
    // For a view already inflated from this layout. It must be the layout's root, because bind
    // maps the whole tree from it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentReturnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is of this type.
    return (FragmentDocumentReturnBinding)bind(component, view, R.layout.fragment_document_return);
  }
}
