/*
 * Holds one extra-service line item as a mutable Parcelable record that Gson fills from JSON and
 * that can travel between Android components through a Parcel. Each item carries an
 * extraServiceType code, matched against the companion's numeric constants, and a section_dropdown
 * flag. The companion helpers use these two values to pick sublists or an insert position from a
 * larger list, never changing that list. Selection state such as is_checked, selected_amount and
 * optionPricingSelectPosition lives on the item itself.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExtraRequirementModel(
    var id: Int = 0,
    var extra_requirement_id: Int = 0,
    var unit_price: Double = 0.0,
    var amount: Int = 0,
    var selected_amount: Int = 0,
    var amountPreSelected: Int = 0,
    var extraServiceType: Int = 0,
    var popup_icon_id: Int = 0,
    var badgeable_relation_id: Int = 0,
    var position: Int = 0,
    var optionPricingSelectPosition: Int = 0,//Position selected in pricing option
    var name: String? = null,
    var name_on_pricing_list: String? = null,
    var display_level_price: String? = null,
    var display_fees: String? = null,
    var key: String? = null,
    var text: String? = null,
    var content: String? = null,
    var badgeable_relation_type: String? = null,
    var popup_icon_url: String? = null,
    var pricing_method: String? = null,
    var is_flat: Boolean = false,
    var is_per_unit_fee: Boolean = false,
    var is_discount: Boolean = false,
    var is_important: Boolean = false,
    var is_text: Boolean = false,
    var is_disable_price: Boolean = false,
    var can_toggle: Boolean = false,
    var is_checked: Boolean = false,
    var check_by_default: Boolean = false,
    var lock_check: Boolean = false,
    var settings: PopupEyeSettings? = null,
    var popups: List<PopupEyeModel>? = null,
    var pricings: List<OptionPricing>? = null,
    var allow_none_option_pricing_list: ExtraByOptionToggleModel? = null,
    var is_flat_per_location: Boolean = false,
    var isDefaultAmount: Boolean = false,
    var extra_requirement_pricing_id: Int = -1,
    var editBookingID: Int = 0,
    var editBookingExtraRequirementID: Int = 0,
    var editBookingBadgeableRelationID: Int = 0,
    var allow_to_edit_when_customer_edit_booking: Boolean = true,
    var section_dropdown: Boolean = false,
    var reimbursementType: Int = 0,
    var waitingTimeMinutes: Int = 0,//Minutes
    var isShowCheckBoxChangePaymentMethod: Boolean = false,
    var isEnableCheckBoxChangePayment: Boolean = true,
    var isPaymentWithCredit: Boolean = false,
    @SerializedName("hide_from_services_selection")
    val hideFromServicesSelection: Boolean = false
) : Parcelable {

    // Builds a label or text-only item; every field not passed keeps its primary-constructor
    // default.
    constructor(a_name: String? = null, a_amount: Int = 0, a_is_important: Boolean = false, a_is_text: Boolean = false, a_text: String? = null, a_extraServiceType: Int = 0)
    : this(
        name = a_name, amount = a_amount, is_important = a_is_important, is_text = a_is_text, text = a_text, extraServiceType = a_extraServiceType
    ) {
    }

    // check_by_default becomes true only when a_amountPreSelected is exactly 1, so 0 or 2 both
    // leave it false.
    constructor(a_name: String, a_key: String, a_unit_price: Double, a_amount: Int, a_amountPreSelected: Int, a_lock_check: Boolean)
    : this(
        name = a_name, key = a_key, unit_price = a_unit_price, amount = a_amount, amountPreSelected = a_amountPreSelected, check_by_default = (a_amountPreSelected == 1), lock_check = a_lock_check
    ) {
    }

    // Fills the ids, selected amount and price, leaving extraServiceType at 0, which matches none
    // of the type constants below.
    constructor(a_extra_requirement_id: Int, a_id: Int, a_is_flat_per_location: Boolean, a_name: String, a_selected_amount: Int, a_unit_price: Double)
    : this(
        name = a_name, extra_requirement_id = a_extra_requirement_id, selected_amount = a_selected_amount, id = a_id, unit_price = a_unit_price, is_flat_per_location = a_is_flat_per_location
    ) {
    }

    // Exact, case-sensitive comparison against four fixed labels; a null name returns false.
    val isPlatformFee: Boolean get() = name == "Biaya Jasa Aplikasi" || name == "ค่าธรรมเนียมการจองงาน" || name == "Platform Fee" || name == "Booking Fee"

    // The id and name that analytics send for a selected extra service or reimbursement.
    fun extraServiceIds(): String = extra_requirement_id.toString()
    fun extraServiceNames(): String = name.orEmpty()
    fun getReimbursementIds(): String = extraServiceIds()
    fun getReimbursementNames(): String = extraServiceNames()

    companion object {
        /**
         * Values for extraServiceType, compared by the helpers below; EXTRA_REQUIREMENT alone
         * drives lastIndexOfExtraServices.
         */
        val OVERTIME_EXTRA_REQUIREMENT = 1
        val EXTRA_REQUIREMENT = 2
        val VEHICLE_BADGES = 3
        val SPECIAL_BADGES = 4
        val REIMBURSEMENT = 5
        val FULL_DAY_PRICE = 6
        val BUSSINESS_SERVICES = 7
        val PAYMENT_SERVICE_FEE = 8
        val TOP_UP = 9

        /**
         * Each group pairs a numeric id with a fee key and a dynamic popup key.
         */
        val TOLL_ID = 9001
        val TOLL_FEES = "toll_fees"
        val TOLL_DYNAMIC_POPUP_KEY = "rb_tl"
        val PARKING_ID = 9002
        val PARKING_FEES = "parking_fees"
        val PARKING_DYNAMIC_POPUP_KEY = "rb_pk"
        val WAITING_TIME_ID = 9003
        val WAITING_TIME_FEES = "waiting_time_fees"
        val WATTING_TIME_DYNAMIC_POPUP_KEY = "rb_wt"

        val WATTING_TIME_LONGHAUL_DYNAMIC_POPUP_KEY = "vt_rb_wt_lh"

        /**
         * Declared var, unlike its neighbours, so any caller can reassign it for every other
         * reader.
         */
        var EXTRA_BY_OPTION = "by_options"

        /**
         * Section names accepted by getExtraServiceBySection; FULL_DAY_SERVICES matches neither of
         * its branches there.
         */
        val NORMAL_SERVICES = "NORMAL_SERVICES"

        val MORE_SERVICES = "MORE_SERVICES"

        val FULL_DAY_SERVICES = "FULL_DAY_SERVICES"

        /**
         * Returns a new list in input order; it is empty when no item has the given type.
         */
        fun getExtraServiceByType(oldExtraServicesList: List<ExtraRequirementModel>, extraServiceType: Int): List<ExtraRequirementModel> {
            val result = mutableListOf<ExtraRequirementModel>()

            oldExtraServicesList.forEach {
                if (it.extraServiceType == extraServiceType) {
                    result.add(it)
                }
            }

            return result
        }

        /**
         * Scans from the end for the last EXTRA_REQUIREMENT item and returns the position just
         * after it. For types [1, 2, 2, 3] the match is at index 2, so the result is 3. An empty
         * list or one with no such item returns -1.
         */
        fun lastIndexOfExtraServices(extraRequirements: List<ExtraRequirementModel>): Int {
            var index = -1
            for (i in extraRequirements.size - 1 downTo 0) {
                if (extraRequirements[i].extraServiceType == EXTRA_REQUIREMENT) {
                    index = i + 1
                    break
                }
            }
            return index
        }

        /**
         * Filters by type first, then by section. With items of the requested type whose
         * section_dropdown values are [false, true, false], NORMAL_SERVICES gives the first and
         * third items and MORE_SERVICES gives the second.
         */
        fun getExtraServiceBySection(oldExtraServicesList: List<ExtraRequirementModel>, extraServiceType: Int, section: String): List<ExtraRequirementModel> {
            val result = mutableListOf<ExtraRequirementModel>()
            val vehicleBadgeList = mutableListOf<ExtraRequirementModel>()

            oldExtraServicesList.forEach {
                if (it.extraServiceType == extraServiceType) {
                    vehicleBadgeList.add(it)
                }
            }

            vehicleBadgeList.forEach {
                // Any other section string matches neither branch and yields an empty list.
                if (section == NORMAL_SERVICES) {
                    if (!it.section_dropdown) {
                        result.add(it)
                    }
                } else if (section == MORE_SERVICES) {
                    if (it.section_dropdown) {
                        result.add(it)
                    }
                }
            }
            return result
        }
    }
}
