/*
 * Holds an id and a nested DevinaStage read by Gson from the "id" and "devina_stage" keys, and
 * flattens both into a Parcel so the object can pass between Android components. The CREATOR reads
 * values in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.lanlatix.user.model.apiresult

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class DevinaStageResponse(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("devina_stage")
    var devinaStage: DevinaStage? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val devinaStage = devinaStage
        if (devinaStage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            devinaStage.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR : Parcelable.Creator<DevinaStageResponse>  = object: Parcelable.Creator<DevinaStageResponse>
    {
        // Arguments run left to right, so the id flag and value are read before the stage flag.
        // For example, the ints 1, 7, 0 give id 7 and a null stage.
        override fun createFromParcel(source: Parcel) : DevinaStageResponse = DevinaStageResponse(
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() != 0) parcelableCreator<DevinaStage>().createFromParcel(source) else null
        )
        override fun newArray(size: Int): Array<DevinaStageResponse?> = arrayOfNulls(size)
    }
    }
}
