/*
 * MainActivity hosts a navigation drawer and swaps screens into R.id.container according to the
 * drawer item picked. initDataToComponets builds the drawer list, and
 * onNavigationDrawerItemSelected dispatches on the item's own position code. That code either
 * replaces the container fragment or opens a separate screen. The home path resets shared booking
 * state kept in MainApplication's companion (instanceBooking, instanceShopping,
 * instanceServiceTallyPriceMap). It then shows either NewBookingNewFragment or VacationFragment,
 * depending on DUtils.isVacationTimeOff. initDataToComponets must run before either navigation
 * method, because both read navigationDrawerAdapter and onNavigationDrawerItemSelected
 * dereferences it with !!.
 */
package com.lanlatix.user.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.adapter.CustomReimbursementAdapter
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication.Companion.instanceBooking
import com.lanlatix.user.app.MainApplication.Companion.instanceServiceTallyPriceMap
import com.lanlatix.user.app.MainApplication.Companion.instanceShopping
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.enums.NavigationFromEnum
import com.lanlatix.user.enums.TabMyBookingsEnum
import com.lanlatix.user.fragment.CreditBalanceFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.ReferFriendsFragment
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.EventNotifyModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.getListNavDrawerItem
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.android.gms.common.api.GoogleApiClient
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import java.util.Observer

/**
 * The activity implements these listener interfaces so it can itself be passed wherever drawer,
 * click, location-fragment, connection or top-up callbacks are expected.
 */
