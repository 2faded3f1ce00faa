/*
 * Holds one order line as received from the server, with the customer's requested brand, quantity
 * and photo alongside the driver's values, mapped from JSON by Gson through the SerializedName
 * keys. The same object is flattened into an Android Parcel so it can pass between components. A
 * Parcel carries no field names, so writeToParcel and createFromParcel must handle the fields in
 * exactly the same order and format. Nullable numbers and booleans travel as an int presence flag
 * followed by the value.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson and callers may leave any of them out. Data class
 * equality, hashing and copy cover every constructor property, including isDiscount.
 */
data class OrderItem(

    @SerializedName("description")
    var description: String? = null,
    @SerializedName("brand")
    var brand: String? = null,
    @SerializedName("quantity")
    var quantity: Long? = null,
    @SerializedName("same_brand_as_request")
    var sameBrandAsRequest: Boolean? = null,
    @SerializedName("same_quantity_as_request")
    var sameQuantityAsRequest: Boolean? = null,
    @SerializedName("driver_brand")
    var driverBrand: String? = null,
    @SerializedName("driver_quantity")
    var driverQuantity: Long? = null,
    @SerializedName("price")
    var price: Double? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("photo_url")
    var photoUrl: String? = null,
    @SerializedName("driver_photo_url")
    var driverPhotoUrl: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_at")
    var updated_at: String? = null,
    @SerializedName("customer_order_photo_url")
    var customerOrderPhotoUrl: String? = null,
    @SerializedName("driver_updated_photo_url")
    var driverUpdatedPhotoUrl: String? = null,

    // Local flag, not serialized
    @Transient
    var isDiscount: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderItem> {
            // Reads fields in the same order writeToParcel writes them, and named arguments are
            // evaluated in the order written. Each nullable read takes the presence flag first, so
            // for sameBrandAsRequest the ints 1,1 give true, 1,0 give false, and a lone 0 gives
            // null, with the next read starting on the following field.
            override fun createFromParcel(parcel: Parcel): OrderItem {
                return OrderItem(
                    description = parcel.readString(),
                    brand = parcel.readString(),
                    quantity = if (parcel.readInt() == 0) null else parcel.readLong(),
                    sameBrandAsRequest = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    sameQuantityAsRequest = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    driverBrand = parcel.readString(),
                    driverQuantity = if (parcel.readInt() == 0) null else parcel.readLong(),
                    // Price is nullable, preceded by a presence flag
                    price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    status = parcel.readString(),
                    photoUrl = parcel.readString(),
                    driverPhotoUrl = parcel.readString(),
                    createdAt = parcel.readString(),
                    updated_at = parcel.readString(),
                    customerOrderPhotoUrl = parcel.readString(),
                    driverUpdatedPhotoUrl = parcel.readString(),
                    isDiscount = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<OrderItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(brand)
        // Writing nullable Long properly
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because quantity is a mutable property, so Kotlin cannot smart-cast
            // it after the null check; the same holds for the other nullable fields below.
            parcel.writeLong(quantity!!)
        }
        // Writing nullable Boolean properly
        if (sameBrandAsRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sameBrandAsRequest!!) 1 else 0)
        }
        // Writing nullable Boolean properly
        if (sameQuantityAsRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sameQuantityAsRequest!!) 1 else 0)
        }
        parcel.writeString(driverBrand)
        // Same presence-flag layout as quantity, so createFromParcel reads an int and then, only
        // if it is nonzero, a long.
        if (driverQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(driverQuantity!!)
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price!!)
        }
        parcel.writeString(status)
        parcel.writeString(photoUrl)
        parcel.writeString(driverPhotoUrl)
        parcel.writeString(createdAt)
        parcel.writeString(updated_at)
        parcel.writeString(customerOrderPhotoUrl)
        parcel.writeString(driverUpdatedPhotoUrl)
        // Written without a presence flag because isDiscount is non-null. The flag therefore
        // survives parcelling even though JSON serialization leaves it out.
        parcel.writeInt(if (isDiscount) 1 else 0)
    }

}
