/*
 * What DNavigationDrawerHelper asks of the screen that hosts the drawer: one call per menu entry,
 * the login popup for a guest's tap (with the tapped entry's position code, -1 for the header), and
 * the company id after an account switch.
 */
package com.lanlatix.user.ui

interface INavigationDrawerListener {
    fun onShowLoginPopup(position: Int)
    fun onMyBookings()
    fun onWallet()
    fun onReferFriend()
    fun onDriverPreferences()
    fun onSettings()
    fun onAbout()
    fun onMyLocations()
    fun onNotifications()
    fun onSwitchAccount(companyId: Int)
}
