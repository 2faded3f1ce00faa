/*
 * Who talks to whom in a chat channel: the booker, a recipient of an inbound booking and the
 * driver. value is the key the chat channels and pushes carry.
 */
package com.lanlatix.user.model

enum class ContactChatType(val value: String) {
    BOOKER_DRIVER("booker_driver"),
    BOOKER_RECIPIENT("booker_recipient"),
    RECIPIENT_DRIVER("recipient_driver"),
    RECIPIENT_BOOKER("recipient_booker"),
}
