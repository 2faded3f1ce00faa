/*
 * Sends a Parcelable the way screens hand models to each other: put in a Bundle, written to a
 * Parcel and read back.
 */
package com.lanlatix.user

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

@Suppress("DEPRECATION")
fun <T : Parcelable> T.throughBundle(): T {
    val parcel = Parcel.obtain()
    Bundle().apply { putParcelable("value", this@throughBundle) }.writeToParcel(parcel, 0)
    parcel.setDataPosition(0)
    val bundle = parcel.readBundle(javaClass.classLoader)!!
    parcel.recycle()
    return bundle.getParcelable("value")!!
}
