/*
 * Screens inflate their layouts through data binding: DataBindingUtil asks the app's mappers for the binding
 * of a layout, which finds the layout's views and writes its bound variables into them.
 */
package com.lanlatix.user.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.lanlatix.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {
    /**
     * One inflater from the application context serves both tests, with no activity needed.
     */
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun aLayoutWithBoundVariablesShowsThem() {
        // A null parent with attach false gives a detached root, and DataBindingUtil picks the
        // binding class for the layout id.
        val binding = DataBindingUtil.inflate<BottomSheetPlatformFeeBinding>(inflater, R.layout.bottom_sheet_platform_fee, null, false)
        // Checks that the layout resolved to its generated Impl class and not some other binding.
        assertTrue(binding is BottomSheetPlatformFeeBindingImpl)
        binding.setTitle("Platform fee")
        // setTitle only schedules the update, so without this call the title would not yet be in
        // the views when texts() reads them.
        binding.executePendingBindings()
        assertTrue(texts(binding.root).contains("Platform fee"))
        // The field must hold the view with that id, which shows the mapper found it while
        // inflating.
        assertEquals(R.id.btnBack, binding.btnBack.id)
    }

    @Test
    fun aLayoutWithOnlyIdsFindsItsViews() {
        val binding = DataBindingUtil.inflate<ItemAccountRecyclerViewLayoutBinding>(inflater, R.layout.item_account_recycler_view_layout, null, false)
        assertTrue(binding is ItemAccountRecyclerViewLayoutBindingImpl)
        assertEquals(R.id.tvAccountName, binding.tvAccountName.id)
    }

    /**
     * Walks the tree depth-first and collects the text of every TextView, including subclasses
     * such as buttons and edit fields; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
