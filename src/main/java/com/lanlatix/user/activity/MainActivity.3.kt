/*
 * The main screen: each time it resumes it loads settings, refreshes the unread customer-service
 * message count, and opens a chat that a launch intent asked for. Some intent extras are removed
 * once they have been read, so a later resume does not act on them again. The class also handles
 * clicks in the drawer and header, such as the FTL/LTL/cargo switch, the account picker and the
 * profile screen. Booking details from deep links or bundles are fetched and collected only while
 * the activity is resumed.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.adapter.AccountAdapter
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.chat.MessageActivity
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.ContactChatType
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.react_native_modules_handler.ReactNativeDataHandler
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.ChatUtils
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.showCSPopup
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.android.gms.common.api.GoogleApiClient
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import java.util.Observer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Serves as the click listener for the drawer and header views; the fields below are shared
 * between onResume and the click handlers.
 */
@AndroidEntryPoint
class MainActivity : BaseMainActivity(),
    View.OnClickListener,
    DrawerLayout.DrawerListener,
    Observer,
    NavigationDrawerAdapter.OnItemClick,
    MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {

    /**
     * When true, the next onResume skips loading settings; onResume always resets it, so only one
     * resume is ever skipped.
     */
    private var backFromLoginSocial = false
    /**
     * The fragment the drawer button and the phone-call row act on; while it is null those actions
     * do nothing.
     */
    private var fragment: Fragment? = null
    /**
     * Holds the job built by doOnViewProfile; it is created with CoroutineStart.LAZY, so its body
     * runs only once something starts or joins it.
     */
    private var pendingJob: Job? = null

    /**
     * Reads the booking id from the launch extras and returns on null or empty; launchWhenResumed
     * suspends the block until the lifecycle reaches RESUMED, then collects the details into
     * BookingDetailCollector.
     */
    fun openBookingDetailFromDeeplinking() {
        val id = intent.extras?.getString("BUNDLE_BOOKING_ID", null)

        if (id.isNullOrEmpty()) return
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(id).collect(BookingDetailCollector(this@MainActivity))
        }
    }

    /**
     * Like openBookingDetailFromDeeplinking, but passes the bundle and the driver flags to the
     * collector; the "" default makes a missing key hit the empty check too.
     */
    private fun getBookingDetail(bundle: Bundle, isNewDriverAssigned: Boolean, isDriverCancelled: Boolean) {
        val bookingId = bundle.getString("BUNDLE_BOOKING_ID", "")
        if (bookingId.isNullOrEmpty()) return
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(bookingId)
                .collect(BookingDetailCollector(this@MainActivity, bundle, isNewDriverAssigned, isDriverCancelled))
        }
    }

    override fun onResume() {
        super.onResume()

        // The stored flag defaults to false, so the loading progress shows only when it was saved
        // as true.
        val isWaitingToOpenMyLocation = Hawk.get("WAITING_TO_OPEN_MY_LOCATION", false)
        if (isWaitingToOpenMyLocation) showLoadingProgress()

        var settingsModel: SettingsModel? = null
        // The settings parcel is removed once read. Example: the first resume after launch uses
        // the parcel through initSettingFromSplashScreen, and every later resume falls through to
        // callApiSettings.
        if (intent.extras != null) {
            settingsModel = intent.extras!!.getParcelable("BUNDLE_SETTING")
            intent.removeExtra("BUNDLE_SETTING")
        }

        if (!backFromLoginSocial) {
            if (null != settingsModel) {
                settingsModel.isSettingFromSplashScreen = true
                viewModel.initSettingFromSplashScreen(settingsModel)
            } else {
                callApiSettings()
            }
        }
        backFromLoginSocial = false

        // The unread count arrives in a callback and is widened to Long for handleUnreadMessages.
        ChatUtils.getCSUnreadMessageCount(this) {
            handleUnreadMessages(it.toLong())
        }

        initChatTwilio()
        hideViewWhenNotLogin()
    }

    /**
     * When the extras carry a non-empty chat channel, copies the chat values into a new bundle and
     * opens MessageActivity; the channel is stored there under BUNDLE_CHAT_CHANNEL_ID.
     */
    private fun initChatTwilio() {
        val bundle = intent.extras
        var chatChannel: String? = null
        var driverId: String? = null
        var channelTwilio: String? = null
        var isWithFleetPartner = false
        var contactChatType = ""
        var isNeedBackToFrontPage = false

        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("BUNDLE_CHAT_CHANNEL"))) {
                chatChannel = bundle.getString("BUNDLE_CHAT_CHANNEL")
                driverId = bundle.getString("BUNDLE_CHAT_DRIVER_ID", "")
                channelTwilio = bundle.getString("BUNDLE_CHANNEL_TWILLO", "")
                isWithFleetPartner = bundle.getBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER")
                contactChatType = bundle.getString("BUNDLE_CONTACT_CHAT_TYPE", "")
                isNeedBackToFrontPage = bundle.getBoolean("BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE", false)
                // Only the channel key is removed, and it alone gates the copy, so the other chat
                // extras stay but cannot reopen the chat on the next resume.
                intent.removeExtra("BUNDLE_CHAT_CHANNEL")
            }
        }

        if (!TextUtils.isEmpty(chatChannel)) {
            val b = Bundle()
            b.putString("BUNDLE_CHAT_CHANNEL_ID", chatChannel)
            b.putString("BUNDLE_CHAT_DRIVER_ID", driverId)
            b.putString("BUNDLE_CHANNEL_TWILLO", channelTwilio)
            b.putBoolean("BUNDLE_CHAT_WITH_FLEET_PARTNER", isWithFleetPartner)
            b.putParcelable("BUNDLE_DRIVER", null)
            b.putString("BUNDLE_CONTACT_CHAT_TYPE", contactChatType)
            // Example: a type equal to RECIPIENT_DRIVER's or RECIPIENT_BOOKER's value gives
            // isInbound true; any other value gives false.
            val isInbound = (contactChatType == ContactChatType.RECIPIENT_DRIVER.value) || (contactChatType == ContactChatType.RECIPIENT_BOOKER.value)
            b.putBoolean("BUNDLE_IS_INBOUND", isInbound)
            b.putBoolean("BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE", isNeedBackToFrontPage)
            val i = Intent(this, MessageActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a MessageActivity already in the task and clears
            // the activities above it, instead of stacking a new instance.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            i.putExtras(b)
            startActivity(i)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // EventBus stops delivering events to this activity while it is not visible.
        EventBus.getDefault().unregister(this)
        // Any exception from checkScreenOn is only logged, so onStop still finishes.
        try {
            checkScreenOn()
        } catch (ex: java.lang.Exception) {
            Utils.showDebugLog("MainActivity", ex.message)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_signin_up -> {
                onLoginClick(true)
            }

            R.id.btnBack -> {
                onBackPressed()
            }

            R.id.btnDrawer -> {
                // Close any open location items before the hamburger menu opens
                if (fragment is NewBookingNewFragment) {
                    (fragment as NewBookingNewFragment).closeAllOpenLocation()
                }
                binding.drawerLayout.openDrawer( binding.drawerView)
                checkNewBPAccountIndicator()
                MoengageHelper.trackHamburgerMenuButtonClick("Select Hamburger Icon")
            }
            // Both mode buttons are disabled before every switch; onSwitchFtlOrLtl takes false for
            // full vehicle and true for partial load.
            R.id.tv_full_vehicle -> {
                disableFtlAndLtlButton()
                onSwitchFtlOrLtl(false)
            }
            R.id.tv_partial_load -> {
                disableFtlAndLtlButton()
                onSwitchFtlOrLtl(true)
            }
            R.id.tv_send_cargo -> {
                disableFtlAndLtlButton()
                onSwitchToSendCargo()
            }
            R.id.btn_view_profile -> {
                doOnViewProfile()
            }
            R.id.sme_label_layout -> {
                doOnAccountPressed()
            }
            R.id.phone_call_layout -> {
                // The support popup needs a fragment that is attached, so nothing happens before
                // the fragment is added.
                if (fragment != null && fragment!!.isAdded) {
                    showCSPopup(fragment, this)
                }
            }
        }
    }

    /**
     * Toggles the account list under the account label and flips the arrow icon to match.
     */
    private fun doOnAccountPressed() {
        val customer = DSharedPref.UserData.customer
        // With a single account there is nothing to choose from
        val hasOnlyOneAccount = customer?.employs?.let {
            it.size == 1
        } ?: false

        if (hasOnlyOneAccount) return

        // A hidden list is built fresh each time it opens and fades in from alpha 0 to 1; when it
        // is visible, the press hides it.
        if (binding.rcvAccount.visibility == View.GONE) {
            val accountAdapter = AccountAdapter(this, customer!!.employs!!)
            val currentAccountId = customer.currentAccount!!.id
            val selectedCompanyId = customer.currentAccount!!.company!!.id
            val layoutManager = LinearLayoutManager(this)
            binding.rcvAccount.layoutManager = layoutManager
            binding.rcvAccount.adapter = accountAdapter
            // The callback receives the current account and company ids, so a selection can be
            // compared against them.
            accountAdapter.setICallBack(AccountSelectCallBack(selectedCompanyId,
                    customer, currentAccountId, this, accountAdapter))
            binding.rcvAccount.visibility = View.VISIBLE
            binding.rcvAccount.alpha = 0f
            binding.rcvAccount.animate().alpha(1f)
            binding.ivChooseAccountArrow.setImageResource(R.drawable.up_arrow_icon)
        } else {
            binding.rcvAccount.visibility = View.GONE
            binding.ivChooseAccountArrow.setImageResource(R.drawable.down_arrow_icon)
        }
    }

    /**
     * Packs the profile data, navigation config and request headers as strings into an intent for
     * GeneralRNModuleActivity; tracking and closing the drawer happen at once, while the launch
     * sits in the lazy job.
     */
    private fun doOnViewProfile() {
        pendingJob = lifecycleScope.launch(start = CoroutineStart.LAZY) {
            val userProfileData = ReactNativeDataHandler.userProfileData
            val tokenInfo = RequestParamsVolleyTemplate.paramForHeader(this@MainActivity)
            val navigationConfig = ScreenUtils.getUserProfileNavigation()
            val newIntent = Intent(this@MainActivity, GeneralRNModuleActivity::class.java)
            val bundle = Bundle()
            bundle.putString("user", userProfileData.toString())
            bundle.putString("navigationConfig", navigationConfig.toString())
            bundle.putString("header", tokenInfo.toString())
            newIntent.putExtras(bundle)
            // The result comes back through viewUserProfileResult; the slide transition is applied
            // right after the launch.
            viewUserProfileResult.launch(newIntent)
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        MoengageHelper.trackHamburgerMenuButtonClick("Select View Profile")
        binding.drawerLayout.closeDrawer(binding.drawerView)
    }
}
