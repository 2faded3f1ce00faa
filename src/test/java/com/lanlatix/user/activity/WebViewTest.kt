/*
 * A web page handed to the home screen (a push or a popup's link) opens in the app's web screen;
 * a PDF that no other app opens is shown through the document viewer.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.webkit.WebView
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun pageOf(link: String): String? {
        started.launch()
        val page = started.open(
            Intent(started.app, MainActivity::class.java).putExtra("TITLE", "Help").putExtra("LINK", link)
        )
        assertEquals(WebViewActivity::class.java, page.javaClass)
        return shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun aLinkOpensInTheWebScreen() {
        assertEquals("https://help.example/faq", pageOf("https://help.example/faq"))
    }

    @Test
    fun aPdfNoAppOpensGoesThroughTheViewer() {
        assertEquals(
            "https://docs.google.com/gview?embedded=true&url=https://help.example/terms.pdf",
            pageOf("https://help.example/terms.pdf")
        )
    }
}
