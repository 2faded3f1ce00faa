/*
 * One push notification as FCMMessagingService reads it: the payload's "object" JSON (the booking
 * or object it is about, its event and type, an image or web link), then the title, text and raw
 * payload that the service adds, or the ids of a chat that a Twilio push names. It travels to
 * HandleNotificationFTL and SignInActivity as the "push_receive_item" extra; the image that
 * FCMMessagingUtils downloads for the notification stays behind.
 */
package com.lanlatix.user.fcm

import android.graphics.Bitmap
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushReceiveItem(
    @SerializedName("object_id") var objectId: String? = null,
    @SerializedName("booking_id") var bookingId: String? = null,
    var event: String? = null,
    var type: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    var weblink: String? = null,
    var title: String? = null,
    var message: String? = null,
    var remoteMessage: String? = null,
    var channelTwillo: String? = null,
    var fleetChat: Boolean = false,
    var chatType: String? = null,
    var recipientId: String? = null,
) : Parcelable {
    @IgnoredOnParcel
    @Transient
    var bitmap: Bitmap? = null
}
