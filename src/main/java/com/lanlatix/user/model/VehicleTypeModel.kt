/*
 * Describes one vehicle type, with its settings, popups, reimbursements and shopping hours, and
 * moves it between Android components through Parcel. The secondary constructor reads fields in
 * exactly the order writeToParcel writes them. Every nullable field is preceded by a 0/1 presence
 * flag, and every list also carries its size. getMinimumPickupTime and getDynamicBufferTime derive
 * pickup timing from the nested settings, so settings must be present before either is called.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Fields use snake_case or camelCase as they stand; the SerializedName annotations map the
 * camelCase ones to their JSON keys for Gson.
 */
data class VehicleTypeModel(
    var id: Int = 0,
    var name: String? = null,
    var popup_icon_url: String? = null,
    var popup_icon_s1_url: String? = null,
    var longhaul_description: String? = null,
    var service_type_id: Int = 0,
    var extra_requirements_badges: List<ExtraRequirementModel>? = null,
    var customReimbursement: List<CustomReimbursementModel>? = null,
    var isSelected: Boolean = false,
    var settings: VehicleSettingsModel? = null,
    var popups: List<PopupEyeModel>? = null,
    var quick_choices: List<QuickChoicesModel>? = null,
    var time_type_explanations: List<TimeTypeExplanation>? = null,
    var longhaul_reimbursement: LongHaul_Reimbursement? = null,
    var is_shopping: Boolean = false,
    @SerializedName("minimum_pickup_time_by_time_type")
    var minimumPickupTimeByTimeType: Int? = 0,
    @SerializedName("shopping_hours")
    var shoppingHours: ShoppingHour? = null,
    @SerializedName("service_type")
    var serviceTypeModel: ServiceTypeModel? = null,
    @SerializedName("full_day_megazone_blog_link")
    var blogLinkFMZ: String? = null,
    @SerializedName("is_saver")
    val isSaver: Boolean? = false,
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each flag is read before its size and
     * items, matching the write order. Any field added to the primary constructor needs a matching
     * read here and a write in writeToParcel, at the same position in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<ExtraRequirementModel>().createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { CustomReimbursementModel.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else VehicleSettingsModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { PopupEyeModel.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Quick choices go through readParcelable because writeToParcel stores them with
            // writeParcelable. That call also records the class name, unlike the direct
            // writeToParcel calls used for the other nested models.
            parcel.readParcelable<QuickChoicesModel>(VehicleTypeModel::class.java.classLoader)!!
        },
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { TimeTypeExplanation.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcelableCreator<LongHaul_Reimbursement>().createFromParcel(parcel),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ShoppingHour.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<ServiceTypeModel>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Picks the minimum pickup time for a time type from settings. A null, empty or unrecognised
     * type falls through to the default. For the three known types, settings must be non-null or
     * the !! throws.
     */
    fun getMinimumPickupTime(timeType: String?): Int {
        if (!TextUtils.isEmpty(timeType)) {
            // Only these three exact strings are matched, and the match is case-sensitive. For
            // example, "Full_Day" skips the when and returns 120.
            when (timeType) {
                "full_day" -> {
                    return settings!!.getMinimum_pickup_time_fullday()
                }
                "schedule" -> {
                    return settings!!.getMinimum_pickup_time_schedule()
                }
                "long_haul" -> {
                    // long-haul minimum is configured in hours
                    return settings!!.getMinimum_pickup_time_longhaul() * 60
                }
            }
        }
        // This is the fallback for every type other than full_day, schedule and long_haul,
        // including null and the empty string.
        return 120
    }

    /**
     * Returns the single-pick buffer value from settings, with no fallback. A null settings
     * throws.
     */
    fun getDynamicBufferTime(): Int {
        return settings!!.getBuffer_time_for_pick_time_single()
    }

    /**
     * Write order defines the binary layout that the Parcel constructor reads back. Reordering or
     * skipping any write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(popup_icon_url)
        parcel.writeString(popup_icon_s1_url)
        parcel.writeString(longhaul_description)
        parcel.writeInt(service_type_id)
        // Null is written as a single 0. A present list is written as 1, then its size, then each
        // item, so an empty list becomes 1, 0 and is restored as empty rather than null.
        if (extra_requirements_badges == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(extra_requirements_badges!!.size)
            for (model in extra_requirements_badges!!) {
                model.writeToParcel(parcel, flags)
            }
        }
        if (customReimbursement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(customReimbursement!!.size)
            for (model in customReimbursement!!) {
                model.writeToParcel(parcel, flags)
            }
        }
        // Booleans are stored as ints, 1 or 0, because they are read back with readInt() != 0.
        parcel.writeInt((if (isSelected) 1 else 0))
        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settings!!.writeToParcel(parcel, flags)
        }
        if (popups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(popups!!.size)
            for (model in popups!!) {
                model.writeToParcel(parcel, flags)
            }
        }
        if (quick_choices == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quick_choices!!.size)
            for (model in quick_choices!!) {
                parcel.writeParcelable(model, flags)
            }
        }
        if (time_type_explanations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(time_type_explanations!!.size)
            for (explanation in time_type_explanations!!) {
                explanation.writeToParcel(parcel, flags)
            }
        }
        if (longhaul_reimbursement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            longhaul_reimbursement!!.writeToParcel(parcel, flags)
        }

        parcel.writeInt((if (is_shopping) 1 else 0))

        // A null minimumPickupTimeByTimeType is restored as null rather than 0, because the flag
        // is checked first.
        if (minimumPickupTimeByTimeType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minimumPickupTimeByTimeType!!)
        }

        if (shoppingHours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shoppingHours!!.writeToParcel(parcel, flags)
        }

        if (serviceTypeModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            serviceTypeModel!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(blogLinkFMZ)

        // isSaver takes two ints when present: a presence flag, then the value. For example, false
        // is written as 1, 0 and is read back as false, not null.
        if (isSaver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSaver) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which makes it reachable as VehicleTypeModel.CREATOR for
     * Parcelable lookup.
     */
    companion object CREATOR : Parcelable.Creator<VehicleTypeModel> {
        override fun createFromParcel(parcel: Parcel): VehicleTypeModel {
            return VehicleTypeModel(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, which the Parcelable machinery uses
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<VehicleTypeModel?> {
            return arrayOfNulls(size)
        }
    }
}
