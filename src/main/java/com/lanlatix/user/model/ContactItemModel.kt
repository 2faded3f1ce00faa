/*
 * Holds one contact row's display data: which call, chat and SMS buttons show, the phone number,
 * chat type and channel.
 */
package com.lanlatix.user.model

import com.lanlatix.user.R

data class ContactItemModel (
    val title: String?,
    val subTitle: String? = null,
    val isShowCallButton: Boolean = false,
    val isShowChatButton: Boolean = false,
    val isShowSmsButton: Boolean = false,
    val phoneNumber: String,
    val recipientId: String? = null,
    val backgroundColorDrawable: Int = R.color.silver_dark,
    val contactChatType: ContactChatType = ContactChatType.BOOKER_DRIVER,
    val channelName: String? = null,
    var numberOfUnreadMessage: Long = 0,
    var isShowIconInfo: Boolean = false

)
