/*
 * Builds and posts the app's status-bar notifications from push data: booking updates, manual
 * pushes with optional images, LCL pushes, and NC messages whose buttons come from a JSON "action"
 * list. Each public entry point gets the NotificationManager and then takes one of two paths. On
 * Android 8.0 and later it uses Notification.Builder on the "BookingNotifications" channel,
 * registering that channel when it is missing. Below 8.0 it uses NotificationCompat.Builder with
 * maximum priority and the default sound, because channels do not exist there. Every path picks an
 * expanded style, attaches a PendingIntent for the tap, and posts under an id whose scheme decides
 * which notifications replace each other.
 */
package com.lanlatix.user.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.lanlatix.user.R
import com.lanlatix.user.activity.HandleNotificationFTL
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.dialog.DevinaAssistance
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.notification_center.HandleActionDefaultNotification
import com.lanlatix.user.notification_center.HandleActionLeftButtonNotification
import com.lanlatix.user.notification_center.HandleActionRightButtonNotification
import com.lanlatix.user.notification_center.MessageAction
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.ScreenUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk

import java.util.concurrent.ExecutionException

import kotlin.jvm.JvmStatic
import kotlin.random.Random

import kotlinx.coroutines.runBlocking

object FCMMessagingUtils {

    /**
     * Returns the high-importance "BookingNotifications" channel on API 26 and later, and null on
     * older devices. Every posting path below uses this same channel id, so its importance applies
     * to all of them.
     */
    @JvmStatic
    fun createBookingNotificationChannel(): NotificationChannel? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "BookingNotifications",
                "Booking Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel
        } else {
            null
        }
    }

    /**
     * Entry point for booking pushes. It wraps the raw message and booking id in a Bundle and
     * hands it to the branch for the running API level.
     */
    fun addNewNotification(context: Context, pushReceiveItem: PushReceiveItem) {
        val mNotificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        val bundle = Bundle().apply {
            putString("BUNDLE_REMOTE_MESSAGE", pushReceiveItem.remoteMessage)
            putString("BUNDLE_BOOKING_ID", pushReceiveItem.bookingId)
        }


        // The pre-8.0 overload has the same name but takes four arguments. Kotlin resolves it by
        // arity, so this call does not recurse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // O = android 8.0
            addNewNotificationO(context, pushReceiveItem, mNotificationManager, bundle)
        } else {
            addNewNotification(context, pushReceiveItem, mNotificationManager, bundle)
        }
    }

    /**
     * Android 8.0+ booking notification. The flow is: look up or create the channel, build a
     * BigText notification, replace the style with a picture when the event calls for one, attach
     * a tap intent to HandleNotificationFTL, then post.
     */
    private fun addNewNotificationO(
        context: Context,
        pushReceiveItem: PushReceiveItem,
        mNotificationManager: NotificationManager,
        bundle: Bundle
    ) {
        // getNotificationChannel returns null until the channel has been registered. The channel
        // is built here but only registered just before notify.
        var notificationChannel =
            mNotificationManager.getNotificationChannel("BookingNotifications")
        if (notificationChannel == null) {
            notificationChannel = createBookingNotificationChannel()
        }

        val bigTextStyle = Notification.BigTextStyle().apply {
            bigText(pushReceiveItem.message)
        }

        // The BigTextStyle set in this chain is always replaced in the bitMap check below, either
        // by a picture or by an equivalent BigTextStyle.
        val builder = Notification.Builder(context, "BookingNotifications")
            .setSmallIcon(Utils.getIconNotification())
            .setColor(Utils.getNotificationColor(context, R.color.cl_default))
            .setContentTitle(pushReceiveItem.title)
            .setContentText(pushReceiveItem.message)
            .setStyle(bigTextStyle)
            .setAutoCancel(true)

        // A picture is chosen only for the two Devina events. "booking_delivery_completed" then
        // overrides it with the rendered completion card, so a delivery-completed push never shows
        // a Devina picture.
        var bitMap: Notification.BigPictureStyle? = getDevinaBigPictureO(context, pushReceiveItem)

        if (pushReceiveItem.event == "booking_delivery_completed") {
            bitMap = renderCompletedBookingBigPictureO(context, pushReceiveItem)
        }

        val intent =
            Intent(context, HandleNotificationFTL::class.java)
        intent.putExtra("push_receive_item", pushReceiveItem)
        // REORDER_TO_FRONT brings an existing HandleNotificationFTL instance forward instead of
        // stacking a new one. NEW_TASK is required because the start comes from outside an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        if (bitMap != null) {
            builder.setStyle(bitMap)
        } else {
            builder.setStyle(Notification.BigTextStyle().bigText(pushReceiveItem.message))
        }

        // The request code is the low 32 bits of the current time. Each booking notification
        // therefore gets its own PendingIntent, and FLAG_UPDATE_CURRENT cannot overwrite another
        // notification's push_receive_item extra.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent,
            getIntentFlagUpdateCurrent()
        )
        builder.setContentIntent(pendingIntent)

        // The id is tied to the booking, so a later push for the same booking replaces the earlier
        // one. For example, bookingId "4521" gives 6521, and a null id gives 2000. bookingId must
        // be a plain decimal integer, or parseInt throws NumberFormatException before anything is
        // posted.
        val notifyId = if (pushReceiveItem.bookingId != null) {
            var i = Integer.parseInt(pushReceiveItem.bookingId) + 2000
            i
        } else {
            2000
        }

        // Registering an existing channel again does not reset an importance the user has changed.
        // This must happen before notify, or the post on an unregistered channel is dropped on
        // 8.0+.
        if (notificationChannel != null) {
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        mNotificationManager.notify(notifyId, builder.build())
    }

    /**
     * Pre-8.0 booking notification. It mirrors addNewNotificationO with NotificationCompat and
     * uses the same style choice, tap target and id scheme.
     */
    private fun addNewNotification(
        context: Context,
        pushReceiveItem: PushReceiveItem,
        mNotificationManager: NotificationManager,
        bundle: Bundle
    ) {
        // Before 8.0 there is no channel to carry sound or importance, so both are set on each
        // notification: the default sound here and PRIORITY_MAX below, which makes it a heads-up
        // notification.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(pushReceiveItem.message)

        val builder = NotificationCompat.Builder(context, "BookingNotifications")
            .setSmallIcon(Utils.getIconNotification())
            .setColor(Utils.getNotificationColor(context, R.color.cl_default))
            .setContentTitle(pushReceiveItem.title)
            .setContentText(pushReceiveItem.message)
            .setStyle(bigTextStyle)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
        builder.priority = NotificationCompat.PRIORITY_MAX

        // Same precedence as the 8.0+ path: a Devina picture for the two finding-driver events,
        // then the completion card wins for "booking_delivery_completed", otherwise BigText.
        var devinaBigPicture: NotificationCompat.BigPictureStyle? =
            getDevinaBigPicture(context, pushReceiveItem)

        bundle.putString("BUNDLE_EVENT", pushReceiveItem.event)
        if (pushReceiveItem.event == "booking_delivery_completed") {
            devinaBigPicture = renderCompletedBookingBigPicture(context, pushReceiveItem)
        }

        val intentFirst =
            Intent(context, HandleNotificationFTL::class.java)
        intentFirst.putExtra("push_receive_item", pushReceiveItem)
        intentFirst.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        if (devinaBigPicture != null) {
            builder.setStyle(devinaBigPicture)
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushReceiveItem.message))
        }

        val pendingIntent =
            PendingIntent.getActivity(
                context,
                System.currentTimeMillis().toInt(),
                intentFirst,
                getIntentFlagUpdateCurrent()
            )
        builder.setContentIntent(pendingIntent)
        // Same id rule as the 8.0+ path: bookingId + 2000, or 2000 when the id is null.
        val notifyId = if (pushReceiveItem.bookingId != null) {
            Integer.parseInt(pushReceiveItem.bookingId) + 2000
        } else {
            2000
        }
        mNotificationManager.notify(notifyId, builder.build())
    }

    /**
     * Returns the compat picture style for the two finding-driver events and null for every other
     * event, including a null event. The booking id is formatted into the caption string.
     */
    private fun getDevinaBigPicture(
        context: Context,
        pushReceiveItem: PushReceiveItem
    ): NotificationCompat.BigPictureStyle? {
        var devinaBigPicture: NotificationCompat.BigPictureStyle? = null
        when (pushReceiveItem.event) {
            "booking_driver_accept_booking_cs_finding_driver" -> {
                devinaBigPicture = DevinaAssistance.renderDevinaBigPicture(
                    context,
                    R.drawable.devina_found_driver_notification,
                    context.getString(
                        R.string.devina_dialog_notify_your_booking_confirmed,
                        pushReceiveItem.bookingId
                    ),
                    pushReceiveItem.message
                )
            }
            "booking_canceled_cs_finding_driver" -> {
                devinaBigPicture = DevinaAssistance.renderDevinaBigPicture(
                    context,
                    R.drawable.devina_cound_not_find_driver_notification,
                    context.getString(
                        R.string.devina_dialog_notify_your_booking_can_not_confirmed,
                        pushReceiveItem.bookingId
                    ),
                    pushReceiveItem.message
                )
            }
        }

        return devinaBigPicture
    }

    /**
     * Framework-style twin of getDevinaBigPicture with the same two events. Keep the event names
     * in both functions in step, or the two API paths will show different content.
     */
    private fun getDevinaBigPictureO(
        context: Context,
        pushReceiveItem: PushReceiveItem
    ): Notification.BigPictureStyle? {
        var devinaBigPicture: Notification.BigPictureStyle? = null
        if (pushReceiveItem.event == "booking_driver_accept_booking_cs_finding_driver") {
            devinaBigPicture = DevinaAssistance.renderDevinaBigPictureO(
                context,
                R.drawable.devina_found_driver_notification,
                context.getString(
                    R.string.devina_dialog_notify_your_booking_confirmed,
                    pushReceiveItem.bookingId
                ),
                pushReceiveItem.message
            )
        } else if (pushReceiveItem.event == "booking_canceled_cs_finding_driver") {
            devinaBigPicture = DevinaAssistance.renderDevinaBigPictureO(
                context,
                R.drawable.devina_cound_not_find_driver_notification,
                context.getString(
                    R.string.devina_dialog_notify_your_booking_can_not_confirmed,
                    pushReceiveItem.bookingId
                ),
                pushReceiveItem.message
            )
        }
        return devinaBigPicture
    }

    /**
     * Entry point for general pushes. With an image URL it loads the bitmap and then posts.
     * Without one it posts unless the event is "notify_5_minute_away", which produces no
     * notification at all here.
     */
    fun addCommonNotification(context: Context, pushReceiveItem: PushReceiveItem) {
        if (!TextUtils.isEmpty(pushReceiveItem.imageUrl)) {
            // The work runs on a background thread and blocks there on get() until the download
            // finishes. Callers return before the notification exists.
            Thread {
                try {
                    // The bitmap is stored on the item so addManualNotification can pick it up as
                    // a BigPictureStyle.
                    pushReceiveItem.bitmap =
                            ImageUtil.GetBitmapFromUrlAsyncTask()
                            .execute(pushReceiveItem.imageUrl).get()
                    addManualNotification(context, pushReceiveItem)
                } catch (e: ExecutionException) {
                    Logger.e("ExceptionLog", e)
                    addManualNotification(context, pushReceiveItem)
                } catch (e: InterruptedException) {
                    Logger.e("ExceptionLog", e)
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // code further up can still see the interruption.
                    Thread.currentThread().interrupt()
                }
            }.start()
        } else {
            // An empty or null event always posts. A non-empty event posts unless it is exactly
            // "notify_5_minute_away".
            if (TextUtils.isEmpty(pushReceiveItem.event)) {
                addManualNotification(context, pushReceiveItem)
            } else if (pushReceiveItem.event != "notify_5_minute_away") {
                addManualNotification(context, pushReceiveItem)
            }
        }
    }

    /**
     * Posts a general notification that opens MainActivity with the push's TITLE and LINK extras.
     * Every call uses the fixed id 2001, so a new manual push replaces the previous one, and also
     * a booking notification whose bookingId is 1. The receipt is tracked afterwards on both API
     * paths.
     */
    fun addManualNotification(context: Context, pushReceiveItem: PushReceiveItem) {
        val mNotificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        //set data for manual_notification
        val bundle = Bundle().apply {
            putBoolean("BUNDLE_MANUAL_NOTIFICATION_FLAG", true)
            putString("BUNDLE_MANUAL_NOTIFICATION_ID", pushReceiveItem.objectId)
        }

        // CLEAR_TASK together with NEW_TASK discards the existing task, so tapping restarts the
        // app at MainActivity instead of resuming the current screen.
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("TITLE", pushReceiveItem.title)
            putExtra("LINK", pushReceiveItem.weblink)
        }

        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent,
            getIntentFlagUpdateCurrent()
        )

        // On 8.0+ the channel is created on demand, as for booking pushes. It is registered just
        // before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Kiểm tra channel đã tồn tại chưa
            //Nếu chưa tồn tại -> tạo mới
            var notificationChannel =
                mNotificationManager.getNotificationChannel("BookingNotifications")
            if (notificationChannel == null) {
                notificationChannel =
                    createBookingNotificationChannel()
            }

            val builder =
                Notification.Builder(
                    context,
                    "BookingNotifications"
                ).apply {
                    setSmallIcon(Utils.getIconNotification())
                    setContentTitle(pushReceiveItem.title)
                    setContentText(pushReceiveItem.message)
                    setStyle(Notification.BigTextStyle().bigText(pushReceiveItem.message))
                    setColor(Utils.getNotificationColor( context, R.color.cl_default))
                    setAutoCancel(true)
                    setContentIntent(pendingIntent)
                }

            // A bitmap loaded by addCommonNotification swaps the BigText style for a picture with
            // the title and message as caption. Without one, the BigText style stays.
            if (pushReceiveItem.bitmap != null) {
                val bigPictureStyle = Notification.BigPictureStyle()
                bigPictureStyle.setBigContentTitle(pushReceiveItem.title)
                bigPictureStyle.setSummaryText(pushReceiveItem.message)
                bigPictureStyle.bigPicture(pushReceiveItem.bitmap)
                builder.setStyle(bigPictureStyle)
            }

            // Set the Intent that starts the Activity to the notification
            builder.setContentIntent(pendingIntent)
            if (notificationChannel != null) {
                mNotificationManager.createNotificationChannel(notificationChannel)
            }

            // Send the notification. This will immediately display the notification icon in the
            // notification bar.
            mNotificationManager.notify(2001, builder.build())
        } else {
            // Pre-8.0 branch. The default sound is set per notification because there is no
            // channel.
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val builder = NotificationCompat.Builder(
                context, "BookingNotifications"
            ).apply {
                setSmallIcon(Utils.getIconNotification())
                setColor(Utils.getNotificationColor( context, R.color.cl_default))
                setContentTitle(pushReceiveItem.title)
                setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(pushReceiveItem.message)
                )
                setContentText(pushReceiveItem.message)
                setAutoCancel(true)
                setSound(defaultSoundUri)
            }

            if (pushReceiveItem.bitmap != null) {
                val bitmap = pushReceiveItem.bitmap
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.setBigContentTitle(pushReceiveItem.title)
                bigPictureStyle.setSummaryText(pushReceiveItem.message)
                bigPictureStyle.bigPicture(bitmap)
                builder.setStyle(bigPictureStyle)
            }

            // Set the Intent that starts the Activity to the notification
            builder.setContentIntent(pendingIntent)
            mNotificationManager.notify(2001, builder.build())
        }
        // Reports the receipt with the stored device id and the push's objectId. This runs only
        // after a successful notify on either branch.
        DataTrackingHelper.trackUserReceiveNotification(
            context,
            DSharedPref.Device.deviceId,
            pushReceiveItem.objectId.toString()
        )
    }

    /**
     * Returns a one-entry map under the key "Notif Enable", holding whether the user allows this
     * app's notifications at all. Channel-level settings are not included.
     */
    fun checkNotificationChannels(context: Context): HashMap<String, Boolean> {
        val manager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        val hash = HashMap<String, Boolean>()
        hash["Notif Enable"] = manager.areNotificationsEnabled()

        return hash
    }

    /**
     * Adds FLAG_IMMUTABLE from API 23, since Android 12 rejects PendingIntents that declare no
     * mutability. FLAG_UPDATE_CURRENT refreshes the extras when a matching PendingIntent already
     * exists.
     */
    private fun getIntentFlagUpdateCurrent() : Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Entry point for LCL pushes. It splits by API level like addNewNotification, but the tap
     * target depends on the login state.
     */
    fun handleNotificationForLCL(context: Context, pushReceiveItem: PushReceiveItem) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
