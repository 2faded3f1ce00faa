/*
 * What the booking detail needs before it shows an FTL booking's price: the footnotes under the
 * price list.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class FTLPreparationDataResponse(
    @SerializedName("footnote_for_mobile")
    val footnotes: List<PriceFootNoteModel>? = null,
)
