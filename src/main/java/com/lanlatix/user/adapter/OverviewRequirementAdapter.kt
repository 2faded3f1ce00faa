/*
 * Renders a booking's fee breakdown as a RecyclerView list, one row per ExtraRequirementModel,
 * each row showing a title and a formatted amount. The init block reads the currency and time type
 * from the booking and filters the incoming list. updateData refilters against the current
 * booking, and updateDataBooking swaps the booking and redraws. onBindViewHolder picks one
 * formatting branch per row (text, discount, after-hours or per-waypoint, surge, payment fee, or
 * the general priced case), then sets the title, spacing, option pricing and help icon.
 * Multipliers passed to the setters feed the general case, and clicks go out through the two
 * listener interfaces.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.databinding.ItemOverviewDetailsBinding
import com.lanlatix.user.dialog.AdjustmentDynamicTextDialogBottomSheet
import com.lanlatix.user.model.AdjustmentDynamicText
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.setEnable
import com.lanlatix.user.utils.setVisible
import com.jakewharton.rxbinding3.widget.checkedChanges
import kotlin.math.abs

/**
 * viewMode picks the colour set in setTextColor (1 or 2; other values leave colours unchanged).
 * fromView set to "FROM_OVERVIEW" turns on the reimbursement filtering in filteringExtra.
 */
