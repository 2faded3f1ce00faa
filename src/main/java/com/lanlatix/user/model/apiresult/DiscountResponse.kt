/*
 * Gson target describing a discount: an invalid flag with its message, the discount id and a
 * first-time flag. Each field stays null when its key is absent.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

data class DiscountResponse(
    @SerializedName("discount_invalid")
    var discountInvalid: Boolean? = null,
    @SerializedName("discount_invalid_message")
    var discountInvalidMessage: String? = null,
    @SerializedName("discount_id")
    var discountId: Int? = null,
    @SerializedName("discount_is_first_time")
    var discountIsFirstTime: Boolean? = null,
)
