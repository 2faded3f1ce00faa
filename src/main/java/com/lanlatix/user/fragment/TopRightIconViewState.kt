/*
 * What the top bar shows at its right: nothing, a copy, map or add-preferred-driver button, or
 * the contact button with the number of unread messages.
 */
package com.lanlatix.user.fragment

sealed class TopRightIconViewState {
    object HideState : TopRightIconViewState()
    object CopyState : TopRightIconViewState()
    object MapState : TopRightIconViewState()
    object AddPreferenceDriverState : TopRightIconViewState()
    data class ContactState(val unreadNumber: Int) : TopRightIconViewState()
}
