/*
 * Wraps one nullable access token that Gson reads from access_token and that travels between
 * Android components as a Parcelable.
 */
package com.lanlatix.user.data.authentication.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateTokenResponse(
    @SerializedName("access_token")
    val accessToken: String? = null
): Parcelable {

    override fun describeContents() = 0

    /**
     * Only the single string is written, so createFromParcel must read exactly one string in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(accessToken)
    }

    companion object CREATOR : Parcelable.Creator<CreateTokenResponse> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // readString may return null, which fits the nullable accessToken.
            CreateTokenResponse(readString())
        }

        override fun newArray(size: Int): Array<CreateTokenResponse?> = arrayOfNulls(size)

    }

}
