/*
 * A text with a link in it (terms, notices): tapping the linked words, or the whole text when the
 * words aren't in it, opens the link in the app's web view screen under its title.
 */
package com.lanlatix.user.utils.extensions

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrlTextTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun assertOpened(link: String, title: String) {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.lanlatix.user.activity.WebViewActivity", started.component?.className)
        assertEquals(link, started.getStringExtra("LINK"))
        assertEquals(title, started.getStringExtra("TITLE"))
    }

    @Test
    fun tappingTheLinkedWordsOpensTheLinkUnderItsTitle() {
        val view = TextView(activity)
        view.setUrl("Read the terms", "https://example.com/terms", "terms", "Terms of use")
        val spans = (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java)
        assertEquals(1, spans.size)
        spans[0].onClick(view)
        assertOpened("https://example.com/terms", "Terms of use")
    }

    @Test
    fun withoutTheWordsTheWholeTextOpensTheLinkTitledByThem() {
        val view = TextView(activity)
        view.setUrl("Read the notice", "https://example.com/notice", "terms")
        view.performClick()
        assertOpened("https://example.com/notice", "terms")
    }
}
