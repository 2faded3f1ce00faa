/*
 * Hosts the main screen: a navigation drawer, an account switcher and three booking-mode tabs
 * (full vehicle, partial load, send cargo) that drive whatever fragment sits in R.id.container.
 * The tab methods forward the choice to a NewBookingNewFragment when one is shown, then restyle
 * and re-enable the tab buttons so only the active tab is disabled. Switching accounts updates the
 * stored customer, reports the change to MoEngage, refreshes the drawer header and reloads or
 * re-navigates the current fragment. Click wiring is set up in initComponents, with this activity
 * acting as the shared listener.
 */
package com.lanlatix.user.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.adapter.AccountAdapter
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.fragment.MyDeliveryNewFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.ui.driver_reference.DriverPreferencesFragment
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.isTransportifyApp
import com.lanlatix.user.utils.tracking.AppFlyerHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.android.gms.common.api.GoogleApiClient
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import java.util.Observer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : BaseActivity(), View.OnClickListener, DrawerLayout.DrawerListener,
        Observer, NavigationDrawerAdapter.OnItemClick, MyLocationFragment.MyLocationFragmentListener,
        GoogleApiClient.OnConnectionFailedListener, TopUpSuccessDialogFragment.TopUpSuccessListener {

    /**
     * Re-read from R.id.container by each method before use, so it reflects the fragment shown at
     * that moment rather than one cached earlier.
     */
    private var fragment: Fragment? = null

    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null

    /**
     * When true, switching accounts also stops the indicator polling and clears the
     * company-approved state in the view model.
     */
    private var alreadyCallApiToCheckIndicator: Boolean = false

    /**
     * Shows the loading progress for 500 ms before opening the login dialog; the account reload
     * runs from the dialog's callback only when isNeedRefreshWhenLoginSuccess is true.
     */
    private fun onLoginClick(isNeedRefreshWhenLoginSuccess: Boolean = false) {
        lifecycleScope.launch {
            showLoadingProgress()
            delay(500)
            hideLoadingProgress()
            val title = this@MainActivity.getString(R.string.txt_access_with_google)
            showLoginDialog(
                    title,
                    0,
                    "left menu (mobile)",
                    "FROM_MAIN",
                    47,
                    LoginCallback {
                        if (isNeedRefreshWhenLoginSuccess) {
                            reloadForSelectAccountForSME()
                        }
                    }
            )

        }
    }

    /**
     * Does nothing unless the container holds a NewBookingNewFragment; true selects LTL, false
     * selects FTL and also flags the fragment as coming back from PTL.
     */
    private fun onSwitchFtlOrLtl(isCargopedia: Boolean, isNeedUpdateLocation: Boolean = false) {
        fragment = supportFragmentManager.findFragmentById(R.id.container)

        if (fragment is NewBookingNewFragment) {
            if (isCargopedia) {
                (fragment as NewBookingNewFragment).switchToLTL()
            } else {
                (fragment as NewBookingNewFragment).switchToFTL(isNeedUpdateLocation)
                (fragment as NewBookingNewFragment).setBackFromPTL(true)
            }
        }
    }


    /**
     * The tab restyle happens only when the booking fragment is shown, but the MoEngage tracking
     * below always runs.
     */
    private fun onSwitchToSendCargo() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)

        if (fragment is NewBookingNewFragment) {
            (fragment as NewBookingNewFragment).switchToSendCargo()
            enableSendCargo()
        }
        MoengageHelper.trackSelectSendCargoTabOnStep1()

        // For logged-out users the AppsFlyer customer_id is sent as an empty string.
        if (isTransportifyApp()) {
            val hm = HashMap<String, Any>()
            hm["customer_id"] =
                    if (DSharedPref.UserData.isLoggedIn()) DSharedPref.UserData.customerId.toString() else ""

            AppFlyerHelper.trackAppsFlyerEvent(
                    this,
                    "Booking1_SendCargo",
                    hm
            )
        }
    }

    /**
     * Disables all three tabs without touching their styling.
     */
    fun disableFtlAndLtlButton() {
        binding.tvPartialLoad.isEnabled = false
        binding.tvFullVehicle.isEnabled = false
        binding.tvSendCargo.isEnabled = false
    }

    /**
     * Partial load is highlighted green with white text and disabled so the active tab can't be
     * tapped again, while the other two stay enabled.
     */
    fun enableLTL() {
        switchTextBackground(
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_green,
                R.drawable.border_ftl_ltl_gray,
                R.color.cl_gray_a1a1a1,
                R.color.cl_white,
                R.color.cl_gray_a1a1a1
        )
        binding.tvPartialLoad.isEnabled = false
        binding.tvFullVehicle.isEnabled = true
        binding.tvSendCargo.isEnabled = true

    }

    /**
     * Same pattern as enableLTL with full vehicle as the active, disabled tab.
     */
    fun enableFTL() {
        switchTextBackground(
                R.drawable.border_ftl_ltl_green,
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_gray,
                R.color.cl_white,
                R.color.cl_gray_a1a1a1,
                R.color.cl_gray_a1a1a1
        )
        binding.tvPartialLoad.isEnabled = true
        binding.tvFullVehicle.isEnabled = false
        binding.tvSendCargo.isEnabled = true
    }

    /**
     * Same pattern with send cargo as the active, disabled tab.
     */
    fun enableSendCargo() {
        switchTextBackground(
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_gray,
                R.drawable.border_ftl_ltl_green,
                R.color.cl_gray_a1a1a1,
                R.color.cl_gray_a1a1a1,
                R.color.cl_white
        )
        binding.tvPartialLoad.isEnabled = true
        binding.tvFullVehicle.isEnabled = true
        binding.tvSendCargo.isEnabled = false
    }

    /**
     * Arguments map in order: ftl to tvFullVehicle, ltl to tvPartialLoad, cargo to tvSendCargo;
     * colours are resource ids resolved through ContextCompat.
     */
    private fun switchTextBackground(ftlBg: Int, ltlBg: Int, cargoBg: Int, ftlTextColor: Int, ltlTextColor: Int, cargoTextColor: Int) {
        binding.tvFullVehicle.setBackgroundResource(ftlBg)
        binding.tvPartialLoad.setBackgroundResource(ltlBg)
        binding.tvSendCargo.setBackgroundResource(cargoBg)

        binding.tvFullVehicle.setTextColor(ContextCompat.getColor(this, ftlTextColor))
        binding.tvPartialLoad.setTextColor(ContextCompat.getColor(this, ltlTextColor))
        binding.tvSendCargo.setTextColor(ContextCompat.getColor(this, cargoTextColor))

    }

    /**
     * position must index listAccount, else the lookup throws; mapIndexed is used only for its
     * side effect, leaving exactly that entry selected.
     */
    private fun onChangeAccount(position: Int, accountAdapter: AccountAdapter) {
        accountAdapter.listAccount.mapIndexed { index, accountModel ->
            accountModel.is_selected = index == position
        }
        val accountModel = accountAdapter.listAccount[position]
        DSharedPref.UserData.setSelectedAccountId(accountModel.id)
        // The stored customer must be non-null here, since the employs assignment below uses !!.
        val temp = DSharedPref.UserData.customer
        // The old id is read before employs is replaced and the new id after, so MoEngage receives
        // both sides of the switch.
        val oldSelectedAccountId = MoengageHelper.getAccountIdForMoengageTracking(temp)
        temp!!.employs = accountAdapter.listAccount
        val newSelectedAccountId = MoengageHelper.getAccountIdForMoengageTracking(temp)
        MoengageHelper.switchAccount(
            this,
            oldAccount = oldSelectedAccountId,
            newAccount = newSelectedAccountId,
            screenNameWhereSwitchAccountAt = "left menu (mobile)"
        )
        MoengageHelper.putUserIdentifierIntoMoEAnalytics(this, temp)
        MoengageHelper.trackDeviceInfo(this)
        DSharedPref.UserData.setCustomer(temp)
        val tempNewValue = DSharedPref.UserData.customer
        Dlog.d("temp?.currentAccount?.id ${tempNewValue?.currentAccount?.id}")
        // The company id must parse as an Int; the company switch runs only for accounts that have
        // a non-empty company id.
        if (temp.currentAccount != null) {
            if (!temp.currentAccount?.company?.id.isNullOrEmpty()) {
                switchAccount(temp.currentAccount!!.company!!.id!!.toInt(), null)
                hideBpWelcomeIndicator()
                if (alreadyCallApiToCheckIndicator) {
                    stopCallingApiToCheckIndicator()
                    viewModel.cleanCompanyApproved()
                }
            }
            // The container is re-read here and reused by the checks below; if currentAccount is
            // null, the value from earlier in the method is kept.
            fragment = supportFragmentManager.findFragmentById(R.id.container)
            if (fragment is NewBookingNewFragment) {
                (fragment as NewBookingNewFragment).displayOnGoingBookings(true)
            }
        }
        ImageUtil.loadImageView(
            this,
            accountModel.photo_url,
            binding.imageCustomer,
            R.drawable.noavatar
        )
        binding.txtCustomerName.text = accountModel.accountName
        // Personal accounts get the personal label and the "individual" e-wallet mode; any other
        // type is treated as business.
        if (accountModel.accountType == AccountModel.PERSONAL_ACCOUNT) {
            binding.smeLabelTextview.text = getString(R.string.txt_personal)
            enableEwalletFunction("individual", true)
        } else {
            binding.smeLabelTextview.text = getString(R.string.txt_business)
            enableEwalletFunction("business", true)
        }

        // Collapses the account list and resets its arrow, as if the user had closed the picker.
        binding.rcvAccount.visibility = View.GONE
        binding.ivChooseAccountArrow.setImageResource(R.drawable.down_arrow_icon)

        // Delivery, vacation and driver-preference screens are reopened through drawer items 1, 0
        // and 4 so they load data for the new account.
        if (fragment != null) {
            if (fragment is MyDeliveryNewFragment) {
                onNavigationDrawerItemSelected(1)
            }
        }
        if (fragment != null) {
            if (fragment is NewBookingNewFragment) {
                // A non-zero company_type_id replaces the avatar loaded above with the company
                // photo; accountModel.company must be non-null on this path.
                if (accountModel.company!!.company_type_id != 0)
                    ImageUtil.loadImageView(
                        this,
                        accountModel.company!!.photo_url,
                        binding.imageCustomer,
                        R.drawable.business_badge
                    )

                (fragment as NewBookingNewFragment).updateOrResetDataWhenSwitchAccount()
            }
        }
        if (fragment != null) {
            if (fragment is VacationFragment) {
                onNavigationDrawerItemSelected(0)
            }
        }
        if (fragment != null) {
            if (fragment is DriverPreferencesFragment) {
                onNavigationDrawerItemSelected(4)
            }
        }
        // The pending-booking count in the drawer is refreshed for the newly selected account.
        navigationDrawerAdapter!!.getNumberPendingBooking(this)
    }


    /**
     * Every control routes to this activity's onClick; the phone-call layout goes through
     * clickWithThrottle first and then forwards to onClick itself.
     */
    private fun initComponents() {
        binding.lblVersion.text = DUtils.getAppVersionLabel(this)
        binding.smeLabelLayout.setOnClickListener(this)
        binding.drawerLayout.addDrawerListener(this)
        binding.btnDrawer.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
        binding.phoneCallLayout.clickWithThrottle {
            onClick(binding.phoneCallLayout)
        }
        binding.lblVersion.setOnClickListener(this)
        binding.btnSigninUp.setOnClickListener(this)
        binding.btnViewProfile.setOnClickListener(this)
        binding.tvFullVehicle.setOnClickListener(this)
        binding.tvPartialLoad.setOnClickListener(this)
        binding.tvSendCargo.setOnClickListener(this)
    }

}
