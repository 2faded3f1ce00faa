/*
 * An AppsFlyer event kept while tracking is off, sent once tracking is on again.
 */
package com.lanlatix.user.model

data class TrackingModel(
    var event: String? = null,
    var flyerParameters: Map<String, Any>? = null,
)
