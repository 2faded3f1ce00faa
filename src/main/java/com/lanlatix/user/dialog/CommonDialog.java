/*
 * Builds and shows the app's modal popups from one full-screen layout, turning parts of it on or
 * off according to a DialogTypeEnum fixed at construction. The constructor looks up every view and
 * then calls handleLayoutWithType. Chained setters then fill in the title, message, icons, buttons
 * or list. Several setters read visibilities left by earlier calls, so the order of calls changes
 * margins and padding. A static reference holds the last dialog shown; show uses it to decide
 * whether a new low-priority popup is skipped, replaces the current one or stacks on top, and
 * dismiss clears it. Static factory methods assemble the common cases, from plain alerts and
 * confirmations to contact, event-image, option-list and tracking dialogs.
 */
package com.lanlatix.user.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lanlatix.coreExtension.ResourceUtils;
import com.lanlatix.coreUI.BorderImageView;
import com.lanlatix.coreUI.BoundedRecyclerView;
import com.lanlatix.user.R;
import com.lanlatix.user.activity.PermissionHandleActivity;
import com.lanlatix.user.activity.WebViewActivity;
import com.lanlatix.user.adapter.BaseRecyclerAdapter;
import com.lanlatix.user.adapter.CallCSRecyclerAdapter;
import com.lanlatix.user.adapter.ItemAccountAdapter;
import com.lanlatix.user.adapter.ItemSimpleAdapter;
import com.lanlatix.user.app.MainApplication;
import com.lanlatix.user.chat.ChannelModel;
import com.lanlatix.user.enums.DialogTypeEnum;
import com.lanlatix.user.interfaces.IStartChatService;
import com.lanlatix.user.interfaces.OnContactListSelectedListener;
import com.lanlatix.user.model.AccountModel;
import com.lanlatix.user.model.Booking;
import com.lanlatix.user.model.CancelReasonModel;
import com.lanlatix.user.model.CommonErrorModel;
import com.lanlatix.user.model.ServicePhoneNumberModel;
import com.lanlatix.user.utils.BaseObservable;
import com.lanlatix.user.utils.ChatUtils;
import com.lanlatix.user.utils.Constant;
import com.lanlatix.user.utils.DeviceDimensionsHelper;
import com.lanlatix.user.utils.HotlineUtils;
import com.lanlatix.user.utils.ImageUtil;
import com.lanlatix.user.utils.ItemClickSupport;
import com.lanlatix.user.utils.Logger;
import com.lanlatix.user.utils.ScreenUtils;
import com.lanlatix.user.utils.StaticVariables;
import com.lanlatix.user.utils.TimestampUtils;
import com.lanlatix.user.utils.Utils;
import com.lanlatix.user.widgets.MySpannable;
import com.freshchat.consumer.sdk.Freshchat;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

/**
 * A Dialog whose window is stretched to fill the screen, so taps around the card land on the
 * dialog's own background views instead of outside the window; those views then decide whether the
 * tap closes it.
 */
public class CommonDialog extends Dialog {

    /**
     * Fixed at construction; it drives handleLayoutWithType, the position-to-button mapping in
     * setButtonsText and the priority test in show.
     */
    private final DialogTypeEnum mType;
    /**
     * Full-screen background; a tap on it dismisses the dialog only while isCancelable() is true.
     */
    private final View mViewParent;
    /**
     * Outer backdrop; a tap on it closes the dialog under the same rule as the parent view.
     */
    private final View mViewMain;
    /**
     * The card itself. It swallows its own clicks. VALIDATION and SWITCH_ACCOUNT set its top
     * margin to zero, setAdapter rewrites its bottom padding, and EVENT hides it in favour of the
     * image container.
     */
    private final View mViewContent;
    /**
     * Declared as a View, but loadHeaderIcon, loadHeaderIconResource and several factories cast it
     * to ImageView, so the layout must hold an ImageView at this id. setTitle reads its visibility
     * to pick the title's top margin.
     */
    private final View mViewHeadIcon;
    /**
     * Shown by setNegativeButtonText or setButtonsText; its click listener is replaced on each
     * call.
     */
    private final Button mButtonNegative;
    /**
     * Clicked in code by performClickPositiveButton, which runs whatever listener the last setter
     * installed.
     */
    private final Button mButtonPositive;
    /**
     * Used only by setButtonsText; its row becomes visible only for the three- and four-option
     * types.
     */
    private final Button mButtonNeutralFirst;
    private final Button mButtonNeutralSecond;

    /**
     * Made visible only for VALIDATION; setValidationIcon changes its image.
     */
    private final ImageView mImageValidation;
    /**
     * Several types make this INVISIBLE rather than GONE. That keeps its space and also serves as
     * the "no title set yet" marker that setMessage and setAdapter test.
     */
    private final TextView mTextViewTitle;
    /**
     * OPTION_LIST_VIEW and SWITCH_ACCOUNT hide it. Any non-null setMessage call shows it again.
     */
    private final TextView mTextViewMessage;

    /*EVENT*/
    private final Button btnOpenWebView;
    /**
     * Container for the event image; handleLayoutWithType shows it only for EVENT.
     */
    private final View mViewImageEvent;
    /**
     * Receives the bitmap or drawable from setImageBitmap or setImageDrawable.
     */
    private final BorderImageView mImageEvent;
    /**
     * Hidden for EVENT at construction; nothing in this class shows it again.
     */
    private final ProgressBar mProgressBar;

    /**
     * Shown by SIGNATURE_WAIVER with extra margins, or by showDivider for the out-of-market
     * contact dialog.
     */
    private final View mViewDivider;
    /**
     * The list area. OPTION_LIST_VIEW, SWITCH_ACCOUNT and SIGNATURE_WAIVER give it a vertical
     * LinearLayoutManager. setShowButtonCallCS hides it to make room for the call and chat row.
     */
    private final BoundedRecyclerView mRecyclerView;
    /**
     * Outer button bar; made visible only by the confirmation and switch-account types.
     */
    private final View mViewButton;
    /**
     * Row holding the positive and negative buttons.
     */
    private final View mViewButtonFirst;
    /**
     * Row holding the two neutral buttons; visible only for the three- and four-option
     * confirmation types.
     */
    private final View mViewButtonNeutral;

    /*CALL CS*/
    private final View mViewButtonCallCS;
    /**
     * Call button of the contact row. Its visibility follows a global flag, and
     * setVisibilityButtonCallCS can override it afterwards.
     */
    private final View mButtonCall;
    /**
     * Icon view of the call button; no code in this class changes it after lookup.
     */
    private final ImageView mImageViewCall;
    /**
     * Chat button of the contact row. For a CS number its visibility follows the global chat flag;
     * in every case its click opens hotline selection.
     */
    private final View mButtonChat;
    /**
     * Icon of the chat button: a chat icon for CS numbers, an SMS icon otherwise.
     */
    private final ImageView mImageViewChat;
    /**
     * Label of the chat button, switched together with its icon.
     */
    private final TextView mTextViewChat;
    /**
     * Unread-count badge. The observer registered in setShowButtonCallCS fills it for CS numbers,
     * and it is hidden otherwise.
     */
    private final RelativeLayout mLayoutUnread;
    /**
     * Looked up inside the badge layout, so the id only has to be unique within that layout.
     */
    private final TextView mTextViewUnread;

    /**
     * Process-wide record of the last dialog passed through show. Any instance's dismiss clears
     * it, and show reads it to handle overlapping popups.
     */
    private static CommonDialog mCommonDialog;

    /**
     * Mirror of the Dialog cancelable flag, kept because the full-screen background click handlers
     * need to read it and Dialog offers no public getter for it.
     */
    private boolean cancelable = true;

    /**
     * The context the dialog was created with. show and dismiss check it for a finishing activity,
     * and show compares its activity class with the current dialog's.
     */
    private Context context;

    //add variable to indicate if this dialog should be dismissed by another alert dialog
    private boolean canDismissByAnotherDialog = true;

    /**
     * Returns the shared static reference whichever instance it is called on, so it can hold a
     * different dialog from this one.
     */
    public CommonDialog getCommonDialog() {
        return mCommonDialog;
    }

    /**
     * Static so that show and dismiss on any instance update the same record.
     */
    public static void setCommonDialog(CommonDialog commonDialog) {
        CommonDialog.mCommonDialog = commonDialog;
    }

