/*
 * Posted on the EventBus when the customer picked a contact from the phone book for a stop.
 */
package com.lanlatix.user.model.apiresult

data class EventbusContact(
    val name: String?,
    val phone: String?,
)
