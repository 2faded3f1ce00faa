/*
 * Main host screen that loads a cargo booking by id and hands the result to an edit or duplicate
 * collector. It also reacts to event-bus messages for the loading indicator and deferred deep
 * links, and swaps the screen in `fragment` into R.id.container. The `fragment` field must be set
 * before commitFragmentTransactionForNavigation runs, because that method reads it. The booking
 * held by MainApplication.getInstanceBooking decides whether a booking screen is stacked or
 * replaces the current one. Sign-out clears that booking and other session state before returning
 * to drawer item 0.
 */
package com.lanlatix.user.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageButton
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.adapter.CustomReimbursementAdapter
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.notification_center.NotificationCenterFragment
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.DUtils
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import java.util.Observer
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), View.OnClickListener,
    DrawerLayout.DrawerListener, Observer, NavigationDrawerAdapter.OnItemClick,
    MyLocationFragment.MyLocationFragmentListener, GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {
    /**
     * The screen waiting to be shown; commitFragmentTransactionForNavigation commits it and does
     * nothing while it is null.
     */
    private var fragment: Fragment? = null
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null

    /**
     * An empty or null id falls back to drawer item 1; any other id starts a details request whose
     * result goes to EditBookingFlowCollector.
     */
    fun handleEditBookingFromRN(ltlId: String?) {
        Log.d("MainActivity", "handleEditBookingFromRN $ltlId")
        // Runs before the id check, so kept reimbursement data is cleared even when the call only
        // falls back to the drawer item.
        CustomReimbursementAdapter.deleteKeptData()
        if (TextUtils.isEmpty(ltlId)) {
            onNavigationDrawerItemSelected(1)
            return
        }
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            // The `!!` cannot throw here: TextUtils.isEmpty returns true for null, and that case
            // already returned.
            viewModel.getCargoBookingDetails(ltlId!!).collect(EditBookingFlowCollector(this@MainActivity))
        }
    }

    /**
     * Same flow as the edit case, but it falls back to drawer item 0 and leaves kept reimbursement
     * data alone.
     */
    fun handleDuplicateBookingFromRN(ltlId: String?) {
        Log.d("MainActivity", "handleDuplicateBookingFromRN $ltlId")
        if (TextUtils.isEmpty(ltlId)) {
            onNavigationDrawerItemSelected(0)
            return
        }
        lifecycleScope.launch {
            viewModel.getCargoBookingDetails(ltlId!!)
                .collect(DuplicateBookingFlowCollector(this@MainActivity))
        }
    }

    /**
     * Exposes the binding's drawer button to code outside the activity.
     */
    val btnDrawer: ImageButton
        get() {
            return binding.btnDrawer
        }

    /**
     * EventBus delivers this on the main thread, so the handlers can update views directly; event
     * names that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataReceiveFromEventBus(data: BaseEvent) {
        Dlog.d("data.name: " + data.name)
        Dlog.d("data.data: " + data.data)
        if ("EVENT_SHOW_LOADING" == data.name) {
            showLoadingProgress()
        } else if ("EVENT_HIDE_LOADING" == data.name) {
            hideLoadingProgress()
        } else if ("EVENT_DEFERRED_DEEP_LINK_DATA" == data.name) {
            val deepLink = data.data
            // A deferred deep link is handled only when its payload is a String and the global
            // handled flag is still false; any other payload is dropped.
            if (deepLink is String && !StaticVariables.isHandledDeferredDeepLinkData) {
                handleDeferredDeepLinkData(deepLink)
            }
        }
    }

    /**
     * Every account type other than PERSONAL_ACCOUNT is shown as business; both branches pass
     * false as the second argument.
     */
    private fun handleEWallet(account: AccountModel) {
        if (account.accountType == AccountModel.PERSONAL_ACCOUNT) {
            binding.smeLabelTextview.setText(getString(R.string.txt_personal))
            enableEwalletFunction("individual", false)
        } else {
            binding.smeLabelTextview.setText(getString(R.string.txt_business))
            enableEwalletFunction("business", false)
        }
    }

    /**
     * Scans from the last index down to 1, so index 0 is never checked. Only the last item whose
     * position equals x is removed; with positions [0, 3, 5, 3] and x = 3, only index 3 goes.
     */
    private fun removeNavItem(x: Int) {
        if (navigationDrawerAdapter == null) {
            return
        }
        for (i in navigationDrawerAdapter!!.listItemMenu.size - 1 downTo 1) {
            if (navigationDrawerAdapter!!.listItemMenu[i].position == x) {
                navigationDrawerAdapter!!.listItemMenu.remove(navigationDrawerAdapter!!.listItemMenu[i])
                // Breaking right after the removal stops the loop from reading indices that have
                // shifted.
                break
            }
        }
    }

    // Booking screens are stacked while a booking is edited or amended, otherwise they replace the container
    private fun commitFragmentTransactionForNavigation(fragmentTag: String) {
        if (fragment == null) {
            return
        }
        // Any fragment other than these two is always added on the back stack without a tag.
        when (fragment) {
            is NewBookingNewFragment -> {
                val accountSwitching =
                    MainApplication.getInstanceBooking()
                // While a booking is edited or amended, the screen is added over the current one
                // with a back-stack entry, so Back returns to it. Otherwise the container content
                // is replaced with no back-stack entry.
                if (accountSwitching != null && (accountSwitching.isBookingEdited
                            || accountSwitching.isBookingAmend)
                ) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .add(R.id.container, fragment!!, fragmentTag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .replace(R.id.container, fragment!!, fragmentTag)
                        .commitAllowingStateLoss()
                }
            }

            is VacationFragment -> {
                val accountSwitchingVacation =
                    MainApplication.getInstanceBooking()
                // Same rule as the branch above, written in negated form: a null booking counts as
                // not editing.
                if (accountSwitchingVacation == null || (!accountSwitchingVacation.isBookingEdited
                            && !accountSwitchingVacation.isBookingAmend)
                ) {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .replace(R.id.container, fragment!!, fragmentTag)
                        .commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                        )
                        .add(R.id.container, fragment!!, fragmentTag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }

            else -> supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
                .add(R.id.container, fragment!!)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun handleUnreadMessages(unreadMessages: Long) {
        // A positive count shows the badge and its number. Zero or a negative count hides only
        // unreadView and leaves the text view's visibility as it was.
        if (unreadMessages > 0) {
            binding.unreadChatLayout.unreadView.visibility = View.VISIBLE
            binding.unreadChatLayout.unreadTexview.visibility = View.VISIBLE
            binding.unreadChatLayout.unreadTexview.text = unreadMessages.toString()
        } else {
            binding.unreadChatLayout.unreadView.visibility = View.GONE
        }
    }

    /**
     * Required by the implemented interfaces; these callbacks do nothing.
     */
    override fun onDrawerOpened(drawerView: View) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    fun doOnSignOut() {
        // Tracking runs first, while the stored user data has not yet been cleared.
        DataTrackingHelper.trackUserSignOut(this)
        DSharedPref.setInProgressBookingId(0)
        DSharedPref.setServiceAreaId("-1")
        MainApplication.getInstance().basicClient.shutdown()
        Freshchat.resetUser(this)
        Utils.clearStored(this)
        // Clearing the booking means later navigation treats booking screens as not being edited,
        // so they replace the container.
        MainApplication.setInstanceBooking(null)
        DSharedPref.LaunchTime.setMemberHasPressMaybeLater("0")
        Utils.showToast(this, resources.getString(R.string.my_lanlatix_logout_successful))
        // Navigation happens after the stored data is cleared, so drawer item 0 opens as a
        // signed-out user.
        onNavigationDrawerItemSelected(0)
        Hawk.put("HAWK_ETA_LIST", null)
        DUtils.putUserIdentifierIntoFirebaseCrashlytics(null)
    }

    private fun getBookingDetailForNetworkEffect(bookingId: String, followToken: String) {
        // A failure falls back to drawer item 1; on success the result is passed on together with
        // the same followToken.
        executeViewModelFunction(
            viewModel.getBookingDetailsForNetworkEffect(bookingId, followToken),
            true,
            { onNavigationDrawerItemSelected(1) },
            { it -> onGetBookingDetailForNetworkEffectSuccess(it, followToken) }
        )
    }

    private fun getFirebaseRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The values are read only when the fetch succeeds; a failed fetch leaves both
        // StaticVariables settings unchanged.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val recentlyUsedItemsNumber = mFirebaseRemoteConfig.getLong("AB_TESTING_RECENTLY_USED_ITEMS_NUMBER")
                // getLong returns 0 for a missing key, so 0 or a negative value keeps the current
                // recently-used count.
                if (recentlyUsedItemsNumber > 0) {
                    StaticVariables.setRecentlyUsedItemsNumber(recentlyUsedItemsNumber)
                }
                StaticVariables.setMapServiceVersion(mFirebaseRemoteConfig.getString("MAP_VERSION"))
            }
        }
    }

    private fun showNotificationCenterScreen() {
        // The dialog is shown under a fixed tag, and the selection is tracked after the dialog has
        // been shown.
        NotificationCenterFragment().show(supportFragmentManager, "NotificationCenterFragment")
        MoengageHelper.trackSelectNotifications(this)
    }

    companion object
}
