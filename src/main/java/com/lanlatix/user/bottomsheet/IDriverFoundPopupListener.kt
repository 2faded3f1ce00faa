/*
 * What the driver-found sheet's buttons ask of its host: go back (by default only the sheet
 * closes) or follow the driver on the live map.
 */
package com.lanlatix.user.bottomsheet

interface IDriverFoundPopupListener {
    fun onBack() {}
    fun onLiveMap()
}