@AndroidEntryPoint
class MainActivity :
    BaseLocationActivity(),
    View.OnClickListener,
    DrawerLayout.DrawerListener,
    Observer,
    NavigationDrawerAdapter.OnItemClick,
    MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {

    /**
     * Holds the fragment last chosen for the container. Later calls read it back to change its
     * arguments or to call callApiSettingsForEWallet before a new fragment replaces it.
     */
    private var fragment: Fragment? = null

    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    /**
     * This field is lateinit and is filled only in initDataToComponets, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var navMenuTitles: Array<String>
    /**
     * This is a one-shot flag. The next home selection copies it into the new fragment's arguments
     * as BUNDLE_IS_OPEN_NEW_BOOKING_FIRST_TIME and then resets it, so later selections never get
     * that argument.
     */
    private var isOpenNewBookingFirstTime = false

    /**
     * Set from checkLogin() each time initDataToComponets runs.
     */
    private var hasLoggedIn = false

    /**
     * Decides, through DUtils.isVacationTimeOff, whether the home entry shows booking or vacation.
     * It is also handed to VacationFragment under BUNDLE_EVENT, so a null value is passed along as
     * a null parcelable.
     */
    private var eventNotifyModel: EventNotifyModel? = null

    companion object

    /**
     * The drawer rows come from getListNavDrawerItem, laid out vertically with a green divider.
     * The activity is passed to the adapter both as its context and as its listener.
     */
    private fun initDataToComponets() {
        hasLoggedIn = checkLogin()
        navMenuTitles = resources.getStringArray(R.array.array_drawer)
        navigationDrawerAdapter = NavigationDrawerAdapter(
            this,
            getListNavDrawerItem(this).toMutableList(),
            this
        )
        binding.listSlidemenu.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(this, R.drawable.divider_green)
        // getDrawable may return null; in that case the decoration keeps its default divider
        // instead of divider_green.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        binding?.listSlidemenu?.addItemDecoration(dividerItemDecoration)
        binding.listSlidemenu.adapter = navigationDrawerAdapter
    }

    /**
     * Selects the first drawer row, clears instanceBooking and replaces the container with the
     * booking or vacation fragment. Unlike the home branch of onNavigationDrawerItemSelected, it
     * leaves instanceShopping, the price map and the drawer/back buttons untouched.
     */
    fun resetBooking(geoLocation: GeoLocation?) {
        navigationDrawerAdapter?.setItemSelected(0)
        navigationDrawerAdapter?.notifyDataSetChanged()
        instanceBooking = null

        if (!DUtils.isVacationTimeOff(eventNotifyModel, true)) {
            fragment = NewBookingNewFragment.newInstance()
            val args = intent.extras
            // The pickup location is added to the intent's extras bundle under
            // TEMP_PICKUP_LOCATION, and that bundle becomes the fragment's arguments; a null
            // geoLocation is stored as null.
            args!!.putParcelable("TEMP_PICKUP_LOCATION", geoLocation)
            (fragment as NewBookingNewFragment).arguments = args

            // Picks the title. An edited booking shows txt_ceb. Otherwise a booking whose id is
            // null or empty shows the new-booking title, and one with an id shows txt_ceb.
            if (instanceBooking != null && instanceBooking!!.isBookingEdited) {
                binding.txtTitle.setText(R.string.txt_ceb)
            } else {
                if (instanceBooking?.id.isNullOrEmpty()) {
                    binding.txtTitle.setText(R.string.txt_title_new_booking)
                } else {
                    binding.txtTitle.setText(R.string.txt_ceb)
                }
            }
            binding.topBar.visibility = View.VISIBLE
        } else {
            fragment = VacationFragment()
            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_EVENT", eventNotifyModel)
            (fragment as VacationFragment).arguments = bundle
            binding.topBar.visibility = View.GONE
        }
        if (fragment != null) {
            val fragmentManager = supportFragmentManager
            // The tag "fragmentRoute" matches the default tag of the home branch, so a lookup by
            // that tag finds the booking or vacation fragment whichever path created it.
            fragmentManager.beginTransaction().replace(R.id.container, fragment!!, "fragmentRoute")
                .commit()
        }
    }

    /**
     * Maps the item's own position code, not its list index, to an analytics label. Codes with no
     * case here, such as 3 and 8, send no event.
     */
    private fun trackNavigationDrawerItemClick(position: Int) {
        val itemPosition = navigationDrawerAdapter?.getItem(position)?.position
        when (itemPosition) {
            0 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Home/New Booking")
            1 -> MoengageHelper.trackHamburgerMenuButtonClick("Select My Bookings")
            2 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Wallet")
            4 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Driver Preferences")
            5 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Settings")
            6 -> MoengageHelper.trackHamburgerMenuButtonClick("Select About")
            7 -> MoengageHelper.trackHamburgerMenuButtonClick("Select My Location")
        }
    }

    /**
     * Position -1 is ignored. Dispatch uses navigationDrawerItem.position, so the codes below stay
     * tied to items even if the drawer order changes. extraObject carries optional markers; for
     * example, 1 with "BUNDLE_IS_SAVE_VIEW" opens My Bookings on the saved tab.
     */
    fun onNavigationDrawerItemSelected(position: Int, vararg extraObject: Any?) {
        if (position == -1) return
        val navigationDrawerItem = navigationDrawerAdapter!!.getItem(position)
        binding.txtTitle.visibility = View.VISIBLE
        when (navigationDrawerItem.position) {
            0 -> {
                CustomReimbursementAdapter.deleteKeptData()

                // Without extra objects the current booking is cleared
                if (extraObject.isEmpty()) {
                    instanceBooking = null
                    if (Hawk.contains("HAWK_RESET_EDIT_BOOKING_FLAG")) {
                        Hawk.delete("HAWK_RESET_EDIT_BOOKING_FLAG")
                    }
                } else if (extraObject[0] == "BUNDLE_IS_OPEN_SIGN_UP") {
                    if (fragment != null) {
                        fragment!!.arguments?.putBoolean("BUNDLE_IS_OPEN_SIGN_UP", false)
                    }
                }

                // Shopping data and the service price map are cleared on every home selection,
                // whatever extras were passed, and the more-options section is stored as
                // collapsed.
                instanceShopping = null
                Hawk.put("HAWK_MORE_OPTION_EXPANDED", false)
                instanceServiceTallyPriceMap = null
                var fragmentTag = "fragmentRoute"

                if (!DUtils.isVacationTimeOff(eventNotifyModel, true)) {
                    inBookingFlow = true
                    fragment = NewBookingNewFragment.newInstance()
                    fragment!!.arguments = intent.extras
                    // instanceBooking is still set here only when extras were passed, since the
                    // empty case cleared it. So the edit or amend layout, with its back button and
                    // the fragmentEditBooking tag, appears only on calls that carry extras.
                    if (instanceBooking != null && instanceBooking!!.isBookingEdited || instanceBooking != null && instanceBooking!!.isBookingAmend) {
                        fragmentTag = "fragmentEditBooking"
                        (fragment as NewBookingNewFragment).setNewBookingCallback(
                            object : NewBookingNewFragment.INewBookingCallback {
                                override fun onBackButtonPress() {
                                    onBackPressed()
                                }
                            }
                        )
                        binding.txtTitle.setText(R.string.txt_ceb)
                        updateTitleMainActivity(true)
                        binding.btnDrawer.visibility = View.GONE
                        binding.btnBack.visibility = View.VISIBLE
                        disableFtlAndLtlButton()
                    } else {
                        if (instanceBooking?.id.isNullOrEmpty()) {
                            binding.txtTitle.setText(R.string.txt_title_new_booking)
                        } else {
                            binding.txtTitle.setText(R.string.txt_ceb)
                        }
                        updateTitleMainActivity(true)
                        showButtonHamburger()
                    }
                    binding.topBar.visibility = View.VISIBLE
                } else {
                    inBookingFlow = false
                    fragment = VacationFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("BUNDLE_EVENT", eventNotifyModel)
                    (fragment as VacationFragment).arguments = bundle
                    binding.topBar.visibility = View.GONE
                    showButtonHamburger()
                }
                // Both branches above assign fragment, so the flag is applied to whichever of the
                // booking or vacation fragment was just created.
                if (isOpenNewBookingFirstTime) {
                    if (fragment != null) {
                        fragment!!.arguments?.putBoolean("BUNDLE_IS_OPEN_NEW_BOOKING_FIRST_TIME", true)
                    }
                    isOpenNewBookingFirstTime = false
                }
                commitFragmentTransactionForNavigation(fragmentTag)
            }

            // With no extras the ongoing tab opens with true as the third argument. With extras,
            // history and driver-cancel markers open the past tab, the save marker opens the saved
            // tab, and any other value opens the ongoing tab.
            1 -> if (extraObject.isEmpty()) {
                ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value, true)
            } else {
                when (extraObject[0]) {
                    "BUNDLE_IS_HISTORY_VIEW", "BUNDLE_BOOKING_CANCELED_BY_DRIVER" -> ScreenUtils.openMyBookingRN(
                        this,
                        TabMyBookingsEnum.TAB_PAST.value
                    )

                    "BUNDLE_IS_SAVE_VIEW" -> ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_SAVE.value)
                    else -> ScreenUtils.openMyBookingRN(this, TabMyBookingsEnum.TAB_ONGOING.value)
                }
            }

            2 -> {
                // The first-login flag is cleared before the fragment is replaced.
                // callApiSettingsForEWallet(false) therefore runs on the outgoing booking
                // fragment, and only once per stored flag.
                val isFirstLogin = Hawk.get("HAWK_IS_FIRST_LOGIN", false)!!
                if (isFirstLogin) {
                    Hawk.put("HAWK_IS_FIRST_LOGIN", false)
                    if (fragment is NewBookingNewFragment) {
                        (fragment as NewBookingNewFragment).callApiSettingsForEWallet(false)
                    }
                }
                inBookingFlow = false
                var nameSelection: String? = null
                var valueSelection: String? = null
                // Exactly two extras are read as a name/value pair, for example ("tab", "topup")
                // gives "tab" and "topup". Any other count passes nulls to
                // CreditBalanceFragment.newInstance.
                if (extraObject.size == 2) {
                    nameSelection = extraObject[0].toString()
                    valueSelection = extraObject[1].toString()
                }
                fragment = CreditBalanceFragment.newInstance(nameSelection, valueSelection)

                binding.txtTitle.text = getString(R.string.txt_wallet_payment)
                binding.tvCurrentStep.visibility = View.GONE
                binding.llFtlLtlButton.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.btnDrawer.visibility = View.GONE
                binding.btnBack.visibility = View.VISIBLE

                commitFragmentTransactionForNavigation("CreditBalanceFragment")
            }

            3 -> {
                inBookingFlow = false

                fragment = ReferFriendsFragment()
                binding.txtTitle.setText(R.string.refer_friends_title)
                binding.tvCurrentStep.visibility = View.GONE
                binding.llFtlLtlButton.visibility = View.GONE
                binding.topBar.visibility = View.VISIBLE
                binding.btnDrawer.visibility = View.GONE
                binding.btnBack.visibility = View.VISIBLE

                commitFragmentTransactionForNavigation("referFriends")
            }

            // Codes 4 to 7 open separate screens without replacing the container, so the fragment
            // field keeps its previous value.
            4 // Driver Preferences
            -> ScreenUtils.openDriverPreferencesRN(this, true)

            5 // Settings
            -> CommonFunctionUtils.openSettingRN(this)

            6 // About
            -> ScreenUtils.openAboutScreenRN(this)

            7 // My Location
            -> {
                inBookingFlow = false
                FireBaseTrackerManager.trackMyLocationViewLoad("step_1")
                CommonFunctionUtils.openMyLocationRN(this, NavigationFromEnum.MENU.value, null)
            }

            8 -> showNotificationCenterScreen()
        }
    }

    /**
     * When StaticVariables.isTurnOnFrontPage is set, the drawer is locked closed and a back button
     * replaces the hamburger. Otherwise the drawer is unlocked and the hamburger is shown.
     */
    private fun showButtonHamburger() {
        if (StaticVariables.isTurnOnFrontPage) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            binding.btnDrawer.visibility = View.GONE
            binding.btnBack.visibility = View.VISIBLE
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            binding.btnDrawer.visibility = View.VISIBLE
            binding.btnBack.visibility = View.GONE
        }
    }

}
