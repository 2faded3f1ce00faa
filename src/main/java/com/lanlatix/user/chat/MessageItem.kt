/*
 * Holds one chat message row, either text or media, with or without a backing Twilio Message. The
 * two constructors that take a Message set tempId from its sid. The local media constructor gives
 * tempId a random UUID. The local text constructor leaves tempId null. Every constructor assigns
 * author, so the lateinit field is always set once an instance exists.
 */
package com.lanlatix.user.chat

import com.twilio.conversations.Message
import com.twilio.conversations.Participant

import java.util.UUID

class MessageItem {
    var message: Message? = null
    var members: Participant? = null
    /**
     * Each of the four constructors sets this, so reading it never throws an
     * uninitialized-property error.
     */
    lateinit var author: String
    var messageBody: String? = null
    var timeStamp: Long = 0
    var isSend: Boolean = false
    var mediaType: String? = null
    /**
     * This default also applies to text items, since the text constructors never set mediaStatus.
     */
    var mediaStatus: MediaStatus = MediaStatus.DOWNLOAD
    var mediaUri: String? = null
    var fileName: String? = null
    /**
     * This comes from message?.sid when a Message is given, so it is null if that message is null.
     * The local media constructor gives a random UUID, and the local text constructor leaves it
     * null.
     */
    var tempId: String? = null
    var member: Participant? = null

    /**
     * Here messageBody must be non-null, unlike in the local text constructor. The members and
     * member arguments are stored separately, even though they share the Participant type.
     */
    constructor(message: Message?, members: Participant?, author: String, messageBody: String, timeStamp: Long, isSend: Boolean, member: Participant?) {
        this.message = message
        this.members = members
        this.author = author
        this.messageBody = messageBody
        this.timeStamp = timeStamp
        this.isSend = isSend
        tempId = message?.sid
        this.member = member
    }

    constructor(message: Message?, members: Participant?, mediaType: String, mediaStatus: MediaStatus, mediaUri: String?, author: String, timeStamp: Long, isSend: Boolean, member: Participant?) {
        this.message = message
        this.members = members
        this.author = author
        this.mediaType = mediaType
        this.mediaStatus = mediaStatus
        this.mediaUri = mediaUri
        this.timeStamp = timeStamp
        this.isSend = isSend
        tempId = message?.sid
        this.member = member
    }

    /**
     * This builds a text item without a Message. messageBody may be null, and tempId is left null.
     */
    constructor(author: String, messageBody: String?, timeStamp: Long, isSend: Boolean) {
        this.author = author
        this.messageBody = messageBody
        this.timeStamp = timeStamp
        this.isSend = isSend
    }

    constructor(author: String, mediaType: String, mediaStatus: MediaStatus, mediaUri: String, timeStamp: Long, isSend: Boolean) {
        this.author = author
        this.mediaType = mediaType
        this.mediaStatus = mediaStatus
        this.mediaUri = mediaUri
        this.timeStamp = timeStamp
        this.isSend = isSend
        // A fresh UUID gives a locally created media item its own id before any Message sid
        // exists.
        this.tempId = UUID.randomUUID().toString()
    }

    enum class MediaStatus {
        RECEIVED,
        DOWNLOAD,
        DOWNLOADING,
        UPLOADING,
        FAILED_DOWNLOAD,
        FAILED_UPLOAD,
        AUTO_GENERATE
    }
}
