/*
 * An error as the app reports it to the user: the HTTP status (4004 stands for "no network"),
 * the message to show, the server's own error code, and an extra action key the server may add
 * (for example "open_cs_live_chat"). Built by the network layers from a failed response and read
 * by the screens' error dialogs.
 */
package com.lanlatix.user.model

import com.google.gson.annotations.SerializedName

data class CommonErrorModel(
    @SerializedName("status_code")
    var statusCode: Int = 0,
    var error: String? = null,
    var code: Int = 0,
    var extra: String? = null,
    var title: String? = null,
)
