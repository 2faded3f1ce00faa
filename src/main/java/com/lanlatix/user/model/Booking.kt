/*
 * One booking as the server sends it (Gson fills the snake_case keys, or the names given in
 * SerializedName) and as screens pass it on in Intents and Bundles (Parcelize writes every
 * constructor property). The rules that read it live in utils/extensions (BookingExtension,
 * BookingInboundExtensions, BookingLclExtension); what stays here are the flags the server sends
 * as plain values and the few checks that read only this booking's own fields. A few flags are
 * read both as properties and as calls (is_ltl, is_major, is_shopping, is_confirmed): the call
 * form returns the property, and the property's JVM getter is renamed so the two don't clash.
 * The class is open so that EmptyBooking can stand for "no booking loaded yet".
 */
package com.lanlatix.user.model

import android.os.Parcelable
import com.lanlatix.user.model.apiresult.DevinaStage
import com.lanlatix.user.online_payment.model.OnlinePaymentMethod
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
open class Booking(
    var id: String? = null,
    var name: String? = null,
    var status: String? = null,
    var time_type: String? = null,
    var pickup_time: Long = 0,
    var original_pickup_time: Long? = null,
    @SerializedName("pickup_time_for_same_day")
    var pickupTimeForSameDay: String? = null,
    @SerializedName("closing_time")
    var closingTime: Long? = null,
    var accepted_at: Long? = null,
    var completed_at: Long? = null,
    var canceled_at: Long? = null,
    var updated_at: Long? = null,
    var review_changes_timeout_at: Long? = null,
    var country_code: String? = null,
    @SerializedName("area_id")
    var areaId: Int? = null,
    var currency: String? = null,
    var customer_id: String? = null,
    var company_id: String? = null,
    var driver_id: String? = null,
    var quote_id: Int? = null,
    var quotes_count: Int = 0,
    var quick_choice_id: Int = -1,
    var display_quick_choice_id: Int = -1,
    var full_day_selected_amount: Int? = null,
    var batch_id: String? = null,
    var batch_name: String? = null,
    var booking_type: String? = null,
    var fleet_partner_id: Int? = null,
    var job_order_number: String? = null,
    var replicated_booking_id: String? = null,
    var eta_locations_id: Int? = null,
    var rating: Float? = null,
    var note: String? = null,
    var cod_pod_fees: Double? = null,
    var discount_code: String? = null,
    var discount_code_info: String? = null,
    var locations: List<LocationBooking>? = null,
    var driver: Driver? = null,
    var fleet_partner: FleetPartner? = null,
    var vehicle: Vehicle? = null,
    var vehicle_type: VehicleTypeModel? = null,
    var service_type: ServiceTypeModel? = null,
    var booking_extra_requirements: MutableList<ExtraRequirementModel>? = null,
    var booking_extra_requirements_negative_position: MutableList<ExtraRequirementModel>? = null,
    @SerializedName("custom_reimbursements")
    var customReimbursementModels: List<CustomReimbursementModel>? = null,
    @SerializedName("confirm_reimbursements")
    var customReimbursementResponseModels: List<CustomReimbursementResponseModel>? = null,
    @SerializedName("custom_reimbursements_info")
    var customReimbursementInfo: List<ExtraRequirementModel>? = null,
    var reimbursement_status: String? = null,
    var distance_fee_details_old: DistanceFeeDetailModel? = null,
    var distance_fee_details_new: DistanceFeeDetailNewDataModel? = null,
    @SerializedName("document_return")
    var documentReturn: DocumentReturnModel? = null,
    @SerializedName("booking_tracking")
    var bookingTracking: DocumentReturnModel? = null,
    var booking_tracking_code: String? = null,
    var pod_shipping_courier: ShippingCourier? = null,
    @SerializedName("tally_info")
    var tallyInfo: TallyInfo? = null,
    var tally_enabled: Boolean = false,
    var current_estimate_status: String? = null,
    var current_estimate_values: List<String>? = null,
    var original_estimate_values: List<String>? = null,
    var last_drop_off_arrived_at: String? = null,
    @SerializedName("arrive_final_destination")
    var arriveFinalDestination: String? = null,
    var payment: Payment? = null,
    @SerializedName("payment_attributes")
    var paymentAttributes: PaymentAttributes? = null,
    @SerializedName("payment_method_for_non_bp")
    var paymentMethodForNonBp: String? = null,
    @SerializedName("use_credit")
    var useCredit: Boolean? = null,
    @SerializedName("flow_booking")
    var flowBooking: String? = null,
    @SerializedName("devina_stage")
    var devinaStage: DevinaStage? = null,
    @SerializedName("special_adjustment_dynamic_text")
    var textSpecialAdjustment: AdjustmentDynamicText? = null,
    @SerializedName("demand_adjustment_dynamic_text")
    var textDemandAdjustment: AdjustmentDynamicText? = null,
    var business_service_phone_number: String? = null,
    var customer_service_phone_number: String? = null,
    @SerializedName("customer_name")
    var customerName: String? = null,
    @SerializedName("customer_avatar")
    var customerAvatar: String? = null,
    @SerializedName("follow_token")
    var followToken: String? = null,
    @SerializedName("recipient_drop_offs")
    val recipientDropOffs: List<Int>? = null,
    @SerializedName("is_inbound_from_search")
    var isInboundFromSearch: Boolean? = null,
    @SerializedName("force_to_inbound_booking")
    var forceToInboundBooking: Boolean = false,
    @SerializedName("lcl_booking_id")
    var lclBookingId: String? = null,
    @SerializedName("status_id")
    var statusId: Int? = null,
    @SerializedName("is_paid")
    var isPaid: Boolean? = null,
    var ltl_booking_id: String? = null,
    var ltl_booking_ids: List<String>? = null,
    @get:JvmName("getIs_ltl") @set:JvmName("setIs_ltl")
    var is_ltl: Boolean = false,
    @get:JvmName("getIs_major") @set:JvmName("setIs_major")
    var is_major: Boolean = false,
    @get:JvmName("getIs_shopping") @set:JvmName("setIs_shopping")
    var is_shopping: Boolean = false,
    @get:JvmName("getIs_confirmed") @set:JvmName("setIs_confirmed")
    var is_confirmed: Boolean = false,
    @get:JvmName("getIs_assign_driver_booking") @set:JvmName("setIs_assign_driver_booking")
    var is_assign_driver_booking: Boolean = false,
    var need_confirmation: Boolean = false,
    @SerializedName("waiting_for_customer_confirmation")
    var waitingForCustomerConfirmation: Boolean = false,
    var canceled_by_driver: Boolean = false,
    var canceled_by_customer: Boolean = false,
    var canceled_status_was: String? = null,
    var driver_accept_changed_request: Boolean? = null,
    var marked_as_favorite: Boolean = false,
    var media_chat_enable: Boolean = false,
    @SerializedName("chat_enable")
    var chatEnable: Boolean = false,
    var new_gen_pod: Boolean = false,
    var defined_tolls_fees: Boolean = false,
    var defined_parking_fees: Boolean = false,
    var defined_waiting_time_fees: Boolean = false,
    var round_trip_discount: Double? = null,
    @SerializedName("driver_favorited")
    var driverFavorited: Boolean = false,
    @SerializedName("driver_banned")
    var driverBanned: Boolean = false,
    // Set by the app while the customer books again, edits or amends this booking.
    var isBookingEdited: Boolean = false,
    var isBookingAmend: Boolean = false,
    var bookingAgain: Boolean = false,
    var loadBookingFromAutoCheck: Boolean = false,
    var isBookFromDirectLink: Boolean = false,
    var isBookingCustomPrice: Boolean = false,
    var isNewDriverAssign: Boolean = false,
    var assignedDriver: Driver? = null,
) : Parcelable {

    /** The online payment method's setting, fetched for the booking's detail screen. */
    @IgnoredOnParcel
    var paymentMethodSetting: OnlinePaymentMethod? = null

    @IgnoredOnParcel
    val isBookingAgain: Boolean
        get() = bookingAgain

    @IgnoredOnParcel
    val serviceTypeId: Int?
        get() = service_type?.id

    @IgnoredOnParcel
    val vehicleTypeId: Int?
        get() = vehicle_type?.id

    fun is_ltl() = is_ltl
    fun is_major() = is_major
    fun is_shopping() = is_shopping
    fun is_confirmed() = is_confirmed

    /** A single LTL booking carries its own LTL id rather than belonging to a group of them. */
    @IgnoredOnParcel
    val isLtlSingleBooking: Boolean
        get() = !ltl_booking_id.isNullOrEmpty() && ltl_booking_ids.isNullOrEmpty()

    /** The vehicle that served the booking, or else the driver's current one. */
    @IgnoredOnParcel
    val vehicleOfBooking: Vehicle?
        get() = vehicle ?: driver?.current_vehicle

    @IgnoredOnParcel
    val vehicleMergedOfBooking: VehicleAttributesMerged?
        get() = vehicleOfBooking?.vehicle_attributes

    /** Neither the driver nor the customer canceled, so customer service did. */
    fun isCancelByCS() = !canceled_by_driver && !canceled_by_customer

    fun isInBatch() = !batch_id.isNullOrEmpty()

    fun isDriverFavorited() = driverFavorited

    fun isDriverBanned() = driverBanned

    fun isContainReimbursement() = !customReimbursementResponseModels.isNullOrEmpty() ||
        booking_extra_requirements?.any { it.extraServiceType == ExtraRequirementModel.REIMBURSEMENT } == true

    /** An edit sent after the driver accepted waits for the driver's answer until its review deadline. */
    fun isWaitingDriverAcceptChange() =
        driver_accept_changed_request == null && (review_changes_timeout_at ?: 0L) * 1000 > System.currentTimeMillis()

    fun isRelocatingAfterDriverDeclineChange() = driver_accept_changed_request == false

    /** A booking made for a chosen driver that is looking for any driver again. */
    fun isRelocatingAfterAssignDriverBlockingTime() = is_assign_driver_booking && status == "locating_driver"

    fun is_assign_driver_booking() = is_assign_driver_booking

    /** A booking without a tally of its own takes the one of the stop its ETA is for (eta_locations_id). */
    fun setTallyInfo() {
        if (tallyInfo == null) tallyInfo = locations?.firstOrNull { it.id == eta_locations_id }?.tallyInfo
    }

    enum class UserRole { NONE, SENDER, RECIPIENT }
}
