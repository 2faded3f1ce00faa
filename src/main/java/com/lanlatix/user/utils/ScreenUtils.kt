/*
 * Where the app's screens send the user: the React Native landing page (RNModuleActivity), the
 * my-bookings module with its booking detail and live tracking screens
 * (MyBookingRNModuleActivity), the general module's profile, driver preference and about screens
 * (GeneralRNModuleActivity), and the native booking detail, chat and hotline screens. Each
 * React Native intent carries its props as JSON text under the keys the hosting activity hands
 * to the module: navigationConfig (module, screen, stack), booking, header (the request headers
 * of RequestParamsVolleyTemplate.paramForHeader), setting and user.
 *
 * The screens are named by class name, not by class literal: they live in packages that are
 * built on top of this one and call back into it, so naming them keeps this router free of them.
 */
package com.lanlatix.user.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanlatix.user.enums.TabMyBookingsEnum
import com.lanlatix.user.fcm.PushReceiveItem
import com.lanlatix.user.model.Booking
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.react_native_modules_handler.ReactNativeDataHandler
import com.lanlatix.user.utils.extensions.applyAnimationEnter
import org.json.JSONObject

object ScreenUtils {

    private const val LANDING_PAGE = "com.lanlatix.user.activity.RNModuleActivity"
    private const val MY_BOOKING_RN = "com.lanlatix.user.activity.MyBookingRNModuleActivity"
    private const val GENERAL_RN = "com.lanlatix.user.activity.GeneralRNModuleActivity"
    private const val BOOKING_DETAIL = "com.lanlatix.user.activity.BookingUpcomingDetailActivity"
    private const val HOTLINE_SELECTION = "com.lanlatix.user.activity.HotLineSelectionActivity"
    private const val MESSAGE = "com.lanlatix.user.chat.MessageActivity"

    /** The landing page's own React Native module. */
    private const val FRONT_PAGE_MODULE = "front_page"

    private fun screen(context: Context, className: String) = Intent().setClassName(context, className)

