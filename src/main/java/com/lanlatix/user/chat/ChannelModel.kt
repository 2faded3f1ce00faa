/*
 * One chat channel of a booking (with the driver or with the customer side) as the chat helpers
 * pass it around: the Twilio conversation it stands for, whose unread count ChatUtils reads.
 */
package com.lanlatix.user.chat

import com.twilio.conversations.Conversation

class ChannelModel(val conversation: Conversation)
