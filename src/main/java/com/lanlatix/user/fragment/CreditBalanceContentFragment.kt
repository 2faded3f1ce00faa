/*
 * Shows one tab of a wallet screen: the balance, a paged list of credit or settlement transactions
 * filtered by type and year, and an entry point for adding funds. onCreate reads tab index,
 * currency and country from the arguments and starts loading top-up settings; onViewCreated builds
 * the filter lists and the first-page query, wires the list, then fetches the first page. Every
 * fetch sends the saved page query followed by filter parameters taken from the two selection
 * adapters, then either replaces or appends rows depending on whether scrolling triggered it.
 * Adding funds chains dialogs: a method chooser calls back into this fragment, which opens either
 * a bank-details popup or an amount input whose success refreshes the list and shows a receipt
 * dialog.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.adapter.SelectTransactionAdapter
import com.lanlatix.user.adapter.TransactionCreditAmountAdapter
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils
import com.lanlatix.user.data.credit_accounts.CreditAccountsRepository
import com.lanlatix.user.data.top_up.TopUpRepository
import com.lanlatix.user.data.top_up.model.TopUpResponse
import com.lanlatix.user.data.top_up.model.TopUpSettings
import com.lanlatix.user.databinding.LayoutCreditBalanceDetailBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.ShoppingFunWalletDialogV2
import com.lanlatix.user.dialog.ShoppingFundWalletDialogPH
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.top_up.input.InputDialog
import com.lanlatix.user.top_up.method.TopUpMethodsDialog
import com.lanlatix.user.top_up.result.success.TopUpSuccessDialogFragment
import com.lanlatix.user.utils.Constant
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import java.util.Calendar
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Acts as click listener for its own views, as the item callback of both filter adapters, and as
 * the listener the payment method dialog reports back to.
 */
