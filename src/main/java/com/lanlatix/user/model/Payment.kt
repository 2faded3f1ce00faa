/*
 * Holds one payment record that Gson builds from snake_case JSON keys, and lets Android components
 * pass it around as a Parcelable. The status string is compared with PaymentStatusEnum texts to
 * tell whether the payment is still pending or already paid. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order. Each nullable number is preceded by a 0/1
 * presence flag so the reader knows whether a value follows.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.enums.PaymentStatusEnum
import com.google.gson.annotations.SerializedName

data class Payment(
    var id: String? = null,
    val amount: Int? = null,
    @SerializedName("bank_name")
    val bankName: String? = null,
    @SerializedName("bank_code")
    val bankCode: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("payment_info")
    val paymentInfo: String? = null,
    @SerializedName("bank_logo")
    val bankLogo: String? = null,
    @SerializedName("expired_at")
    val expiredAt: Long? = null,
    @SerializedName("paid_at")
    val paidAt: Long? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("minimum_amount")
    val minimumAmount: Double?,
    @SerializedName("host")
    var host: String? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("payment_method_setting_uuid")
    val paymentMethodSettingUUID: String? = null,
    @SerializedName("payment_refund_fee")
    val paymentRefundFee: Double?
) : Parcelable {
    /**
     * Returns true when status equals any of the three pre-payment texts, PRESIGNED,
     * VIRTUAL_ACCOUNT_CREATED or INITIATED. A null or unrecognised status gives false.
     */
    fun isWaitingForPayment(): Boolean =
        status == PaymentStatusEnum.PRESIGNED.text ||
                status == PaymentStatusEnum.VIRTUAL_ACCOUNT_CREATED.text ||
                status == PaymentStatusEnum.INITIATED.text

    /**
     * Only an exact match on the PAID text counts. With a null or other status, both this and
     * isWaitingForPayment return false.
     */
    fun isPaymentPaid(): Boolean =
        status == PaymentStatusEnum.PAID.text

    /**
     * Passes positional arguments in declaration order, reading them exactly as writeToParcel
     * wrote them. For each nullable number the presence flag is read first, and the value is read
     * only when the flag is nonzero. For example, an amount of 500 arrives as the ints 1 then 500,
     * while a null amount is a single 0, so the next readString lands on bankName.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    /**
     * Strings go through writeString, which stores null itself, so only the numeric fields need an
     * explicit presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        parcel.writeString(bankName)
        parcel.writeString(bankCode)
        parcel.writeString(code)
        parcel.writeString(paymentInfo)
        parcel.writeString(bankLogo)
        if (expiredAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expiredAt)
        }
        if (paidAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(paidAt)
        }
        parcel.writeString(status)
        if (minimumAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minimumAmount)
        }
        parcel.writeString(host)
        parcel.writeString(provider)
        parcel.writeString(paymentMethodSettingUUID)
        if (paymentRefundFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(paymentRefundFee)
        }
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * rebuilding a Payment from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment = Payment(parcel)

        override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
    }
}
