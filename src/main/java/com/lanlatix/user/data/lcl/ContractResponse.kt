/*
 * Gson-mapped Parcelable envelope wrapping one ContractModel with a success flag.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable, so callers must handle a missing flag or data.
 */
@Parcelize
data class ContractResponse(
    @SerializedName("isSuccess") val isSuccess: Boolean? = null,
    @SerializedName("data") val data: ContractModel? = null
) : Parcelable
