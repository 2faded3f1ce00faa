/*
 * A named event posted on the EventBus (such as "EVENT_DISMISS_POPUP"), with optional data,
 * for instance the id of the booking it concerns.
 */
package com.lanlatix.user.model.eventbus_event

data class BaseEvent(
    val name: String,
    val data: String? = null,
)
