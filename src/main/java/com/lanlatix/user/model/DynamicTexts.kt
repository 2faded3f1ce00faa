/*
 * Holds optional server-driven text settings, filled by Gson from the JSON keys in the
 * annotations, and passes them between Android components as a Parcelable. Each field is written
 * as a nested Parcelable in declaration order and read back in that same order by the Parcel
 * constructor. Adding, removing or reordering a field must change both places together. Null
 * fields are written as null and read back as null.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DynamicTexts(
    @SerializedName("show_more_text")
    var showMoreText: SettingsShowMoreText? = null,
    @SerializedName("show_map")
    var settingsShowMap: SettingsShowMap? = null,
    @SerializedName("return_discount")
    var settingsReturnDiscount: SettingsReturnDiscount? = null,
    @SerializedName("optimize_route")
    var settingsOptimizeRoute: SettingsOptimizeRoute? = null,
    @SerializedName("share_locations")
    var shareLocationsText: ShareLocationsText? = null,
    @SerializedName("service_notes_fpr")
    var serviceNotesFpr: HyperLinkModel? = null,
    @SerializedName("platform_fee")
    var platformFee: HyperLinkModel? = null,
): Parcelable {
    /**
     * Reads the seven values by position, so the order must match writeToParcel exactly, or values
     * land in the wrong properties or fail to cast. This class's class loader is used to find each
     * nested type's creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DynamicTexts::class.java.classLoader),
        parcel.readParcelable(DynamicTexts::class.java.classLoader),
        parcel.readParcelable(DynamicTexts::class.java.classLoader),
        parcel.readParcelable(DynamicTexts::class.java.classLoader),
        parcel.readParcelable(DynamicTexts::class.java.classLoader),
        parcel.readParcelable(DynamicTexts::class.java.classLoader),
        parcel.readParcelable(DynamicTexts::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(showMoreText, flags)
        parcel.writeParcelable(settingsShowMap, flags)
        parcel.writeParcelable(settingsReturnDiscount, flags)
        parcel.writeParcelable(settingsOptimizeRoute, flags)
        parcel.writeParcelable(shareLocationsText, flags)
        parcel.writeParcelable(serviceNotesFpr, flags)
        parcel.writeParcelable(platformFee, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by its CREATOR name to rebuild instances from a Parcel;
     * newArray gives an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<DynamicTexts> {
        override fun createFromParcel(parcel: Parcel): DynamicTexts {
            return DynamicTexts(parcel)
        }

        override fun newArray(size: Int): Array<DynamicTexts?> {
            return arrayOfNulls(size)
        }
    }
}
