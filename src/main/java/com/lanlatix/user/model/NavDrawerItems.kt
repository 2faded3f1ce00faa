/*
 * The full list of the navigation drawer, in the order the main screen expects when it inserts
 * or removes rows by index: saved addresses at 2, the wallet at 3, refer friends at 5 and driver
 * preferences at 6. Titles come from R.array.array_drawer, whose entries are, by index: new
 * booking, my bookings, wallet, refer friends, driver preferences, saved addresses, settings,
 * about, notifications, and "home", the first row's title when sea freight (LCL) is on the front
 * page. Callers then drop what the account may not see (guests, a wallet that isn't enabled).
 */
package com.lanlatix.user.model

import android.content.Context
import com.lanlatix.user.R

fun getListNavDrawerItem(context: Context, isTurnOnLclOnFrontPage: Boolean = false): List<NavDrawerItem> {
    val titles = context.resources.getStringArray(R.array.array_drawer)
    fun item(titleIndex: Int, icon: Int, position: Int) = NavDrawerItem(titles[titleIndex], icon, icon, position)
    return listOf(
        item(if (isTurnOnLclOnFrontPage) 9 else 0, R.drawable.menu_item_booking, 0),
        item(1, R.drawable.menu_item_my_bookings, 1),
        item(5, R.drawable.menu_item_location, 7),
        item(2, R.drawable.menu_item_credit_balance, 2),
        item(8, R.drawable.menu_item_notifications, 8),
        item(3, R.drawable.menu_item_refer_friends, 3),
        item(4, R.drawable.menu_item_favorite, 4),
        item(6, R.drawable.menu_item_settings, 5),
        item(7, R.drawable.menu_item_about, 6),
    )
}
