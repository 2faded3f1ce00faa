/*
 * Shows a customer's credit balances by country. The repository is queried with the query string
 * held in nextPage. A single country is shown by embedding its wallet or credit content fragment
 * into the content container. Several countries are listed in a RecyclerView, and tapping an item
 * opens a detail dialog. The country code and action arguments, read in onCreate, can steer the
 * first load toward one country's detail or a top-up retry, and are then cleared. A Firebase
 * wallet listener, the dialog's OK result and the public retryTopUp and viewWallet calls all
 * reload through callApiGetCreditDetails, whose subscriptions are disposed on destroy.
 */
package com.lanlatix.user.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.adapter.CreditByCountryAdapter
import com.lanlatix.user.data.credit_accounts.CreditAccountsRepository
import com.lanlatix.user.data.settings.SettingDataSource
import com.lanlatix.user.databinding.FragmentCreditDetailsBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CreditBalanceDetailDialog
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.CreditCountryModel
import com.lanlatix.user.model.PaginationModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FirebaseHandleUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import org.koin.android.ext.android.inject

class CreditBalanceFragment : BaseFragment(), CreditByCountryAdapter.OnSingleItemClick {

    private val creditAccountsRepository: CreditAccountsRepository by inject()
    private val settingRemoteDataSource: SettingDataSource by inject()
    private var binding: FragmentCreditDetailsBinding? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Holds the query string for the next getCreditAmounts call. It is always a query built by
     * generateQuery; the server's pagination nextPage value is not stored, so a reload fetches the
     * same list.
     */
    private var nextPage = ""
    private var creditByCountryAdapter: CreditByCountryAdapter? = null
    /**
     * Set to an empty list in initView, then replaced by each multi-country response. showCreditAt
     * indexes into it, so positions must match the list the adapter was last given.
     */
    private lateinit var creditCountryList: List<CreditCountryModel>
    private var settingsModel: SettingsModel? = null

    /**
     * Both fields come from arguments and are cleared after first use, so a later reload does not
     * reopen the same detail.
     */
    private var countryCode: String? = null
    private var action: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            countryCode = requireArguments().getString(ARG_COUNTRY_CODE)
            action = requireArguments().getString(ARG_ACTION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreditDetailsBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // An empty country code makes generateQuery fall back to the stored customer's own
        // country.
        nextPage = generateQuery("")
        callApiGetCreditDetails()
        startListenWalletChanged()
    }

