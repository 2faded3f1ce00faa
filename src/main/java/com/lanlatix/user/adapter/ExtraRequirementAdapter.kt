/*
 * Binds a booking's extra-service items into a RecyclerView. Each row becomes a checkbox, a
 * quantity stepper, an option picker or a per-location picker, chosen from the item's type,
 * pricing method and the booking's time type. Selection state lives in three parallel arrays
 * indexed by adapter position (quantities, selected names, checked flags); initRequirement sizes
 * them from the list, and the chooseRequirement getter turns them back into the chosen models.
 * Every price display goes through generateTextPrice, which writes the item's cost into
 * tallyPriceMap under its name; updateTallyPrice sums that map and reports the total through the
 * IChangeQuantityOfExtraService listener, which also hears about quantity, cashback and driver
 * changes. When the booking has an assigned driver, most edits must first be confirmed in a
 * dialog, and the listener and flag setters only affect rows bound after they are called.
 */
package com.lanlatix.user.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.databinding.ItemCustomizeRequirementBinding
import com.lanlatix.user.dialog.ChangeBookingRequirementDialog
import com.lanlatix.user.dialog.ExtraHelperPerLocationDialog
import com.lanlatix.user.dialog.HelpExtraRequirementAlertDialog
import com.lanlatix.user.dialog.ItemDynamicInfoDialog
import com.lanlatix.user.dialog.SelectExtraOptionDialog
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.model.LocationBooking
import com.lanlatix.user.model.PopupEyeModel
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.tracking.MoengageHelper
import java.util.Collections

/**
 * Only the constructors that take arguments give a usable adapter: the no-argument one leaves
 * context, currency, time type, booking and the selection arrays as unset lateinit fields, so
 * binding or reading chooseRequirement on such an instance throws.
 */
class ExtraRequirementAdapter: RecyclerView.Adapter<ExtraRequirementAdapter.ItemViewHolder>{
    /**
     * Chosen quantity per adapter position. initRequirement starts every slot at 1, and
     * chooseRequirement reports it as selected_amount for rows that are not per-location long-haul
     * items.
     */
    private lateinit var quantityChooseRequirements: IntArray
    /**
     * Holds the item's name at each position while that row counts as selected, or an empty string
     * when it does not; chooseRequirement treats a non-empty slot as the selection marker, so
     * writing "" is how a row is dropped.
     */
    private lateinit var strChooseRequirements: Array<String>
    /**
     * Checkbox state per position, copied into is_checked by chooseRequirement. Writes use the
     * safe call, but chooseRequirement dereferences it with !!, so it must have been created by
     * initRequirement.
     */
    private var isChecked: BooleanArray? = null
    private lateinit var context: Context
    /**
     * Rows in adapter position order. The parallel arrays are sized from this list only once, in
     * initRequirement, so they match it only while its size stays the same.
     */
    var extraRequirements: List<ExtraRequirementModel>? = ArrayList()
    private lateinit var currencySymbol: String
    private var numberOfDropoff = 1
    /**
     * Full-day count from the caller. When above zero, generateTextPrice caps flat items at one
     * unit and multiplies other prices by it, except for the full-day item itself;
     * setFullDaySelectedAmount changes it for later binds.
     */
    private var quantityOfFullDay = 1
    /**
     * Compared with the literals "long_haul" and "full_day" to pick popups, the per-location
     * layout, the pricing branch and the quantity callbacks.
     */
    private lateinit var timeType: String
    private var isPackage: Boolean = false
    private var isFullDaySpecialAdapter : Boolean = false
    /**
     * The same Booking object the caller passed in, and it is handed on to the dialogs. The
     * adapter changes it directly: it clears or sets assignedDriver and appends entries to the
     * per-location requirement lists during binding.
     */
    private lateinit var mBooking: Booking
    private var country: String? = null
    private var iChangeQuantityOfExtraService: IChangeQuantityOfExtraService? = null
    private var isBackFromStepTwo: Boolean = false
    /**
     * Multiplier for flat and ordinary prices in generateTextPrice; it stays 1 unless the
     * working-days constructor sets it.
     */
    private var totalWorkingDays: Int = 1
    /**
     * Recomputed for each row as it binds. Click handlers read the field at click time, so they
     * see the value left by the most recently bound row.
     */
    private var isBookAgain = false
    /**
     * Map from item name to a map of location name to amount, passed to the per-location dialog.
     * It is created on the first bind and kept, so each per-location row's entry stays until that
     * row binds again.
     */
    private var mAmountList : MutableMap<String, MutableMap<String, Int>>? = null
    /**
     * Current cost per item name, summed by updateTallyPrice. A HashMap wrapped with
     * Collections.synchronizedMap, so a null name is a valid key. Each bind resets its own row's
     * entry to 0.0 before pricing.
     */
    private val tallyPriceMap: MutableMap<String?, Double?> = Collections.synchronizedMap(HashMap())
    private var extraHelperPerLocationDialog: ExtraHelperPerLocationDialog? = null
    /**
     * When true, check_by_default no longer checks a checkbox row, and rows restored from step two
     * are forced unchecked.
     */
    private var isDefaultChecking = false
    /**
     * Only switches which popup key is looked up for long-haul rows.
     */
    private var isLongHaulWaitTime: Boolean = false
    /**
     * When true, checkbox rows skip the initial default check, the first restore-from-step-two
     * branch and the first-time default branch, and per-location rows skip the default price
     * display; is_checked and preselected amounts can still check a row.
     */
    var isSwitchAccount: Boolean = false

    companion object {
        private const val TAG = "ExtraRequirementAdapter"
    }

    /**
     * Every other constructor delegates here first; on its own it runs no setup.
     */
    constructor() {
    }

    /**
     * Base constructor; the other three differ only in the one extra flag they store.
     * initRequirement has to run last because it sizes the selection arrays from
     * extraRequirements, which is only assigned here. A null list makes initRequirement throw.
     */
    constructor(context: Context, extraRequirements: List<ExtraRequirementModel>?, currencySymbol: String, numberOfDropOff: Int, fullDaySelectedAmount: Int, timeType: String, isPackage: Boolean, mBooking: Booking, country: String?) : this() {
        this.context = context
        this.extraRequirements = extraRequirements
        this.currencySymbol = currencySymbol
        this.numberOfDropoff = numberOfDropOff
        this.quantityOfFullDay = fullDaySelectedAmount
        this.timeType = timeType
        this.isPackage = isPackage
        this.mBooking = mBooking
        this.country = country
        initRequirement()
    }

    /**
     * Stores isFullDaySpecialAdapter. That flag switches the full-day popup key and makes
     * updateTallyPrice report its total under FULL_DAY_SERVICES.
     */
    constructor(context: Context, extraRequirements: List<ExtraRequirementModel>, currencySymbol: String, numberOfDropOff: Int, fullDaySelectedAmount: Int, timeType: String, isPackage: Boolean, isFullDaySpecialAdapter: Boolean, mBooking: Booking, country: String?) : this() {
        this.context = context
        this.extraRequirements = extraRequirements
        this.currencySymbol = currencySymbol
        this.numberOfDropoff = numberOfDropOff
        this.quantityOfFullDay = fullDaySelectedAmount
        this.timeType = timeType
        this.isPackage = isPackage
        this.isFullDaySpecialAdapter = isFullDaySpecialAdapter
        this.mBooking = mBooking
        this.country = country
        initRequirement()
    }

    /**
     * Stores totalWorkingDays, which multiplies prices in generateTextPrice. For example, unit
     * price 10 × quantity 2 × 3 days gives 60 for a non-flat item when the full-day count is 0.
     */
    constructor(context: Context, extraRequirements: List<ExtraRequirementModel>, currencySymbol: String, numberOfDropOff: Int, fullDaySelectedAmount: Int, timeType: String, isPackage: Boolean, totalWorkingDays: Int, mBooking: Booking, country: String?) : this() {
        this.context = context
        this.extraRequirements = extraRequirements
        this.currencySymbol = currencySymbol
        this.numberOfDropoff = numberOfDropOff
        this.quantityOfFullDay = fullDaySelectedAmount
        this.timeType = timeType
        this.isPackage = isPackage
        this.totalWorkingDays = totalWorkingDays
        this.mBooking = mBooking
        this.country = country
        initRequirement()
    }

    /**
     * Takes isLongHaulWaitTime as the third argument, which keeps this signature distinct from the
     * others that have the same argument types. The flag only changes which long-haul popup is
     * looked up.
     */
    constructor(context: Context, extraRequirements: List<ExtraRequirementModel>, isLongHaulWaitTime: Boolean, currencySymbol: String, numberOfDropOff: Int, fullDaySelectedAmount: Int, timeType: String, isPackage: Boolean, mBooking: Booking, country: String?) : this() {
        this.context = context
        this.extraRequirements = extraRequirements
        this.currencySymbol = currencySymbol
        this.numberOfDropoff = numberOfDropOff
        this.quantityOfFullDay = fullDaySelectedAmount
        this.timeType = timeType
        this.isPackage = isPackage
        this.mBooking = mBooking
        this.isLongHaulWaitTime = isLongHaulWaitTime
        this.country = country
        initRequirement()
    }

