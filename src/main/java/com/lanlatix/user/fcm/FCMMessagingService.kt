/*
 * Receives Firebase Cloud Messaging events for the app. New registration tokens go to a
 * registration service and to AppsFlyer, and incoming messages are routed by where the payload
 * came from. AppsFlyer uninstall probes, MoEngage, Freshchat and Twilio chat payloads each take
 * their own branch. All other messages are decoded from the "object" JSON field into a
 * PushReceiveItem and dispatched by their "type" value. Booking events fan out to BaseObservable,
 * EventBus, Hawk storage and React Native before a notification is posted. Chat messages build an
 * inbox-style notification from message lists shared on BasicChatClient, so repeated messages pile
 * up in one notification per id.
 */
package com.lanlatix.user.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.appsflyer.AppsFlyerLib
import com.lanlatix.user.R
import com.lanlatix.user.activity.HandleReactNativeModule
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.chat.BasicChatClient
import com.lanlatix.user.model.ContactChatType
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.receiver.NotificationDismissedReceiver
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.moengage.pushbase.MoEPushHelper
import com.orhanobut.hawk.Hawk
import io.sentry.android.core.SentryLogcatAdapter
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import com.lanlatix.user.worker.NotificationCenterWorker

/**
 * The Firebase messaging library calls onNewToken and onMessageReceived on this subclass; it keeps
 * no state of its own apart from the lazily fetched NotificationManager.
 */
