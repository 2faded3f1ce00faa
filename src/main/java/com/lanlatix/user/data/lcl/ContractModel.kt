/*
 * Parcelable contract record with depart and berthing ports, a detail id and where the goods are
 * picked up (a PickupTypeEnum name), mapped by Gson.
 */
package com.lanlatix.user.data.lcl

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Explicit SerializedName keys keep the JSON names fixed if a property is renamed.
 */
@Parcelize
data class ContractModel(
    @SerializedName("departPort") val departPort: DataPort? = null,
    @SerializedName("berthingPort") val berthingPort: DataPort? = null,
    @SerializedName("contractDetailId") val contractDetailId: String? = null,
    @SerializedName("pickupType") val pickupType: String? = null
) : Parcelable
