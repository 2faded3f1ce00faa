/*
 * Binding of fragment_payment_page, the virtual-account payment page of VirtualAccountFragment: the
 * top bar titles and the CS contact with its included unread badge, the bank, account number and
 * amount with their copy icons, the paid-state fields, the payment instructions list and the button
 * back to the booking. The static factories inflate or bind the layout through ViewDataBinding with
 * its id.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;

/**
 * Gives one field per view of the payment page, plus the binding of its included unread badge. All
 * are final and set in the constructor, and instances are obtained through the static methods
 * below.
 */
public abstract class FragmentPaymentPageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBackToDetail;

  @NonNull
  public final ImageView icPaymentPaid;

  @NonNull
  public final ImageView imgBankLogo;

  @NonNull
  public final ImageView imgCopyTotalPayment;

  @NonNull
  public final ImageView imgCopyVA;

  @NonNull
  public final LinearLayout layoutPaymentIns;

  @NonNull
  public final RecyclerView rcvPaymentIns;

  @NonNull
  public final TextView titleCustomerName;

  @NonNull
  public final TextView titlePaymentInfo;

  @NonNull
  public final TextView titleTimePaid;

  /**
   * The FrameLayout that hosts the included unread_message_layout; the badge's views sit inside
   * it.
   */
  @NonNull
  public final FrameLayout topBarContactLayout;

  /**
   * A binding, not a view: reach the badge's views through this object's fields and its root
   * through getRoot(). It is registered as a contained binding, so it is invalidated and executed
   * together with this page.
   */
  @NonNull
  public final UnreadMessageLayoutBinding topBarContactUnreadLayout;

  @NonNull
  public final TextView topBarTitleLarge;

  @NonNull
  public final TextView topBarTitleSmall;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtBankName;

  @NonNull
  public final TextView txtBankNumber;

  @NonNull
  public final TextView txtBookingDetail;

  @NonNull
  public final TextView txtCustomerName;

  @NonNull
  public final TextView txtPaymentInfo;

  @NonNull
  public final TextView txtTimePaid;

  /**
   * Twenty-one views and one binding arrive in alphabetical field order. The subclass picks each
   * from its mapped slot, for example btnBackToDetail from slot 21 and topBarContactLayout from
   * slot 1, so parameter order and casts must change together. _localFieldCount is 1 here: the one
   * observed slot, used by the included binding.
   */
  protected FragmentPaymentPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBackToDetail, ImageView icPaymentPaid, ImageView imgBankLogo,
      ImageView imgCopyTotalPayment, ImageView imgCopyVA, LinearLayout layoutPaymentIns,
      RecyclerView rcvPaymentIns, TextView titleCustomerName, TextView titlePaymentInfo,
      TextView titleTimePaid, FrameLayout topBarContactLayout,
      UnreadMessageLayoutBinding topBarContactUnreadLayout, TextView topBarTitleLarge,
      TextView topBarTitleSmall, TextView txtAmount, TextView txtBankName, TextView txtBankNumber,
      TextView txtBookingDetail, TextView txtCustomerName, TextView txtPaymentInfo,
      TextView txtTimePaid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackToDetail = btnBackToDetail;
    this.icPaymentPaid = icPaymentPaid;
    this.imgBankLogo = imgBankLogo;
    this.imgCopyTotalPayment = imgCopyTotalPayment;
    this.imgCopyVA = imgCopyVA;
    this.layoutPaymentIns = layoutPaymentIns;
    this.rcvPaymentIns = rcvPaymentIns;
    this.titleCustomerName = titleCustomerName;
    this.titlePaymentInfo = titlePaymentInfo;
    this.titleTimePaid = titleTimePaid;
    this.topBarContactLayout = topBarContactLayout;
    this.topBarContactUnreadLayout = topBarContactUnreadLayout;
    this.topBarTitleLarge = topBarTitleLarge;
    this.topBarTitleSmall = topBarTitleSmall;
    this.txtAmount = txtAmount;
    this.txtBankName = txtBankName;
    this.txtBankNumber = txtBankNumber;
    this.txtBookingDetail = txtBookingDetail;
    this.txtCustomerName = txtCustomerName;
    this.txtPaymentInfo = txtPaymentInfo;
    this.txtTimePaid = txtTimePaid;
  }

  /**
   * Passes root and attachToRoot through. With attachToRoot true the page root is added to root;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static FragmentPaymentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both the attaching and the parentless paths end in inflateInternal with
   * R.layout.fragment_payment_page, and the component is handed on unchanged.
   */
  @NonNull
  @Deprecated
  public static FragmentPaymentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentPageBinding>inflateInternal(inflater, R.layout.fragment_payment_page, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the root's layout params are not resolved and nothing is attached, so
   * the caller places getRoot() itself.
   */
  @NonNull
  public static FragmentPaymentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentPageBinding>inflateInternal(inflater, R.layout.fragment_payment_page, null, false, component);
  }

  /**
   * Binds an already inflated page root, which must carry this layout's tag; the include inside it
   * is bound along with it.
   */
  public static FragmentPaymentPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the lookup for this layout id returns this binding type.
   */
  @Deprecated
  public static FragmentPaymentPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPaymentPageBinding)bind(component, view, R.layout.fragment_payment_page);
  }
}
