package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

//Created to parse response for API allow_recovery payment
data class AllowRecoveryResponse(
    //if true, can recovery payment
    @SerializedName("recoverable")
    var recoverable: Boolean? = null,

    //booking id status
    @SerializedName("status")
    var status: Int? = null
)
