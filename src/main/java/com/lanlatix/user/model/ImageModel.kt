/*
 * Describes an uploaded photo or document image and makes it Parcelable. The secondary constructor
 * reads fields in the same order that writeToParcel writes them. getDocument_file_name builds a
 * file name with an extension from photo_name and image_content_type.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.lanlatix.user.enums.DocumentMineType

data class ImageModel(

    var id: Int = -1,

    var photo_name: String? = null,

    var photo_type: String? = null,

    var image_url: String? = null,

    var image_content_type: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(photo_name)
        parcel.writeString(photo_type)
        parcel.writeString(image_url)
        parcel.writeString(image_content_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A non-empty name gains an extension only when it lacks one. With a non-PDF type, "scan"
     * becomes "scan.jpg" and "a.png" stays as it is. With a PDF type, "scan" becomes "scan.pdf".
     * The suffix check is case-sensitive, so "a.PNG" becomes "a.PNG.jpg". Null or empty names come
     * back unchanged.
     */
    fun getDocument_file_name(): String? {

        var temp = photo_name

        if (temp != null && !TextUtils.isEmpty(temp)) {

            if (!DocumentMineType.PDF.isType(image_content_type) &&
                (!temp.endsWith("png") && !temp.endsWith("jpg"))
            ) {
                temp += ".jpg"
            } else if (DocumentMineType.PDF.isType(image_content_type) && !temp.endsWith("pdf")) {
                temp += ".pdf"
            }
        }
        return temp
    }

    companion object CREATOR : Parcelable.Creator<ImageModel> {
        override fun createFromParcel(parcel: Parcel): ImageModel {
            return ImageModel(parcel)
        }

        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