    inner class ItemViewHolder(val binding: ItemCustomizeRequirementBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        /**
         * Throws if extraRequirements has been set to null.
         */
        return extraRequirements!!.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemCustomizeRequirementBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ItemViewHolder(binding)
    }

    /**
     * First resets the row's shared state, then picks a layout. Option-priced items with pricings
     * get a picker. Long-haul flat-per-location items get a per-location picker, split by whether
     * selected_amount is above zero. Non-full-day items with amount at most 1 get a checkbox or
     * header, and everything else gets a stepper. It then applies booking-edit locks, the divider,
     * the checkbox constraints, pushes the tally, and on the last position asks for a cashback
     * refresh. It changes the model (amount, is_flat, selected_amount, amountPreSelected,
     * check_by_default) and the booking's location lists, so a second bind of the same row can
     * differ from the first.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val extraRequirementModel: ExtraRequirementModel = extraRequirements!![position]
        holder.binding.apply {
            // Hidden items stay in the list, the arrays and the tally but get zero height, so
            // adapter positions still line up with the parallel arrays.
            root.layoutParams.height = if (extraRequirementModel.hideFromServicesSelection) 0 else ViewGroup.LayoutParams.WRAP_CONTENT

            if (mAmountList == null) mAmountList = HashMap()
            // Free items (unit price 0) return early from generateTextPrice without writing to
            // this map, so this reset is the only thing that clears a free row's earlier cost.
            tallyPriceMap[extraRequirementModel.name] = 0.0
            // Recycled holders keep the previous row's check state. Clearing it here and in
            // isChecked means a row ends checked only if a later branch in this bind checks it.
            cbCustomizeRequirement.isChecked = false
            isChecked?.set(position, false)
            rlCustomizeRequirementExtraOption.visibility = View.GONE
            txtName.text = extraRequirementModel.name
            // Fit the help icon right after the widest line of a multi-line name
            txtName.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // check how many lines the name takes
                    if (txtName.layout != null) {
                        if (txtName.layout.lineCount > 1) {
                            val numLines = txtName.layout.lineCount
                            //measure max line length
                            var maxLineWidth = 0F
                            for (i in 0..(numLines - 1)) {
                                if (txtName.layout.getLineWidth(i) > maxLineWidth) {
                                    maxLineWidth = txtName.layout.getLineWidth(i)
                                }
                            }
                            // The margin is the unused width beside the widest line. For example,
                            // a 300 px container with a 220 px widest line gives 80: the name gets
                            // 80 px of right padding and the help container a −80 px left margin,
                            // which pulls it back against the text.
                            val margin = (llLeftContainer.width - maxLineWidth)
                            txtName.setPadding(0, 0, margin.toInt(), 0)
                            val layoutParams = lnCustomizeRequirementExtraHelp.layoutParams as LinearLayout.LayoutParams
                            layoutParams.setMargins(-margin.toInt(), 0, 0, 0)
                        }
                        // Removes itself once the name has been laid out, whatever its line count.
                        txtName.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
            ImageUtil.loadImageViewNotPlaceHolder(context, extraRequirementModel.popup_icon_url, imgCustomizeRequirementFakeServiceHeader)

            // Badges and reimbursements are on/off items: amount is capped at 1 and is_flat is
            // forced, so they bind as checkboxes and generateTextPrice prices them through its
            // flat branch.
            if (extraRequirementModel.extraServiceType == ExtraRequirementModel.VEHICLE_BADGES  ||
                extraRequirementModel.extraServiceType == ExtraRequirementModel.SPECIAL_BADGES  ||
                extraRequirementModel.extraServiceType == ExtraRequirementModel.REIMBURSEMENT) {
                if (extraRequirementModel.amount > 1) {
                    extraRequirementModel.amount = 1
                }
                extraRequirementModel.is_flat = true
            } else if (extraRequirementModel.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT) {
            }

            // The first render uses quantity 0, which shows "-" for free items and a zero cost for
            // others, and zeroes this row's tally entry; later branches re-render when something
            // is preselected.
            generateTextPrice(extraRequirementModel, numberOfDropoff, 0, quantityOfFullDay, txtPrice)
            // The constraint block near the end reads this visibility to decide where the checkbox
            // is anchored.
            txtPrice.visibility = if (extraRequirementModel.is_disable_price) View.GONE else View.VISIBLE
            // The tag carries the name so that onCheckboxChange and setCheckboxChecked can store
            // it as the selection marker.
            cbCustomizeRequirement.tag = extraRequirementModel.name
            // The checkbox has already toggled when this fires, so onCheckboxChange reads the new
            // state. With an assigned driver, and for anything but a reimbursement, the change is
            // recorded only if the dialog reports a confirmed change.
            cbCustomizeRequirement.setOnClickListener {
                if (mBooking.assignedDriver != null && extraRequirementModel.extraServiceType != ExtraRequirementModel.REIMBURSEMENT) {
                    // show dialog
                    val changeBookingRequirementDialog = ChangeBookingRequirementDialog(context)
                    changeBookingRequirementDialog.setCallBack(object : ChangeBookingRequirementDialog.ICallBack {
                        override fun onConfirmChange(isChanged: Boolean) {
                            if (isChanged) {
                                onCheckboxChange(holder, extraRequirementModel, position)
                            }
                        }
                    })
                    // Casts context to FragmentActivity, so this path needs the adapter to have
                    // been built with an activity context.
                    changeBookingRequirementDialog.show((context as FragmentActivity).supportFragmentManager,"ChangeBookingRequirementDialog")
                    FireBaseTrackerManager.trackChangeInfoAfterAssign("extra_services")
                } else {
                    onCheckboxChange(holder, extraRequirementModel, position)
                }
            }

            // The help icon shows only when content is non-empty and is not the literal text
            // "null" in any letter case.
            if (!TextUtils.isEmpty(extraRequirementModel.content) && !extraRequirementModel.content.equals("null", true)) {
                imgCustomizeRequirementHelp.visibility = View.VISIBLE
            } else {
                imgCustomizeRequirementHelp.visibility = View.GONE
            }

            imgCustomizeRequirementHelp.setOnClickListener {
                HelpExtraRequirementAlertDialog(context, extraRequirementModel.content, true).show()
            }

            // The popup key depends on booking mode. Long haul picks by isLongHaulWaitTime; full
            // day (reimbursements excluded) picks by isFullDaySpecialAdapter; then comes package,
            // then the default key. A null result hides the eye icon.
            val popup: PopupEyeModel? = if (timeType == "long_haul") {
                if (isLongHaulWaitTime)
                    ItemDynamicInfoDialog.getPopup(extraRequirementModel.popups, "vt_rb_wt_lh")
                else
                    ItemDynamicInfoDialog.getPopup(extraRequirementModel.popups, "es_lh_pe")
            } else if (timeType == "full_day" && extraRequirementModel.extraServiceType != ExtraRequirementModel.REIMBURSEMENT) {
                if (isFullDaySpecialAdapter)
                    ItemDynamicInfoDialog.getPopup(extraRequirementModel.popups, "vt_fd_s2")
                else
                    ItemDynamicInfoDialog.getPopup(extraRequirementModel.popups, "es_fd_pe")
            } else if (isPackage) {
                ItemDynamicInfoDialog.getPopup(extraRequirementModel.popups, "es_pk_pe")
            } else {
                ItemDynamicInfoDialog.getPopup(extraRequirementModel.popups, "es_pe")
            }

            if (popup != null) {
                imgCustomizeRequirementEye.visibility = View.VISIBLE
                imgCustomizeRequirementEye.setOnClickListener {
                    ItemDynamicInfoDialog(
                        context,
                        popup,
                        extraRequirementModel.popup_icon_url,
                        extraRequirementModel.popup_icon_id
                    ).show()
                }
            } else {
                imgCustomizeRequirementEye.visibility = View.GONE
            }

            // Taps on the whole help container are forwarded to whichever icon is visible, with
            // the eye icon tried first.
            lnCustomizeRequirementExtraHelp.setOnClickListener {
                if (imgCustomizeRequirementEye.visibility == View.VISIBLE) {
                    imgCustomizeRequirementEye.performClick()
                } else if (imgCustomizeRequirementHelp.visibility == View.VISIBLE) {
                    imgCustomizeRequirementHelp.performClick()
                }
            }

            // isBookAgain is recomputed only when an app-wide booking exists; otherwise it keeps
            // the value from the previous bind.
            val instanceBooking = MainApplication.getInstanceBooking()
            if (instanceBooking != null) {
                isBookAgain = extraRequirementModel.amountPreSelected >= 1 && instanceBooking.isBookingAgain
            }

            // For long-haul per-location items, seeds this item's location-to-amount map for the
            // dialog. On book-again it reads the booking's existing per-location entries;
            // otherwise every location starts at zero.
            if (timeType == "long_haul" && extraRequirementModel.is_flat_per_location) {//flat with per location
                if (isBookAgain) {
                    val amount: MutableMap<String, Int> = HashMap()
                    val locations = mBooking.locations ?: emptyList()
                    // Each location takes the fifth component of this item's entry, matched by
                    // name. The !! operators need a non-null list
                    // on every location and a non-null location name.
                    locations.forEach { locationBooking ->
                        val extraRequirementModels = locationBooking.extra_requirement_locations!!
                        extraRequirementModels.forEach { extraServiceModel ->
                            val (_, _, _, _, selectedAmount, _, _, _, _, _, _, serviceName) = extraServiceModel
                            if (serviceName == extraRequirementModel.name) amount[locationBooking.name!!] = selectedAmount
                        }
                    }
                    mAmountList!![extraRequirementModel.name!!] = amount
                } else {
                    val amount: MutableMap<String, Int> = HashMap()
                    val locations = mBooking.locations ?: emptyList()
                    locations.forEach { locationBooking ->
                        amount[locationBooking.name!!] = 0
                    }
                    mAmountList!![extraRequirementModel.name!!] = amount
                }
            }

            // Option-priced items show a picker instead of a price. The unit price and the tally
            // come from the pricing at optionPricingSelectPosition, and selected_amount is forced
            // to 1 on every bind.
            if (extraRequirementModel.pricing_method != null
                && extraRequirementModel.pricing_method == ExtraRequirementModel.EXTRA_BY_OPTION
                && extraRequirementModel.pricings != null
                && extraRequirementModel.pricings!!.isNotEmpty()) {
                rlCustomizeRequirementExtraOption.visibility = View.VISIBLE
                txtPrice.visibility = View.GONE
                var viewHelp: PopupEyeModel? = null
                // The last popup of the matching type is kept as the option dialog's help; popups
                // must be non-null on this path.
                for (popupEyeModel: PopupEyeModel in extraRequirementModel.popups!!) {
                    if (popupEyeModel.popupType != null && popupEyeModel.popupType == "es_po") {
                        viewHelp = popupEyeModel
                    }
                }
                val listPricing = extraRequirementModel.pricings!!

                // optionPricingSelectPosition is used as an index into pricings with no bounds
                // check here, so it must be valid.
                txtCustomizeRequirementOptionTitle.text = listPricing[extraRequirementModel.optionPricingSelectPosition].display_level_price
                txtCustomizeRequirementOptionFee.text = listPricing[extraRequirementModel.optionPricingSelectPosition].display_fees
                extraRequirementModel.unit_price = listPricing[extraRequirementModel.optionPricingSelectPosition].fees
                tallyPriceMap[extraRequirementModel.name] = listPricing[extraRequirementModel.optionPricingSelectPosition].fees
                val adapter = ExtraByOptionAdapter(context, listPricing)
                val selectExtraOptionDialog = SelectExtraOptionDialog(context, adapter, viewHelp, extraRequirementModel.popup_icon_url, mBooking)

                // A pricing with id -1 is drawn in a different colour and not marked active in the
                // option adapter. chooseRequirement also leaves such a selection out.
                if (listPricing[extraRequirementModel.optionPricingSelectPosition].id == -1) {
                    txtCustomizeRequirementOptionTitle.setTextColor(Utils.getNotificationColor(context, R.color.cl_biz_program_text))
                } else {
                    txtCustomizeRequirementOptionTitle.setTextColor(Utils.getNotificationColor(context, R.color.cl_default))
                    adapter.setActivePosition(extraRequirementModel.optionPricingSelectPosition)
                }

                // When an option is picked, any assigned driver is dropped and the listener told,
                // with no confirmation dialog on this path. The row and the model then take the
                // new pricing's texts and fee, the tally is refreshed, and an analytics event
                // records quantity 1.
                selectExtraOptionDialog.setOnItemSelectedListener(object : SelectExtraOptionDialog.OnItemSelectedListener {
                    override fun onItemSelected(activePosition: Int) {
                        if (mBooking.assignedDriver != null) {
                            mBooking.assignedDriver = null
                            iChangeQuantityOfExtraService?.onChangeExtraRequirement()
                        }
                        txtCustomizeRequirementOptionTitle.text = listPricing[activePosition].display_level_price
                        txtCustomizeRequirementOptionFee.text = listPricing[activePosition].display_fees
                        extraRequirementModel.optionPricingSelectPosition = activePosition
                        extraRequirementModel.unit_price = listPricing[activePosition].fees
                        if (listPricing[activePosition].id == -1) {
                            txtCustomizeRequirementOptionTitle.setTextColor(Utils.getNotificationColor(context, R.color.cl_biz_program_text))
                        } else {
                            txtCustomizeRequirementOptionTitle.setTextColor(Utils.getNotificationColor(context, R.color.cl_default))
                        }
                        tallyPriceMap[extraRequirementModel.name] = listPricing[activePosition].fees

                        // Refresh the tally price with the chosen option
                        updateTallyPrice(extraRequirementModel.section_dropdown, extraRequirementModel.extraServiceType)
                        iChangeQuantityOfExtraService?.onUpdateCashback()

                        MoengageHelper.trackExtraServicesSelected(context, extraRequirementModel.id, extraRequirementModel.name, extraRequirementModel.unit_price, 1, country)
                    }
                })
                rlCustomizeRequirementExtraOption.setOnClickListener {
                    selectExtraOptionDialog.show()
                }
                // The selection slot is never written for option items, so chooseRequirement picks
                // them up through its pricing check on the empty-slot path.
                extraRequirementModel.selected_amount = 1
            } else if (extraRequirementModel.selected_amount > 0 && extraRequirementModel.is_flat_per_location
                && timeType.contains("long_haul")) {
                // Long haul with amounts selected per location
                lnCustomizeQuantitiesRequirement.visibility = View.GONE
                // Per-location long-haul rows that already have a selected amount show only the
                // picker row. When amountPreSelected is at least 1, it is displayed, priced and
                // stored in the parallel arrays.
                rlCustomizeRequirementCheckBox.visibility = View.GONE
                lnCustomizeRequirement.visibility = View.VISIBLE

                if (extraRequirementModel.amountPreSelected >= 1) {
                    val amountPreSelected = extraRequirementModel.amountPreSelected
                    txtCustomizeRequirementQuantities.text = amountPreSelected.toString()
                    generateTextPrice(extraRequirementModel, numberOfDropoff, amountPreSelected, 0, txtPrice)
                    quantityChooseRequirements[position] = amountPreSelected
                    if (extraRequirementModel.name != null) strChooseRequirements[position] =
                        extraRequirementModel.name!!
                    txtCustomizeRequirement.text = context.getString(R.string.txt_selected)
                }
                // A default item on an unedited booking is shown as selected and priced at its
                // selected_amount, unless book-again or an account switch is in effect.
                if (extraRequirementModel.check_by_default && !isBookAgain && !isSwitchAccount) {
                    val hasBookingEdited = mBooking.isBookingEdited
                    if (!hasBookingEdited) {
                        generateTextPrice(extraRequirementModel, numberOfDropoff, extraRequirementModel.selected_amount, 0, txtPrice)
                        txtCustomizeRequirement.text = context.getString(R.string.txt_selected)
                    }
                }

                val selectedIdsList: MutableList<String> = ArrayList()
                // Only reset after a default entry was added to a location
                var add = false
                // A location whose list holds entries sets add by whether this item's name is
                // missing from it. A location whose list is empty leaves add as the previous
                // location set it.
                val locations = mBooking.locations ?: emptyList()
                locations.forEach { locationBooking ->
                    if (locationBooking.extra_requirement_locations != null) {
                        val extraRequirementModels = locationBooking.extra_requirement_locations!!
                        extraRequirementModels.forEach { requirementModel ->
                            val (_, _, _, _, _, _, _, _, _, _, _, serviceName) = requirementModel
                            if (serviceName != null) selectedIdsList.add(serviceName)
                        }
                        if (selectedIdsList.size > 0) {
                            add = !selectedIdsList.contains(extraRequirementModel.name)
                            selectedIdsList.clear()
                        }
                        if (add) {
                            if (extraRequirementModel.check_by_default && !isBookAgain && !mBooking.isBookingEdited) {
                                // Default items get a new model rather than the row's own model,
                                // so later edits to the row do not reach the location entry. Since
                                // isBookAgain is false on this path, selected_amount ends up 1.
                                val newRequirement = ExtraRequirementModel()
                                newRequirement.id = extraRequirementModel.id
                                newRequirement.name = extraRequirementModel.name
                                newRequirement.unit_price = extraRequirementModel.unit_price
                                newRequirement.is_flat_per_location = extraRequirementModel.is_flat_per_location
                                newRequirement.check_by_default = extraRequirementModel.check_by_default
                                newRequirement.can_toggle = extraRequirementModel.can_toggle
                                newRequirement.extraServiceType = ExtraRequirementModel.EXTRA_REQUIREMENT
                                if (isBookAgain) {
                                    newRequirement.selected_amount = 0
                                } else {
                                    newRequirement.selected_amount = 1
                                }
                                locationBooking.extra_requirement_locations!!.add(newRequirement)
                                add = false
                            } else {
                                // Non-default items put the row's own model into the location
                                // list, so the row and that location entry share one object.
                                locationBooking.extra_requirement_locations!!.add(extraRequirementModel)
                            }
                        }
                    } else {
                        // A location with no list gets a new list assigned. For a default item on
                        // an unedited booking outside book-again, the row model's selected_amount
                        // is set to 1 first.
                        val newRequirement = ArrayList<ExtraRequirementModel>()
                        if (extraRequirementModel.check_by_default && !isBookAgain) {
                            val hasBookingEdited = mBooking.isBookingEdited
                            if (!hasBookingEdited) {
                                extraRequirementModel.selected_amount = 1
                                newRequirement.add(extraRequirementModel)
                            } else {
                                newRequirement.add(extraRequirementModel)
                            }
                        } else {
                            newRequirement.add(extraRequirementModel)
                        }
                        locationBooking.extra_requirement_locations = ArrayList(newRequirement)
                        newRequirement.clear()
                    }
                }
                // This branch only runs when selected_amount is above zero, so the row is marked
                // selected even if nothing was preselected.
                if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!

                // Open the per-location picker
                lnCustomizeRequirement.setOnClickListener {
                    // The dialog is rebuilt on each tap with the current isBookAgain and the
                    // shared amount map; the !! relies on an earlier bind having replaced the map.
                    extraHelperPerLocationDialog = ExtraHelperPerLocationDialog(context, mBooking, currencySymbol, extraRequirementModel, isBookAgain, mAmountList!!)
                    extraHelperPerLocationDialog!!.setConfirmCallBack(object : ExtraHelperPerLocationDialog.IConfirmCallBack {
                        // The sum of all location amounts becomes the row quantity. For example,
                        // {A: 2, B: 1} gives 3, priced by generateTextPrice's per-location branch
                        // as unit price × 3. A total of zero clears the slot, so chooseRequirement
                        // drops the item.
                        override fun onSuccess(amounts: MutableMap<String, Int>) {
                            var count: Int = 0
                            for (entry in amounts.entries) {
                                val amount = entry.value
                                count += amount
                            }
                            if (count > 0) {
                                quantityChooseRequirements[position] = count
                                strChooseRequirements[position] = extraRequirementModel.name!!
                                txtCustomizeRequirement.text = context.getString(R.string.txt_selected)
                                generateTextPrice(extraRequirementModel, numberOfDropoff, count, 0, txtPrice, true)

                                iChangeQuantityOfExtraService?.onUpdateQuantityExtraService()
                            } else {
                                quantityChooseRequirements[position] = 0
                                strChooseRequirements[position] = ""
                                txtCustomizeRequirement.text = context.getString(R.string.txt_none)
                            }
                        }
                    })
                    extraHelperPerLocationDialog!!.show()

                    // Cashback is refreshed as soon as the dialog opens, before any confirmation.
                    iChangeQuantityOfExtraService?.onUpdateCashback()
                }
            } else if (extraRequirementModel.selected_amount == 0 && extraRequirementModel.is_flat_per_location
                && timeType.contains("long_haul")) {
                // Long haul with nothing selected yet
                lnCustomizeQuantitiesRequirement.visibility = View.GONE
                // Same picker layout as the branch above but starting at "none". This branch never
                // changes the location lists and marks the row selected only when
                // amountPreSelected is at least 1.
                rlCustomizeRequirementCheckBox.visibility = View.GONE
                lnCustomizeRequirement.visibility = View.VISIBLE

                txtCustomizeRequirement.text = context.getString(R.string.txt_none)
                root.isClickable = true
                if (extraRequirementModel.amountPreSelected >= 1) {
                    val amountPreSelected = extraRequirementModel.amountPreSelected
                    txtCustomizeRequirementQuantities.text = amountPreSelected.toString()
                    generateTextPrice(extraRequirementModel, numberOfDropoff, amountPreSelected, 0, txtPrice)
                    quantityChooseRequirements[position] = amountPreSelected
                    if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                    txtCustomizeRequirement.text = context.getString(R.string.txt_selected)
                }
                // Open the per-location picker
                lnCustomizeRequirement.setOnClickListener {
                    extraHelperPerLocationDialog = ExtraHelperPerLocationDialog(context, mBooking, currencySymbol, extraRequirementModel, isBookAgain, mAmountList!!)
                    extraHelperPerLocationDialog!!.setConfirmCallBack(object : ExtraHelperPerLocationDialog.IConfirmCallBack {
                        // A zero total still writes the name, so the slot stays non-empty.
                        // chooseRequirement then skips the item only for the EXTRA_REQUIREMENT
                        // type, whose quantity is 0; other types stay in with their per-location
                        // total.
                        override fun onSuccess(amounts: MutableMap<String, Int>) {
                            var count: Int = 0
                            for (entry in amounts.entries) {
                                val amount = entry.value
                                count += amount
                            }
                            quantityChooseRequirements[position] = count
                            strChooseRequirements[position] = extraRequirementModel.name!!
                            if (count > 0) {
                                txtCustomizeRequirement.text = context.getString(R.string.txt_selected)
                            } else {
                                txtCustomizeRequirement.text = context.getString(R.string.txt_none)
                            }
                            generateTextPrice(extraRequirementModel, numberOfDropoff, count, 0, txtPrice, true)

                            iChangeQuantityOfExtraService?.onUpdateQuantityExtraService()
                        }
                    })
                    extraHelperPerLocationDialog!!.show()
                }
            } else if (extraRequirementModel.amount <= 1 && extraRequirementModel.extraServiceType != ExtraRequirementModel.FULL_DAY_PRICE) {
                // Items with amount 0, other than badges and reimbursements, are headers that show
                // only the detail text. Amount exactly 1, or any badge or reimbursement, becomes a
                // checkbox row.
                if (extraRequirementModel.amount != 1 && extraRequirementModel.extraServiceType != ExtraRequirementModel.SPECIAL_BADGES
                    && extraRequirementModel.extraServiceType != ExtraRequirementModel.VEHICLE_BADGES
                    && extraRequirementModel.extraServiceType != ExtraRequirementModel.REIMBURSEMENT) {

                    //If this item has no amount, it's service header
                    rlCustomizeRequirementCheckBox.visibility = View.GONE
                    lnCustomizeQuantitiesRequirement.visibility = View.GONE
                    txtCustomizeRequirementDetail.text = extraRequirementModel.text
                } else {
                    lnCustomizeQuantitiesRequirement.visibility = View.GONE
                    rlCustomizeRequirementCheckBox.visibility = View.VISIBLE
                    lnCustomizeRequirement.visibility = View.GONE
                    root.isClickable = true

                    // For a default item on an unedited booking outside book-again, can_toggle
                    // decides the checkbox's enabled state and, inversely, whether the row is
                    // clickable; every other case starts enabled.
                    if (extraRequirementModel.check_by_default && !isBookAgain) {
                        val hasBookingEdited = mBooking.isBookingEdited
                        if (!hasBookingEdited) {
                            cbCustomizeRequirement.isEnabled = !extraRequirementModel.can_toggle
                            root.isClickable = !extraRequirementModel.can_toggle
                            cbCustomizeRequirement.isEnabled = extraRequirementModel.can_toggle
                        } else {
                            cbCustomizeRequirement.isEnabled = true
                        }
                    } else {
                        cbCustomizeRequirement.isEnabled = true
                    }
                    // During an account switch this initial check is skipped, so the cleared state
                    // from the top of the bind stands unless a later branch checks the row.
                    if (!isSwitchAccount) {
                        cbCustomizeRequirement.isChecked = (extraRequirementModel.check_by_default && !isDefaultChecking) || extraRequirementModel.is_checked
                    }
                    if (isBackFromStepTwo && !isSwitchAccount) {
                        // Pull out data about selected items if comeback from StepTwo
                        cbCustomizeRequirement.isChecked = extraRequirementModel.is_checked && !isDefaultChecking
                        isChecked?.set(position, cbCustomizeRequirement.isChecked)
                        if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                        setCheckboxChecked(holder, extraRequirementModel, position)
                    } else if (!isDefaultChecking && extraRequirementModel.check_by_default && !isBookAgain
                        && !mBooking.isBookingEdited && !isSwitchAccount) {
                        cbCustomizeRequirement.isChecked = true
                        isChecked?.set(position, cbCustomizeRequirement.isChecked)
                        if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                        setCheckboxChecked(holder, extraRequirementModel, position)
                        // A toggleable default item binds as a non-default one next time and keeps
                        // the state the user chose.
                        extraRequirementModel.check_by_default = !extraRequirementModel.can_toggle
                    } else if (extraRequirementModel.is_checked) {
                        cbCustomizeRequirement.isChecked = true
                        isChecked?.set(position, cbCustomizeRequirement.isChecked)
                        if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                        setCheckboxChecked(holder, extraRequirementModel, position)
                    }

                    // With lock_check, toll, parking and waiting-time items get a disabled
                    // checkbox and an unclickable row. setCheckboxEnable near the end of the bind
                    // sets the checkbox state again for types other than badges and
                    // reimbursements.
                    if (!TextUtils.isEmpty(extraRequirementModel.key)) {
                        if (extraRequirementModel.key == ExtraRequirementModel.TOLL_FEES ||
                            extraRequirementModel.key == ExtraRequirementModel.PARKING_FEES ||
                            extraRequirementModel.key == ExtraRequirementModel.WAITING_TIME_FEES) {
                            // Unclickable & disable
                            if (extraRequirementModel.lock_check) {
                                cbCustomizeRequirement.isEnabled = false
                                root.isClickable = false
                            } else {
                                cbCustomizeRequirement.isEnabled = true
                            }
                        }
                    }
                    // A second restore pass: a checked item, or one with a preselected amount, is
                    // checked from check_by_default or is_checked. Unlike the first pass, this
                    // runs during an account switch too.
                    if (isBackFromStepTwo) {
                        if (extraRequirementModel.is_checked) {
                            cbCustomizeRequirement.isChecked = extraRequirementModel.check_by_default || extraRequirementModel.is_checked
                            isChecked?.set(position, cbCustomizeRequirement.isChecked)
                            if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                            setCheckboxChecked(holder, extraRequirementModel, position)
                        } else if (extraRequirementModel.amountPreSelected >= 1) {
                            cbCustomizeRequirement.isChecked = extraRequirementModel.check_by_default || extraRequirementModel.is_checked
                            isChecked?.set(position, cbCustomizeRequirement.isChecked)
                            if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                            setCheckboxChecked(holder, extraRequirementModel, position)
                        }
                    } else if (extraRequirementModel.amountPreSelected >= 1) {
                        cbCustomizeRequirement.isChecked = extraRequirementModel.check_by_default || extraRequirementModel.is_checked
                        isChecked?.set(position, cbCustomizeRequirement.isChecked)
                        if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                        setCheckboxChecked(holder, extraRequirementModel, position)
                    }

                    // Clicking the checkbox area toggles the checkbox
                    if (cbCustomizeRequirement.isEnabled) {
                        rlCustomizeRequirementCheckBox.setOnClickListener { v: View? -> if (cbCustomizeRequirement.isEnabled) cbCustomizeRequirement.performClick() }
                    }
                }
            } else {
                //Bind data for every position
                lnCustomizeQuantitiesRequirement.visibility = View.VISIBLE
                // Stepper rows cover items with amount above 1 and any full-day item. A default
                // item on an unedited booking outside book-again starts at 1, and can_toggle
                // decides whether its controls are enabled.
                rlCustomizeRequirementCheckBox.visibility = View.GONE
                lnCustomizeRequirement.visibility = View.GONE
                var mQuantity = 0
                if (extraRequirementModel.check_by_default && !isBookAgain) {
                    val hasBookingEdited = mBooking.isBookingEdited
                    if (!hasBookingEdited) {
                        // Default the quantity to 1, except when coming back from step two with a user-chosen amount
                        if (!isBackFromStepTwo) {
                            extraRequirementModel.amountPreSelected = 1
                            mQuantity = 1
                        } else if (extraRequirementModel.isDefaultAmount) {
                            extraRequirementModel.amountPreSelected = 1
                        }
                        imgCustomizeRequirementSubtractQuantity.isEnabled = extraRequirementModel.can_toggle
                        imgCustomizeRequirementAddQuantity.isEnabled = extraRequirementModel.can_toggle
                        lnCustomizeQuantitiesRequirement.isEnabled = extraRequirementModel.can_toggle
                        txtCustomizeRequirementQuantities.isEnabled = extraRequirementModel.can_toggle
                        // check_by_default is rewritten to !can_toggle, so a toggleable default
                        // item binds as a non-default one next time and keeps the amount the user
                        // chose.
                        extraRequirementModel.check_by_default = !extraRequirementModel.can_toggle
                    } else {
                        imgCustomizeRequirementSubtractQuantity.isEnabled = true
                        imgCustomizeRequirementAddQuantity.isEnabled = true
                        lnCustomizeQuantitiesRequirement.isEnabled = true
                        txtCustomizeRequirementQuantities.isEnabled = true
                    }
                } else {
                    imgCustomizeRequirementSubtractQuantity.isEnabled = true
                    imgCustomizeRequirementAddQuantity.isEnabled = true
                    lnCustomizeQuantitiesRequirement.isEnabled = true
                    txtCustomizeRequirementQuantities.isEnabled = true
                }
                if (extraRequirementModel.amountPreSelected >= 1 || mQuantity >= 1) {
                    val amountPreSelected = if (extraRequirementModel.amountPreSelected >= 1) {
                        extraRequirementModel.amountPreSelected
                    } else {
                        if (mQuantity >= 1) mQuantity else 0
                    }
                    // A preselected amount wins unless it exceeds the item's maximum, in which
                    // case mQuantity is used (1 on a first default bind, else 0). For example,
                    // with amount 3, a preselected 2 shows 2, while a preselected 5 shows
                    // mQuantity.
                    val totalQuantity = if (amountPreSelected > extraRequirementModel.amount) {
                        mQuantity
                    } else {
                        amountPreSelected
                    }
                    txtCustomizeRequirementQuantities.text = totalQuantity.toString()
                    generateTextPrice(extraRequirementModel, numberOfDropoff, totalQuantity, quantityOfFullDay, txtPrice)
                    quantityChooseRequirements[position] = totalQuantity
                    if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
                }
                // With an assigned driver, the decrement waits for the dialog to confirm a change;
                // otherwise it applies at once.
                imgCustomizeRequirementSubtractQuantity.setOnClickListener {
                    if (mBooking.assignedDriver != null) {
                        // show dialog
                        val changeBookingRequirementDialog = ChangeBookingRequirementDialog(context)
                        changeBookingRequirementDialog.setCallBack(object : ChangeBookingRequirementDialog.ICallBack {
                            override fun onConfirmChange(isChanged: Boolean) {
                                if (isChanged) {
                                    subtractRequirementQuantity(holder, extraRequirementModel, position)
                                }
                            }
                        })
                        changeBookingRequirementDialog.show((context as FragmentActivity).supportFragmentManager,"ChangeBookingRequirementDialog")

                        FireBaseTrackerManager.trackChangeInfoAfterAssign("extra_services")
                    } else {
                        subtractRequirementQuantity(holder, extraRequirementModel, position)
                    }
                }
                // Same confirmation rule as the minus button.
                imgCustomizeRequirementAddQuantity.setOnClickListener {
                    // Change quantity assigned
                    if (mBooking.assignedDriver != null) {
                        val changeBookingRequirementDialog = ChangeBookingRequirementDialog(context)
                        changeBookingRequirementDialog.setCallBack(object : ChangeBookingRequirementDialog.ICallBack {
                            override fun onConfirmChange(isChanged: Boolean) {
                                if (isChanged) {
                                    addRequirementQuantity(holder, extraRequirementModel, position)
                                }
                            }
                        })
                        changeBookingRequirementDialog.show((context as FragmentActivity).supportFragmentManager,"ChangeBookingRequirementDialog")

                        FireBaseTrackerManager.trackChangeInfoAfterAssign("extra_services")
                    } else {
                        addRequirementQuantity(holder, extraRequirementModel, position)
                    }
                }
            }
        }
        // Booking is being edited
        if (mBooking.isBookingEdited) {
            // Editing a booking overrides the enabling above:
            // allow_to_edit_when_customer_edit_booking drives the stepper, the checkbox and the
            // option picker together.
            setViewEnable(extraRequirementModel.allow_to_edit_when_customer_edit_booking, holder)

            // Badges also lose the checkbox, the minus button and the quantity text; the plus
            // button keeps its state.
            if (extraRequirementModel.extraServiceType == ExtraRequirementModel.VEHICLE_BADGES  ||
                extraRequirementModel.extraServiceType == ExtraRequirementModel.SPECIAL_BADGES) {
                holder.binding.cbCustomizeRequirement.isEnabled = false
                holder.binding.imgCustomizeRequirementSubtractQuantity.isEnabled = false
                holder.binding.txtCustomizeRequirementQuantities.isEnabled = false
            }

            // Locked items get a shadow overlay that catches taps and reports the item name to the
            // listener, so the name must be non-null.
            if (!extraRequirementModel.allow_to_edit_when_customer_edit_booking) {
                holder.binding.layoutShadow.visibility = View.VISIBLE
                holder.binding.layoutShadow.setOnClickListener{
                    iChangeQuantityOfExtraService?.onClickItemDisable(extraRequirementModel.name!!)
                }

                holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_gray_opacity))
            } else {
                // A recycled row that was locked drops its overlay and gray background.
                holder.binding.layoutShadow.visibility = View.GONE
                holder.binding.root.background = null
            }
        }

        // Badge items only show the divider on the last row
        if (extraRequirementModel.extraServiceType == ExtraRequirementModel.VEHICLE_BADGES  ||
            extraRequirementModel.extraServiceType == ExtraRequirementModel.SPECIAL_BADGES) {

            if (position == (extraRequirements?.size ?: 0) - 1) holder.binding.vCustomizeRequirementDivider.visibility = View.VISIBLE
            else
                holder.binding.vCustomizeRequirementDivider.visibility = View.GONE

        } else if (extraRequirementModel.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT) {

            // Extra requirements do the opposite of badges: the divider shows on every row but the
            // last, where it keeps its space as INVISIBLE.
            if (position == (extraRequirements?.size ?: 0) - 1) holder.binding.vCustomizeRequirementDivider.visibility = View.INVISIBLE
            else
                holder.binding.vCustomizeRequirementDivider.visibility = View.VISIBLE
        } else if (extraRequirementModel.extraServiceType == ExtraRequirementModel.REIMBURSEMENT) {
            holder.binding.vCustomizeRequirementDivider.visibility = View.INVISIBLE
        } else {
            holder.binding.vCustomizeRequirementDivider.visibility = View.VISIBLE
        }

        // Align the checkbox depending on whether the price is shown
        val set = ConstraintSet()
        // Cloning copies the container's current constraints, so only the checkbox's top and
        // bottom change. Its bottom goes to the second container when the price is shown,
        // otherwise to the name.
        set.clone(holder.binding.csItemContainer)
        if (holder.binding.txtPrice.visibility == View.VISIBLE) {
            set.connect(R.id.rlCustomizeRequirementCheckBox, ConstraintSet.TOP, R.id.txtName, ConstraintSet.TOP, 0)
            set.connect(R.id.rlCustomizeRequirementCheckBox, ConstraintSet.BOTTOM, R.id.csItemContainer2, ConstraintSet.BOTTOM, 0)
        } else {
            set.connect(R.id.rlCustomizeRequirementCheckBox, ConstraintSet.TOP, R.id.txtName, ConstraintSet.TOP, 0)
            set.connect(R.id.rlCustomizeRequirementCheckBox, ConstraintSet.BOTTOM, R.id.txtName, ConstraintSet.BOTTOM, 0)
        }
        set.applyTo(holder.binding.csItemContainer)

        //Update total price
        updateTallyPrice(extraRequirementModel.section_dropdown, extraRequirementModel.extraServiceType)

        // Reimbursement and badges keep their enabled state
        if (extraRequirementModel.extraServiceType == ExtraRequirementModel.REIMBURSEMENT
            || extraRequirementModel.extraServiceType == ExtraRequirementModel.VEHICLE_BADGES
            || extraRequirementModel.extraServiceType == ExtraRequirementModel.SPECIAL_BADGES) {
        } else {
            // These run after everything above, so for types other than reimbursements and badges
            // can_toggle overrides the enabled states set earlier, including the booking-edit and
            // lock_check ones.
            setCheckboxEnable(extraRequirementModel.can_toggle, holder)
            setQuantityViewEnable(extraRequirementModel.can_toggle, holder)
        }
        // The last position signals cashback with false, unlike the true default used after user
        // edits; it fires whenever that row binds, scrolling included.
        if (position == extraRequirements!!.size - 1) {
            iChangeQuantityOfExtraService?.onUpdateCashback(false)
        }
    }

    /**
     * Reads the current quantity back from the row's text and adds one, up to the item's amount.
     * The result is written to the text, the parallel arrays and amountPreSelected, then priced as
     * a user edit. Full-day items with amount 1 cannot change. The quantity callback fires only
     * for full-day or overtime items on a full_day booking, and only when the value grew: with
     * amount 3 and 3 shown, it stays 3 and no callback fires.
     */
    private fun addRequirementQuantity(holder: ItemViewHolder, extraRequirementModel: ExtraRequirementModel, position: Int) {
        if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE &&
            extraRequirementModel.amount == 1
        ) {
            return
        }

