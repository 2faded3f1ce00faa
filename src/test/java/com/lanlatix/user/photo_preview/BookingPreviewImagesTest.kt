/*
 * A booking's photos open full screen at the tapped one, one page each, with the page dots shown
 * only for more than one photo; the close button leaves the viewer.
 */
package com.lanlatix.user.photo_preview

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.lanlatix.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingPreviewImagesTest {
    /**
     * Builds the viewer with the URLs under "preview_image" and the start page under
     * "image_index". setup() runs create through resume, so the pager and indicator are laid out
     * before any check.
     */
    private fun open(vararg urls: String, index: Int) = Robolectric.buildActivity(
        BookingPreviewImages::class.java,
        Intent(ApplicationProvider.getApplicationContext(), BookingPreviewImages::class.java)
            .putStringArrayListExtra("preview_image", arrayListOf(*urls))
            .putExtra("image_index", index)
    ).setup().get()

    @Test
    fun photosOpenAtTheTappedOneAndCloseButtonLeaves() {
        // Two URLs with index 1, so the pager should open on its second page (currentItem 1), and
        // the dots should show because there is more than one page.
        val activity = open("https://photos.invalid/a.jpg", "https://photos.invalid/b.jpg", index = 1)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.previewIndicator).visibility)

        // Pressing close should call finish(), which isFinishing reports right away.
        activity.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSinglePhotoHidesThePageDots() {
        // With a single URL the indicator is expected to be GONE, not merely INVISIBLE.
        val activity = open("https://photos.invalid/a.jpg", index = 0)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.previewIndicator).visibility)
    }
}
