/*
 * The callbacks and flow collectors BaseActivity hands to its requests, sign-in flows and popups.
 * Each is built for one call with what that call knows (the activity, the booking, the caller's
 * callbacks). The collectors read a request's ResultWrapper states: Loading shows the activity's
 * HUD (when the call asked for it), Success hides it and hands the value on, and Failure or Error
 * hides it and goes to the caller's onFailure, or else to handleCommonException, whose retry asks
 * again.
 */
package com.lanlatix.user.activity

import android.content.Context
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.bottomsheet.BookingCanceledBottomSheet
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.apiresult.BaseResponse
import com.lanlatix.user.model.apiresult.FleetDriverResponse
import com.lanlatix.user.networking.GetFollowTokenResponse
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.signup.SocialClickCallBack
import com.lanlatix.user.utils.ScreenUtils
import com.orhanobut.hawk.Hawk
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows the error: the network dialog, whose retry runs retry, for a missing connection (4004),
 * or the error's text otherwise.
 */
fun CommonErrorModel.showErrorDialog(context: Context, retry: Callable<Void>?) {
    if (statusCode == 4004) {
        CommonDialog.checkAndShowDialogNetwork(context, this, retry)
    } else {
        CommonDialog.showInfoDialog(context, error)
    }
}

/**
 * Ends one request state for a collector: Success hands its value to onSuccess; Failure and Error
 * go to onFailure or, without one, to the activity's common handling with retry.
 */
@Suppress("UNCHECKED_CAST")
private fun <E> BaseActivity.handleResult(
    result: ResultWrapper<*>,
    loading: Boolean,
    onSuccess: (E) -> Unit,
    onFailure: ((CommonErrorModel) -> Unit)?,
    retry: () -> Unit
) {
    when (result) {
        is ResultWrapper.Loading -> if (loading) showLoadingProgress()
        is ResultWrapper.Success<*> -> {
            hideLoadingProgress()
            onSuccess(result.value as E)
        }
        is ResultWrapper.Failure -> {
            hideLoadingProgress()
            if (onFailure != null) onFailure(ResponseUtils.getError(this, result.error))
            else handleCommonException(result.error, retry)
        }
        is ResultWrapper.Error -> {
            hideLoadingProgress()
            result.errorModel?.let { onFailure?.invoke(it) ?: showErrorPopupFor(it, retry) }
        }
    }
}

private fun BaseActivity.showErrorPopupFor(error: CommonErrorModel, retry: () -> Unit) =
    error.showErrorDialog(this, Callable<Void> { retry(); null })

/** stateFlow is the flow being collected; each of its states is read as it comes. */
@Suppress("UNUSED_PARAMETER")
fun <T : ResultWrapper<out E>, E> executeViewModelFunctionCollector(
    stateFlow: StateFlow<T>,
    loading: Boolean,
    activity: BaseActivity,
    onSuccess: (E) -> Unit,
    onFailure: ((CommonErrorModel) -> Unit)?
) = FlowCollector<T> { result -> activity.handleResult(result, loading, onSuccess, onFailure) {} }

fun executeGetBookingDetailsCollector(
    loading: Boolean,
    activity: BaseActivity,
    onSuccess: (Booking) -> Unit,
    onFailure: ((CommonErrorModel) -> Unit)?,
    bookingId: String,
    bookAgain: Boolean,
    followToken: String?,
) = FlowCollector<ResultWrapper<Booking>> { result ->
    activity.handleResult(result, loading, onSuccess, onFailure) {
        activity.executeGetBookingDetails(bookingId, bookAgain, loading, followToken, onFailure, onSuccess)
    }
}

fun executeGetFollowTokenCollector(
    onSuccess: (GetFollowTokenResponse) -> Unit,
    onFailure: (CommonErrorModel) -> Unit,
    activity: BaseActivity
) = FlowCollector<ResultWrapper<GetFollowTokenResponse>> { result ->
    activity.handleResult(result, true, onSuccess, onFailure) {}
}

fun executeFavoriteBookingCollector(activity: BaseActivity, callback: () -> Unit, bookingId: String) =
    FlowCollector<ResultWrapper<*>> { result ->
        activity.handleResult<Any?>(result, true, { callback() }, null) {
            activity.executeFavoriteBooking(bookingId, callback)
        }
    }

/** The converted token replaces the stored one before callback runs. */
fun convertAccessTokenCollector(activity: BaseActivity, callback: (() -> Unit)?) =
    FlowCollector<ResultWrapper<String>> { result ->
        activity.handleResult<String>(result, true, { token ->
            DSharedPref.UserData.accessToken = token
            callback?.invoke()
        }, null) {}
    }

/** A booking opened from a deep link goes to its detail screen. */
fun openBookingDetailCollector(activity: BaseActivity) = FlowCollector<ResultWrapper<Booking>> { result ->
    activity.handleResult<Booking>(result, true, { booking ->
        ScreenUtils.openDetails(activity, booking, booking.id, "deep_link")
    }, null) {}
}

