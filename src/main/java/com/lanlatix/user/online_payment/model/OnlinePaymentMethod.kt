/*
 * Describes one online payment option as a Parcelable and converts it into
 * VirtualAccountAttributes. writeToParcel emits fields in a fixed order, and the private Parcel
 * constructor reads them back in exactly that order, so both must change together. Nested
 * SettingsPayment, Translations and TippingSettings objects use their own writeToParcel and
 * CREATOR, each preceded by an int presence flag. isSelected, shouldShowSubText, paymentFee and
 * tippingSettings are mutable, so UI state set on an instance travels with the parcel.
 */
package com.lanlatix.user.online_payment.model

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.model.VirtualAccountAttributes

data class OnlinePaymentMethod(
    val id: String? = null,
    val method: String? = null,
    val providerName: String? = null,
    val countryCode: String? = null,
    val bankName: String? = null,
    val bankCode: String? = null,
    val settings: SettingsPayment? = null,
    val translations: Translations? = null,
    var isSelected: Boolean = false,
    var shouldShowSubText: Boolean = false,
    var paymentFee: Double? = 0.0,
    var tippingSettings: TippingSettings? = null
) : Parcelable {

    /**
     * Uppercases providerName and flattens the nested settings into positional arguments; a null
     * settings makes every settings-derived argument null, and id goes last.
     */
    fun toVirtualAccountAttributes(): VirtualAccountAttributes {
        return VirtualAccountAttributes(
            providerName?.uppercase(),
            bankName,
            bankCode,
            settings?.expireTime,
            settings?.minimumAmountValue,
            settings?.serviceFeeValue,
            settings?.expireTimeBeforePickup,
            settings?.serviceFeeType,
            settings?.minChargeValueForPercentType,
            settings?.maxChargeValueForPercentType,
            settings?.allowChargeFee,
            id
        )
    }

    // Nullable parcelables are preceded by a presence flag written in writeToParcel
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else SettingsPayment.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Translations.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else TippingSettings.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(method)
        parcel.writeString(providerName)
        parcel.writeString(countryCode)
        parcel.writeString(bankName)
        parcel.writeString(bankCode)
        // Flag 1 means a SettingsPayment payload follows; flag 0 means nothing follows, and the
        // reader yields null.
        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settings.writeToParcel(parcel, flags)
        }
        if (translations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            translations.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0, and the reader maps any nonzero int back to true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (shouldShowSubText) 1 else 0)
        // paymentFee defaults to 0.0 but may be set to null, so it gets its own presence flag; for
        // example, null writes just 0, while 2.5 writes 1 and then the double 2.5.
        if (paymentFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(paymentFee!!)
        }
        if (tippingSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tippingSettings!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OnlinePaymentMethod> {
            override fun createFromParcel(parcel: Parcel): OnlinePaymentMethod {
                return OnlinePaymentMethod(parcel)
            }

            override fun newArray(size: Int): Array<OnlinePaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
