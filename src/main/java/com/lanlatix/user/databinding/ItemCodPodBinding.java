/*
 * The binding of the item_cod_pod layout (a stop of CODAndPODAdapter): the stop's address, cash on
 * delivery with its amount and note, proof of delivery with its note. inflate and bind go through
 * DataBindingUtil with R.layout.item_cod_pod, whose mapper builds ItemCodPodBindingImpl.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.R;

/**
 * Abstract: it holds the six typed views of a stop row, and ItemCodPodBindingImpl, which the
 * mapper builds for R.layout.item_cod_pod, fills them.
 */
public abstract class ItemCodPodBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  /**
   * Shares the row with edtCodAmount and edtCodNote; nothing in this binding links the check state
   * to those fields.
   */
  @NonNull
  public final CheckBox cbCod;

  @NonNull
  public final EditText edtCodAmount;

  @NonNull
  public final EditText edtCodNote;

  @NonNull
  public final CheckBox cbPod;

  @NonNull
  public final EditText edtPodNote;

  /**
   * The views arrive already cast, in this parameter order; the Impl takes them from binding slots
   * 1 to 6 in the same order.
   */
  protected ItemCodPodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddress, CheckBox cbCod, EditText edtCodAmount, EditText edtCodNote, CheckBox cbPod, EditText edtPodNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.cbCod = cbCod;
    this.edtCodAmount = edtCodAmount;
    this.edtCodNote = edtCodNote;
    this.cbPod = cbPod;
    this.edtPodNote = edtPodNote;
  }

  @NonNull
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent gives the app-wide component, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned binding's root is
    // left unattached.
    return ViewDataBinding.<ItemCodPodBinding>inflateInternal(inflater, R.layout.item_cod_pod, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCodPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the row has no parent layout params until it is added somewhere.
    return ViewDataBinding.<ItemCodPodBinding>inflateInternal(inflater, R.layout.item_cod_pod, null, false, component);
  }

  /**
   * Wraps an already inflated item_cod_pod view, such as a recycled row; the view must carry this
   * layout's root tag.
   */
  public static ItemCodPodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCodPodBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, hence the cast.
    return (ItemCodPodBinding)bind(component, view, R.layout.item_cod_pod);
  }
}
