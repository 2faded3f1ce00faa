/*
 * Describes one custom reimbursement option the user can pick. Server values are mapped by Gson
 * field names, and user edits are kept in mutable fields. The init block derives the starting
 * quantity from the default check state. The view type, selection state and fee are all computed
 * from the same inputs: allowUserToEnterAmount, unit, and the user's quantity or amount. The
 * object travels between Android components as a Parcelable, so writeToParcel and the private
 * Parcel constructor must keep exactly the same field order.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Equality, hashing and the string form are written out by hand below. A new constructor field
 * therefore has to be added to equals, hashCode, toString, writeToParcel and the Parcel
 * constructor together, in matching positions.
 */
data class CustomReimbursementModel(
    @SerializedName("id")
    var id: Int = 0,

    /**
     * Parent id of the nested custom reimbursement settings.
     * */
    @SerializedName("custom_reimbursement_id")
    var customReimbursementId: Int = 0,

    /**
     * The title of the reimbursement.
     * */
    @SerializedName("name")
    var name: String = "",

    /**
     * The id of the service type the reimbursement belongs to.
     * */
    @SerializedName("vehicle_type_id")
    var vehicleTypeId: Int = 0,

    /**
     * The subtitle of the reimbursement.
     * */
    @SerializedName("sub_text")
    var subText: String? = "",

    /**
     * The maximum cap per location.
     * */
    @SerializedName("customer_maximum_cap_per_location")
    val maximumCapPerLocation: Double = 0.0,

    /**
     * Indicates that the reimbursement exceed maximum cap.
     * */
    var isExceedMaxCap: Boolean = false,

    /**
     * The unit of the reimbursement
     * Unit = 1 will be checkbox view that toggle on/off a quantity of 1
     * Any other unit will be a quantity picker
     * */
    @SerializedName("unit")
    var unit: Int = 0,

    /**
     * The user selected quantity of the reimbursement.
     * */
    @SerializedName("user_updated_unit")
    var userUpdatedUnit: Int = 0,

    /**
     * The amount of the reimbursement.
     * */
    @SerializedName("amount")
    var amount: Double = 0.0,

    /**
     * Amount update by user
     * */
    @SerializedName("user_updated_amount")
    var userUpdatedAmount: Double = 0.0,

    /**
     * If the user can enter his/her own amount.
     * If allowUserToEnterAmount = true,
     * will show EditText and ignore all configuration in the json [unit] variable
     * */
    @SerializedName("allow_user_to_enter_amount")
    val allowUserToEnterAmount: Boolean = false,

    /**
     * The display order.
     * */
    @SerializedName("position")
    val position: Int = 0,

    /**
     * Indication that the reimbursement view is toggled
     * */
    @SerializedName("check_by_default")
    var isCheckboxSelected: Boolean = false,

    /**
     * Indication that the user changed the unit
     * */
    @SerializedName("is_user_changed_unit")
    var isUserChangedUnit: Boolean = false,
    /**
     * Indicate that the reimbursement was checked by default as depend on the API "check_by_default" value
     * checkByDefaultInitValue is set from [isCheckboxSelected] when the model is created
     * */
    @SerializedName("check_by_default_init")
    var checkByDefaultInitValue: Boolean = false,

    /**
     * Indicate that the reimbursement option can be toggled
     * */
    @SerializedName("can_toggle")
    var canToggle: Boolean = false,

    @SerializedName("free_value")
    val freeValue: Double = 0.0,

    @SerializedName("popup_icon_url")
    var popupIconUrl: String? = null,

    @SerializedName("popups")
    var popupModel: PopupEyeModel? = null,

    @SerializedName("displayFee")
    val displayFee: Double = 0.0,

    /**
     * Need to hide reim from more options sections
     * */
    @SerializedName("hide_from_more_options")
    var hideFromMoreOptions: Boolean = false,

    /**
     * Need to hide reim from price summary sections
     * */
    @SerializedName("hide_from_price_summary")
    var hideFromPriceSummary: Boolean = false,

    ) : Parcelable {

    // Runs after every primary-constructor call, including the one made by the Parcel constructor.
    // A value passed in for checkByDefaultInitValue is therefore always replaced by
    // isCheckboxSelected.
    init {
        // [checkByDefaultInitValue] keeps the initial value of [isCheckboxSelected]
        checkByDefaultInitValue = isCheckboxSelected
        // Without a unit set by the user, a reimbursement checked by default
        // starts with the unit of 1, otherwise with 0
        if (userUpdatedUnit <= 0 && !isUserChangedUnit) {
            // Example: isCheckboxSelected = true, userUpdatedUnit = 0 and isUserChangedUnit =
            // false give userUpdatedUnit = 1. A positive userUpdatedUnit such as 3 leaves the
            // value untouched, and so does isUserChangedUnit = true, even when the unit is 0 or
            // negative.
            userUpdatedUnit = if (checkByDefaultInitValue) 1 else 0
        }
    }

    companion object {
        /**
         * Return codes of getReimbursementViewType, one per input widget; callers compare against
         * these values.
         */
        const val VIEW_CHECKBOX = 0
        const val VIEW_COUNTER = 1
        const val VIEW_EDIT_TEXT = 2

        @JvmField
        val CREATOR: Parcelable.Creator<CustomReimbursementModel> = Creator()
    }

    // Delegates to the private Parcel constructor so that reading stays in one place; newArray
    // returns an array of nulls of the requested size.
    class Creator : Parcelable.Creator<CustomReimbursementModel> {
        override fun createFromParcel(source: Parcel): CustomReimbursementModel =
            CustomReimbursementModel(source)

        override fun newArray(size: Int): Array<CustomReimbursementModel?> =
            arrayOfNulls(size)
    }

    // True when the user's input counts as chosen. The branches are checked in order, so
    // entered-amount mode wins over unit, and a unit of 0 or below is never selected.
    val isCustomReimbursementSelected: Boolean
        get() {
            return when {
                allowUserToEnterAmount -> {
                    // Any positive typed amount selects it; 0 or a negative amount does not.
                    return userUpdatedAmount > 0
                }
                unit == 1 -> {
                    // The checkbox state alone decides, whatever userUpdatedUnit holds.
                    return isCheckboxSelected
                }
                unit > 1 -> {
                    // Counter mode is selected once at least one unit is picked.
                    return userUpdatedUnit > 0
                }
                else -> false
            }
        }

    // Fee of the reimbursement for the selected units
    val fee: Double
        get() {
            // Example: amount 12.5 with userUpdatedUnit 3 gives 37.5. In entered-amount mode the
            // fee is the amount the user typed.
            // With no units the fee is 0.0.
            if (allowUserToEnterAmount) return userUpdatedAmount
            return amount * userUpdatedUnit.toDouble()
        }

    // Entered-amount mode overrides unit. Otherwise unit 1 maps to the checkbox and every other
    // unit, including 0 and negatives, maps to the counter. For those same units of 0 or below,
    // isCustomReimbursementSelected always returns false.
    fun getReimbursementViewType(): Int {
        return if (allowUserToEnterAmount) VIEW_EDIT_TEXT
        else
            when (unit) {
                1 -> VIEW_CHECKBOX
                else -> VIEW_COUNTER
            }
    }

    override fun describeContents() = 0

    // Compares every constructor field. Double fields use compareTo, so NaN equals NaN while 0.0
    // and -0.0 differ; this matches Double.hashCode in hashCode, so equal objects hash alike.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CustomReimbursementModel) return false

        if (id != other.id) return false
        if (customReimbursementId != other.customReimbursementId) return false
        if (name != other.name) return false
        if (vehicleTypeId != other.vehicleTypeId) return false
        if (subText != other.subText) return false
        if (maximumCapPerLocation.compareTo(other.maximumCapPerLocation) != 0) return false
        if (isExceedMaxCap != other.isExceedMaxCap) return false
        if (unit != other.unit) return false
        if (userUpdatedUnit != other.userUpdatedUnit) return false
        if (amount.compareTo(other.amount) != 0) return false
        if (userUpdatedAmount.compareTo(other.userUpdatedAmount) != 0) return false
        if (allowUserToEnterAmount != other.allowUserToEnterAmount) return false
        if (position != other.position) return false
        if (isCheckboxSelected != other.isCheckboxSelected) return false
        if (isUserChangedUnit != other.isUserChangedUnit) return false
        if (checkByDefaultInitValue != other.checkByDefaultInitValue) return false
        if (canToggle != other.canToggle) return false
        if (freeValue.compareTo(other.freeValue) != 0) return false
        if (popupIconUrl != other.popupIconUrl) return false
        if (popupModel != other.popupModel) return false
        if (displayFee.compareTo(other.displayFee) != 0) return false
        if (hideFromMoreOptions != other.hideFromMoreOptions) return false
        if (hideFromPriceSummary != other.hideFromPriceSummary) return false

        return true
    }

    // A fold with multiplier 31 over the same fields that equals checks, in the same order.
    // Nullable fields contribute 0 when null, and Booleans contribute 1 or 0. Overflow wraps
    // around as usual for Int arithmetic.
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + customReimbursementId
        result = 31 * result + name.hashCode()
        result = 31 * result + vehicleTypeId
        result = 31 * result + (subText?.hashCode() ?: 0)
        result = 31 * result + maximumCapPerLocation.hashCode()
        result = 31 * result + if (isExceedMaxCap) 1 else 0
        result = 31 * result + unit
        result = 31 * result + userUpdatedUnit
        result = 31 * result + amount.hashCode()
        result = 31 * result + userUpdatedAmount.hashCode()
        result = 31 * result + if (allowUserToEnterAmount) 1 else 0
        result = 31 * result + position
        result = 31 * result + if (isCheckboxSelected) 1 else 0
        result = 31 * result + if (isUserChangedUnit) 1 else 0
        result = 31 * result + if (checkByDefaultInitValue) 1 else 0
        result = 31 * result + if (canToggle) 1 else 0
        result = 31 * result + freeValue.hashCode()
        result = 31 * result + (popupIconUrl?.hashCode() ?: 0)
        result = 31 * result + (popupModel?.hashCode() ?: 0)
        result = 31 * result + displayFee.hashCode()
        result = 31 * result + if (hideFromMoreOptions) 1 else 0
        result = 31 * result + if (hideFromPriceSummary) 1 else 0
        return result
    }

    // Lists every field for logging; popupModel appears through its own toString.
    override fun toString(): String {
        return "CustomReimbursementModel(id=$id, customReimbursementId=$customReimbursementId, name=$name, vehicleTypeId=$vehicleTypeId, subText=$subText, maximumCapPerLocation=$maximumCapPerLocation, isExceedMaxCap=$isExceedMaxCap, unit=$unit, userUpdatedUnit=$userUpdatedUnit, amount=$amount, userUpdatedAmount=$userUpdatedAmount, allowUserToEnterAmount=$allowUserToEnterAmount, position=$position, isCheckboxSelected=$isCheckboxSelected, isUserChangedUnit=$isUserChangedUnit, checkByDefaultInitValue=$checkByDefaultInitValue, canToggle=$canToggle, freeValue=$freeValue, popupIconUrl=$popupIconUrl, popupModel=$popupModel, displayFee=$displayFee, hideFromMoreOptions=$hideFromMoreOptions, hideFromPriceSummary=$hideFromPriceSummary)"
    }

    // Writes fields in a fixed sequence that the Parcel constructor reads back in the same
    // sequence. Reordering, adding or removing a write without the matching read shifts every
    // later value. Booleans are written as Int 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(customReimbursementId)
        writeString(name)
        writeInt(vehicleTypeId)
        writeString(subText)
        writeDouble(maximumCapPerLocation)
        writeInt((if (isExceedMaxCap) 1 else 0))
        writeInt(unit)
        writeInt(userUpdatedUnit)
        writeDouble(amount)
        writeDouble(userUpdatedAmount)
        writeInt((if (allowUserToEnterAmount) 1 else 0))
        writeInt(position)
        writeInt((if (isCheckboxSelected) 1 else 0))
        writeInt((if (isUserChangedUnit) 1 else 0))
        writeInt((if (checkByDefaultInitValue) 1 else 0))
        writeInt((if (canToggle) 1 else 0))
        writeDouble(freeValue)
        writeString(popupIconUrl)
        // A leading 0 or 1 marks whether a PopupEyeModel follows, because its fields are written
        // inline rather than as a nullable object. The reader checks this marker before calling
        // PopupEyeModel.CREATOR.
        if (popupModel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            popupModel?.writeToParcel(this, flags)
        }
        writeDouble(displayFee)
        writeInt((if (hideFromMoreOptions) 1 else 0))
        writeInt((if (hideFromPriceSummary) 1 else 0))
    }

    // Rebuilds the model through the primary constructor, so init runs again. The
    // checkByDefaultInitValue read from the parcel is overwritten by the restored
    // isCheckboxSelected. userUpdatedUnit can be reset when it is 0 or less and isUserChangedUnit
    // is false. name is asserted non-null, which matches writeToParcel always writing the non-null
    // name.
    private constructor(source: Parcel) : this(
        id = source.readInt(),
        customReimbursementId = source.readInt(),
        name = source.readString()!!,
        vehicleTypeId = source.readInt(),
        subText = source.readString(),
        maximumCapPerLocation = source.readDouble(),
        isExceedMaxCap = 0 != source.readInt(),
        unit = source.readInt(),
        userUpdatedUnit = source.readInt(),
        amount = source.readDouble(),
        userUpdatedAmount = source.readDouble(),
        allowUserToEnterAmount = 0 != source.readInt(),
        position = source.readInt(),
        isCheckboxSelected = 0 != source.readInt(),
        isUserChangedUnit = 0 != source.readInt(),
        checkByDefaultInitValue = 0 != source.readInt(),
        canToggle = 0 != source.readInt(),
        freeValue = source.readDouble(),
        popupIconUrl = source.readString(),
        popupModel = if (source.readInt() == 0) null else PopupEyeModel.CREATOR.createFromParcel(source),
        displayFee = source.readDouble(),
        hideFromMoreOptions = 0 != source.readInt(),
        hideFromPriceSummary = 0 != source.readInt(),
    )
}