class FCMMessagingService : FirebaseMessagingService() {
    /**
     * Lazy so that getSystemService runs only after the service has a base context; a plain field
     * initializer would run before that. Only addChatNotification uses it, while
     * onBookingMessageReceive fetches its own instance.
     */
    private val notificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // From Android O, background services cannot be started freely, so the registration work
        // goes through JobIntentService.enqueueWork; older versions start the service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RegistrationJobIntentService.enqueueWork(
                this,
                Intent(this, RegistrationJobIntentService::class.java)
            )
        } else {
            // Pre-O behavior.
            startService(Intent(this, RegistrationIntentService::class.java))
        }
        // Runs after both branches, so AppsFlyer receives every new token as well.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Checked first: an AppsFlyer uninstall probe is only tracked and then dropped, never
        // shown or parsed further.
        if (remoteMessage.data.containsKey("af-uinstall-tracking")) {
            FireBaseTrackerManager.trackReceiveSilentUninstallEventFromAppsflyer()
            return
        }
        Dlog.d("" + remoteMessage.data)

        // Stays null until the generic branch decodes the "object" field; the MoEngage, Freshchat
        // and Twilio branches never touch it.
        var notification: PushReceiveItem?
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
            MoengageHelper.passPushPayload(
                MainApplication.instance.applicationContext,
                remoteMessage.data
            )
            // Round-trips the data map through Gson into a JSONObject so optString can read the
            // campaign id; a missing key yields an empty string, which is still passed to the
            // worker.
            val jsonObject =
                JSONObject(Gson().toJson(remoteMessage.data))
            val campaignId = jsonObject.optString("gcm_campaign_id")

            NotificationCenterWorker.startAddMessageNCWorker(this, campaignId)
        } else if (Freshchat.isFreshchatNotification(remoteMessage)) {
            // Observers are told to refresh the unread count before the Freshchat SDK handles the
            // message.
            BaseObservable.getInstance()
                .setNotifyObservers(null, "OBSERVER_NOTIFY_HOTLINE_UNREAD_NUMBER")
            Freshchat.handleFcmMessage(
                MainApplication.instance.applicationContext,
                remoteMessage
            )
        } else {
            // A non-empty twi_body marks a Twilio chat message; such payloads skip the object/type
            // handling entirely.
            if (!remoteMessage.data.get("twi_body").isNullOrEmpty()) {
                onTwillioMessageReceived(remoteMessage.data)
            } else {
                // Any exception from decoding or handling below is logged and swallowed, so a
                // malformed payload shows no notification instead of crashing the service.
                try {
                    // Gson returns null when the "object" entry is absent, which sends control to
                    // the fallback branch that treats the push as a plain notification.
                    notification = Gson().fromJson(
                        remoteMessage.data["object"],
                        PushReceiveItem::class.java
                    )

                    if (notification != null) {
                        var msg: String?
                        var title: String?
                        val payloadString: String?
                        if (remoteMessage.notification != null) {
                            title = remoteMessage.notification!!.title
                            msg = remoteMessage.notification!!.body
                            payloadString = Gson().toJson(remoteMessage.notification)
                        } else {
                            title = remoteMessage.data["title"]
                            msg = remoteMessage.data["body"]
                            payloadString = Gson().toJson(remoteMessage.data)
                        }
                        notification.title = title
                        notification.message = msg
                        notification.remoteMessage = payloadString

                        val messageType = remoteMessage.data["type"]
                        Dlog.d("type = $messageType --- event = ${notification.event}")
                        // A missing type, or a value that matches none of the four constants,
                        // leaves the item filled in but otherwise unused.
                        if (messageType != null) {
                            when (messageType) {
                                TYPE_NOTIFICATION -> {
                                    // A fees_received notification only sends the booking id to
                                    // React Native and posts no system notification.
                                    if (notification.event == "fees_received") {
                                        val data = JSONObject()
                                        data.put("booking_id", notification.objectId)
                                        HandleReactNativeModule.sendEventToReactNativeByJsonObject("BOOKING/REIMBURSEMENT_DRIVER_FEE_RECEIVED", data)
                                    } else {
                                        FCMMessagingUtils.addCommonNotification(this, notification)
                                    }
                                }
                                TYPE_BOOKING -> {
                                    onBookingMessageReceive(notification)
                                }
                                TYPE_LCL_BOOKING -> {
                                    onLclBookingMessageReceive(notification)
                                }
                                // NC messages get the raw RemoteMessage rather than the decoded
                                // item, because their handler reads title and message from the
                                // data map.
                                TYPE_NC -> {
                                    onNCMessageReceive(remoteMessage)
                                }
                            }
                        }
                    }  else {
                        // treat like notification push
                        notification = PushReceiveItem()
                         // Fallback: with no decodable object, a notification is shown only when
                         // both title and body are non-empty; otherwise the message is dropped
                         // silently.
                         val title = if (remoteMessage.notification != null) {
                         remoteMessage.notification!!.title
                        } else {
                         remoteMessage.data["title"]
                        }

                        val msg = if (remoteMessage.notification != null) {
                            remoteMessage.notification!!.body
                        } else {
                            remoteMessage.data["body"]
                        }

                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(msg)) {
                            notification.title = title
                            notification.message = msg
                            FCMMessagingUtils.addCommonNotification(this, notification)
                        }
                    }
                } catch (e: Exception) {
                    Logger.e("ExceptionLog", e)

                }
            }
        }
    }

    /**
     * Dispatches a booking event by its event string; every event except
     * cs_updated_reimbursement_fees ends in addNewNotification.
     */
    private fun onBookingMessageReceive(notification: PushReceiveItem) {
        Dlog.d("Event = ${notification.event}$notification".trimIndent())
        // Returns before the cancel and before addNewNotification, so this event only updates
        // observers.
        if (notification.event == "cs_updated_reimbursement_fees") {
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_NOTIFY_CS_UPDATED_REIMBURSEMENT_FEES"
            )
            return
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes whatever notification was posted under id 3000 before the new booking
        // notification is added.
        notificationManager.cancel(3000)
        if (notification.event == "booking_delivery_completed") {
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_NOTIFY_BOOKING_COMPLETED"
            )
            // Completion also clears these two Hawk keys, in addition to notifying observers.
            Hawk.delete("HAWK_GEOCODING_LAST_BOOKING_COMPLETED")
            Hawk.delete("IS_CHANGE_COUNTRY")
        } else if (notification.event == "booking_canceled_by_driver") {
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_NOTIFY_BOOKING_CANCELED_BY_DRIVER"
            )
        } else if (notification.event == "booking_canceled_by_assign_driver") {
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_NOTIFY_BOOKING_CANCELED_BY_ASSIGNED_DRIVER"
            )
        } else if (notification.event == "customer_decline_cancel_fine") {
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_NOTIFY_CUSTOMER_DECLINE_CANCEL_FINE"
            )
        } else if (notification.event == "booking_driver_changed") {
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_EVENT_NOTIFY_BOOKING_DRIVER_CHANGED"
            )
        } else if (notification.event == "booking_reconfirmed") {
            // Unlike the neighbouring events, reconfirmation is posted on EventBus as a BaseEvent
            // rather than through BaseObservable.
            EventBus.getDefault().post(
                BaseEvent(
                    "OBSERVER_EVENT_NOTIFY_BOOKING_DRIVER_RECONFIRMED",
                    notification.bookingId
                )
            )
        }  else if (notification.event == "driver_outside_full_day_megazone_radius") {
            // This event reaches three channels with the same booking id: EventBus, Hawk storage
            // and React Native.
            EventBus.getDefault().post(
                BaseEvent(
                    "driver_outside_full_day_megazone_radius",
                    notification.bookingId
                )
            )
            Hawk.put("HAWK_FULL_DAY_RADIUS_BOOKING_ID", notification.bookingId)
            val data = JSONObject()
            data.put("booking_id", notification.bookingId)
            HandleReactNativeModule.sendEventToReactNativeByJsonObject("ADDING_BOOKING_OUTSIDE_MEGA_ZONE", data)
        } else {
            // Any other booking event counts as a generic status change.
            BaseObservable.getInstance().setNotifyObservers(
                notification.bookingId,
                "OBSERVER_NOTIFY_BOOKING_STATUS"
            )
        }
        FCMMessagingUtils.addNewNotification(this, notification)
    }

    /**
     * Builds a chat notification from a Twilio payload, taking the booking, fleet and recipient
     * ids from the conversation title.
     */
    private fun onTwillioMessageReceived(data: Map<String, String>) {
        Dlog.d("data = $data")

        val notification = PushReceiveItem()

        val body = data["twi_body"]

        // conversation_title is preferred, then channel_title, each only if non-empty; the result
        // is never null, so the splits below always run.
        val title = data["conversation_title"]
            ?.takeIf { it.isNotEmpty() } ?: data["channel_title"]
            ?.takeIf { it.isNotEmpty() } ?: ""

        notification.channelTwillo = title

        // Dotted titles with exactly three parts give the booking and fleet ids, e.g.
        // "chat.123.45" yields bookingId "123" and fleetId "45"; two or four-plus parts leave both
        // null.
        val str = title.split("\\.".toRegex())

        var bookingId: String? = null
        var fleetId: String? = null
        var isRecipientChat = false
        var isFleetChat = false

        if (str.size > 1) {
            if (str.size == 3) {
                bookingId = str[1].trim()
                fleetId = str[2].trim()
            }
        } else {
            // Dash titles with three or more parts are classified by their second part. If it
            // contains "fleet", the booking id comes from part 4 and the fleet id from part 3. If
            // it contains "recipient", the booking id comes from part 3 and the recipient id from
            // part 4. Anything else, e.g. "chat-123-45", gives bookingId "123" and fleetId "45".
            // "fleet" is tested first, so a part containing both words takes the fleet path.
            val str2 = title.split("-")
            if (str2.size >= 3) {
                isRecipientChat = str2[1].trim().contains("recipient")
                isFleetChat = str2[1].trim().contains("fleet")
                if (isFleetChat) {
                    bookingId = str2.getOrNull(4)?.trim()
                    fleetId = str2.getOrNull(3)?.trim()
                } else if (isRecipientChat) {
                    bookingId = str2.getOrNull(3)?.trim()
                } else {
                    bookingId = str2[1].trim()
                    fleetId = str2[2].trim()
                }
                notification.fleetChat = isFleetChat
                if (isRecipientChat) {
                    notification.chatType = getChatType(str2)
                    if (str2.size > 4) notification.recipientId = str2[4].trim()
                }
            }
        }

        // The author becomes the notification title and the Twilio body its text; fleetId is
        // stored in objectId, which addChatNotification later turns into the notification id.
        val author = data["author"]

        notification.title = author
        notification.message = body
        notification.bookingId = bookingId
        notification.objectId = fleetId

        // Both values default to an empty string when nothing is stored under the key.
        val hawkBookingId: String = Hawk.get("HAWK_BOOKING_ID", "")
        val hawkFleetId: String = Hawk.get("HAWK_FLEET_ID", "")

        // Since && binds tighter than ||, this reads as (logged in and no stored booking id) or (a
        // stored booking id that differs from this message's). A stored id equal to bookingId
        // suppresses the notification.
        if (DSharedPref.UserData.isLoggedIn && hawkBookingId.isEmpty() || hawkBookingId.isNotEmpty() && hawkBookingId != bookingId) {
            // A fleet chat whose fleet id matches the stored one is also skipped.
            if (isFleetChat && hawkFleetId == fleetId) {
                return
            }
            addChatNotification(this, notification)
        }
    }

    /**
     * Posts or updates a chat notification, then notifies OBSERVER_NOTIFY_MESSAGE_INCOMING
     * observers on both API paths.
     */
    private fun addChatNotification(context: Context, notification: PushReceiveItem) {
        // Create messages list if it doesn't exist.
        if (BasicChatClient.driverMessagesReceivedList == null) {
            BasicChatClient.driverMessagesReceivedList = ArrayList()
        }

        if (BasicChatClient.fleetMessagesReceivedList == null) {
            BasicChatClient.fleetMessagesReceivedList = ArrayList()
        }

        // Create a new intent and add data to the intent
        val openMessageIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK replaces the
        // existing task, so MainActivity starts fresh with these extras.
        openMessageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openMessageIntent.putExtra("BUNDLE_CHAT_CHANNEL", notification.bookingId)
        openMessageIntent.putExtra("BUNDLE_CHAT_DRIVER_ID", notification.objectId)
        openMessageIntent.putExtra("BUNDLE_CHANNEL_TWILLO", notification.channelTwillo)
        openMessageIntent.putExtra("BUNDLE_CHAT_WITH_FLEET_PARTNER", notification.fleetChat)
        openMessageIntent.putExtra("BUNDLE_CONTACT_CHAT_TYPE", notification.chatType)
        openMessageIntent.putExtra("BUNDLE_RECIPIENT_ID", notification.recipientId)
        openMessageIntent.putExtra(
            "BUNDLE_IS_NEED_BACK_TO_FRONT_PAGE",
            true
        )

        // The request code is the current time truncated to Int, so each chat notification gets
        // its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the extras of an
        // earlier one.
        val piOpen = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(), openMessageIntent, intentFlagUpdateCurrent
        )


        val notificationSound =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The driver id doubles as the notification id; 0 when it is missing or not numeric
        var id = 0
        // Because the id comes from objectId, a later message with the same id replaces the
        // earlier notification, and its inbox lines include all accumulated messages.
        try {
            notification.objectId?.let { id = it.toInt() }
        } catch (e: NumberFormatException) {
            SentryLogcatAdapter.e(TAG, "addChatNotification: can not parse driver Id to notification id : " + notification.objectId)
        }

        // The channel is created only if absent; its id must match the one in
        // createBookingNotificationChannel and in the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel = notificationManager.getNotificationChannel("BookingNotifications")
            if (notificationChannel == null) {
                notificationChannel = createBookingNotificationChannel()
            }
            val mBuilder: Notification.Builder = Notification.Builder(context, "BookingNotifications")
                .setSmallIcon(Utils.iconNotification)
                .setColor(
                    Utils.getNotificationColor(
                        context, R.color.cl_default
                    )
                )
                .setContentTitle(notification.title)
                .setContentText(notification.message)
                .setAutoCancel(true)

            // The O+ builder is given no sound, so the default notification ringtone is played
            // directly; a failure is only logged and the notification is still posted.
            try {
                val r = RingtoneManager.getRingtone(context, notificationSound)
                r.play()
            } catch (e: Exception) {
                Logger.e("ExceptionLog", e)
            }


            mBuilder.setStyle(getInboxStyle(notification.fleetChat, notification))
            mBuilder.setContentIntent(piOpen)
            // The delete intent uses request code id + 1, so dismissing notification 45 fires the
            // broadcast registered under 46.
            mBuilder.setDeleteIntent(createOnDismissedIntent(context, id))

            notificationManager.createNotificationChannel(notificationChannel)
            notificationManager.notify(id, mBuilder.build())
            BaseObservable.getInstance().setNotifyObservers(
                notification,
                "OBSERVER_NOTIFY_MESSAGE_INCOMING"
            )
        } else {
            // Pre-O path: the single-argument compat builder needs no channel and carries the
            // sound through setSound.
            val mBuilder = NotificationCompat.Builder(context)
                .setSmallIcon(Utils.iconNotification)
                .setColor(
                    Utils.getNotificationColor(
                        context, R.color.cl_default
                    )
                )
                .setContentTitle(notification.title)
                .setAutoCancel(true)
                .setContentText(notification.message)
                .setSound(notificationSound)

            mBuilder.setStyle(getAppCompatInboxStyle(notification.fleetChat, notification))
            mBuilder.setContentIntent(piOpen)
            mBuilder.setDeleteIntent(createOnDismissedIntent(context, id))

            notificationManager.notify(id, mBuilder.build())
            BaseObservable.getInstance().setNotifyObservers(
                notification,
                "OBSERVER_NOTIFY_MESSAGE_INCOMING"
            )
        }
    }

    /**
     * Appends the new message to the fleet or driver list chosen by isFleetChat, then renders the
     * whole list; two stored messages plus the new one give three lines and the summary text "3".
     */
    private fun getInboxStyle(isFleetChat: Boolean = false, notification: PushReceiveItem): Notification.InboxStyle {
        val inboxStyle = Notification.InboxStyle()
        val messagesReceived: MutableList<String>?

        if (isFleetChat) {
            messagesReceived = BasicChatClient.fleetMessagesReceivedList
        } else {
            messagesReceived = BasicChatClient.driverMessagesReceivedList
        }

        inboxStyle.setBigContentTitle(notification.title)
        // The shared list is changed here and nothing in this class removes entries; a null
        // message is added as the text "null" because toString is called on a nullable String.
        messagesReceived!!.add(notification.message.toString())
        for (message in messagesReceived) {
            inboxStyle.addLine(message)
        }
        inboxStyle.setSummaryText(messagesReceived.size.toString())
        return inboxStyle
    }

    /**
     * Same accumulation as getInboxStyle, for the compat builder used before Android O, and it
     * shares the same two lists.
     */
    private fun getAppCompatInboxStyle(
        isFleetChat: Boolean = false,
        notification: PushReceiveItem
    ): NotificationCompat.InboxStyle {
        val inboxStyle = NotificationCompat.InboxStyle()
        val messagesReceived: MutableList<String>?

        if (isFleetChat) {
            messagesReceived = BasicChatClient.fleetMessagesReceivedList
        } else {
            messagesReceived = BasicChatClient.driverMessagesReceivedList
        }

        inboxStyle.setBigContentTitle(notification.title)
        messagesReceived!!.add(notification.message.toString())

        for (message in messagesReceived) {
            inboxStyle.addLine(message)
        }
        inboxStyle.setSummaryText(messagesReceived.size.toString())
        return inboxStyle
    }

    /**
     * Builds the broadcast PendingIntent that fires when the user dismisses a chat notification,
     * with BUNDLE_CHAT_CHANNEL set to true.
     */
    private fun createOnDismissedIntent(context: Context, notificationId: Int): PendingIntent {

        val intent = Intent(context, NotificationDismissedReceiver::class.java)
        intent.putExtra("BUNDLE_CHAT_CHANNEL", true)
        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            notificationId + 1,
            intent, intentFlagUpdateCurrent
        )
        return pendingIntent
    }

    /**
     * Derives the chat type from dash-split title parts. If part 2 contains "customer", parts 4
     * and 5 are compared with the logged-in customer id; e.g.
     * ["a","recipient","customer","x","7","9"] with customer id 7 gives RECIPIENT_BOOKER. If part
     * 2 contains "driver", the result is RECIPIENT_DRIVER; otherwise it is an empty string.
     */
    private fun getChatType(strObject: List<String>): String {
        val customer = DSharedPref.UserData.customer
        return if (strObject[2].trim().contains("customer")) {
            if (strObject.getOrNull(4)?.trim() == customer?.id.toString())
                ContactChatType.RECIPIENT_BOOKER.value
            else if (strObject.getOrNull(5)?.trim() == customer?.id.toString())
                ContactChatType.BOOKER_RECIPIENT.value
            else ""
        } else if (strObject[2].trim().contains("driver")) {
            ContactChatType.RECIPIENT_DRIVER.value
        }
        else ""
    }

    /**
     * LCL booking messages are logged and passed whole to FCMMessagingUtils.
     */
    private fun onLclBookingMessageReceive(notification: PushReceiveItem) {
        Dlog.d("Event = ${notification.event}$notification".trimIndent())
        FCMMessagingUtils.handleNotificationForLCL(this, notification)
    }

    /**
     * NC messages need non-empty "title" and "message" data keys (not "body") and are dropped
     * otherwise.
     */
    private fun onNCMessageReceive(remoteMessage: RemoteMessage) {
        // Handle NC push payload
        if (!TextUtils.isEmpty(remoteMessage.data["title"]) && !TextUtils.isEmpty(remoteMessage.data["message"])) {
            FCMMessagingUtils.handleNotificationForNC(this, remoteMessage)
        }
    }

    /**
     * The type constants must match the "type" values sent in the data payload.
     */
    companion object {
        /**
         * Used as the tag when logging a failed notification-id parse.
         */
        private const val TAG = "InstanceIdService"
        private const val TYPE_NC = "nc_notification_message"
        private const val TYPE_BOOKING = "booking"
        private const val TYPE_LCL_BOOKING = "lcl_booking"
        private const val TYPE_NOTIFICATION = "notification"

        /**
         * Recomputed on each read; from Android M the PendingIntents are also marked immutable,
         * and Android 12 and later require an explicit mutability flag.
         */
        val intentFlagUpdateCurrent: Int
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        @RequiresApi(Build.VERSION_CODES.O)
        private fun createBookingNotificationChannel(): NotificationChannel {
            val name = "Booking Notifications"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel("BookingNotifications", name, importance)
            return notificationChannel
        }
    }
}
