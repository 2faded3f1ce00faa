/*
 * Shared helpers for booking screens: repeating or duplicating a past booking, rating a driver or
 * the app, toggling favorites, formatting fees and dates, and opening React Native screens. The
 * repeat paths all end the same way. They change the given Booking, store it in
 * MainApplication.mainBooking, then open or switch to MainActivity, so the booking must be stored
 * before navigating. Many helpers read shared state from DSharedPref, Hawk and MainApplication
 * instead of taking it as arguments. Network work is asynchronous, through Rx on the io scheduler
 * or through ICallBack callbacks, and its results are applied when they return.
 */
package com.lanlatix.user.booking_detail.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.lanlatix.coreExtension.dpToPx
import com.lanlatix.coreExtension.toMillis
import com.lanlatix.coreUI.TooltipView
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.activity.GeneralRNModuleActivity
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.booking_detail.BookingDetailNewFragment
import com.lanlatix.user.booking_detail.RateDriverBottomSheetDialog
import com.lanlatix.user.chat.BasicChatClient
import com.lanlatix.user.chat.ChannelModel
import com.lanlatix.user.data.cargo.CargoRepo
import com.lanlatix.user.dialog.ConfirmationRateSuccessDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.interfaces.ICallBack
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.ReasonsList
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.LanlatixApiWrapper
import com.lanlatix.user.networking.RequestParamsTemplate
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.react_native_modules_handler.ReactNativeDataHandler
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.ChatUtils
import com.lanlatix.user.utils.LanlatixDataTime
import com.lanlatix.user.utils.DialogUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.LocaleUtils
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.getChannelNameTwilio
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onStop
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil

object CommonFunctionUtils : KoinComponent {

    /**
     * Injected lazily by Koin on first access; only the cargo branch of duplicateBooking uses it.
     */
    private val cargoApi: CargoRepo by KoinJavaComponent.inject<CargoRepo>(CargoRepo::class.java)

    /**
     * Reuses the booking object as given, without refetching it, as the draft for a new booking. A
     * null activity does nothing.
     */
    fun bookAgain(activity: Activity?, booking: Booking) {
        // Only normal bookings can be booked again.
        if (activity == null) return

        // Any booking_type other than "normal_booking" only gets a toast, and the booking is left
        // unchanged.
        when (booking.booking_type) {
            "normal_booking" -> {
                // Both flags are set on the object itself before it is stored, so whatever later
                // reads mainBooking sees them.
                booking.bookingAgain = true
                booking.loadBookingFromAutoCheck = true

                // A recipient's current name is replaced only when its original name is non-empty.
                // A null or empty original keeps the current name.
                booking.locations?.forEach {
                    if (it.recipient_name_original?.isNotEmpty() == true) {
                        it.recipient_name = it.recipient_name_original
                    }
                }
                // The booking reaches MainActivity through this shared field, not through the
                // bundle, which carries only a boolean flag. It must therefore be assigned before
                // the activity starts.
                MainApplication.mainBooking = booking
                val bundle = Bundle().apply {
                    putBoolean("BUNDLE_CANCEL_BOOK_AGAIN", true)
                }
                ScreenTransitionUtil.startActivityWithBundle(
                    activity,
                    MainActivity::class.java,
                    bundle,
                    true
                )
            }
            else -> {
                Utils.showToast(
                    activity,
                    activity.getString(R.string.booked_again_can_not_booked_again)
                )
            }
        }
    }

    /**
     * When the context is already MainActivity, it switches to drawer item 0 in place instead of
     * stacking a new MainActivity. Otherwise it starts MainActivity with a flag in the bundle. In
     * both cases the caller must already have set MainApplication.mainBooking.
     */
    private fun navigateToNewBooking(context: Context) {
        if (context is MainActivity) {
            context.onNavigationDrawerItemSelected(
                0,
                "HistoryBookingAdapter"
            )
        } else {
            val bundle = Bundle().apply {
                putBoolean("BUNDLE_BOOK_AGAIN_FROM_PREFERENCE_DRIVER", true)
            }
            ScreenTransitionUtil.startActivityWithBundle(
                context,
                MainActivity::class.java,
                bundle,
                true
            )
        }
    }