/** The wallets the account may pay with are kept where the drawer and booking screens read them. */
fun callApiSettingsForEWalletCollector(callback: () -> Unit) = FlowCollector<ResultWrapper<SettingsModel>> { result ->
    if (result is ResultWrapper.Success) {
        Hawk.put("HAWK_ENABLED_WALLET", result.value.enabledEwallet)
        callback()
    }
}

fun callApiGetProfileInfoCallback(): (BaseResponse<Customer>) -> Unit = { response ->
    DSharedPref.UserData.saveCustomer(response.data)
}

fun callApiGetSettingsCallback(): (SettingsModel) -> Unit = { settings -> Hawk.put("HAWK_SETTING", settings) }

fun getSettingsCallback(callback: (SettingsModel) -> Unit): (SettingsModel) -> Unit = { settings ->
    Hawk.put("HAWK_SETTING", settings)
    callback(settings)
}

/** After a switch, the token for the new company is in place before method runs. */
fun switchAccountConvertCallback(method: Callable<Unit>?): () -> Unit = { method?.call() }

fun switchAccountErrorCallback(activity: BaseActivity, userId: Int, method: Callable<Unit>?): () -> Unit =
    { activity.switchAccount(userId, method) }

fun editBookingErrorCallback(activity: BaseActivity, booking: Booking) = Callable<Void> {
    activity.executeCancelToEditBooking(booking)
    null
}

/** The booking goes on to editing with its use of credit as it stands after the cancel-to-edit. */
fun useCreditCallback(booking: Booking, callback: ((Booking) -> Unit)?): (Booking?) -> Unit = { updated ->
    if (updated != null) booking.useCredit = updated.useCredit
    callback?.invoke(booking)
}

/**
 * With the driver now on the booking, a booking detail screen shows its driver-found popup; any
 * other screen opens the booking's details.
 */
fun fleetAndDriverCallback(activity: BaseActivity, booking: Booking): (FleetDriverResponse) -> Unit = { fleetAndDriver ->
    fleetAndDriver.getDriver()?.let { booking.driver = it }
    if (activity is BookingUpcomingDetailActivity) {
        activity.onShowDriverFoundPopup(booking, fleetAndDriver.isNewDriverAssigned())
    } else {
        ScreenUtils.openDetails(activity, booking, booking.id, "booking_replaced_new_driver")
    }
}

/**
 * Saving keeps the canceled booking as a favourite; a new booking saves it and then books it again;
 * a later time books it again as it is.
 */
fun canceledPopupCallback(booking: Booking, activity: BaseActivity) = object : BookingCanceledBottomSheet.IButtonCallback {
    override fun onCancelAndSave(p: BookingCanceledBottomSheet) {
        p.dismiss()
        activity.executeFavoriteBooking(booking.id.toString()) {}
    }

    override fun onNewBooking(p: BookingCanceledBottomSheet) {
        p.dismiss()
        activity.executeFavoriteBooking(booking.id.toString()) {
            CommonFunctionUtils.duplicateBooking(booking, activity)
        }
    }

    override fun onBookWithLaterTime(p: BookingCanceledBottomSheet) {
        p.dismiss()
        CommonFunctionUtils.duplicateBooking(booking, activity)
    }
}

fun canceledByDriverPopupCallback(booking: Booking, activity: BaseActivity) = canceledPopupCallback(booking, activity)

/** The sign-up dialog's social buttons sign in through the activity. */
fun socialClickListener(activity: BaseActivity) = object : SocialClickCallBack {
    override fun onFacebookClick(signInBtnFacebookLoginGone: LoginButton) {
        activity.signInBtnFacebookLoginGone = signInBtnFacebookLoginGone
        activity.onSignInWithFacebookAccount()
    }

    override fun onFacebookClick() {}

    override fun onGmailClick() {
        activity.onSignInWithGoogleAccount()
    }
}

/** The sign-up's result reaches onSignUpSuccess only for the flows that go on after signing up. */
fun signUpSuccessCallback(fromView: String, onSignUpSuccess: (() -> Unit)?): (Boolean) -> Unit = { isSuccess ->
    if (isSuccess && (fromView == "FROM_STEP_3" || fromView == "FROM_ASSIGN_DRIVER")) onSignUpSuccess?.invoke()
}

/** A Google sign-in from the login sheet: a failure also takes the HUD down. */
fun gMailLoginCallback(activity: BaseActivity, listener: LoginCallback) = object : LoginCallback by listener {
    override fun onLoginFailure() {
        activity.hideLoadingProgress()
        listener.onLoginFailure()
    }
}

/** The Facebook profile (asked for id, names and email) signs in with the login's token. */
fun facebookGraphRequestCallback(activity: BaseActivity, loginResult: LoginResult) =
    GraphRequest.GraphJSONObjectCallback { profile, _ ->
        activity.signInViaSocial(
            profile?.optString("email"),
            loginResult.accessToken.token,
            profile?.optString("first_name"),
            profile?.optString("last_name"),
            "facebook"
        )
    }
