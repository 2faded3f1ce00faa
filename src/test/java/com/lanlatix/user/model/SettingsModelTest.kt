/*
 * The settings answer as the app reads it: Gson with SettingsModelDeserializer, whose handlers
 * fill the texts the server sends under other keys (as an object or as the text of one), then the
 * model handed from the splash screen to the main screen in a Bundle, where every field must come
 * back in its own place.
 */
package com.lanlatix.user.model

import com.google.gson.GsonBuilder
import com.lanlatix.user.throughBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsModelTest {

    private val answer = """
        {
          "turn_on_lcl_on_front_page": true,
          "discount_amount_origin": 12.5,
          "language": "vi",
          "address_component_for_displaying_for_popup": ["route", "locality"],
          "enable_booking_dispatching_service": true,
          "dynamic_text_json": "{\"platform_fee\": {\"text\": \"Platform fee\", \"link\": \"https://fee\"}}",
          "dynamic_texts": {"cashback_bar_single": {"text": "Earn 5%"}},
          "driver_preference_blog_link": {"id": {"text": "Blog", "link": "https://id"}, "th": "{\"link\": \"https://th\"}"}
        }
    """

    private fun parse(json: String) = GsonBuilder()
        .registerTypeAdapter(SettingsModel::class.java, SettingsModelDeserializer())
        .create()
        .fromJson(json, SettingsModel::class.java)

    @Test
    fun settingsAnswerFillsTheTextsSentUnderOtherKeysAndSurvivesABundle() {
        val settings = parse(answer)
        assertEquals("Platform fee", settings.dynamicTexts?.platformFee?.text)
        assertEquals("Earn 5%", settings.cashbackDynamicTexts?.cashbackBarSingle?.text)
        assertEquals("https://id", settings.settingsIdBlogLink?.link)
        assertEquals("https://th", settings.settingsThBlogLink?.link)
        assertNull(settings.settingsVnBlogLink)

        val back = settings.throughBundle()
        assertTrue(back.isTurnOnLclOnFrontPage)
        assertEquals(12.5, back.discountAmountOrigin, 0.0)
        assertEquals("vi", back.language)
        assertEquals(listOf("route", "locality"), back.addressComponentForDisplayingForPopup)
        assertEquals(true, back.enableBookingDispathchingService)
        assertEquals("https://fee", back.dynamicTexts?.platformFee?.link)
        assertEquals("Earn 5%", back.cashbackDynamicTexts?.cashbackBarSingle?.text)
        assertEquals("Blog", back.settingsIdBlogLink?.text)
    }

    @Test
    fun textsThatAreMissingOrNotObjectsLeaveTheModelAsParsed() {
        val settings = parse("""{"language": "en", "dynamic_text_json": "none", "driver_preference_blog_link": "[]"}""")
        assertEquals("en", settings.language)
        assertNull(settings.dynamicTexts)
        assertNull(settings.cashbackDynamicTexts)
        assertNull(settings.settingsIdBlogLink)
    }
}