//            Android 8.0
            addLclNotification(context, pushReceiveItem, notificationManager)
        } else {
            addLclNotificationBelow8(context, pushReceiveItem, notificationManager)
        }
    }

    /**
     * Builds the 8.0+ builder without a content intent: a Devina picture for the two
     * finding-driver events, BigText otherwise. The completion-card override is not applied on
     * this path.
     */
    private fun createNotificationForAndroid8Above(
        context: Context, pushReceiveItem: PushReceiveItem
    ): Notification.Builder {
        val bitMap = getDevinaBigPictureO(context, pushReceiveItem)

        val bigTextStyle = Notification.BigTextStyle().apply {
            bigText(pushReceiveItem.message)
        }

        val builder = Notification.Builder(context, "BookingNotifications")
            .setSmallIcon(Utils.getIconNotification())
            .setColor(Utils.getNotificationColor(context, R.color.cl_default))
            .setContentTitle(pushReceiveItem.title)
            .setContentText(pushReceiveItem.message)
            .setStyle(bigTextStyle)
            .setAutoCancel(true)

        if (bitMap != null) {
            builder.setStyle(bitMap)
        } else {
            builder.setStyle(Notification.BigTextStyle().bigText(pushReceiveItem.message))
        }

        return builder
    }

    /**
     * Pre-8.0 counterpart that returns a NotificationCompat builder with the default sound and
     * PRIORITY_MAX. The caller attaches the tap intent.
     */
    private fun createNotificationForAndroid8Below(
        context: Context, pushReceiveItem: PushReceiveItem
    ): NotificationCompat.Builder {
        val devinaBigPicture: NotificationCompat.BigPictureStyle? =
            getDevinaBigPicture(context, pushReceiveItem)

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(pushReceiveItem.message)

        val builder = NotificationCompat.Builder(context, "BookingNotifications")
            .setSmallIcon(Utils.getIconNotification())
            .setColor(Utils.getNotificationColor(context, R.color.cl_default))
            .setContentTitle(pushReceiveItem.title)
            .setContentText(pushReceiveItem.message)
            .setStyle(bigTextStyle)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)

        builder.priority = NotificationCompat.PRIORITY_MAX

        if (devinaBigPicture != null) {
            builder.setStyle(devinaBigPicture)
        } else {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushReceiveItem.message))
        }

        return builder
    }

    /**
     * Posts an LCL notification on 8.0+ using a seeded random id. Repeated LCL pushes therefore
     * usually stack instead of replacing one another, unlike the pre-8.0 path, which keys on the
     * booking id.
     */
    fun addLclNotification(context: Context, pushReceiveItem: PushReceiveItem, mNotificationManager: NotificationManager) {
        var notificationChannel =
            mNotificationManager.getNotificationChannel("BookingNotifications")
        if (notificationChannel == null) {
            notificationChannel = createBookingNotificationChannel()
        }

        // nextInt(1000) yields 0..999, so the id falls in 2000..2999. It can still collide with a
        // booking id + 2000 or with the fixed manual id 2001.
        val notifyId = Random(System.currentTimeMillis()).nextInt(1000) + 2000
        val builder = createNotificationForAndroid8Above(context, pushReceiveItem)
        val intent = handleGetIntentForLCLNotification(context, pushReceiveItem)

        // The random id doubles as the request code, which keeps each LCL notification's
        // PendingIntent separate. The flags come from FCMMessagingService instead of this object's
        // helper.
        val pendingIntent = PendingIntent.getActivity(
            context, notifyId, intent,
            FCMMessagingService.intentFlagUpdateCurrent
        )
        builder.setContentIntent(pendingIntent)

        if (notificationChannel != null) {
            mNotificationManager.createNotificationChannel(notificationChannel)
        }
        mNotificationManager.notify(notifyId, builder.build())
    }

    /**
     * Pre-8.0 LCL path. It uses the time-based request code and the bookingId + 2000 id, so the
     * same parseInt precondition on bookingId applies.
     */
    private fun addLclNotificationBelow8(context: Context, pushReceiveItem: PushReceiveItem, notificationManager: NotificationManager) {
        val builder = createNotificationForAndroid8Below(context, pushReceiveItem)
        val intentFirst = handleGetIntentForLCLNotification(context, pushReceiveItem)
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intentFirst,
            getIntentFlagUpdateCurrent()
        )
        builder.setContentIntent(pendingIntent)

        val notifyId = if (pushReceiveItem.bookingId != null) {
            Integer.parseInt(pushReceiveItem.bookingId) + 2000
        } else {
            2000
        }

        notificationManager.notify(notifyId, builder.build())
    }

    /**
     * Logged-in users get the LCL intent from ScreenUtils. Otherwise the landing page is opened
     * with push_receive_item attached by the callback, so the push data survives the detour
     * through the landing page.
     */
    private fun handleGetIntentForLCLNotification(context: Context, pushReceiveItem: PushReceiveItem): Intent {
        return if (DSharedPref.UserData.isLoggedIn) {
            ScreenUtils.getIntentForLCLNotification(context, pushReceiveItem)
        } else {
            ScreenUtils.getIntentForOpenLandingPage(
                context, true, { intent: Intent -> intent.putExtra("push_receive_item", pushReceiveItem) }
            )
        }
    }

    /**
     * Entry point for NC messages, which are read straight from the RemoteMessage data map instead
     * of a PushReceiveItem.
     */
    fun handleNotificationForNC(context: Context, remoteMessage: RemoteMessage) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        addNcNotification(context, remoteMessage, notificationManager)
    }

    /**
     * Builds an NC notification from the "title", "message", "image" and "action" data keys. The
     * tap target comes from a "default" action if one exists, otherwise it opens the
     * notification-centre screen. notifyId is passed in so the action handlers can receive it.
     */
    private fun generateNotiBuilderForNC(context: Context, remoteMessage: RemoteMessage, notifyId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, "BookingNotifications")
            .setSmallIcon(Utils.getIconNotification())
            .setColor(ContextCompat.getColor(context, R.color.cl_default))
            .setContentTitle(remoteMessage.data["title"])
            .setContentText(remoteMessage.data["message"])
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    remoteMessage.data["message"]
                )
            )
            .setAutoCancel(true)

        // A non-empty image URL triggers a blocking download, and the picture replaces the BigText
        // style only if the download succeeds. Otherwise the BigText style remains.
        if (remoteMessage.data["image"].isNullOrEmpty().not()) {
            applyImageUrl(builder, remoteMessage.data["image"].toString())
        } else {
            builder.setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    remoteMessage.data["message"]
                )
            )
        }

        var actions = listOf<MessageAction>()

        // "action" is expected to be a JSON array of MessageAction. Malformed JSON makes Gson
        // throw here, before anything is posted.
        if (remoteMessage.data["action"] != null) {
            var indexButton = 0

            val gson = Gson()
            val jsonArray: Array<MessageAction> =
                gson.fromJson(
                    remoteMessage.data["action"],
                    Array<MessageAction>::class.java
                )

            actions = jsonArray.toList()

            // Only the types "default" and "button" are handled, and any other type is ignored. If
            // several "default" entries appear, the last one sets the content intent.
            for (action in actions) {
                if (action.actionType == "default") {
                    val intent = Intent(context, HandleActionDefaultNotification::class.java).apply {
                        putExtra("KEY_NOTIFICATION_ID", notifyId)
                        putExtra("KEY_URL", action.value)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    val pendingIntent = PendingIntent.getActivity(
                        context, notifyId, intent, pendingIntentFlag
                    )
                    builder.setContentIntent(pendingIntent)
                } else if (action.actionType == "button") {
                    // The first button opens HandleActionLeftButtonNotification and every later
                    // button opens the right-button handler. Each button's request code is offset
                    // by its index, which keeps these PendingIntents distinct.
                    val intent = if (indexButton == 0) Intent(
                        context, HandleActionLeftButtonNotification::class.java
                    ) else Intent(context, HandleActionRightButtonNotification::class.java)

                    intent.apply {
                        putExtra("KEY_NOTIFICATION_ID", notifyId)
                        putExtra("KEY_URL", action.value)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                    val pendingIntent = PendingIntent.getActivity(
                        context, notifyId + indexButton, intent, pendingIntentFlag
                    )
                    // Icon 0 means the action shows text only, using the title from the JSON.
                    builder.addAction(NotificationCompat.Action(0, action.label, pendingIntent))
                    indexButton++
                }
            }
        }

        // Without a "default" action, a tap opens the landing page when the stored settings turn
        // on the front page, otherwise MainActivity, in both cases tagged with BUNDLE_TAG_SCREEN
        // "notification_center". A missing settings entry counts as false.
        val isContainDefaultAction = actions.any { it.actionType == "default" }
        if (!isContainDefaultAction) {
            val bundle = Bundle().apply {
                putString("BUNDLE_TAG_SCREEN", "notification_center")
            }
            val isComeToLanding = Hawk.get<SettingsModel?>("HAWK_SETTING")?.isTurnOnFrontPage == true
            val intent = if (isComeToLanding) {
                ScreenUtils.getIntentForOpenLandingPage(context, false)
            } else {
                Intent(context, MainActivity::class.java)
            }.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtras(bundle)
            }
            val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), intent, pendingIntentFlag
            )
            builder.setContentIntent(pendingIntent)
        }

        return builder
    }

    /**
     * Picks a random id in 2001..3000, makes sure the channel exists on 8.0+, and posts. The
     * builder is generated after the id is chosen because the action intents embed it.
     */
    private fun addNcNotification(context: Context, remoteMessage: RemoteMessage, notificationManager: NotificationManager) {
        val notifyId = Random(System.currentTimeMillis()).nextInt(1000) + 2001

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Kiểm tra channel đã tồn tại chưa
            //Nếu chưa tồn tại -> tạo mới
            var notificationChannel =
                notificationManager.getNotificationChannel("BookingNotifications")
            // Unlike the other paths, here the channel is registered only when it is missing. An
            // existing channel is left untouched.
            if (notificationChannel == null) {
                notificationChannel = createBookingNotificationChannel()
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        val notification = generateNotiBuilderForNC(context, remoteMessage, notifyId).build()

        notificationManager.notify(notifyId, notification)
    }

    /**
     * Same flags as getIntentFlagUpdateCurrent, computed once when the object is initialised. The
     * NC builder uses these flags for all of its PendingIntents.
     */
    private val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Renders the completion card by inflating a layout without a parent, writing the formatted
     * booking text into it, and turning the view into a bitmap through Utils with the arguments
     * 300 and 150. The push title and message become the caption.
     */
    private fun renderCompletedBookingBigPicture(
        mContext: Context,
        pushReceiveItem: PushReceiveItem
    ): NotificationCompat.BigPictureStyle {
        val smallView = LayoutInflater.from(mContext)
            .inflate(R.layout.completed_booking_notification_layout, null)
        val tvBookingID = smallView.findViewById<TextView>(R.id.completed_booking_notification_textview)
        tvBookingID.text = mContext.getString(
            R.string.txt_tracking_notification_completed_booking, pushReceiveItem.bookingId
        )
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        bigPictureStyle.setBigContentTitle(pushReceiveItem.title)
        bigPictureStyle.setSummaryText(pushReceiveItem.message)
        bigPictureStyle.bigPicture(
            Utils.createBitmapFromXMLForNotification(
                mContext, smallView, 300, 150
            )
        )
        return bigPictureStyle
    }

    /**
     * Framework-style twin of renderCompletedBookingBigPicture with the same layout, text and
     * bitmap arguments. The two must be changed together.
     */
    private fun renderCompletedBookingBigPictureO(
        mContext: Context,
        pushReceiveItem: PushReceiveItem
    ): Notification.BigPictureStyle {
        val smallView = LayoutInflater.from(mContext)
            .inflate(R.layout.completed_booking_notification_layout, null)
        val tvBookingID = smallView.findViewById<TextView>(R.id.completed_booking_notification_textview)
        tvBookingID.text = mContext.getString(
            R.string.txt_tracking_notification_completed_booking,
            pushReceiveItem.bookingId
        )
        val bigPictureStyle = Notification.BigPictureStyle()
        bigPictureStyle.setBigContentTitle(pushReceiveItem.title)
        bigPictureStyle.setSummaryText(pushReceiveItem.message)
        bigPictureStyle.bigPicture(
            Utils.createBitmapFromXMLForNotification(mContext, smallView, 300, 150)
        )
        return bigPictureStyle
    }

    // Loads the image and shows it as the expanded style of the given builder
    fun <T> applyImageUrl(builder: T, imageUrl: String): Unit = runBlocking {
        // Blocks the calling thread until the image is downloaded; nothing inside runBlocking
        // suspends. A failed load yields null and leaves the builder's style unchanged.
        val bitmap: Bitmap? = try {
            ImageUtil.GetBitmapFromUrlAsyncTask().execute(imageUrl).get()
        } catch (e: ExecutionException) {
            Logger.e("ExceptionLog", e)
            null
        }
        if (bitmap != null) {
            // Only the two builder types are handled. Any other T gets no style and raises no
            // error, so the caller still receives a plain notification.
            when (builder) {
                is NotificationCompat.Builder -> builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                is Notification.Builder -> builder.setStyle(Notification.BigPictureStyle().bigPicture(bitmap))
            }
        }
    }
}
