/*
 * Groups three optional HyperLinkModel texts for the single cashback bar and popup, which Gson
 * reads from JSON and which are passed on as a Parcelable. Each nested model goes through
 * writeParcelable, which records its class name so that readParcelable can recreate it. A null
 * entry is written as a null marker and read back as null.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * this is parent model. in this class contain others model as cashbackPopupTitle, cashbackPopupContent...
 */
data class CashbackDynamicTexts(
    @SerializedName("cashback_bar_single")
    var cashbackBarSingle: HyperLinkModel? = null,

    @SerializedName("cashback_popup_title_single")
    var cashbackPopupTitleSingle: HyperLinkModel? = null,

    @SerializedName("cashback_popup_content_single")
    var cashbackPopupContentSingle: HyperLinkModel? = null,
) : Parcelable {
    /**
     * Reads the three texts in the same order they are written. It uses this class's loader to
     * resolve the nested type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CashbackDynamicTexts::class.java.classLoader),
        parcel.readParcelable(CashbackDynamicTexts::class.java.classLoader),
        parcel.readParcelable(CashbackDynamicTexts::class.java.classLoader),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(cashbackBarSingle, flags)
        parcel.writeParcelable(cashbackPopupTitleSingle, flags)
        parcel.writeParcelable(cashbackPopupContentSingle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashbackDynamicTexts> {
        override fun createFromParcel(parcel: Parcel): CashbackDynamicTexts {
            return CashbackDynamicTexts(parcel)
        }

        override fun newArray(size: Int): Array<CashbackDynamicTexts?> {
            return arrayOfNulls(size)
        }
    }
}
