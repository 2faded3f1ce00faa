/*
 * What the top bar shows at its left: a back arrow, a close cross, or nothing (the space kept).
 */
package com.lanlatix.user.fragment

sealed class TopLeftIconViewState {
    object BackState : TopLeftIconViewState()
    object CloseState : TopLeftIconViewState()
    object HideBackState : TopLeftIconViewState()
}