    override fun onDestroyView() {
        FirebaseHandleUtil.stopListenWalletChanged()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val parentActivity = activity as? MainActivity
        parentActivity?.enableCallUsButton(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code matches the one set as target in showCreditAt, so only that detail
        // dialog's OK result triggers a reload.
        if (requestCode == numTAG && resultCode == RESULT_OK) {
            callApiGetCreditDetails()
        }
    }

    override fun onItemClick(position: Int) {
        showCreditAt(position)
    }

    /**
     * Opens the detail dialog for one listed country. When the action is a top-up retry,
     * retryTopUp is called on the dialog right after show.
     */
    private fun showCreditAt(position: Int, action: String? = null) {
        val currency = creditCountryList[position].currency!!
        val countryCode = creditCountryList[position].country_code!!
        val dialog = CreditBalanceDetailDialog.newInstance (currency,countryCode )
        dialog.setTargetFragment(this, numTAG)
        dialog.show(
            parentFragmentManager,
            "CreditBalanceDetailDialog"
        )
        if (action == ACTION_RETRY_TOP_UP) {
            dialog.retryTopUp()
        }
    }

    private fun showCreditByCountryCode(countryCode: String?, action: String? = null) {
        // Country codes are compared case-insensitively here, like the match in
        // callApiGetCreditDetails. A code not present in the list opens nothing.
        val index = creditCountryList.indexOfFirst { it.country_code.equals(countryCode, ignoreCase = true) }
        if (index != -1) {
            showCreditAt(index, action)
        }
    }

    private fun initView() {
        // Initialised before the first response, so indexOfFirst in showCreditByCountryCode has a
        // list to search even when no multi-country response has arrived yet.
        creditCountryList = ArrayList()
        linearLayoutManager = LinearLayoutManager(activity)
        binding?.rcvCreditDetail?.layoutManager = linearLayoutManager
    }

    /**
     * Builds the credit-amount query. For a personal account with a non-empty employs list,
     * customer id 42 and country_code "sg", the result is
     * "?country_code=sg&account_type=customer&id=42". Without employs, only the country_code part
     * is returned.
     */
    private fun generateQuery(countryCode: String?): String {
        val customer = DSharedPref.UserData.customer
        val url = StringBuilder()
        // The stored customer's country is used only when the argument is null or empty. That path
        // needs a non-null customer, or the !! throws.
        url.append("?country_code=").append(if (TextUtils.isEmpty(countryCode)) customer!!.country_code else countryCode)
        if (customer?.employs != null && !customer.employs!!.isEmpty()) {
            // Personal accounts send the customer id; any other account type sends the current
            // company's id.
            var id: String?
            if (customer.currentAccount!!.accountType == AccountModel.PERSONAL_ACCOUNT) {
                url.append("&account_type=").append("customer")
                id = customer.id.toString()
            } else {
                url.append("&account_type=").append("company")
                id = customer.currentAccount!!.company!!.id
            }
            url.append("&")
            url.append("id=").append(id)
        }
        return url.toString()
    }

    /**
     * Fetches credit amounts on the IO scheduler and handles the result on the main thread.
     * Exactly one country embeds its detail directly; otherwise the list is shown, unless an
     * open-wallet action matches a country.
     */
    private fun callApiGetCreditDetails() {
        creditAccountsRepository.getCreditAmounts(nextPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val paginationModel: PaginationModel? = it.paginationModel
                    val size = it.objectList.size
                    // With one country, nextPage is pinned to that country's query, so later
                    // reloads stay on it.
                    if (size == 1) {
                        nextPage = generateQuery(it.objectList[0].country_code)
                        val currency = it.objectList[0].currency!!
                        val countryCode = it.objectList[0].country_code!!
                        showDetail(currency, countryCode)
                        binding?.fragmentCreditDetailsLnContent?.visibility = View.VISIBLE
                        binding?.rcvCreditDetail?.visibility = View.GONE
                    } else {
                        creditCountryList = it.objectList
                        // Matched case-insensitively, so "SG" in arguments finds "sg" from the
                        // server.
                        val currentItem = creditCountryList.find { item ->
                            item?.country_code?.lowercase() == countryCode?.lowercase()
                        }
                        // ACTION_OPEN_WALLET_DETAIL and ACTION_VIEW_WALLET share the same string
                        // value, so either argument takes this path. Returning early skips the
                        // adapter update and leaves action and countryCode set.
                        if (action == ACTION_OPEN_WALLET_DETAIL && currentItem != null) {
                            nextPage = generateQuery(currentItem.country_code)
                            val currency = currentItem.currency!!
                            val countryCode = currentItem.country_code!!
                            showDetail(currency, countryCode)
                            binding?.fragmentCreditDetailsLnContent?.visibility = View.VISIBLE
                            binding?.rcvCreditDetail?.visibility = View.GONE
                            return@subscribe
                        } else {
                            binding?.fragmentCreditDetailsLnContent?.visibility = View.GONE
                            binding?.rcvCreditDetail?.visibility = View.VISIBLE
                        }
                        // An empty or missing server nextPage falls back to the customer's default
                        // query; otherwise the current query is kept so a reload fetches the same list.
                        nextPage = if (TextUtils.isEmpty(paginationModel?.nextPage)) {
                            generateQuery("")
                        } else {
                            nextPage
                        }
                        // The adapter is created once and then fed new lists. The click listener
                        // is reattached each time.
                        if (creditByCountryAdapter == null) {
                            creditByCountryAdapter =
                                CreditByCountryAdapter(requireContext(), it.objectList)
                            binding?.rcvCreditDetail?.adapter = creditByCountryAdapter
                        } else {
                            creditByCountryAdapter?.setCreditCountryList(it.objectList)
                        }
                        creditByCountryAdapter?.setOnItemClickListener(this)
                        creditByCountryAdapter?.notifyDataSetChanged()

                        // Runs the requested action once after the list is filled, then clears
                        // both fields and the matching arguments so later reloads and recreated
                        // instances do not repeat it.
                        if (action != null && countryCode != null) {
                            showCreditByCountryCode(countryCode, action)
                            this.action = null
                            this.countryCode = null
                            this.arguments?.putString(ARG_ACTION, null)
                            this.arguments?.putString(ARG_COUNTRY_CODE, null)
                        }
                    }
                },
                { t ->
                    context?.let { context ->
                        val error = ResponseUtils.getError(context, t)
                        // A 4004 status offers a network dialog whose retry calls this method
                        // again. A 503 shows a maintenance dialog. The generic info dialog below
                        // is shown for every other error.
                        if (error.statusCode == 4004) {
                            CommonDialog.checkAndShowDialogNetwork(context, error) {
                                callApiGetCreditDetails()
                                null
                            }
                        } else if (error.statusCode == 503) {
                            CommonDialog.showInfoDialog(
                                context,
                                getString(R.string.message_title_server_mantenance),
                                error.error
                            ).loadHeaderIconResource(R.drawable.ic_sv_maintenance)
                        } else {
                            CommonDialog.showInfoDialog(context, error.error)
                        }
                    }
                }
            )
            .disposeBy(onDestroy)
    }

