/*
 * Decides what the back button does on the main screen by checking, in a fixed order, an edited or
 * amended booking held in MainApplication, a visible batch management screen, a visible document
 * return screen, a visible booking detail dialog, and finally the fragment tagged "fragmentRoute".
 * Each branch pops the support fragment back stack and resets the shared top bar views (title,
 * current step, FTL/LTL switch) so the header matches the screen that becomes visible. The login
 * state decides which profile button shows and whether the customer profile must be fetched.
 * Settings are requested through the view model, and errors go to a handler that may show a
 * network dialog whose retry calls callApiSettings again. The isFirstCallApiSetting and isScreenOn
 * flags limit when those dialogs appear.
 */
package com.lanlatix.user.activity

import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.dialog.BookingDetailDialog
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.documentReturn.DocumentReturnCodFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.manage_batch.ManageBatchBookingFragment
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.eventbus_event.ReloadMyBookingEvent
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref.UserData
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.DialogUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.setGone
import com.google.android.gms.common.api.GoogleApiClient
import com.orhanobut.hawk.Hawk

import dagger.hilt.android.AndroidEntryPoint
import java.util.Observer

import org.greenrobot.eventbus.EventBus

/**
 * Part of the MainActivity class: the back press handling, the title and step
 * updates, the exit dialog, the login check and the loading of profile and settings.
 *
 * Members declared in other parts and used here:
 * private val viewModel: MainViewModel
 * val binding: ActivityMainBinding
 * fun enableFTL()
 * fun onNavigationDrawerItemSelected(position: Int, vararg extraObject: Any?)
 * private fun showButtonHamburger()
 * private fun hideViewWhenNotLogin()
 * private fun onHandleSettingModel(settingsModel: SettingsModel, isNewSetting: Boolean)
 * fun enableCallUsButton(enable: Boolean)
 * fun updateCurrentStep(currentStep: String)
 * private fun checkIfNavItemIsExist(itemShouldExist: Int): Boolean
 * fun setUpTopBarForBatchManage(batchId: String, batchName: String)
 * fun setVisibilityTopBar(visibility: Int)
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), View.OnClickListener,
    DrawerLayout.DrawerListener, Observer, NavigationDrawerAdapter.OnItemClick,
    MyLocationFragment.MyLocationFragmentListener, GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {

    /**
     * When true, backing out of the root route screen finishes the activity instead of opening the
     * landing page or asking to exit.
     */
    private var isOpenFromLandingPage = false
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    /**
     * onBackPressed stores its latest fragment lookup here, and updateTitleMainActivity reads it,
     * so it must be assigned before that call.
     */
    private var fragment: Fragment? = null
    /**
     * Cancelled when the user confirms leaving the app.
     */
    private var showBpIndicatorTimer: CountDownTimer? = null
    private var userCurrentInfo: Customer? = null
    /**
     * Stays true until a settings error reaches the generic info dialog. While it is true, an
     * offline settings error offers a retry dialog.
     */
    private var isFirstCallApiSetting = true
    /**
     * While false, the settings error handler waits five seconds before showing its network
     * dialog, and it sets this to true when that wait ends.
     */
    var isScreenOn = false

    override fun onBackPressed() {
        val paymentFragment: ManageBatchBookingFragment? =
            supportFragmentManager
                .findFragmentByTag("ManageBatchBookingFragment") as? ManageBatchBookingFragment
        val bookingDetailDialog: BookingDetailDialog? =
            supportFragmentManager
                .findFragmentByTag("BookingDetailDialog") as? BookingDetailDialog
        val bookingIntanse = MainApplication.getInstanceBooking()
        // An edited or amended booking takes priority over every other screen. This branch always
        // returns, so the route screen handling below never runs in that case.
        if (bookingIntanse != null &&
            (bookingIntanse.isBookingEdited || bookingIntanse.isBookingAmend)
        ) {
            if (paymentFragment != null && paymentFragment.isVisible) {

                // Leaving batch management during an edit restores the batch top bar and clears
                // the global booking, so the next back press falls through to the normal branches.
                supportFragmentManager.popBackStack()
                setUpTopBarForBatchManage(
                    bookingIntanse?.batch_id,
                    bookingIntanse.batch_name
                )
                bookingIntanse.isBookingEdited = false
                MainApplication.setInstanceBooking(null)
            } else {
                fragment = supportFragmentManager.findFragmentByTag("fragmentEditBooking")
                // An edit returns to the delivery list only when the edit fragment exists and
                // there is more than one back stack entry. For example, a count of 2 pops the
                // stack and reloads the list, while a count of 1 closes the activity.
                if (bookingIntanse.isBookingEdited) {
                    val count = supportFragmentManager.backStackEntryCount
                    if (count > 1 && fragment != null) {
                        supportFragmentManager.popBackStack()
                        binding.txtTitle.setText(R.string.txt_title_my_delivery)
                        binding.txtTitle.visibility = View.VISIBLE
                        binding.tvCurrentStep.visibility = View.GONE
                        binding.llFtlLtlButton.visibility = View.GONE
                        // Tells the booking list to reload, since the edit screen that was just
                        // popped may have changed a booking.
                        EventBus.getDefault().post(ReloadMyBookingEvent(""))
                    } else {
                        finish()
                    }
                } else if (bookingIntanse.isBookingAmend) {
                    // An amend clears the global booking and switches to drawer item 1 instead of
                    // popping the stack.
                    MainApplication.setInstanceBooking(null)
                    onNavigationDrawerItemSelected(1)
                }
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            }
            return
        } else if (paymentFragment != null && paymentFragment.isVisible) {

            supportFragmentManager.popBackStack()
            setVisibilityTopBar(View.VISIBLE)
            binding.txtTitle.setText(R.string.txt_title_my_delivery)
            binding.txtTitle.visibility = View.VISIBLE
            binding.tvCurrentStep.visibility = View.GONE
            return
        } else if (supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment") is DocumentReturnCodFragment &&
            supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment")?.isVisible == true &&
            supportFragmentManager.findFragmentByTag("DocumentReturnCodFragment")?.isResumed == true
        ) {
            supportFragmentManager.popBackStack()
            return
        } else if (bookingDetailDialog != null && bookingDetailDialog.isVisible) {
            supportFragmentManager.popBackStack()
            binding.llFtlLtlButton.visibility = View.GONE
            setVisibilityTopBar(View.VISIBLE)
            binding.txtTitle.setText(R.string.txt_title_my_delivery)
            binding.txtTitle.visibility = View.VISIBLE
            binding.tvCurrentStep.visibility = View.GONE
            return
        }
        // This fallback runs when no special screen took the back press, and it decides what to do
        // from the route fragment and the back stack.
        fragment = supportFragmentManager.findFragmentByTag("fragmentRoute")
        when {
            // When entries sit above the route screen, the whole stack is popped back to it, and
            // the header and drawer reset to step "1/3" and item 0.
            supportFragmentManager.backStackEntryCount != 0 && fragment != null -> {
                binding.txtTitle.setText(R.string.txt_title_new_booking)
                updateTitleMainActivity(false)
                updateCurrentStep("1/3")
                showButtonHamburger()
                if (navigationDrawerAdapter != null) navigationDrawerAdapter?.setItemSelected(0)
                navigationDrawerAdapter?.notifyDataSetChanged()
                // Passing null with POP_BACK_STACK_INCLUSIVE clears the entire back stack, not
                // only the top entry.
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                // fragment still holds the route fragment looked up before the pop, so the call-us
                // and partial load buttons come back only when that fragment is the new booking
                // screen.
                if (fragment is NewBookingNewFragment) {
                    enableCallUsButton(true)
                    binding.tvPartialLoad.isEnabled = true
                }
            }
            fragment != null -> {
                // On the new booking screen, an open option panel is closed first, and that uses
                // up the back press.
                if (fragment is NewBookingNewFragment) if ((fragment as NewBookingNewFragment?)!!.isOptionPanelShowing) {
                   (fragment as NewBookingNewFragment?)!!.hideOptionPanelDialog()
                    return
                }
                // At the root route screen, back either finishes the activity, opens the landing
                // page when the front page is turned on, or asks the user to confirm leaving.
                if (isOpenFromLandingPage) finish()
                else if (StaticVariables.isTurnOnFrontPage) ScreenUtils.openLandingPage(this)
                else showDialogExitApp()
            }
            else -> {
                // With no route fragment, the stack is cleared and the user goes to the landing
                // page or to drawer item 0.
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                if(StaticVariables.isTurnOnFrontPage){
                    ScreenUtils.openLandingPage(this)
                }else{
                    onNavigationDrawerItemSelected(0)
                }

            }
        }
        // This slide-out animation applies only to paths that fall through. Of the early returns
        // above, only the booking edit branch sets its own animation.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * Shows the FTL/LTL switch instead of the plain title when the cached settings turn on partial
     * load or the send cargo tab. For example, partial load off with send cargo on shows the
     * switch, hides the partial load tab and keeps send cargo visible.
     */
    private fun updateTitleMainActivity(selectFTL: Boolean) {
        if (fragment !is NewBookingNewFragment) return
        val settingsModel = Hawk.get<SettingsModel>("HAWK_SETTING")
        // enableSendCargoTab is compared with true, so null counts as off here. The check on
        // tvSendCargo below compares with false, so null still leaves that tab shown.
        if (settingsModel != null && (settingsModel.ltlEnablePartialLoad || settingsModel.enableSendCargoTab == true)) {
            binding.llFtlLtlButton.visibility = View.VISIBLE
            binding.txtTitle.visibility = View.GONE
            binding.tvCurrentStep.visibility = View.GONE
            if (selectFTL) enableFTL()
            binding.tvPartialLoad.setGone(!settingsModel.ltlEnablePartialLoad)
            binding.tvSendCargo.setGone(settingsModel.enableSendCargoTab == false)
        } else {
            binding.llFtlLtlButton.visibility = View.GONE
            binding.txtTitle.visibility = View.VISIBLE
            binding.tvCurrentStep.visibility = View.VISIBLE
        }
    }

    private fun showDialogExitApp() {
        DialogUtils.showDialogExitApp(
            this,
            supportFragmentManager
        ) {
            if (showBpIndicatorTimer != null) {
                showBpIndicatorTimer!!.cancel()
            }
            // finishAffinity closes this activity and the ones below it in the same task.
            finishAffinity()
        }
    }

    //--- set title top ---//
    fun setTitle(title: String?) {
        binding.txtTitle.setText(title)
    }

    override fun setTitle(resId: Int) {
        binding.txtTitle.setText(resId)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Check Login
    ///////////////////////////////////////////////////////////////////////////
    private fun checkLogin(): Boolean {
        // Returns true when logged in. A missing cached customer starts a profile request whose
        // result arrives asynchronously, so userCurrentInfo can still be null when this returns.
        var isLogin = false
        if (UserData.isLoggedIn) {
            isLogin = true
            binding.btnSigninUp.visibility = View.GONE
            binding.btnViewProfile.visibility = View.VISIBLE
            userCurrentInfo = UserData.customer
            if (userCurrentInfo == null) {
                callApiGetProfileInfo()
            }
        } else {
            hideViewWhenNotLogin()
        }
        return isLogin
    }

    ///////////////////////////////////////////////////////////////////////////
    // Get Profile Info
    ///////////////////////////////////////////////////////////////////////////
    override fun callApiGetProfileInfo() {
        // Stores the fetched customer in UserData, then reads it back so userCurrentInfo matches
        // the stored copy.
        executeViewModelFunction(
            viewModel.getCustomerInfo(null)
        ) {
            UserData.setCustomer(it.data)
            userCurrentInfo = UserData.customer
        }
    }

    fun callApiSettings() {
        Dlog.d("")
        // Only an error callback is passed here, and failures go to onGetSettingError.
        viewModel.getSettingFromServer { error -> onGetSettingError(error) }
    }

    private fun onGetSettingSuccess(setting: SettingsModel) {
        onHandleSettingModel(setting, true)
        // A pending request to open My Location, saved in Hawk, is carried out once settings
        // arrive. The flag is cleared whether or not the drawer item exists.
        val isWaitingToOpenMyLocation = Hawk.get("WAITING_TO_OPEN_MY_LOCATION", false)
        if (isWaitingToOpenMyLocation) {
            if (checkIfNavItemIsExist(7)) {
                onNavigationDrawerItemSelected(2, "COMING_FROM_SELECT_PICKUP_DESTINATION")
            }
            Hawk.put("WAITING_TO_OPEN_MY_LOCATION", false)
            hideLoadingProgress()
        }
        // Sends the current settings parameters to the React Native side as a server config
        // update.
        HandleReactNativeModule.sendEventToReactNativeByJsonObject("PORTAL/UPDATE_SERVER_CONFIG", RequestParamsVolleyTemplate.paramForSettings(null))

    }

    private fun onGetSettingError(throwable: Throwable) {
        // Error handling is skipped while the activity is finishing, so no dialog is opened on a
        // closing screen.
        if (isFinishing) {
            return
        }
        ResponseUtils.handleError(this, throwable, object : ResponseUtils.LanlatixApiV2Callback<Any?> {
            override fun onSuccess(baseResponse: Any?) {
                // do nothing
            }

            override fun onError(errModel: CommonErrorModel) {
                // Network dialogs appear only when offline. If the screen counts as shown, the
                // dialog appears at once on the first call. Otherwise the code waits 5000 ms,
                // marks the screen as on, and shows the dialog only if the device is still offline
                // and this is still the first call.
                if (!Utils.isNetworkAvailable(this@MainActivity)) {
                    if (isScreenOn) {
                        if (isFirstCallApiSetting) {
                            CommonDialog.checkAndShowDialogNetwork(this@MainActivity, errModel) {
                                callApiSettings()
                            }
                        }
                    } else {
                        Handler().postDelayed({
                            isScreenOn = true
                            if (!Utils.isNetworkAvailable(this@MainActivity) && isFirstCallApiSetting) {
                                CommonDialog.checkAndShowDialogNetwork(this@MainActivity, errModel) {
                                    callApiSettings()
                                }
                            }
                        }, 5000)
                    }
                }
                // A 503 shows the maintenance dialog and returns early, so isFirstCallApiSetting
                // is left as it was.
                if (errModel.statusCode == 503) {
                    CommonDialog.showInfoDialog(
                        this@MainActivity,
                        this@MainActivity.getString(R.string.message_title_server_mantenance),
                        errModel.error
                    )
                        .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
                    return
                }
                // Any other error shows the generic info dialog, including offline errors that
                // already queued a network dialog. It then clears isFirstCallApiSetting, which
                // stops later network retry dialogs.
                CommonDialog.showInfoDialog(
                    this@MainActivity, errModel.error
                )
                isFirstCallApiSetting = false
            }
        })
    }
}