class OverviewRequirementAdapter(
    private val context: Context,
    extraRequirements: MutableList<ExtraRequirementModel>,
    private val viewMode: Int,
    private var mBooking: Booking,
    private val fromView: String,
) : RecyclerView.Adapter<OverviewRequirementAdapter.ItemViewHolder>() {
    /**
     * Read once from mBooking.currency in init, or empty when that is null. updateDataBooking does
     * not refresh it. It is passed to the fee formatter and stripped from option display fees.
     */
    private val currencySymbol: String
    /**
     * Read once from mBooking.time_type in init, or empty when null. The value "long_haul" changes
     * how zero prices and flat or per-unit multipliers are handled in onBindViewHolder.
     */
    private val timeType: String
    /**
     * Declared nullable but assigned in init and in updateData, so the !! in onBindViewHolder and
     * getItemCount rely on that assignment having run.
     */
    var extraRequirements: List<ExtraRequirementModel>?
    private var fullDaySelectedAmount = 0
    /**
     * Multiplier for the last general pricing case. Values below 1 are raised to 1 when that case
     * is bound.
     */
    private var totalWorkingDays = 1f
    private var roundTripAmount = 0.0
    /**
     * Both listeners are optional. Calls go through safe calls, so with no listener set the taps
     * and checkbox changes are ignored.
     */
    private var iChangeExtraService: IChangeExtraService? = null
    private var iPlatformFeeListener: IPlatformFeeListener? = null
    fun setListenerChangeExtraService(listener: IChangeExtraService) {
        iChangeExtraService = listener
    }
    fun setPlatformFeeListener(listener: IPlatformFeeListener) {
        iPlatformFeeListener = listener
    }

    /**
     * Inflated with the parent but not attached, so the row gets RecyclerView layout params.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
        val itemViewDetailsBinding = ItemOverviewDetailsBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ItemViewHolder(itemViewDetailsBinding)
    }

    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, position: Int) {
        val extraRequirement = extraRequirements!![position]
        val selectedAmount = extraRequirement.selected_amount
        itemViewHolder.binding.root.visibility = View.VISIBLE
        if (itemViewHolder.defaultLayoutParams != null && itemViewHolder.binding.root.layoutParams !== itemViewHolder.defaultLayoutParams) {
            itemViewHolder.binding.root.layoutParams = itemViewHolder.defaultLayoutParams
        }
        itemViewHolder.binding.txtTitleFee.visibility = View.VISIBLE
        itemViewHolder.binding.layoutAdjustment?.visibility = View.GONE
        // filteringExtra already drops waypoint rows case-insensitively. A row whose name exactly
        // matches here is hidden and nothing else on it is bound.
        if (extraRequirement.name == context.getString(R.string.txt_way_points)) {
            itemViewHolder.binding.root.visibility = View.GONE
            return
        }
        // A divider is drawn above subtotal rows, but never on the first row, even if it is a
        // subtotal.
        if (position > 0 && extraRequirement.name != null) {
            if (extraRequirement.name!!.contains(context.getString(R.string.txt_sub_total))) {
                itemViewHolder.binding.vLineBreak.visibility = View.VISIBLE
            } else {
                itemViewHolder.binding.vLineBreak.visibility = View.GONE
            }
        } else {
            itemViewHolder.binding.vLineBreak.visibility = View.GONE
        }
        //Set color background with dark mode
        setTextColor(context, itemViewHolder.binding.txtTitleFee, viewMode, R.color.cl_biz_program_text)
        setTextColor(context, itemViewHolder.binding.txtFee, viewMode, R.color.cl_biz_program_text)
        setTextColor(context, itemViewHolder.binding.vLineBreak, viewMode,
            ContextCompat.getColor(context, R.color.cl_border_location_item))

        // Text rows show their text field as-is in the fee column, with no formatting.
        if (extraRequirement.is_text) {
            itemViewHolder.binding.txtFee.text = extraRequirement.text
        }
        else if (extraRequirement.is_discount) {
            setTextColor(context, itemViewHolder.binding.txtTitleFee, viewMode, R.color.cl_biz_program_text)
            setTextColor(context, itemViewHolder.binding.txtFee, viewMode, R.color.cl_biz_program_text)

            // When the credit checkbox is shown, its layout takes the place of the title and the
            // padding view.
            if (extraRequirement.isShowCheckBoxChangePaymentMethod) {
                itemViewHolder.binding.vOverViewDetailPaddingView.visibility = View.GONE
                itemViewHolder.binding.layoutCheckboxUseCredit.visibility = View.VISIBLE
                itemViewHolder.binding.txtTitleFee.visibility = View.GONE
            } else {
                itemViewHolder.binding.vOverViewDetailPaddingView.visibility = View.VISIBLE
                itemViewHolder.binding.layoutCheckboxUseCredit.visibility = View.GONE
                itemViewHolder.binding.txtTitleFee.visibility = View.VISIBLE
            }
            itemViewHolder.binding.cbChangePaymentMethod.setOnCheckedChangeListener(null)
            itemViewHolder.binding.cbChangePaymentMethod.isChecked =
                extraRequirement.isPaymentWithCredit

            itemViewHolder.binding.cbChangePaymentMethod.setEnable(
                extraRequirement.isEnableCheckBoxChangePayment
            )
            // The wallet icon shows while unchecked and the dot while checked. With the checkbox
            // layout visible, the fee is shown only when checked.
            itemViewHolder.binding.icUseCreditWallet.setVisible(
                !itemViewHolder.binding.cbChangePaymentMethod.isChecked)
            
            itemViewHolder.binding.dotUseCredit.setVisible(itemViewHolder.binding.cbChangePaymentMethod.isChecked)
            if (extraRequirement.isShowCheckBoxChangePaymentMethod) {
                itemViewHolder.binding.txtFee.setVisible(itemViewHolder.binding.cbChangePaymentMethod.isChecked)
            } else {
                itemViewHolder.binding.txtFee.setVisible(true)
            }
            // skipInitialValue stops the isChecked assignment above from firing
            // onChangePaymentMethod. Only later user toggles reach the listener.
            itemViewHolder.binding.cbChangePaymentMethod.checkedChanges()
                .skipInitialValue()
                .subscribe { _isCheck ->
                    iChangeExtraService?.onChangePaymentMethod(_isCheck)
                }

            itemViewHolder.binding.icUseCreditWallet.setOnClickListener {
                iChangeExtraService?.onIconUseCreditCLick(position, extraRequirement, it)
            }

            // Discount sign rule: zero shows "0". A positive price is a deduction and gets a
            // leading "-" (50.0 becomes "-" plus the formatted 50). A negative price is shown as
            // its absolute value with no sign (-20.0 becomes the formatted 20).
            if (extraRequirement.unit_price == 0.0) {
                itemViewHolder.binding.txtFee.text = "0"
            }
            else if (extraRequirement.unit_price > 0) { //add deduction with '-' symbol, to distinguish it with the addition value
                itemViewHolder.binding.txtFee.text = "-" + Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price, currencySymbol, false)
            } else {
                itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, abs(extraRequirement.unit_price), currencySymbol, false)
            }
        }
        else if (
                (extraRequirement.name != null && (extraRequirement.name == context.resources.getString(R.string.txt_after_hour_service) ||
                        extraRequirement.name == context.resources.getString(R.string.txt_way_points))) || selectedAmount == -1
        ) {
            // After-hours and waypoint rows, and rows with selected_amount -1, show the unit price
            // without any multiplier. Only a long_haul booking turns a zero price into the free
            // label.
            if (extraRequirement.unit_price == 0.0 && timeType == "long_haul") {
                itemViewHolder.binding.txtFee.text = context.getString(R.string.txt_free)
            } else {
                itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price, currencySymbol, false)
            }
        } else if (extraRequirement.name != null && extraRequirement.name == context.getString(R.string.txt_surge_demand_adjustment)) {
            // Surge demand rows use the opposite convention to discounts. Zero and positive prices
            // are shown plainly, and a negative value gets a "-" put before its formatted absolute value.
            if (extraRequirement.unit_price >= 0) {
                itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price, currencySymbol, false)
            } else {
                itemViewHolder.binding.txtFee.text = "-" + Utils.getFeeAsStringWithoutSymbol(context, abs(extraRequirement.unit_price), currencySymbol, false)
            }

            // The plain title is replaced by the adjustment layout. The shared adjustment block
            // further down sets this row up again.
            itemViewHolder.binding.txtTitleFee?.visibility = View.GONE
            itemViewHolder.binding.layoutAdjustment?.visibility = View.VISIBLE
            itemViewHolder.binding.txtTitleAdjustment?.text = extraRequirement.name

        } else if (extraRequirement.name != null && extraRequirement.extraServiceType == ExtraRequirementModel.PAYMENT_SERVICE_FEE) {
            itemViewHolder.binding.txtFee.text =
                Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price, currencySymbol, false)
        } else {
            // A zero price shows the free label, except for special or vehicle badge rows. Those
            // fall through to the pricing rules below and so show a formatted zero.
            if (extraRequirement.unit_price == 0.0 &&
                       extraRequirement.extraServiceType != ExtraRequirementModel.SPECIAL_BADGES &&
                       extraRequirement.extraServiceType != ExtraRequirementModel.VEHICLE_BADGES) {
                itemViewHolder.binding.txtFee.text = context.getString(R.string.txt_free)
            } else if (extraRequirement.is_flat) {
                // This local shadows the field. It becomes 1 only when full-day mode or long_haul
                // applies and more than one unit is selected. Otherwise it takes selectedAmount.
                // With unit_price 100: full-day and 3 selected gives 100; no full-day, not
                // long_haul and 3 selected gives 300.
                var fullDaySelectedAmount = 1
                if (this.fullDaySelectedAmount > 0 || timeType == "long_haul") {
                    if (selectedAmount > 1) {
                        itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price * fullDaySelectedAmount, currencySymbol, false)
                    } else {
                        fullDaySelectedAmount = selectedAmount
                        itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price * fullDaySelectedAmount, currencySymbol, false)
                    }
                } else {
                    fullDaySelectedAmount = selectedAmount
                    itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price * fullDaySelectedAmount, currencySymbol, false)
                }
            } else if ((extraRequirement.is_per_unit_fee || extraRequirement.is_flat_per_location) && timeType == "long_haul") {
                itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price * selectedAmount, currencySymbol, false)
            } else if (fullDaySelectedAmount > 0) {
                itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price * selectedAmount * fullDaySelectedAmount, currencySymbol, false)
            } else {
                // This clamp changes the field itself, so the next bind sees at least 1 too. For
                // example, 0.5 days becomes 1, and 20 x 2 x 1 = 40.
                if (totalWorkingDays < 1) totalWorkingDays = 1f
                itemViewHolder.binding.txtFee.text = Utils.getFeeAsStringWithoutSymbol(context, extraRequirement.unit_price * selectedAmount * totalWorkingDays, currencySymbol, false)
            }
            // Custom-price bookings replace every general-branch amount with the included label,
            // whatever was computed above.
            if (!mBooking.isBookingCustomPrice) itemViewHolder.binding.txtFee.text = itemViewHolder.binding.txtFee.text.toString() else itemViewHolder.binding.txtFee.text = context.getString(R.string.txt_included)
        }
        // The title's dot filler is turned on only when some fee text was produced.
        if (!TextUtils.isEmpty(itemViewHolder.binding.txtFee.text.toString())) {
            itemViewHolder.binding.txtTitleFee.setApplyDots(true)
        }
        itemViewHolder.binding.txtTitleFee.text = extraRequirement.name
        // Counts above one are added to the title, for example "Helper x 2". Per-location rows
        // with no selection hide both the title and the fee.
        if (extraRequirement.selected_amount > 1) {
            itemViewHolder.binding.txtTitleFee.visibility = View.VISIBLE
            itemViewHolder.binding.txtTitleFee.text = extraRequirement.name.toString() + " x " + extraRequirement.selected_amount
        } else if (extraRequirement.selected_amount < 1 && extraRequirement.is_flat_per_location) {
            itemViewHolder.binding.txtTitleFee.visibility = View.GONE
            itemViewHolder.binding.txtFee.visibility = View.GONE
        }
        // Important rows get top and bottom spacing in place of the padding view. Other rows get
        // the reverse.
        if (!extraRequirement.is_important) {
            itemViewHolder.binding.txtTitleFee.text = itemViewHolder.binding.txtTitleFee.text.toString()
            itemViewHolder.binding.vOverViewDetailSpacingTopView.visibility = View.GONE
            itemViewHolder.binding.vOverViewDetailSpacingBottomView.visibility = View.GONE
            itemViewHolder.binding.vOverViewDetailPaddingView.visibility = View.VISIBLE
        } else {
            itemViewHolder.binding.vOverViewDetailSpacingTopView.visibility = View.VISIBLE
            itemViewHolder.binding.vOverViewDetailSpacingBottomView.visibility = View.VISIBLE
            itemViewHolder.binding.vOverViewDetailPaddingView.visibility = View.GONE
        }

        // show level price and display fees if pricing_method is EXTRA_BY_OPTION
        if (extraRequirement.pricing_method != null && extraRequirement.pricing_method == ExtraRequirementModel.EXTRA_BY_OPTION) {
            // item text
            var itemTitleStr = extraRequirement.name_on_pricing_list
            // When pricings is non-empty it must hold an entry at optionPricingSelectPosition,
            // because the fee lines below read it at that index with no bounds check.
            var itemPricingStr: String? = ""
            val indexSelected = extraRequirement.optionPricingSelectPosition
            if (extraRequirement.pricings != null) {
                // A selected option with id -1 collapses the row to zero size and ends the bind
                // before any help-icon setup.
                if (extraRequirement.pricings?.getOrNull(indexSelected)?.id == -1) {
                    itemViewHolder.binding.root.visibility = View.GONE
                    itemViewHolder.binding.root.layoutParams =
                        RecyclerView.LayoutParams(0, 0)
                return
                }
            }

            // display_level_price and display_fees
            if (extraRequirement.pricings != null && !extraRequirement.pricings!!.isEmpty()) {
                itemTitleStr = itemTitleStr + " " + extraRequirement.pricings!![indexSelected].display_level_price
                itemPricingStr = extraRequirement.pricings!![indexSelected].display_fees
            } else {
                if (extraRequirement.display_level_price != null) {
                    itemTitleStr = itemTitleStr + " " + extraRequirement.display_level_price
                    itemPricingStr = extraRequirement.display_fees
                }
            }
            itemViewHolder.binding.txtTitleFee?.text = itemTitleStr
            // The currency symbol is removed from the option fee text, which only then replaces
            // the computed fee. With "$" as the symbol, "$12" becomes "12".
            if (itemPricingStr != null && itemPricingStr.contains(currencySymbol)) {
                itemPricingStr = itemPricingStr.replace(currencySymbol, "")
                itemViewHolder.binding.txtFee.text = itemPricingStr
            }
        }

        // Surge demand, surge special, top-up and platform fee rows all use the adjustment layout
        // with a help icon.
        if (extraRequirement.name != null && (extraRequirement.name == context.getString(R.string.txt_surge_demand_adjustment)
                        || extraRequirement.name == context.getString(R.string.txt_surge_special_adjustment)
                        || extraRequirement.extraServiceType == ExtraRequirementModel.TOP_UP
                        || extraRequirement.isPlatformFee
        )
        ) {
            itemViewHolder.binding.txtTitleFee?.visibility = View.GONE
            itemViewHolder.binding.layoutAdjustment?.visibility = View.VISIBLE
            itemViewHolder.binding.txtTitleAdjustment?.text = extraRequirement.name

            itemViewHolder.binding.txtDot?.setApplyDots(true)

            //Set color background with dark mode
            setTextColor(context, itemViewHolder.binding.txtTitleAdjustment, viewMode, R.color.cl_biz_program_text)
            setTextColor(context, itemViewHolder.binding.txtDot, viewMode, R.color.cl_biz_program_text)
            // viewMode 1 uses the gray icon and any other mode uses the white one.
            itemViewHolder.binding.icQuestion?.setImageResource(if (viewMode == 1) R.drawable.ic_question_gray else R.drawable.ic_question_white)

            var textAdjus: AdjustmentDynamicText? = null
            if (extraRequirement.name == context.getString(R.string.txt_surge_demand_adjustment)) {
                // For surge rows the help icon shows only when the booking has non-empty
                // adjustment text for that surge type. That text is kept for the dialog.
                itemViewHolder.binding.icQuestion?.visibility = mBooking.textDemandAdjustment?.text.isNullOrEmpty().let { if (it) View.GONE else View.VISIBLE }
                textAdjus = mBooking.textDemandAdjustment
            }
            else if (extraRequirement.name == context.getString(R.string.txt_surge_special_adjustment)) {
                itemViewHolder.binding.icQuestion?.visibility = mBooking.textSpecialAdjustment?.text.isNullOrEmpty().let { if (it) View.GONE else View.VISIBLE }
                textAdjus = mBooking.textSpecialAdjustment
            }
            else if (extraRequirement.extraServiceType == ExtraRequirementModel.TOP_UP) {
                itemViewHolder.binding.icQuestion.visibility = View.VISIBLE
            }
            else if (extraRequirement.isPlatformFee) {
                itemViewHolder.binding.icQuestion.visibility = View.VISIBLE
            }
            // Captured as a val so the click listener uses the adjustment text resolved during
            // this bind.
            val finalTextAdjus = textAdjus
            // Tap routing order: platform fee goes to iPlatformFeeListener, top-up goes to
            // iChangeExtraService, and surge rows open the adjustment bottom sheet.
            itemViewHolder.binding.icQuestion.setOnClickListener {
                if (extraRequirement.isPlatformFee) {
                    iPlatformFeeListener?.onClickIconQuestionPlatformFee(extraRequirement)
                }
                else {
                    if (extraRequirement.extraServiceType == ExtraRequirementModel.TOP_UP) {
                        iChangeExtraService?.onClickIconQuestionTopUpToLanlatix(position, itemViewHolder.binding.icQuestion)
                    } else {
                        val dialogAdjustment = AdjustmentDynamicTextDialogBottomSheet(context, extraRequirement.name.toString(), finalTextAdjus, R.drawable.ic_popup_price_icon, true)
                        // The context must be an AppCompatActivity or a FragmentActivity. If the
                        // first cast or show throws, the FragmentActivity cast is tried instead.
                        try {
                            dialogAdjustment.show((context as AppCompatActivity).supportFragmentManager, "AdjustmentDynamicTextDialogBottomSheet")
                        } catch (ex: java.lang.Exception) {
                            dialogAdjustment.show((context as FragmentActivity).supportFragmentManager, "AdjustmentDynamicTextDialogBottomSheet")
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts the filtered list, not the one passed in, so hidden reimbursement and waypoint
        // entries take no positions.
        return extraRequirements!!.size
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach every child view without lookups.
     */
    inner class ItemViewHolder(val binding: ItemOverviewDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
        val defaultLayoutParams: ViewGroup.LayoutParams? = binding.root.layoutParams
    }
    /**
     * Callbacks for the discount row's credit controls and the top-up help icon. The position
     * passed is the adapter position at bind time.
     */
    interface IChangeExtraService {
        fun onIconUseCreditCLick(position: Int, item: ExtraRequirementModel, view: View)
        fun onChangePaymentMethod(isCheck: Boolean)
        fun onClickIconQuestionTopUpToLanlatix(position: Int, icon: View)
    }

    interface IPlatformFeeListener {
        fun onClickIconQuestionPlatformFee(extraRequirementModel: ExtraRequirementModel)
    }

    /**
     * TextViews get a text colour and any other view gets a background colour. Mode 1 uses the
     * given colour, or gray when the ID is 0. Mode 2 always uses white.
     */
    private fun setTextColor(context: Context, view: View, viewMode: Int, specialColorID: Int) {
        when (viewMode) {
            1 -> {
                if (specialColorID == 0) {
                    (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.cl_gray)) ?: view.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_gray))
                }
                else {
                    (view as? TextView)?.setTextColor(ContextCompat.getColor(context, specialColorID)) ?: view.setBackgroundColor(specialColorID)
                }
            }
            2 -> {
                (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.cl_white)) ?: view.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_white))
            }
        }
    }

    /**
     * No redraw is triggered here. The new multiplier applies on the next bind.
     */
    fun setFullDaySelectedAmount(fullDaySelectedAmount: Int) {
        this.fullDaySelectedAmount = fullDaySelectedAmount
    }

    /**
     * No redraw is triggered here either. Values below 1 are treated as 1 when used.
     */
    fun setTotalWorkingDays(totalWorkingDays: Float) {
        this.totalWorkingDays = totalWorkingDays
    }

    fun setRoundTripAmount(roundTripAmount: Double) {
        this.roundTripAmount = roundTripAmount
    }

    /**
     * Refilters against the current booking but does not notify the adapter, so callers must
     * trigger the redraw themselves.
     */
    fun updateData(extraRequirements: MutableList<ExtraRequirementModel>) {
        this.extraRequirements = filteringExtra(extraRequirements)
    }

    /**
     * Redraws every row with the new booking. The list is not refiltered, and the currency and
     * time type stay as read in init.
     */
    fun updateDataBooking(booking: Booking) {
        mBooking = booking
        notifyDataSetChanged()
    }

    /**
     * Name matches ignore case. Items with a null name are always kept. Outside overview mode only
     * waypoints are dropped.
     */
    private fun filteringExtra(extraRequirements: MutableList<ExtraRequirementModel>): MutableList<ExtraRequirementModel> {
        val listFiltered = mutableListOf<ExtraRequirementModel>()

        val txtWayPoints = context.getString(R.string.txt_way_points)
        val txtReimbursements = context.getString(R.string.txt_reimbursements)
        val txtTollsFasterService = context.getString(R.string.txt_reimburse_tolls_for_faster_service)
        val txtForParkingFees = context.getString(R.string.txt_reimburse_for_parking_fees)
        val txtTimeService = context.getString(R.string.txt_pay_for_waiting_time)

        extraRequirements.forEach { item ->
            var isFilter = true
            if (item.name != null) {
                when {
                    fromView == "FROM_OVERVIEW" -> { //Filtering from overview
                        if (item.name.equals(txtWayPoints, true)) {
                            isFilter = false
                        } else if (item.name.equals(txtReimbursements, true)) { //Filter name Reimbursement
                            // The combined reimbursement row stays if any one of the tolls,
                            // parking or waiting-time fees is defined on the booking.
                            isFilter = mBooking.defined_tolls_fees || mBooking.defined_parking_fees || mBooking.defined_waiting_time_fees
                        } else if (item.name.equals(txtTollsFasterService, true)) {
                            isFilter = mBooking.defined_tolls_fees
                        } else if (item.name.equals(txtForParkingFees, true)) {
                            isFilter = mBooking.defined_parking_fees
                        } else if (item.name.equals(txtTimeService, true)) {
                            isFilter = mBooking.defined_waiting_time_fees
                        }
                    }
                    else -> {
                    if (item.name.equals(txtWayPoints, true)) { //If from other views, just hide Wayponts
                            isFilter = false
                        }
                    }
                }
            }
            if (isFilter) {
                listFiltered.add(item)
            }
        }
        return listFiltered
    }

    /**
     * Runs after the constructor properties are set, so filteringExtra can read context, fromView
     * and mBooking. It assigns the three fields that have no initializer.
     */
    init {
        val currency = mBooking.currency
        currencySymbol = currency ?: ""
        val time_type = mBooking.time_type
        timeType = time_type ?: ""
        this.extraRequirements = filteringExtra(extraRequirements)
    }
}
