/*
 * Holds an order's totals, discounts, fees, counts, creation time and items. Gson fills it from
 * the JSON keys named in @SerializedName, and it travels between Android components as a
 * Parcelable. writeToParcel writes each nullable number as a presence flag followed by its value.
 * Creator.createFromParcel reads the same flags in the same order, so a null value stays null
 * after the round trip. Items are written inline through OrderItem's own writeToParcel and read
 * back through OrderItem.CREATOR.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Order(
        @SerializedName("allowed_funds") var allowedFunds: Double? = null,
        @SerializedName("total") var total: Double? = null,
        @SerializedName("discounts") var discounts: Double? = null,
        @SerializedName("item_count") var item_count: Int? = null,
        @SerializedName("item_total") var item_total: Double? = null,
        @SerializedName("shopping_bag_fees") var shopping_bag_fees: Double? = null,
        @SerializedName("shopping_bag_quantity") var shopping_bag_quantity: Long? = null,
        @SerializedName("created_at") var created_at: String? = null,
        @SerializedName("order_items") var orderItems: List<OrderItem>? = null
): Parcelable {

        // Nullable values are written with a leading 0/1 presence flag
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
                // For example, allowedFunds = 12.5 writes 1 then 12.5, while null writes only 0.
                // The reader checks the flag before it reads a value, so the two stay aligned.
                allowedFunds?.let {
                        writeInt(1)
                        writeDouble(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                total?.let {
                        writeInt(1)
                        writeDouble(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                discounts?.let {
                        writeInt(1)
                        writeDouble(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                // item_count is written with writeInt and shopping_bag_quantity with writeLong.
                // The reader must use readInt and readLong in these spots, or every later field
                // shifts.
                item_count?.let {
                        writeInt(1)
                        writeInt(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                item_total?.let {
                        writeInt(1)
                        writeDouble(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                shopping_bag_fees?.let {
                        writeInt(1)
                        writeDouble(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                shopping_bag_quantity?.let {
                        writeInt(1)
                        writeLong(it)
                } ?: kotlin.run {
                        writeInt(0)
                }
                // created_at has no flag because writeString already encodes null.
                writeString(created_at)
                // Writes flag 1, then the size, then each item. Two items give 1, 2, item0, item1.
                // An empty list gives 1, 0 and reads back as an empty list, not null.
                orderItems?.let {
                        writeInt(1)
                        writeInt(it.size)
                        // Items go into the same parcel in between the other values. OrderItem's
                        // read must use exactly what its write produced, or whatever is read after
                        // it is misread.
                        it.forEach { item -> item.writeToParcel(parcel, flags) }
                } ?: kotlin.run {
                        writeInt(0)
                }
        }

        /**
         * 0 means no file descriptors are included in the parcel.
         */
        override fun describeContents(): Int {
                return 0
        }

        class Creator : Parcelable.Creator<Order> {
                override fun createFromParcel(parcel: Parcel): Order {
                        // Kotlin evaluates arguments left to right, so the constructor's parameter
                        // order drives the read order, and it matches the write order. Each flag
                        // read decides whether a value is read after it.
                        return Order(
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                if (parcel.readInt() == 0) null else parcel.readLong(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else arrayListOf<OrderItem>().apply {
                                        // The size was read first and sets how many items
                                        // createFromParcel reads.
                                        repeat(parcel.readInt()) {
                                                add(OrderItem.CREATOR.createFromParcel(parcel))
                                        }
                                }
                        )
                }

                override fun newArray(size: Int): Array<Order?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Order> = Creator()
        }
}
