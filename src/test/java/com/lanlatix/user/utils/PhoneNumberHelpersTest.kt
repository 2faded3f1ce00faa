/*
 * A phone number picked from the contacts is cleaned before it fills a stop's contact: symbols go, and the
 * country's dial code is taken off the front. The sign-in, sign-up and stop forms pick the country from
 * the country picker's list (libphonenumber's regions) or from the calling code a typed number starts with.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lanlatix.user.data.DataResult
import com.lanlatix.user.model.AlphabetLetterModel
import com.lanlatix.user.utils.extensions.isValidCountryCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The en-rUS qualifier keeps country names such as "Thailand" in English for the assertions below.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class PhoneNumberHelpersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun removeSymbolKeepsOnlyPlusAndDigits() {
        // Spaces, brackets and dashes are dropped while "+" and the digits stay. Input made only
        // of letters ends up as an empty string, and null comes back as null.
        assertEquals("+6281234", removeSymbol("+62 (812) 3-4"))
        assertEquals("", removeSymbol("abc"))
        assertNull(removeSymbol(null))
    }

    @Test
    fun removeDialCodeTakesOffTheCodeAndItsRepeats() {
        // Both leading copies of "62" are taken off "6262812", leaving "812". A code given as
        // "+62" doesn't match "0812", so that number is left unchanged. In "+62812" the "+" stays
        // and the "62" after it goes, giving "+812".
        assertEquals("812", removeDialCode("62", "6262812"))
        assertEquals("0812", removeDialCode("+62", "0812"))
        assertEquals("+812", removeDialCode("62", "+62812"))
    }

    @Test
    fun pickerListsTheSelectedCountryThenTheAppCountriesThenShowAll() {
        // With "th" selected and the flag false, seven rows come back. They are the selected
        // country, an "n/a" row, the app's four countries (Thailand among them and also marked
        // selected), and a final row with an empty code that is flagged as show-all.
        val rows = Utils.getLocalCountries(context, "th", false)
        assertEquals(listOf("th", "n/a", "id", "ph", "th", "vn", ""), rows.map { it.country_code })
        assertEquals("+66", rows[0].country_calling_code)
        assertEquals("Thailand", rows[0].country_name)
        assertEquals(listOf(true, false, false, false, true, false, false), rows.map { it.isSelected() })
        assertTrue(rows.last().isShowAllCountries)
    }

    @Test
    fun letterIndexPointsAtTheFirstCountryOfEachLetter() {
        // The row before each indexed position must start with another letter, which needs every
        // position to be at least 1. Row 0 is never marked as a letter start.
        val rows = Utils.getLocalCountries(context, "id", true)
        val letters = ArrayList<AlphabetLetterModel>()
        Utils.configCountryAndAlphabet(rows, letters)
        assertEquals(letters.map { it.alphabet }.distinct(), letters.map { it.alphabet })
        letters.forEach {
            assertTrue(rows[it.position].isFirstItemAlphabet)
            assertTrue(rows[it.position].country_name.startsWith(it.alphabet))
            assertFalse(rows[it.position - 1].country_name.startsWith(it.alphabet))
        }
        assertFalse(rows[0].isFirstItemAlphabet)
    }

    @Test
    fun aTypedNumbersCallingCodeChoosesItsCountry() {
        val rows = Utils.getLocalCountries(context, "id", true)
        // The "+62" prefix picks "id". countryCodeFilter strips that prefix, the spaces and
        // dashes, and the leading 0, so "+62 0812-3456-7" becomes "81234567". A number with no "+"
        // code matches no country and gives an empty string, and its leading 0 is still dropped.
        assertEquals("id", Utils.getCountryCodefromString(rows, "+62 812-3456"))
        assertEquals("81234567", Utils.countryCodeFilter(rows, "+62 0812-3456-7"))
        assertEquals("vn", Utils.getCountryCodefromString(rows, "+84912345678"))
        assertEquals("", Utils.getCountryCodefromString(rows, "0812"))
        assertEquals("812", Utils.countryCodeFilter(rows, "0812"))
        // The upper-case region "TH" is accepted and the unknown "xx" is refused.
        assertTrue("TH".isValidCountryCode())
        assertFalse("xx".isValidCountryCode())
    }

    @Test
    fun theCountryFieldShowsTheDialingPrefixOnceTheCountryHasLoaded() {
        // For Success("id") the setText extension writes the dialing prefix "+62". Loading and
        // Error leave the prefix already shown in place.
        val field = TextView(context)
        field.setText(DataResult.Success("id"))
        assertEquals("+62", field.text.toString())
        field.setText(DataResult.Loading)
        field.setText(DataResult.Error(IllegalStateException()))
        assertEquals("+62", field.text.toString())
    }
}
