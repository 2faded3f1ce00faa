/*
 * Builds the app's main screen around a navigation drawer whose header and menu are rebuilt from
 * the stored customer, and reacts to drawer movement, activity results and a finished login. The
 * isFirstCall flag links the drawer callbacks: closing the drawer arms it, and the next slide
 * refreshes the header once and then clears it. Login state comes from DSharedPref and checkLogin.
 * The cached fragment field lets callbacks route work to whichever screen is shown, mainly
 * NewBookingNewFragment.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.adapter.NavigationDrawerAdapter
import com.lanlatix.user.fragment.MyLocationFragment
import com.lanlatix.user.fragment.ReferFriendsFragment
import com.lanlatix.user.fragment.VacationFragment
import com.lanlatix.user.fragment.bookingfragment.NewBookingNewFragment
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.getListNavDrawerItem
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.setGone
import com.google.android.gms.common.api.GoogleApiClient
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import java.util.Observer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : BaseActivity(), View.OnClickListener, DrawerLayout.DrawerListener, Observer,
    NavigationDrawerAdapter.OnItemClick, MyLocationFragment.MyLocationFragmentListener,
    GoogleApiClient.OnConnectionFailedListener,
    TopUpSuccessDialogFragment.TopUpSuccessListener {
    /**
     * Screen the type checks below act on; loginSuccess reloads it from the container before its
     * last check.
     */
    private var fragment: Fragment? = null
    private var navigationDrawerAdapter: NavigationDrawerAdapter? = null
    /**
     * Starts false, so no header refresh happens on a slide until the drawer has closed at least
     * once.
     */
    private var isFirstCall = false
    private var driverId: String? = null
    private var pendingJob: Job? = null
    private var userCurrentInfo: Customer? = null
    private var backFromLoginSocial = false
    private var hasLoggedIn = false
    /**
     * Runs on every slide frame, so the isFirstCall gate limits the costly header rebuild to the
     * first frame after a close.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (isFirstCall) {

            //validate current account
            isFirstCall = false
            // Collapses the account list and resets the arrow, so every opening starts with the
            // switcher folded.
            binding.rcvAccount.visibility = View.GONE
            binding.ivChooseAccountArrow.setImageResource(R.drawable.down_arrow_icon)
            userCurrentInfo = DSharedPref.UserData.getCustomer()
            hasLoggedIn = checkLogin()
            if (userCurrentInfo != null && hasLoggedIn) {
                val customerCurrent: Customer = DSharedPref.UserData.getCustomer()!!
                val currentAccountData = customerCurrent.currentAccount
                if (currentAccountData != null) {
                    val company = currentAccountData.company
                    // A company_type_id of 0 shows the customer's own square avatar. Any other
                    // value shows the company photo with a business badge as placeholder.
                    if (company!!.company_type_id == 0) {
                        ImageUtil.loadImageView(
                            this, customerCurrent.avatar_square, binding.imageCustomer,
                            R.drawable.noavatar
                        )
                    } else {
                        ImageUtil.loadImageView(
                            this, currentAccountData.company!!.photo_url,
                            binding.imageCustomer, R.drawable.business_badge
                        )
                    }
                    // For PARTIAL accounts a name that is blank after removing spaces shows as
                    // empty text. For example, "  " becomes "". Other account types show the
                    // account name.
                    binding.txtCustomerName.text = if (customerCurrent.accountType == Customer.AccountType.PARTIAL.value) {
                        if (customerCurrent?.name?.replace(" ", "")?.isNotEmpty() == true) customerCurrent.name else ""
                    } else {
                        currentAccountData.accountName
                    }
                    if (customerCurrent.getEmploys() != null && !customerCurrent.getEmploys()!!
                            .isEmpty()
                    ) {
                        binding.smeLabelLayout.visibility = View.VISIBLE
                        handleEWallet(currentAccountData)
                        if (fragment is NewBookingNewFragment) {
                            val bookingNewFragment = fragment as NewBookingNewFragment
                            // While a booking is being edited, the account label is disabled so
                            // the account can't be switched mid-edit.
                            if (bookingNewFragment.isBookingEditing()) {
                                binding.smeLabelLayout.isEnabled = false
                            }
                        }
                        // Hides the arrow when exactly one employ exists, since there is nothing
                        // to switch to.
                        binding.ivChooseAccountArrow.setGone(customerCurrent.getEmploys()!!.size == 1)
                    } else {
                        binding.smeLabelLayout.visibility = View.GONE
                    }
                    // This block runs after the one above, so it decides the arrow's final
                    // visibility and also sets the label's gravity.
                    if (userCurrentInfo!!.getEmploys() != null && userCurrentInfo!!.getEmploys()!!.size == 1) {
                        binding.smeLabelTextview.gravity = Gravity.CENTER
                        binding.ivChooseAccountArrow.visibility = View.GONE
                    } else {
                        binding.smeLabelTextview.gravity = Gravity.CENTER_VERTICAL
                        binding.ivChooseAccountArrow.visibility = View.VISIBLE
                    }
                } else {
                    binding.smeLabelLayout.visibility = View.GONE
                }
            } else {
                hideViewWhenNotLogin()
            }
            if (navigationDrawerAdapter != null) {
                navigationDrawerAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Refreshes the pending-booking and unread counts only when the drawer starts settling while
     * it isn't in the open state.
     */
    override fun onDrawerStateChanged(newState: Int) {
        if (newState == DrawerLayout.STATE_SETTLING && !binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            navigationDrawerAdapter!!.getNumberPendingBooking(this)
            navigationDrawerAdapter?.updateUnreadNotification()
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        // Arms the one-time header refresh for the next opening.
        isFirstCall = true
        lifecycleScope.launch {
            pendingJob?.let {
                pendingJob?.join()
                pendingJob = null
            }
        }
    }

    private fun hideViewWhenNotLogin() {
        if (!DSharedPref.UserData.isLoggedIn()) {
            binding.btnSigninUp.visibility = View.VISIBLE
            binding.btnViewProfile.visibility = View.GONE
            binding.imageCustomer.setImageResource(R.drawable.noavatar)
            binding.txtCustomerName.setText(R.string.my_lanlatix_welcome_guest)
            binding.smeLabelLayout.visibility = View.GONE
            if (navigationDrawerAdapter != null) {
                // Walks backwards so removing an item doesn't shift indices still to be visited.
                // Index 0 is never examined. Items whose getPosition is 2, 3, 4 or 7 are dropped.
                for (i in navigationDrawerAdapter!!.getListItemMenu().size - 1 downTo 1) {
                    if (navigationDrawerAdapter!!.getListItemMenu().get(i).getPosition() == 3 || navigationDrawerAdapter!!.getListItemMenu()
                            .get(i)
                            .getPosition() == 2 || navigationDrawerAdapter!!.getListItemMenu()
                            .get(i).getPosition() == 4 || navigationDrawerAdapter!!.getListItemMenu()
                            .get(i).getPosition() == 7
                    ) {
                        navigationDrawerAdapter!!.getListItemMenu()
                            .remove(navigationDrawerAdapter!!.getListItemMenu().get(i))
                    }
                }
                navigationDrawerAdapter!!.notifyDataSetChanged()
            }
        } else {
            if (navigationDrawerAdapter != null) {
                // When logged in, the full item list is rebuilt, which brings back any entries
                // removed while logged out.
                navigationDrawerAdapter!!.updateData(getListNavDrawerItem(this))
            }
        }
    }

    /**
     * CONTROL THE FAVOURITE CALLBACK
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Dlog.d("requestCode $requestCode resultCode $resultCode")
        Dlog.d("fragment = $fragment")
        // This branch runs whatever the result code is. It is the only branch that doesn't call
        // super.
        if (requestCode == 48) { //vehicle
            if (fragment is NewBookingNewFragment) {
                (fragment as NewBookingNewFragment).getServiceVehicle()
            }
        } else if (requestCode == 47 && resultCode == RESULT_OK) {
            binding.drawerLayout.closeDrawer(binding.drawerView)
            // Only a non-null, non-empty driverId is added as a favourite.
            if (driverId != null && !driverId!!.isEmpty()) {
                addFavDriver(driverId!!)
            }
            super.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // Records that a result came back for request 99 with RESULT_OK before the base class
            // handles it.
            backFromLoginSocial = true
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun loginSuccess() {
        hasLoggedIn = checkLogin()
        val customer = DSharedPref.UserData.getCustomer()
        if (customer != null) {
            //last login is sme account
            if (customer.employs != null && customer.employs!!.size > 1 && customer.last_login_employ_id != 0) {
                for (accountModel in customer.employs!!) {
                    // Employs without a company use "0". Because a last id of 0 is excluded above,
                    // such an employ always ends up unselected. A non-numeric company id makes
                    // toInt throw NumberFormatException.
                    var idCompany = "0"
                    if (accountModel.company != null) {
                        idCompany = accountModel.company!!.id!!
                    }
                    // Example: company ids "5" and "9" with last id 9 select the second employ and
                    // deselect the first.
                    accountModel.set_selected(idCompany.toInt() == customer.last_login_employ_id)
                }
                // Saves the new selection so later reads of the customer see it.
                DSharedPref.UserData.setCustomer(customer)

                //update UI when the last login is employ id
                if (fragment is ReferFriendsFragment) {
                    onNavigationDrawerItemSelected(3)
                }
                if (fragment is VacationFragment) {
                    onNavigationDrawerItemSelected(0)
                }
                if (fragment is NewBookingNewFragment) {
                    (fragment as NewBookingNewFragment).resetServiceType(true)
                    (fragment as NewBookingNewFragment).getServiceVehicle()
                }
            } else {
                if (fragment is VacationFragment) {
                    onNavigationDrawerItemSelected(0)
                }
            }
            // Resets the discount bubble time to 0 after any login that produced a customer.
            DSharedPref.setShowBubbleDiscountTime(0)
        }
        binding.drawerLayout.closeDrawer(binding.drawerView)
        callApiSettings()
        checkNewBPAccount()
        Hawk.put("HAWK_IS_FIRST_LOGIN", true)
        // Reads the container's current fragment instead of the cached field, so the check below
        // sees what the container holds after the navigation calls above.
        fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is NewBookingNewFragment) {
            (fragment as NewBookingNewFragment).displayOnGoingBookings(true)
        }
    }
}
