/*
 * Attaching a file in the chat or the shopping screen starts with the file-source dialog: a tap on
 * a source closes the dialog and tells the screen which row it was.
 */
package com.lanlatix.user.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicDialogFragmentV2Test {

    @Test
    fun choosingAFileSourceClosesTheDialogAndReportsItsRow() {
        // setup() takes the plain activity through create, start and resume, so its fragment
        // manager can show the dialog.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Starts at -1, which no row has, so the final check of 1 proves the callback ran with the
        // tapped row.
        var chosen = -1
        val dialog = DynamicDialogFragmentV2.getOptionsSelectFilesDialog(listOf("Camera", "Gallery")) { _, position, _ ->
            chosen = position
        }
        dialog.show(activity.supportFragmentManager, "files")
        // Runs the pending show transaction so the dialog's view exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle()

        val list = findList(dialog.requireView())
        // Rows are only bound after a layout pass, so without this measure and layout the view
        // holder lookup below returns null; the unspecified height lets both rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        // Position 1 is the second option, "Gallery".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, chosen)
        // A dialog that has been dismissed is no longer added to the fragment manager.
        assertFalse(dialog.isAdded)
    }

    /**
     * Returns the first RecyclerView found depth-first; runCatching turns a branch with no list
     * into null so the search moves on. A tree with no list throws.
     */
    private fun findList(view: View): RecyclerView = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOf { i ->
            runCatching { findList(view.getChildAt(i)) }.getOrNull()
        }
        else -> error("no list")
    }
}
