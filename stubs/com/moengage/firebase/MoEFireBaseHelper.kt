/*
 * Stand-in for MoEngage's Firebase bridge (the MoEngage SDK is not served by the registry). It keeps
 * the push token it is handed, and each campaign push passed to it goes into the MoEngage inbox
 * (MoEInboxHelper), as MoEngage's SDK files campaign pushes there.
 */
package com.moengage.firebase

import android.content.Context
import com.moengage.inbox.core.MoEInboxHelper

class MoEFireBaseHelper private constructor() {
    var pushToken: String? = null
        private set

    fun passPushToken(context: Context, token: String) {
        pushToken = token
    }

    fun passPushPayload(context: Context, payload: Map<String, String>) {
        MoEInboxHelper.getInstance().addMessage(payload)
    }

    companion object {
        private val shared by lazy { MoEFireBaseHelper() }

        @JvmStatic
        fun getInstance() = shared
    }
}
