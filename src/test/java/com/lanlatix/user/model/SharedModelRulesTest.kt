/*
 * Rules that small shared models carry for the screens that read them: a driver on a phone older
 * than Android 4.4 can't chat, a fleet partner's driver goes by the partner's name and the plate
 * comes from the vehicle's attributes (also after a Bundle); a document-return address that was
 * never filled in is not sent; a country's three-letter code for the flag.
 */
package com.lanlatix.user.model

import com.lanlatix.user.throughBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedModelRulesTest {

    @Test
    fun driverChatNeedsAndroid44AndNameAndPlateSurviveABundle() {
        fun driver(type: String?, version: String?) = Driver(current_device_type = type, current_os_version = version)
        assertTrue(driver("android", "4.3.1").isSmallerKitKatAndroidOS)
        assertTrue(driver("Android", "2").isSmallerKitKatAndroidOS)
        assertFalse(driver("android", "4.4").isSmallerKitKatAndroidOS)
        assertFalse(driver("android", "10").isSmallerKitKatAndroidOS)
        assertFalse(driver("ios", "3.0").isSmallerKitKatAndroidOS)
        assertFalse(driver("android", null).isSmallerKitKatAndroidOS)

        val plate = VehicleAttribute("plate_number", "51C-123.45")
        val fleetDriver = Driver(
            id = "7", name = "Minh", fleet_partner_id = 3, fleet_partner_name = "Fast Fleet",
            vehicles = arrayListOf(Vehicle(vehicle_type_name = "Van", vehicle_attributes_array = listOf(plate)))
        )
        val back = fleetDriver.throughBundle()
        assertEquals("Fast Fleet", back.driverNameByFleetPartnerId)
        assertEquals("51C-123.45", back.plateNumberString)
        assertEquals("Minh", Driver(name = "Minh", fleet_partner_name = "Fast Fleet").driverNameByFleetPartnerId)
    }

    @Test
    fun documentReturnIsSentOnlyOnceAnAddressIsFilledIn() {
        val empty = DocumentReturnModel(notes = "call first")
        assertTrue(empty.isNull())
        val filled = DocumentReturnModel(recipient_name = "Lan", address_1 = "1 Main St", latitude = 10.5)
        assertFalse(filled.isNull)
        val json = filled.toJSON()
        assertEquals("1 Main St", json.getString("address_1"))
        assertEquals(10.5, json.getDouble("latitude"), 0.0)
    }

    @Test
    fun countryFlagUsesTheThreeLetterCode() {
        assertEquals("DOM", CountryModel(country_name = "Dominican Republic", country_code = "DO").getISO3())
        assertEquals("", CountryModel(country_name = "Nowhere", country_code = "n/a").getISO3())
    }
}