    /** A context that is no activity starts the screen in a new task, without the slide. */
    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        (context as? Activity)?.applyAnimationEnter()
    }

    /** A React Native screen with the request headers and the stored settings as its props. */
    private fun reactNativeScreen(context: Context, className: String, navigationConfig: JSONObject) =
        screen(context, className).apply {
            putExtra("navigationConfig", navigationConfig.toString())
            putExtra("header", RequestParamsVolleyTemplate.paramForHeader(context).toString())
            putExtra("setting", RequestParamsVolleyTemplate.paramForSettings(null).toString())
        }

    /**
     * The landing page on top of a cleared stack, so back from it leaves the app. openSignIn asks
     * it to open the sign-in screen at once (a signed-out user who tapped a push); init adds the
     * caller's extras.
     */
    @JvmOverloads
    fun getIntentForOpenLandingPage(
        context: Context,
        openSignIn: Boolean,
        init: ((Intent) -> Unit)? = null
    ): Intent = reactNativeScreen(
        context, LANDING_PAGE, RequestParamsVolleyTemplate.paramForLandingPage(FRONT_PAGE_MODULE)
    ).apply {
        putExtra("user", ReactNativeDataHandler.userProfileData.toString())
        putExtra("BUNDLE_OPEN_SIGN_IN", openSignIn)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        init?.invoke(this)
    }

    @JvmOverloads
    fun openLandingPage(activity: Activity, openSignIn: Boolean = false) {
        start(activity, getIntentForOpenLandingPage(activity, openSignIn))
    }

    /**
     * tab is a TabMyBookingsEnum value. From the drawer (isOpenFromLeftMenu) back returns to the
     * screen below; otherwise it leaves for the landing page or MainActivity.
     */
    fun openMyBookingRN(
        activity: Activity,
        tab: String = TabMyBookingsEnum.TAB_ONGOING.value,
        isOpenFromLeftMenu: Boolean = false,
        openFromDetailScreen: Boolean = false
    ) {
        val navigationConfig = RequestParamsVolleyTemplate.paramForNavigation("my_bookings", tab)
            .put("open_from_detail_screen", openFromDetailScreen)
        start(activity, reactNativeScreen(activity, MY_BOOKING_RN, navigationConfig).apply {
            putExtra("user", ReactNativeDataHandler.userProfileData.toString())
            putExtra("BUNDLE_IS_OPEN_FROM_LEFT_MENU", isOpenFromLeftMenu)
        })
    }

    /** A screen of the my-bookings module about one booking, given by id. */
    private fun bookingScreen(
        context: Context,
        screen: String,
        bookingId: String?,
        isInbound: Boolean?,
        navigateFrom: String?,
        openFrom: String?,
        booking: JSONObject = JSONObject()
    ): Intent {
        val navigationConfig = RequestParamsVolleyTemplate.paramForNavigation(screen, "my_bookings")
            .put("navigate_from", navigateFrom)
            .put("open_from", openFrom)
        booking.put("id", bookingId).put("is_inbound", isInbound == true)
        return reactNativeScreen(context, MY_BOOKING_RN, navigationConfig).apply {
            putExtra("booking", booking.toString())
            putExtra("user", ReactNativeDataHandler.userProfileData.toString())
        }
    }

    /**
     * A booking that the caller already holds fills in the props besides its id;
     * openNextRoutePoint opens the detail on the next stop, openRateExp on the rating form.
     */
    fun getIntentForBookingDetailRN(
        context: Context,
        booking: Booking?,
        bookingId: String?,
        isInbound: Boolean?,
        navigateFrom: String?,
        openNextRoutePoint: Boolean = false,
        openRateExp: Boolean = false,
        openFrom: String? = null
    ): Intent {
        val props = booking?.let { RequestParamsVolleyTemplate.paramForDataOpenDetail(context, it) } ?: JSONObject()
        props.put("open_next_route_point", openNextRoutePoint).put("open_rate_exp", openRateExp)
        return bookingScreen(context, "booking_detail", bookingId, isInbound, navigateFrom, openFrom, props)
    }

    /** finishCurrent closes the calling screen behind the detail. */
    fun navigateToBookingDetailRN(
        activity: Activity,
        bookingId: String?,
        isInbound: Boolean? = null,
        navigateFrom: String? = null,
        finishCurrent: Boolean = false,
        openNextRoutePoint: Boolean = false,
        openRateExp: Boolean = false,
        booking: Booking? = null,
        openFrom: String? = null
    ) {
        start(activity, getIntentForBookingDetailRN(
            activity, booking, bookingId, isInbound, navigateFrom, openNextRoutePoint, openRateExp, openFrom
        ))
        if (finishCurrent) activity.finish()
    }

    fun getIntentForLiveTrackingRN(
        context: Context,
        bookingId: String?,
        isInbound: Boolean?,
        navigateFrom: String?,
        openFrom: String? = null
    ): Intent = bookingScreen(context, "live_tracking", bookingId, isInbound, navigateFrom, openFrom)

    fun navigateToLiveTrackingRN(
        activity: Activity,
        bookingId: String?,
        isInbound: Boolean?,
        navigateFrom: String?,
        openFrom: String? = null
    ) {
        start(activity, getIntentForLiveTrackingRN(activity, bookingId, isInbound, navigateFrom, openFrom))
    }

    /** The sea-freight (LCL) booking's detail, by the id its spill number resolved to. */
    fun getIntentForNavigateToLclBooking(context: Context, bookingId: String): Intent =
        bookingScreen(context, "lcl_booking_detail", bookingId, false, null, null)

    /** A sea-freight (LCL) push opens the booking it names. */
    fun getIntentForLCLNotification(context: Context, pushReceiveItem: PushReceiveItem): Intent =
        getIntentForNavigateToLclBooking(context, pushReceiveItem.bookingId ?: pushReceiveItem.objectId.orEmpty())

    /** The native booking detail, told which event (a push's) brought the user there. */
    fun openDetails(activity: Activity, booking: Booking, bookingId: String?, event: String?) {
        start(activity, screen(activity, BOOKING_DETAIL).apply {
            putExtra("BUNDLE_BOOKING", booking)
            putExtra("BUNDLE_BOOKING_ID", bookingId)
            putExtra("BUNDLE_EVENT", event)
        })
    }

    /** The booking's chat; MessageActivity loads the booking itself from the id. */
    fun openMessageScreen(bookingId: String?, activity: Activity) {
        start(activity, screen(activity, MESSAGE).apply {
            putExtra("IS_FROM_UPCOMING", true)
            putExtra("BUNDLE_BOOKING_ID", bookingId)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        })
    }

    fun openHotlineSelection(context: Context) {
        start(context, screen(context, HOTLINE_SELECTION))
    }

    fun getUserProfileNavigation(): JSONObject = ReactNativeDataHandler.generalModuleNavigation("user_profile")

    /** The profile module's change-password screen, with the password just typed as the old one. */
    fun getUserProfileChangePasswordNavigation(oldPassword: String?): JSONObject =
        ReactNativeDataHandler.generalModuleNavigation(
            "change_password", JSONObject().put("old_password", oldPassword)
        )

    private fun openGeneralModule(activity: Activity, navigationConfig: JSONObject, init: Intent.() -> Unit = {}) {
        start(activity, reactNativeScreen(activity, GENERAL_RN, navigationConfig).apply {
            putExtra("user", ReactNativeDataHandler.userProfileData.toString())
            init()
        })
    }

    fun openDriverPreferencesRN(activity: Activity, isOpenFromLeftMenu: Boolean) {
        openGeneralModule(activity, ReactNativeDataHandler.generalModuleNavigation("driver_preferences")) {
            putExtra("BUNDLE_IS_OPEN_FROM_LEFT_MENU", isOpenFromLeftMenu)
        }
    }

    fun openAboutScreenRN(activity: Activity) {
        openGeneralModule(activity, ReactNativeDataHandler.generalModuleNavigation("about"))
    }
}