    private fun showDetail(currency: String, countryCode: String) {
        var fragment: Fragment? = null
        // Business accounts choose the content fragment based on the company's post-payment
        // setting. Returns silently if no customer is stored.
        if (DSharedPref.UserData.isBpAccount) {
            val customer = DSharedPref.UserData.customer ?: return

            val companyId = customer.currentAccount!!.company!!.id
            settingRemoteDataSource.getSettingsAllowPostPayment(companyId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        settingsModel = it
                        settingsModel?.let { settingsModel ->
                            fragment = if (settingsModel.allowPostPayment) {
                                CreditBalanceContentFragment.newInstance(
                                    -1,
                                    currency,
                                    countryCode
                                )
                            } else {
                                WalletFragment.newInstance(currency, countryCode)
                            }
                            activity?.let { activity ->
                                activity.supportFragmentManager?.beginTransaction()
                                    ?.replace(binding!!.fragmentCreditDetailsLnContent.id, fragment!!)
                                    ?.commitNow()
                            }
                        }
                    },
                    { e ->  context?.let { ResponseUtils.handleAndShowErrorDialog(it, e) } }
                ).disposeBy(onDestroy)
        } else {
            //user
            fragment = WalletFragment.newInstance(currency, countryCode)
            // For non-business users the fragment is committed only while the activity is alive
            // and not finishing.
            if (activity != null && !activity!!.isFinishing) {
                try {
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.fragment_credit_details_ln_content, fragment!!)
                        ?.commitAllowingStateLoss()
                } catch (e: Exception) {
                    // If the activity-level transaction throws, the same replacement is tried
                    // through this fragment's child fragment manager.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fragment_credit_details_ln_content, fragment!!)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Handles a top-up retry for a country. An open dialog for the same country retries in place.
     * A dialog for another country is dismissed and that country's dialog is reopened in retry
     * mode. Without a dialog, the embedded content fragment retries.
     */
    fun retryTopUp(countryCode: String?) {
        countryCode?.let {
            var fragment = fragmentManager?.findFragmentByTag("CreditBalanceDetailDialog")
            if (fragment is CreditBalanceDetailDialog) {
                if (fragment.getCountryCode() == countryCode) {
                    fragment.retryTopUp()
                } else {
                    fragment.dismiss()
                    showCreditByCountryCode(countryCode, ACTION_RETRY_TOP_UP)
                }
            } else {
                // The embedded fragment is looked up by the content container id, matching where
                // showDetail placed it.
                fragment = activity?.supportFragmentManager?.findFragmentById(binding!!.fragmentCreditDetailsLnContent.id)
                if (fragment is CreditBalanceContentFragment) {
                    fragment.retryTopUp()
                } else if (fragment is WalletFragment) {
                    fragment.retryTopUp()
                }
            }
        }
    }

    /**
     * An open dialog for the same country refreshes its data. A dialog for another country is
     * swapped for the requested one. Otherwise the whole credit list is reloaded.
     */
    fun viewWallet(countryCode: String?) {
        countryCode?.let {
            val fragment = fragmentManager?.findFragmentByTag("CreditBalanceDetailDialog")
            if (fragment is CreditBalanceDetailDialog) {
                if (fragment.getCountryCode() == countryCode) {
                    fragment.refreshData()
                } else {
                    fragment.dismiss()
                    showCreditByCountryCode(countryCode)
                }
            } else {
                callApiGetCreditDetails()
            }
        }
    }
    private fun startListenWalletChanged() {
        val customer = DSharedPref.UserData.customer
        // Business accounts listen on the company id and other users on the customer id. The
        // string template yields "null" rather than null when no customer is stored.
        val customerId: String? = if (DSharedPref.UserData.isBpAccount) {
            customer?.currentAccount!!.company!!.id
        } else {
            "${customer?.id}"
        }
        // The listener is registered for a stored customer; business accounts also need a company
        // id. Each wallet change reloads the credit details.
        if (customer != null && (!DSharedPref.UserData.isBpAccount || customer.currentAccount?.company?.id != null)) {
            if (customerId != null) {
                FirebaseHandleUtil.startListenWalletChanged(
                    customerId,
                    DSharedPref.UserData.isBpAccount,
                    {
                        callApiGetCreditDetails()
                    }
                )
            } else {
                Dlog.e("customer id is null")
            }
        }
    }

    companion object {
        const val TAG = "CreditBalanceFragment"
        /**
         * The request code shared by setTargetFragment in showCreditAt and the check in
         * onActivityResult.
         */
        private const val numTAG = 999
        const val ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE"
        const val ARG_ACTION = "ARG_ACTION"
        /**
         * Has the same value as ACTION_VIEW_WALLET, so the two constants are interchangeable
         * wherever the action is compared.
         */
        const val ACTION_OPEN_WALLET_DETAIL = "ACTION_VIEW_WALLET"
        const val ACTION_VIEW_WALLET = "ACTION_VIEW_WALLET"
        const val ACTION_RETRY_TOP_UP = "ACTION_RETRY_TOP_UP"

        fun newInstance(countryCode: String?, action: String?): CreditBalanceFragment {
            val fragment = CreditBalanceFragment()
            val args = Bundle()
            args.putString(ARG_COUNTRY_CODE, countryCode)
            args.putString(ARG_ACTION, action)
            fragment.arguments = args
            return fragment
        }
    }
}
