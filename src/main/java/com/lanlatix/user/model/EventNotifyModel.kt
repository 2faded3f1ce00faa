/*
 * The event that settings announce on the home screen (a banner and a dialog), such as a
 * vacation time off. An event that is not repetitive is shown once: the home screen stores its id
 * after showing it. customer_ids and company_ids list the accounts the event does not apply to.
 */
package com.lanlatix.user.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventNotifyModel(
    val id: Int = 0,
    val name: String? = null,
    val message: String? = null,
    val event_type: String? = null,
    val banner_url: String? = null,
    val button_title: String? = null,
    val weblink: String? = null,
    @get:JvmName("getIs_repetitive")
    val is_repetitive: Boolean = false,
    val customer_ids: List<String>? = null,
    val company_ids: List<String>? = null,
) : Parcelable {
    fun is_repetitive() = is_repetitive
}
