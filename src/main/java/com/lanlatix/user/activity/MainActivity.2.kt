/*
 * Hosts the main screen and, on every start, reads extras left on its launch intent to decide
 * which drawer section to open or which other screen to launch. onStart registers with EventBus,
 * runs checkDataFromIntent, opens section 0 when no fragment is recorded, then handles deferred or
 * intent deep links. Each branch removes the extras it consumed, so a later onStart on the same
 * intent does not repeat the navigation. Booking details are loaded through the view model's flow
 * and handed on to getBookingDetail.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.EventNotifyModel
import com.lanlatix.user.model.NavDrawerItem
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.StaticVariables
import com.google.android.gms.common.api.GoogleApiClient
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.android.core.SentryLogcatAdapter
import org.greenrobot.eventbus.EventBus
import java.util.Observer

/**
 * Main activity with the navigation drawer; it is also the listener for drawer clicks, the
 * location fragment, Google API connection failures and the top-up success dialog.
 */
@AndroidEntryPoint
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(),
    View.OnClickListener,
    DrawerLayout.DrawerListener,
    Observer,
    NavigationDrawerAdapter.OnItemClick, MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {

    // whether the activity was reopened from editing a booking
    var isOpenFromEditBooking = false

    /**
     * Refreshed from the BUNDLE_EVENT parcelable each time checkDataFromIntent finds extras;
     * becomes null when that extra is absent.
     */
    private var eventNotifyModel: EventNotifyModel? = null
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    /**
     * When true, checkInProgressBooking returns without loading the in-progress booking.
     */
    private var isOpenChatWithCS = false
    /**
     * Checked in onStart; while it is null, section 0 is opened with inBookingFlow set to true.
     */
    private var fragment: Fragment? = null
    /**
     * Set only on the driver-cancelled branch of checkDataFromIntent; the bookingId inside that
     * method is a separate local.
     */
    private var bookingId: String? = null
    /**
     * Shows a dialog that cannot be dismissed by back or an outside touch; the positive button
     * jumps to the drawer entry whose position field is 4.
     */
    fun showPopUpAddFavDriver() {
        val fm = supportFragmentManager
        LanlatixCustomDialogV2.Builder()
            .setIcon(R.drawable.ic_driver_pref)
            .setTitle(getString(R.string.txt_fav_driver_added))
            .setMessage(getString(R.string.txt_fav_msg_driver_added))
            .setIsCancelTouchOutside(false)
            .setIsCancelable(false)
            .setNegativeText(getString(R.string.btn_back))
            .setPositiveText(getString(R.string.txt_manage))
            .setPositiveListener {
                // The search needs navigationDrawerAdapter to be set before the button is tapped.
                for (i in 0 until navigationDrawerAdapter!!.listItemMenu.size) {
                    val navDrawerItem =
                        navigationDrawerAdapter!!.listItemMenu[i] as NavDrawerItem
                    // The match is on the item's position field, but the selection uses its list
                    // index; for example, if the item with position 4 sits at index 3,
                    // onNavigationDrawerItemSelected(3) is called.
                    if (navDrawerItem.position == 4) {
                        onNavigationDrawerItemSelected(i)
                        break
                    }
                }
            }
            .build()
            .show(fm, "addFavDriverDialog")
    }

    /**
     * Only BUNDLE_EDIT_BOOKING is read from the new intent here; every other extra is handled by
     * onStart through checkDataFromIntent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Dlog.d("")
        if (intent.hasExtra("BUNDLE_EDIT_BOOKING")) {
            isOpenFromEditBooking = true

            // Removed at once so the same intent cannot trigger the edit flow twice.
            intent.removeExtra("BUNDLE_EDIT_BOOKING")
            // The coroutine suspends until the lifecycle reaches STARTED, so the drawer navigation
            // does not run while the activity is still stopped.
            lifecycleScope.launchWhenStarted {
                onNavigationDrawerItemSelected(
                    0,
                    "HistoryBookingAdapter"
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Dlog.d("")
        // EventBus throws when a subscriber registers twice, and onStart runs on every return to
        // the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Runs before the fallback below, so any navigation that the intent extras ask for happens
        // first.
        checkDataFromIntent()
        if (fragment == null) {
            inBookingFlow = true
            onNavigationDrawerItemSelected(0)
        }
        // A deferred deep link takes priority over a deep_link_value extra, which in turn takes
        // priority over the booking-detail flag.
        if (StaticVariables.deferredDeepLinkData != null) {
            handleDeferredDeepLinkData(StaticVariables.deferredDeepLinkData)
        } else if (intent.hasExtra("deep_link_value")) {
            val deepLinkAgs = intent.getStringExtra("deep_link_value")
            // A logged-out user gets the OTP sign-in screen with the deep link value instead of
            // having it handled directly.
            if (DSharedPref.UserData.isLoggedIn) {
                handleDeepLinkValue(deepLinkAgs)
            } else {
                openSignInViaOtp(deepLinkAgs.toString())
            }
            // Cleared so the deep link is not handled again when the activity restarts.
            intent.removeExtra("deep_link_value")
        } else if (checkOpenBookingDetailFromDeeplinking()) {
            openBookingDetailFromDeeplinking()
        }
    }

    /**
     * The branches below are exclusive and tested in order, so the first flag that is set wins;
     * for example, with both BUNDLE_GO_TO_BOOKING_DETAIL and BUNDLE_IS_HISTORY_VIEW true, only the
     * booking detail screen opens. With no extras, nothing happens.
     */
    private fun checkDataFromIntent() {
        val bundle = intent.extras ?: return
        Dlog.d(bundle.toString())
        eventNotifyModel = bundle.getParcelable("BUNDLE_EVENT")
        // Defaults to an empty string, so the final link branch is skipped when LINK is missing.
        val urlLink = bundle.getString("LINK", "")
        val isLocationDriver = bundle.getBoolean("IS_LOCATION_DRIVER_VIEW")
        val isUpcomingView = bundle.getBoolean("BUNDLE_GO_TO_BOOKING_DETAIL")
        val isFromDeeplink = bundle.getBoolean("IS_FROM_DEEPLINK", false)
        val isOpenRateExp = bundle.getBoolean("BUNDLE_OPEN_RATE_EXP", false)
        val bookingId = bundle.getString("BUNDLE_BOOKING_ID", "")
        val isReplaceNewDriver = bundle.getBoolean("BUNDLE_BOOKING_REPLACED_NEW_DRIVER")
        // Builds a new bundle that carries a null booking plus the id and flags, instead of
        // forwarding the original extras.
        if (isUpcomingView) {
            val event = bundle.getString("BUNDLE_EVENT", null)
            // Clears the consumed flags on the activity's intent; the local bundle is a separate
            // copy, so the values read above stay usable.
            intent?.removeExtra("BUNDLE_BOOKING_REPLACED_NEW_DRIVER")
            intent?.removeExtra("BUNDLE_GO_TO_BOOKING_DETAIL")
            intent?.removeExtra("IS_FROM_DEEPLINK")
            intent?.removeExtra("BUNDLE_OPEN_RATE_EXP")
            intent?.removeExtra("BUNDLE_EVENT")
            val bd = Bundle()
            bd.putParcelable("BUNDLE_BOOKING", null)
            bd.putString("BUNDLE_BOOKING_ID", bookingId)
            bd.putBoolean("IS_FROM_DEEPLINK", isFromDeeplink)
            bd.putBoolean("BUNDLE_OPEN_RATE_EXP", isOpenRateExp)
            bd.putString("BUNDLE_EVENT", event)
            ScreenTransitionUtil.startActivityWithBundle(
                this,
                BookingUpcomingDetailActivity::class.java,
                bd,
                false
            )
        } else if (isLocationDriver) {
            // Overwritten with false rather than removed; for getBoolean, which returns false for
            // a missing key, the effect is the same.
            intent.putExtra("IS_LOCATION_DRIVER_VIEW", false)
            val isGoToChat = bundle.getBoolean("IS_GO_TO_CHAT_SCREEN", false)
            val isGoToLiveTracking = bundle.getBoolean("BUNDLE_IS_GO_TO_LIVE_TRACKING", false)
            val isOpenSignUp = bundle.getBoolean("BUNDLE_IS_OPEN_SIGN_UP", false)
            // A replaced driver takes the same live-tracking route, with isReplaceNewDriver passed
            // on to getBookingDetail.
            if (isGoToLiveTracking || isReplaceNewDriver) {
                intent.putExtra("BUNDLE_IS_GO_TO_LIVE_TRACKING", false)
                getBookingDetail(bundle, isReplaceNewDriver, false)
            } else if (isGoToChat) {
                intent.putExtra("IS_GO_TO_CHAT_SCREEN", false)
                val bookID = bundle.getString("BUNDLE_BOOKING_ID", "")
                ScreenUtils.openMessageScreen(bookID, this)
            } else if (isOpenSignUp) {
                onNavigationDrawerItemSelected(0)
            } else {
                // The fallback forwards the whole original extras bundle, tagged IS_FROM_UPCOMING,
                // to the upcoming detail screen.
                bundle.putBoolean("IS_FROM_UPCOMING", true)
                ScreenTransitionUtil.startActivityWithBundle(
                    this,
                    BookingUpcomingDetailActivity::class.java,
                    bundle,
                    false
                )
                binding.topBar.visibility = View.VISIBLE
            }
        } else if (bundle.getBoolean("BUNDLE_IS_UPCOMING_VIEW")) {
            intent.removeExtra("BUNDLE_IS_UPCOMING_VIEW")
            val companyId = bundle.getString("BUNDLE_COMPANY_ID")
            if (!TextUtils.isEmpty(companyId)) {
                val customer: Customer? = DSharedPref.UserData.customer
                if (customer != null) {
                    val employs = customer.employs
                    if (employs != null) {
                        // mark only the account of the given company as selected
                        for (employModel in employs) {
                            employModel.set_selected(employModel.company?.id == companyId)
                        }
                    }
                }
                DSharedPref.UserData.customer = customer
            }
            // An LTL booking id routes to the edit flow; without one, section 1 is opened.
            if (bundle.containsKey("BUNDLE_BOOKING_LTL_ID")) {
                handleEditBookingFromRN(
                    bundle.getString("BUNDLE_BOOKING_LTL_ID")
                )
                intent.removeExtra("BUNDLE_BOOKING_LTL_ID")
            } else {
                onNavigationDrawerItemSelected(1)
            }
        } else if (bundle.getBoolean("BUNDLE_DUPLICATE_BOOKING")) {
            intent.removeExtra("BUNDLE_DUPLICATE_BOOKING")
            // An LTL booking id routes to the duplicate flow; without one, the booking section 0
            // is opened.
            if (bundle.containsKey("BUNDLE_BOOKING_LTL_ID")) {
                handleDuplicateBookingFromRN(bundle.getString("BUNDLE_BOOKING_LTL_ID"))
                intent.removeExtra("BUNDLE_BOOKING_LTL_ID")
            } else {
                onNavigationDrawerItemSelected(0)
            }
        } else if (bundle.getBoolean("BUNDLE_EDIT_BOOKING")) {
            // The branches from here through BUNDLE_CANCEL_BOOK_AGAIN all open section 0 with
            // "MainActivity" as the source and differ only in which flag they clear.
            intent.removeExtra("BUNDLE_EDIT_BOOKING")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_NEW_BOOKING")) {
            intent.removeExtra("BUNDLE_NEW_BOOKING")
            onNavigationDrawerItemSelected(0, "MainActivity")
            // The partial-load flag is dropped only after navigation, so it is still on the intent
            // while section 0 is being opened.
            intent.removeExtra("BUNDLE_IS_PARTIAL_LOAD")
        } else if (bundle.getBoolean("BUNDLE_IS_HISTORY_VIEW")) {
            intent.removeExtra("BUNDLE_IS_HISTORY_VIEW")
            onNavigationDrawerItemSelected(1, "BUNDLE_IS_HISTORY_VIEW")
        } else if (bundle.getBoolean("BUNDLE_IS_SAVE_VIEW")) {
            intent.removeExtra("BUNDLE_IS_SAVE_VIEW")
            onNavigationDrawerItemSelected(1, "BUNDLE_IS_SAVE_VIEW")
        } else if (bundle.getBoolean("BUNDLE_KEEP_DATA")) {
            SentryLogcatAdapter.e("MainActivity", "onStart: BUNDLE_KEEP_DATA")
            intent.removeExtra("BUNDLE_KEEP_DATA")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_BOOK_AGAIN_FROM_PREFERENCE_DRIVER")) {
            intent.removeExtra("BUNDLE_BOOK_AGAIN_FROM_PREFERENCE_DRIVER")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_BOOK_NOW_FROM_WEB_MARKETING")) {
            intent.removeExtra("BUNDLE_BOOK_NOW_FROM_WEB_MARKETING")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_CANCEL_BOOK_AGAIN")) {
            intent.removeExtra("BUNDLE_CANCEL_BOOK_AGAIN")
            onNavigationDrawerItemSelected(0, "MainActivity")
        } else if (bundle.getBoolean("BUNDLE_BOOKING_CANCELED_BY_DRIVER")) {
            intent.removeExtra("BUNDLE_BOOKING_CANCELED_BY_DRIVER")
            // The id is kept on the activity, and getBookingDetail is told through its last
            // argument that the driver cancelled.
            this.bookingId = bundle.getString("BUNDLE_BOOKING_ID")
            getBookingDetail(bundle, false, true)
        } else if (bundle.getBoolean("BUNDLE_MY_DELIVERY_SCREEN")) {
            intent.removeExtra("BUNDLE_MY_DELIVERY_SCREEN")
            onNavigationDrawerItemSelected(1)
        } else if (bundle.getBoolean("BUNDLE_IS_CREDIT_VIEW")) {
            intent.removeExtra("BUNDLE_IS_CREDIT_VIEW")
            onNavigationDrawerItemSelected(2)
        } else if (bundle.getBoolean("BUNDLE_IS_OPEN_SIGN_UP")) {
            // Repeats the outer check, so it is always true here; the flag is removed after
            // navigation.
            if (bundle.getBoolean("BUNDLE_IS_OPEN_SIGN_UP", false)) {
                onNavigationDrawerItemSelected(0, "BUNDLE_IS_OPEN_SIGN_UP")
            }
            intent.removeExtra("BUNDLE_IS_OPEN_SIGN_UP")
        } else if (!TextUtils.isEmpty(urlLink)) {
            intent.removeExtra("LINK")
            val title: String? = bundle.getString("TITLE", "")
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("LINK", urlLink)
            startActivity(intent)
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
    }

    /**
     * Returns false when the intent has no extras.
     */
    private fun checkOpenBookingDetailFromDeeplinking(): Boolean {
        val bundle = intent.extras ?: return false
        return bundle.getBoolean("BUNDLE_GO_TO_BOOKING_DETAIL")
    }

    /**
     * An inProgressBookingId of 0 means there is no booking in progress. The detail request is
     * collected only while the activity is resumed; only a Success result is forwarded to
     * getBookingDetail, with the fetched booking and its id, and any other result is ignored.
     */
    private fun checkInProgressBooking() {
        val inProgressBookingId = DSharedPref.inProgressBookingId
        if (inProgressBookingId == 0 || isOpenChatWithCS) return
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(inProgressBookingId.toString()).collect { result ->
                if (result is ResultWrapper.Success) {
                    val bundle = Bundle()
                    bundle.putParcelable("BUNDLE_BOOKING", result.value)
                    bundle.putString("BUNDLE_BOOKING_ID", inProgressBookingId.toString())
                    getBookingDetail(bundle, false, false)
                }
            }
        }
    }

}
