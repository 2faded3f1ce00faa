/*
 * Hosts the main screen and handles the callbacks it implements. Location copy and clear actions
 * are passed down to a location list nested two fragments deep. Top-up results become success or
 * failed dialogs. A Bp welcome dialog and an indicator icon are driven by the view model's
 * checkCompanyApproved flow, with a one-minute timer limiting how often the indicator check runs.
 * The activity also sets up the top bar for batch management, routes wallet requests, and checks
 * whether any display is on.
 */
package com.lanlatix.user.activity

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.CountDownTimer
import android.view.Display
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.data.customer_events.model.CustomerEventResponse
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.fragment.CreditBalanceFragment
import com.lanlatix.user.fragment.LocationListFragment
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.failed.TopUpFailedDialogFragment
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.DialogUtils
import com.lanlatix.user.utils.Dlog
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import java.util.Observer

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), View.OnClickListener, DrawerLayout.DrawerListener,
    Observer, NavigationDrawerAdapter.OnItemClick, MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener, TopUpSuccessDialogFragment.TopUpSuccessListener {

    /**
     * Holds the container fragment most recently looked up by the location callbacks. Each
     * callback overwrites it before reading it.
     */
    private var fragment: Fragment? = null
    /**
     * Koin lazy injection, so the repository is resolved the first time value is read.
     */
    private val topUpRepositoryLazy = KoinJavaComponent.inject<TopUpRepository>(TopUpRepository::class.java)
    /**
     * Gate for checkNewBPAccountIndicator. It starts false, scheduleNextBPApiCall and
     * stopCallingApiToCheckIndicator set it false, and only the timer's onFinish sets it true.
     */
    private var shouldCallApiToCheckIndicator = false
    /**
     * Kept so stopCallingApiToCheckIndicator can cancel the running countdown.
     */
    private var showBpIndicatorTimer: CountDownTimer? = null

    /**
     * Set true when the welcome dialog's second callback runs, right after the indicator is shown.
     */
    var alreadyCallApiToCheckIndicator = false

    /**
     * Does a two-level lookup: the container must hold a MyLocationFragment, and its
     * containerLocation child must be a LocationListFragment. If either check fails, the call does
     * nothing.
     */
    override fun onCopyLocationClick(showCopyLocation: Boolean) {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
                (childFragment as LocationListFragment).showCopyLocation(showCopyLocation)
            }
        }
    }

    override fun onCopyAllLocation() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
                (childFragment as LocationListFragment).copyAllLocation()
            }
        }
    }

    override fun onClearAllLocation() {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
                (childFragment as LocationListFragment).clearAllLocation()
            }
        }
    }

    /**
     * Returns null when either lookup level fails to match, so callers must handle null.
     */
    override fun getCopyLocationList(): ArrayList<Int>? {
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is MyLocationFragment) {
            val childFragment =
                (fragment as MyLocationFragment)
                    .childFragmentManager
                    .findFragmentById(R.id.containerLocation)
            if (childFragment is LocationListFragment) {
               return (childFragment as LocationListFragment).copyLocationList
            }
        }
        return null
    }

    /**
     * Parses the JSON into a TopUpResponse. Malformed JSON throws JsonSyntaxException, which opens
     * the failed dialog.
     */
    private fun handleTopUpResult(result: String) {
        try {
            val topUpResponse = Gson().fromJson(result, TopUpResponse::class.java)
        } catch (e: JsonSyntaxException) {
            // The repository is first resolved here if nothing has read it earlier.
            showTopUpFailedDialog(topUpRepositoryLazy.value.getTopUpCountry())
        }
    }

    private fun showTopUpSuccessDialog(topUpResponse: TopUpResponse?) {
        DSharedPref.UserData.isBpAccount()
        // parametersOf passes the response to Koin's definition for the dialog fragment. The tag
        // string identifies the dialog in the fragment manager.
        KoinJavaComponent.get<TopUpSuccessDialogFragment>(TopUpSuccessDialogFragment::class.java,
            null) { parametersOf(topUpResponse) }
            .show(supportFragmentManager, "TopUpSuccessDialogFragment")
    }

    private fun showTopUpFailedDialog(countryCode: String) {
        DSharedPref.UserData.isBpAccount()
        // Passes the country code to the failed dialog through Koin, the same way the success
        // dialog gets its response.
        KoinJavaComponent.get<TopUpFailedDialogFragment>(TopUpFailedDialogFragment::class.java,
            null) { parametersOf(countryCode) }
            .show(supportFragmentManager, "TopUpFailedDialogFragment")
    }

    /**
     * Checks login again for every emitted value, so a result that arrives after logout shows no
     * dialog.
     */
    private fun checkNewBPAccount() {
        Dlog.d("")
        lifecycleScope.launch {
            viewModel
                .checkCompanyApproved()
                .collect(object : FlowCollector<ResultWrapper<CustomerEventResponse>> {
                    override suspend fun emit(value: ResultWrapper<CustomerEventResponse>) {
                        if (!this@MainActivity.checkLogin()) return
                        if (value is ResultWrapper.Success) {
                            showBpWelcomeDialog()
                        }
                    }
                })
        }
    }

    private fun shouldShowBpWelcomeDialog() {
        Dlog.d("")
        lifecycleScope.launch {
            // Login is checked once before collecting, not again for each emitted value.
            if (!this@MainActivity.checkLogin()) return@launch
            viewModel
                .checkCompanyApproved()
                .collect(object : FlowCollector<ResultWrapper<CustomerEventResponse>> {
                    override suspend fun emit(value: ResultWrapper<CustomerEventResponse>) {
                        if (value is ResultWrapper.Success) {
                            showBpWelcomeDialog()
                        }
                    }
                })
        }
    }

    private fun checkNewBPAccountIndicator() {
        Dlog.d("")
        lifecycleScope.launch {
            if (!this@MainActivity.checkLogin()) return@launch
            // Both conditions must hold: the stored customer has hasCompanyNotApproved, and the
            // timer gate is open. For example, within 60 s of scheduleNextBPApiCall the gate is
            // closed and no request is made.
            if (shouldCallApiToCheckNewBPAccount() && shouldCallApiToCheckIndicator) {
                viewModel
                    .checkCompanyApproved()
                    .collect(object : FlowCollector<ResultWrapper<CustomerEventResponse>> {
                        override suspend fun emit(value: ResultWrapper<CustomerEventResponse>) {
                            if (value is ResultWrapper.Success) {
                                showBpWelcomeIndicator()
                            }
                        }
                    })
            }
        }
    }

    /**
     * A missing customer, or a null flag, counts as false.
     */
    private fun shouldCallApiToCheckNewBPAccount(): Boolean {
        val customer = DSharedPref.UserData.getCustomer()
        return customer?.hasCompanyNotApproved ?: false
    }

    fun showBpWelcomeDialog() {
        // In the first callback, the approved state is cleared, the dialog closed, and the vehicle
        // list reloaded if a NewBookingNewFragment is current. The second callback only shows the
        // indicator and records that it was shown.
        DialogUtils.showBpWelcomeDialog(
            this, supportFragmentManager, {
                handleCleanCompanyApproved(it)
                val variableOptionST = getFragment()
                if (variableOptionST is NewBookingNewFragment) {
                    (variableOptionST as NewBookingNewFragment).getServiceVehicle()
                }
            },
            {
                showBpWelcomeIndicator()
                alreadyCallApiToCheckIndicator = true
            })
    }

    /**
     * Clears the approved state in the view model first, then hides the indicator, so it is gone
     * before the dialog closes.
     */
    private fun handleCleanCompanyApproved(v: LanlatixCustomDialogV2) {
        viewModel.cleanCompanyApproved()
        hideBpWelcomeIndicator()
        v.dismiss()
    }

    private fun hideBpWelcomeIndicator() {
        binding.imgBpApprovedIndicator.visibility = View.GONE
    }

    /**
     * Cancelling the timer stops onFinish from reopening the gate after the check is stopped.
     */
    private fun stopCallingApiToCheckIndicator() {
        showBpIndicatorTimer?.cancel()
        shouldCallApiToCheckIndicator = false
    }

    fun showBpWelcomeIndicator() {
        binding.imgBpApprovedIndicator.visibility = View.VISIBLE
    }

    // Blocks the indicator check for one minute, then allows it again
    fun scheduleNextBPApiCall() {
        // The gate is closed before the timer starts. With 1 * 60 * 1000 = 60000 ms and 1000 ms
        // ticks, onTick runs about 60 times and does nothing.
        shouldCallApiToCheckIndicator = false
        showBpIndicatorTimer =
            object : CountDownTimer(1 * 60 * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    shouldCallApiToCheckIndicator = true
                }
            }
        showBpIndicatorTimer?.start()
    }

    /**
     * Shows the batch name as the title and the batch id through the txt_title_batch format
     * string. The drawer button is swapped for the back button and the call-us button is disabled.
     */
    fun setUpTopBarForBatchManage(batchId: String, batchName: String) {
        binding.txtTitle.text = batchName
        binding.tvCurrentStep.text = String.format(getString(R.string.txt_title_batch), batchId)
        binding.tvCurrentStep.visibility = View.VISIBLE
        binding.topBar.visibility = View.VISIBLE
        binding.btnDrawer.visibility = View.GONE
        binding.btnBack.visibility = View.VISIBLE
        enableCallUsButton(false)
    }

    fun setVisibilityTopBar(visibility: Int) {
        binding.topBar.visibility = visibility
    }

    /**
     * If the container already holds CreditBalanceFragment, the request goes to it. Otherwise
     * drawer item 2 is opened with the ACTION_VIEW_WALLET action. The !! means a null countryCode
     * throws NullPointerException on that path.
     */
    override fun viewWallet(countryCode: String?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is CreditBalanceFragment) {
            (fragment as CreditBalanceFragment).viewWallet(countryCode)
        } else {
            onNavigationDrawerItemSelected(
                2,
                countryCode!!,
                "ACTION_VIEW_WALLET"
            )
        }
    }

    /**
     * Starts true. checkScreenOn sets it false when every display is off and never sets it back to
     * true.
     */
    var isScreenOn = true
    /**
     * Returns true as soon as one display's state is anything but STATE_OFF. If every display is
     * off, or there are no displays, it returns false.
     */
    private fun checkScreenOn(): Boolean {
        val dpm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        for (display in dpm.displays) {
            if (display.state != Display.STATE_OFF) return true
        }
        isScreenOn = false
        return false
    }

}
