/*
 * The booking detail's Devina stage comes through a VolatileLiveData so that a screen that starts
 * observing later is not handed an old stage: only values set after it started reach it.
 */
package com.lanlatix.user.lifecycle

import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VolatileLiveDataTest {

    @Test
    fun anObserverGetsOnlyLaterValuesAndNoneOnceRemoved() {
        val data = VolatileLiveData<String>()
        data.value = "old"
        val seen = mutableListOf<String>()
        val observer = Observer<String> { seen.add(it) }
        data.observeForever(observer)
        data.value = "new"
        data.removeObserver(observer)
        data.value = "after"
        assertEquals(listOf("new"), seen)
    }
}