class CreditBalanceContentFragment : BaseFragment(),
    View.OnClickListener,
    SelectTransactionAdapter.ICallBack,
    TopUpMethodsDialog.PaymentMethodInteractionListener {
    /**
     * Holds the same literal that newInstance writes, so onCreate can read the tab index back.
     */
    private val TAB_INDEX = "TAB_INDEX"

    /**
     * Resolved lazily through Koin; the first use is the settings request started in onCreate.
     */
    private val topUpRepository: TopUpRepository by inject()
    private val creditAccountsRepository: CreditAccountsRepository by inject()

    /**
     * Assigned in onCreateView; being lateinit, any access before that throws.
     */
    lateinit var binding: LayoutCreditBalanceDetailBinding
    /**
     * Assigned only by addFooterDetailView; while it is null, the safe calls in each fetch leave
     * footer visibility untouched.
     */
    private var footerPBar: ProgressBar? = null

    private lateinit var transactTypeAdapter: SelectTransactionAdapter
    private lateinit var transactDateAdapter: SelectTransactionAdapter

    /**
     * Must arrive through newInstance's arguments; onCreate throws IllegalArgumentException when
     * either string is missing.
     */
    lateinit var currency: String
    lateinit var countryCode: String
    /**
     * Credit amount from the latest successful transactions response; while it is null, the bank
     * popup keeps the stored customer balance as it is.
     */
    private var creditAmount: Double? = null
    private var transactionCreditAmountAdapter: TransactionCreditAmountAdapter? = null
    /**
     * Labels for the two filter pickers, filled by initData; the adapters' activePosition indexes
     * these lists in generateParams and in the title update.
     */
    private val typeList = ArrayList<String>()
    private val dateList = ArrayList<String>()
    /**
     * Filter shown in the title after the last successful fetch; currentType uses the short "all"
     * label in place of the full all-transactions label.
     */
    private var currentType = ""
    private var currentDate = ""
    /**
     * -1 shows both totals inside this fragment, 0 reports the credit amount to the parent, and
     * any other value reports the settlement amount; 1 also switches reason_type to settlements.
     */
    private var tabIndex = -1
    /**
     * Query prefix for the next request; initData and filter changes reset it to the first-page
     * query, each response replaces it with the server's next page, and an empty value stops
     * scroll loading.
     */
    private var nextPage = ""
    private var isLoadingNextPage = false

    /**
     * Set only when the parent fragment implements WalletCallBack; it receives the formatted total
     * for this tab.
     */
    private var listener: WalletCallBack? = null
    /**
     * Null until the settings request succeeds; the add-funds and retry actions load it first when
     * it is missing and then run again.
     */
    var topUpSettings: TopUpSettings? = null

    /**
     * Implemented by the parent to display a tab total; position is the sending fragment's
     * tabIndex.
     */
    interface WalletCallBack {
        fun updateAmount(position: Int, amount: String)
    }

    companion object {
        /**
         * The keys written here must match those onCreate reads; leaving out currency or country
         * code makes onCreate throw.
         */
        fun newInstance(tabIndex: Int, currency: String, countryCode: String): CreditBalanceContentFragment {
            val creditBalanceDetail = CreditBalanceContentFragment()
            val arguments = Bundle()
            arguments.putInt("TAB_INDEX", tabIndex)
            arguments.putString("BUNDLE_CURRENCY", currency)
            arguments.putString("BUNDLE_COUNTRY_CODE", countryCode)
            creditBalanceDetail.arguments = arguments
            return creditBalanceDetail
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is read: tabIndex stays -1 and the lateinit strings stay
        // unset, so later use of them throws.
        arguments?.let { bundle ->
            tabIndex = bundle.getInt(TAB_INDEX)
            currency = bundle.getString("BUNDLE_CURRENCY")
                ?: throw IllegalArgumentException("Currency code should not be null")
            countryCode = bundle.getString("BUNDLE_COUNTRY_CODE")
                ?: throw IllegalArgumentException("Country code should not be null")
        }

        // Must follow the argument reads because the request uses countryCode; starting it here
        // gives the settings time to arrive before add funds is tapped.
        loadTopUpSettings()
        // parentFragment may be null; the is-check then fails and listener stays null, so tab
        // totals are not reported.
        parentFragment.apply {
            if (this is WalletCallBack) {
                listener = this
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the inflater passed in.
        binding = LayoutCreditBalanceDetailBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView: initView reads dateList[0], wraps both lists in
        // adapters, and its first fetch needs the nextPage that initData builds.
        initData()
        initView()

        MoengageHelper.trackEventWalletFeatureOpened()
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread; on success it stores the
     * settings and runs the callback, while on error it shows a dialog and drops the callback, so
     * the pending action does not run. The subscription is disposed when the fragment is
     * destroyed.
     */
    private fun loadTopUpSettings(callback: (() -> Unit)? = null) {
        topUpRepository.getTopUpSettings(countryCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                topUpSettings = it
                callback?.invoke()
            }, {
                context?.let { it1 -> ResponseUtils.handleAndShowErrorDialog(it1, it) }
            }).disposeBy(onDestroy)
    }

    /**
     * Builds the first-page query and fills both label lists; the date list holds last-30-days
     * first, then the current year and the three before it, e.g. Y, Y-1, Y-2, Y-3.
     */
    private fun initData() {
        arguments?.apply {
            // Only built when arguments exist; otherwise nextPage keeps its previous value.
            nextPage = generateQuery(countryCode)

        }
        typeList.clear()
        dateList.clear()
        context?.apply {
            typeList.add(getString(R.string.txt_all_transaction))
            typeList.add(getString(R.string.txt_deduction))
            typeList.add(getString(R.string.txt_credit))
        }
        context?.apply {
            dateList.add(getString(R.string.txt_last_30_days))
            // Uses the device calendar, so the offered years follow the device clock.
            val year = Calendar.getInstance()[Calendar.YEAR]
            dateList.add(year.toString())
            dateList.add((year - 1).toString())
            dateList.add((year - 2).toString())
            dateList.add((year - 3).toString())
        }
    }

    fun initView() {
        binding.cvAddFund.setOnClickListener(this)
        // Compared in lowercase, so "ID" and "id" choose the same text; any code other than id or
        // ph gets the generic text.
        when (countryCode.lowercase(Locale.getDefault())) {
            "id" -> {
                binding.tvAddFundsContent.text = getString(R.string.txt_add_funds_content_indo)
            }

            "ph" -> {
                binding.tvAddFundsContent.text = getString(R.string.txt_add_funds_content_ph)
            }

            else -> {
                binding.tvAddFundsContent.text = getString(R.string.txt_add_funds_content)
            }
        }



        // Non-BP accounts always see the add-funds card and a single credits-balance header; BP
        // accounts see the title rows only on tab -1 and the add-funds card only when the stored
        // flag allows it.
        if (!DSharedPref.UserData.isBpAccount) {
            binding.llTransactionTitle.visibility = View.GONE
            binding.llCreditCashbackTitle.visibility = View.GONE
            binding.tvCreditBalance.setText(R.string.txt_credits_balance)
            activity?.apply {
                binding.rlTransactionType.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
            }
            binding.rlAddFundPopup.visibility = View.VISIBLE
        } else {
            when (tabIndex) {
                -1 -> {
                    binding.llTransactionTitle.visibility = View.VISIBLE
                    binding.llCreditCashbackTitle.visibility = View.VISIBLE
                    activity?.apply {
                        binding.rlTransactionType.setBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.cl_gray_opacity
                            )
                        )
                    }
                }

                else -> {
                    binding.llCreditCashbackTitle.visibility = View.GONE
                    binding.llTransactionTitle.visibility = View.GONE
                    activity?.apply {
                        binding.rlTransactionType.setBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.white
                            )
                        )
                    }
                }
            }
            binding.tvCreditBalance.setText(R.string.txt_balance)
            binding.rlAddFundPopup.visibility =
                if (checkAllowAddFundsForBP()) View.VISIBLE else View.GONE
        }
        binding.llTransactionSpinner.setOnClickListener(this)
        binding.vTransactionSpinnerOutside.setOnClickListener(this)
        // Both adapters report selections to onItemClick on this fragment.
        transactTypeAdapter = SelectTransactionAdapter(context, this, typeList).also {
            binding.rvTransactionType.layoutManager = LinearLayoutManager(context)
            binding.rvTransactionType.adapter = it
        }
        transactDateAdapter = SelectTransactionAdapter(context, this, dateList).also {
            binding.rvTransactionDate.layoutManager = LinearLayoutManager(context)
            binding.rvTransactionDate.adapter = it
        }
        // Starting title pairs the short "all" label with the first date entry (last 30 days), in
        // the form "type (date)".
        currentType = getString(R.string.txt_all)
        currentDate = dateList[0]
        binding.tvSpinnerTitle.text = (currentType + " (" + currentDate + ")")

        // When scrolling stops with the last row visible (lastVisiblePosition at least count − 1),
        // the next page is requested; with 25 rows that means position 24 or beyond.
        binding.lvCreditBalanceDetail.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                val loadedItem = view.count

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.lastVisiblePosition >= loadedItem - 1) {
                        // An empty nextPage means the server reported no further page, so no
                        // request is sent.
                        if (!TextUtils.isEmpty(nextPage) && !isLoadingNextPage) {
                            callApiGetTransactionsCreditAmounts(true)
                        }
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
        // First page in replace mode, so any rows already present are swapped out rather than
        // appended.
        callApiGetTransactionsCreditAmounts(false)
    }

    /**
     * The spinner row toggles the dropdown and the dimmed overlay together; a tap on the overlay
     * only closes them.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cv_add_fund -> onAddFundBtnClicks()
            R.id.ll_transaction_spinner -> {
                if (binding.cvTransactionSpinnerContent.visibility == View.GONE) {
                    binding.cvTransactionSpinnerContent.visibility = View.VISIBLE
                    binding.vTransactionSpinnerOutside.visibility = View.VISIBLE
                } else {
                    binding.cvTransactionSpinnerContent.visibility = View.GONE
                    binding.vTransactionSpinnerOutside.visibility = View.GONE
                }
            }

            R.id.v_transaction_spinner_outside -> {
                if (binding.cvTransactionSpinnerContent.visibility == View.VISIBLE) {
                    binding.cvTransactionSpinnerContent.visibility = View.GONE
                    binding.vTransactionSpinnerOutside.visibility = View.GONE
                }
            }
        }
    }

    /**
     * When settings are missing, it loads them and calls itself again; if that load fails, no
     * dialog opens. The gateway flag from the settings decides what the method dialog enables.
     */
    private fun onAddFundBtnClicks() {
        context?.let { DataTrackingHelper.trackEvent(it, "Add_Funds_Press") }

        topUpSettings?.let {
            val paymentMethodDialog = CommonFunctionUtils.getKoin().get<TopUpMethodsDialog> {
                parametersOf(countryCode)
            }.apply {
                this.enabledAdyenPaymentGateway = it.enableTopupPaymentGateway
            }

            // Shown through the parent's child fragment manager, with this fragment as target, so
            // the dialog can report back; requireParentFragment throws when there is no parent,
            // and the catch then uses the activity's manager.
            try {
                paymentMethodDialog.setTargetFragment(this, 0)
                paymentMethodDialog.show(
                    this.requireParentFragment().childFragmentManager,
                    "PaymentMethodDialog"
                )

            } catch (e: Exception) {
                paymentMethodDialog.show(
                    this.requireActivity().supportFragmentManager,
                    "PaymentMethodDialog"
                )
            }
        } ?: loadTopUpSettings { onAddFundBtnClicks() }
    }

    /**
     * Called by the method dialog when bank transfer is chosen.
     */
    override fun openBankDetailsPopup() {
        MoengageHelper.trackEventWalletBankDepositPopUpOpened()
        showBankDetailsPopup()
    }

    /**
     * previousSelectedAmount pre-fills the input; a failed top-up can reopen this same method with
     * the amount it reports.
     */
    override fun showInputTopUpPopup(previousSelectedAmount: Int?) {
        MoengageHelper.trackEventWalletOnlineTopUpScreenOpened()

        CommonFunctionUtils.getKoin().get<InputDialog> {
            parametersOf(countryCode, previousSelectedAmount)
        }.apply {
            show(this@CreditBalanceContentFragment.requireActivity().supportFragmentManager, "TopUpDialog")
            setOnTopUpPaymentResponseListener(object : InputDialog.TopUpPaymentResponseListener {
                // initData resets nextPage to the first-page query, so the fetch in replace mode
                // reloads the list from the top before the receipt appears.
                override fun onTopUpSuccess(topUpResponse: TopUpResponse) {
                    initData()
                    callApiGetTransactionsCreditAmounts(false)
                    dismiss()
                    showTopUpSuccessDialog(topUpResponse)
                }

                override fun onTopUpFailedRetry(preAmount: Int?) {
                    dismiss()
                    showInputTopUpPopup(preAmount)
                }

                override fun onTopUpFailedViewWallet() {
                    initData()
                    callApiGetTransactionsCreditAmounts(false)
                    dismiss()
                }
            })
        }
    }

    /**
     * Koin builds the receipt dialog from the response and this tab's currency; requireActivity
     * throws if the fragment is detached.
     */
    private fun showTopUpSuccessDialog(topUpResponse: TopUpResponse) {
        KoinJavaComponent.get<TopUpSuccessDialogFragment>(
            TopUpSuccessDialogFragment::class.java,
            null
        ) { parametersOf(topUpResponse, currency) }
            .show(requireActivity().supportFragmentManager, "TopUpSuccessDialogFragment")
    }

    /**
     * Sets the latest credit amount and this tab's country on the customer from DSharedPref, then
     * picks a dialog by country: ph and th share one, id and vn another, and any other country, or
     * a missing customer, opens nothing.
     */
    private fun showBankDetailsPopup() {
        val customer = DSharedPref.UserData.customer
        creditAmount?.let { creditAmount -> customer?.credit_balance = creditAmount }
        customer?.country_code = countryCode

        val customerCountryCode = customer?.country_code

        if (customer != null && !customerCountryCode.isNullOrEmpty()) {
            when (customerCountryCode.lowercase(Locale.getDefault())) {
                "ph", "th" -> {
                    val dialog = ShoppingFundWalletDialogPH.newInstance(
                        null,
                        customer,
                        currency,
                        false, countryCode
                    )

                    // Shown only while attached to an activity, since childFragmentManager needs a
                    // host.
                    if (activity != null) {
                        dialog.show(childFragmentManager, "FundWalletDialog")
                    }
                }

                "id", "vn" -> {
                    val dialog = ShoppingFunWalletDialogV2.newInstance(
                        null,
                        customer,
                        currency,
                        false
                    )
                    if (activity != null)
                        dialog.show(childFragmentManager, "FundWalletDialog")
                }
            }

        }

    }

    private fun isSpinnerChanged(): Boolean {
        val type = typeList[transactTypeAdapter.activePosition]
        val date = dateList[transactDateAdapter.activePosition]
        return currentType != type || currentDate != date
    }

    /**
     * Requests nextPage + filter params; e.g. "?country_code=ph" +
     * "&search[amount_type]=deposits&search[period]=30&search[reason_type]=credits". When onScroll
     * is true, the footer progress bar shows on subscribe and hides on success or error; onScroll
     * also chooses append over replace.
     */
    private fun callApiGetTransactionsCreditAmounts(onScroll: Boolean) {
        val params = generateParams()
        if (onScroll) isLoadingNextPage = true
        creditAccountsRepository.getTransactions(nextPage + params)
            .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    if (onScroll) footerPBar?.visibility = View.VISIBLE
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ ->
                    if (onScroll) footerPBar?.visibility = View.GONE
                    if (onScroll) isLoadingNextPage = false
                }
                .subscribe(
                    { response ->
                        val paginationModel = response.paginationModel
                        // Takes the first component as the balance and the third as the detail
                        // text passed to the list adapter.
                        val (creditAmount, _, creditDetail) = response.creditAmount
                        val settlementAmount = response.settlementAmount
                        val cashBackCreditAmount = response.cashBackCreditAmount

                        this.creditAmount = creditAmount

                        // Routes totals by tab: -1 fills its own labels, with the cashback total
                        // shown as 0 when absent, 0 reports the credit amount, and other tabs
                        // report the settlement amount.
                        when (tabIndex) {
                            -1 -> {
                                binding.tvTotalAmount.text =
                                    Utils.getFeeAsStringWithParenthesis(context, creditAmount, currency, true,)
                                binding.tvCreditCashbackAmount.text = Utils.getFeeAsStringWithParenthesis(
                                    context,
                                    cashBackCreditAmount ?: 0.0,
                                    currency, true)
                            }
                            0 -> {
                                listener?.apply {
                                    updateAmount(
                                        tabIndex, Utils.getFeeAsStringWithParenthesis(
                                            context,
                                            creditAmount,
                                            currency, true
                                        )
                                    )
                                }
                            }
                            else -> {
                                // Settlement tabs report nothing when the response has no
                                // settlement amount, so the parent keeps its earlier value.
                                if(settlementAmount != null)
                                listener?.apply {
                                    updateAmount(
                                        tabIndex, Utils.getFeeAsStringWithParenthesis(
                                            context,
                                            settlementAmount,
                                            currency, true
                                        )
                                    )
                                }
                            }
                        }

                        // Saved before rendering so the next scroll request continues from here; a
                        // null next page becomes empty, which stops further loading.
                        nextPage = paginationModel.nextPage.orEmpty()
                        if (response.objectList.size > 0) {
                            binding.lvCreditBalanceDetail.visibility = View.VISIBLE
                            visibleNoDataLayout(false)

                            // The adapter is created once from the first non-empty page; later
                            // pages change its list in place, appending on scroll and replacing
                            // otherwise. If the activity is gone the adapter stays null and the
                            // next response tries again.
                            if (transactionCreditAmountAdapter == null) {
                                activity?.let {
                                    transactionCreditAmountAdapter =
                                        TransactionCreditAmountAdapter(
                                            it,
                                            response.objectList,
                                            creditDetail ?: "",
                                            currency
                                        )
                                    binding.lvCreditBalanceDetail.adapter =
                                        transactionCreditAmountAdapter
                                }
                            } else {
                                transactionCreditAmountAdapter?.apply {
                                    if (onScroll) {
                                        for (data in response.objectList) {
                                            this.transactionCreditAmountModelList.add(data)
                                        }
                                    } else {
                                        this.transactionCreditAmountModelList.clear()
                                        this.transactionCreditAmountModelList.addAll(response.objectList)
                                    }
                                    notifyDataSetChanged()
                                }

                            }
                        } else {
                            // An empty page reached by scrolling keeps the rows already shown; an
                            // empty reload hides the list and shows the no-data layout.
                            if (onScroll) {

                                binding.lvCreditBalanceDetail.visibility = View.VISIBLE
                                visibleNoDataLayout(false)
                            } else {
                                binding.lvCreditBalanceDetail.visibility = View.GONE
                                visibleNoDataLayout(true)
                            }
                        }
                        // The progress footer is removed once a response carries fewer than 25
                        // rows, but only if a footer was attached.
                        if (footerPBar != null) {
                            if (binding.lvCreditBalanceDetail.footerViewsCount > 0) {
                                if (response.objectList.size < 25) {
                                    binding.lvCreditBalanceDetail.removeFooterView(footerPBar)
                                }
                            }
                        }
                        // The title changes only after success, so a failed request leaves the old
                        // filter shown; the all-transactions entry is shown with the short "all"
                        // label.
                        var type = getString(R.string.txt_all_transaction)
                        type = if (typeList[transactTypeAdapter.activePosition] != type) {
                            typeList[transactTypeAdapter.activePosition]
                        } else {
                            getString(R.string.txt_all)
                        }
                        currentType = type
                        currentDate = dateList[transactDateAdapter.activePosition]
                        binding.tvSpinnerTitle.text = (currentType + " (" + currentDate + ")")
                    },
                    { throwable ->
                        if (transactionCreditAmountAdapter == null) {
                            visibleNoDataLayout(true)
                            binding.lvCreditBalanceDetail.visibility = View.GONE
                        }
                        context?.let {
                            val errorResponse = ResponseUtils.getError(
                                it, throwable
                            )
                            // A 4004 status shows the network dialog, whose retry repeats this
                            // request in the same mode; other errors remove the footer and show an
                            // info dialog, using the maintenance title and icon for 503.
                            if (errorResponse.statusCode == 4004) {
                                CommonDialog.checkAndShowDialogNetwork(
                                    activity,
                                    errorResponse
                                ) {
                                    callApiGetTransactionsCreditAmounts(onScroll)
                                    // The retry lambda returns null to satisfy the callback's
                                    // return type.
                                    null
                                }
                            } else {
                                binding.lvCreditBalanceDetail.removeFooterView(footerPBar)
                                if (errorResponse.statusCode == 503) {
                                    CommonDialog.showInfoDialog(
                                        activity,
                                        getString(R.string.message_title_server_mantenance),
                                        errorResponse.error
                                    )
                                        .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
                                } else {
                                    CommonDialog.showInfoDialog(activity, errorResponse.error)
                                }
                            }
                        }
                    }).disposeBy(onDestroy)
    }

    /**
     * Adds a single padded progress footer only when the list has none, and keeps it in footerPBar
     * so fetches can show, hide and remove it.
     */
    fun addFooterDetailView(mCreditBalanceDetailListView: ListView?) {
        if (mCreditBalanceDetailListView != null) {
            if (mCreditBalanceDetailListView.footerViewsCount == 0) {
                footerPBar = ProgressBar(activity)
                footerPBar?.setPadding(
                    0,
                    Constant.dpToPx(10, activity),
                    0,
                    Constant.dpToPx(10, activity)
                )
                mCreditBalanceDetailListView.addFooterView(footerPBar)
                transactionCreditAmountAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun visibleNoDataLayout(isShow: Boolean) {
        binding.layoutNoData.setVisible(isShow)
    }

    /**
     * Builds "?country_code=XX", falling back to the stored customer's code when the argument is
     * empty, which then requires a stored customer. When the customer has employs, it appends the
     * account type and id: a personal account gives "&account_type=customer&id=" plus the customer
     * id, otherwise the company's id; currentAccount must then be non-null.
     */
    private fun generateQuery(countryCode: String): String {
        val customer = DSharedPref.UserData.customer
        val sb = StringBuilder()
        sb.append("?country_code=")
        sb.append(
            if (TextUtils.isEmpty(countryCode)) customer!!.country_code
            else countryCode
        )

        if (customer != null && customer.employs != null
            && customer.employs!!.isNotEmpty()
        ) {
            val id: String
            val currentCompany = customer.currentAccount!!
            //  Account type: customer - company
            if (currentCompany.accountType == AccountModel.PERSONAL_ACCOUNT) {
                sb.append("&account_type=customer")
                id = customer.id.toString()
            } else {
                sb.append("&account_type=company")
                val company = currentCompany.company
                id = company!!.id.orEmpty()
            }
            sb.append("&id=")
            sb.append(id)
        }
        return sb.toString()
    }

    /**
     * Maps the selected type label to amount_type, the date to either a 30-day period or a whole
     * calendar year, and the tab to reason_type. E.g. deduction, year Y, tab 1 →
     * "&search[amount_type]=withdrawals&search[from_date]=01/01/Y&search[to_date]=12/31/Y&search[reason_type]=settlements".
     * Labels are matched against localized strings, so both lists must be built from the same
     * resources.
     */
    private fun generateParams(): String {
        val sb = StringBuilder()
        val typeCharge = typeList[transactTypeAdapter.activePosition]
        var period = ""
        period = if (typeCharge == getString(R.string.txt_deduction)) {
            "&search[amount_type]=withdrawals"
        } else if (typeCharge == getString(R.string.txt_credit)) {
            "&search[amount_type]=deposits"
        } else {
            ""
        }
        val date = dateList[transactDateAdapter.activePosition]

        if (date == getString(R.string.txt_last_30_days)) {
            sb.append(period).append("&search[period]=30")
        } else {
            sb.append(period)
                .append("&search[from_date]=01/01/")
                .append(date)
                .append("&search[to_date]=12/31/")
                .append(date)
        }

        // Only tab 1 asks for settlements; tabs -1, 0 and any other value ask for credits.
        if (tabIndex == 1) {
            sb.append("&search[reason_type]=settlements")
        } else {
            sb.append("&search[reason_type]=credits")
        }
        return sb.toString()
    }

    /**
     * Called by either adapter; only a changed selection resets the query to the first page and
     * reloads in replace mode, and reselecting the same entry sends nothing.
     */
    override fun onItemClick(oldPosition: Int, position: Int) {
        if (oldPosition != position) {
            nextPage = generateQuery(countryCode)
            callApiGetTransactionsCreditAmounts(false)
        }
    }

    /**
     * Opens the amount input only when the payment gateway is enabled; when settings are missing,
     * it loads them and tries again, and does nothing if that load fails.
     */
    fun retryTopUp() {
        topUpSettings?.let {
            if (it.enableTopupPaymentGateway) showInputTopUpPopup()
        } ?: loadTopUpSettings { retryTopUp() }
    }

    /**
     * Reads the flag from Hawk storage, false when it was never stored.
     */
    private fun checkAllowAddFundsForBP() =
        Hawk.get(Constant.HAWK_ALLOW_ADD_FUNDS, false)
}
