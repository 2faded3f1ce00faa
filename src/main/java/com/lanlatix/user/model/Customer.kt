/*
 * Customer holds a user profile, built from JSON by Gson, and adds values derived from it: a
 * personal-account wrapper, a trimmed full name and the currently chosen employment account. Four
 * fields take their JSON keys from SerializedName; the rest are matched by property name.
 * Parcelable is written by hand: writeToParcel and CREATOR.createFromParcel must handle the fields
 * in exactly the same order. Nested AccountModel and BankInformation objects are written by their
 * own writeToParcel and read back by their own CREATOR. Equality and hashing use only id, phone
 * and email.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Customer(
    var isMust_update_password: Boolean = false,
    var phone: String? = null,
    var id: Int = 0,
    var restore_id: String? = null,
    var first_name: String? = null,
    var referral_code: String? = null,
    var email: String? = null,
    var name: String? = null,
    var last_name: String? = null,
    var business_name: String? = null,
    var avatar_square: String? = null,
    var country_code: String? = null,
    var customer_type: String? = null,
    var employs: List<AccountModel>? = null,
    var last_login_employ_id: Int = 0,
    var credit_balance: Double = 0.0,
    var has_upcoming_shopping_booking: Boolean = false,
    var bca_virtual_account: String? = null,
    var dlvr_bank_information: BankInformation? = null,
    @SerializedName("has_company_not_approved")
    var hasCompanyNotApproved: Boolean = false,
    @SerializedName("has_bookings")
    var hasBookings: Boolean = true,
    @SerializedName("sms_confirmed_at")
    val smsConfirmedAt: String? = null,
    @SerializedName("account_type")
    val accountType: String? = AccountType.PARTIAL.value
) : Parcelable {

    /**
     * A new AccountModel is built on every access, so changes made to the returned object are not
     * kept on the customer. It stands for the personal account: company id "0", company name from
     * first and last name, and photo from avatar_square.
     */
    val nonBPAccount: AccountModel
        get() {
            val accountModel = AccountModel()
            val companyModel = CompanyModel()
            companyModel.run {
                name = this@Customer.userName
                photo_url = this@Customer.avatar_square
                id = "0"
            }
            accountModel.run {
                accountType = AccountModel.PERSONAL_ACCOUNT
                invited_email = this@Customer.email
                company = companyModel
            }
            return accountModel
        }

    /**
     * Null name parts become empty, and then characters up to space are trimmed from both ends.
     * For example, first "Ana" with a null last name gives "Ana " and then "Ana"; both null gives
     * "".
     */
    val userName: String
        get() = StringBuilder()
            .apply {
                append(this@Customer.first_name.orEmpty())
                append(" ").append(this@Customer.last_name.orEmpty())
            }
            .trim { it <= ' ' }.toString()

    /**
     * Returns the first employ whose is_selected() is true, or else the first employ in the list.
     * It is null when employs is null or empty.
     */
    val currentAccount: AccountModel?
        get() {
            val currentAccount = employs?.find { it.is_selected }
            if (currentAccount != null) {
                return currentAccount
            }
            return employs?.firstOrNull()
        }

    /**
     * This replaces the data-class equals with a check of id, phone and email only. Two customers
     * that differ only in name or balance therefore compare equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val customer = o as Customer
        if (id != customer.id) return false
        if (phone != customer.phone) return false
        return if (email != customer.email) false else true
    }

    /**
     * Hashes the same three fields as equals, so objects that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = phone?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 ints because createFromParcel reads them back with
        // readInt() != 0.
        parcel.writeInt(if (isMust_update_password) 1 else 0)
        parcel.writeString(phone)
        parcel.writeInt(id)
        parcel.writeString(restore_id)
        parcel.writeString(first_name)
        parcel.writeString(referral_code)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(last_name)
        parcel.writeString(business_name)
        parcel.writeString(avatar_square)
        parcel.writeString(country_code)
        parcel.writeString(customer_type)
        // A 0/1 presence flag comes before the list so the reader can tell null from empty. After
        // the flag come the size and then each AccountModel in order.
        if (employs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(employs!!.size)
            for (i in employs!!.indices) {
                employs!![i].writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(last_login_employ_id)
        parcel.writeDouble(credit_balance)
        parcel.writeInt(if (has_upcoming_shopping_booking) 1 else 0)
        parcel.writeString(bca_virtual_account)
        // Uses the same presence-flag pattern, so a null bank record is written as a single 0.
        if (dlvr_bank_information == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dlvr_bank_information!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasCompanyNotApproved) 1 else 0)
        parcel.writeInt(if (hasBookings) 1 else 0)
        parcel.writeString(smsConfirmedAt)
        parcel.writeString(accountType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer {
                val isMust_update_password: Boolean
                val phone: String?
                val id: Int
                val restore_id: String?
                val first_name: String?
                val referral_code: String?
                val email: String?
                val name: String?
                val last_name: String?
                val business_name: String?
                val avatar_square: String?
                val country_code: String?
                val customer_type: String?
                val employs: MutableList<AccountModel>?
                val last_login_employ_id: Int
                val credit_balance: Double
                val has_upcoming_shopping_booking: Boolean
                val bca_virtual_account: String?
                val dlvr_bank_information: BankInformation?
                val hasCompanyNotApproved: Boolean
                val hasBookings: Boolean
                val smsConfirmedAt: String?
                val accountType: String?

                isMust_update_password = parcel.readInt() != 0
                phone = parcel.readString()
                id = parcel.readInt()
                restore_id = parcel.readString()
                first_name = parcel.readString()
                referral_code = parcel.readString()
                email = parcel.readString()
                name = parcel.readString()
                last_name = parcel.readString()
                business_name = parcel.readString()
                avatar_square = parcel.readString()
                country_code = parcel.readString()
                customer_type = parcel.readString()
                // Reads must follow the order of writeToParcel exactly. A field added on one side
                // but not at the same position on the other shifts every later read.
                if (parcel.readInt() == 0) {
                    employs = null
                } else {
                    val size = parcel.readInt()
                    // The list is pre-sized to the count that was written, and then exactly that
                    // many AccountModel records are consumed from the parcel.
                    employs = ArrayList(size)
                    for (index in 0 until size) {
                        employs.add(parcelableCreator<AccountModel>().createFromParcel(parcel))
                    }
                }
                last_login_employ_id = parcel.readInt()
                credit_balance = parcel.readDouble()
                has_upcoming_shopping_booking = parcel.readInt() != 0
                bca_virtual_account = parcel.readString()
                dlvr_bank_information =
                    if (parcel.readInt() == 0) null else BankInformation.CREATOR.createFromParcel(parcel)
                hasCompanyNotApproved = parcel.readInt() != 0
                hasBookings = parcel.readInt() != 0
                smsConfirmedAt = parcel.readString()
                accountType = parcel.readString()
                // Arguments are positional, so their order must match the constructor's parameter
                // order.
                return Customer(
                    isMust_update_password, phone, id, restore_id, first_name, referral_code,
                    email, name, last_name, business_name, avatar_square, country_code,
                    customer_type, employs, last_login_employ_id, credit_balance,
                    has_upcoming_shopping_booking, bca_virtual_account, dlvr_bank_information,
                    hasCompanyNotApproved, hasBookings, smsConfirmedAt, accountType
                )
            }

            // Returns an array of nulls that the framework fills when unparcelling arrays of
            // customers.
            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each constant's value is the string kept in accountType; new customers default to PARTIAL's
     * "partial".
     */
    enum class AccountType(val value: String) {
        PARTIAL("partial"),
        FULL("full")
    }
}
