/*
 * A phone number picked from the contacts is cleaned before it fills a stop's contact: symbols go, and the
 * country's dial code is taken off the front.
 */
package com.lanlatix.user.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PhoneNumberHelpersTest {

    @Test
    fun removeSymbolKeepsOnlyPlusAndDigits() {
        assertEquals("+6281234", removeSymbol("+62 (812) 3-4"))
        assertEquals("", removeSymbol("abc"))
        assertNull(removeSymbol(null))
    }

    @Test
    fun removeDialCodeTakesOffTheCodeAndItsRepeats() {
        assertEquals("812", removeDialCode("62", "6262812"))
        assertEquals("0812", removeDialCode("+62", "0812"))
        assertEquals("+812", removeDialCode("62", "+62812"))
    }
}
