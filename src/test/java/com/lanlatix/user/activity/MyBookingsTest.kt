/*
 * A signed-in customer's "My Bookings" in the home screen's drawer opens the bookings list, the React Native
 * my-bookings module on its ongoing tab (job 25), and shows it again when the screen is rebuilt (a rotation).
 */
package com.lanlatix.user.activity

import com.callstack.reactnativebrownfield.ReactNativeFragment
import com.lanlatix.user.R
import com.lanlatix.user.StartedApp
import com.lanlatix.user.enums.TabMyBookingsEnum
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyBookingsTest {
    private val started = StartedApp()

    @After
    fun tearDown() = started.stop()

    private fun assertShowsTheOngoingBookings(list: MyBookingRNModuleActivity) {
        val props = (list.supportFragmentManager.findFragmentById(R.id.container_main) as ReactNativeFragment)
            .requireArguments().getBundle("initialProps")!!
        val navigation = JSONObject(props.getString("navigationConfig")!!)
        assertEquals("my_bookings", navigation.getString("screen"))
        assertEquals(TabMyBookingsEnum.TAB_ONGOING.value, navigation.getString("stack"))
    }

    @Test
    fun theDrawersMyBookingsOpensTheBookingList() {
        val home = started.signedInHome("ana@example.com", "secret123")
        assertShowsTheOngoingBookings(started.open(home.tapDrawer(started, 1)!!) as MyBookingRNModuleActivity)
    }

    @Test
    fun theBookingListComesBackWhenTheScreenIsRebuilt() {
        val home = started.signedInHome("ana@example.com", "secret123")
        val list = Robolectric.buildActivity(MyBookingRNModuleActivity::class.java, home.tapDrawer(started, 1)!!).setup()
        started.settle()
        assertShowsTheOngoingBookings(list.recreate().get())
    }
}