    /**
     * Fetches the full booking first, then hands it to duplicateCargoBooking or
     * duplicateNormalBooking. A null activity, or a cargo booking (is_ltl) without ltl_booking_id,
     * does nothing.
     */
    fun duplicateBooking(booking: Booking, activity: BaseActivity?) {
        if (activity == null) {
            return
        }
        if (booking.is_ltl == true) {
            val ltlBookingId = booking.ltl_booking_id
            if (ltlBookingId != null) {
                // Duplication is refused only when a settings model is stored and partial load is
                // disabled. If no settings are stored, the request goes ahead.
                val settingsModel: SettingsModel? = Hawk.get("HAWK_SETTING")
                if (settingsModel != null && !settingsModel.ltlEnablePartialLoad)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.txt_err_duplicate_booking),
                        Toast.LENGTH_LONG
                    ).show()
                else {
                    // The request runs on the io scheduler and is observed on the main thread
                    // because every callback touches views. The subscription is disposed on the
                    // activity's onStop, which drops the callbacks once the screen stops.
                    cargoApi.getCargoBookingDetails(ltlBookingId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // The shared dim-loading flag and the full-screen overlay are switched
                            // on when the subscription starts, before any network work.
                            BookingDetailNewFragment.showDimLoading = true
                            activity.dimLoadingFullScreen.visibility = View.VISIBLE
                        }
                        .doOnEvent { _, _ ->
                            activity.mHandlerNoInternetFullScreen.postDelayed({
                                // doOnEvent runs on both success and error, so this hide, posted
                                // 500 ms later, also clears the overlay when the request fails and
                                // the subscribe block never runs.
                                BookingDetailNewFragment.showDimLoading = false
                                activity.dimLoadingFullScreen.visibility = View.GONE
                            }, 500)
                        }
                        .subscribe({
                            // On success the overlay is hidden at once, before navigating. The
                            // delayed hide above runs again afterwards with the same values.
                            BookingDetailNewFragment.showDimLoading = false
                            activity.dimLoadingFullScreen.visibility = View.GONE

                            duplicateCargoBooking(it, activity)
                        }, {
                            Dlog.d(it.message)
                        })
                        .disposeBy(activity.onStop)
                }
            }
        } else {
            // Normal bookings load their details through the activity. If that fails, the booking
            // passed in is duplicated as a fallback, so the user can still proceed with the data
            // already shown.
            activity.executeGetBookingDetails(
                booking.id.toString(),
                true,
                true,
                onSuccess = { bookingDetail ->
                    duplicateNormalBooking(bookingDetail, activity)
                },
                onFailure = {
                    duplicateNormalBooking(booking, activity)
                }
            )
        }
    }

    /**
     * Unlike duplicateNormalBooking, this keeps the booking id and only marks the booking as a
     * repeated cargo booking before storing it and navigating.
     */
    private fun duplicateCargoBooking(bookingAgain: Booking, context: Context) {
        val customer = DSharedPref.UserData.customer
        // The current account's company id is saved only when the customer has more than one
        // employ. With one or none, nothing is written. A null company id is still put.
        if (customer?.employs != null && customer.employs!!.size > 1) {
            val employId = customer.currentAccount?.company?.id
            Hawk.put("HAWK_EMPLOY_ID_BOOK_AGAIN", employId)
        }
        bookingAgain.bookingAgain = true
        bookingAgain.is_ltl = true
        MainApplication.mainBooking = bookingAgain
        navigateToNewBooking(context)
    }

    /**
     * Turns a booking into a fresh draft. When isPayWithVA is true, useCredit ends up false.
     */
    fun duplicateNormalBooking(bookingAgain: Booking, context: Context, isPayWithVA: Boolean = false) {
        val customer = DSharedPref.UserData.customer
        if (customer?.employs != null && customer.employs!!.size > 1) {
            val employId = customer.currentAccount?.company?.id
            Hawk.put("HAWK_EMPLOY_ID_BOOK_AGAIN", employId)
        }
        // The source id moves to replicated_booking_id before id is cleared, so the draft keeps a
        // link to its source but has no id of its own. Reversing these two lines would copy null.
        bookingAgain.replicated_booking_id = bookingAgain.id
        bookingAgain.id = null
        bookingAgain.bookingAgain = true
        bookingAgain.loadBookingFromAutoCheck = true

        // The document-return setting of the draft is taken from the source booking's
        // bookingTracking value.
        bookingAgain.documentReturn = bookingAgain.bookingTracking
        bookingAgain.locations?.forEach {
            if (it.recipient_name_original != null && !TextUtils.isEmpty(it.recipient_name_original)) {
                it.recipient_name = it.recipient_name_original
            }
        }
        // Paying with a virtual account means credit is not used
        bookingAgain.useCredit = !isPayWithVA

        MainApplication.mainBooking = bookingAgain
        navigateToNewBooking(context)
    }

    /**
     * Opens one of two bottom sheets. Cancelled, unlisted or already-rated bookings get the
     * read-only view. Other bookings first fetch the area's "what went wrong" reasons and then
     * open the rating form. The optional callback receives the submitted rating as a Float and the
     * text.
     */
    fun rateExperience(
        booking: Booking,
        context: Context,
        view: Button?,
        fragmentManager: FragmentManager,
        callback: ((Float, String) -> Unit)? = null,
    ) {
        // Both spellings of the cancelled status are accepted, and "un_listed" is treated the same
        // way.
        val bookingIsCancelled = booking.status == "canceled"
                || booking.status == "cancelled"
                || booking.status == "un_listed"
        // A rating of null or 0 counts as not yet rated. For example, a completed booking rated
        // 4.0 opens the view mode, and one rated 0 goes on to the rating form.
        if (bookingIsCancelled || (booking.rating != 0F && booking.rating != null)) {
            DSharedPref.LaunchTime.notShowRateDriverDialog = "1"
            val rateDriverDialog = RateDriverBottomSheetDialog(
                context, booking, null,
                RateDriverBottomSheetDialog.RateDialogMode.VIEW_RATING_MODE
            ) { _: String?, _: Int, _: Int ->
                // Viewing an existing rating reports nothing back
            }
            rateDriverDialog.show(fragmentManager, "RateDriverBottomSheetDialog")
        } else {
            // A missing service type or area id becomes 0. In that case no dialog is shown and the
            // not-show flag is not set.
            val area_id = booking.service_type?.area_id ?: 0
            if (area_id != 0) {
                DSharedPref.LaunchTime.notShowRateDriverDialog = "1"
                // The rating dialog is built only inside onSuccess, so it appears only after the
                // reasons list for this area has been fetched.
                LanlatixApiWrapper.getWhatWentWrongRating(
                    context,
                    area_id,
                    object : ICallBack {
                        override fun onSuccess(data: Any) {
                            @Suppress("UNCHECKED_CAST")
                            val response = data as ArrayList<ReasonsList>
                            val rateDialog = RateDriverBottomSheetDialog(
                                context,
                                booking,
                                response,
                                RateDriverBottomSheetDialog.RateDialogMode.RATING_MODE
                            ) { text: String?, selectedBookingRating: Int, position: Int ->
                                view?.isEnabled = false

                                // Runs when the user submits a rating in the dialog. The button
                                // passed as view is disabled while the confirmation dialog is
                                // created and shown.
                                DSharedPref.LaunchTime.notShowRateDriverDialog = "1"
                                // The dialog is declared as a nullable var before it is assigned.
                                // This lets the listener object passed to newInstance refer to the
                                // dialog it belongs to and dismiss it.
                                var confirmationRateSuccessDialog: ConfirmationRateSuccessDialog? =
                                    null
                                confirmationRateSuccessDialog =
                                    ConfirmationRateSuccessDialog.newInstance(
                                        context,
                                        object :
                                            ConfirmationRateSuccessDialog.ConfirmRateSuccessDialog {
                                            override fun onConfirmSuccess() {
                                                if (confirmationRateSuccessDialog!!.isShowing) {
                                                    confirmationRateSuccessDialog!!.dismiss()
                                                }
                                            }
                                        })
                                confirmationRateSuccessDialog.show(
                                    fragmentManager,
                                    "confirmationRateSuccessDialog"
                                )
                                // The button is re-enabled right after the confirmation is shown,
                                // and then the callback runs. A null text is passed on as an empty
                                // string.
                                view?.isEnabled = true
                                callback?.invoke(selectedBookingRating.toFloat(), text ?: "")
                            }
                            rateDialog.show(
                                fragmentManager,
                                "RateDriverBottomSheetDialog"
                            )
                        }
                    })
            }
        }
    }

    //region === Rate App ===
    fun rateAppWithPresentPopup(activity: Activity, fragmentManager: FragmentManager) {
        // Requests review info from Play, then reads its string form to find out whether the flow
        // would be a no-op. Only when it is not a no-op and the request succeeded does it show the
        // app's own rating dialog. The Play review flow is launched only from that dialog's
        // confirm action.
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val reviewInfoString = task.result.toString()
            // The no-op check reads task.result, so it runs only after the request succeeded.
            val reviewInfo: ReviewInfo = parseReviewInfoLog(activity, reviewInfoString)
            // Only show our own rating popup when the review flow is not a no-op
            if (!reviewInfo.isNoOp) {
                if (task.isSuccessful) {
                    DialogUtils.showDialogRatingApp(
                        activity,
                        fragmentManager
                    ) {
                        // The Play review flow is launched with the same ReviewInfo that the
                        // request returned.
                        manager.launchReviewFlow(activity, task.result)
                    }
                } else {
                    val exception: ReviewException = task.getException() as ReviewException
                    val reviewErrorCode = exception.errorCode
                }
            }
        }
    }

    /**
     * Splits the text at "}" and reads what follows the first "=" in the second piece. For text
     * shaped like "A{x}, isNoOp=true}", parts[1] is ", isNoOp=true", so the value is "true" and
     * isNoOp becomes true. Any other value gives false. The text must contain at least one "}"
     * followed by an "=".
     */
    fun parseReviewInfoLog(context: Context, reviewInfo: String): ReviewInfo {
        val delimiter = "}"
        val parts = reviewInfo.split(delimiter)
        val info = ReviewInfo()
        // A one-shot broadcast PendingIntent with request code 0 and an empty Intent fills the
        // holder's pendingIntent field.
        info.pendingIntent = PendingIntent.getBroadcast(context, 0, Intent(), PendingIntent.FLAG_ONE_SHOT)
        parts[1].split("=")[1].let {
            info.isNoOp = it == "true"
        }
        return info
    }

    /**
     * Unlike rateAppWithPresentPopup, this skips the app's own dialog and launches the Play review
     * flow as soon as a non-null ReviewInfo arrives.
     */
    fun rateApp(activity: Activity, fragmentManager: FragmentManager) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) { // We got the ReviewInfo object
                val reviewInfo = task.getResult()
                if (reviewInfo != null) {
                    manager.launchReviewFlow(activity, reviewInfo)
                }
            } else { // The review flow request failed
                val exception: ReviewException = task.getException() as ReviewException
                val reviewErrorCode = exception.errorCode
            }
        }
    }
    //endregion

    /**
     * Toggles the favorite state of a booking.
     */
    fun favoriteBooking(booking: Booking, context: Context){
        // is_ltl picks the strategy. Cargo bookings toggle from the local flag, while normal
        // bookings first read the current flag from the server.
        if (booking.is_ltl) {
            favoriteCargoBooking(booking, context)
        } else {
            favoriteNormalBooking(booking, context)
        }
    }

    /**
     * Toggles the favorite state of a cargo booking.
     */
    private fun favoriteCargoBooking(booking: Booking, context: Context?) {
        var message: String? = null
        // The local flag flips right after the API call is issued, not from its result. The toast
        // and the favorite-reload flag are set in both branches.
        if (booking.marked_as_favorite) {
            LanlatixApiWrapper.makeFavoriteBooking(context, booking.id, false) {}
            booking.marked_as_favorite = false
            message = context?.resources?.getString(R.string.favorite_removed_successfully)
        } else {
            LanlatixApiWrapper.makeFavoriteBooking(context, booking.id, true) {}
            booking.marked_as_favorite = true
            message = context?.resources?.getString(R.string.favorite_added_successfully)
        }
        Utils.showToast(context, message)
        MainApplication.needReloadFavorite = true
    }

    /**
     * Toggles the favorite state of a normal booking after loading its details.
     */
    private fun favoriteNormalBooking(booking: Booking, context: Context?){
        // Reads the server's marked_as_favorite, not the possibly stale local one, and sends its
        // opposite. For example, if the server says true, the API gets false, the local flag
        // becomes false, and the "removed" toast shows. Nothing happens until the detail request
        // succeeds.
        val params = RequestParamsVolleyTemplate.paramForGetHistoryBookingFavorite()
        LanlatixApiWrapper.getBookingDetail(context, booking.id, params, object : ICallBack {
            override fun onSuccess(data: Any) {
                val response = data as Booking
                val isFavorite = response.marked_as_favorite
                LanlatixApiWrapper.makeFavoriteBooking(context, booking.id, !isFavorite) {}
                booking.marked_as_favorite = !isFavorite
                val message = context?.resources?.getString(
                    if (isFavorite) R.string.favorite_removed_successfully else R.string.favorite_added_successfully
                )
                Utils.showToast(context, message)
                MainApplication.needReloadFavorite = true
            }
        })
    }

    /**
     * Collects the package name of every launcher activity. A package with several launcher
     * activities appears once per activity. If querying throws, the names collected so far,
     * possibly none, are returned.
     */
    private fun getAllAppsInstalled(context: Context): List<String> {
        val list = ArrayList<String>()
        try {
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val pkgAppsList = context.packageManager.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA)
            for (app in pkgAppsList) {
                val packageName = app.activityInfo.packageName
                // The trim removes leading and trailing characters at or below a space, which
                // covers control characters as well as blanks.
                list.add(packageName.trim { it <= ' ' })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Returns true when any blacklist entry exactly equals an installed launcher package name. An
     * empty blacklist returns false.
     */
    fun checkBlacklistApp(context: Context, blacklist: List<String>): Boolean {
        val sourceList = getAllAppsInstalled(context)
        return blacklist.firstOrNull { sourceList.contains(it) } != null
    }

    /**
     * Keeps at most one blocking dialog, found by its tag. It dismisses the dialog when no
     * blacklisted app remains, leaves a showing one alone, and otherwise shows a new one.
     */
    fun showPopupBlockBlacklist(context: Context, fragmentManager: FragmentManager, blacklist: List<String>) {
        val confirmationBlacklistCustomerAppDialog: LanlatixCustomDialogV2? = fragmentManager.findFragmentByTag("BlockBlacklistDialog") as LanlatixCustomDialogV2?
        val isNeedToShowBlacklistDialog = checkBlacklistApp(context, blacklist)
        // With no blacklisted app installed, any dialog left from an earlier call is dismissed, so
        // this method also clears the block.
        if (!isNeedToShowBlacklistDialog) {
            if (confirmationBlacklistCustomerAppDialog?.getDialog() != null) {
                confirmationBlacklistCustomerAppDialog.getDialog()!!.dismiss()
            }
            return
        }
        // A dialog that is already showing is kept, so repeated calls never stack a second copy or
        // repeat the tracking event.
        if (confirmationBlacklistCustomerAppDialog?.getDialog()?.isShowing == true) {
            return
        }
        // An empty remote value falls back to a fixed code, which is formatted into the message
        // text.
        val referenceCode = FirebaseRemoteConfig.getInstance().getString("REFERENCE_CODE_FOR_BLACKLIST_CUSTOMER_APP").ifEmpty { "25225" }
        // The dialog can't be cancelled by back press, outside touch or its buttons. Only a later
        // call that finds no blacklisted app removes it.
        val dialogFragment = LanlatixCustomDialogV2.Builder()
            .setIsCancelable(false)
            .setDismissWhenClickOnButton(false)
            .setIsCancelTouchOutside(false)
            .setIcon(R.drawable.ic_lanlatix_logo)
            .setMessage(context.resources.getString(R.string.txt_content_block_blacklist).format(referenceCode))
            .build()
        dialogFragment.show(fragmentManager, "BlockBlacklistDialog")
        // The tracking event fires only when a new dialog is actually shown.
        MoengageHelper.trackBlacklist(context)
    }

    /**
     * getIdentifier returns 0 when no drawable has that name. The pickup country code, lowercased,
     * picks the base flag, and flag_mask is used if there is none. A non-empty pngName overrides
     * it only when that drawable exists. For example, pickup "TH" with pngName "" gives drawable
     * "th" if present, otherwise flag_mask.
     */
    fun getImageResourceFromCountryCode(context: Context, pngName: String): Int {
        var rID: Int = context.resources.getIdentifier(
            "drawable/${MainApplication.pickup_country_code.lowercase(Locale.getDefault())}",
            null, context.packageName
        )
        if (rID == 0) {
            rID = R.drawable.flag_mask
        }
        if (!TextUtils.isEmpty(pngName)) {
            val extendedRID: Int = context.resources.getIdentifier(
                "drawable/${pngName.lowercase(Locale.getDefault())}",
                null, context.packageName
            )
            if (extendedRID != 0) {
                rID = extendedRID
            }
        }
        return rID
    }

    /**
     * The calendar days of now and the given time are compared. If they are the same day, it
     * returns the time plus the lowercased "today" text. If the given time falls on the next day,
     * the "tomorrow" text is used instead. For example, today on the 14th and a time on the 15th
     * gives "<time>, <tomorrow text>". Every other case gets the full date.
     */
    fun getFormattedDateForPayment(context: Context, time: Long, countryCode: String): String {
        var assignedDriverAtDate = ""
        val dateSelected = Calendar.getInstance()
        dateSelected.timeInMillis = time.toMillis()
        if (DateUtils.isToday(dateSelected.timeInMillis)) {
            assignedDriverAtDate = getTime(countryCode, time, context)
            val txtAssignedDriverToday =
                context.getString(R.string.txt_assign_driver_assigned_driver_time_today)
            assignedDriverAtDate = "$assignedDriverAtDate, ${txtAssignedDriverToday.lowercase()}"
        } else if (DateUtils.isToday(dateSelected.timeInMillis - DateUtils.DAY_IN_MILLIS)) {
            assignedDriverAtDate = getTime(countryCode, time, context)
            val txtAssignedDriverTomorrow =
                context.getString(R.string.txt_assign_driver_assigned_driver_time_tomorrow)
            assignedDriverAtDate =
                "$assignedDriverAtDate, ${txtAssignedDriverTomorrow.lowercase()}"
        } else {
            // The full-date branch passes the time through toMillis before formatting.
            assignedDriverAtDate = getDateByCountryCode(
                countryCode,
                time.toMillis(),
                context
            )
        }
        return assignedDriverAtDate
    }

    /**
     * Shows a black tooltip below the icon, inside viewParent. It hides on tap and never by
     * itself, and the icon is highlighted for as long as it is visible.
     */
    fun showTooltipForTopUpToWallet(activity: Activity, icon: View, viewParent: View, messageContent: String) {
        val paddingSide = activity.resources.getDimension(R.dimen.padding_component_14).toInt()
        val paddingTopBottom = activity.resources.getDimension(R.dimen.margin_very_small).toInt()
        val arrowHeight = activity.resources.getDimension(R.dimen.padding_component_6dp).toInt()

        val contentTextSize = activity.resources.getDimension(R.dimen.text_size_small)
        // The fade animation has a duration of 0, so the tooltip appears and disappears without a
        // visible transition.
        TooltipView.on(activity, viewParent, icon)
            .padding(paddingSide, paddingTopBottom, paddingSide, paddingTopBottom)
            .border(ContextCompat.getColor(activity, R.color.black), activity.resources.getDimension(R.dimen.text_border_size))
            .corner(activity.resources.getDimension(R.dimen.padding_component_14).toInt())
            .position(TooltipView.Position.BOTTOM)
            .text(messageContent)
            .textSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize)
            .withShadow(false)
            .margin(100f.dpToPx(activity), 0, 30f.dpToPx(activity), 0)
            .arrowHeight(arrowHeight)
            .textColor(ContextCompat.getColor(activity, R.color.white))
            .textTypeFace(ResourcesCompat.getFont(activity, R.font.roboto_medium))
            .clickToHide(true)
            .autoHide(false, 0)
            .color(ContextCompat.getColor(activity, R.color.black_282828))
            .animation(TooltipView.FadeTooltipAnimation(0))
            .onDisplay(object : TooltipView.ListenerDisplay {
                override fun onDisplay(view: View) {
                    // The icon's background is set to the highlight colour on display and reset to
                    // transparent on hide, so the pair must stay in step.
                    icon.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_00C7B5))
                }
            })
            .onHide(object : TooltipView.ListenerHide {
                override fun onHide(view: View) {
                    icon.setBackgroundColor(ContextCompat.getColor(activity, R.color.trans))
                }
            }).show()
    }

    /**
     * Returns false when the process list is null or does not contain this package. It returns
     * true only when the process is found with an importance other than foreground.
     */
    fun isAppInBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses
        val process = processes?.firstOrNull { it.processName == context.packageName }
        return process != null && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /**
     * Fetches remote config and passes the value for key to onCompleted.
     */
    fun getFirebaseRemoteConfig(key: String?, onCompleted: ((String) -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // fetch(0) asks for fresh values for this call, without waiting out the 3600-second
        // minimum interval set above.
        mFirebaseRemoteConfig.fetch(0)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Values are activated only after a successful fetch, and onCompleted runs
                    // once activation completes. onCompleted still runs on failure, receiving
                    // whatever value is currently active. A null key is looked up as the string
                    // "null".
                    mFirebaseRemoteConfig.activate().addOnCompleteListener {
                        onCompleted?.invoke(mFirebaseRemoteConfig.getString(key.toString()))
                    }
                    return@addOnCompleteListener
                }
                val configValue = mFirebaseRemoteConfig.getString(key.toString())
                if (onCompleted != null) {
                    onCompleted(configValue)
                }
            }
            .addOnFailureListener {
                // The failure listener runs in addition to the complete listener, so a failed
                // fetch calls both onCompleted and onFailure.
                if (onFailure != null) {
                    onFailure()
                }
            }
    }

    /**
     * Formats a fee with no decimals and the symbol written by hand. Unlike getFeeAsString, it
     * does not round up and never returns the "free" text.
     */
    fun getFeeAsStringWithoutFree(
        context: Context,
        feeValue: Double,
        symbolCurrency: String?,
        isNoMoney: Boolean,
    ): String {
        // Because -0.0 == 0.0 is true, a negative zero is replaced by a plain 0.0, so it cannot be
        // formatted with a minus sign.
        val fee = if (feeValue == 0.0) 0.0 else feeValue

        // Both the formatter and its symbols use the locale for this currency symbol. The
        // formatter's own currency symbol is blanked, so the symbol can be prepended manually and
        // followed by a space.
        val formatter = DecimalFormat.getCurrencyInstance(Utils.getLocale(symbolCurrency)) as DecimalFormat
        formatter.maximumFractionDigits = 0

        val dfs = DecimalFormatSymbols(Utils.getLocale(symbolCurrency))
        dfs.currencySymbol = ""
        formatter.decimalFormatSymbols = dfs

        // For negative fees the minus goes before the symbol and the absolute value is formatted.
        // For example, -1500 with symbol "X" becomes "-X" plus the formatted 1500. The replace
        // then puts a space after each occurrence of the symbol.
        var uiValue = if (fee < 0) "-" + symbolCurrency + formatter.format(Math.abs(fee)) else symbolCurrency + formatter.format(fee)
        if (symbolCurrency != null) {
            uiValue = uiValue.replace(symbolCurrency, "$symbolCurrency ")
        }

        // The whitespace pass runs for non-zero fees or when isNoMoney is set. A zero fee without
        // isNoMoney keeps the added space.
        if (fee != 0.0 || isNoMoney) {
            uiValue = Utils.removeWhiteSpace(uiValue)
        }
        return uiValue
    }

    /**
     * Only numbers starting with "+" are checked. The first country, in list order, whose calling
     * code appears anywhere in the number wins. Empty input, a number without "+", or no match
     * returns "".
     */
    fun getDialCodeFromPhoneNumber(pickupCountryList: List<CountryModel?>, recipientPhone: String): String {
        if (TextUtils.isEmpty(recipientPhone)) {
            return ""
        }
        val firstChar = recipientPhone.substring(0, 1)
        if (firstChar == "+") {
            pickupCountryList.forEach {
                if (it?.country_calling_code != null && recipientPhone.contains(it.country_calling_code)) {
                    return it.country_calling_code
                }
            }
        }
        return ""
    }

    fun getDateByCountryCode(countryCode: String?, milliTime: Long, mContext: Context): String {
        // A country code of "ph", in any case, gets a 12-hour pattern with an AM_PM token. Every
        // other code, and null, gets a 24-hour pattern.
        val pattern = if (countryCode?.lowercase(Locale.getDefault()) == "ph") "h:mm AM_PM, d-MMM-yy" else "H:mm, d-MMM-yy"
        return LanlatixDataTime.formatDateTime(mContext, pattern, milliTime)
    }

    fun getTime(countryCode: String, miliTime: Long, mContext: Context): String {
        // Time-only version of getDateByCountryCode, with the same "ph" rule. Here countryCode
        // must be non-null.
        val pattern = if (countryCode.lowercase(Locale.getDefault()) == "ph") "h:mm AM_PM" else "H:mm"
        return LanlatixDataTime.formatDateTime(mContext, pattern, miliTime)
    }

    /**
     * Rounds the fee up to a whole number before formatting. For example, 10.2 becomes 11 and -3.7
     * becomes -3. A result of 0 returns the localized "free" text unless isNoMoney is set.
     */
    fun getFeeAsString(context: Context, fee: Double, symbolCurrency: String?, isNoMoney: Boolean): String {
        var uiValue = ""
        // The local fee shadows the parameter, so every later line sees the rounded Int.
        val fee = ceil(fee).toInt()
        val formatter = DecimalFormat.getCurrencyInstance(Utils.getLocale(symbolCurrency)) as DecimalFormat
        formatter.maximumFractionDigits = 0

        val dfs = DecimalFormatSymbols(Utils.getLocale(symbolCurrency))
        dfs.currencySymbol = ""
        formatter.decimalFormatSymbols = dfs

        uiValue = if (fee < 0) "-" + symbolCurrency + formatter.format(Math.abs(fee)) else symbolCurrency + formatter.format(fee)

        if (symbolCurrency != null) {
            uiValue = uiValue.replace(symbolCurrency, "$symbolCurrency ")
        }

        // A non-zero fee and a zero fee with isNoMoney both get the same whitespace pass. Only a
        // zero fee without isNoMoney becomes the "free" text.
        uiValue = if (fee != 0) {
            Utils.removeWhiteSpace(uiValue)
        } else if (isNoMoney) {
            Utils.removeWhiteSpace(uiValue)
        } else context.getString(R.string.txt_free)
        return uiValue
    }

    /**
     * Same rounding and formatting as the overload above, but the symbol is required, the
     * whitespace pass always runs, and there is no "free" text.
     */
    fun getFeeAsString(fee: Double, symbolCurrency: String): String {
        var uiValue = ""
        val fee = ceil(fee).toInt()
        val formatter = DecimalFormat.getCurrencyInstance(Utils.getLocale(symbolCurrency)) as DecimalFormat
        formatter.maximumFractionDigits = 0

        val dfs = DecimalFormatSymbols(Utils.getLocale(symbolCurrency))
        dfs.currencySymbol = ""
        formatter.decimalFormatSymbols = dfs

        uiValue = if (fee < 0) "-" + symbolCurrency + formatter.format(Math.abs(fee)) else symbolCurrency + formatter.format(fee)

        uiValue = uiValue.replace(symbolCurrency, "$symbolCurrency ")
        return Utils.removeWhiteSpace(uiValue)
    }

    fun openWhatsAppOrShowDial(context: Context, phoneNumber: String?) {
        // Spaces are stripped from the number before it is put into the WhatsApp link.
        val selectedPhoneNumber = "whatsapp://send?phone=${phoneNumber?.replace(" ","")}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(selectedPhoneNumber))
        val info: ActivityInfo? = intent.resolveActivityInfo(context.packageManager, intent.flags)
        // The WhatsApp link is opened only for customers whose isCustomerFromID flag is set and
        // only when an exported activity resolves it. In every other case the phone dialer is
        // shown.
        if (!DSharedPref.UserData.isCustomerFromID || info == null || !info.exported) {
            Utils.showDial(context, phoneNumber)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Turns a flat JSON object into a map of strings. getString turns non-string values, including
     * nested objects, into their text. Null or unparsable input gives an empty map. An exception
     * partway through keeps the entries already added.
     */
    fun parseJSONToHashMap(jsonString: String?): HashMap<String, String> {
        val map: HashMap<String, String> = HashMap()

        if (jsonString != null) {
            try {

                val iter: Iterator<String> = JSONObject(jsonString).keys()
                while(iter.hasNext()) {
                    val key: String = iter.next()
                    // The string is parsed again for every key, so the cost grows with the number
                    // of keys.
                    val value: String = JSONObject(jsonString).getString(key)
                    map.put(key, value)
                }
            } catch (e: Exception) {
                Dlog.d(e.message)
            }
        }

        return map
    }

    fun openMyLocationRN(
        activity: Activity,
        navigationFrom: String,
        viewMyLocationResult: ActivityResultLauncher<Intent>?,
        geoLocation: String? = null,
        product: String? = null
    ) {

        // Builds three JSON payloads: request headers, navigation info for the My Location screen,
        // and settings. They are passed to GeneralRNModuleActivity as strings in the bundle.
        val headerParamsVolley = RequestParamsVolleyTemplate.paramForHeader(activity)
        //Prepare navigation info
        val myLocationScreenGeneraModuleNavigation =
            ReactNativeDataHandler.getMyLocationScreenGeneraModuleNavigation(navigationFrom, geoLocation, product)

        //Prepare setting info
        val paramSettings = RequestParamsTemplate.paramForSettingsMyLocation()

        val intent = Intent(activity, GeneralRNModuleActivity::class.java)
        val bundle = Bundle()
        bundle.putString("navigationConfig", myLocationScreenGeneraModuleNavigation.toString())
        bundle.putString("header", headerParamsVolley.toString())
        bundle.putString("setting", paramSettings.toString())
        intent.putExtras(bundle)
        // When a launcher is given, the result comes back to the caller. Otherwise the screen is
        // started with no result.
        if (viewMyLocationResult == null) activity.startActivity(intent)
        else viewMyLocationResult.launch(intent)
        // The slide transition is applied after either kind of start.
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Adds up the unread counts across the booking's chat channels and reports the sum through
     * callback. A null context returns without calling it.
     */
    fun getTotalUnreadMessage(context: Context?, booking: Booking, isInbound: Boolean, basicClient: BasicChatClient, callback: (Long) -> Unit) {
        if (context == null) return
        val customerChannel = booking.getChannelNameTwilio(context, false, isInbound)
        val driverChannel = booking.getChannelNameTwilio(context, true, isInbound)

        val twilioChatChannelList = mutableListOf(customerChannel)
        // The driver channel is added only when fleet_partner_id is positive, so the list always
        // holds one or two channels.
        booking.fleet_partner_id?.takeIf { it > 0 }?.let { twilioChatChannelList.add(driverChannel) }

        var totalUnread = 0L
        var answered = 0
        fun onChannelAnswered() {
            answered++
            if (answered == twilioChatChannelList.size) callback.invoke(totalUnread)
        }
        // Each lookup is asynchronous, and counts are added as they arrive. The callback fires
        // once every channel has answered, with the full total. For example, if the customer
        // channel reports 3 and the driver channel reports 2, the callback gets 5. A null
        // conversation adds nothing but still counts as answered. A null count counts as 0.
        twilioChatChannelList.forEachIndexed { index, chanel ->
            basicClient.chatClient?.getConversation(chanel) { comversation ->
                if (comversation == null) onChannelAnswered()
                comversation?.let {
                    val convoCustomer = ChannelModel(it)
                    ChatUtils.getTwilioUnreadMessageCount(convoCustomer) { unreadCount: Long? ->
                        totalUnread += unreadCount ?: 0L
                        // Report the total once every channel has answered
                        onChannelAnswered()
                    }
                }
            }
        }
    }

    /**
     * Same hand-off as openMyLocationRN, but the settings payload carries the language and the two
     * recipient and driver preferences. It always uses a plain start, with no result.
     */
    fun openSettingRN(activity: Activity) {
        val language = LocaleUtils.getLanguage(activity).localeCode
        val isSendSmsToRecepients = DSharedPref.isSendSmsToRecepients
        val isShowPhoneToDriver = DSharedPref.isShowPhoneToDriver

        val headerParamsVolley = RequestParamsVolleyTemplate.paramForHeader(activity)
        //Prepare navigation info
        val settingScreenGeneralModuleNavigation =
            ReactNativeDataHandler.getSettingScreenGeneralModuleNavigation()

        //Prepare setting info
        val paramSettings = RequestParamsTemplate.paramForSettings(language, isSendSmsToRecepients, isShowPhoneToDriver)

        val intent = Intent(activity, GeneralRNModuleActivity::class.java)
        val bundle = Bundle()
        bundle.putString("navigationConfig", settingScreenGeneralModuleNavigation.toString())
        bundle.putString("header", headerParamsVolley.toString())
        bundle.putString("setting", paramSettings.toString())
        intent.putExtras(bundle)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Holder filled by parseReviewInfoLog. isNoOp stays false unless the parsed text says "true".
     */
    class ReviewInfo {
        var pendingIntent: PendingIntent? = null
        var isNoOp = false
    }

    /**
     * Commas are removed, the integer part is formatted, and the fraction is added back. For
     * example, "1,234.5" becomes "1234.5", splits into ["1234", "5"], and returns the formatted
     * 1234 followed by ".5". A fraction of exactly "0" keeps only the dot, and input without a dot
     * gets no fraction.
     */
    fun getDecimalNumberAsAutoFormattedString(sourceData: String, currency: String): String {
        val moneyString = sourceData.replace(",", "")
        val splitNumber = moneyString.split(".")
        val hasDecimal = if (splitNumber.size > 1) {
            val isDecimalZero = splitNumber[splitNumber.size - 1] == "0"
            if (isDecimalZero) "." else ".${splitNumber[1]}"
        } else {
            ""
        }
        return "${Utils.getFeeAsStringWithoutSymbol(splitNumber[0], currency)}$hasDecimal"
    }

    fun getDisplayFeeOfCod (originalText: String, countryCode: String, currency: String): String {
        // "ph" and "th", in any case, are the only countries whose decimal part is kept. All
        // others, and any text without a dot, are formatted whole.
        val isPhppOrTHB = (!TextUtils.isEmpty(countryCode) && ((countryCode.equals("ph", true)) ||
                (countryCode.equals("th", true))))
        return if (isPhppOrTHB && originalText.contains(".")) {
            getDecimalNumberAsAutoFormattedString(originalText, currency)
        } else
            Utils.getFeeAsStringWithoutSymbol(originalText, currency)
    }

    /**
     * Formats a fee with at most two decimals, rounded half-up, without a symbol. A zero fee
     * returns "" unless isNoMoney is set.
     */
    fun getFloatFeeAsString(
        fee: Double,
        symbolCurrency: String,
        isNoMoney: Boolean
    ): String {
        // A negative zero becomes 0.0 here, because -0.0 == 0.0 is true.
        val fee = if (fee == 0.0) 0.0 else fee
        val dfs = DecimalFormatSymbols(Utils.getLocale(symbolCurrency))
        dfs.currencySymbol = ""
        val formatter = (DecimalFormat.getCurrencyInstance(Utils.getLocale(symbolCurrency)) as DecimalFormat).apply {
            roundingMode = RoundingMode.HALF_UP
            maximumFractionDigits = 2
            decimalFormatSymbols = dfs
        }

        val feeInString = StringBuilder(formatter.format(fee))
        return if (fee != 0.0 || isNoMoney) {
            val feeInStringResult = feeInString.toString()
            // When the localized output ends in ".00" or ",00", that suffix is removed. For
            // example, "1,000.00" becomes "1,000". replace removes every occurrence of the suffix,
            // not only the trailing one.
            val suffix = when {
                feeInStringResult.endsWith(".00") -> ".00"
                feeInStringResult.endsWith(",00") -> ",00"
                else -> ""
            }
            if (suffix.isNotEmpty()) {
                feeInStringResult.replace(suffix, "")
            } else {
                feeInStringResult
            }
        } else {
            ""
        }
    }

    /**
     * The country comes from MainApplication.country_code, lowercased with Locale.ROOT.
     * Business-profile accounts get the bp variant. Countries other than th, ph and id fall back
     * to the Thai texts.
     */
    fun getTermsOfUseText(context: Context): String {
        val isBpAccount = DSharedPref.UserData.isBpAccount
        val countryCode = MainApplication.country_code.lowercase(Locale.ROOT)
        return when (countryCode) {
            "th" -> {
                context.getString(if (isBpAccount) R.string.txt_terms_of_use_bp_th else R.string.txt_terms_of_use_non_bp_th)
            }
            "ph" -> {
                context.getString(if (isBpAccount) R.string.txt_terms_of_use_bp_ph else R.string.txt_terms_of_use_non_bp_ph)

            }
            "id" -> {
                context.getString(if (isBpAccount) R.string.txt_terms_of_use_bp_id else R.string.txt_terms_of_use_non_bp_id)
            }
            else -> {
                context.getString(if (isBpAccount) R.string.txt_terms_of_use_bp_th else R.string.txt_terms_of_use_non_bp_th)
            }
        }
    }

    fun getDataPrivacyAndSecurityText(context: Context): String {
        val isBpAccount = DSharedPref.UserData.isBpAccount
        val countryCode = MainApplication.country_code.lowercase(Locale.ROOT)

        // Only the country picks the privacy text. Countries other than th, ph and id get the Thai
        // one.
        return when (countryCode) {
            "th" -> {
                context.getString(R.string.txt_data_privacy_policy_th)
            }
            "ph" -> {
                context.getString(R.string.txt_data_privacy_policy_ph)
            }
            "id" -> {
                context.getString(R.string.txt_data_privacy_policy_id)
            }
            else -> {
                context.getString(R.string.txt_data_privacy_policy_th)
            }
        }
    }

    /**
     * Returns null only when the token does not have exactly three dot-separated segments.
     * Otherwise it returns the decoded header and payload, each of which may be null. The third
     * segment is only counted, never decoded.
     */
    fun decodeJwt(token: String): Pair<JSONObject?, JSONObject?>? {
        val parts = token.split(".")
        if (parts.size != 3) return null

        return try {
            val header = decodePart(parts[0])
            val payload = decodePart(parts[1])
            Pair(header, payload)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Decodes the segment with the URL-safe Base64 alphabet, padding optional, reads it as UTF-8 and parses it as a
     * JSON object. Any failure returns null instead of throwing.
     */
    private fun decodePart(encoded: String): JSONObject? {
        return try {
            val decodedBytes = android.util.Base64.decode(encoded, android.util.Base64.URL_SAFE)
            val decodedString = decodedBytes.toString(Charsets.UTF_8)
            JSONObject(decodedString)
        } catch (e: Exception) {
            null
        }
    }
}
