/*
 * Mutable flags recording which splash-screen startup steps have finished, and whether an update
 * or a sign-out applies.
 */
package com.lanlatix.user.view_model

data class SplashScreenViewState(
    var settingsPrepared: Boolean = false,
    var userInfoPrepared: Boolean = false,
    var serviceDataPrepared: Boolean = false,
    var newVersionAvailable: Boolean = false,
    var forceUpdate: Boolean = false,
    var signOut: Boolean = false
)