    /**
     * Inflates the shared layout and caches every child view once; later setters only toggle and
     * fill these references.
     */
    public CommonDialog(Context context, DialogTypeEnum dialogTypeEnum) {
        super(context, R.style.AppcompatDialogStyle);
        // Android requires window features to be requested before the content view is set, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_layout);
        this.context = context;
        mType = dialogTypeEnum;

        Window window = getWindow();
        // Making the window MATCH_PARENT routes every touch to the background views below. This is
        // what makes tap-outside-to-close rely on the click handlers here rather than on the
        // window's own outside-touch handling.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.cl_float_transparent)));

        mViewContent = findViewById(R.id.dialog_view_content);
        mViewHeadIcon = findViewById(R.id.dialog_view_head_icon);
        mViewMain = findViewById(R.id.dialog_view_main);
        mViewParent = findViewById(R.id.dialog_view_parent_content);

        // Tap on the area around the card: close only when cancelable, the same flag setCancelable
        // keeps in step with back-press cancelling.
        mViewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });

        // Same rule as the main background, for the parent container between it and the card.
        mViewParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });

        mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume the click so the dialog stays open
            }
        });

        mViewHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume the click so the dialog stays open
            }
        });

        mViewButton = findViewById(R.id.dialog_view_button);
        mViewButtonFirst = findViewById(R.id.dialog_view_button_1st);
        mViewButtonNeutral = findViewById(R.id.dialog_view_button_neutral);
        mButtonNegative = (Button) findViewById(R.id.dialog_btn_negative);
        mButtonPositive = (Button) findViewById(R.id.dialog_btn_positive);
        //Neutral
        mButtonNeutralFirst = (Button) findViewById(R.id.dialog_btn_neutral_1st);
        mButtonNeutralSecond = (Button) findViewById(R.id.dialog_btn_neutral_2nd);

        mImageValidation = (ImageView) findViewById(R.id.dialog_img_icon_validation);

        mTextViewTitle = (TextView) findViewById(R.id.dialog_tv_title);
        mTextViewMessage = (TextView) findViewById(R.id.dialog_tv_message);

        /*EVENT*/
        btnOpenWebView = (Button) findViewById(R.id.dialog_event_button_open_webview);
        mViewImageEvent = findViewById(R.id.dialog_event_view_image_content);
        mImageEvent = (BorderImageView) findViewById(R.id.dialog_event_img_content);
        mProgressBar = (ProgressBar) findViewById(R.id.dialog_event_view_progress_bar);
        /*EVENT*/
        mViewDivider = findViewById(R.id.dialog_view_divider);
        mRecyclerView = (BoundedRecyclerView) findViewById(R.id.dialog_list_view);

        /*call CS*/
        mViewButtonCallCS = findViewById(R.id.dialog_view_button_call_cs);
        mButtonCall = findViewById(R.id.dialog_view_button_call_cs_btn_call);
        mImageViewCall = (ImageView) findViewById(R.id.dialog_view_button_img_call);
        mButtonChat = findViewById(R.id.dialog_view_button_call_cs_btn_message);
        mImageViewChat = (ImageView) findViewById(R.id.dialog_view_button_call_cs_img_message);
        mTextViewChat = (TextView) findViewById(R.id.dialog_view_button_call_cs_tv_message);
        mLayoutUnread = (RelativeLayout) findViewById(R.id.dialog_common_layout_ln_unread);
        // Type-specific visibility and layout changes run last, after every view reference above
        // is assigned, because they touch many of them.
        mTextViewUnread = (TextView) mLayoutUnread.findViewById(R.id.unread_texview);
        /*call CS*/

        // handle layouts
        handleLayoutWithType();
    }

    /**
     * Delegates to the main constructor first, so the layout is already built when the
     * replace-by-another-dialog flag is stored.
     */
    public CommonDialog(Context context, DialogTypeEnum dialogTypeEnum, boolean dismissByAnotherDialog) {
        this(context, dialogTypeEnum);
        this.canDismissByAnotherDialog = dismissByAnotherDialog;
    }

    @Override
    public void show() {

        // Showing a dialog over a finishing activity risks a window error, so the call is silently
        // dropped in that case.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        if (context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing())
            return;

        // check slow priority dialog that not interrupt
        if (getCommonDialog() != null && getCommonDialog().isShowing() && checkDialogSlowPriority(getCommonDialog().mType)) {
            // This branch is reached only while the recorded dialog is visible and is an ALERT,
            // VALIDATION or CONFIRMATION; other kinds are never replaced and the new dialog simply
            // stacks over them.
            CommonDialog tempCommonDialog = getCommonDialog();
            // An identical popup (same title text, same message text, same activity class) is not
            // shown again, so repeated errors produce one dialog. The early return also leaves the
            // static record pointing at the old dialog.
            if (tempCommonDialog.getTitle().equals(getTitle()) && tempCommonDialog.getMessage().equals(getMessage())
                    && isEqualContext(tempCommonDialog.getContext(), this.context)) {
                return;
            }

            //only dismiss the shown dialog when it can be dismissed by another dialog
            if (getCommonDialog().canDismissByAnotherDialog && isEqualContext(this.context, tempCommonDialog.getContext())) {
                // The old dialog is closed only if it agreed to be replaced and belongs to the
                // same activity class; otherwise both stay on screen and the new one becomes the
                // recorded one.
                getCommonDialog().dismiss();
            }
        }

        // The record is updated only after a real show, so a dropped call never changes which
        // dialog counts as current.
        super.show();
        setCommonDialog(this);
    }

    /**
     * Compares activities by class name, not by instance, so two separate instances of the same
     * screen count as equal. Both contexts must resolve to an Activity through unwrap, or the cast
     * there throws.
     */
    private boolean isEqualContext(Context currentContext, Context systemContext) {
        Activity activity = unwrap(currentContext);
        Activity activity1 = unwrap(systemContext);

        return activity.getClass().getName().equals(activity1.getClass().getName());
    }

    /**
     * Peels off at most one ContextWrapper layer. A context that is already an Activity is
     * returned unchanged, and any other context is cast as it is.
     */
    private Activity unwrap(Context context) {
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            return (Activity) ((ContextWrapper) context).getBaseContext();
        }

        return (Activity) context;
    }

    /**
     * Only these three simple types take part in the duplicate and replace logic in show; list,
     * event and multi-option dialogs are left alone.
     */
    private boolean checkDialogSlowPriority(DialogTypeEnum type) {
        return type == DialogTypeEnum.ALERT
                || type == DialogTypeEnum.VALIDATION
                || type == DialogTypeEnum.CONFIRMATION;
    }

    /**
     * Overrides Dialog.dismiss so that every close path, including button listeners, clears the
     * shared record.
     */
    @Override
    public void dismiss() {

        // Cleared before the early returns, so even a dismiss that skips the real close stops this
        // dialog from counting as current. This happens whether or not this instance is the
        // recorded one.
        setCommonDialog(null);

        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        if (context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing())
            return;

        // Guards against a second dismiss, for example a listener calling dismiss after the button
        // handler has already closed the dialog.
        if (!isShowing()) return;

        super.dismiss();
    }

    /**
     * Reads the mirrored flag, which starts true and is changed only through setCancelable.
     */
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Runs the positive listener exactly as a tap would, including the dismiss that
     * setPositiveButtonText places before it.
     */
    public void performClickPositiveButton() {
        mButtonPositive.performClick();
    }

    /**
     * One flag drives back-press cancelling, the framework's outside-touch cancelling and the
     * field read by the background click handlers, so the three never disagree.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        cancelable = flag;
    }

    /*
     * GETTER
     */
    public BoundedRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Runs once from the constructor. It sets the visibilities that later setters test: head-icon
     * visibility for setTitle, and an INVISIBLE title for setMessage and setAdapter. Changing a
     * branch here changes margins chosen later.
     */
    private void handleLayoutWithType() {
        if (mType == DialogTypeEnum.ALERT) {
            // header icon
            mViewHeadIcon.setVisibility(View.VISIBLE);
            // title
            mTextViewTitle.setVisibility(View.INVISIBLE);
        } else if (mType == DialogTypeEnum.VALIDATION) {
            // header icon
            mImageValidation.setVisibility(View.VISIBLE);

            // margin parent
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mViewContent.getLayoutParams();

            // VALIDATION has no head icon above the card, so the card's top margin, which leaves
            // room for that icon, is removed.
            rParams.topMargin = 0;

            mViewContent.setLayoutParams(rParams);

            int hPadding = DeviceDimensionsHelper.convertDpToPixel(12, getContext());
            int vPadding = DeviceDimensionsHelper.convertDpToPixel(34, getContext());
            // Gives the message 34dp of left and right padding, 12dp on top and none at the
            // bottom.
            mTextViewMessage.setPadding(vPadding, hPadding, vPadding, 0);

        } else if (mType == DialogTypeEnum.CONFIRMATION) {
            // header icon
            mViewHeadIcon.setVisibility(View.VISIBLE);
            // title
            mTextViewTitle.setVisibility(View.INVISIBLE);

            // buttons
            mViewButton.setVisibility(View.VISIBLE);
            mViewButtonFirst.setVisibility(View.VISIBLE);
            // Confirmations can be closed only through their buttons: no back press and no tap
            // outside.
            setCancelable(false);
        } else if (mType == DialogTypeEnum.CONFIRMATION_WITH_THREE_OPTIONS) {
            //  Header icon
            mViewHeadIcon.setVisibility(View.VISIBLE);
            // title
            mTextViewTitle.setVisibility(View.INVISIBLE);
            // buttons
            mViewButton.setVisibility(View.VISIBLE);
            mViewButtonFirst.setVisibility(View.VISIBLE);
            mViewButtonNeutral.setVisibility(View.VISIBLE);
            mButtonNeutralSecond.setVisibility(View.VISIBLE);
            // Same rule as the two-button confirmation, since a choice among the buttons is
            // expected.
            setCancelable(false);
        } else if (mType == DialogTypeEnum.CONFIRMATION_WITH_FOUR_OPTIONS) {
            //  Header icon
            mViewHeadIcon.setVisibility(View.VISIBLE);
            // title
            mTextViewTitle.setVisibility(View.INVISIBLE);
            // buttons
            mViewButton.setVisibility(View.VISIBLE);
            mViewButtonFirst.setVisibility(View.VISIBLE);
            mViewButtonNeutral.setVisibility(View.VISIBLE);
            mButtonNeutralFirst.setVisibility(View.VISIBLE);
            mButtonNeutralSecond.setVisibility(View.VISIBLE);
            // Same non-cancelable rule as the other confirmation types.
            setCancelable(false);
        } else if (mType == DialogTypeEnum.EVENT) {
            // Event dialogs show only the image container; the text card is hidden entirely.
            mViewContent.setVisibility(View.GONE);
            mViewImageEvent.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else if (mType == DialogTypeEnum.OPTION_LIST_VIEW) {
            // List dialogs get a vertical list, a head icon and a hidden message. The title stays
            // INVISIBLE until setTitle supplies text.
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Rows may change the list's size, so the RecyclerView must re-measure when content
            // changes.
            mRecyclerView.setHasFixedSize(false);
            mViewHeadIcon.setVisibility(View.VISIBLE);
            mTextViewMessage.setVisibility(View.GONE);
            mTextViewTitle.setVisibility(View.INVISIBLE);

        } else if (mType == DialogTypeEnum.SWITCH_ACCOUNT) {
            // Account switcher: list plus the positive/negative row, and not cancelable, so the
            // user has to confirm.
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setHasFixedSize(false);
            // buttons
            mViewButton.setVisibility(View.VISIBLE);
            mViewButtonFirst.setVisibility(View.VISIBLE);
            mTextViewMessage.setVisibility(View.GONE);

            // margin parent
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mViewContent.getLayoutParams();

            // No head icon is shown for this type, so the card's top margin is dropped as for
            // VALIDATION.
            rParams.topMargin = 0;

            mViewContent.setLayoutParams(rParams);
            setCancelable(false);
        } else if (mType == DialogTypeEnum.SIGNATURE_WAIVER) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Unlike the option list, the waiver list is marked fixed-size, so adapter content
            // changes do not trigger a re-measure of the list.
            mRecyclerView.setHasFixedSize(true);
            // header icon
            mViewHeadIcon.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams paramsTitle = (LinearLayout.LayoutParams) mTextViewTitle.getLayoutParams();

            // Waiver layout shows title, message and divider together, with 5dp under the title
            // and 15dp above / 5dp below the divider.
            paramsTitle.bottomMargin = ResourceUtils.getPx(5);
            mTextViewTitle.setLayoutParams(paramsTitle);
            mTextViewTitle.setVisibility(View.VISIBLE);
            mTextViewMessage.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams paramsDivider = (LinearLayout.LayoutParams) mViewDivider.getLayoutParams();

            paramsDivider.topMargin = ResourceUtils.getPx(15);
            paramsDivider.bottomMargin = ResourceUtils.getPx(5);
            mViewDivider.setLayoutParams(paramsDivider);

            mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /*
     * SETTER
     */

    public String getTitle() {
        // Returns the text currently in the title view, which is an empty string when setTitle was
        // never given text. show compares these values to spot duplicates.
        return mTextViewTitle.getText().toString();
    }

    /**
     * Same as getTitle, for the message text.
     */
    public String getMessage() {
        return mTextViewMessage.getText().toString();
    }


    /**
     * Sets the message from a plain string.
     */
    public CommonDialog setMessage(String message) {
        // A null message is ignored and leaves the view as it was; an empty string is shown as an
        // empty visible view.
        if (message != null) {
            mTextViewMessage.setText(message);
            mTextViewMessage.setVisibility(View.VISIBLE);

            // When no title is shown (the title is still INVISIBLE), a 6dp top margin is added to
            // the message. This depends on setTitle not having run yet: calling setMessage before
            // setTitle gives the margin even when a title follows.
            if (mTextViewTitle.getVisibility() == View.INVISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextViewMessage.getLayoutParams();
                layoutParams.topMargin = DeviceDimensionsHelper.convertDpToPixel(6, getContext());

                mTextViewMessage.setLayoutParams(layoutParams);
            }
        }

        return this;
    }

    /**
     * Sets the message from styled text.
     */
    public CommonDialog setMessage(CharSequence text) {
        // Overload for styled text such as Spanned. Java picks it whenever the static type is not
        // String, and it applies the same null and margin rules as the String version.
        if (text != null) {
            mTextViewMessage.setText(text);
            mTextViewMessage.setVisibility(View.VISIBLE);

            if (mTextViewTitle.getVisibility() == View.INVISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextViewMessage.getLayoutParams();
                layoutParams.topMargin = DeviceDimensionsHelper.convertDpToPixel(6, getContext());

                mTextViewMessage.setLayoutParams(layoutParams);
            }
        }

        return this;
    }

    public CommonDialog setTitle(String title) {
        // Null or empty titles are ignored, so the title keeps whatever visibility
        // handleLayoutWithType gave it; for most types that is INVISIBLE, which is what setMessage
        // and setAdapter test.
        if (!TextUtils.isEmpty(title)) {
            mTextViewTitle.setText(title);
            mTextViewTitle.setVisibility(View.VISIBLE);

            // With a head icon, the title is pushed below it by the box's top-padding dimension
            // plus 8dp; without one its margin is left unchanged.
            if (mViewHeadIcon.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextViewTitle.getLayoutParams();
                layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_common_box_padding_top);
                layoutParams.topMargin += DeviceDimensionsHelper.convertDpToPixel(8, getContext());

                mTextViewTitle.setLayoutParams(layoutParams);
            }
        }

        return this;
    }

    /**
     * Replaces the validation image; it only shows for VALIDATION dialogs.
     */
    public CommonDialog setValidationIcon(int resource) {
        mImageValidation.setImageResource(resource);

        return this;
    }

    /**
     * Loads a remote header icon into the head view, which must be an ImageView, and draws it
     * inside a circular background.
     */
    public CommonDialog loadHeaderIcon(String url) {
        ImageView imageView = (ImageView) mViewHeadIcon;
        imageView.setBackgroundResource(R.drawable.circle_header_dialog);

        // 12dp padding on every side keeps the loaded image inside the circular background.
        int dpPadding = Constant.dpToPx(12, getContext());
        imageView.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);

        // Loading is handed to ImageUtil with this dialog's stored context; the returned dialog
        // may show before the image arrives.
        ImageUtil.loadImageViewNoHint(this.context, url, imageView, null);
        return this;
    }

    /**
     * Sets a local icon resource directly, with none of the circle background or padding that
     * loadHeaderIcon adds.
     */
    public CommonDialog loadHeaderIconResource(int resource) {
        ((ImageView) mViewHeadIcon).setImageResource(resource);
        return this;
    }

    /**
     * Fills the event image; used by the bitmap-based event factories.
     */
    public CommonDialog setImageBitmap(Bitmap bitmap) {
        mImageEvent.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Drawable variant used by the Glide-based event factories, which may pass an animated
     * GifDrawable.
     */
    public CommonDialog setImageDrawable(Drawable drawable) {
        mImageEvent.setImageDrawable(drawable);
        return this;
    }

    /*
     * Listener
     */
    public CommonDialog setOnOpenWebView(final OnPositiveButtonListener onPositiveButtonListener) {
        // Unlike the positive button, this click does not dismiss, so the dialog stays open
        // underneath whatever the listener opens. The listener must not be null.
        btnOpenWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveButtonListener.onPositiveClicked(CommonDialog.this);
            }
        });
        return this;
    }

    public CommonDialog setPositiveButtonText(int resText, final OnPositiveButtonListener onPositiveButtonListener) {
        mButtonPositive.setText(resText);
        // The dialog closes before the callback runs, so the listener sees it already dismissed
        // and may show it again. A null listener would fail only at click time.
        mButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onPositiveButtonListener.onPositiveClicked(CommonDialog.this);
            }
        });
        mButtonPositive.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same order as the positive button, but a null listener is allowed: the button then just
     * closes the dialog.
     */
    public CommonDialog setNegativeButtonText(int resText, final OnNegativeButtonListener onNegativeButtonListener) {
        mButtonNegative.setText(resText);
        mButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onNegativeButtonListener != null) {
                    onNegativeButtonListener.onNegativeClicked(CommonDialog.this);
                }
            }
        });
        mButtonNegative.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Binds one labelled choice to a slot chosen by position and dialog type. Each click dismisses
     * first and then reports the same position the caller passed in.
     */
    public CommonDialog setButtonsText(int position, String postiveText, final OnDialogSelectedItemListener onItemSelectedListener) {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                onItemSelectedListener.onItemSelected(CommonDialog.this, position);
            }
        };

        // Three-option layout: position 0 goes to the second neutral button, 1 to the negative
        // button and 2 to the positive button. Any other position is ignored.
        if (mType == DialogTypeEnum.CONFIRMATION_WITH_THREE_OPTIONS) {
            switch (position) {
                case 0:
                    mButtonNeutralSecond.setText(postiveText);
                    mButtonNeutralSecond.setOnClickListener(onClickListener);
                    mButtonNeutralSecond.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mButtonNegative.setText(postiveText);
                    mButtonNegative.setOnClickListener(onClickListener);
                    mButtonNegative.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mButtonPositive.setText(postiveText);
                    mButtonPositive.setOnClickListener(onClickListener);
                    mButtonPositive.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // For other types, position 0 fills the first neutral button, 2 the negative button
            // and 3 the positive button; out-of-range positions match no case and are ignored.
            switch (position) {
                case 0:
                    mButtonNeutralFirst.setText(postiveText);
                    mButtonNeutralFirst.setOnClickListener(onClickListener);
                    mButtonNeutralFirst.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mButtonNeutralSecond.setText(postiveText);
                    mButtonNeutralSecond.setOnClickListener(onClickListener);
                    mButtonNeutralSecond.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mButtonNegative.setText(postiveText);
                    mButtonNegative.setOnClickListener(onClickListener);
                    mButtonNegative.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mButtonPositive.setText(postiveText);
                    mButtonPositive.setOnClickListener(onClickListener);
                    mButtonPositive.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return this;
    }

    /**
     * Attaches a list adapter and first sets the card's bottom padding from the title state: 12dp
     * when no title is shown (still INVISIBLE), 0 when a title is visible. The other three
     * paddings are kept. Call setTitle before this for the padding to reflect the title.
     */
    public CommonDialog setAdapter(RecyclerView.Adapter adapter) {
        try {
            int paddingTop = mViewContent.getPaddingTop();
            int paddingLeft = mViewContent.getPaddingLeft();
            int paddingRight = mViewContent.getPaddingRight();

            if (mTextViewTitle.getVisibility() == View.INVISIBLE) {
                int paddingBottom = DeviceDimensionsHelper.convertDpToPixel(12, getContext());
                mViewContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            } else {
                mViewContent.setPadding(paddingLeft, paddingTop, paddingRight, 0);
            }
        } catch (Exception e) {
            // A layout error is only logged, so the adapter is still attached below.
            Logger.Companion.e("ExceptionLog", e);
        }

        mRecyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Contact-dialog modes chosen by callers of showCallUsDialog: normal hours, outside service
     * hours, or an area not served.
     */
    public enum CallCSType {
        NORMAL,
        OUT_OF_SERVICE,
        OUT_OF_MARKET
    }

    // for call CS
    public CommonDialog setShowButtonCallCS(final ServicePhoneNumberModel servicePhoneNumberModel,
                                            final String userType) {
        // Switches the dialog into the call/chat row mode for one phone number. The list is
        // hidden, and the message is hidden only if no message text was set before this call.
        mViewButtonCallCS.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        if (mTextViewMessage.getText().toString().isEmpty()) {
            mTextViewMessage.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextViewTitle.getLayoutParams();

        // Keeps a 4dp gap under the title above the call/chat row; the layout params must be
        // LinearLayout ones.
        params.bottomMargin = DeviceDimensionsHelper.convertDpToPixel(4, getContext());
        mTextViewTitle.setLayoutParams(params);

        // CS numbers get the chat icon, the contact header icon and a live unread badge; other
        // numbers get an SMS-style label and no badge.
        if (servicePhoneNumberModel.isCSNumber()) {
            if (StaticVariables.INSTANCE.getEnableChatButton()) {
                mButtonChat.setVisibility(View.VISIBLE);
            } else {
                mButtonChat.setVisibility(View.GONE);
            }
            loadHeaderIconResource(R.drawable.ic_contact_icon);
            mImageViewChat.setImageResource(R.drawable.ic_chat);
            mTextViewChat.setText(R.string.request_timeout_dialog_chat);
            // The observer removes itself on the first notification of any key, so at most one
            // update is handled. That update fills the badge only when its key matches the
            // unread-message key.
            Observer observer = new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    BaseObservable.getInstance().unregister(this);
                    BaseObservable baseObservable = (BaseObservable) observable;
                    String key = baseObservable.getKey();
                    if (key.equalsIgnoreCase("OBSERVER_NOTIFY_UNREAD_MESSAGE_FRESHCHAT")) {
                        int count = (int) data;
                        // A count of 0 or less hides the whole badge; a positive count, for
                        // example 3, shows the badge with the text "3".
                        if (count > 0) {
                            mLayoutUnread.setVisibility(View.VISIBLE);
                            mTextViewUnread.setVisibility(View.VISIBLE);
                            mTextViewUnread.setText(Integer.toString(count));
                        } else {
                            mLayoutUnread.setVisibility(View.GONE);
                        }
                    }
                }
            };
            // Registered before the unread count is requested, so an answer delivered straight
            // away is not missed.
            BaseObservable.getInstance().register(observer);
            // The dismiss listener unregisters the observer if no notification ever came. It
            // replaces any dismiss listener set earlier on this dialog.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    BaseObservable.getInstance().unregister(observer);
                }
            });

            // Asks the chat SDK for the current unread count; the answer arrives through the
            // observer above.
            ChatUtils.getUnreadMessageCount(Freshchat.getInstance(MainApplication.instance));

        } else {
            mLayoutUnread.setVisibility(View.GONE);
            mImageViewChat.setImageResource(R.drawable.ic_sms_green);
            mTextViewChat.setText(R.string.btn_message);
        }

        // The call button follows a global flag; callers can still override it afterwards with
        // setVisibilityButtonCallCS.
        if (StaticVariables.INSTANCE.getEnableCallButton()) {
            mButtonCall.setVisibility(View.VISIBLE);
        } else {
            mButtonCall.setVisibility(View.GONE);
        }


        mButtonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without call permission, the permission flow is started and the dialog stays
                // open, so the user can tap again once permission is granted.
                if (!PermissionHandleActivity.Companion.hasPermission(CommonDialog.this.getContext(), Manifest.permission.CALL_PHONE)) {
                    PermissionHandleActivity.Companion.startRequestPermission(CommonDialog.this.getContext(), Manifest.permission.CALL_PHONE,
                            12, true);
                    return;
                }

                dismiss();

                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL dials at once, unlike ACTION_DIAL, which is why the permission is
                // checked again just before starting it.
                phoneIntent.setData(Uri.parse("tel:" + servicePhoneNumberModel.getPhone_number()));

                int permissionCheck = ActivityCompat.checkSelfPermission(CommonDialog.this.getContext(), Manifest.permission.CALL_PHONE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    CommonDialog.this.getContext().startActivity(phoneIntent);
                }
            }
        });

        mButtonChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Whichever label the chat button shows, it closes the dialog and opens the
                // hotline selection screen with the stored context.
                dismiss();
                ScreenUtils.INSTANCE.openHotlineSelection(context);
            }
        });

        return this;
    }

    /**
     * Accepts any View visibility constant; call it after setShowButtonCallCS, which otherwise
     * resets the call button from the global flag.
     */
    public CommonDialog setVisibilityButtonCallCS(int visibility) {
        mButtonCall.setVisibility(visibility);
        return this;
    }

    /**
     * Used by the out-of-market contact dialog to separate the message from what follows.
     */
    public CommonDialog showDivider() {
        mViewDivider.setVisibility(View.VISIBLE);

        return this;
    }

    /**
     * Restyles the list as a white rounded box with horizontal margins equal to the box's left
     * padding, a component margin on top and default padding below; the list's own padding is
     * removed.
     */
    public CommonDialog configLayoutForCancelReasonDialog() {
        BoundedRecyclerView recyclerView = getRecyclerView();

        int marginComponent = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_margin_component);
        int paddingComponent = getContext().getResources().getDimensionPixelSize(R.dimen.padding_component_default);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.topMargin = marginComponent;
        layoutParams.bottomMargin = paddingComponent;
        layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_common_box_padding_left);
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_common_box_padding_left);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.setBackgroundResource(R.drawable.border_button_white_5_radius);

        return this;
    }


    /**
     * STATIC
     */
    public static CommonDialog showInfoDialog(Context context, String message) {
        // Shows an ALERT at once; as an ALERT it takes part in the duplicate and replace checks in
        // show.
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.ALERT);
        ret.setMessage(message);
        ret.show();
        return ret;
    }

    /**
     * Same as the message-only alert, but the flag decides whether a later alert in the same
     * activity may close this one.
     */
    public static CommonDialog showInfoDialog(Context context, boolean canDismissDialog, String message) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.ALERT, canDismissDialog);
        ret.setMessage(message);
        ret.show();
        return ret;
    }

    public static CommonDialog showInfoDialog(Context context, String title, String message) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.ALERT);
        ret.setTitle(title);
        ret.setMessage(message);
        ret.show();
        return ret;
    }

    /**
     * -1 means keep the layout's default header icon; any other value is loaded as a resource.
     */
    public static CommonDialog showInfoDialog(Context context, int iconResouce, String title, String message) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.ALERT);
        if (iconResouce != -1) {
            ret.loadHeaderIconResource(iconResouce);
        }
        ret.setTitle(title);
        ret.setMessage(message);
        ret.show();
        return ret;
    }

    /**
     * VALIDATION alert: no head icon, validation image above the padded message.
     */
    public static CommonDialog showInfoValidationDialog(Context context, String message) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.VALIDATION);
        ret.setMessage(message);
        ret.show();
        return ret;
    }

    /**
     * Same as the plain validation dialog, with the validation image replaced before showing.
     */
    public static CommonDialog showInfoValidationDialog(Context context, String message, int iconValidationResource) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.VALIDATION);
        ret.setMessage(message);
        ret.setValidationIcon(iconValidationResource);
        ret.show();
        return ret;
    }

    /**
     * Passes a null title, which setTitle ignores, so the title slot stays INVISIBLE.
     */
    public static CommonDialog showConfirmationDialog(Context context, final String message) {
        String title = null;
        return showConfirmationDialog(context, title, message);
    }

    public static CommonDialog showConfirmationDialog(Context context, final String title, final String message) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.CONFIRMATION);
        // The message is set before the title here, so while the title is still INVISIBLE the
        // message gets the 6dp top margin even when a title follows.
        ret.setMessage(message);
        ret.setTitle(title);
        ret.show();
        return ret;
    }

    /**
     * Builds a confirmation without showing it, so callers can add buttons first. The title is set
     * before the message, so a non-empty title suppresses the message's extra top margin.
     */
    public static CommonDialog getConfirmationDialog(Context context, final String title, final String message) {
        CommonDialog ret = new CommonDialog(context, DialogTypeEnum.CONFIRMATION);
        ret.setTitle(title);
        ret.setMessage(message);
        return ret;
    }

    /**
     * The positive button is always installed, so its listener must not be null. The negative
     * button appears only when both a listener and a non-zero resource are given; 0 means no
     * negative button.
     */
    public static CommonDialog showConfirmationDialog(Context context, final String title, final String message, int postiveResource, int negativeResource, final OnPositiveButtonListener onPositiveButtonListener, final OnNegativeButtonListener onNegativeButtonListener) {
        CommonDialog ret = getConfirmationDialog(context, title, message);
        ret.setPositiveButtonText(postiveResource, onPositiveButtonListener);
        if (onNegativeButtonListener != null && negativeResource != 0) {
            ret.setNegativeButtonText(negativeResource, onNegativeButtonListener);
        }
        ret.show();
        return ret;
    }

    /**
     * Single-button confirmation; passing 0 and null here means the negative button is never
     * added.
     */
    public static CommonDialog showConfirmationDialog(Context context, final String title, final String message, int positiveResource, final OnPositiveButtonListener onPositiveButtonListener) {
        int negativeResource = 0;
        OnNegativeButtonListener onNegativeButtonListener = null;
        return showConfirmationDialog(context, title, message, positiveResource, negativeResource, onPositiveButtonListener, onNegativeButtonListener);
    }

    /**
     * Untitled variant of the full confirmation overload.
     */
    public static CommonDialog showConfirmationDialog(Context context, final String message, int postiveResource, int negativeResource, final OnPositiveButtonListener onPositiveButtonListener, final OnNegativeButtonListener onNegativeButtonListener) {
        String title = null;
        return showConfirmationDialog(context, title, message, postiveResource, negativeResource, onPositiveButtonListener, onNegativeButtonListener);
    }

    /**
     * Unlike the other overloads, the positive button is guarded too, and the caller decides
     * whether a later dialog may replace this one.
     */
    public static CommonDialog showConfirmationDialog(Context context, boolean canDismissDialog, final String message, int postiveResource, int negativeResource, final OnPositiveButtonListener onPositiveButtonListener, final OnNegativeButtonListener onNegativeButtonListener) {
        CommonDialog confirmationDialog = new CommonDialog(context, DialogTypeEnum.CONFIRMATION, canDismissDialog);
        confirmationDialog.setTitle(null);
        confirmationDialog.setMessage(message);
        if (onPositiveButtonListener != null && postiveResource != 0) {
            confirmationDialog.setPositiveButtonText(postiveResource, onPositiveButtonListener);
        }
        if (onNegativeButtonListener != null && negativeResource != 0) {
            confirmationDialog.setNegativeButtonText(negativeResource, onNegativeButtonListener);
        }

        confirmationDialog.show();

        return confirmationDialog;
    }

    /**
     * The dialog type follows the number of labels: 3 gives three options, 4 gives four, and any
     * other count keeps CONFIRMATION. Labels are then bound in order, so label i reports position
     * i to the listener.
     */
    public static CommonDialog getConfirmationDialogWith(Context context, String title, final String message, final OnDialogSelectedItemListener onItemSelectedListener, String... buttons) {
        DialogTypeEnum typeDialog = DialogTypeEnum.CONFIRMATION;
        switch (buttons.length) {
            case 3:
                typeDialog = DialogTypeEnum.CONFIRMATION_WITH_THREE_OPTIONS;
                break;
            case 4:
                typeDialog = DialogTypeEnum.CONFIRMATION_WITH_FOUR_OPTIONS;
                break;
            default:
                break;
        }

        final CommonDialog confirmationDialog = new CommonDialog(context, typeDialog);
        confirmationDialog.setMessage(message);
        confirmationDialog.setTitle(title);
        for (int i = 0; i < buttons.length; i++) {
            confirmationDialog.setButtonsText(i, buttons[i], onItemSelectedListener);
        }

        confirmationDialog.show();

        return confirmationDialog;
    }

    /**
     * Builds, without showing, a confirmation whose message ends with a tappable link label. For
     * "Terms" and "Read more", the HTML becomes "Terms" plus two line breaks plus "Read more", 16
     * characters, and the span covers characters 7 to 16.
     */
    public static CommonDialog showConfirmationDialogWithHyperlink(final Context mContext, String title, String message, String linkTitle, final String hyperlink) {
        message = message + "<br><br>" + linkTitle;
        Spanned messageText = Html.fromHtml(message);
        SpannableString SS = new SpannableString(messageText);
        // The span covers the last linkTitle.length() characters, which assumes the link label
        // contains no HTML markup that would change its length. Tapping it opens the web view with
        // a slide-in transition, so the context must be an Activity.
        SS.setSpan(new MySpannable(mContext, false, R.color.cl_hyperlink) {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext.getApplicationContext(), WebViewActivity.class);
                intent.putExtra("LINK", hyperlink);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        }, SS.length() - linkTitle.length(), SS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CommonDialog dialog = new CommonDialog(mContext, DialogTypeEnum.CONFIRMATION);
        dialog.setTitle(title);
        // The text is set straight on the message view, bypassing setMessage, so that view's
        // visibility and top margin are left as the layout has them.
        TextView tv = (TextView) dialog.findViewById(R.id.dialog_tv_message);
        tv.setText(SS);
        // Without LinkMovementMethod a TextView does not pass taps to clickable spans, so the link
        // would never fire.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Not shown here; the caller must call show.
        return dialog;
    }

    /*
     * Listener
     */
    public interface OnPositiveButtonListener {
        /**
         * Called after the dialog has already dismissed itself, except when wired to the
         * open-web-view button.
         */
        void onPositiveClicked(CommonDialog dialog);
    }

    public interface OnNegativeButtonListener {
        /**
         * Called after dismiss; it may be absent, since the negative button handles a null
         * listener.
         */
        void onNegativeClicked(CommonDialog dialog);
    }

    public interface OnDialogSelectedItemListener {
        /**
         * Receives the position the choice was bound with: a button slot index or a list row
         * index.
         */
        void onItemSelected(CommonDialog dialog, int position);
    }

    /**
     * Simple string picker: each array entry becomes one row, and the title is set only when
     * non-null, before the adapter so the padding reflects it.
     */
    public static CommonDialog showOptionDialog(Context context, String[] items, final String title,
                                                final ItemClickSupport.OnItemClickListener onItemClicked) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        if (title != null) {
            dialog.setTitle(title);
        }
        // The array is copied into a new ArrayList, so the adapter does not work on the caller's
        // array.
        ItemSimpleAdapter itemSimpleAdapter = new ItemSimpleAdapter<String>(context, new ArrayList<>(Arrays.asList(items)));
        dialog.setAdapter(itemSimpleAdapter);
        ItemClickSupport.addTo(dialog.getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

                    @Override
                    public void onItemClicked(RecyclerView parent, int position, View v) {
                        // Closes before forwarding, so the caller's handler sees the dialog
                        // already dismissed.
                        dialog.dismiss();
                        onItemClicked.onItemClicked(parent, position, v);
                    }
                });
        dialog.show();

        return dialog;
    }

    /**
     * Generic list dialog around any adapter. A title, if given, is set before setAdapter so the
     * padding is right. -1 for the icon keeps the default header.
     */
    public static CommonDialog showOptionRecyclerView(Context context, final String title, final RecyclerView.Adapter adapter, int iconResource, boolean cancelable) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setAdapter(adapter);
        dialog.setCancelable(cancelable);
        if (iconResource != -1) {
            dialog.loadHeaderIconResource(iconResource);
        }
        dialog.show();
        return dialog;
    }

    public static CommonDialog showSignatureDialog(Context mContext, boolean isNormalBooking, RecyclerView.Adapter adapter) {
        // Normal bookings use the plain list type, which hides the message; others use the waiver
        // layout and also get an explanatory message.
        DialogTypeEnum dialogType = isNormalBooking ? DialogTypeEnum.OPTION_LIST_VIEW : DialogTypeEnum.SIGNATURE_WAIVER;
        final CommonDialog dialog = new CommonDialog(mContext, dialogType);
        dialog.setTitle(mContext.getString(R.string.txt_view_digital_signature));

        if (!isNormalBooking) {
            dialog.setMessage(mContext.getString(R.string.title_you_chose_signature));
        }

        dialog.setCancelable(true);
        dialog.loadHeaderIconResource(R.drawable.ic_signature);

        dialog.setAdapter(adapter);

        dialog.show();

        return dialog;
    }

    /**
     * Full-image popup from a bitmap; it stays cancelable, since EVENT does not call
     * setCancelable.
     */
    public static CommonDialog showEventDialog(Context context, Bitmap bitmap) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.EVENT);
        dialog.setImageBitmap(bitmap);

        dialog.show();

        return dialog;
    }

    public static CommonDialog showEventDialogUseGlide(Context context, Drawable drawable) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.EVENT);
        dialog.setImageDrawable(drawable);
        // An animated GIF is rewound to its first frame before the dialog opens.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).startFromFirstFrame();
        }

        dialog.show();

        return dialog;
    }

    /**
     * Event image plus a labelled button that opens the link in the in-app web view. The context
     * must be an Activity for the transition call.
     */
    public static CommonDialog showEventEmbeddedLinkDialog(final Context mContext, Bitmap bitmap, String titleLink, final String title, final String link) {
        final CommonDialog dialog = new CommonDialog(mContext, DialogTypeEnum.EVENT);
        dialog.setImageBitmap(bitmap);
        dialog.btnOpenWebView.setText(titleLink);
        dialog.btnOpenWebView.setVisibility(View.VISIBLE);
        // The dialog is not dismissed on tap, so it is still there when the user returns from the
        // web view.
        dialog.setOnOpenWebView(new OnPositiveButtonListener() {
            @Override
            public void onPositiveClicked(CommonDialog dialogTemp) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("TITLE", title);
                intent.putExtra("LINK", link);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
        dialog.show();

        return dialog;
    }

    public static CommonDialog showEventEmbeddedLinkDialogUseGlide(final Context mContext, Drawable drawable, String titleLink, final String title, final String link) {
        final CommonDialog dialog = new CommonDialog(mContext, DialogTypeEnum.EVENT);
        dialog.setImageDrawable(drawable);
        // This variant starts the GIF without rewinding it, unlike showEventDialogUseGlide.
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }

        dialog.btnOpenWebView.setText(titleLink);
        dialog.btnOpenWebView.setVisibility(View.VISIBLE);
        dialog.setOnOpenWebView(new OnPositiveButtonListener() {
            @Override
            public void onPositiveClicked(CommonDialog dialogTemp) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("TITLE", title);
                intent.putExtra("LINK", link);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Builds the contact dialog in one of three modes and then picks its body: the single
     * call/chat row, the chat-only row, or a list of all numbers with per-row call, SMS and chat
     * actions.
     */
    public static CommonDialog showCallUsDialog(final Context mContext,
                                                final List<ServicePhoneNumberModel> servicePhoneNumbers,
                                                final CallCSType callCSType,
                                                final String userType,
                                                final Booking booking,
                                                ChannelModel channelModel,
                                                String outOfMarketMsg,
                                                final IStartChatService iStartChatService) {
        final CommonDialog commonDialog = new CommonDialog(mContext, DialogTypeEnum.OPTION_LIST_VIEW);
        if (callCSType == CallCSType.NORMAL) {
            if (servicePhoneNumbers.size() < 1) {
                commonDialog.setTitle(mContext.getString(R.string.btn_customer_service));

                //display cs opening message
                if (!servicePhoneNumbers.isEmpty() && servicePhoneNumbers.get(0) != null && !TextUtils.isEmpty(servicePhoneNumbers.get(0).getCountry_code())) {
                    String fullMessage = TimestampUtils.getOpeningHoursFullMessage(mContext, servicePhoneNumbers.get(0).getCountry_code().toLowerCase(), false);
                    if (fullMessage != null) commonDialog.setMessage(fullMessage);
                }

            } else {
                // With at least one number, NORMAL mode uses the call-us title and sets no
                // opening-hours message.
                commonDialog.setTitle(mContext.getString(R.string.btn_call_us));
            }

            commonDialog.loadHeaderIconResource(R.drawable.ic_contact_us_new);
        } else if (callCSType == CallCSType.OUT_OF_SERVICE) {
            // Outside service hours the opening-hours text comes from the first number's
            // lower-cased country code; the list must not be empty.
            commonDialog.setTitle(mContext.getString(R.string.btn_customer_service));

            //display cs opening message
            if (servicePhoneNumbers.get(0) != null && !TextUtils.isEmpty(servicePhoneNumbers.get(0).getCountry_code())) {
                String fullMessage = TimestampUtils.getOpeningHoursFullMessage(mContext, servicePhoneNumbers.get(0).getCountry_code().toLowerCase(), false);
                if (fullMessage != null) commonDialog.setMessage(fullMessage);
            }

        } else if (callCSType == CallCSType.OUT_OF_MARKET) {
            commonDialog.setTitle(mContext.getString(R.string.txt_out_of_market_title));
            // A non-empty server message is preferred over the built-in out-of-market text.
            if (!TextUtils.isEmpty(outOfMarketMsg)) {
                commonDialog.setMessage(outOfMarketMsg);
            } else {
                commonDialog.setMessage(mContext.getString(R.string.txt_out_of_market_message));
            }
            commonDialog.showDivider();
        }

        // Exactly one number, in NORMAL mode, that is a CS number gets the compact call/chat row;
        // for example, a single non-CS number in NORMAL mode still goes to the list.
        if (servicePhoneNumbers.size() == 1 && callCSType == CallCSType.NORMAL && servicePhoneNumbers.get(0).isCSNumber()) {
            commonDialog.setShowButtonCallCS(servicePhoneNumbers.get(0), userType);

            commonDialog.show();
        } else {
            if (callCSType == CallCSType.OUT_OF_SERVICE) {
                // Outside service hours calling is pointless, so the row keeps only the chat
                // button.
                commonDialog.setShowButtonCallCS(servicePhoneNumbers.get(0), userType)
                        .setVisibilityButtonCallCS(View.GONE);

                commonDialog.show();
            } else {
                if (booking != null) {
                    booking.getCustomer_id();
                }

                // Every other case lists all numbers, including out-of-market and multi-number
                // NORMAL dialogs.
                final CallCSRecyclerAdapter adapter = new CallCSRecyclerAdapter(mContext, servicePhoneNumbers);
                adapter.setICallBack(new OnContactListSelectedListener() {
                    @Override
                    public void onCallButtonSelected(ServicePhoneNumberModel servicePhoneNumberModel) {
                        // Same permission rule as the single-number row: request it and leave the
                        // dialog open.
                        if (!PermissionHandleActivity.Companion.hasPermission(mContext, Manifest.permission.CALL_PHONE)) {
                            PermissionHandleActivity.Companion.startRequestPermission(mContext, Manifest.permission.CALL_PHONE,
                                    12, true);
                            return;
                        }

                        commonDialog.dismiss();
                        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                        phoneIntent.setData(Uri.parse("tel:" + servicePhoneNumberModel.getPhone_number()));

                        int permissionCheck = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            mContext.startActivity(phoneIntent);
                        }
                    }

                    @Override
                    public void onSMSWithDriverSelected(ServicePhoneNumberModel servicePhoneNumberModel) {
                        commonDialog.dismiss();
                        // Opens the messaging app on an sms: URI; no permission is needed for
                        // ACTION_VIEW.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setData(Uri.parse("sms:" + servicePhoneNumberModel.getPhone_number()));
                        mContext.startActivity(sendIntent);
                    }


                    @Override
                    public void onChatWithDriverSelected(ServicePhoneNumberModel servicePhoneNumberModel) {
                        commonDialog.dismiss();
                        boolean isFleetPartner = false;

                        // Counts as fleet partner only when the row's user type equals the
                        // localized fleet-partner label. iStartChatService must be non-null for
                        // this action.
                        if (servicePhoneNumberModel != null && !servicePhoneNumberModel.getUserType().isEmpty()
                                && servicePhoneNumberModel.getUserType().equals(mContext.getString(R.string.btn_call_fleet_partner))) {
                            isFleetPartner = true;
                        }
                        iStartChatService.onStartTwilioChatService(isFleetPartner);
                    }

                    @Override
                    public void onChatWithCSSelected(ServicePhoneNumberModel servicePhoneNumberModel) {
                        commonDialog.dismiss();

                        // Hotline notifications are set up only when initialization for this
                        // country code returns true; the selection screen opens either way.
                        if (HotlineUtils.initializingHotline(servicePhoneNumberModel.getCountry_code())) {
                            HotlineUtils.initializationHotlineNotification();
                        }

                        ScreenUtils.INSTANCE.openHotlineSelection(mContext);
                    }
                });

                Observer observer = new Observer() {
                    @Override
                    public void update(Observable observable, Object data) {
                        // Same one-shot observer as the single-number row, but the count is handed
                        // to the adapter to show on the CS row.
                        BaseObservable.getInstance().unregister(this);
                        BaseObservable baseObservable = (BaseObservable) observable;
                        String key = baseObservable.getKey();
                        if (key.equalsIgnoreCase("OBSERVER_NOTIFY_UNREAD_MESSAGE_FRESHCHAT")) {
                            int count = (int) data;
                            adapter.setCSMessageUnread(count);
                        }
                    }
                };
                // Registered before the count is requested, and unregistered on dismiss in case no
                // update ever arrives.
                BaseObservable.getInstance().register(observer);
                ChatUtils.getUnreadMessageCount(Freshchat.getInstance(MainApplication.instance));
                commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        BaseObservable.getInstance().unregister(observer);
                    }
                });

                // The adapter goes in last, after title and message, so setAdapter's padding
                // reflects whether a title is shown.
                commonDialog.setAdapter(adapter);

                commonDialog.show();
            }
        }

        return commonDialog;
    }

    public static CommonDialog showDialogUnfortunately(final Context mContext) {
        // A null context yields no dialog and a null result, which callers must handle.
        if (mContext == null) return null;

        String message = mContext.getResources().getString(R.string.lanlatix_error_unfortunately);

        CommonDialog commonDialog = CommonDialog.showInfoDialog(mContext, message);

        return commonDialog;
    }

    public static CommonDialog checkAndShowDialogNetwork(final Context mContext, final CommonErrorModel model, final Callable<Void> method) {
        try {
            String message = model.getError();
            // Retry runs the caller's action after the dialog has closed; Settings opens system
            // settings and brings the same dialog back afterwards.
            return CommonDialog.showConfirmationDialog(mContext, message,
                    R.string.btn_retry, R.string.btn_settings,
                    new OnPositiveButtonListener() {
                        @Override
                        public void onPositiveClicked(CommonDialog dialog) {
                            // A null action makes Retry just close the dialog; errors thrown by
                            // the action are logged rather than propagated.
                            try {
                                if (method != null) {
                                    method.call();
                                }
                            } catch (Exception e) {
                                Logger.Companion.e("ExceptionLog", e);
                            }
                        }
                    }, new OnNegativeButtonListener() {
                        @Override
                        public void onNegativeClicked(CommonDialog dialog) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            mContext.startActivity(intent);

                            // new Handler() binds to the current thread's looper, here the UI
                            // thread that handled the click. The dialog is shown again after 1000
                            // ms, so it reappears when the user returns from settings; show still
                            // drops it if the activity is finishing.
                            new Handler().postDelayed(() -> {
                                if (dialog != null) {
                                    dialog.show();
                                }
                            }, 1000);
                        }
                    });
        } catch (Exception e) {
            Logger.Companion.e("ExceptionLog", e);
            // Any failure while building the confirmation falls back to a plain alert carrying the
            // same error text.
            return CommonDialog.showInfoDialog(mContext, model.getError());
        }
    }

    /**
     * Variant where Retry checks connectivity first; nothing is returned, so the caller cannot
     * hold the dialog.
     */
    public static void checkAndShowDialogNetworkWithRequestCode(final Context mContext, final CommonErrorModel model, final int requestCode, final Callable<Void> method) {
        try {
            String message = model.getError();
            CommonDialog.showConfirmationDialog(mContext, message,
                    R.string.btn_retry, R.string.btn_ok,
                    new OnPositiveButtonListener() {
                        @Override
                        public void onPositiveClicked(CommonDialog dialog) {
                            if (!Utils.isNetworkAvailable(mContext)) {
                                // Still offline: system settings open with the caller's request
                                // code, so the activity gets the result. The context must be an
                                // Activity.
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                ((Activity) mContext).startActivityForResult(intent, requestCode);
                            } else {
                                try {
                                    // Online: the action runs directly and must not be null; its
                                    // exceptions are logged.
                                    method.call();
                                } catch (Exception e) {
                                    Logger.Companion.e("ExceptionLog", e);
                                }
                            }
                        }
                    }, new OnNegativeButtonListener() {
                        // OK only closes the dialog, since the negative button dismisses before
                        // calling this empty listener.
                        @Override
                        public void onNegativeClicked(CommonDialog dialog) {

                        }
                    });
        } catch (Exception e) {
            Logger.Companion.e("ExceptionLog", e);
        }
    }

    public static CommonDialog showSwitchAccountDialog(Context context, List<AccountModel> accounts, boolean isCorporate,
                                                       final OnDialogSelectedItemListener onDialogSelectedItemListener) {
        // For corporate accounts exactly one entry is preselected: the first that is a BP account.
        // For example [personal, BP-A, BP-B] becomes [false, true, false]. Non-corporate lists
        // keep their existing selection flags.
        if (isCorporate) {
            boolean isCheck = false;
            for (int i = 0; i < accounts.size(); i++) {
                if (!isCheck && accounts.get(i).isBP()) {
                    isCheck = true;
                    accounts.get(i).set_selected(true);
                } else {
                    accounts.get(i).set_selected(false);
                }
            }
        }
        CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.SWITCH_ACCOUNT);
        final ItemAccountAdapter accountAdapter = new ItemAccountAdapter(context, accounts);
        dialog.setAdapter(accountAdapter);
        // OK is the only way out, since SWITCH_ACCOUNT is not cancelable and no negative button is
        // added.
        dialog.setPositiveButtonText(R.string.btn_ok, new OnPositiveButtonListener() {
            @Override
            public void onPositiveClicked(CommonDialog baseDialog) {
                // The adapter's current items are persisted with Hawk before the listener learns
                // the selected position, so the saved selection is already written when the
                // listener runs.
                Hawk.put("HAWK_ACCOUNT_ITEM", accountAdapter.getItems());
                onDialogSelectedItemListener.onItemSelected(baseDialog, accountAdapter.getPositionSelected());
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Same as the full confirmation overload, plus a cancel icon in the header, set before show.
     */
    public static CommonDialog showCancelBookingDialog(Context context, final String title, final String message, int postiveResource, int negativeResource, final OnPositiveButtonListener onPositiveButtonListener, final OnNegativeButtonListener onNegativeButtonListener) {
        CommonDialog ret = getConfirmationDialog(context, title, message);
        ret.setPositiveButtonText(postiveResource, onPositiveButtonListener);
        if (onNegativeButtonListener != null && negativeResource != 0) {
            ret.setNegativeButtonText(negativeResource, onNegativeButtonListener);
        }
        ret.loadHeaderIconResource(R.drawable.ic_cancel_red);
        ret.show();
        return ret;
    }


    public static CommonDialog showCancelReasonDialog(Context context, final String message,
                                                      List<CancelReasonModel> items,
                                                      final OnDialogSelectedItemListener onItemSelectedListener) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        // No title is set, so setAdapter adds the 12dp bottom padding used when the title is
        // INVISIBLE.
        dialog.setMessage(message);

        ItemSimpleAdapter<CancelReasonModel> adapter = new ItemSimpleAdapter(context, items);
        // Reason rows are centred, and the scrollbar is turned off below.
        adapter.setGravity(Gravity.CENTER);
        dialog.setAdapter(adapter);
        dialog.getRecyclerView().setVerticalScrollBarEnabled(false);

        // Not cancelable and without buttons, so choosing a reason is the only way to close this
        // dialog.
        dialog.setCancelable(false);
        dialog.configLayoutForCancelReasonDialog();

        dialog.loadHeaderIconResource(R.drawable.ic_cancel_reason_border);

        // A tap on a row dismisses first, then reports the row index as the chosen reason.
        ItemClickSupport.addTo(dialog.getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

                    @Override
                    public void onItemClicked(RecyclerView parent, int position, View v) {
                        dialog.dismiss();
                        onItemSelectedListener.onItemSelected(dialog, position);
                    }
                });
        dialog.show();

        return dialog;
    }

    public static CommonDialog showConfirmationYesNoDialog(Context context, final String message, final OnPositiveButtonListener onPositiveButtonListener) {
        // The empty negative listener is still required, because the full overload adds the No
        // button only for a non-null listener.
        return showConfirmationDialog(context, null, message,
                R.string.btn_yes,
                R.string.btn_no,
                onPositiveButtonListener,
                new OnNegativeButtonListener() {
                    @Override
                    public void onNegativeClicked(CommonDialog dialog) {
                    }
                });
    }

    /**
     * Three labels make this a three-option dialog: the 5-star phrase reports 0 from the second
     * neutral button, "no" reports 1 from the negative button and "later" reports 2 from the
     * positive button.
     */
    public static CommonDialog showRateAppDialog(Context context, final OnDialogSelectedItemListener onItemSelectedListener) {
        final String message = context.getString(R.string.my_lanlatix_msg_rate_popup_sub_title);
        final String title = context.getString(R.string.my_lanlatix_msg_rate_popup_title);
        String phrase_rate_5star = context.getString(R.string.my_lanlatix_msg_rate_popup_rate_5star);
        String phrase_rate_no = context.getString(R.string.my_lanlatix_msg_rate_popup_rate_btn_no);
        String phrase_rate_later = context.getString(R.string.my_lanlatix_msg_rate_popup_rate_btn_later);

        return getConfirmationDialogWith(context, message, title, onItemSelectedListener, phrase_rate_5star, phrase_rate_no, phrase_rate_later);
    }

    public static CommonDialog showAddressesAndContactsDialog(Context context, final String title, BaseRecyclerAdapter adapter, boolean isRequireSignature, String packageType, boolean isDeliveryRequest) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        dialog.setTitle(title);
        dialog.setAdapter(adapter);
        dialog.setCancelable(true);
        dialog.loadHeaderIconResource(R.drawable.ic_address_booking);

        // The designated-payor section appears only when this is not a delivery request, no
        // signature is required and the package type is not "long_haul" (case-insensitive).
        // packageType must not be null.
        if (!isDeliveryRequest && !isRequireSignature && !packageType.equalsIgnoreCase("long_haul")) {
            dialog.findViewById(R.id.dialog_designated_payor_view).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.dialog_designated_payor_view).setVisibility(View.GONE);
        }

        dialog.show();

        return dialog;
    }

    /**
     * Same as the other overload minus the delivery-request test; the header icon comes from the
     * caller.
     */
    public static CommonDialog showAddressesAndContactsDialog(Context context, int resIdIcon, final String title, BaseRecyclerAdapter adapter, boolean isRequireSignature, String packageType) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        dialog.setTitle(title);
        dialog.setAdapter(adapter);
        dialog.setCancelable(true);

        if (!isRequireSignature && !packageType.equalsIgnoreCase("long_haul")) {
            dialog.findViewById(R.id.dialog_designated_payor_view).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.dialog_designated_payor_view).setVisibility(View.GONE);
        }

        // Looked up by id rather than through loadHeaderIconResource, but both set the same head
        // view's image.
        ImageView iconHeader = (ImageView) dialog.findViewById(R.id.dialog_view_head_icon);
        iconHeader.setImageResource(resIdIcon);

        dialog.show();

        return dialog;
    }

    public static CommonDialog showPriceOverviewDialog(Context context, final String title, final boolean isBizProgram, BaseRecyclerAdapter adapter) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setAdapter(adapter);
        dialog.setCancelable(true);

        // Biz Program part
        View bizPartView = dialog.findViewById(R.id.dialog_biz_program_view);
        // The business-program section shows only when requested.
        bizPartView.setVisibility(isBizProgram ? View.VISIBLE : View.GONE);
        dialog.loadHeaderIconResource(R.drawable.ic_popup_price_icon);

        TextView bizTextLine = (TextView) dialog.findViewById(R.id.dialog_biz_program_textview);
        RelativeLayout.LayoutParams bizLayoutParams = (RelativeLayout.LayoutParams) bizTextLine.getLayoutParams();
        // For Thai, the program line gets a 14dp top and 3dp right margin and a caption-size text
        // in pixels; other languages get only a 7dp top margin.
        if (Utils.getLanguage(context).toLowerCase().equals("th")) {
            bizLayoutParams.setMargins(0, Constant.dpToPx(14, context), Constant.dpToPx(3, context), 0);
            bizTextLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_caption));
        } else {
            bizLayoutParams.setMargins(0, Constant.dpToPx(7, context), 0, 0);
        }

        // remove margin and padding of the list content
        BoundedRecyclerView rvListContent = (BoundedRecyclerView) dialog.findViewById(R.id.dialog_list_view);
        // The price list fills the card edge to edge, with no margins or padding.
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) rvListContent.getLayoutParams();
        contentLayoutParams.setMargins(0, 0, 0, 0);
        rvListContent.setPadding(0, 0, 0, 0);

        dialog.show();

        return dialog;
    }

    public static CommonDialog showGoodCODPODDialog(Context context, int resIdIcon, final String title, BaseRecyclerAdapter adapter, Booking booking) {
        final CommonDialog dialog = new CommonDialog(context, DialogTypeEnum.OPTION_LIST_VIEW);
        dialog.setTitle(title);
        dialog.setAdapter(adapter);
        dialog.setCancelable(true);

        LinearLayout llContent = (LinearLayout) dialog.findViewById(R.id.llTracking);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvTrackingContent);
        Button btnCopy = (Button) dialog.findViewById(R.id.btnCopyAndTrack);

        // The tracking section appears only for new-generation POD bookings.
        if (booking.getNew_gen_pod()) {
            llContent.setVisibility(View.VISIBLE);

            // A tracking code and a courier together produce the formatted carrier and code text
            // plus the copy button; otherwise a not-available text appears and the button is
            // hidden.
            if (!TextUtils.isEmpty(booking.getBooking_tracking_code()) && booking.getPod_shipping_courier() != null) {
                //setup tracking code with bold text format
                String trackingCode = booking.getBooking_tracking_code();
                String formatted = String.format(context.getString(R.string.txt_tracking),
                        booking.getPod_shipping_courier().getCarrier_name(),
                        trackingCode);
                SpannableStringBuilder builder = new SpannableStringBuilder(formatted);
                int start = formatted.lastIndexOf(trackingCode);
                if (start >= 0) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + trackingCode.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                tvContent.setText(builder);
                btnCopy.setVisibility(View.VISIBLE);
            } else {
                tvContent.setText(context.getString(R.string.txt_tracking_not_avaialbe));
                btnCopy.setVisibility(View.GONE);
            }

        } else {
            llContent.setVisibility(View.GONE);
        }

        // The click re-checks courier, code and tracking URL, and does nothing unless all three
        // are present; it then copies the code and opens the tracking page.
        btnCopy.setOnClickListener(v -> {
            //copy tracking code and open tracking web view
            if (booking.getPod_shipping_courier() != null
                    && !TextUtils.isEmpty(booking.getBooking_tracking_code())
                    && !TextUtils.isEmpty(booking.getPod_shipping_courier().getTracking_url())) {
                copyTrackingCodeToClipboard(dialog.getContext(), booking.getBooking_tracking_code());

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("TITLE", context.getString(R.string.txt_track_document));
                intent.putExtra("LINK", booking.getPod_shipping_courier().getTracking_url());
                context.startActivity(intent);
            }
        });

        // Header icon set directly on the head view, as in showAddressesAndContactsDialog.
        ImageView iconHeader = (ImageView) dialog.findViewById(R.id.dialog_view_head_icon);
        iconHeader.setImageResource(resIdIcon);

        dialog.show();

        return dialog;
    }

    /**
     * Copies the code under the label "text". The confirmation toast appears only when the
     * clipboard service exists.
     */
    private static void copyTrackingCodeToClipboard(Context context, String trackingCode) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", trackingCode);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, context.getString(R.string.txt_tracking_code_copied), Toast.LENGTH_SHORT).show();
        }
    }
}
