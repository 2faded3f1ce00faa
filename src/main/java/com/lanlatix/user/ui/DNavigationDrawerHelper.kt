/*
 * Runs the left navigation drawer for a BaseActivity. initData looks up the header views, wires
 * their clicks and observes the shared customer and settings LiveData; those observers refresh the
 * header and the adapter's menu list. Menu taps go through onNavigationItemClick, which limits
 * what guests can open, and then onNavigationDrawerItemSelected, which dispatches to the
 * INavigationDrawerListener. Items are matched by their position field rather than their list
 * index, so adding or removing entries shifts indices without changing dispatch. initData must run
 * first, since the other methods read the views and the adapter it sets, several of them through
 * !!.
 */
package com.lanlatix.user.ui

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.coreUI.RoundedImageView
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.activity.HandleReactNativeModule
import com.lanlatix.user.adapter.AccountAdapter
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.NavDrawerItem
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.getListNavDrawerItem
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.setupFeatureNetworkInspectorAndCheating
import com.lanlatix.user.utils.tracking.MoengageHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts both as the adapter's item-click callback and as the DrawerListener that initData registers
 * on its own drawer. Every view field stays null until initData runs.
 */
class DNavigationDrawerHelper(private val activity: BaseActivity) :
    NavigationDrawerAdapter.OnItemClick,
    DrawerLayout.DrawerListener {
    companion object {
        /**
         * Milliseconds between starting the drawer close and calling onSettings, so the next
         * screen opens while the drawer is already on its way out.
         */
        private const val TIME_DELAY_CLOSE_DRAWER: Long = 300
        /**
         * Throttle window in milliseconds for the header taps, so a quick double tap fires one
         * action.
         */
        private const val TIME_DELAY_CLICK: Long = 500
        /**
         * This string and TEXT_INDIVIDUAL are looked up in settings.enabledEwallet to decide
         * whether the wallet entry is shown for the current account type.
         */
        private const val TEXT_BUSINESS = "business"
        private const val TEXT_INDIVIDUAL = "individual"
    }

    private var imageCustomer: RoundedImageView? = null
    private var txtCustomerName: TextView? = null
    private var smeLabelTextview: TextView? = null
    private var smeLabelLayout: ConstraintLayout? = null
    private var btnSignInUp: TextView? = null
    private var btnViewProfile: TextView? = null
    private var listSlidemenu: RecyclerView? = null
    private var rcvAccount: RecyclerView? = null
    private var ivChooseAccountArrow: ImageView? = null
    private var lblVersion: TextView? = null
    /**
     * True until the first slide event after a close. onDrawerSlide uses it to collapse the
     * account list once per opening, and onDrawerClosed sets it back to true.
     */
    private var isFirstCall = true
    internal var drawerLayout: DrawerLayout? = null
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    internal var listener: INavigationDrawerListener? = null
    /**
     * Filled in initData from R.array.array_drawer. enableEwalletFunction reads index 2 of it as
     * the wallet title, so it has to be set before any settings update arrives.
     */
    private lateinit var navMenuTitles: Array<String>
    private var imgBpApprovedIndicator: ImageView? = null
    fun setINavigationDrawerListener(listener: INavigationDrawerListener) {
        this.listener = listener
    }

    /**
     * Always locks the drawer closed, whatever the lock mode was before.
     */
    fun setDrawerLayoutDrawerLockMode() {
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun initData() {
        listSlidemenu = activity.findViewById(R.id.list_slidemenu)
        rcvAccount = activity.findViewById(R.id.rcv_account)
        drawerLayout = activity.findViewById(R.id.drawer_layout)
        ivChooseAccountArrow = activity.findViewById(R.id.iv_choose_account_arrow)
        imageCustomer = activity.findViewById(R.id.imageCustomer)
        txtCustomerName = activity.findViewById(R.id.txtCustomerName)
        smeLabelTextview = activity.findViewById(R.id.sme_label_textview)
        smeLabelLayout = activity.findViewById(R.id.sme_label_layout)
        btnSignInUp = activity.findViewById(R.id.btn_signin_up)
        btnViewProfile = activity.findViewById(R.id.btn_view_profile)
        lblVersion = activity.findViewById(R.id.lbl_version)
        imgBpApprovedIndicator = activity.findViewById(R.id.imgBpApprovedIndicator)

        smeLabelLayout?.clickWithThrottle(TIME_DELAY_CLICK) {
            doOnAccountPressed()
        }
        btnSignInUp?.clickWithThrottle(TIME_DELAY_CLICK) {
            // Passes -1 instead of a menu position type. onNavigationDrawerItemSelected returns at
            // once for -1.
            listener?.onShowLoginPopup(-1)
        }
        btnViewProfile?.clickWithThrottle {
            // Runs in the activity's lifecycleScope, so the delayed onSettings call is cancelled
            // if the activity is destroyed during the wait.
            activity.lifecycleScope.launch {
                drawerLayout?.closeDrawers()
                delay(TIME_DELAY_CLOSE_DRAWER)
                listener?.onSettings()
            }
        }
        drawerLayout?.addDrawerListener(this)
        navMenuTitles = activity.resources.getStringArray(R.array.array_drawer)
        // This list is built once for the adapter. onCustomerDataChange builds a fresh one on each
        // logged-in update.
        val listDrawerItem = getListNavDrawerItem(activity, StaticVariables.isTurnOnLclOnFrontPage)
        // Both observers use the activity as owner, so they only fire while it is active. LiveData
        // also hands them the latest value when they become active, which fills the header on
        // first display.
        StaticVariables.customer.observe(
            activity,
            { customer ->
                onCustomerDataChange(customer)
            }
        )
        StaticVariables.settings.observe(
            activity,
            { settings ->
                onSettingsDataChange(settings)
            }
        )

        navigationDrawerAdapter = NavigationDrawerAdapter(activity, listDrawerItem, this)
        listSlidemenu?.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(
            activity,
            LinearLayoutManager.VERTICAL
        )
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(activity, R.drawable.divider_green)?.let {
            dividerItemDecoration.setDrawable(
                it
            )
        }
        listSlidemenu?.addItemDecoration(dividerItemDecoration)
        listSlidemenu?.adapter = navigationDrawerAdapter
        lblVersion?.text = DUtils.getAppVersionLabel(activity)

        // When the callback passed here runs, the version label gets a " - c" suffix and
        // MainApplication's tap-to-cheat flag is switched on.
        setupFeatureNetworkInspectorAndCheating(lblVersion!!) {
            lblVersion?.text = "${DUtils.getAppVersionLabel(activity)} - c"
            MainApplication.setEnableTabToCheatFunction(true)
        }
    }

    /**
     * Only acts when the user is logged in and the observed customer has a current account. It
     * then re-applies the wallet entry and the account label for the new settings.
     */
    internal fun onSettingsDataChange(settings: SettingsModel?) {
        Dlog.d("settings.enabledEwallet = ${settings?.enabledEwallet}")
        if (DSharedPref.UserData.isLoggedIn) {
            StaticVariables.customer.value?.currentAccount?.let { currentAccount ->
                handleEWallet(currentAccount, settings)
            }
        }
    }

    /**
     * Logged-in updates with a non-null customer redraw the header and menu. Every other case
     * falls through to hideViewWhenNotLogin, which itself only acts when logged out.
     */
    internal fun onCustomerDataChange(customer: Customer?) {
        Dlog.d("customer id = ${customer?.id} isLoggedIn = ${DSharedPref.UserData.isLoggedIn}")
        if (customer != null && DSharedPref.UserData.isLoggedIn) {
            btnSignInUp?.visibility = View.GONE
            btnViewProfile?.visibility = View.VISIBLE

            // Replacing the list drops any wallet entry added earlier. handleEWallet below only
            // adds it back when the stored customer has non-empty employs.
            val listDrawerItem = getListNavDrawerItem(activity, StaticVariables.isTurnOnLclOnFrontPage)
            navigationDrawerAdapter?.updateData(listDrawerItem.toMutableList())

            // Header content comes from the stored customer
            val storedCustomer = DSharedPref.UserData.customer!!
            val currentAccount = storedCustomer.currentAccount
            if (currentAccount != null) {
                val currentCompany = currentAccount.company!!

                // A company_type_id of 0 loads the customer's square avatar with noavatar as
                // placeholder. Any other value loads the company photo with business_badge as
                // placeholder.
                if (currentCompany.company_type_id == 0) {
                    ImageUtil.loadImageView(
                        activity,
                        storedCustomer.avatar_square,
                        imageCustomer,
                        R.drawable.noavatar
                    )
                } else {
                    ImageUtil.loadImageView(
                        activity,
                        currentCompany.photo_url,
                        imageCustomer,
                        R.drawable.business_badge
                    )
                }

                // PARTIAL accounts show the customer's name, or an empty string when it is only
                // spaces (for example "  " becomes ""). All other types show the current account's
                // name.
                txtCustomerName?.text =
                    when (storedCustomer.accountType) {
                        Customer.AccountType.PARTIAL.value -> {
                            if (storedCustomer.name?.replace(" ", "").isNullOrEmpty()) "" else storedCustomer.name
                        }

                        else ->
                            currentAccount.accountName
                    }

                val employs = storedCustomer.employs
                if (!employs.isNullOrEmpty()) {
                    smeLabelLayout?.visibility = View.VISIBLE
                    handleEWallet(currentAccount, StaticVariables.settings.value)
                    // The arrow is hidden when there is exactly one employ. doOnAccountPressed
                    // also returns early in that case, since there is no other account to pick.
                    ivChooseAccountArrow?.setGone(employs.size == 1)
                } else {
                    smeLabelLayout?.visibility = View.GONE
                }
                // This check reads the observed customer's employs. Exactly one centres the label
                // and hides the arrow; any other count, including null, shows the arrow.
                if (customer.employs?.size == 1) {
                    smeLabelTextview?.gravity = Gravity.CENTER
                    ivChooseAccountArrow?.visibility = View.GONE
                } else {
                    smeLabelTextview?.gravity = Gravity.CENTER_VERTICAL
                    ivChooseAccountArrow?.visibility = View.VISIBLE
                }
            } else {
                smeLabelLayout?.visibility = View.GONE
            }
        } else {
            hideViewWhenNotLogin()
        }
        navigationDrawerAdapter?.notifyDataSetChanged()
    }

    /**
     * position is the row index in the adapter. itemMenu.position is the item's type id, which all
     * the checks below use.
     */
    override fun onNavigationItemClick(position: Int) {
        val itemMenu = navigationDrawerAdapter!!.getItem(position)
        val isLogged = DSharedPref.UserData.isLoggedIn
        // Guests may open every type except 1, which shows the login popup instead. Type 8 is also
        // redirected to the login popup for guests.
        if (isLogged || (!isLogged && itemMenu.position != 1)) {
            if (!isLogged && itemMenu.position == 8) {
                listener?.onShowLoginPopup(itemMenu.position)
                return
            }
            // The item is dispatched 250 ms later, while closeDrawers below starts the close
            // animation.
            activity.lifecycleScope.launch {
                delay(250)
                onNavigationDrawerItemSelected(position)
            }
            drawerLayout?.closeDrawers()
        } else {
            // Show dialog login/signup to continue
            listener?.onShowLoginPopup(itemMenu.position)
        }
    }

    /**
     * Marks the row as selected and then dispatches on the item's type. Type 0 only records
     * tracking, and types 3 and 8 call the listener without tracking.
     */
    fun onNavigationDrawerItemSelected(position: Int, vararg extraObject: Any?) {
        if (position == -1) {
            return
        }
        val item = navigationDrawerAdapter!!.getItem(position)
        navigationDrawerAdapter?.setItemSelected(position)
        navigationDrawerAdapter?.notifyDataSetChanged()
        when (item.position) {
            0 -> MoengageHelper.trackHamburgerMenuButtonClick("Select Home/New Booking")
            1 -> {
                listener?.onMyBookings()
                MoengageHelper.trackHamburgerMenuButtonClick("Select My Bookings")
            }

            2 -> {
                listener?.onWallet()
                MoengageHelper.trackHamburgerMenuButtonClick("Select Wallet")
            }

            3 -> listener?.onReferFriend()
            4 -> {
                listener?.onDriverPreferences()
                MoengageHelper.trackHamburgerMenuButtonClick("Select Driver Preferences")
            }

            5 -> {
                listener?.onSettings()
                MoengageHelper.trackHamburgerMenuButtonClick("Select Settings")
            }

            6 -> {
                listener?.onAbout()
                MoengageHelper.trackHamburgerMenuButtonClick("Select About")
            }

            7 -> {
                listener?.onMyLocations()
                MoengageHelper.trackHamburgerMenuButtonClick("Select My Location")
            }

            8 -> listener?.onNotifications()
        }
    }

    override fun onDrawerOpened(drawerView: View) {
        // nothing to do
    }

    /**
     * The first slide after a close hides the account list and resets the arrow, so the drawer
     * always opens with the picker collapsed.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (isFirstCall) {
            isFirstCall = false
            rcvAccount?.visibility = View.GONE
            ivChooseAccountArrow?.setImageResource(R.drawable.down_arrow_icon)
        }
    }

    /**
     * The login check is repeated here, so a null customer while still logged in changes nothing.
     */
    private fun hideViewWhenNotLogin() {
        if (!DSharedPref.UserData.isLoggedIn) {
            btnSignInUp?.visibility = View.VISIBLE
            btnViewProfile?.visibility = View.GONE
            imageCustomer?.setImageResource(R.drawable.noavatar)
            txtCustomerName?.setText(R.string.my_lanlatix_welcome_guest)
            smeLabelLayout?.visibility = View.GONE

            // Remove Refer Friend, Wallet, Driver Preferences and My Locations for guests
            removeNavItem(
                3,
                2,
                4,
                7,
            )
            // The removal above matches items by type, so types 3, 2, 4 and 7 disappear wherever
            // they sit in the list. The !! here needs initData to have run.
            navigationDrawerAdapter!!.removePendingNumber()
            navigationDrawerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * PERSONAL_ACCOUNT accounts are labelled personal and checked against "individual". Every
     * other account type is labelled business and checked against "business".
     */
    private fun handleEWallet(
        account: AccountModel,
        settings: SettingsModel?,
    ) {
        if (account.accountType == AccountModel.PERSONAL_ACCOUNT) {
            smeLabelTextview?.text = activity.getString(R.string.txt_personal)
            enableEwalletFunction(TEXT_INDIVIDUAL, settings)
        } else {
            smeLabelTextview?.text = activity.getString(R.string.txt_business)
            enableEwalletFunction(TEXT_BUSINESS, settings)
        }
    }

    private fun enableEwalletFunction(
        typeCustomer: String,
        settings: SettingsModel?,
    ) {
        // Null settings or a null enabledEwallet give false, which removes the wallet entry.
        val ewallet = settings?.enabledEwallet
        val isCustomerType = ewallet?.contains(typeCustomer) ?: false
        if (isCustomerType) {
            // The existence check avoids adding a second wallet entry. Inserting at index 3 needs
            // the list to hold at least three items already.
            if (!checkIfNavItemIsExist(2)) {
                val navigation_item =
                    NavDrawerItem(
                        navMenuTitles[2],
                        R.drawable.menu_item_credit_balance,
                        R.drawable.menu_item_credit_balance,
                        2,
                    )
                navigationDrawerAdapter!!.listItemMenu.add(
                    3,
                    navigation_item,
                )
            }
        } else {
            removeNavItem(2)
        }
        navigationDrawerAdapter?.notifyDataSetChanged()
    }

    /**
     * Removes every item whose type is among the arguments. It does nothing if none match or if
     * the adapter has not been created yet.
     */
    private fun removeNavItem(vararg positionTypes: Int) {
        navigationDrawerAdapter?.listItemMenu?.removeIf { item -> positionTypes.contains(item.position) }
    }

    /**
     * Matches on the item type, not the list index.
     */
    private fun checkIfNavItemIsExist(positionType: Int): Boolean {
        return navigationDrawerAdapter!!.listItemMenu.any { item ->
            item.position == positionType
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        isFirstCall = true
    }

    /**
     * Fires when the drawer starts settling while not yet open, which includes an opening. It then
     * refreshes the pending-booking count and the unread-notification badge.
     */
    override fun onDrawerStateChanged(newState: Int) {
        if (newState == DrawerLayout.STATE_SETTLING && drawerLayout?.isDrawerOpen(GravityCompat.START) == false) {
            navigationDrawerAdapter!!.getNumberPendingBooking(activity)
            navigationDrawerAdapter?.updateUnreadNotification()
        }
    }

    /**
     * Toggles the account picker. A customer with exactly one employ returns early. Each expand
     * builds a new adapter and captures the current account and company ids at that moment.
     */
    private fun doOnAccountPressed() {
        val customer = DSharedPref.UserData.customer
        if (customer?.employs?.size == 1) return
        if (rcvAccount?.visibility == View.GONE) {
            val accountAdapter = AccountAdapter(activity, customer!!.employs!!)
            val currAccountId = customer.currentAccount!!.id
            val currCompanyId = customer.currentAccount!!.company!!.id
            rcvAccount?.layoutManager = LinearLayoutManager(activity)
            rcvAccount?.adapter = accountAdapter
            accountAdapter.setICallBack(
                object : AccountAdapter.ISelectAccountCallBack {
                    override fun onSelectAccount(position: Int) {
                        // Switch only when a different account is picked
                        val selectedAccount = accountAdapter.listAccount[position]
                        // Both ids are compared, so picking the same account id under another
                        // company still counts as a switch.
                        if (selectedAccount.id != currAccountId || selectedAccount.company?.id != currCompanyId) {
                            onChangeAccount(position, accountAdapter)
                        }
                    }
                }
            )
            rcvAccount?.visibility = View.VISIBLE
            // The list fades in from fully transparent to opaque.
            rcvAccount?.alpha = 0.0f
            rcvAccount?.animate()?.alpha(1.0f)
            ivChooseAccountArrow?.setImageResource(R.drawable.up_arrow_icon)
        } else {
            rcvAccount?.visibility = View.GONE
            ivChooseAccountArrow?.setImageResource(R.drawable.down_arrow_icon)
        }
    }

    /**
     * Flags only the chosen index as selected and saves that account's id. It stores the updated
     * employs list back on the customer, reading the tracking id before and after that change.
     */
    internal fun onChangeAccount(
        position: Int,
        accountAdapter: AccountAdapter,
    ) {
        val listAccount = accountAdapter.listAccount
        for (i in 0 until listAccount.size) {
            listAccount[i].is_selected = i == position
        }
        val account = listAccount[position]
        DSharedPref.UserData.selectedAccountId = account.id
        val temp = DSharedPref.UserData.customer

        val oldAccountID = MoengageHelper.getAccountIdForMoengageTracking(temp)
        temp!!.employs = listAccount
        val newAccountID = MoengageHelper.getAccountIdForMoengageTracking(temp)

        /** handle on moEngage for switch account **/
        MoengageHelper.switchAccount(
            activity,
            oldAccountID,
            newAccountID,
            "left menu (mobile)",
        )
        /** end handle on moEngage for switch account **/

        DSharedPref.UserData.setCustomer(temp)
        val temp2 = DSharedPref.UserData.customer
        Dlog.d("temp?.currentAccount?.id " + temp2?.currentAccount?.id)
        // The switch only runs when a company id is present. toInt throws NumberFormatException if
        // that id is not numeric.
        if (temp.currentAccount != null && !temp.currentAccount?.company?.id.isNullOrEmpty()) {
            val id = temp.currentAccount!!.company!!.id!!.toInt()
            listener?.onSwitchAccount(id)
            // Once the switch callback runs, the new company id and the access token are sent to
            // the React Native side as "COMMON/SWITCH_ACCOUNT", and the unread-notification badge
            // is refreshed.
            activity.switchAccount(id) {
                val jsonObject = JSONObject()
                val companyId = id
                jsonObject.put("company_id", companyId)
                jsonObject.put("token", DSharedPref.UserData.accessToken)
                HandleReactNativeModule.sendEventToReactNativeByJsonObject("COMMON/SWITCH_ACCOUNT", jsonObject)
                navigationDrawerAdapter?.updateUnreadNotification()
            }
        }
        // The picker is collapsed and the pending count refreshed even when no switch was started.
        rcvAccount?.visibility = View.GONE
        ivChooseAccountArrow?.setImageResource(R.drawable.down_arrow_icon)
        navigationDrawerAdapter!!.getNumberPendingBooking(activity)
    }

    /**
     * Highlights the row at index 0 before opening the drawer.
     */
    fun openDrawer() {
        navigationDrawerAdapter?.setItemSelected(0)
        navigationDrawerAdapter?.notifyDataSetChanged()
        drawerLayout?.open()
    }

    /**
     * Passing true unlocks the drawer, and passing false locks it closed.
     */
    fun enableDrawer(enable: Boolean) {
        if (enable) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawers()
    }

    /**
     * Passing false hides the indicator with setGone.
     */
    fun showBpWelcomeIndicator(show: Boolean) {
        imgBpApprovedIndicator?.setGone(!show)
    }
}
