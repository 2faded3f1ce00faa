/*
 * Holds typed references to the views of the activity_message layout, so callers need no lookups
 * of their own. Both inflate overloads build the view tree and pass it to bind. bind finds every
 * required child by id and calls the private constructor only once all of them exist, so an
 * instance never has a missing view. The object holds only these final references and adds no
 * listeners or data.
 */
package com.lanlatix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.user.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attachmentButton;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCall;

  @NonNull
  public final LinearLayout layoutConfirmReimburse;

  @NonNull
  public final LinearLayout listFooter;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final TextView tvConfirmReimburse;

  @NonNull
  public final TextView txtBookingId;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView typingIndicator;

  /**
   * Arguments are stored by position, and several share a type (two ImageButtons, two ImageViews,
   * four TextViews), so swapping them would still compile but wire fields to the wrong views.
   */
  private ActivityMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachmentButton, @NonNull ImageView btnBack, @NonNull ImageView btnCall,
      @NonNull LinearLayout layoutConfirmReimburse, @NonNull LinearLayout listFooter,
      @NonNull EditText messageInput, @NonNull RecyclerView messageListView,
      @NonNull ProgressBar progressbar, @NonNull ImageButton sendButton,
      @NonNull TextView tvConfirmReimburse, @NonNull TextView txtBookingId,
      @NonNull TextView txtTitle, @NonNull TextView typingIndicator) {
    this.rootView = rootView;
    this.attachmentButton = attachmentButton;
    this.btnBack = btnBack;
    this.btnCall = btnCall;
    this.layoutConfirmReimburse = layoutConfirmReimburse;
    this.listFooter = listFooter;
    this.messageInput = messageInput;
    this.messageListView = messageListView;
    this.progressbar = progressbar;
    this.sendButton = sendButton;
    this.tvConfirmReimburse = tvConfirmReimburse;
    this.txtBookingId = txtBookingId;
    this.txtTitle = txtTitle;
    this.typingIndicator = typingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the root gets no layout params from a container and is not
    // attached, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so it returns the layout's own root
    // rather than the parent, while a non-null parent still supplies layout params; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in field order and stop at the first missing view. For example, if
    // attachmentButton and btnBack are found but btnCall is not, the break leaves id equal to
    // R.id.btnCall and later ids are never examined.
    missingId: {
      id = R.id.attachmentButton;
      // The generic result is cast to the declared type, so a view with this id but a different
      // class fails with a ClassCastException, not the missing-view error.
      ImageButton attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCall;
      ImageView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.layout_confirm_reimburse;
      LinearLayout layoutConfirmReimburse = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmReimburse == null) {
        break missingId;
      }

      id = R.id.listFooter;
      LinearLayout listFooter = ViewBindings.findChildViewById(rootView, id);
      if (listFooter == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_list_view;
      RecyclerView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tv_confirm_reimburse;
      TextView tvConfirmReimburse = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmReimburse == null) {
        break missingId;
      }

      id = R.id.txtBookingId;
      TextView txtBookingId = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingId == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.typingIndicator;
      TextView typingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typingIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityMessageBinding((LinearLayout) rootView, attachmentButton, btnBack, btnCall,
          layoutConfirmReimburse, listFooter, messageInput, messageListView, progressbar,
          sendButton, tvConfirmReimburse, txtBookingId, txtTitle, typingIndicator);
    }
    // This is reached only through a break; getResourceName turns the numeric id into its full
    // resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
