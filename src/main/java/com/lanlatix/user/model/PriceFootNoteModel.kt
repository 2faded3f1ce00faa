/*
 * Holds price footnote text with an optional hyperlink label and URL; @Parcelize generates its
 * parcel code.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceFootNoteModel(
        var text: String? = null,
        var hyperlink_text: String? = null,
        var hyperlink_url: String? = null
) : Parcelable
