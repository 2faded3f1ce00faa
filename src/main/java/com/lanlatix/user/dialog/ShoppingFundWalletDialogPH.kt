/*
 * Shows a full-screen wallet top-up dialog with the customer's balance. In shopping mode it also
 * shows the minimum required and the amount still to deposit, followed by bank transfer details
 * chosen by the customer's country. All inputs come from the argument bundle built by newInstance
 * and are read once in onCreate into nullable fields, which every setup step then reads.
 * onViewCreated runs the setup steps after onCreateView has inflated the binding, so none of them
 * may run earlier. The positive button opens a deposit verification web form for "ph" customers
 * and a support contact dialog for "th" customers; other countries get no bank section and no
 * positive action.
 */
package com.lanlatix.user.dialog

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.adapter.AccountNumberAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.databinding.FragmentShoppingFundWalletDialogPhBinding
import com.lanlatix.user.model.AccountNumber
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.ServicePhoneNumberModel
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.widgets.CustomDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

class ShoppingFundWalletDialogPH : CustomDialogFragment() {

    private lateinit var binding: FragmentShoppingFundWalletDialogPhBinding

    /**
     * Filled in onCreate from the arguments; it stays null when the key is absent, as newInstance
     * leaves it out for a null minimum.
     */
    private var minimumRequired: Double? = null
    private var userInfo: Customer? = null
    private var currency: String? = null
    private var isShopping: Boolean = false
    /**
     * Passed to the account number adapter; newInstance stores "th" whenever the caller gives no
     * code.
     */
    private var countryCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LanlatixCustomDialogStyle)

        // Runs only when an argument bundle exists, as newInstance always sets one; otherwise
        // every field keeps its default and the optional sections stay hidden.
        arguments?.apply {
            minimumRequired = if (containsKey(ARGS_MINIMUM_REQUIRED)) getDouble(ARGS_MINIMUM_REQUIRED) else null
            userInfo = getParcelable(ARGS_USER_INFO)
            currency = getString(ARGS_CURRENCY)
            isShopping = getBoolean(ARGS_IS_SHOPPING)
            countryCode = getString(ARGS_COUNTRY_CODE)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature is requested before the binding's view is returned, because window
        // features must be set before content is added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Dimming is cleared and the window gets a transparent background, so only the layout's
        // own drawing covers the screen.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context?.let { context ->
            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        context, R.color.cl_float_transparent
                    )
                )
            )
        }
        binding = FragmentShoppingFundWalletDialogPhBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayMetrics = DisplayMetrics()
        val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // The scroll area is capped at two thirds of the screen height, for example 1800 - 1800 /
        // 3 = 1200 pixels.
        val maxHeight = displayMetrics.heightPixels - displayMetrics.heightPixels / 3

        // With nested scrolling off, the fixed-height scroll container handles its own scrolling
        // instead of passing it to a parent.
        binding.nested.isNestedScrollingEnabled = false
        binding.nested.layoutParams?.height = maxHeight
        binding.nested.requestLayout()

        setupTitle()
        setupIcon()
        setupCurrentBalance()
        setupMinimumRequired()
        setupDepositAtLeast()
        setupBACInfo()
        setupCopyIcon()
        setupNegativeButton()
    }

    private fun setupTitle() {
        if (isShopping) {
            binding.tvTitle.text = getString(R.string.txt_fund_your_shopping_wallet)
        } else {
            binding.tvTitle.text = getString(R.string.txt_add_funds_to_wallet)
        }
    }

    private fun setupIcon() {
        binding.ivIcon.setImageResource(R.drawable.ic_fund_wallet)
    }

    /**
     * The balance text is set only when both the customer and the currency are known; otherwise it
     * keeps the layout's default text.
     */
    private fun setupCurrentBalance() {
        if (userInfo != null && currency != null) {
            val creditBalance = userInfo!!.credit_balance
            activity?.let { activity ->
                binding.tvCurrentBalancePrice.text =
                    Utils.getFeeAsString(activity, creditBalance, currency, true)
            }
        }

        // The balance background is shown only outside shopping mode.
        if (isShopping) {
            binding.vCurrentBalanceBackground.visibility = View.GONE
        } else {
            binding.vCurrentBalanceBackground.visibility = View.VISIBLE
        }
    }

    private fun setupMinimumRequired() {
        // The minimum row appears only in shopping mode and only with both a currency and a
        // minimum; otherwise the whole group is hidden.
        if (currency != null && minimumRequired != null && isShopping) {
            binding.groupMinimum.visibility = View.VISIBLE
            activity?.let { activity ->
                binding.tvMinimumRequiredPrice.text = Utils.getFeeAsString(
                    activity, minimumRequired!!, currency, true
                )
            }
        } else {
            binding.groupMinimum.visibility = View.GONE
        }
    }

    /**
     * Shows how much more must be deposited to reach the minimum, and only in shopping mode with
     * all three inputs present.
     */
    private fun setupDepositAtLeast() {
        if (currency != null && userInfo != null && minimumRequired != null && isShopping) {
            binding.groupDeposit.visibility = View.VISIBLE
            // For example, a minimum of 500 and a credit balance of 120 give 380.
            val atLeast = minimumRequired!! - userInfo!!.credit_balance
            activity?.let { activity ->
                binding.tvDepositPrice.text = Utils.getFeeAsString(
                    activity, atLeast, currency, true
                )
            }
        } else {
            binding.groupDeposit.visibility = View.GONE
        }
    }

    /**
     * Picks the bank text, visible views and positive action from the customer's country code. The
     * code is lowercased, so "PH" and "ph" both match.
     */
    private fun setupBACInfo() {
        context?.let { context ->
            if (userInfo == null || userInfo?.country_code == null) {
                // The return leaves setupBACInfo itself, not only the let block, because let is
                // inline; no bank section or positive action is set up.
                return
            }
            when (userInfo?.country_code?.lowercase(Locale.getDefault())) {
                "ph" -> {
                    binding.tvBCAInfo.text = getString(R.string.txt_transportify_deposit)
                    binding.groupBankInformation.visibility = View.VISIBLE
                    // The beneficiary name and its label are made visible only when a name exists.
                    if (userInfo?.dlvr_bank_information?.beneficiaryName != null) {
                        binding.tvBeneficiaryName.text =
                            userInfo?.dlvr_bank_information?.beneficiaryName
                        binding.tvBeneficiaryName.visibility = View.VISIBLE
                        binding.tvBeneficiary.visibility = View.VISIBLE
                    }

                    if (userInfo?.dlvr_bank_information?.accountNumbers != null) {
                        userInfo?.dlvr_bank_information?.accountNumbers?.let { accountNumbers ->
                            setupAccountNumbers(context, accountNumbers)
                        }
                    }
                    // tvConfirm is hidden here, so the account list's bottom gone margin from
                    // setupAccountNumbers takes effect.
                    binding.tvConfirm.visibility = View.GONE
                    setUpPositiveButton(getString(R.string.txt_verify_deposit)) {
                        // userInfo passed the null check on entry, and the click sends the
                        // customer to the verification form.
                        this@ShoppingFundWalletDialogPH.handleVerifyDeposit(userInfo!!)
                    }
                }

                "th" -> {
                    binding.tvBCAInfo.text =
                        getString(R.string.txt_transfer_money_to_our_bank_account)
                    binding.tvBCAInfo.gravity = Gravity.CENTER
                    // The bank information group stays hidden for this country; the account list
                    // and name views are shown on their own.
                    binding.groupBankInformation.visibility = View.GONE

                    if (userInfo?.dlvr_bank_information?.beneficiaryName != null) {
                        // When a name exists, the text is formatted again with the name as an
                        // argument, replacing the plain text set just above.
                        binding.tvBCAInfo.text =
                            getString(
                                R.string.txt_transfer_money_to_our_bank_account,
                                userInfo?.dlvr_bank_information?.beneficiaryName
                            )
                        binding.tvBeneficiaryName.text =
                            userInfo?.dlvr_bank_information?.beneficiaryName
                        binding.tvBeneficiaryName.visibility = View.VISIBLE
                        binding.tvBeneficiary.visibility = View.VISIBLE
                    }

                    if (userInfo?.dlvr_bank_information?.accountNumbers != null) {
                        userInfo?.dlvr_bank_information?.accountNumbers?.let { accountNumbers ->
                            setupAccountNumbers(context, accountNumbers)
                        }
                    }
                    // Here tvConfirm stays visible with proof-of-transfer text, and the account
                    // list's bottom edge sits directly on it.
                    binding.tvConfirm.visibility = View.VISIBLE
                    binding.tvConfirm.text = getString(R.string.txt_proof_transfer)
                    setUpPositiveButton(getString(R.string.txt_chat)) {
                        this@ShoppingFundWalletDialogPH.openChat(userInfo!!)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Sizes and constrains the account list inside mainTextContainer according to how many
     * accounts there are, then fills it through a vertical LinearLayoutManager.
     */
    private fun setupAccountNumbers(context: Context, accountNumbers: List<AccountNumber>) {
        val sizeOfAccountNumbers = accountNumbers.size

        // Several accounts stretch the list between the margins; a single one wraps its content
        if (sizeOfAccountNumbers > 1) {
            // A width of 0 makes ConstraintLayout stretch the list between its start and end
            // constraints.
            val layoutParams = ConstraintLayout.LayoutParams(
                0, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            binding.rcvTHBCA.layoutParams = layoutParams

            ConstraintSet().apply {
                clone(binding.mainTextContainer)
                constrainDefaultWidth(binding.rcvTHBCA.id, ConstraintSet.MATCH_CONSTRAINT)
                // Both branches attach the list to the same views with the same 20 dp side
                // margins; they differ only in the width rule.
                connect(R.id.rcvTHBCA, ConstraintSet.TOP, R.id.tvAccountNumbers, ConstraintSet.BOTTOM)
                connect(R.id.rcvTHBCA, ConstraintSet.BOTTOM, R.id.tvConfirm, ConstraintSet.TOP)
                connect(R.id.rcvTHBCA, ConstraintSet.START, R.id.mainTextContainer, ConstraintSet.START, Utils.convertDpToPixel(20f, context).toInt())
                connect(R.id.rcvTHBCA, ConstraintSet.END, R.id.mainTextContainer, ConstraintSet.END, Utils.convertDpToPixel(20f, context).toInt())
                // The 20 dp bottom margin applies only while tvConfirm is gone, as in the "ph"
                // branch.
                setGoneMargin(R.id.rcvTHBCA, ConstraintSet.BOTTOM, Utils.convertDpToPixel(20f, context).toInt())
            }.applyTo(binding.mainTextContainer)
        } else {
            val layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            binding.rcvTHBCA.layoutParams = layoutParams

            ConstraintSet().apply {
                clone(binding.mainTextContainer)
                constrainDefaultWidth(binding.rcvTHBCA.id, ConstraintSet.WRAP_CONTENT)
                connect(R.id.rcvTHBCA, ConstraintSet.TOP, R.id.tvAccountNumbers, ConstraintSet.BOTTOM)
                connect(R.id.rcvTHBCA, ConstraintSet.BOTTOM, R.id.tvConfirm, ConstraintSet.TOP)
                connect(R.id.rcvTHBCA, ConstraintSet.START, R.id.mainTextContainer, ConstraintSet.START, Utils.convertDpToPixel(20f, context).toInt())
                connect(R.id.rcvTHBCA, ConstraintSet.END, R.id.mainTextContainer, ConstraintSet.END, Utils.convertDpToPixel(20f, context).toInt())
                setGoneMargin(R.id.rcvTHBCA, ConstraintSet.BOTTOM, Utils.convertDpToPixel(20f, context).toInt())
            }.applyTo(binding.mainTextContainer)
        }
        // The adapter falls back to "th" when no country code was passed.
        val adapter = AccountNumberAdapter(context, accountNumbers, countryCode ?: "th")
        binding.rcvTHBCA.visibility = View.VISIBLE
        binding.rcvTHBCA.layoutManager = LinearLayoutManager(context)
        binding.rcvTHBCA.adapter = adapter
    }

    @SuppressLint("CheckResult")
    private fun setupCopyIcon() {
        // Without a beneficiary name, the copy icon gets no click handling at all.
        if (userInfo == null || userInfo?.dlvr_bank_information == null || userInfo?.dlvr_bank_information?.beneficiaryName == null) {
            return
        }

        // throttleFirst lets only the first tap in each one-second window copy the name; later
        // taps in that window are dropped.
        userInfo?.dlvr_bank_information?.beneficiaryName?.let { beneficiaryName ->
            binding.imgCopy.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val clipboard =
                        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText("text", beneficiaryName)
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(
                        context, context?.getString(R.string.txt_text_copied), Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    private fun setupNegativeButton() {
        binding.btnNegative.text = getString(R.string.btn_back)
        binding.btnNegative.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Each call replaces the earlier listener, so the last setup wins, and the action receives the
     * positive button as its view.
     */
    private fun setUpPositiveButton(text: String, action: View.OnClickListener) {
        binding.btnPositive.text = text
        binding.btnPositive.setOnClickListener {
            action.onClick(binding.btnPositive)
        }
    }

    /**
     * Opens the call-us dialog with the service numbers that best match the customer. It does
     * nothing when the application holds no service numbers.
     */
    private fun openChat(userInfo: Customer) {
        context?.let { context ->
            val servicePhoneNumbers = MainApplication.service_phone_numbers
            if (servicePhoneNumbers != null && servicePhoneNumbers.isNotEmpty()) {
                // The customer's own country code wins, and the application-wide code is used only
                // when the customer's code is empty.
                val country_code =
                    if (!TextUtils.isEmpty(userInfo.country_code)) userInfo.country_code else MainApplication.country_code
                val areaID = MainApplication.areaID
                // With no country code at all, every service number is offered.
                if (TextUtils.isEmpty(country_code)) {
                    CommonDialog.showCallUsDialog(
                        context, servicePhoneNumbers,
                        CommonDialog.CallCSType.NORMAL,
                        country_code, null, null, null, null
                    )
                } else {
                    val listContryCode: MutableList<ServicePhoneNumberModel> = ArrayList()
                    var customerAreaCodeServicePhoneNumberModel: ServicePhoneNumberModel? = null
                    // One pass collects numbers for the customer's country and remembers an area
                    // match; if several share the area, the last one wins.
                    for (servicePhoneNumberModel in servicePhoneNumbers) {
                        if (servicePhoneNumberModel.area_id == areaID) {
                            customerAreaCodeServicePhoneNumberModel = servicePhoneNumberModel
                        }
                        if (servicePhoneNumberModel.country_code.equals(
                                country_code, ignoreCase = true
                            )
                        ) {
                            listContryCode.add(servicePhoneNumberModel)
                        }
                    }
                    // An area match beats the country list, and the country list beats the full
                    // list. For example, with A (area 5, th), B (area 7, th) and C (area 9, vn),
                    // area 7 shows only B, area 3 with "th" shows A and B, and "id" with area 3
                    // shows all three.
                    if (customerAreaCodeServicePhoneNumberModel != null) {
                        val listAreaID: MutableList<ServicePhoneNumberModel> = ArrayList()
                        listAreaID.add(customerAreaCodeServicePhoneNumberModel)
                        CommonDialog.showCallUsDialog(
                            context,
                            listAreaID,
                            CommonDialog.CallCSType.NORMAL,
                            country_code,
                            null,
                            null,
                            null,
                            null
                        )
                    } else if (listContryCode.size > 0) {
                        CommonDialog.showCallUsDialog(
                            context, listContryCode,
                            CommonDialog.CallCSType.NORMAL,
                            country_code,
                            null,
                            null,
                            null,
                            null
                        )
                    } else {
                        CommonDialog.showCallUsDialog(
                            context,
                            servicePhoneNumbers,
                            CommonDialog.CallCSType.NORMAL,
                            country_code,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the verification form address from the customer's id, name and phone, opens it in an
     * external viewer and then closes the dialog.
     */
    private fun handleVerifyDeposit(userInfo: Customer) {
        var jotFormUrl =
            "https://form.jotform.com/201066631839052?customerId=${userInfo.id}&customerName=${Uri.encode(userInfo.name)}&mobileNumber=${Uri.encode(userInfo.phone)}"

        // Company details are added unless the company id is 0
        if (userInfo.currentAccount != null &&
            userInfo.currentAccount?.company != null &&
            (userInfo.currentAccount?.company == null || userInfo.currentAccount?.company?.id?.toInt() != 0)
        ) {
            // Uri.encode escapes characters such as spaces and ampersands in the company name, so
            // they cannot break the query string.
            jotFormUrl += "&companyId=${userInfo.currentAccount?.company?.id}&companyName=${Uri.encode(userInfo.currentAccount?.company?.name)}"
        }

        // The source flag tells the form whether the dialog was opened in shopping mode (1) or not
        // (0).
        jotFormUrl += if (isShopping) "&source=1" else "&source=0"

        // ACTION_VIEW hands the address to whatever app handles web links.
        val jotFormIntent = Intent(Intent.ACTION_VIEW, Uri.parse(jotFormUrl))
        startActivity(jotFormIntent)
        dismiss()
    }

    /**
     * Bundle keys shared by newInstance and onCreate, so both sides must use the same constants.
     */
    companion object {
        private const val ARGS_MINIMUM_REQUIRED = "ARGS_MINIMUM_REQUIRED"
        private const val ARGS_USER_INFO = "ARGS_USER_INFO"
        private const val ARGS_CURRENCY = "ARGS_CURRENCY"
        private const val ARGS_IS_SHOPPING = "ARGS_IS_SHOPPING"
        private const val ARGS_COUNTRY_CODE = "ARGS_COUNTRY_CODE"

        /**
         * Builds the dialog with its inputs in an argument bundle, so the fragment can read them
         * again in onCreate after it is recreated.
         */
        fun newInstance(
            minimumRequired: Double?,
            userInfo: Customer,
            currency: String,
            isShopping: Boolean,
            countryCode: String?
        ): ShoppingFundWalletDialogPH {
            return ShoppingFundWalletDialogPH().apply {
                arguments = Bundle().apply {
                    // A null minimum leaves the key absent instead of storing a value.
                    minimumRequired?.let { putDouble(ARGS_MINIMUM_REQUIRED, it) }
                    putParcelable(ARGS_USER_INFO, userInfo)
                    putString(ARGS_CURRENCY, currency)
                    putBoolean(ARGS_IS_SHOPPING, isShopping)
                    // A missing country code is stored as "th", the same fallback the adapter
                    // uses.
                    putString(ARGS_COUNTRY_CODE, if (countryCode != null) countryCode else "th")
                }
            }
        }
    }
}
