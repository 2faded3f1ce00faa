/*
 * Drives the main screen's toolbar buttons, one-off prompts and navigation drawer. Toolbar
 * visibility depends on which fragment is current, so enableCallUsButton checks the stored
 * fragment before the flag it is passed. Values in DSharedPref and Hawk decide whether the
 * discount bubble, rating prompt and wallet drawer entry appear. hasLoggedIn gates server updates
 * and the drawer entries that need an account. Drawer taps arrive through onNavigationItemClick,
 * which sends guests to login or hands the entry to onNavigationDrawerItemSelected, while observer
 * events rerun onStart or refresh the unread count.
 */
package com.lanlatix.user.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.dialog.BubbleDiscountDialog
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.fragment.AboutFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.model.NavDrawerItem
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.ui.driver_reference.DriverPreferencesFragment
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.ChatUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ScreenTransitionUtil
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.google.android.gms.common.api.GoogleApiClient
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This file shows part of the MainActivity class. This part covers the call-us and
// driver-preference buttons, the rating and bubble-discount dialogs, observer updates,
// language synchronisation, the e-wallet navigation item and navigation item clicks.
// Members used here but declared elsewhere in the class:
//   private fun getViewModel(): MainViewModel
//   fun getBinding(): ActivityMainBinding
//   fun onStart()
//   fun onClick(v: View)
//   private fun onLoginClick(needRefreshPage: Boolean)
//   private fun trackNavigationDrawerItemClick(position: Int)
//   fun onNavigationDrawerItemSelected(position: Int, vararg extraObject: Any?)
//   fun loginSuccess()
//   private fun removeNavItem(x: Int)
//   private fun handleUnreadMessages(unreadCount: Long)
@AndroidEntryPoint
class MainActivity
    : Hilt_MainActivity(),
    View.OnClickListener,
    DrawerLayout.DrawerListener,
    Observer,
    NavigationDrawerAdapter.OnItemClick,
    MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {

    // The fragment currently shown; its type and tag decide toolbar buttons and whether switching
    // customer type must reselect a drawer entry.
    private var fragment: Fragment? = null
    private lateinit var navMenuTitles: Array<String>
    // Whether a user is signed in; gates rating updates to the server and the drawer entries that
    // require an account.
    private var hasLoggedIn = false

    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null

    // Job created for each drawer tap with CoroutineStart.LAZY, so its body runs only once the job
    // is started.
    private var pendingJob: Job? = null

    /**
     * Hide call us button in MyLocationFragment, AboutFragment and DriverPreferencesFragment;
     * in other fragments show it when enabled, and hide the other toolbar buttons
     *
     * @param enable
     */
    fun enableCallUsButton(enable: Boolean) {
        Dlog.d("enable = $enable")
        // These three fragments never show the call-us button, whatever enable is, and the early
        // return leaves the other toolbar buttons untouched.
        if (fragment is MyLocationFragment
            || fragment is AboutFragment
            || fragment is DriverPreferencesFragment
        ) {
            binding.phoneCallLayout.visibility = View.INVISIBLE
            return
        }
        // Both the caller's flag and the global enableCsIcon must be true; a null enableCsIcon
        // counts as false because of the == true comparison.
        if (enable && StaticVariables.enableCsIcon == true) {
            binding.phoneCallLayout.visibility = View.VISIBLE
            binding.phoneCallLayout.clickWithThrottle { onClick(binding.phoneCallLayout) }
        } else {
            binding.phoneCallLayout.visibility = View.INVISIBLE
        }
        // Outside the three excluded fragments, every call hides the preference, copy, map and
        // select-all buttons, so callers must re-enable them afterwards.
        binding.btnPreferenceDriver.visibility = View.GONE
        binding.imgCopy.visibility = View.GONE
        binding.imgMap.visibility = View.GONE
        binding.cbSelectAll.visibility = View.GONE
    }

    fun enablePreferenceDriverButton(enable: Boolean) {
        // Showing the preference button hides call-us, but hiding it leaves call-us as it was;
        // enableCallUsButton must be called to bring it back.
        if (enable) {
            binding.btnPreferenceDriver.visibility = View.VISIBLE
            binding.phoneCallLayout.visibility = View.INVISIBLE
        } else {
            binding.btnPreferenceDriver.visibility = View.GONE
        }
    }

    private var discountType: String? = null
    private var firstTimeDiscountMessage: String? = null
    private var discountAmountOrigin = 0.0
    private var currency: String? = null

    private fun showBubbleDiscount() {
        //show discount with condition
        if (!TextUtils.isEmpty(firstTimeDiscountMessage)) {
            // Persisted count of bubble dismissals; e.g. a stored 2 shows it once more, that
            // dismissal stores 3, and later calls skip it.
            val showBubbleDiscountTime = DSharedPref.showBubbleDiscountTime
            if (showBubbleDiscountTime < 3 && !TextUtils.isEmpty(discountType)) {
                //show bubble in top
                var bubbleDiscountDialog: BubbleDiscountDialog? = null
                // An exact, case-sensitive "percent" maps to mode 1 and "amount" to mode 2 in the
                // BubbleDiscountDialog constructor.
                if (discountType!!.compareTo("percent") == 0)  // percent
                    bubbleDiscountDialog = BubbleDiscountDialog(this, discountAmountOrigin, currency, 1)
                if (discountType!!.compareTo("amount") == 0)  // amount
                    bubbleDiscountDialog = BubbleDiscountDialog(this, discountAmountOrigin, currency, 2)
                bubbleDiscountDialog!!.setOnDismissListener {
                    val newShowBubbleDiscountTime = showBubbleDiscountTime + 1
                    DSharedPref.showBubbleDiscountTime = newShowBubbleDiscountTime
                    DSharedPref.setShowingBubbleDiscount(false)
                }
                bubbleDiscountDialog.show()
                // The showing flag is set after show() and cleared in the dismiss listener, so it
                // is true only while the dialog is open.
                DSharedPref.setShowingBubbleDiscount(true)
            }
        }
    }

    // One-shot trigger: showRatingAppDialog clears it before showing, so each setting to true
    // yields at most one dialog.
    private var hasShowRateDialog = false
    private fun showRatingAppDialog() {
        if (hasShowRateDialog) {
            hasShowRateDialog = false
            CommonDialog.showRateAppDialog(this) { _, which ->
                when (which) {
                    // Rate and No thanks both store notShowRateDialog as "1" and, for signed-in
                    // users, report the app as rated to the server.
                    0 -> {
                        System.out.println(">>> Rate")
                        // rate the app
                        DataTrackingHelper.trackEvent(this@MainActivity, "RatingAppPress", null, null)
                        ScreenTransitionUtil.startGooglePlayStore(this@MainActivity)
                        DSharedPref.LaunchTime.notShowRateDialog = "1"
                        // CALL API
                        if (hasLoggedIn) {
                            getViewModel().updateHasRatedApp(true)
                        }
                    }
                    1 -> {
                        System.out.println(">>> Nothanks")
                        // no thanks
                        DataTrackingHelper.trackEvent(this@MainActivity, "NoThanksPress", null, null)
                        DSharedPref.LaunchTime.notShowRateDialog = "1"
                        // CALL API
                        if (hasLoggedIn) {
                            getViewModel().updateHasRatedApp(true)
                        }
                    }
                    else -> {
                        System.out.println(">>> Maybe later")
                        // maybe later
                        DataTrackingHelper.trackEvent(this@MainActivity, "MaybeLaterPress", null, null)
                        // Maybe later stores the press time in epoch seconds as a string and flags
                        // the press; the member flag is set only for signed-in users.
                        val timeInSeconds = System.currentTimeMillis() / 1000
                        DSharedPref.LaunchTime.timePressMaybeLater = timeInSeconds.toString()
                        DSharedPref.LaunchTime.hasPressMaybeLater = "1"
                        if (hasLoggedIn) {
                            DSharedPref.LaunchTime.memberHasPressMaybeLater = "1"
                        }
                    }
                }
            }
            // The launch count is raised as soon as the dialog is shown, before any button is
            // chosen; it is stored as a string, so it is parsed and written back.
            val launchCount = DSharedPref.LaunchTime.applicationLaunchCount.toInt() + 1
            DSharedPref.LaunchTime.applicationLaunchCount = launchCount.toString()
        }
    }

    override fun update(observable: Observable?, o: Any?) {
        super.update(observable, o)
        // Every observable delivered here is treated as a BaseObservable and routed by its key,
        // compared ignoring case; other keys do nothing.
        val observer = observable as BaseObservable

        if (observer.key.equals("OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT", ignoreCase = true)) {
            if (!isFinishing) {
                onStart()
            }
        } else if (observer.key.equals("OBSERVER_NOTIFY_HOTLINE_UNREAD_NUMBER", ignoreCase = true)) {
            // The unread count arrives asynchronously from ChatUtils and is widened to Long for
            // handleUnreadMessages.
            ChatUtils.getCSUnreadMessageCount(this) { unreadCount ->
                Dlog.d("received")
                handleUnreadMessages(unreadCount.toLong())
            }
        }
    }

    fun updateCurrentStep(currentStep: String?) {
        binding.tvCurrentStep.text = getString(R.string.txt_current_step, currentStep)
    }


    fun showLogin(needRefreshPage: Boolean) {
        onLoginClick(needRefreshPage)
    }

    private fun synchronizeLanguage(mContext: Context, clientLanguage: String?) {
        // CHECK IS LOGIN
        if (TextUtils.isEmpty(DSharedPref.UserData.getAccessToken())) {
            return
        }

        val systemLanguage = Utils.getLanguage(mContext)
        // Case is ignored, so client "EN" and system "en" match and no request is sent; a null
        // client language never matches and triggers an update.
        if (clientLanguage?.lowercase(Locale.getDefault()) == systemLanguage.lowercase(Locale.getDefault())) return
        updateLanguage(systemLanguage)
    }

    private fun updateLanguage(systemLanguage: String) {
        // The view model's flow only runs when collected, so the empty collect drives the request;
        // lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch {
            getViewModel().updateLanguage(systemLanguage)
                .collect { }
        }
    }

    private fun enableEwalletFunction(
        typeCustomer: String,
        isSwitchingCustomerType: Boolean = false,
    ) {
        // Wallet support is a list of customer types stored in Hawk; a missing list is treated as
        // empty, which removes the entry.
        val isEnabled =
            (Hawk.get<List<String>>("HAWK_ENABLED_WALLET") ?: emptyList<String>().toMutableList())
                .any { it == typeCustomer }

        if (isEnabled) {
            // If the item doesn't exist, add it!
            if (!checkIfNavItemIsExist(2)) {
                val earnXendit = NavDrawerItem(
                    navMenuTitles[2],
                    R.drawable.menu_item_credit_balance,
                    R.drawable.menu_item_credit_balance,
                    2,
                )
                // The wallet entry carries id 2 but goes in at list index 3, so adapter indices
                // and item ids differ.
                navigationDrawerAdapter!!.listItemMenu.add(3, earnXendit)
            }
        } else {
            // Otherwise, just remove the item!
            removeNavItem(2)
        }

        // Only when switching customer type while the credit balance screen is open: reopen it if
        // still allowed, otherwise fall back to entry 0 and close the drawer.
        if (isSwitchingCustomerType) {
            if (fragment!!.tag == "credit_balance") {
                if (isEnabled) {
                    onNavigationDrawerItemSelected(2)
                } else {
                    onNavigationDrawerItemSelected(0)
                    binding.drawerLayout.closeDrawers()
                }
            }
        }

        navigationDrawerAdapter?.let { adapter ->
            adapter.notifyDataSetChanged()
        }
    }


    // Check if the item to be added is already exist in the list before adding new time!
    private fun checkIfNavItemIsExist(itemShouldExist: Int): Boolean {
        val navItemList = navigationDrawerAdapter!!.listItemMenu

        return navItemList.any { it.position == itemShouldExist }
    }

    /**
     * Callback from NavigationDrawer
     *
     * @param position
     */
    override fun onNavigationItemClick(position: Int) {
        // position is the adapter index, while the item's position field is the id checked below;
        // e.g. index 3 holds the wallet entry with id 2.
        val navDrawerItem = navigationDrawerAdapter!!.getItem(position)
        if (!hasLoggedIn && (navDrawerItem.position == 1 || navDrawerItem.position == 8))  // position 1 is My booking
        {
            var message: String
            message = if (navDrawerItem.position == 8) {
                getString(R.string.txt_login_to_access_nc)
            } else {
                getString(R.string.txt_login_to_access)
            }
            // Request code 47 ties this login flow to the check in onLoginSuccessWithFlag; results
            // carrying other codes are ignored.
            showLoginDialog(message, 0, "my bookings (mobile)", "FROM_MAIN", 47, object : BaseActivity.LoginCallback {
                override fun onLoginSuccessWithFlag(resultCode: Int, requestCode: Int, data: Intent?) {
                    if (requestCode == 47) {
                        if (resultCode == RESULT_OK) {
                            loginSuccess()
                        } else if (resultCode == RESULT_CANCELED) {
                            // A cancelled login returns to entry 0; if the drawer button was
                            // hidden, the drawer is restored and unlocked, call-us is shown and
                            // booking-related keys are removed from the intent's extras.
                            onNavigationDrawerItemSelected(0)
                            if (binding.btnDrawer.visibility == View.GONE) {
                                binding.btnDrawer.visibility = View.VISIBLE
                                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                                binding.phoneCallLayout.visibility = View.VISIBLE
                                val bundle = intent.extras!!
                                bundle.remove("IS_LOCATION_DRIVER_VIEW")
                                bundle.remove("IS_FROM_UPCOMING")
                                bundle.remove("BUNDLE_BOOKING")
                            }
                        }
                    }
                }

                override fun onLoginSuccess() {
                    loginSuccess()
                }

                override fun onLoginFailure() {}
            })
        } else {
            showLoadingProgress()
            // Tracking and selection run inside the job, with the loading progress hidden 500 ms
            // after selection, while the drawer closes right away.
            pendingJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
                trackNavigationDrawerItemClick(position)
                onNavigationDrawerItemSelected(position)
                delay(500)
                hideLoadingProgress()
            }
            binding.drawerLayout.closeDrawer(binding.drawerView)
        }
    }
}
