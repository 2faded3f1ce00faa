package com.lanlatix.user.activity

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.EventNotifyModel
import com.lanlatix.user.model.NavDrawerItem
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.TcLinkModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import java.util.Observer

/**
 * The Hilt annotation and its base class handle injection, and the listener interfaces route
 * drawer, observer, location fragment, Google API connection and top-up success callbacks to this
 * one activity.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), View.OnClickListener, DrawerLayout.DrawerListener,
    Observer, NavigationDrawerAdapter.OnItemClick,
    MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {

    companion object

    /**
     * The fragment on screen now. Settings handling checks its type and, for
     * NewBookingNewFragment, checks isAdded before calling into it.
     */
    private var fragment: Fragment? = null

    /**
     * Adapter of the slide menu items
     */
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    /**
     * The drawer titles. Indices 3, 4 and 5 are read when drawer items are re-inserted, so this
     * must hold at least six entries and be assigned before settings are handled for a logged-in
     * user.
     */
    private lateinit var navMenuTitles: Array<String>

    /**
     * This field and the three below it are copied from settings just before showBubbleDiscount
     * runs.
     */
    private var currency: String? = null
    private var discountType: String? = null
    private var discountAmountOrigin = 0.0
    private var firstTimeDiscountMessage: String? = null
    /**
     * Gates the update dialog. The block runs only while this is true and clears it on entry. It
     * becomes true again when either dialog button is clicked, or at once when the three-day wait
     * has not passed.
     */
    private var hasShowForceUpdateDialog = false
    /**
     * The event notification from the latest settings. It may be null, and then the event branch
     * is skipped.
     */
    private var eventNotifyModel: EventNotifyModel? = null
    private var hasLoggedIn = false
    /**
     * While this is true, no event banner or event message is shown from settings.
     */
    private var isPTLFromAppLinkData = false
    /**
     * Reset to false at the start of every settings handling.
     */
    private var isFirstCallApiSetting = false
    /**
     * Receives the event banner image that Glide loads. It is lateinit, so it must be assigned
     * before settings arrive with a banner_url.
     */
    private lateinit var eventTargetGlide: CustomTarget<Drawable>

    /**
     * Applies a settings model. It stores the model in Hawk, DSharedPref and MainApplication
     * statics, then rebuilds drawer items for a logged-in user, then decides between the update
     * dialog, the event notification and the rating dialog in that order, and finally refreshes
     * the booking fragment. isNewSetting gates the FTL/LTL switch, the first-area record and the
     * event display.
     */
    private fun onHandleSettingModel(
        settingsModel: SettingsModel,
        isNewSetting: Boolean
    ) {
        isFirstCallApiSetting = false
        val minimumAndroidVersion = settingsModel.minimumAndroidVersion
        // The installed version. The versionCompare call below compares the settings' minimum
        // version against it.
        val appVersionNumeric = DUtils.getAppVersionNative(this@MainActivity)
        val countryCode = settingsModel.currentCountryCode
        DSharedPref.setSharingModel(settingsModel.referralMessages)
        // The whole model is kept under HAWK_SETTING, so other code can read the last settings
        // without a new request.
        Hawk.put("HAWK_SETTING", settingsModel)
        Hawk.put("HAWK_ENABLED_WALLET", settingsModel.enabledEwallet)
        eventNotifyModel = settingsModel.eventNotification
        // Read once here. Both the event check and the rating check below use this value, even
        // after the event branch writes a new id back to the application.
        val eventIdShowing = (application as MainApplication).eventIdShowing
        // isEnablePTL is true exactly when ltlEnablePartialLoad is false.
        val isEnablePTL = !settingsModel.ltlEnablePartialLoad
        // The comparison is with false, so a null enableSendCargoTab does not trigger the switch.
        // The FTL/LTL button row must also be visible.
        if (isNewSetting && isEnablePTL && settingsModel.enableSendCargoTab == false && binding.llFtlLtlButton.visibility == View.VISIBLE) {
            onSwitchFtlOrLtl(isCargopedia = false, isNeedUpdateLocation = true)
        }

        /**
         * Update SharedPreference Auto Detect Country Code
         */
        if (!TextUtils.isEmpty(countryCode)) {
            // TextUtils.isEmpty treats null as empty, so countryCode is non-null inside this
            // block.
            DSharedPref.backupCountryCode = countryCode!!
        }
        val countryCodeStatic = MainApplication.country_code
        // The static country code is replaced only when it already holds a value. An empty static
        // code stays empty here.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryCodeStatic)) {
            MainApplication.country_code = countryCode!!
        }
        synchronizeLanguage(this@MainActivity, settingsModel.language)
        firstTimeDiscountMessage = settingsModel.firstTimeDiscountMessage
        discountType = settingsModel.discountType
        discountAmountOrigin = settingsModel.discountAmountOrigin
        currency = settingsModel.currency
        // The discount fields are set first because showBubbleDiscount runs right after them.
        showBubbleDiscount()
        // A missing link model becomes an empty pair, and each null link becomes "", so
        // DSharedPref always receives strings.
        val tcLink = settingsModel.tcLink ?: TcLinkModel("", "")
        DSharedPref.TcUrl.nonBp = tcLink.nonBpTcLink.orEmpty()
        DSharedPref.TcUrl.bp = tcLink.bpTcLink.orEmpty()
        DSharedPref.setPrivacyPolicyUrl(settingsModel.privacyPolicyLink.orEmpty())
        DSharedPref.sendSmsToRecepients = settingsModel.sendSmsToRecipients
        DSharedPref.setShowPhoneToDriver(settingsModel.showPhoneNumberToDriver)
        DSharedPref.setShowAssignDriver(settingsModel.customerAssignDriverToggle)
        val customerServicePhoneNumbers = settingsModel.customerServicePhoneNumbers
        // Phone lists are replaced only when the new list is non-empty, so earlier lists survive
        // settings that carry none.
        if (!customerServicePhoneNumbers.isNullOrEmpty()) {
            MainApplication.customer_service_phone_numbers = customerServicePhoneNumbers
        }
        val businessServicePhoneNumbers = settingsModel.businessServicePhoneNumbers
        if (!businessServicePhoneNumbers.isNullOrEmpty()) {
            MainApplication.business_service_phone_numbers = businessServicePhoneNumbers
        }
        MainApplication.default_note = settingsModel.defaultNote.orEmpty()
        MainApplication.default_payer_is_destination = settingsModel.defaultPayerIsDestination
        MainApplication.joined_companies = settingsModel.joinedCompanies
        MainApplication.default_attachments = settingsModel.bookingAttachments
        // StaticVariables gets the whole model after the individual fields above are set.
        StaticVariables.applySetting(settingsModel)

        Hawk.put("HAWK_ENABLED_CHAT", settingsModel.enabledChatFeature)
        enableCallUsButton(true)
        // Drawer edits happen only for a logged-in user. listItemMenu is changed by index, so each
        // insert position depends on the items already present.
        if (checkLogin()) {
            // add item "Saved Address"
            if (!checkIfNavItemIsExist(7)) {
                // Saved Address uses id 7, the same number passed to checkIfNavItemIsExist, so
                // repeated settings calls do not add it twice.
                navigationDrawerAdapter!!.listItemMenu.add(
                    2, NavDrawerItem(
                        navMenuTitles[5],
                        R.drawable.menu_item_location,
                        R.drawable.menu_item_location,
                        7
                    )
                )
            }

            // item refer friend
            if (!settingsModel.enableReferralFunction) {
                // The item with id 3 is inserted when enableReferralFunction is false and removed
                // when it is true.
                if (!checkIfNavItemIsExist(3)) {
                    // Before inserting at index 5, this checks whether the entry at index 3 has
                    // position 2. If it does, the item is inserted only if index 5 does not
                    // already hold position 3.
                    if (navigationDrawerAdapter!!.listItemMenu[3].position == 2) {
                        if (navigationDrawerAdapter!!.listItemMenu[5].position != 3) {
                            navigationDrawerAdapter!!.listItemMenu.add(
                                5,
                                NavDrawerItem(
                                    navMenuTitles[3],
                                    R.drawable.menu_item_refer_friends,
                                    R.drawable.menu_item_refer_friends,
                                    3
                                )
                            )
                        }
                    } else {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            5,
                            NavDrawerItem(
                                navMenuTitles[3],
                                R.drawable.menu_item_refer_friends,
                                R.drawable.menu_item_refer_friends,
                                3
                            )
                        )
                    }
                }
            } else {
                if (checkIfNavItemIsExist(3)) {
                    removeNavItem(3)
                }
            }
            // item favourite driver
            if (!checkIfNavItemIsExist(4)) {
                // The item with id 4 goes to index 6 when index 5 already holds position 3 and
                // index 6 does not hold 4. Otherwise it goes to index 6 if referral is enabled
                // (item 3 was removed) or to index 5 if it is disabled.
                if (navigationDrawerAdapter!!.listItemMenu[5].position == 3) {
                    if (navigationDrawerAdapter!!.listItemMenu[6].position != 4) {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            6,
                            NavDrawerItem(
                                navMenuTitles[4],
                                R.drawable.menu_item_favorite,
                                R.drawable.menu_item_favorite,
                                4
                            )
                        )
                    }
                } else {
                    if (settingsModel.enableReferralFunction) {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            6,
                            NavDrawerItem(
                                navMenuTitles[4],
                                R.drawable.menu_item_favorite,
                                R.drawable.menu_item_favorite,
                                4
                            )
                        )
                    } else {
                        navigationDrawerAdapter!!.listItemMenu.add(
                            5,
                            NavDrawerItem(
                                navMenuTitles[4],
                                R.drawable.menu_item_favorite,
                                R.drawable.menu_item_favorite,
                                4
                            )
                        )
                    }
                }
            }
            val customer = DSharedPref.UserData.customer
            if (customer != null) {
                val account = customer.currentAccount
                if (account != null) {
                    // With a current account, item 2 is removed before handleEWallet receives that
                    // account.
                    if (checkIfNavItemIsExist(2)) {
                        removeNavItem(2)
                    }
                    handleEWallet(account)
                }
            }
            // The adapter is notified once, after all list edits are done.
            if (navigationDrawerAdapter != null) {
                navigationDrawerAdapter!!.notifyDataSetChanged()
            }
        }

        // for rating app
        val shouldShowRating = settingsModel.shouldShowRating

        // force update is prior to event dialog
        var isShowDialog = false

        if (!TextUtils.isEmpty(minimumAndroidVersion)) {
            // A positive result, with the minimum version as the first argument, opens the update
            // path.
            val checkVersionApp: Int = Utils.versionCompare(
                minimumAndroidVersion, appVersionNumeric
            )
            if (checkVersionApp > 0) {
                if (hasShowForceUpdateDialog) {
                    hasShowForceUpdateDialog = false
                    val confirmationDialog =
                        CommonDialog.getConfirmationDialog(
                            this@MainActivity, getString(R.string.my_lanlatix_msg_force_update_title),
                            getString(
                                R.string.my_lanlatix_msg_force_update
                            )
                        )
                    // Update clears the stored "later" time, opens the Play Store and then exits
                    // the process.
                    confirmationDialog.setPositiveButtonText(R.string.my_lanlatix_msg_force_update_button) {
                        hasShowForceUpdateDialog = true
                        DSharedPref.setTimeForClickedLaterInForceUpdate(0)
                        ScreenTransitionUtil.startGooglePlayStore(this@MainActivity)
                        System.exit(0)
                    }

                    // require update android version
                    if (settingsModel.androidForceUpdate) {
                        // A forced update clears the "later" time and shows the dialog without a
                        // negative button, so updating is the only choice offered.
                        DSharedPref.setTimeForClickedLaterInForceUpdate(0)
                        confirmationDialog.show()
                    } else {
                        // update not required: show the dialog again only after three days since "later" was clicked
                        val timeForClickedLaterInForceUpdate = DSharedPref.getTimeForClickedLaterInForceUpdate()
                        // A value of 0 means "later" was never clicked. 259,200,000 ms is 3 × 24 ×
                        // 60 × 60 × 1000. Example: "later" clicked at T and settings handled at T
                        // + 2 days gives 172,800,000, which is below the limit, so the dialog is
                        // skipped.
                        var isCheckTimeByClickLaterInForceUpdate =
                            (timeForClickedLaterInForceUpdate == 0L || System.currentTimeMillis() - timeForClickedLaterInForceUpdate >= 259200000L)
                        if (isCheckTimeByClickLaterInForceUpdate) {
                            // Clicking "later" stores the current time, which restarts the
                            // three-day wait.
                            confirmationDialog.setNegativeButtonText(R.string.my_lanlatix_msg_force_later_button) {
                                hasShowForceUpdateDialog = true
                                DSharedPref.setTimeForClickedLaterInForceUpdate(
                                    System.currentTimeMillis()
                                )
                            }
                            confirmationDialog.show()
                        } else {
                            // The flag is set to true even though no dialog appears, so the next
                            // settings call enters this block again.
                            hasShowForceUpdateDialog = true
                        }
                    }
                    // Counts as a dialog shown even when the three-day wait held it back, so the
                    // event notification below is skipped in this call.
                    isShowDialog = true
                }
            }
        }

        // mechanic to avoid repeat of show event notification dialog
        if (!isShowDialog && eventNotifyModel != null) {
            // avoid repeat of show event notification dialog was showing
            if (eventIdShowing == null || eventNotifyModel!!.id != eventIdShowing) {
                // not repeat a non-repetitive event that was showed before
                if (!(DSharedPref.getEventDialogId() == eventNotifyModel!!.id && (!eventNotifyModel!!.is_repetitive()))) {
                    // Missing extras leave all three flags false.
                    val bundle = intent.extras
                    var isLocationDriverView = false
                    var isCancelDriver = false
                    var isFinishJob = false

                    // check whether the screen was opened from a booking notification
                    if (bundle != null) {
                        isLocationDriverView = bundle.getBoolean("IS_LOCATION_DRIVER_VIEW")
                        isCancelDriver = bundle.getBoolean("IS_CANCEL_DRIVER")
                        isFinishJob = bundle.getBoolean("IS_FINISH_JOB")
                    }
                    // Starts true. The checks below can turn it off. Only a normal event during
                    // vacation time off turns it back on.
                    var isPassingOneHomeScreen = true

                    val timesRateDriver = DSharedPref.LaunchTime.notShowRateDriverDialog
                    // The event is processed only when the rate-driver counter is 0, the discount
                    // bubble is hidden and the booking fragment is on screen. Otherwise nothing
                    // about the event is shown or recorded.
                    if (timesRateDriver!!.toInt() == 0 && !DSharedPref.isShowingBubbleDiscount && fragment is NewBookingNewFragment) {
                        // opened from a booking notification: only repetitive events are shown
                        if (isLocationDriverView || isCancelDriver || isFinishJob) {
                            isPassingOneHomeScreen = eventNotifyModel!!.is_repetitive()
                        }
                        // during vacation time off: normal events are shown, time-off events are not
                        if (DUtils.isVacationTimeOff(eventNotifyModel, false)) {
                            // event_type is matched to the exact strings "normal" and
                            // "vacation_time_off". Any other type leaves the flag unchanged.
                            if (eventNotifyModel!!.event_type == "normal") {
                                isPassingOneHomeScreen = true
                            } else if (eventNotifyModel!!.event_type == "vacation_time_off") {
                                isPassingOneHomeScreen = false
                            }
                        }

                        // The second isVacationTimeOff call passes true. When it returns true and
                        // a fragment other than VacationFragment is showing, drawer item 0 is
                        // selected.
                        if (DUtils.isVacationTimeOff(eventNotifyModel, true)) {
                            if (fragment != null && fragment !is VacationFragment) {
                                onNavigationDrawerItemSelected(0)
                            }
                        }
                        // booking opened from a direct link: do not show
                        if (MainApplication.instanceBooking != null) {
                            if (MainApplication.instanceBooking!!.isBookFromDirectLink) {
                                isPassingOneHomeScreen = false
                            }
                        }
                        // remember the first service area
                        if (MainApplication.firstAreaID.isEmpty() && isNewSetting) {
                            // firstAreaID is set only while it is still empty, so it keeps the
                            // first area seen in this process.
                            MainApplication.firstAreaID = DSharedPref.getServiceAreaId()
                        }
                        if (!isPTLFromAppLinkData) {
                            if (isNewSetting && isPassingOneHomeScreen && !MainApplication.isBannerHasShown) {
                                if (!eventNotifyModel!!.banner_url.isNullOrEmpty()) {
                                    // The banner is loaded with data disk caching into
                                    // eventTargetGlide.
                                    Glide.with(this@MainActivity)
                                        .load(eventNotifyModel!!.banner_url)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .into(eventTargetGlide)
                                    // The flag is set as soon as the load starts, so later
                                    // settings calls in this process do not load a banner again.
                                    // The info-dialog branch below does not set it.
                                    MainApplication.isBannerHasShown = true
                                } else {
                                    CommonDialog.showInfoDialog(
                                        this@MainActivity, eventNotifyModel!!.message
                                    )
                                }
                                // Only non-repetitive ids are saved to preferences, which makes
                                // the earlier check skip them later. The application's
                                // eventIdShowing is updated in both cases, so the same id is not
                                // shown again in this process.
                                if (!eventNotifyModel!!.is_repetitive()) {
                                    DSharedPref.setEventDialogId(eventNotifyModel!!.id)
                                }
                                (application as MainApplication).eventIdShowing =
                                    eventNotifyModel!!.id
                            }
                        }
                    }
                }
            }
        }

        // values that decide when the rating dialog is shown
        val notShowRateDialog = DSharedPref.LaunchTime.notShowRateDialog.toInt()
        val applicationLaunchCount = DSharedPref.LaunchTime.applicationLaunchCount.toInt()
        val timePressMaybeLater = DSharedPref.LaunchTime.timePressMaybeLater.toLong()
        val hasPressMaybeLater = DSharedPref.LaunchTime.hasPressMaybeLater.toInt()
        val hasClickedMaybeLaterByUser = DSharedPref.LaunchTime.memberHasPressMaybeLater.toInt()
        // The "maybe later" time is stored in seconds and multiplied by 1000 to get milliseconds.
        val timePressMaybeLaterDate = Date(timePressMaybeLater * 1000)
        // Dividing by 86,400,000 (milliseconds per day) and multiplying back cuts the time down to
        // the start of its UTC day.
        val currentDate =
            Date(Calendar.getInstance().time.time / 86400000 * 86400000)
        val datePressMaybeLaterDatePickDate =
            Date(timePressMaybeLaterDate.time / 86400000 * 86400000)
        // Whole days between the two dates. Example: "maybe later" at 1,700,000,000 s is day
        // 19675, and today is day 19682, so the difference is 7. A difference of 6 or 8 fails the
        // equality checks below.
        val dateDifference = (currentDate.time / 86400000 - datePressMaybeLaterDatePickDate.time
                / 86400000).toInt()

        // show the rating dialog only without an unrated booking, a shown event and the discount bubble
        if (settingsModel.unratedBooking == null &&
            eventIdShowing == null &&
            !DSharedPref.isShowingBubbleDiscount
        ) {
            // For a logged-in user, the dialog shows at once when "maybe later" was never clicked.
            // After a click, it shows only when both flags are 1 and exactly seven days have
            // passed.
            if (hasLoggedIn && shouldShowRating && hasClickedMaybeLaterByUser == 0) {
                showRatingAppDialog()
            } else if (hasLoggedIn && shouldShowRating) {
                // show again 7 days after the user pressed "Maybe later"
                if (hasClickedMaybeLaterByUser == 1 && hasPressMaybeLater == 1 && dateDifference == 7) {
                    showRatingAppDialog()
                }
            } else if (!hasLoggedIn) {
                if (notShowRateDialog == 0) {
                    // For a logged-out user, the launch count must equal 5 exactly, and
                    // notShowRateDialog must be 0.
                    if (applicationLaunchCount == 5 && hasClickedMaybeLaterByUser == 0) {
                        showRatingAppDialog()
                    }
                    //If the user press "Maybe later" then it will appear in 7 days
                    if (hasPressMaybeLater == 1 && dateDifference == 7) {
                        showRatingAppDialog()
                        // Resetting the flag stops the seven-day rule from firing again.
                        DSharedPref.LaunchTime.hasPressMaybeLater = "0"
                    }
                }
            }
        }
        // Stored before the check below, so the booking fragment reads the current value.
        MainApplication.customer_number_dropping_of_destination =
            settingsModel.customerNumberDroppingOfDestination
        if (intent.getBooleanExtra("BUNDLE_CHECK_DROPPING_OF_DESTINATION", false)) {
            if (fragment is NewBookingNewFragment && fragment!!.isAdded) {
                (fragment as NewBookingNewFragment).onCheckDroppingOfDestination()
            }
            // The extra is removed after one use, so later settings calls do not repeat the
            // destination check.
            intent.removeExtra("BUNDLE_CHECK_DROPPING_OF_DESTINATION")
        }
        // refresh the booking screen with the new settings
        if (fragment is NewBookingNewFragment && fragment!!.isAdded && !fragment!!.isDetached) {
            (fragment as? NewBookingNewFragment)?.getCreditAvailableUser()
            (fragment as? NewBookingNewFragment)?.onSettingsChange()
        }
        // The title update runs last, after the fragment has taken in the new settings.
        updateTitleMainActivity(false)
    }
}
