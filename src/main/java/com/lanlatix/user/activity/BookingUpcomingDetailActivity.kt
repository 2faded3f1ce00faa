/*
 * Hosts one booking's screens in a single container: a detail fragment and a driver-locating
 * live-map fragment, under a top bar this activity installs itself. The intent extras are read
 * into flags and a booking in onCreate and onNewIntent. When only an id is known, the booking is
 * fetched first and the chosen fragment is shown from the success callback. The flag
 * isFragmentDetailsPresent and the field firstFragment are shared between the show methods and
 * back handling. Child fragments call back here to switch views, raise driver-found or
 * cancellation sheets, update the top bar and dismiss popups by tag.
 */
package com.lanlatix.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.booking_detail.NewBookingDetailFragment
import com.lanlatix.user.booking_detail.NewBookingDetailViewModel
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.bottomsheet.BookingCanceledBottomSheet
import com.lanlatix.user.bottomsheet.ConfirmEditBottomSheet
import com.lanlatix.user.bottomsheet.ConfirmSubmitEditBottomSheet
import com.lanlatix.user.bottomsheet.DriverFoundBottomSheetDialog
import com.lanlatix.user.bottomsheet.DriverNotAvailableBottomSheet
import com.lanlatix.user.bottomsheet.IDriverFoundPopupListener
import com.lanlatix.user.data.booking.BookingPreferencesRepository
import com.lanlatix.user.data.services.ServicesRepository
import com.lanlatix.user.fragment.LocatingDriverNewFragment
import com.lanlatix.user.fragment.TopBarNewFragment
import com.lanlatix.user.fragment.TopLeftIconViewState
import com.lanlatix.user.fragment.TopRightIconViewState
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.EmptyBooking
import com.lanlatix.user.online_payment.view.PendingEditsPaymentBottomSheet
import com.lanlatix.user.online_payment.view.VirtualAccountFragment
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.extensions.applyAnimationEnter
import com.lanlatix.user.utils.extensions.applyAnimationExit
import com.lanlatix.user.utils.extensions.isOngoing
import com.lanlatix.user.utils.extensions.isSafe
import com.lanlatix.user.utils.extensions.showErrorPopup
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject as koinInject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the callback target for the top bar, for booking detail fragments and for the live-map
 * timeline, routing each call to whichever fragment currently sits in R.id.container.
 */