        // The list runs "1" to amount, and only its last element is used, so amount must be at
        // least 1 here.
        val listAmount: Array<String> = getListAmount(extraRequirementModel.amount)
        // The displayed text is the source of the current quantity, not the arrays, and it must
        // parse as an integer.
        val oldAmount = holder.binding.txtCustomizeRequirementQuantities.text.toString().toInt()
        val maxNumber = listAmount[listAmount.size - 1].toInt()
        val isExceedAmount: Boolean = oldAmount >= maxNumber
        val mQuantityValue = if (!isExceedAmount) {
            oldAmount + 1
        } else {
            maxNumber
        }
        holder.binding.txtCustomizeRequirementQuantities.text = mQuantityValue.toString()
        quantityChooseRequirements[position] = mQuantityValue
        if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
        extraRequirementModel.amountPreSelected = mQuantityValue

        generateTextPrice(extraRequirementModel, numberOfDropoff, mQuantityValue, quantityOfFullDay, holder.binding.txtPrice, true)

        // Update full day quantity
        if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE
            || extraRequirementModel.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT) {
            if (timeType == "full_day") {
                if (!isExceedAmount) iChangeQuantityOfExtraService?.onUpdateQuantityExtraService()
            }
        }

        //Update cashback
        iChangeQuantityOfExtraService?.onUpdateCashback()
    }

    /**
     * Floors at 1 for full-day items and at 0 for others: full-day 2→1 and 1→1; others 1→0, 0→0,
     * 4→3. isExceedAmount is true when already at the floor, and that blocks the quantity
     * callback.
     */
    private fun subtractRequirementQuantity(holder: ItemViewHolder, extraRequirementModel: ExtraRequirementModel, position: Int) {
        if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE &&
            extraRequirementModel.amount == 1
        ) {
            return
        }

        val oldAmount = holder.binding.txtCustomizeRequirementQuantities.text.toString().toInt()
        val isExceedAmount: Boolean = if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE) {
            oldAmount == 1
        } else {
            oldAmount == 0
        }
        val mQuantityValue : Int = if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE) {
            if (oldAmount == 1 || oldAmount == 2) 1
            else oldAmount - 1
        } else {
            if (oldAmount == 1 || oldAmount == 0) 0
            else oldAmount - 1
        }
        holder.binding.txtCustomizeRequirementQuantities.text = mQuantityValue.toString()
        quantityChooseRequirements[position] = mQuantityValue
        if (extraRequirementModel.name != null) strChooseRequirements[position] = extraRequirementModel.name!!
        extraRequirementModel.amountPreSelected = mQuantityValue

        generateTextPrice(extraRequirementModel, numberOfDropoff, mQuantityValue, quantityOfFullDay, holder.binding.txtPrice, true)

        // Update full day quantity
        if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE || extraRequirementModel.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT) {
            if (timeType == "full_day") {
                if (!isExceedAmount) iChangeQuantityOfExtraService?.onUpdateQuantityExtraService()
            }
        }

        //Update cashback
        iChangeQuantityOfExtraService?.onUpdateCashback()
    }

    /**
     * Records the checkbox's current state as quantity 1 or 0: the price, amountPreSelected, the
     * selection slot (the tag or empty), isChecked and is_checked all follow.
     * quantityChooseRequirements is left alone, so chooseRequirement reports a checked row with
     * the 1 that initRequirement stored.
     */
    private fun onCheckboxChange(holder: ItemViewHolder, extraRequirementModel: ExtraRequirementModel, position: Int)  {
        if (holder.binding.cbCustomizeRequirement.isChecked) {
            Log.d(TAG, "checked " + holder.binding.cbCustomizeRequirement.tag)
            generateTextPrice(extraRequirementModel, numberOfDropoff, 1, quantityOfFullDay, holder.binding.txtPrice, true)
            extraRequirementModel.amountPreSelected = 1
            strChooseRequirements[position] = holder.binding.cbCustomizeRequirement.tag.toString()
            isChecked?.set(position, true)

            extraRequirementModel.is_checked = true

        } else {
            Log.d(TAG, "unchecked " + holder.binding.cbCustomizeRequirement.tag)
            generateTextPrice(extraRequirementModel, numberOfDropoff, 0, quantityOfFullDay, holder.binding.txtPrice, true)
            extraRequirementModel.amountPreSelected = 0
            strChooseRequirements[position] = ""
            isChecked?.set(position, false)
            extraRequirementModel.is_checked = false
        }
        //Update cashback
        iChangeQuantityOfExtraService?.onUpdateCashback()
    }

    /**
     * Does the same bookkeeping as onCheckboxChange but is called during binding. It prices
     * without the user-edit flag, so no analytics event is sent.
     */
    private fun setCheckboxChecked(viewHolder: ItemViewHolder, extraRequirementModel: ExtraRequirementModel, position: Int) {
        if (viewHolder.binding.cbCustomizeRequirement.isChecked) {
            Log.d(TAG, "checked " + viewHolder.binding.cbCustomizeRequirement.tag)
            generateTextPrice(extraRequirementModel, numberOfDropoff, 1, quantityOfFullDay, viewHolder.binding.txtPrice)
            extraRequirementModel.amountPreSelected = 1
            strChooseRequirements[position] = viewHolder.binding.cbCustomizeRequirement.tag.toString()
            isChecked?.set(position, true)

            extraRequirementModel.is_checked = true

        } else {
            Log.d(TAG, "unchecked " + viewHolder.binding.cbCustomizeRequirement.tag)
            generateTextPrice(extraRequirementModel, numberOfDropoff, 0, quantityOfFullDay, viewHolder.binding.txtPrice)
            extraRequirementModel.amountPreSelected = 0
            strChooseRequirements[position] = ""
            isChecked?.set(position, false)
            extraRequirementModel.is_checked = false
        }
        //Update cashback
        iChangeQuantityOfExtraService?.onUpdateCashback()
    }

    /**
     * Rows with a non-empty name slot are copied and given a selected amount, a checked flag and
     * their ids. Rows with an empty slot are still included when they are option-priced with a
     * real pricing (id not -1), or hidden and checked by default; those are the original models
     * rather than copies, and hidden ones are changed in place.
     */
    val chooseRequirement: MutableList<ExtraRequirementModel>
        get() {
            val chooseRequirements: MutableList<ExtraRequirementModel> = ArrayList()
            for (i in strChooseRequirements.indices) {
                if (strChooseRequirements[i] != "") {
                    val mExtraRequirement = extraRequirements!![i].copy()
                    if (mExtraRequirement.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT) {
                        // EXTRA_REQUIREMENT rows with quantity 0 are dropped even when their slot
                        // holds a name.
                        if (quantityChooseRequirements[i] == 0) continue
                    }
                    if (mExtraRequirement.hideFromServicesSelection && mExtraRequirement.check_by_default) {
                        mExtraRequirement.selected_amount = mExtraRequirement.amount
                        mExtraRequirement.is_checked = mExtraRequirement.check_by_default
                        mExtraRequirement.id = mExtraRequirement.id
                        mExtraRequirement.extra_requirement_id = mExtraRequirement.id
                        chooseRequirements.add(mExtraRequirement)
                    } else {
                        // Per-location long-haul items report the total across all the booking's
                        // locations instead of the array quantity.
                        if (mExtraRequirement.is_flat_per_location && timeType == "long_haul") {
                            mExtraRequirement.selected_amount = getTotalSelectedAmountInAllLocation(mExtraRequirement)
                            mExtraRequirement.is_checked = isChecked!![i]
                            mExtraRequirement.id = extraRequirements!![i].id
                            mExtraRequirement.extra_requirement_id = extraRequirements!![i].id
                            mExtraRequirement.badgeable_relation_id = extraRequirements!![i].id
                            mExtraRequirement.is_flat_per_location = extraRequirements!![i].is_flat_per_location
                            chooseRequirements.add(mExtraRequirement)
                        } else {
                            mExtraRequirement.selected_amount = quantityChooseRequirements[i]
                            mExtraRequirement.is_checked = isChecked!![i]
                            mExtraRequirement.id = extraRequirements!![i].id
                            var extra_requirement_id: Int? = extraRequirements!![i].extra_requirement_id
                            // Overtime items always use their own id. Others keep
                            // extra_requirement_id and fall back to id when it is null: id 7 with
                            // extra_requirement_id 3 gives 3, or 7 for overtime.
                            if (mExtraRequirement.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT) {
                                extra_requirement_id = null
                            }
                            if (extra_requirement_id == null) {
                                extra_requirement_id = extraRequirements!![i].id
                            }
                            mExtraRequirement.extra_requirement_id = extra_requirement_id
                            mExtraRequirement.badgeable_relation_id = extraRequirements!![i].id
                            chooseRequirements.add(mExtraRequirement)
                        }
                    }
                } else {
                    if (extraRequirements!![i].pricing_method != null) {
                        if (extraRequirements!![i].pricing_method == ExtraRequirementModel.EXTRA_BY_OPTION) {
                            val listPricing = extraRequirements!![i].pricings
                            // The index is bounds-checked here. A valid option row skips the
                            // hidden-item check through continue, whether or not it was added.
                            if (listPricing != null && extraRequirements!![i].optionPricingSelectPosition >= 0) {
                                if (listPricing.size > extraRequirements!![i].optionPricingSelectPosition) {
                                    if (listPricing[extraRequirements!![i].optionPricingSelectPosition].id != -1) {
                                        chooseRequirements.add(extraRequirements!![i])
                                    }
                                    continue
                                }
                            }
                        }
                    }
                    // Hidden items checked by default are reported at their full amount even
                    // though the user never saw them.
                    if (extraRequirements!![i].hideFromServicesSelection) {
                        if (extraRequirements!![i].check_by_default) {
                            val mExtraRequirement = extraRequirements!![i]
                            mExtraRequirement.selected_amount = extraRequirements!![i].amount
                            mExtraRequirement.is_checked = extraRequirements!![i].check_by_default
                            mExtraRequirement.id = extraRequirements!![i].id
                            mExtraRequirement.extra_requirement_id = extraRequirements!![i].id
                            chooseRequirements.add(extraRequirements!![i])
                        }
                    }
                }
            }
            return chooseRequirements
        }

    /**
     * Read only during binding, so it affects rows bound after the call.
     */
    fun setIsBackFromStep2(isBackFromStep2: Boolean) {
        isBackFromStepTwo = isBackFromStep2
    }

    /**
     * Read only during binding; see the isDefaultChecking field.
     */
    fun setDefaultChecking(defaultChecking: Boolean) {
        isDefaultChecking = defaultChecking
    }

    /**
     * Affects prices computed after the call; rows already on screen keep their text until they
     * bind or change again.
     */
    fun setFullDaySelectedAmount(fullDaySelectedAmount: Int) {
        quantityOfFullDay = fullDaySelectedAmount
    }

    /**
     * Used only for edited bookings, to lock or unlock the stepper, the checkbox and the option
     * picker together.
     */
    private fun setViewEnable(isAllowToEdit: Boolean, holder: ItemViewHolder) {
        setQuantityViewEnable(isAllowToEdit, holder)
        setCheckboxEnable(isAllowToEdit, holder)
        setInsuranceDropViewEnable(isAllowToEdit, holder)
    }

    private fun setQuantityViewEnable(isAllowToEdit: Boolean, holder: ItemViewHolder) {
        if (isAllowToEdit) {
            holder.binding.lnCustomizeQuantitiesRequirement.isEnabled = true
            holder.binding.imgCustomizeRequirementSubtractQuantity.isEnabled = true
            holder.binding.imgCustomizeRequirementAddQuantity.isEnabled = true
            holder.binding.txtCustomizeRequirementQuantities.isEnabled = true
        } else {
            holder.binding.lnCustomizeQuantitiesRequirement.isEnabled = false
            holder.binding.imgCustomizeRequirementSubtractQuantity.isEnabled = false
            holder.binding.imgCustomizeRequirementAddQuantity.isEnabled = false
            holder.binding.txtCustomizeRequirementQuantities.isEnabled = false
        }
    }

    private fun setCheckboxEnable(isAllowToEdit: Boolean, holder: ItemViewHolder) {
        holder.binding.cbCustomizeRequirement.isEnabled = isAllowToEdit
    }

    /**
     * The option picker and its overlay move in opposite directions: a disabled picker shows the
     * overlay.
     */
    private fun setInsuranceDropViewEnable(isAllowToEdit: Boolean, holder: ItemViewHolder) {
        holder.binding.rlCustomizeRequirementExtraOption.isEnabled = isAllowToEdit
        holder.binding.viewInsuranceDisable.visibility = if (isAllowToEdit) View.GONE else View.VISIBLE
    }

    /**
     * Every slot starts at quantity 1, unchecked and with an empty name, so nothing is selected
     * until a name is written. The 1 is what a checked checkbox row reports. A null list throws
     * here.
     */
    private fun initRequirement() {
        val iSize = extraRequirements!!.size

        quantityChooseRequirements = IntArray(iSize)
        isChecked = BooleanArray(iSize)
        strChooseRequirements = Array(iSize) { "" }
        for (i in 0 until iSize) {
            quantityChooseRequirements[i] = 1
            isChecked!![i] = false
        }
    }

    private fun getListAmount(max: Int): Array<String> {
        val mArrayListAmount: MutableList<String> = ArrayList(max)
        for (i in 1..max) mArrayListAmount.add(i.toString())
        return mArrayListAmount.toTypedArray()
    }

    /**
     * Computes the row's cost, stores it in tallyPriceMap under the item's name, shows the
     * formatted text and pushes the new tally. With isModifyingItem and a quantity above zero it
     * also sends an analytics event for reimbursements, extra requirements and overtime items.
     * Free non-badge items return early: they show "-" at quantity 0 and the free label otherwise,
     * with no tally write and no tally push.
     */
    private fun generateTextPrice(extraRequirementModel: ExtraRequirementModel,
                                  numberOfDropoff: Int,
                                  quantity: Int,
                                  quantityOfFullDay: Int,
                                  txtPrice: TextView,
                                  isModifyingItem: Boolean = false) {
        var mQuantity = quantity
        var totalCost = 0.0
        if (extraRequirementModel.unit_price == 0.0 &&
            extraRequirementModel.extraServiceType != ExtraRequirementModel.SPECIAL_BADGES &&
            extraRequirementModel.extraServiceType != ExtraRequirementModel.VEHICLE_BADGES
        ) {
            if (mQuantity == 0) {
                txtPrice.text = "-"
            } else {
                txtPrice.text = context.getString(R.string.txt_free)
            }
            if (isModifyingItem && mQuantity > 0) {
                if (extraRequirementModel.extraServiceType == ExtraRequirementModel.REIMBURSEMENT) {
                    MoengageHelper.trackReimbursementSelected(context, null, extraRequirementModel.name, totalCost, mQuantity, country)
                } else if (extraRequirementModel.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT ||
                    extraRequirementModel.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT
                ) {
                    MoengageHelper.trackExtraServicesSelected(context, extraRequirementModel.id, extraRequirementModel.name, totalCost, mQuantity, country)
                }
            }
            return
        }

        var strPrice = ""
        if (extraRequirementModel.is_flat) {
            var mTotalWorkingDays = totalWorkingDays
            // Flat items count once on full-day or long-haul bookings: quantity and working days
            // are both capped at 1. With unit 20, quantity 3 and 2 working days, that gives 20
            // there, and 20×3×2 = 120 otherwise.
            if (quantityOfFullDay > 0 || timeType == "long_haul") {
                if (mQuantity > 1) {
                    mQuantity = 1
                }
                mTotalWorkingDays = 1
            }
            totalCost = extraRequirementModel.unit_price * mQuantity * mTotalWorkingDays
            tallyPriceMap[extraRequirementModel.name] = totalCost
            strPrice = Utils.getFeeAsStringWithoutFree(totalCost, currencySymbol, false)
        } else if (extraRequirementModel.is_per_unit_fee && timeType == "long_haul") {
            totalCost = extraRequirementModel.unit_price * mQuantity
            tallyPriceMap[extraRequirementModel.name] = totalCost
            strPrice = Utils.getFeeAsStringWithoutFree(totalCost, currencySymbol, false)
        } else if (extraRequirementModel.is_flat_per_location && timeType == "long_haul") {
            totalCost = extraRequirementModel.unit_price * mQuantity
            tallyPriceMap[extraRequirementModel.name] = totalCost
            strPrice = Utils.getFeeAsStringWithoutFree(totalCost, currencySymbol, false)
        } else {
            if (quantityOfFullDay > 0) {
                // With a full-day count, the FULL_DAY_PRICE tally leaves out one unit, while its
                // shown cost counts every unit. Other items multiply by the full-day count in
                // both. With unit 50, quantity 3 and 1 working day, the full-day item's tally is
                // 100 and its text is 150; another item with 2 full days gives 300.
                if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE) tallyPriceMap[extraRequirementModel.name] = extraRequirementModel.unit_price * (if (mQuantity - 1 <= 0) 0 else mQuantity - 1) * totalWorkingDays * 1.0
                else tallyPriceMap[extraRequirementModel.name] = extraRequirementModel.unit_price * mQuantity * totalWorkingDays * quantityOfFullDay

                totalCost = extraRequirementModel.unit_price * mQuantity * totalWorkingDays * if (extraRequirementModel.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE) 1 else quantityOfFullDay
                strPrice = Utils.getFeeAsStringWithoutFree(totalCost, currencySymbol, false)
            } else {
                totalCost = extraRequirementModel.unit_price * mQuantity * totalWorkingDays
                tallyPriceMap[extraRequirementModel.name] = totalCost
                strPrice = Utils.getFeeAsStringWithoutFree(totalCost, currencySymbol, false)
            }
        }
        // Strips leading and trailing characters whose code is at most a space, the same rule as
        // String.trim, before display: " 12.00 " becomes "12.00".
        val p = strPrice.toCharArray()
        var beginIndex = 0
        var endIndex = p.size - 1
        var trimmed = false
        while (beginIndex <= endIndex) {
            val i = if (!trimmed) beginIndex else endIndex
            val isBlank = p[i].code <= ' '.code
            if (!trimmed) {
                if (!isBlank) trimmed = true else beginIndex++
            } else {
                if (!isBlank) {
                    break
                } else {
                    endIndex--
                }
            }
        }
        val endStrPrice = strPrice.subSequence(beginIndex, endIndex + 1).toString()
        txtPrice.text = endStrPrice

        // Pushes the tally after every priced change, so the total on screen follows each row's
        // latest cost.
        updateTallyPrice(extraRequirementModel.section_dropdown, extraRequirementModel.extraServiceType)
        if (isModifyingItem && mQuantity > 0) {
            if (extraRequirementModel.extraServiceType == ExtraRequirementModel.REIMBURSEMENT) {
                MoengageHelper.trackReimbursementSelected(context, null, extraRequirementModel.name, totalCost, mQuantity, country)
            } else if (extraRequirementModel.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT ||
                extraRequirementModel.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT
            ) {
                MoengageHelper.trackExtraServicesSelected(context, extraRequirementModel.id, extraRequirementModel.name, totalCost, mQuantity, country)
            }
        }
    }

    /**
     * Returns the stepper quantity of the first FULL_DAY_PRICE item, or 0 if there is none. That
     * slot starts at 1 in initRequirement, so a full-day row that was never edited reports 1.
     */
    fun getAmountOfFullDay(): Int {
        var quantityOfFullDay = 0
        for (i in extraRequirements!!.indices) {
            val extraRequirement = extraRequirements!![i]
            if (extraRequirement.extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE) {
                quantityOfFullDay = quantityChooseRequirements[i]
                break
            }
        }
        return quantityOfFullDay
    }

    fun updateLocations(): List<LocationBooking> {
        // Returns the booking's live location list, including the entries the binds appended.
        return mBooking.locations ?: emptyList()
    }

    fun updateExtraLocation(index: Int): List<ExtraRequirementModel> {
        // Returns the live per-location list. get throws for an index out of range, and !! throws
        // when the booking has no locations or that location has no list.
        return mBooking.locations?.get(index)?.extra_requirement_locations!!
    }

    /**
     * Only extra, overtime and full-day types report. The sum covers every name in tallyPriceMap
     * except those of hidden items, and goes to FULL_DAY_SERVICES for the full-day special
     * adapter, otherwise to NORMAL or MORE by section_dropdown. For example, {A: 10, B: 5, hidden
     * C: 8} reports 15.
     */
    private fun updateTallyPrice(isSectionDropDown: Boolean, extraServiceType: Int) {
        if (extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT || extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT || extraServiceType == ExtraRequirementModel.FULL_DAY_PRICE) {
            var tallyExtraServicePrice = 0.0
            for ((key, price) in tallyPriceMap.entries) {
                // Items are matched by name, so two items with the same name share one tally
                // entry.
                val item = extraRequirements?.firstOrNull { res -> res.name == key }

                tallyExtraServicePrice += if (item != null && item.hideFromServicesSelection)
                    0.0
                else price!!
            }
            if (isFullDaySpecialAdapter) iChangeQuantityOfExtraService?.onChangeTallyPrice(ExtraRequirementModel.FULL_DAY_SERVICES, tallyExtraServicePrice) else if (!isSectionDropDown) iChangeQuantityOfExtraService?.onChangeTallyPrice(ExtraRequirementModel.NORMAL_SERVICES, tallyExtraServicePrice) else iChangeQuantityOfExtraService?.onChangeTallyPrice(ExtraRequirementModel.MORE_SERVICES, tallyExtraServicePrice)
        }
    }

    fun removeAssignedDriver() {
        // Once the driver is cleared, later edits skip the confirmation dialog.
        mBooking.assignedDriver = null
    }

    fun setAssignedDriver(driver: Driver?) {
        // A non-null driver makes checkbox and stepper edits ask for confirmation first.
        mBooking.assignedDriver = driver
    }

    /**
     * Adds up the fifth component (amount) of every location entry whose twelfth component (name)
     * matches this item. Entries of 1 and 2 at two locations give 3; locations without a list add
     * nothing.
     */
    private fun getTotalSelectedAmountInAllLocation(extraRequirement: ExtraRequirementModel): Int {
        var quantityServicesInAllLocation = 0
        val locations = mBooking.locations ?: emptyList()
        locations.forEach { location ->
            if (location.extra_requirement_locations != null) {
                val extraRequirementModels = location.extra_requirement_locations!!
                extraRequirementModels.forEach { extraRequirementModel ->
                    val (_, _, _, _, amount, _, _, _, _, _, _, name) = extraRequirementModel
                    if (extraRequirement.name == name) quantityServicesInAllLocation += amount
                }
            }
        }
        return quantityServicesInAllLocation
    }

    fun setiChangeQuantityOfExtraService(iChangeQuantityOfExtraService: IChangeQuantityOfExtraService) {
        // Until this is set, every listener notice is dropped, tally totals and cashback refreshes
        // included.
        this.iChangeQuantityOfExtraService = iChangeQuantityOfExtraService
    }

    /**
     * Callbacks to the host screen: quantity changes for per-location and full-day items, tally
     * totals by section, taps on locked rows, driver removal after an option pick, and cashback
     * refreshes. The cashback flag is true by default for user edits and false after the last row
     * binds.
     */
    interface IChangeQuantityOfExtraService {
        fun onUpdateQuantityExtraService()
        fun onChangeTallyPrice(serviceType: String, price: Double)
        fun onClickItemDisable(fieldName: String)
        fun onChangeExtraRequirement()
        fun onUpdateCashback(isChangeService: Boolean = true)
    }
}
