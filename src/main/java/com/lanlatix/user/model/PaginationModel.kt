/*
 * Describes one page of a paginated response: current page, page size, total count and the
 * previous and next page strings. Gson maps the fields by their serialized names. Each nullable
 * number is parcelled as a 0/1 presence flag, followed by its value only when present. The reading
 * constructor consumes the same sequence.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaginationModel(
        @SerializedName("previous_page")
        var previousPage: String? = null,
        @SerializedName("total_count")
        var totalCount: Int? = 0,
        @SerializedName("next_page")
        var nextPage: String? = null,
        @SerializedName("per_page")
        var perPage: Long? = 0,
        @SerializedName("page")
        var page: Int? = 0) : Parcelable {
    // Nullable numbers are preceded by a presence flag (0 = null)
    private constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents() = 0

    /**
     * The order must match the private constructor exactly. For example, totalCount null, perPage
     * 20 and page 1 write previousPage, 0, nextPage, 1, 20L, 1, 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(previousPage)
        // Read into a local so the else branch can smart-cast the mutable property to Int.
        val total = totalCount
        if (total == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(total)
        }
        writeString(nextPage)
        val perPageValue = perPage
        if (perPageValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Written with writeLong because perPage is a Long; the reader uses readLong here and
            // readInt for the other numbers.
            writeLong(perPageValue)
        }
        // Same flag-then-value pattern as totalCount, so a null page reads back as null rather
        // than the default 0.
        val pageValue = page
        if (pageValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pageValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginationModel> = object : Parcelable.Creator<PaginationModel> {
            override fun createFromParcel(source: Parcel): PaginationModel = PaginationModel(source)
            override fun newArray(size: Int): Array<PaginationModel?> = arrayOfNulls(size)
        }
    }
}