@AndroidEntryPoint(BaseActivity::class)
class BookingUpcomingDetailActivity : Hilt_BookingUpcomingDetailActivity(), TopBarNewFragment.TopBarActionCallback,
    ICallbackBookingDetailFragment, LocatingDriverNewFragment.OnBookingTimelineInteraction {

    companion object {
        private const val DELAY_TIME = 0
    }


    /**
     * Holds the first fragment ever placed in the container by replaceFragment or addFragment.
     * onBackPressed compares the current fragment's class simple name with it to decide whether
     * back should flip between live map and details instead of leaving the screen.
     */
    private var firstFragment: Fragment? =  null
    private var fragmentLiveMap: LocatingDriverNewFragment? = null
    private var fragmentDetails: NewBookingDetailFragment? = null
    /**
     * Can be set from the intent, from the local preferences store (asynchronously), from the
     * detail API, or from a child callback; the latest write wins.
     */
    private var booking: Booking? = null
    private var bookingId: String? = null
    private var followToken: String? = null
    private var eventNotify: String? = null
    /**
     * Guards showFragmentDetail so it only runs again after showFragmentLiveMap, onShowPaymentPage
     * or onNewIntent clears it.
     */
    private var isFragmentDetailsPresent = false
    private var isFromUpcoming = false
    private var isOpenLiveMap = false
    var topBarFragment: TopBarNewFragment? = null
        private set
    private var isDriverOutSideFullDayRadius = false
    private var isOpenFromClosureView = false
    private var isDriverCancelled = false
    private var isOpenCancelBookingDialog = false
    private var isOpenRateExp = false
    private var isNeedSwitchToLocationsTab = false
    private var isInbound = false
    /**
     * Measured in kilobytes: onSaveInstanceState multiplies it by 1024, so the limit is 512,000
     * bytes.
     */
    private val MAX_BUNDLE_SIZE = 500

    private var currentLargeTitleTopBar: String? = null
    private var currentSmallTitleTopBar: String? = null
    private var isShowPopupDriverCancel = false
    private var isFromDeepLink = false

    private var isFromStep3 = false
    /**
     * Set on a 401 from the detail call to the logged-in state at that moment; while true,
     * onActivityResult does not fetch the booking again.
     */
    private var isSignedInBeforeButNowForcedLogout = false
    private var isOpenFromLiveMapRN: Boolean = false
    private var hostUrl: String? = null

    @Inject
    lateinit var bookingPreferencesRepository: BookingPreferencesRepository

    /**
     * Booking loaded from BookingPreferencesRepository; while it is non-null, showFragmentDetail
     * hands the detail fragment only an id and no booking object.
     */
    private var bookingPreference: Booking? = null


    /**
     * Both of these are resolved through Koin delegates, while bookingPreferencesRepository above
     * is filled by Hilt field injection.
     */
    private val serviceRepository: ServicesRepository by koinInject()

    private val viewModelDetails: NewBookingDetailViewModel by viewModel()

    /**
     * The order matters: the extras are read before the top bar and fragment are chosen. When not
     * coming from step 3 and only an id is known, the API call shows the fragment later and
     * onCreate returns early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upcoming_detail)
        getDataFromBundle(intent)
        // Read only here and not in getDataFromBundle, so a later intent keeps the value from
        // creation.
        isFromStep3 = intent.extras?.getBoolean("BUNDLE_IS_FROM_STEP_3", false) ?: false
        showTopBarFragment()
        bookingId.let {
            if ((isFromStep3).not()) {
                // Sees the booking only as it is at this moment; the local-store load started in
                // getDataFromBundle may not have completed yet.
                if (booking == null && bookingId != null) {
                    callApiBookingDetail(bookingId!!)
                    return
                }
            }

            if (isOpenLiveMap) {
                showFragmentLiveMap()
            } else {
                showFragmentDetail(isNeedSwitchToLocationsTab)
            }
        }

    }

    /**
     * Clears the detail guard so the new extras can show the detail fragment again. Unlike
     * onCreate, this path never calls the API; it shows whatever booking the extras or the local
     * store provide.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        isFragmentDetailsPresent = false
        getDataFromBundle(intent)

        if (isOpenLiveMap) {
            showFragmentLiveMap()
        } else {
            showFragmentDetail(isNeedSwitchToLocationsTab)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Sizes the bundle by parcelling it. Above 512,000 bytes the whole bundle is cleared,
        // including the fragment state saved by super, so the screen then restores without saved
        // state.
        if (getBundleSize(outState) > MAX_BUNDLE_SIZE * 1024) {
            outState.clear()
        }
    }

    /**
     * Fetches the booking by id with a loading indicator, using followToken when present. On
     * success it stores the booking and shows either the live map or the details, chosen by
     * isOpenLiveMap; the details are shown without switching tabs. On failure an error popup
     * appears, and its retry calls this method again with the same id.
     */
    internal fun callApiBookingDetail(bookingId: String) {
        executeGetBookingDetails(
            bookingId,
            loading = true,
            followToken = followToken,
            onFailure = { response ->
                if (response.statusCode == 401) {
                    // For example, a user who was logged in and receives a 401 gets the flag set
                    // to true, which blocks the refetch in onActivityResult.
                    isSignedInBeforeButNowForcedLogout = DSharedPref.UserData.isLoggedIn
                }

                showErrorPopup(response) {
                    callApiBookingDetail(bookingId)
                }
            }
        ) { response ->
            runBlocking {
                // Stored before either show method runs, because both build their fragment
                // arguments from this field.
                booking = response
                if (isOpenLiveMap) {
                    showFragmentLiveMap()
                } else {
                    showFragmentDetail()
                }
            }
        }
    }

    /**
     * Overwrites every flag from the new extras with a false or null default, so a flag that is
     * missing from a later intent is reset rather than kept.
     */
    private fun getDataFromBundle(intent: Intent?) {
        if (intent == null) return
        isFromUpcoming = intent.extras?.getBoolean("IS_FROM_UPCOMING", false) ?: false
        isOpenLiveMap = intent.extras?.getBoolean("IS_LOCATION_DRIVER_VIEW", false) ?: false
        isOpenFromLiveMapRN =
            intent.extras?.getBoolean("BUNDLE_IS_OPEN_FROM_LIVEMAP_RN", false) ?: false
        isDriverOutSideFullDayRadius =
            intent.extras?.getBoolean("BUNDLE_IS_OUTSIDE_FULLDAY_RADIUS", false) ?: false
        isOpenFromClosureView =
            intent.extras?.getBoolean("BUNDLE_IS_OPEN_FROM_HISTORY_VIEW", false) ?: false
        isDriverCancelled =
            intent.extras?.getBoolean("BUNDLE_BOOKING_CANCELED_BY_DRIVER", false) ?: false
        isOpenCancelBookingDialog =
            intent.extras?.getBoolean("BUNDLE_USER_OPEN_BOOKING_CANCEL", false) ?: false
        isFromDeepLink = intent.extras?.getBoolean("IS_FROM_DEEPLINK", false) ?: false
        isOpenRateExp = intent.extras?.getBoolean("BUNDLE_OPEN_RATE_EXP", false) ?: false
        // When there is no parcelled booking and the screen was not opened from a deep link, the
        // stored booking is loaded in lifecycleScope. The callback runs after this method returns
        // and adopts the result only if it is non-null and not an EmptyBooking.
        booking = intent.extras?.getParcelable<Booking>("BUNDLE_BOOKING")
        if (booking == null && !isFromDeepLink) {
            getDataBookingLocal { bookingData ->
                if (bookingData != null && bookingData !is EmptyBooking) {
                    this.booking = bookingData
                }
            }
        }
        // Read after the booking; showFragmentDetail prefers this id over booking.id.
        bookingId = intent.extras?.getString("BUNDLE_BOOKING_ID")
        eventNotify = intent.extras?.getString("BUNDLE_EVENT")
        followToken = intent.extras?.getString("follow_token")
        // Has no explicit default, so the elvis operator covers only a missing extras bundle.
        isInbound = intent.extras?.getBoolean("BUNDLE_IS_INBOUND") ?: false
        isShowPopupDriverCancel =
            intent.extras?.getBoolean("IS_SHOW_POPUP_DRIVER_CANCEL", false) ?: false
        isNeedSwitchToLocationsTab =
            intent.extras?.getBoolean("BUNDLE_NEED_SWITCH_TO_LOCATIONS_TAP", false) ?: false

        hostUrl = intent.extras?.getString("BUNDLE_HOST_URL")

        Dlog.d(intent.extras.toString())

        if (isShowPopupDriverCancel) {
            booking?.let { onShowBookingCanceledPopup(it) }
        }
    }

    /**
     * Swaps the container's content with an enter animation. commitAllowingStateLoss lets this run
     * from callbacks that arrive after state was saved. Only the first fragment ever placed is
     * recorded.
     */
    private fun replaceFragment(fragment: Fragment, tag: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.applyAnimationEnter()
        fragmentTransaction.replace(R.id.container, fragment, tag)
        fragmentTransaction.commitAllowingStateLoss()
        if (firstFragment == null) {
            firstFragment = fragment
        }
    }

    /**
     * Stacks the fragment on top instead of replacing the content. Any fragment under the same tag
     * is first removed in a separate transaction, so the tag never resolves to two fragments.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.applyAnimationEnter()
        val fragmentByTag = supportFragmentManager.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            supportFragmentManager.beginTransaction().remove(fragmentByTag).commitAllowingStateLoss();
        }
        fragmentTransaction.add(R.id.container, fragment, tag)
        fragmentTransaction.commitAllowingStateLoss()
        fragmentTransaction.addToBackStack(null)

        if (firstFragment == null) {
            firstFragment = fragment
        }
    }


    /**
     * Called from a child fragment. It adopts that fragment's booking, then shows the details
     * (subject to the guard) and sets the top-left icon to back.
     */
    override fun onShowDetails(booking: Booking, switchToLocations: Boolean, doNotBackToLiveMap: Boolean) {
        this.booking = booking
        showFragmentDetail(switchToLocations, doNotBackToLiveMap)
        topBarFragment?.setTopLeftIcon(TopLeftIconViewState.BackState)
    }

    /**
     * If it was added before then replace
     */
    private fun showFragmentDetail(
        switchToLocations: Boolean = false,
        doNotBackToLiveMap: Boolean = false
    ) {
        // Returns at once while the details are marked present, so repeated calls do not replace
        // the fragment again.
        if (isFragmentDetailsPresent) {
            return
        }

        isFragmentDetailsPresent = true

        Dlog.d("switchToLocations $switchToLocations")

        // Reuses a detail fragment already registered under the tag. A new instance gets the
        // booking object only when no local preference booking exists, and gets the id from
        // bookingId or else booking.id.
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag("NewBookingDetailFragment")
        if (fragment == null) {
            fragmentDetails = NewBookingDetailFragment.newInstance(
                if (bookingPreference != null) null else booking,
                bookingId ?: booking?.id,
                switchToLocations = switchToLocations,
                doNotBackToLiveMapWhenClose = doNotBackToLiveMap,
                isOpenFromStep3 = isFromStep3,
                isOpenFromLiveMapRN = isOpenFromLiveMapRN,
                isOpenRateExp = isOpenRateExp,
                hostUrl = hostUrl
            )
            replaceFragment(fragmentDetails!!, "NewBookingDetailFragment")
        } else {
            // An existing instance keeps the arguments it was created with, so tab switching and
            // the no-return flag are pushed to it by direct calls.
            replaceFragment(fragment, "NewBookingDetailFragment")
            if (switchToLocations) {
                (fragment as NewBookingDetailFragment).switchToLocations()
            }
            if (doNotBackToLiveMap) {
                (fragment as NewBookingDetailFragment).doNotBackToLiveMap()
            }
        }

        // Here firstFragment becomes the fragment found by tag, which is null when a new one was
        // just created. With firstFragment null or of the detail class, onBackPressed no longer
        // flips to the live map and falls through to its detail branch.
        if (doNotBackToLiveMap) {
            firstFragment = fragment
        }

    }

    /**
     * Does not use the in-activity live map. It opens the live tracking screen through ScreenUtils
     * with the booking id, the inbound flag and the navigation origin.
     */
    override fun onShowLiveMap(booking: Booking, navigateFrom: String?) {
        Dlog.d("id = " + booking.id + " status = " + booking.status)
        this.booking = booking
        ScreenUtils.navigateToLiveTrackingRN(this, booking.id, isInbound, navigateFrom)
    }


    /**
     * Clears the detail guard, then works in one of three ways: it builds a new fragment from the
     * activity's flags, it pops the back stack when the fragment is added and more than one entry
     * exists, or it re-adds the existing instance.
     */
    private fun showFragmentLiveMap() {
        isFragmentDetailsPresent = false

        var fragment: Fragment? =
            supportFragmentManager.findFragmentByTag("LocationDriverNewFr")
        if (fragment == null) {
            fragmentLiveMap = LocatingDriverNewFragment()

            val args = Bundle()
            args.putString("BUNDLE_BOOKING_ID", bookingId)
            args.putParcelable("BUNDLE_BOOKING", booking)
            args.putBoolean("IS_FROM_UPCOMING", isFromUpcoming)
            args.putBoolean("BUNDLE_IS_OUTSIDE_FULLDAY_RADIUS", isDriverOutSideFullDayRadius)
            args.putBoolean("BUNDLE_IS_OPEN_FROM_HISTORY_VIEW", isOpenFromClosureView)
            args.putBoolean("BUNDLE_USER_OPEN_BOOKING_CANCEL", isOpenCancelBookingDialog)
            args.putBoolean("BUNDLE_IS_INBOUND", isInbound)
            Dlog.d(args.toString())
            fragmentLiveMap?.apply {
                arguments = args
            }
            fragment = fragmentLiveMap
            addFragment(fragment!!, "LocationDriverNewFr")
        } else if (fragment.isAdded && supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            addFragment(fragment, "LocationDriverNewFr");
        }
    }

    /**
     * Locks on the activity instance, so calls from different threads run one at a time.
     */
    @Synchronized
    override fun onShowDriverFoundPopup(booking: Booking, newDriverAssigned: Boolean) {
        Dlog.d("status = " + booking.status + " driver id = " + booking.driver?.id)
        try {
            val fragment =
                (supportFragmentManager.findFragmentByTag("DriverFoundBottomSheetDialog") as? DriverFoundBottomSheetDialog)
            // When no sheet exists, all popups are dismissed first; then the new sheet is shown
            // and the acceptance is tracked, with an empty string when time_type is null. An
            // existing visible sheet is updated in place, and a hidden one is shown again. Any
            // exception is logged and not rethrown.
            if (fragment == null) {
                onDismissAllPopup()
                val dlg = DriverFoundBottomSheetDialog(booking, newDriverAssigned)
                dlg.setCallback(object : IDriverFoundPopupListener {
                    override fun onBack() {
                        super.onBack()
                    }

                    override fun onLiveMap() {
                        // Uses the booking held by viewModelDetails, not the booking passed to
                        // onShowDriverFoundPopup.
                        onShowLiveMap(viewModelDetails.booking.value!!, "booking_detail_screen")
                    }
                })
                dlg.show(supportFragmentManager, "DriverFoundBottomSheetDialog")
                DataTrackingHelper.trackDriverAcceptedBooking(this, booking.time_type ?: "")
            } else {
                if (fragment.isShowing) {
                    fragment.setNewDriverAssigned(newDriverAssigned)
                    fragment.reloadData(booking)
                } else {
                    fragment.show(supportFragmentManager, "DriverFoundBottomSheetDialog")
                }
            }
        } catch (e: Exception) {
            Dlog.e(e.toString())
        }
    }

    override fun onShowBookingCanceledPopup(booking: Booking) {
        Dlog.d("")
        val fragment =
            supportFragmentManager.findFragmentByTag(BookingCanceledBottomSheet.TAG) as? BookingCanceledBottomSheet
        // If the sheet is already showing for the activity's current booking, it only reloads its
        // data and returns.
        if (isShowingBookingCanceledPopup(booking.id.toString())) {
            fragment?.reloadData(booking)
            return
        }
        if (fragment == null) {
            // The three buttons behave as follows: cancel-and-save marks the booking as a
            // favourite and then finishes, new booking marks it as a favourite and then duplicates
            // it, and book-later duplicates it without marking it.
            val fragmentCallback = BookingCanceledBottomSheet(
                booking,
                object : BookingCanceledBottomSheet.IButtonCallback {
                    override fun onCancelAndSave(p: BookingCanceledBottomSheet) {
                        p.dismiss()
                        executeFavoriteBooking(booking.id.toString()) {
                            finish()
                        }
                    }

                    override fun onNewBooking(p: BookingCanceledBottomSheet) {
                        p.dismiss()
                        executeFavoriteBooking(booking.id.toString()) {
                            CommonFunctionUtils.duplicateBooking(booking, this@BookingUpcomingDetailActivity)
                        }
                    }

                    override fun onBookWithLaterTime(p: BookingCanceledBottomSheet) {
                        p.dismiss()
                        CommonFunctionUtils.duplicateBooking(booking, this@BookingUpcomingDetailActivity)
                    }
                }
            )
            // Added through a transaction that allows state loss, so it can appear from callbacks
            // after the state is saved; an existing hidden sheet is only shown again.
            supportFragmentManager.beginTransaction()
                .add(fragmentCallback, BookingCanceledBottomSheet.TAG)
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
    }

    override fun onDismissAllPopup(vararg popupTags: String) {
        Dlog.d("")
        // Without arguments a fixed list of sheet tags is used; with arguments only those tags are
        // handled, for example onDismissAllPopup("FavoriteBanDriver").
        val tagList = if (popupTags.isEmpty()) {
            listOf(
                ConfirmSubmitEditBottomSheet.TAG,
                ConfirmEditBottomSheet.TAG,
                "DriverFoundBottomSheetDialog",
                "EditNoteLocationDialog",
                "LanlatixBottomSheetDialog",
                "ContactCsBottomSheetDialog",
                "DriverNotAvailableBottomSheet",
                "FavoriteBanDriver",
                "GetCSHelpBottomSheet",
                "RetryBookingBottomSheet",
                PendingEditsPaymentBottomSheet.TAG,
                "GetCSHelpV2BottomSheet",
            )
        } else popupTags.toList()

        // Each tag is looked up both in the activity's manager and in the detail fragment's child
        // manager, and only visible dialogs are dismissed, with state loss allowed.
        for (tag in tagList) {
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            val visibleFragment = (fragment as? DialogFragment)?.isVisible == true
            if (fragment != null && visibleFragment) {
                (fragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
            // Before the child fragment manager is touched, the detail fragment must pass isSafe.
            val fragmentDetailExist = fragmentDetails?.isSafe() == true
            if (fragmentDetailExist) {
                val childFragmentManager = fragmentDetails?.childFragmentManager
                val fragmentChild = childFragmentManager?.findFragmentByTag(tag)
                val childFragmentExist =
                    (fragmentChild as? DialogFragment)?.isVisible == true
                if (fragmentChild != null && childFragmentExist) {
                    (fragmentChild as? DialogFragment)?.dismissAllowingStateLoss()
                }
            }
        }

        val fragmentDetailExist = fragmentDetails?.isSafe() == true
        // Also closes the detail fragment's contact dialog, which is not covered by the tag list.
        if (fragmentDetailExist) fragmentDetails?.dismissContactDialog()
    }

    override fun onShowPaymentPage(booking: Booking) {
        val fragment = supportFragmentManager.findFragmentByTag("VirtualAccountFragment")
        // Returns if the payment dialog is already added, so repeated calls do not stack dialogs.
        if (fragment != null && fragment.isAdded) return

        // Cleared so that a later showFragmentDetail call runs again after the payment page.
        isFragmentDetailsPresent = false

        val virtualAccountFragment = VirtualAccountFragment()
        val args = Bundle()
        args.putString("BUNDLE_BOOKING_ID", bookingId)
        args.putParcelable("BUNDLE_BOOKING", booking)
        Dlog.d(args.toString())
        virtualAccountFragment.arguments = args
        virtualAccountFragment.show(supportFragmentManager, "VirtualAccountFragment")
    }

    /**
     * True only when the sheet is showing and the given id equals the activity's current booking
     * id. When the booking is null the result is false, whatever the sheet shows.
     */
    fun isShowingBookingCanceledPopup(bookingId: String): Boolean {
        val fragment =
            supportFragmentManager.findFragmentByTag(BookingCanceledBottomSheet.TAG) as? BookingCanceledBottomSheet
        return fragment?.isShowing == true && bookingId == (booking?.id)
    }

    fun isShowingDriverNotAvailablePopup(bookingId: String): Boolean {
        val fragment =
            supportFragmentManager.findFragmentByTag("DriverNotAvailableBottomSheet") as? DriverNotAvailableBottomSheet
        return fragment?.isShowing == true && bookingId == (booking?.id)
    }

    /**
     * Forwards the titles to the top bar; nothing happens before the top bar has been created.
     */
    override fun updateTitle(largeText: String?, smallText: String?) {
        topBarFragment?.updateTitle(largeText, smallText)
    }

    override fun updateContactUnreadNumber(numberOfUnreadMessage: Long) {
        topBarFragment?.updateHotlineUnreadNumber(numberOfUnreadMessage)
    }

    /**
     * Repeats the blacklist check every time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        checkBlacklistApp()
    }

    /**
     * Creates a fresh top bar on every call and places it in R.id.topBar. It starts with a contact
     * count of 0, which updateContactUnreadNumber changes later.
     */
    private fun showTopBarFragment() {
        topBarFragment = TopBarNewFragment()
        supportFragmentManager.beginTransaction().replace(R.id.topBar, topBarFragment!!).commit()
        topBarFragment?.setTopBarCallback(this)
        topBarFragment?.setTopRightIcon(
            TopRightIconViewState.ContactState(0)
        )
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // The flip between map and details applies only to ongoing bookings when the container
        // shows a different class than the first fragment. For example, a screen opened on the map
        // that now shows details asks the details to return to the map.
        if (fragment != null
            && firstFragment?.javaClass?.simpleName != null
            && (fragment.javaClass.simpleName != firstFragment?.javaClass?.simpleName)
            && booking?.isOngoing() == true
        ) {

            if (fragment is LocatingDriverNewFragment) {
                fragment.onButtonDetailsPressed()
            } else if (fragment is NewBookingDetailFragment) {
                fragment.onButtonLiveMapPressed()
            }
            return
        }

        // Otherwise, a screen opened from step 3 goes to the booking list. The map leaves only
        // when its own onBackPressed returns true, then finishes or opens the list depending on
        // how it was opened or whether the booking was cancelled. The details open the list when
        // told not to return to the map, and otherwise finish.
        if (isFromStep3) {
            navigateToMyBookingList()
        } else if (fragment is LocatingDriverNewFragment) {
            if (fragment.onBackPressed()) {
                super.onBackPressed()
                if (isFromUpcoming || fragment.isBookingCanceled || isOpenLiveMap) {
                    finish()
                    applyAnimationExit()
                } else {
                    navigateToMyBookingList()
                }
            }
        } else if (fragment is NewBookingDetailFragment) {
            if (fragment.doNotBackToLiveMap) {
                navigateToMyBookingList()
            } else {
                finish()
                applyAnimationExit()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Opens the booking list marked as coming from the detail screen, then closes this screen with
     * the exit animation.
     */
    private fun navigateToMyBookingList() {
        ScreenUtils.openMyBookingRN(activity = this, openFromDetailScreen = true)
        applyAnimationExit()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result for this request code is passed on to the caller, and the screen
        // finishes.
        if (requestCode == 47 && resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else if (booking == null || booking is EmptyBooking) {
            bookingId?.let {
                if (!isSignedInBeforeButNowForcedLogout) {
                    callApiBookingDetail(it)
                    bookingId = null
                }
            }
        }
    }

    override fun onTopBarBackPressed() {
        onBackPressed()
    }

    /**
     * Acts only on the map, where it hides the timeline and restores the back icon, undoing what
     * onBookingTimelineShow(true) set.
     */
    override fun onTopBarClosePressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is LocatingDriverNewFragment) {
            fragment.showBookingTimeline(false)
            topBarFragment?.setTopLeftIcon(TopLeftIconViewState.BackState)
        }
    }

    /**
     * Opens the contact dialog of whichever fragment fills the container.
     */
    override fun onTopBarContactPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is LocatingDriverNewFragment) {
            fragment.showContactDialog(true)
        } else if (fragment is NewBookingDetailFragment) {
            fragment.showContactDialog(true)
        }
    }

    /**
     * Check app-blacklist
     */
    private fun checkBlacklistApp() {
        // An empty or null package list runs the lifecycle-bound check each time the activity
        // reaches STARTED; a non-empty list shows the blocking popup directly.
        val listApp = MainApplication.getDriverAppPackageNames()
        if (listApp.isNullOrEmpty()) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    checkBlacklistAppWithLifecycle(this@BookingUpcomingDetailActivity) {}
                }
            }
        } else {
            CommonFunctionUtils.showPopupBlockBlacklist(this@BookingUpcomingDetailActivity, supportFragmentManager, listApp)
        }
    }

    /**
     * Asks the server for the blacklisted driver apps; a non-empty answer is kept in
     * MainApplication and the blocking popup shown over activity, then callback runs.
     */
    private suspend fun checkBlacklistAppWithLifecycle(activity: FragmentActivity, callback: () -> Unit) {
        val blacklistedApps = (serviceRepository.getBlacklistApp() as? ResultWrapper.Success)?.value?.listPackage
        if (blacklistedApps.isNullOrEmpty()) return
        MainApplication.setDriverAppPackageNames(blacklistedApps)
        CommonFunctionUtils.showPopupBlockBlacklist(activity, activity.supportFragmentManager, blacklistedApps)
        callback()
    }

    /**
     * Runs in lifecycleScope. On success the result, even a null one, is stored in
     * bookingPreference and passed to the callback. On failure the error is logged and null is
     * passed, leaving bookingPreference unchanged.
     */
    private fun getDataBookingLocal(callBook: ((Booking?) -> Unit)? = null) {
        lifecycleScope.launch {
            val result = bookingPreferencesRepository.getBooking()
            if (result.isSuccess) {
                bookingPreference = result.getOrNull()
                callBook?.invoke(bookingPreference)
            } else if (result.isFailure) {
                Dlog.d(result.exceptionOrNull().toString())
                callBook?.invoke(null)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun getBundleSize(bundle: Bundle): Long {
        var length: Long = 0
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            length = parcel.dataSize().toLong()
        } finally {
            parcel.recycle()
        }
        return length
    }

    /**
     * Switches the top-left icon to close while the timeline is shown; onTopBarClosePressed hides
     * the timeline again.
     */
    override fun onBookingTimelineShow(show: Boolean) {
        if (show) {
            topBarFragment?.setTopLeftIcon(TopLeftIconViewState.CloseState)
        } else {
            topBarFragment?.setTopLeftIcon(TopLeftIconViewState.BackState)
        }
    }

    /**
     * Both the copy and the map top-bar actions do nothing on this screen.
     */
    override fun onTopBarCopyPressed() {}

    override fun onTopBarMapPressed() {}
}
