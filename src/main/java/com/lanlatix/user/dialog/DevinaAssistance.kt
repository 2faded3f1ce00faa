/*
 * Devina, the booking assistant, in a push: the picture a finding-driver push shows (a driver was
 * found, or none could be), with the booking's line as its title and the push's text under it.
 * FCMMessagingUtils asks for the compat style below Android 8 and the framework one above.
 */
package com.lanlatix.user.dialog

import android.app.Notification
import android.content.Context
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

object DevinaAssistance {
    fun renderDevinaBigPicture(
        context: Context, @DrawableRes picture: Int, title: String, message: String?
    ): NotificationCompat.BigPictureStyle = NotificationCompat.BigPictureStyle()
        .bigPicture(BitmapFactory.decodeResource(context.resources, picture))
        .setBigContentTitle(title)
        .setSummaryText(message)

    fun renderDevinaBigPictureO(
        context: Context, @DrawableRes picture: Int, title: String, message: String?
    ): Notification.BigPictureStyle = Notification.BigPictureStyle()
        .bigPicture(BitmapFactory.decodeResource(context.resources, picture))
        .setBigContentTitle(title)
        .setSummaryText(message)
}
