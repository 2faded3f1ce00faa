/*
 * Developer switches on the drawer's version label. Tapping the label CHEAT_CLICKS times, each tap
 * within CLICK_INTERVAL ms of the last (ContinuousClicksHandler counts them), runs the caller's
 * cheat callback; a long press opens the network inspector. Callers reach the setup both as an
 * extension of the label and with the label as argument.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.view.View
import android.widget.Toast

private const val CHEAT_CLICKS = 7
private const val CLICK_INTERVAL = 500L

fun View.setupFeatureNetworkInspectorAndCheating(onCheatEnabled: () -> Unit) {
    val clicks = ContinuousClicksHandler(CHEAT_CLICKS, CLICK_INTERVAL)
    clicks.registerCallback(object : ContinuousClicksHandler.ContinuousClicksCallback {
        override fun onContinuousClicksSuccessful() = onCheatEnabled()
        override fun onContinuousClicksFailed() = Unit
    })
    setOnClickListener { clicks.click() }
    setOnLongClickListener {
        openChucker(context)
        true
    }
}

@JvmName("setupFeatureNetworkInspectorAndCheatingOn")
fun setupFeatureNetworkInspectorAndCheating(view: View, onCheatEnabled: () -> Unit) =
    view.setupFeatureNetworkInspectorAndCheating(onCheatEnabled)

/**
 * Stand-in for opening Chucker, the HTTP inspector of debug builds: Chucker is not in this build,
 * so the developer is told so instead of seeing its screen.
 */
fun openChucker(context: Context) {
    Toast.makeText(context, "Network inspector (Chucker) is not in this build", Toast.LENGTH_SHORT).show()
}
