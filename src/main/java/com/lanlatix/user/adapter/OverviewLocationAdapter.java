/*
 * Shows each LocationBooking stop as a row where the user enters a recipient name and phone, picks
 * a dial code, marks one stop as payer and edits a note. A parallel listRecipient holds one
 * RecipientModel per stop, built at construction. It stores each row's country lists, and later
 * the name and phone read back from the visible rows by onValidateRecipientDataAt or updateDataAt.
 * How the phone appears depends on login, the shared show-phone-to-driver preference and
 * book-again mode: when masked, the field shows the booking_other_not_show_phone text and the real
 * number is kept in tempPhone. Payer choice is shared across rows through mSelectedPosition and
 * mSelectedRB, and the add-me button compares each row with the stored customer's name and phone.
 */
package com.lanlatix.user.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.user.R;
import com.lanlatix.user.activity.NewOrderOverviewActivity;
import com.lanlatix.user.activity.PermissionHandleActivity;
import com.lanlatix.user.dialog.CountryDialog;
import com.lanlatix.user.dialog.EditNoteDialog;
import com.lanlatix.user.model.AlphabetLetterModel;
import com.lanlatix.user.model.CountryModel;
import com.lanlatix.user.model.Customer;
import com.lanlatix.user.model.LocationBooking;
import com.lanlatix.user.model.RecipientModel;
import com.lanlatix.user.storage.DSharedPref;
import com.lanlatix.user.utils.DUtils;
import com.lanlatix.user.utils.ImageUtil;
import com.lanlatix.user.utils.Utils;
import com.lanlatix.user.utils.extensions.ViewExtensionKt;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OverviewLocationAdapter extends RecyclerView.Adapter<OverviewLocationAdapter.ItemViewHolder> {
    private static final String TAG = "OverviewLocationAdapter";
    /**
     * Read at bind time to decide whether the add-me button shows and whether phone masking can
     * apply at all.
     */
    public boolean hasLoggedIn;
    /**
     * Indexed by the same position as locationBookings in onBindViewHolder and the read-back
     * methods, so it must have at least as many entries as there are bookings; it is sized only
     * once, in initListRecipient.
     */
    public List<RecipientModel> listRecipient;
    /**
     * Countries loaded for pickupCountryCode; every split of a dial code off a phone string in
     * this adapter is done against this list.
     */
    List<CountryModel> pickupCountryList;
    private Context context;
    private List<LocationBooking> locationBookings;

    /**
     * Position of the row currently marked as payer, or -1 while no booking has been flagged and
     * no payer radio has been clicked.
     */
    private int mSelectedPosition = -1;
    /**
     * Radio button of the current payer row; it is unchecked when a different row's radio is
     * clicked.
     */
    private AppCompatRadioButton mSelectedRB;
    private boolean isShortAddress;
    private List<String> addressComponentsDisplayed;
    private boolean viewHistoryMode;
    private boolean isBookAgain;
    private boolean isFullday;
    private boolean isShopping;
    private String pickupCountryCode;
    /**
     * Overwritten from DSharedPref at the start of every bind, so the initial true only matters
     * before the first row is bound.
     */
    private boolean isShowPhoneToDriver = true;
    /**
     * Changed only through setHideResponsiblePayment; when true, bind clears is_payer on editable
     * rows and skips restoring the shared payer selection.
     */
    private boolean isHideResponsiblePayment = false;
    @SuppressWarnings("FieldCanBeLocal")
    private int indexOfResponsiblePayment = -1; // UNUSED
    /**
     * May stay null; every call site checks it before use.
     */
    private LocationAdapterListener listener = null;

    /**
     * Customer phone and display name filled by initCustomerData; both stay null when no customer
     * is stored, and then add-me never matches a row.
     */
    private String addMePhone;
    private String addMeText;

    /**
     * Real number behind the most recently masked phone field. It is one value for the whole
     * adapter, overwritten by whichever row last masked, unmasked on focus loss or used add-me;
     * read-back takes each row's number from its own booking instead.
     */
    private String tempPhone;

    public OverviewLocationAdapter(Context context, List<LocationBooking> locationBookings, boolean isShortAddress,
            List<String> addressComponentsDisplayed, String pickupCountryCode, boolean hasLoggedIn,
            boolean viewHistoryMode, boolean isBookAgain, boolean isFullday, boolean isShopping) {
        this.context = context;
        this.hasLoggedIn = hasLoggedIn;
        this.locationBookings = locationBookings;
        this.isShortAddress = isShortAddress;
        this.addressComponentsDisplayed = addressComponentsDisplayed;
        this.viewHistoryMode = viewHistoryMode;
        this.isBookAgain = isBookAgain;
        this.isFullday = isFullday;
        this.isShopping = isShopping;
        this.pickupCountryCode = pickupCountryCode;
        // Must run after locationBookings is assigned, because getItemCount decides how many
        // RecipientModel entries are created; a null booking list gives zero entries.
        initListRecipient();
        // Runs last; it only reads shared preferences and fills the add-me fields.
        initCustomerData();
    }

    @NonNull
    @Override public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_overview_location, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * DND
     **/
    @Override public void onBindViewHolder(@NonNull final ItemViewHolder holder, @SuppressLint("RecyclerView") final int i) {

        // A recycled holder keeps the state of whatever position it showed before, so every branch
        // below sets visibility, text and listeners explicitly for this position.
        LocationBooking location = locationBookings.get(i);
        RecipientModel model = listRecipient.get(i);
        // Reread on every bind so a change to the preference takes effect when the rows are next
        // bound.
        isShowPhoneToDriver = DSharedPref.INSTANCE.isShowPhoneToDriver();
        // Chooses the phone focus and touch handling for this row from the current masking state.
        initDNDComponent(holder, location, model);

        // Bookings without long and short name parts show their plain name; otherwise the address
        // is built from its components, either short or full.
        String address = (location.longNameShortNameIsNull()) ? location.getName()
                : location.getAddress(
                        isShortAddress,
                        addressComponentsDisplayed);

        holder.txtLocation.setText(address);

        // Marker rules for the timeline: row 0 is the pickup with a blue dot and no line above it.
        // For three stops, row 0 is pickup, row 1 shows "1" and row 2 shows "2" with the line
        // below hidden.
        if (i == 0) { // Pick up
            holder.imageLocation.setImageResource(R.drawable.cirle_shape_blue);
            holder.txtPlLocation.setText(context.getResources().getString(R.string.pin_from));
            holder.txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_white));
            holder.editName.setHint(context.getText(R.string.booking_other_sender_name));

            holder.colLineTop.setVisibility(View.INVISIBLE);
            if (locationBookings.size() == 1) {
                holder.colLine.setVisibility(View.INVISIBLE);
            } else {
                holder.colLine.setVisibility(View.VISIBLE);
            }
        } else if (i == 1 && locationBookings.size() == 2) { // Last
            holder.imageLocation.setImageResource(R.drawable.cirle_shape_yellow);
            holder.txtPlLocation.setText(context.getResources().getString(R.string.pin_to));
            holder.txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_dark_grey_text));
            holder.editName.setHint(context.getText(R.string.booking_other_recipient_name_italic));

            holder.colLineTop.setVisibility(View.VISIBLE);
            holder.colLine.setVisibility(View.INVISIBLE);
        } else { // Other stops
            // Stops past the drop limit from DUtils show the destination label instead of a
            // number; with a limit of 3, row 4 shows pin_to while row 2 shows "2".
            if (i > DUtils.INSTANCE.getDroppingOfDestinationLimit()) {
                holder.imageLocation.setImageResource(R.drawable.cirle_shape_yellow);
                holder.txtPlLocation.setText(context.getResources().getString(R.string.pin_to));
            } else {
                holder.imageLocation.setImageResource(R.drawable.cirle_shape_yellow);
                holder.txtPlLocation.setText(String.valueOf(i));
            }

            holder.txtPlLocation.setTextColor(ContextCompat.getColor(context, R.color.cl_dark_grey_text));
            holder.editName.setHint(context.getText(R.string.booking_other_recipient_name_italic));

            holder.colLineTop.setVisibility(View.VISIBLE);
            // The last row never draws a connector below itself.
            if (i == (locationBookings.size() - 1)) {
                holder.colLine.setVisibility(View.INVISIBLE);
            } else {
                holder.colLine.setVisibility(View.VISIBLE);
            }
        }

        // The add-me button state is re-evaluated after every edit to either the name or the phone
        // field.
        TextWatcher textWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                addMeEnableRules(holder);
            }
        };
        holder.editName.addTextChangedListener(textWatcher);
        holder.editPhone.addTextChangedListener(textWatcher);

        // Restricts phone typing to digits through the view extension.
        ViewExtensionKt.setInputTypeOnlyNumber(holder.editPhone);

        // The name is filled only when the booking has one. In shopping mode every row shows the
        // first stop's name, so the rows mirror stop 0.
        if (!TextUtils.isEmpty(location.getRecipient_name())) {
            if (isShopping && !TextUtils.isEmpty(locationBookings.get(0).getRecipient_name())) {
                holder.editName.setText(locationBookings.get(0)
                        .getRecipient_name());
            } else {
                holder.editName.setText(location.getRecipient_name());
            }
        } else {
            holder.editName.setText("");
        }

        /**
         * DND
         **/
        setTextToEdtPhone(holder, isShowPhoneToDriver, hasLoggedIn, location, isBookAgain);

        // A booking already flagged as payer claims the shared selection; if several are flagged,
        // the last one bound wins.
        if (location.is_payer()) {
            mSelectedPosition = i;
            mSelectedRB = holder.radioIsPayer;
            holder.radioIsPayer.setChecked(true);
            if (mSelectedRB != null && holder.radioIsPayer != mSelectedRB) {
                mSelectedRB = holder.radioIsPayer;
            }
        }

        // Both watchers remove the error border as soon as the field holds text again.
        dismissError(holder.editName);
        dismissErrorWithParentView(holder.editPhone, holder.rlPhoneParent);

        // Add-me needs a logged-in customer, whose data initCustomerData loaded.
        if (hasLoggedIn) {
            holder.btnItMe.setVisibility(View.VISIBLE);
        } else {
            holder.btnItMe.setVisibility(View.GONE);
        }

        // History mode makes the row read-only: contact buttons and payer controls are hidden and
        // both fields become transparent and unfocusable.
        if (viewHistoryMode) {
            holder.mAddContactLinearLayout.setVisibility(View.GONE);
            holder.rlIsPayer.setVisibility(View.GONE);
            holder.editName.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.editName.setFocusable(false);
            holder.editPhone.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.editPhone.setFocusable(false);
        } else if (isShopping) {
            holder.mAddContactLinearLayout.setVisibility(View.GONE);
            holder.rlIsPayer.setVisibility(View.GONE);
            holder.rlCountry.setVisibility(View.GONE);
            holder.rlPhoneParent.setBackgroundResource(R.drawable.border_gray_edittext);

            holder.editName.setBackgroundResource(R.drawable.border_gray_edittext);
            holder.editName.setEnabled(false);

            holder.editPhone.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.editPhone.setEnabled(false);
            holder.llCountryCode.setEnabled(false);
        } else {
            holder.mAddContactLinearLayout.setVisibility(View.VISIBLE);
            // The payer flag is cleared on the booking itself, so a hidden payer choice is not
            // carried in the data.
            if (isHideResponsiblePayment) {
                location.set_payer(false);
                holder.rlIsPayer.setVisibility(View.GONE);
            } else {
                holder.rlIsPayer.setVisibility(View.VISIBLE);
            }

            holder.editName.setBackgroundResource(R.drawable.border_white_edittext);
            holder.editName.setFocusable(true);

            holder.editPhone.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.editPhone.setFocusable(true);
        }

        // Runs after the mode checks and overrides them: business-account users never see the
        // payer option, and neither does a full-day booking with a single stop.
        if (DSharedPref.UserData.INSTANCE.isBpAccount()) {
            holder.rlIsPayer.setVisibility(View.GONE);
        } else {
            if (isFullday && locationBookings.size() == 1) {
                holder.rlIsPayer.setVisibility(View.GONE);
            }
        }

        // Add-me writes the customer's name and phone into the booking and sets dndNumber to the
        // same phone. With show-phone off, setTextToEdtPhone then finds dndNumber equal to
        // recipient_phone and shows the placeholder. false is passed for isBookAgain so this check
        // uses the fresh values, not the book-again rules.
        holder.btnItMe.setOnClickListener(v -> {
            LocationBooking bookingLocation = locationBookings.get(i);
            bookingLocation.setRecipient_name(addMeText);
            bookingLocation.setRecipient_phone(addMePhone);
            locationBookings.set(i, bookingLocation);
            location.setAddFromContact(false);
            location.setDndNumber(addMePhone);
            tempPhone = addMePhone;

            holder.editName.setText(addMeText);
            setTextToEdtPhone(holder, isShowPhoneToDriver, hasLoggedIn, location, false);
            // Re-run because dndNumber just changed, which can switch this row onto the masked
            // focus handling.
            initDNDComponent(holder, location, model);
            if (holder.editPhone.hasFocus()) {
                holder.editPhone.clearFocus();
            }
        });

        holder.btnAddFromContact.setOnClickListener(v -> {
            // From Android 11 onward, a missing READ_CONTACTS permission starts the permission
            // flow and returns, so the user has to tap again once it is granted. Older versions
            // skip this check here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!PermissionHandleActivity.Companion.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
                    PermissionHandleActivity.Companion.startRequestPermission(context,
                            Manifest.permission.READ_CONTACTS,
                            0,
                            false);
                    return;
                }
            }

            // Clearing focus first lets the phone focus listener finish before the picker opens.
            if (holder.editPhone.hasFocus()) {
                holder.editPhone.clearFocus();
            }

            ((NewOrderOverviewActivity) context).saveCurrentContacts();
            // Clears the mask flag so the number picked from contacts is shown rather than hidden.
            location.set_phone_mask(false);

            // Picks a phone entry from contacts. The request code is the position plus 100, so the
            // activity can map the result back to the row; row 2 uses 102.
            Intent intentContact = new Intent(Intent.ACTION_PICK);
            intentContact.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            ((Activity) context).startActivityForResult(intentContact, i + 100);
        });

        holder.radioIsPayer.setOnClickListener(v -> {
            // When another row was payer, its radio is unchecked and its booking flag cleared.
            // Clicking the current payer again, or clicking with no earlier selection, just keeps
            // this radio checked. Either way this row becomes the single payer.
            if (i != mSelectedPosition && mSelectedRB != null) {
                mSelectedRB.setChecked(false);
                locationBookings.get(mSelectedPosition).set_payer(false);
            } else {
                ((AppCompatRadioButton) v).setChecked(true);
            }
            mSelectedPosition = i;
            mSelectedRB = (AppCompatRadioButton) v;
            locationBookings.get(i).set_payer(true);
        });

        holder.rlIsPayer.setOnClickListener(v -> {
            // Tapping anywhere on the payer row acts like tapping the radio itself.
            holder.radioIsPayer.performClick();
        });

        // An empty description clears the note view's text.
        if (!TextUtils.isEmpty(location.getDescription())) {
            holder.tvNoteInfo.setText(location.getDescription());
        } else {
            holder.tvNoteInfo.setText("");
        }

        // The dialog gets the marker drawable, label and address of this row. onSave only updates
        // tvNoteInfo; the note reaches the booking's description later, in updateDataAt.
        holder.tvNoteInfo.setOnClickListener(v -> {
            int drawable;
            if (i == 0) { // Pick up
                drawable = R.drawable.cirle_shape_blue;
            } else {
                drawable = R.drawable.cirle_shape_yellow;
            }

            EditNoteDialog dialog = EditNoteDialog.Companion.newInstance(drawable,
                    holder.txtPlLocation.getCurrentTextColor(),
                    holder.txtPlLocation.getText()
                            .toString(),
                    holder.txtLocation.getText()
                            .toString(),
                    holder.tvNoteInfo.getText()
                            .toString());
            dialog.setCallBack(new EditNoteDialog.ICallback() {
                @Override public void onSave(String note) {
                    holder.tvNoteInfo.setText(note);
                }
            });
            ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .add(dialog, "editNoteDialog")
                    .commit();

        });

        /**DND**/
        holder.rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Uses this row's own RecipientModel, so each row can hold a different country
                // list.
                onSelectCountry(holder, listRecipient.get(i));
            }
        });
        /**DND**/
        holder.llCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onSelectCountry(holder, listRecipient.get(i));
            }
        });

        // Runs after the long-click settings above so they are not re-enabled.
        disableFeatureQC(holder);

        // Applied last so a recycled holder never keeps a stale check: only the row at
        // mSelectedPosition stays checked, and its booking is flagged again. This is skipped while
        // no payer exists or the payer option is hidden.
        if (mSelectedPosition > -1 && !isHideResponsiblePayment) {
            if (mSelectedPosition == i) {
                holder.radioIsPayer.setChecked(true);
                locationBookings.get(mSelectedPosition).set_payer(true);

                if (mSelectedRB != null && holder.radioIsPayer != mSelectedRB) {
                    mSelectedRB = holder.radioIsPayer;
                }
            } else {
                holder.radioIsPayer.setChecked(false);
            }
        }
    }

    /**
     * DND
     **/
    private void initDNDComponent(final ItemViewHolder holder, final LocationBooking location,
            final RecipientModel model) {

        // Masked rows get touch listeners that clear phone focus when a touch lands outside the
        // phone field. They return false so the touch still reaches the views. Focus changes then
        // switch the field between the placeholder and real input.
        if (isPhoneMask(isShowPhoneToDriver, hasLoggedIn, location, isBookAgain)) {
            holder.parentLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override public boolean onTouch(View v, MotionEvent event) {
                    onTouchEvent(event, holder);
                    return false;
                }
            });

            holder.btnItMe.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override public boolean onTouch(View v, MotionEvent event) {
                    onTouchEvent(event, holder);
                    return false;
                }
            });

            holder.btnAddFromContact.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override public boolean onTouch(View v, MotionEvent event) {
                    onTouchEvent(event, holder);
                    return false;
                }
            });

            holder.editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override public void onFocusChange(View v, boolean hasFocus) {
                    // Focusing a field that shows the placeholder clears it, switches to normal
                    // typing, unmasks the booking, opens the keyboard and shows the dial-code
                    // picker.
                    if (hasFocus) { //init
                        if (holder.editPhone.getText()
                                .toString()
                                .equalsIgnoreCase(context.getString(R.string.booking_other_not_show_phone))) {
                            holder.editPhone.getText()
                                    .clear();
                            holder.editPhone.setTypeface(null, Typeface.NORMAL);
                            location.set_phone_mask(false);

                            Utils.showKeyboard(context, holder.editPhone);
                            SentryLogcatAdapter.e(TAG, "hasFocus:" + location.toString());

                            showCountryLayout(holder);

                        }
                    } else {
                        // Leaving the phone empty while a name exists masks it again. The number
                        // to submit is recovered from dndNumber through tempPhone, and the
                        // contact-picked flag is reset so the next bind does not unmask it.
                        if (TextUtils.isEmpty(holder.editPhone.getText()
                                .toString()) && !TextUtils.isEmpty(holder.editName.getText()
                                .toString())) {
                            holder.editPhone.setText(context.getString(R.string.booking_other_not_show_phone));
                            holder.editPhone.setTypeface(null, Typeface.ITALIC);
                            location.set_phone_mask(true);

                            if (location.isAddFromContact()) {
                                location.setAddFromContact(false);
                            }
                            tempPhone = location.getDndNumber();
                            if (listener != null) {
                                listener.onHideKeyBoard();
                            }

                            SentryLogcatAdapter.e(TAG, "noFocus:" + location.toString());

                            hideCountryLayout(holder);

                        } else { //add country code
                            // When a number was typed, the field keeps the result of
                            // countryCodeFilter. If getCountryCodefromString returns a code, the
                            // flag, dial code and this row's country lists are rebuilt for it.
                            String phone = holder.editPhone.getText()
                                    .toString();
                            String phoneWithoutCountryCode = Utils.countryCodeFilter(pickupCountryList,
                                    phone);
                            String countryCode = Utils.getCountryCodefromString(pickupCountryList, phone);
                            holder.editPhone.setText(phoneWithoutCountryCode);
                            if (!TextUtils.isEmpty(countryCode)) {
                                onUpdateCountryCodeUI(countryCode, holder);
                                List<CountryModel> countryList = Utils.getLocalCountries(context,
                                        countryCode,
                                        false);

                                ArrayList<AlphabetLetterModel> mAlphabetList = new ArrayList<>();
                                Utils.configCountryAndAlphabet(countryList, mAlphabetList);
                                model.setCountryCode(countryCode);
                                model.setCountryList(countryList);
                                model.setAlphabetList(mAlphabetList);
                            }
                        }

                    }
                }
            });
        } else {
            // Without masking, only focus loss is handled, and it does the same dial-code split as
            // the masked branch.
            holder.editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override public void onFocusChange(View v, boolean hasFocus) { // add country code
                    if (!hasFocus) {
                        String phone = holder.editPhone.getText()
                                .toString();
                        String phoneWithoutCountryCode = Utils.countryCodeFilter(pickupCountryList, phone);
                        String countryCode = Utils.getCountryCodefromString(pickupCountryList, phone);
                        holder.editPhone.setText(phoneWithoutCountryCode);
                        if (!TextUtils.isEmpty(countryCode)) {
                            onUpdateCountryCodeUI(countryCode, holder);
                            List<CountryModel> countryList = Utils.getLocalCountries(context,
                                    countryCode,
                                    false);
                            ArrayList<AlphabetLetterModel> mAlphabetList = new ArrayList<>();
                            Utils.configCountryAndAlphabet(countryList, mAlphabetList);
                            model.setCountryCode(countryCode);
                            model.setCountryList(countryList);
                            model.setAlphabetList(mAlphabetList);
                        }
                    }
                }
            });
        }

    }

    /**
     * Check_logic
     * 1. no_register | init step | reset
     * 2. user lả đăng ký
     *     - toggle is_show_phone
     *     - trường hợp DND_viết tay
     *     - Không có DND
     * 3. Check book again
     */
    private void setTextToEdtPhone(ItemViewHolder holder, boolean isShowPhoneToDriver, boolean hasLoggedIn,
                                   LocationBooking location, boolean isBookAgain) {
        // Shopping rows take the phone from stop 0, matching the shared name shown in bind.
        String phoneWithoutCountryCode = "";
        String countryCode = "";
        if (isShopping) {
            phoneWithoutCountryCode = Utils.countryCodeFilter(pickupCountryList,
                    locationBookings.get(0)
                            .getRecipient_phone());
            countryCode = Utils.getCountryCodefromString(pickupCountryList,
                    locationBookings.get(0)
                            .getRecipient_phone());
        } else {
            phoneWithoutCountryCode = Utils.countryCodeFilter(pickupCountryList, location.getRecipient_phone());
            countryCode = Utils.getCountryCodefromString(pickupCountryList, location.getRecipient_phone());
        }

        // Masking is shown only for a logged-in user with show-phone off. Outside book-again, it
        // applies when dndNumber is non-empty and equal, ignoring case, to recipient_phone. In
        // book-again mode, is_phone_mask must also already be true, and that branch never changes
        // the flag. Every other case shows the number without its dial code in normal type.
        if (hasLoggedIn) { //hasLogin
            if (!isShowPhoneToDriver) {
                if (!isBookAgain) {
                    if (!TextUtils.isEmpty(location.getDndNumber())) {
                        if (location.getDndNumber()
                                .equalsIgnoreCase(location.getRecipient_phone())) {
                            holder.editPhone.setText(context.getString(R.string.booking_other_not_show_phone));
                            holder.editPhone.setTypeface(null, Typeface.ITALIC);
                            location.set_phone_mask(true);
                            // The placeholder replaces the text, so the stripped real number is
                            // kept for read-back.
                            tempPhone = phoneWithoutCountryCode;
                            SentryLogcatAdapter.e(TAG, "default: " + location.toString());

                            hideCountryLayout(holder);

                        } else {
                            holder.editPhone.setText(phoneWithoutCountryCode);
                            holder.editPhone.setTypeface(null, Typeface.NORMAL);
                            location.set_phone_mask(false);
                            SentryLogcatAdapter.e(TAG, "default else: " + location.toString());
                        }

                    } else { //empty
                        holder.editPhone.setText(phoneWithoutCountryCode);
                        holder.editPhone.setTypeface(null, Typeface.NORMAL);
                        location.set_phone_mask(false);
                        SentryLogcatAdapter.e(TAG, "1: " + location.toString());
                    }

                    // A number picked from contacts is always shown plainly, overriding the masked
                    // result above.
                    if (location.isAddFromContact()) {
                        holder.editPhone.setText(phoneWithoutCountryCode);
                        holder.editPhone.setTypeface(null, Typeface.NORMAL);
                        location.set_phone_mask(false);
                        SentryLogcatAdapter.e(TAG, "2: " + location.toString());
                    }
                } else { //book again

                    if (!TextUtils.isEmpty(location.getDndNumber()) && location.is_phone_mask()) { // isExist
                        if (location.getDndNumber()
                                .equalsIgnoreCase(location.getRecipient_phone())) {
                            holder.editPhone.setText(context.getString(R.string.booking_other_not_show_phone));
                            holder.editPhone.setTypeface(null, Typeface.ITALIC);
                            tempPhone = phoneWithoutCountryCode;
                            SentryLogcatAdapter.e(TAG, "book again: " + location.toString());

                            hideCountryLayout(holder);

                        } else {
                            holder.editPhone.setText(phoneWithoutCountryCode);
                            holder.editPhone.setTypeface(null, Typeface.NORMAL);
                            SentryLogcatAdapter.e(TAG, "book again else: " + location.toString());
                        }

                    } else { //empty
                        holder.editPhone.setText(phoneWithoutCountryCode);
                        holder.editPhone.setTypeface(null, Typeface.NORMAL);
                        SentryLogcatAdapter.e(TAG, "book again 1: " + location.toString());
                    }
                }

            } else {
                // With show-phone on, the number is shown, but the booking is still flagged as
                // masked whenever a dndNumber exists.
                holder.editPhone.setText(phoneWithoutCountryCode);
                holder.editPhone.setTypeface(null, Typeface.NORMAL);

                if (!TextUtils.isEmpty(location.getDndNumber())) {
                    location.set_phone_mask(true);
                }
                SentryLogcatAdapter.e(TAG, "3: " + location.toString());
            }

        } else { // no register
            holder.editPhone.setText(phoneWithoutCountryCode);
            holder.editPhone.setTypeface(null, Typeface.NORMAL);
            SentryLogcatAdapter.e(TAG, "4: " + location.toString());
        }

        // A dial code found in the phone wins; otherwise the row shows the pickup country's code.
        if (!TextUtils.isEmpty(countryCode)) {
            onUpdateCountryCodeUI(countryCode, holder);
        } else {
            onUpdateCountryCodeUI(pickupCountryCode, holder);
        }
    }

    @Override public int getItemCount() {
        // A null booking list counts as zero rows.
        return locationBookings != null ? locationBookings.size() : 0;
    }

    public LocationBooking getItem(int position) {
        return locationBookings.get(position);
    }

    private String maskedPhoneAt(int i) {
        return isShopping ? locationBookings.get(0).getRecipient_phone() : locationBookings.get(i).getDndNumber();
    }

    /**
     * Decides which focus handling initDNDComponent installs. Outside book-again it needs only a
     * non-empty dndNumber, not the equality check setTextToEdtPhone makes before showing the
     * placeholder. The placeholder-clearing focus step acts only when the field actually holds
     * that text.
     */
    private boolean isPhoneMask(boolean isShowPhoneToDriver, boolean hasLoggedIn, LocationBooking location,
            boolean isBookAgain) {
        if (hasLoggedIn) {
            if (!isShowPhoneToDriver) {
                if (isBookAgain) {
                    if (!TextUtils.isEmpty(location.getDndNumber()) && location.is_phone_mask()) { // isExist
                        return location.getDndNumber()
                                .equalsIgnoreCase(location.getRecipient_phone());
                    } else {
                        return false;
                    }
                } else {
                    return !TextUtils.isEmpty(location.getDndNumber());
                }
            }
        }
        return false;
    }

    public List<LocationBooking> getLocationBookings() {
        return locationBookings;
    }

    public void setLocationBookings(List<LocationBooking> locationBookings) {
        // Only the reference is replaced: listRecipient keeps its size from construction and no
        // redraw is requested here.
        this.locationBookings = locationBookings;
    }

    private void initListRecipient() {
        // Every row starts with the same pickupCountryList and alphabet list instances.
        // onSelectCountry and the focus handlers later give a row fresh lists, so one row's choice
        // does not change the others.
        pickupCountryList = Utils.getLocalCountries(context, pickupCountryCode, false);

        ArrayList<AlphabetLetterModel> mAlphabetList = new ArrayList<>();
        Utils.configCountryAndAlphabet(pickupCountryList, mAlphabetList);
        listRecipient = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            RecipientModel model = new RecipientModel("", "", pickupCountryCode, pickupCountryList, mAlphabetList);
            listRecipient.add(model);
        }
    }

    private void initCustomerData() {
        // With no stored customer, addMeText and addMePhone stay null.
        final Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
        if (customer == null) {
            return;
        }

        String myName;
        // The name is first name plus a space and last name when both exist, first name alone when
        // the last name is empty, and getName when the first name is empty. First A and last B
        // gives "A B".
        if (!TextUtils.isEmpty(customer.getFirst_name())) {
            myName = customer.getFirst_name();
            if (!TextUtils.isEmpty(customer.getLast_name())) {
                myName += " " + customer.getLast_name();
            }
        } else {
            myName = customer.getName();
        }

        addMeText = myName;
        addMePhone = customer.getPhone();
    }

    public boolean onValidateRecipientDataAt(ViewGroup parent) {
        boolean isSuccessValidate = true;
        for (int i = 0; i < getItemCount(); i++) {
            // parent must be the RecyclerView using this adapter. Only rows with an attached
            // holder are checked; rows scrolled off-screen are skipped and their listRecipient
            // entries keep earlier values.
            RecyclerView recyclerView = (RecyclerView) parent;
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                if (TextUtils.isEmpty(holder.editName.getText()
                        .toString())) {
                    // focus only the first invalid field
                    if (isSuccessValidate) {
                        ((NewOrderOverviewActivity) context).focusOnView(holder.editName);
                    }
                    // Highlights the empty name and marks the form invalid, while the loop still
                    // checks the remaining rows.
                    setErrorField(holder.editName, true);
                    isSuccessValidate = false;
                } else {
                    /**
                     * DND
                     **/
                    listRecipient.get(i)
                            .setName(holder.editName.getText()
                                    .toString());

                    setErrorField(holder.editName, false);
                    // reset
                    holder.editName.clearFocus();
                    // The name is stored only after it passes, so an invalid row keeps its
                    // previous stored name.
                    holder.editName.setError(null);
                }

                /**
                 * DND
                 **/
                if (!TextUtils.isEmpty(holder.editPhone.getText()
                        .toString()) && (!isShowPhoneToDriver || Patterns.PHONE.matcher(holder.editPhone.getText()
                        .toString())
                        .matches())) {
                    // reset
                    holder.editPhone.clearFocus();
                    // Reached when the phone is non-empty and either show-phone is off or the text
                    // matches Patterns.PHONE. With show-phone off, any non-empty text passes,
                    // including the placeholder.
                    holder.editPhone.setError(null);

                    setErrorField(holder.rlPhoneParent, false);

                    //setDnd
                    if (holder.editPhone.getText()
                            .toString()
                            .equalsIgnoreCase(context.getString(R.string.booking_other_not_show_phone))) {
                        // A masked field stores the dial code plus the row's own hidden number
                        // without its country code; otherwise the dial code is joined to the
                        // typed digits, so "+65" and "12345678" give "+6512345678".
                        String phone = Utils.countryCodeFilter(pickupCountryList, maskedPhoneAt(i));
                        listRecipient.get(i)
                                .setPhone(holder.tvCountryCode.getText()
                                        .toString() + phone);
                    } else {
                        listRecipient.get(i)
                                .setPhone(holder.tvCountryCode.getText()
                                        .toString() + holder.editPhone.getText()
                                        .toString());
                    }

                } else {
                    // Only the first invalid field takes focus; later failures just get the error
                    // border.
                    if (isSuccessValidate) {
                        ((NewOrderOverviewActivity) context).focusOnView(holder.editPhone);
                    }
                    setErrorField(holder.rlPhoneParent, true);
                    isSuccessValidate = false;
                }
            }
        }

        // The keyboard is dismissed only when every checked row passed.
        if (isSuccessValidate) {
            if (listener != null) {
                listener.onHideKeyBoard();
            }
        }

        return isSuccessValidate;
    }

    public void updateDataAt(ViewGroup parent) {
        // Same read-back as validation but without checks, for visible rows only. It also copies
        // the note text into the booking's description, which the note dialog never does.
        for (int i = 0; i < getItemCount(); i++) {
            RecyclerView recyclerView = (RecyclerView) parent;
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);

            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                listRecipient.get(i)
                        .setName(holder.editName.getText()
                                .toString());

                // reset
                holder.editName.clearFocus();
                holder.editName.setError(null);
                holder.editPhone.clearFocus();
                holder.editPhone.setError(null);

                //setDND
                if (holder.editPhone.getText()
                        .toString()
                        .equalsIgnoreCase(context.getString(R.string.booking_other_not_show_phone))) {
                    // Same placeholder rule as in validation: the real digits come from the row's
                    // own booking.
                    String phone = Utils.countryCodeFilter(pickupCountryList, maskedPhoneAt(i));
                    listRecipient.get(i)
                            .setPhone(holder.tvCountryCode.getText()
                                    .toString() + phone);
                } else {
                    listRecipient.get(i)
                            .setPhone(holder.tvCountryCode.getText()
                                    .toString() + holder.editPhone.getText()
                                    .toString());
                }

                locationBookings.get(i)
                        .setDescription(holder.tvNoteInfo.getText()
                                .toString());
            }
        }

        if (listener != null) {
            listener.onHideKeyBoard();
        }
    }

    /**
     * The error border belongs to the phone's parent container, so the watcher resets that view,
     * not the field. The border is cleared only for non-empty text, but the inline error is always
     * removed.
     */
    private void dismissErrorWithParentView(final EditText etTest, final View parentView) {
        etTest.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    setErrorField(parentView, false);
                }
                etTest.setError(null);
            }
        });
    }

    /**
     * Same as dismissErrorWithParentView, with the field itself carrying the border.
     */
    private void dismissError(final EditText etTest) {
        etTest.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    setErrorField(etTest, false);
                }
                etTest.setError(null);
            }
        });
    }

    /**
     * Writes straight into the booking at position i; the row shows the new values only when it is
     * bound again.
     */
    public void saveContact(int i, String name, String phone, String description) {
        locationBookings.get(i)
                .setRecipient_name(name);
        locationBookings.get(i)
                .setRecipient_phone(phone);
        locationBookings.get(i)
                .setDescription(description);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onTouchEvent(MotionEvent event, ItemViewHolder holder) {
        // Acts only when a name is present, matching the focus handler, which re-masks an empty
        // phone only when a name exists.
        if (!TextUtils.isEmpty(holder.editName.getText()
                .toString())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && holder.editPhone.isFocused()) {
                Rect outRect = new Rect();
                holder.editPhone.getGlobalVisibleRect(outRect);
                // A press outside the focused phone field's visible area removes its focus, which
                // triggers the focus listener's masking or dial-code split, and then hides the
                // keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    holder.editPhone.clearFocus();
                    Utils.hideKeyboard(context);
                }
            }
        }
    }

    /**
     * widget display | hide country code
     */
    private void showCountryLayout(ItemViewHolder holder) {
        // The picker container, the dial-code block and its separator always change visibility
        // together.
        holder.rlCountry.setVisibility(View.VISIBLE);
        holder.llCountryCode.setVisibility(View.VISIBLE);
        holder.vSeperateCountryCode.setVisibility(View.VISIBLE);
    }

    private void hideCountryLayout(ItemViewHolder holder) {
        holder.rlCountry.setVisibility(View.GONE);
        holder.llCountryCode.setVisibility(View.GONE);
        holder.vSeperateCountryCode.setVisibility(View.GONE);
    }

    private void onSelectCountry(ItemViewHolder holder, RecipientModel model) {
        // The dialog lists the countries stored in this row's model, not the shared pickup list.
        final CountryDialog dialog = new CountryDialog(context, model.getCountryList(), model.getAlphabetList(), true);
        dialog.setICallBack(new CountryDialog.ICountryCallBack() {
            @Override public void onItemSelected(CountryModel country) {
                String code = country.getCountry_code();
                // The flag and dial code are updated only when the holder has a flag view.
                if (holder.ivCountry != null) {
                    onUpdateCountryCodeUI(country.getCountry_code(), holder);
                }

                // The row's country lists are rebuilt around the chosen code, so reopening the
                // dialog starts from that country.
                List<CountryModel> countryList = Utils.getLocalCountries(context, code, false);
                ArrayList<AlphabetLetterModel> mAlphabetList = new ArrayList<>();
                Utils.configCountryAndAlphabet(countryList, mAlphabetList);
                model.setCountryCode(code);
                model.setCountryList(countryList);
                model.setAlphabetList(mAlphabetList);
            }
        });
        dialog.show();
    }

    private void onUpdateCountryCodeUI(String givenCode, ItemViewHolder holder) {
        // givenCode is a country code as the booking keeps it ("id", lower case): the flag is
        // loaded by it, and the dial prefix is "+" plus the calling code PhoneNumberUtil returns
        // for its region ("ID" gives "+62"); an unknown region gives 0, shown as "+0".
        ImageUtil.loadImageViewResource(context, givenCode, holder.ivCountry);
        holder.tvCountryCode.setText("+" + PhoneNumberUtil.getInstance()
                .getCountryCodeForRegion(String.valueOf(givenCode).toUpperCase(Locale.ROOT)));
        // Changing the dial code changes the full number, so the add-me state is checked again.
        addMeEnableRules(holder);
    }

    private void addMeEnableRules(ItemViewHolder holder) {
        String username = holder.editName.getText()
                .toString();
        // The full number is the dial code plus the field text, the same form in which addMePhone
        // is compared. A field showing the placeholder never matches, so add-me stays enabled
        // there.
        String phone = holder.tvCountryCode.getText()
                .toString() + holder.editPhone.getText()
                .toString();

        // Disabled only when both name and number already equal the customer's; with no stored
        // customer, equals against null is false and the button stays enabled.
        if (username.equals(addMeText) && phone.equals(addMePhone)) {
            disableAddMe(holder);
        } else {
            enableAddMe(holder);
        }
    }

    private void enableAddMe(ItemViewHolder holder) {
        holder.btnItMe.setEnabled(true);
        holder.ivItMe.setImageResource(R.drawable.ic_plus_grey);
        holder.tvItMe.setTextColor(ContextCompat.getColor(context, R.color.tundora));
    }

    private void disableAddMe(ItemViewHolder holder) {
        holder.btnItMe.setEnabled(false);
        holder.ivItMe.setImageResource(R.drawable.ic_plus_grey_disable);
        holder.tvItMe.setTextColor(ContextCompat.getColor(context, R.color.tundora_30_opacity));
    }

    public void setListener(LocationAdapterListener listener) {
        this.listener = listener;
    }

    public boolean setHideResponsiblePayment(boolean hide) {
        // Returns its argument unchanged; already bound rows show the change only after they are
        // bound again.
        this.isHideResponsiblePayment = hide;
        return hide;
    }

    private void disableFeatureQC(ItemViewHolder holder) {
        // The check is a plain substring test on the lowercase model name, limited to API 24 and
        // 25.
        if (Build.MODEL.toLowerCase()
                .contains("sm")) {// disable long click on some Samsung devices
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                holder.editName.setLongClickable(false);
                holder.editPhone.setLongClickable(false);
                holder.tvNoteInfo.setLongClickable(false);
            }
        }
    }

    /**
     * Resetting always applies the white border, including on the phone's parent container.
     */
    private void setErrorField(View view, boolean isError) {
        if (isError) {
            view.setBackgroundResource(R.drawable.border_error_light_3dp);
        } else {
            view.setBackgroundResource(R.drawable.border_white_edittext);
        }
    }

    /**
     * Caches the row views once per holder; the location marker and its label are looked up inside
     * the viewLocation container.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout parentLayout;
        RelativeLayout rlPlLocation;
        LinearLayout btnItMe;
        TextView tvItMe;
        ImageView ivItMe;
        LinearLayout btnAddFromContact;
        LinearLayout rlIsPayer;
        LinearLayout llAddressDetail;
        LinearLayout mAddContactLinearLayout;

        ImageView imageLocation;
        TextView txtPlLocation;
        TextView txtLocation;
        TextView tvAddressDetail;
        EditText editName;
        EditText editPhone;
        AppCompatRadioButton radioIsPayer;
        View lnOther;
        View colLine;
        View colLineTop;
        TextView tvNoteInfo;

        RelativeLayout rlCountry;
        RelativeLayout rlPhoneParent;
        ImageView ivCountry;
        TextView tvCountryCode;
        LinearLayout llCountryCode;
        View vSeperateCountryCode;

        public ItemViewHolder(View view) {
            super(view);
            parentLayout = view.findViewById(R.id.parentLayout);
            rlPlLocation = view.findViewById(R.id.viewLocation);
            btnItMe = view.findViewById(R.id.btnItMe);
            tvItMe = view.findViewById(R.id.tvItMe);
            ivItMe = view.findViewById(R.id.ivItMe);
            btnAddFromContact = view.findViewById(R.id.btnAddFromContact);
            rlIsPayer = view.findViewById(R.id.llIsPayer);
            llAddressDetail = view.findViewById(R.id.ll_address_detail);
            mAddContactLinearLayout = view.findViewById(R.id.item_overview_location_add_contact_linearlayout);

            imageLocation = rlPlLocation.findViewById(R.id.imageLocation);
            txtPlLocation = rlPlLocation.findViewById(R.id.txtPlLocation);
            txtLocation = view.findViewById(R.id.txtLocation);
            tvAddressDetail = view.findViewById(R.id.tv_address_detail);
            editName = view.findViewById(R.id.editName);
            editPhone = view.findViewById(R.id.editPhone);
            radioIsPayer = view.findViewById(R.id.radioIsPayer);
            lnOther = view.findViewById(R.id.lineOther);
            colLine = view.findViewById(R.id.colLine);
            colLineTop = view.findViewById(R.id.colLineTop);
            tvNoteInfo = view.findViewById(R.id.tvNoteInfo);

            rlCountry = view.findViewById(R.id.rl_country);
            rlPhoneParent = view.findViewById(R.id.rl_phone_parent);
            ivCountry = view.findViewById(R.id.iv_country);
            tvCountryCode = view.findViewById(R.id.tv_country_code);
            llCountryCode = view.findViewById(R.id.ll_country_code);
            vSeperateCountryCode = view.findViewById(R.id.v_seperate_country_code);
        }
    }

    /**
     * Called to hide the keyboard after a successful validation, after updateDataAt and when an
     * empty phone field is masked again.
     */
    public interface LocationAdapterListener {
        void onHideKeyBoard();
    }
}
