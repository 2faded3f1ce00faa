/*
 * The driver-preference blog link of one country (see handleDriverPreferenceBlogLink).
 */
package com.lanlatix.user.model

import android.os.Parcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsBlogLink : HyperLinkModel() {
    /** The text and link are the parent's, which Parcelize writes only for its own constructor's properties. */
    companion object : Parceler<SettingsBlogLink> {
        override fun SettingsBlogLink.write(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(link)
        }

        override fun create(parcel: Parcel) = SettingsBlogLink().apply {
            text = parcel.readString()
            link = parcel.readString()
        }
    }
}
