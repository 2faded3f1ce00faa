/*
 * Holds the app-wide settings that Gson decodes from the JSON keys named in @SerializedName, and
 * lets the whole object travel between Android components as a Parcelable. writeToParcel writes
 * every constructor property in declaration order, and CREATOR.createFromParcel reads them back in
 * that same order as positional constructor arguments, so the two methods together define one wire
 * format that must change in step. Nullable objects, numbers and Booleans are preceded by an int
 * flag (0 for null, 1 for present), and lists also carry their size. Properties declared outside
 * the constructor, and computed values, never enter the parcel.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor
 * that fills in these defaults. Parameter position matters as much as the name: createFromParcel
 * passes its arguments positionally. Inserting or reordering a parameter without making the same
 * change to both parcel methods shifts every later value into the wrong field. The var properties
 * can be changed after decoding, and those changes are parceled as well.
 */
data class SettingsModel(
    @SerializedName("turn_on_lcl_on_front_page")
    val isTurnOnLclOnFrontPage: Boolean = false,
    @SerializedName("turn_on_front_page")
    val isTurnOnFrontPage: Boolean = false,
    @SerializedName("lcl_display_new_badge")
    val isLclDisplayNewBadge: Boolean = false,
    @SerializedName("discount_amount_origin")
    val discountAmountOrigin: Double = 0.0,
    @SerializedName("enable_referral_function")
    val enableReferralFunction: Boolean = false,
    @SerializedName("should_show_rating")
    val shouldShowRating: Boolean = false,
    @SerializedName("android_force_update")
    val androidForceUpdate: Boolean = false,
    @SerializedName("send_sms_to_recipients")
    val sendSmsToRecipients: Boolean = false,
    @SerializedName("allow_post_payment")
    var allowPostPayment: Boolean = false,
    @SerializedName("minimum_android_version")
    val minimumAndroidVersion: String? = null,
    @SerializedName("tc_link")
    val tcLink: TcLinkModel? = null,
    @SerializedName("privacy_policy_link")
    val privacyPolicyLink: String? = null,
    @SerializedName("current_country_code")
    val currentCountryCode: String? = null,
    @SerializedName("discount_type")
    val discountType: String? = null,
    @SerializedName("first_time_discount_message")
    val firstTimeDiscountMessage: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("customer_support_email")
    val customerSupportEmail: String? = null,
    @SerializedName("default_note")
    val defaultNote: String? = null,
    @SerializedName("default_payer_is_destination")
    val defaultPayerIsDestination: Boolean = false,
    @SerializedName("contact_cs_business_chat_service")
    val contactCsBusinessChatService: Boolean = false,
    @SerializedName("contact_cs_business_call_service")
    val contactCsBusinessCallService: Boolean = false,
    @SerializedName("contact_cs_individual_chat_service")
    val contactCsIndividualChatService: Boolean = false,
    @SerializedName("contact_cs_individual_call_service")
    val contactCsIndividualCallService: Boolean = false,
    @SerializedName("enabled_chat_feature")
    var enabledChatFeature: Boolean = false,
    @SerializedName("unrated_booking")
    val unratedBooking: Booking? = null,
    @SerializedName("event_notification")
    val eventNotification: EventNotifyModel? = null,
    @SerializedName("cs_working_hours")
    var csWorkingHours: List<CSWorkingHourModel>? = null,
    @SerializedName("referral_messages")
    val referralMessages: ReferFriendsModel? = null,
    @SerializedName("customer_service_phone_numbers")
    val customerServicePhoneNumbers: List<ServicePhoneNumberModel>? = null,
    @SerializedName("business_service_phone_numbers")
    val businessServicePhoneNumbers: List<ServicePhoneNumberModel>? = null,
    @SerializedName("joined_companies")
    val joinedCompanies: List<JoinedCompaniesModel>? = null,
    @SerializedName("booking_attachments")
    val bookingAttachments: ArrayList<NotePicture>? = null,
    @SerializedName("enabled_ewallet")
    var enabledEwallet: ArrayList<String>? = null,
    @SerializedName("booking_previous_require_signatures")
    var bookingPreviousRequireSignatures: Boolean = true,
    @SerializedName("customer_number_dropping_of_destination")
    val customerNumberDroppingOfDestination: Int = 0,
    @SerializedName("document_return_address")
    var documentReturnAddress: DocumentReturnModel? = null,
    @SerializedName("show_phone_number_to_driver")
    val showPhoneNumberToDriver: Boolean = false,
    @SerializedName("customer_assign_driver_toggle")
    var customerAssignDriverToggle: Boolean = false,
    @SerializedName("ceb_enabled_feature")
    var cebEnabledFeature: Boolean = false,
    @SerializedName("settings_id_blog_link")
    var settingsIdBlogLink: SettingsBlogLink? = null,
    @SerializedName("settings_th_blog_link")
    var settingsThBlogLink: SettingsBlogLink? = null,
    @SerializedName("settings_ph_blog_link")
    var settingsPhBlogLink: SettingsBlogLink? = null,
    @SerializedName("settings_vn_blog_link")
    var settingsVnBlogLink: SettingsBlogLink? = null,
    @SerializedName("my_locations_reminder_large_copy")
    var myLocationsReminderLargeCopy: Int = 0,
    @SerializedName("my_locations_maximum_items_to_copy")
    var myLocationsMaximumItemsToCopy: Int = 0,
    @SerializedName("dynamic_texts")
    var dynamicTexts: DynamicTexts? = null,
    @SerializedName("enable_display_address_component_configurations")
    val enableDisplayAddressComponentConfigurations: Boolean = false,
    @SerializedName("show_country_on_address")
    val showCountryOnAddress: Boolean = true,
    @SerializedName("show_customer_faqs")
    val showCustomerFaqs: Boolean = false,
    @SerializedName("address_component_for_displaying")
    val addressComponentForDisplaying: List<String?>? = null,
    @SerializedName("address_component_booking_card")
    val addressComponentBookingCard: List<String?>? = null,
    @SerializedName("remaining_characters_in_note_fields")
    val remainingCharactersInNoteFields: Double? = null,
    @SerializedName("components_specific_address")
    val componentsSpecificAddress: List<String?>? = null,
    @SerializedName("enable_grey_out_on_document_return")
    val enableGreyOutOnDocumentReturn: Boolean = false,
    @SerializedName("components_validation_1")
    val componentsValidation1: List<String?>? = null,
    @SerializedName("components_validation_2")
    val componentsValidation2: List<String?>? = null,
    @SerializedName("minimal_amount_of_favorite_drivers_to_selection")
    val minimalAmountOfFavoriteDriversToSelection: Int = 5,
    @SerializedName("allow_add_funds_for_bp")
    val allowAddFundsForBp: Boolean = false,
    @SerializedName("address_component_for_displaying_for_popup")
    val addressComponentForDisplayingForPopup: List<String?>? = null,
    @SerializedName("ceb_waiting_accept_timer")
    val cebWaitingAcceptTimer: Int = 0,
    @SerializedName("cash_back_reward")
    var cashBackReward: String? = null,
    @SerializedName("at_least_once_cash_back_reward")
    var atLeastOnceCashBackReward: Boolean? = null,
    @SerializedName("cashback_dynamic_texts")
    var cashbackDynamicTexts: CashbackDynamicTexts? = null,
    @SerializedName("paid_reimbursement_confirmation_timeout_after")
    val paidReimbursementConfirmationTimeoutAfter: Int = 0,
    @SerializedName("ltl_enable_partial_load")
    val ltlEnablePartialLoad: Boolean = false,
    @SerializedName("ltl_booking_start_time")
    var ltlBookingStartTime: String? = null,
    @SerializedName("ltl_booking_end_time")
    var ltlBookingEndTime: String? = null,
    @SerializedName("ltl_maximum_pickup_time_days")
    val ltlMaximumPickupTimeDays: Int = 0,
    @SerializedName("enable_full_day_megazone")
    val enableFMZ: Boolean = false,
    @SerializedName("full_day_megazone_main_radius")
    val mainRadiusFMZ: Double = 0.0,
    @SerializedName("full_day_megazone_buffer_radius")
    val bufferRadiusFMZ: Double = 0.0,
    @SerializedName("full_day_megazone_blog_link")
    val blogLinkFMZ: String? = null,
    @SerializedName("allow_drop_off_inside_extend_area_for_immediate_booking")
    val allowDropOffEaForQuickBooking: Boolean = false,
    @SerializedName("allow_pickup_inside_extend_area_for_scheduled_booking")
    val allowPickupEaForScheduleBooking: Boolean = false,
    @SerializedName("enable_no_signal_icon")
    val enableNoSignalIcon: Boolean = false,
    @SerializedName("time_limit_to_display_no_signal_icon")
    val timeToDisplayNoSignalIcon: Int? = null,
    @SerializedName("max_days_search_period_webapp_closure")
    val maxDaySearchPeriod: Int? = null,
    @SerializedName("enable_network_effect")
    val enableNetworkEffect: Boolean = false,
    @SerializedName("default_center_lat_lng")
    val defaultCenterLatLng: String? = null,
    @SerializedName("show_more_autocomplete_result")
    val showMoreAutocompleteResult: Boolean? = true,
    @SerializedName("show_contact_cs_autocomplete_result")
    val showContactCsAutocompleteResult: Boolean? = false,
    @SerializedName("enable_trial_dlvr_maps")
    val enableTrialDLVRMaps: Boolean? = false,
    @SerializedName("dlvr_maps_trial_usecase_name")
    val dlvrMapsTrialUseCaseName: String? = "",
    @SerializedName("enable_send_cargo_tab")
    val enableSendCargoTab: Boolean? = false,
    @SerializedName("maritime_ph_jotform_link")
    val maritimePhJotFormLink: String? = null,
    @SerializedName("allow_user_delete_account")
    val allowUserDeleteAccount: Boolean? = false,
    @SerializedName("enable_new_pricing_service")
    var enableNewPricingService: Boolean? = false,
    @SerializedName("update_booking_interval")
    val updateBookingInterval: Long? = 0L,
    @SerializedName("enable_new_booking_entry_service")
    var enableNewBookingEntryService: Boolean? = false,
    @SerializedName("enable_cod_pod_new_rule")
    val enableCodPodNewRule: Boolean? = false,
    @SerializedName("enable_parking_tolls_feature")
    val enableParkingTollsFeature: Boolean? = false,
    @SerializedName("enable_booking_dispatching_service")
    val enableBookingDispathchingService: Boolean? = false
) : Parcelable {

    // Kept outside the constructor, so it is not parceled and not part of equals or copy.
    var isSettingFromSplashScreen: Boolean = false

    // Computed on every read from mainRadiusFMZ times 1000, so it always follows that field and is
    // never parceled itself. For example, a mainRadiusFMZ of 2.5 yields 2500.0.
    val mainRadiusFMZinMeter: Double
        get() = mainRadiusFMZ * 1000

    // The companion holds the Creator that the Parcelable contract requires in order to rebuild
    // instances.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsModel> = object : Parcelable.Creator<SettingsModel> {
            // Reads values in exactly the sequence writeToParcel emits them. Each read is consumed
            // as the next positional constructor argument, so the first readInt becomes
            // isTurnOnLclOnFrontPage and the fourth value, a double, becomes discountAmountOrigin.
            // Objects that writeToParcel writes directly through their own writeToParcel, such as
            // tcLink, are rebuilt through that type's CREATOR after a presence flag. Objects
            // written with writeParcelable are read with readParcelable, which handles null itself
            // and so needs no extra flag.
            override fun createFromParcel(source: Parcel): SettingsModel {
                // The arguments have no names, so only their order ties each read to a property. A
                // boolean comes back as true for any nonzero int, and a nullable value is read
                // only when its preceding flag is nonzero.
                return SettingsModel(
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    if (source.readInt() != 0) parcelableCreator<TcLinkModel>().createFromParcel(source) else null,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readParcelable(SettingsModel::class.java.classLoader),
                    source.readParcelable(SettingsModel::class.java.classLoader),
                    if (source.readInt() != 0) {
                        // The size written just after the presence flag sets how many elements
                        // follow. A list of 3 working hours is stored as 1, 3, and then three
                        // parcelables.
                        val size = source.readInt()
                        // Preallocated to the known size. The element type is nullable because
                        // readParcelable can return null.
                        val list = ArrayList<CSWorkingHourModel?>(size)
                        for (i in 0 until size) {
                            // This class's loader is passed so that readParcelable can resolve the
                            // element class from the class name that writeParcelable stored.
                            list.add(source.readParcelable(SettingsModel::class.java.classLoader))
                        }
                        // The cast is unchecked at runtime because of generic erasure, so the list
                        // is returned as built and its elements are not inspected.
                        list as List<CSWorkingHourModel>
                    } else null,
                    if (source.readInt() != 0) ReferFriendsModel.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) {
                        // Same layout as the working-hours list. This first phone-number list is
                        // customerServicePhoneNumbers, because it is written first.
                        val size = source.readInt()
                        // Sized from the count read just before, so that count must be the one
                        // writeToParcel stored for this same list.
                        val list = ArrayList<ServicePhoneNumberModel?>(size)
                        for (i in 0 until size) {
                            // Each element is read with readParcelable, matching the
                            // writeParcelable call used for customer phone numbers.
                            list.add(source.readParcelable(SettingsModel::class.java.classLoader))
                        }
                        // The unchecked cast passes the list through without checking its
                        // elements.
                        list as List<ServicePhoneNumberModel>
                    } else null,
                    if (source.readInt() != 0) {
                        // The second phone-number list maps to businessServicePhoneNumbers.
                        // Swapping the write order of the two lists would swap customer and
                        // business numbers without any error.
                        val size = source.readInt()
                        // Capacity comes from the size written for businessServicePhoneNumbers.
                        val list = ArrayList<ServicePhoneNumberModel?>(size)
                        for (i in 0 until size) {
                            // Elements are read in the order writeToParcel iterated over them.
                            list.add(source.readParcelable(SettingsModel::class.java.classLoader))
                        }
                        // The cast leaves the list's elements unchecked.
                        list as List<ServicePhoneNumberModel>
                    } else null,
                    if (source.readInt() != 0) {
                        // Joined companies use the same flag, size and elements layout.
                        val size = source.readInt()
                        // The capacity matches the size read just before.
                        val list = ArrayList<JoinedCompaniesModel?>(size)
                        for (i in 0 until size) {
                            // Each company is read with readParcelable, pairing with the
                            // writeParcelable call in writeToParcel.
                            list.add(source.readParcelable(SettingsModel::class.java.classLoader))
                        }
                        // The unchecked cast returns the list as built.
                        list as List<JoinedCompaniesModel>
                    } else null,
                    if (source.readInt() != 0) {
                        // Booking attachments use the same layout, but the result is kept as an
                        // ArrayList because the property is declared as an ArrayList.
                        val size = source.readInt()
                        // Sized from the stored attachment count.
                        val list = ArrayList<NotePicture?>(size)
                        for (i in 0 until size) {
                            // Each attachment is read with readParcelable using this class's
                            // loader.
                            list.add(source.readParcelable(SettingsModel::class.java.classLoader))
                        }
                        // The cast is to ArrayList, not List, so that the constructor parameter
                        // type matches.
                        list as ArrayList<NotePicture>
                    } else null,
                    source.createStringArrayList(),
                    source.readInt() != 0,
                    source.readInt(),
                    if (source.readInt() != 0) DocumentReturnModel.CREATOR.createFromParcel(source) else null,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readParcelable(SettingsModel::class.java.classLoader),
                    source.readParcelable(SettingsModel::class.java.classLoader),
                    source.readParcelable(SettingsModel::class.java.classLoader),
                    source.readParcelable(SettingsModel::class.java.classLoader),
                    source.readInt(),
                    source.readInt(),
                    if (source.readInt() != 0) DynamicTexts.CREATOR.createFromParcel(source) else null,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.createStringArrayList(),
                    source.createStringArrayList(),
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.createStringArrayList(),
                    source.readInt() != 0,
                    source.createStringArrayList(),
                    source.createStringArrayList(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.createStringArrayList(),
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) CashbackDynamicTexts.CREATOR.createFromParcel(source) else null,
                    source.readInt(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readDouble(),
                    source.readDouble(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() != 0) source.readInt() else null,
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readInt() != 0,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readLong() else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    if (source.readInt() != 0) source.readInt() != 0 else null
                )
            }

            // Lets Parcel create typed arrays of this class. Every slot starts as null and is
            // filled by the caller.
            override fun newArray(size: Int): Array<SettingsModel?> {
                // For example, a size of 4 gives an array of four nulls.
                return arrayOfNulls(size)
            }
        }
    }

    // Returns 0 because no property holds a file descriptor, which is the only content flag the
    // Parcelable contract defines.
    override fun describeContents(): Int {
        // Returns the constant 0 for every instance.
        return 0
    }

    // with(out) makes the Parcel the receiver, so each this refers to out, not to the model. The
    // expression body returns the Unit that with yields, which satisfies the Unit return type of
    // writeToParcel. Every write here has a matching read at the same position in
    // createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Non-null Booleans are stored as int 1 or 0, and read back as true for any nonzero value.
        this.writeInt((if (isTurnOnLclOnFrontPage) 1 else 0))
        this.writeInt((if (isTurnOnFrontPage) 1 else 0))
        this.writeInt((if (isLclDisplayNewBadge) 1 else 0))
        // Doubles are written raw and need no flag, because the property cannot be null.
        this.writeDouble(discountAmountOrigin)
        this.writeInt((if (enableReferralFunction) 1 else 0))
        this.writeInt((if (shouldShowRating) 1 else 0))
        this.writeInt((if (androidForceUpdate) 1 else 0))
        this.writeInt((if (sendSmsToRecipients) 1 else 0))
        this.writeInt((if (allowPostPayment) 1 else 0))
        // writeString encodes null by itself and readString returns it as null, so nullable
        // strings need no presence flag.
        this.writeString(minimumAndroidVersion)
        // The presence flag lets the reader decide whether to call TcLinkModel.CREATOR at all.
        // tcLink writes its own fields with no class name, so the reader must build it directly
        // through that type's CREATOR.
        if (tcLink == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // Runs only in the branch where tcLink is not null, so the nested fields always follow
            // a flag of 1.
            tcLink?.writeToParcel(out, flags)
        }
        // The eight strings from privacyPolicyLink through defaultNote are read back as eight
        // consecutive readString calls.
        this.writeString(privacyPolicyLink)
        this.writeString(currentCountryCode)
        this.writeString(discountType)
        this.writeString(firstTimeDiscountMessage)
        this.writeString(currency)
        this.writeString(language)
        this.writeString(customerSupportEmail)
        this.writeString(defaultNote)
        // The six contact and chat booleans that follow are read as six consecutive readInt calls
        // compared with 0.
        this.writeInt((if (defaultPayerIsDestination) 1 else 0))
        this.writeInt((if (contactCsBusinessChatService) 1 else 0))
        this.writeInt((if (contactCsBusinessCallService) 1 else 0))
        this.writeInt((if (contactCsIndividualChatService) 1 else 0))
        this.writeInt((if (contactCsIndividualCallService) 1 else 0))
        this.writeInt((if (enabledChatFeature) 1 else 0))
        // writeParcelable stores the class name and its own null marker, so unratedBooking and
        // eventNotification need no flag here. The reader pairs them with readParcelable.
        this.writeParcelable(unratedBooking, flags)
        this.writeParcelable(eventNotification, flags)
        // A null list writes only 0. A list of 2 writes 1, 2, and then two parcelables.
        if (csWorkingHours == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // csWorkingHours is a var, so the compiler cannot smart-cast it after the null check,
            // and the non-null assertion is used instead.
            this.writeInt(csWorkingHours!!.size)
            // Elements go in iteration order, which is the order the reader appends them.
            for (cSWorkingHourModel in csWorkingHours!!) {
                this.writeParcelable(cSWorkingHourModel, flags)
            }
        }
        // Same flag-then-nested-fields pattern as tcLink. The reader uses
        // ReferFriendsModel.CREATOR.
        if (referralMessages == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // Writes the nested fields straight into the same parcel.
            referralMessages?.writeToParcel(out, flags)
        }
        // Customer numbers must precede business numbers, because the reader assigns the two lists
        // by position.
        if (customerServicePhoneNumbers == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The count precedes the elements so that the reader knows how many to read.
            this.writeInt(customerServicePhoneNumbers!!.size)
            for (servicePhoneNumberModel in customerServicePhoneNumbers!!) {
                this.writeParcelable(servicePhoneNumberModel, flags)
            }
        }
        // Written second, so it is read into businessServicePhoneNumbers.
        if (businessServicePhoneNumbers == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The element count is written before the phone-number entries.
            this.writeInt(businessServicePhoneNumbers!!.size)
            for (servicePhoneNumberModel in businessServicePhoneNumbers!!) {
                this.writeParcelable(servicePhoneNumberModel, flags)
            }
        }
        // A null list writes 0 only. Otherwise the count and each company follow.
        if (joinedCompanies == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The company count comes first.
            this.writeInt(joinedCompanies!!.size)
            for (joinedCompany in joinedCompanies!!) {
                this.writeParcelable(joinedCompany, flags)
            }
        }
        // Attachments are written the same way and read back into an ArrayList.
        if (bookingAttachments == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The attachment count precedes the items.
            this.writeInt(bookingAttachments!!.size)
            for (notePicture in bookingAttachments!!) {
                this.writeParcelable(notePicture, flags)
            }
        }
        // writeStringList writes -1 for a null list, and createStringArrayList returns null for
        // it, so no separate flag is needed.
        this.writeStringList(enabledEwallet)
        // Written as its current value, so the default of true does not apply when the object is
        // unparceled.
        this.writeInt((if (bookingPreviousRequireSignatures) 1 else 0))
        // Plain ints are written as is and read with readInt.
        this.writeInt(customerNumberDroppingOfDestination)
        // The flag is followed by nested fields read through DocumentReturnModel.CREATOR.
        if (documentReturnAddress == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            documentReturnAddress?.writeToParcel(out, flags)
        }
        // These three booleans are read back as three readInt calls compared with 0.
        this.writeInt((if (showPhoneNumberToDriver) 1 else 0))
        this.writeInt((if (customerAssignDriverToggle) 1 else 0))
        this.writeInt((if (cebEnabledFeature) 1 else 0))
        // The four blog links are written with writeParcelable in the order id, th, ph, vn. The
        // reader makes four readParcelable calls in the same order, so reordering these lines
        // would mix up the links.
        this.writeParcelable(settingsIdBlogLink, flags)
        this.writeParcelable(settingsThBlogLink, flags)
        this.writeParcelable(settingsPhBlogLink, flags)
        this.writeParcelable(settingsVnBlogLink, flags)
        // Two ints for the my-locations limits, read back in the same order.
        this.writeInt(myLocationsReminderLargeCopy)
        this.writeInt(myLocationsMaximumItemsToCopy)
        // Nested fields follow a presence flag and are rebuilt through DynamicTexts.CREATOR.
        if (dynamicTexts == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            dynamicTexts?.writeToParcel(out, flags)
        }
        // Stored as int 1 or 0 like the other non-null booleans. showCountryOnAddress defaults to
        // true, but it is still written as its actual current value.
        this.writeInt((if (enableDisplayAddressComponentConfigurations) 1 else 0))
        this.writeInt((if (showCountryOnAddress) 1 else 0))
        this.writeInt((if (showCustomerFaqs) 1 else 0))
        // These string lists may hold null entries, and writeStringList keeps them as null
        // strings. The five lists are read with createStringArrayList at their matching positions.
        this.writeStringList(addressComponentForDisplaying)
        this.writeStringList(addressComponentBookingCard)
        // A nullable Double takes a flag and then the value. For example, 150.0 is written as 1
        // followed by 150.0, and null is written as 0 alone.
        if (remainingCharactersInNoteFields == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The assertion is needed because the compiler will not smart-cast the property after
            // the null check.
            this.writeDouble(remainingCharactersInNoteFields!!)
        }
        // The lists that follow use the same -1-for-null encoding.
        this.writeStringList(componentsSpecificAddress)
        this.writeInt((if (enableGreyOutOnDocumentReturn) 1 else 0))
        this.writeStringList(componentsValidation1)
        this.writeStringList(componentsValidation2)
        // Written as its current value, so the default of 5 applies only when the object is
        // constructed without this argument.
        this.writeInt(minimalAmountOfFavoriteDriversToSelection)
        this.writeInt((if (allowAddFundsForBp) 1 else 0))
        this.writeStringList(addressComponentForDisplayingForPopup)
        // cebWaitingAcceptTimer is written as a plain int.
        this.writeInt(cebWaitingAcceptTimer)
        this.writeString(cashBackReward)
        // A nullable Boolean uses two ints, presence and then value. true gives 1, 1, false gives
        // 1, 0, and null gives only 0, so all three states survive the round trip.
        if (atLeastOnceCashBackReward == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (atLeastOnceCashBackReward!!) 1 else 0))
        }
        // Nested fields follow the flag and are rebuilt through CashbackDynamicTexts.CREATOR.
        if (cashbackDynamicTexts == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            cashbackDynamicTexts?.writeToParcel(out, flags)
        }
        // The LTL values follow in order: an int, a boolean, two strings and an int.
        this.writeInt(paidReimbursementConfirmationTimeoutAfter)
        this.writeInt((if (ltlEnablePartialLoad) 1 else 0))
        // The start and end times stay strings, and nothing here parses them.
        this.writeString(ltlBookingStartTime)
        this.writeString(ltlBookingEndTime)
        this.writeInt(ltlMaximumPickupTimeDays)
        // The radii are written in their stored unit. mainRadiusFMZinMeter is recomputed from
        // mainRadiusFMZ after reading rather than parceled.
        this.writeInt((if (enableFMZ) 1 else 0))
        this.writeDouble(mainRadiusFMZ)
        this.writeDouble(bufferRadiusFMZ)
        this.writeString(blogLinkFMZ)
        // The extended-area booleans are written as 1 or 0.
        this.writeInt((if (allowDropOffEaForQuickBooking) 1 else 0))
        this.writeInt((if (allowPickupEaForScheduleBooking) 1 else 0))
        this.writeInt((if (enableNoSignalIcon) 1 else 0))
        // A nullable Int takes a flag and then the value. For example, 30 is written as 1, 30.
        if (timeToDisplayNoSignalIcon == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // The non-null assertion follows the null check above.
            this.writeInt(timeToDisplayNoSignalIcon!!)
        }
        // Same flag-and-int encoding for maxDaySearchPeriod.
        if (maxDaySearchPeriod == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt(maxDaySearchPeriod!!)
        }
        // enableNetworkEffect is written as 1 or 0, followed by the latitude and longitude string.
        this.writeInt((if (enableNetworkEffect) 1 else 0))
        this.writeString(defaultCenterLatLng)
        // The nullable Booleans from here on keep null distinct from false by using the two-int
        // pattern.
        if (showMoreAutocompleteResult == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (showMoreAutocompleteResult!!) 1 else 0))
        }
        // Null writes 0, and a present value writes 1 and then 1 or 0.
        if (showContactCsAutocompleteResult == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (showContactCsAutocompleteResult!!) 1 else 0))
        }
        // enableTrialDLVRMaps uses the same presence flag and value encoding.
        if (enableTrialDLVRMaps == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableTrialDLVRMaps!!) 1 else 0))
        }
        // Strings between the Boolean pairs keep their own writeString slot. The reader places a
        // readString at the same position.
        this.writeString(dlvrMapsTrialUseCaseName)
        // The flag and value are written for enableSendCargoTab.
        if (enableSendCargoTab == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableSendCargoTab!!) 1 else 0))
        }
        // The link is written as a nullable string.
        this.writeString(maritimePhJotFormLink)
        // The nullable Boolean for account deletion takes a flag and then a value.
        if (allowUserDeleteAccount == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (allowUserDeleteAccount!!) 1 else 0))
        }
        // enableNewPricingService is a var, so the value written is the one at parcel time.
        if (enableNewPricingService == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableNewPricingService!!) 1 else 0))
        }
        // A nullable Long takes a flag and then writeLong. The reader uses readLong here, not
        // readInt, so the width of the two calls must match.
        if (updateBookingInterval == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            // For example, 5000 is written as 1 followed by the long 5000.
            this.writeLong(updateBookingInterval!!)
        }
        // The value written is the current one, since the property is mutable.
        if (enableNewBookingEntryService == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableNewBookingEntryService!!) 1 else 0))
        }
        // The same two-int encoding is used for enableCodPodNewRule.
        if (enableCodPodNewRule == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableCodPodNewRule!!) 1 else 0))
        }
        // The same two-int encoding is used for enableParkingTollsFeature.
        if (enableParkingTollsFeature == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableParkingTollsFeature!!) 1 else 0))
        }
        // This is the last value in the format and the last one the reader consumes. A new
        // property is safest added after it, in both methods at once.
        if (enableBookingDispathchingService == null) {
            this.writeInt(0)
        } else {
            this.writeInt(1)
            this.writeInt((if (enableBookingDispathchingService!!) 1 else 0))
        }
    }
}
