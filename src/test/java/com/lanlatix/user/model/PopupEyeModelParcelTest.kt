/*
 * A popup's model goes from the server's JSON through a Bundle to the info dialog that shows it: each item's
 * fields, the checkbox's three states (unset, false, true) and the icon must come back in place.
 */
package com.lanlatix.user.model

import android.os.Bundle
import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupEyeModelParcelTest {

    @Test
    fun popupFromServerJsonSurvivesABundleThroughAParcel() {
        val json = """{"popup_type":"info","icon":"https://x.example/i.png","popup_items":[
            {"item_type":"text","content":"Tolls","link_text":"More","link_url":"https://x.example/t",
             "highlight_text":"Tolls","highlight_color":"#FF0000"},
            {"item_type":"checkbox","content":"Don't show again","checkbox_value":false},
            {"item_type":"checkbox","content":"Remember","checkbox_value":true}]}"""
        val model = Gson().fromJson(json, PopupEyeModel::class.java)

        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("popup", model) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val bundle = parcel.readBundle(PopupEyeModel::class.java.classLoader)!!
        parcel.recycle()

        @Suppress("DEPRECATION")
        val back = bundle.getParcelable<PopupEyeModel>("popup")!!
        assertEquals(model, back)
        assertEquals(listOf(null, false, true), back.popupItems.map { it.checkboxValue })
        assertEquals("#FF0000", back.popupItems[0].highlightColor)
    }
}
