/*
 * The actions of a row in the contact list (driver, fleet partner, support): call, text or chat
 * with the driver, or chat with customer support.
 */
package com.lanlatix.user.interfaces

import com.lanlatix.user.model.ServicePhoneNumberModel

interface OnContactListSelectedListener {
    fun onCallButtonSelected(servicePhoneNumberModel: ServicePhoneNumberModel)

    fun onSMSWithDriverSelected(servicePhoneNumberModel: ServicePhoneNumberModel)

    fun onChatWithDriverSelected(servicePhoneNumberModel: ServicePhoneNumberModel)

    fun onChatWithCSSelected(servicePhoneNumberModel: ServicePhoneNumberModel)
}
