/*
 * Converts inbox messages from the MoEngage inbox library into MessageItemModel entries for the
 * notification center. Each message becomes a model built from its text and media. Walking its
 * navigation actions then supplies a default action, the posted time, topic tags and any buttons
 * parsed from the action's key-value pairs. A settings object read from Hawk supplies a read
 * timestamp, and when no campaign id is given, messages posted at or before it are left out.
 */
@file:JvmName("MessageItemModelKt")

package com.lanlatix.user.notification_center

import com.lanlatix.coreExtension.toMillis
import com.lanlatix.user.enums.NavigationTypeEnum
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.moengage.inbox.core.model.InboxMessage
import com.moengage.inbox.core.model.actions.NavigationAction
import com.moengage.inbox.core.model.enums.NavigationType
import com.orhanobut.hawk.Hawk
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * An empty campaignId returns every message that passes the read-time filter; a non-empty one
 * keeps only that campaign's messages and skips the filter.
 */
fun getListMessagesFromDataMoe(
    listInboxMessages: List<InboxMessage>?,
    campaignId: String = "",
): List<MessageItemModel> {
     GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return (f.name == "actionType")
            }

            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        })
        .create()
    val list = arrayListOf<MessageItemModel>()

    // May be null when no settings were stored; the read time used below is then 0.
    val response = Hawk.get<SettingsNotificationResponse>("HAWK_SETTINGS_NOTIFICATION")

    listInboxMessages?.forEach {
        // When a campaign id is given, keep only messages of that campaign
        if (campaignId.isNotEmpty() && it.campaignId != campaignId) {
            return@forEach
        }

        // optString yields an empty string, not null, when the payload lacks the key, which the
        // emptiness check below covers.
        val internalNotificationCategoryKey = it.payload.optString("notification_category")

        val messageAction = arrayListOf<MessageAction>()
        // id, isRead and createdAt keep their defaults; tags and action are filled while walking
        // the actions.
        var model = MessageItemModel(
            title = it.textContent.title,
            message = it.textContent.message,
            image = it.mediaContent?.url,
        )
        var timeCampagin: Long = 0
        // Tags and posted time are reassigned on every action, so with several actions the last
        // one wins, while messageAction keeps growing across all of them.
        it.action.forEach {
            val navigationAction = it as NavigationAction
            // Push Actions default
            messageAction.add(
                MessageAction(
                    "default",
                    navigationAction.navigationType.let { navigationType ->
                        when (navigationType) {
                            NavigationType.DEEP_LINK -> NavigationTypeEnum.DEEP_LINK.value
                            NavigationType.RICH_LANDING -> NavigationTypeEnum.RICH_LANDING.value
                            NavigationType.SCREEN_NAME -> ""
                        }
                    },
                    navigationAction.value,
                )
            )

            // Time campaign
            timeCampagin = (navigationAction.kvPair["moe_notification_posted_time"] as? Long) ?: 0

            // Get topic tags
            val campaignAttribute =
                runCatching { JSONObject(navigationAction.kvPair["moe_cid_attr"] as String) }
                    .getOrNull() ?: JSONObject()
            if (campaignAttribute.has("moe_campaign_tags")) {
                val tagsJsonArray =
                    campaignAttribute.getJSONArray("moe_campaign_tags")

                val listType: Type = object : TypeToken<List<String?>?>() {}.type
                val tags: List<String>? = Gson().fromJson(tagsJsonArray.toString(), listType)

                // A tag array that parses to null or empty falls back to the single tag "invalid".
                if (tags.isNullOrEmpty()) {
                    model.tags = listOf("invalid")
                } else {
                    model.tags = tags
                }
            } else {
                // Without campaign tags, the payload's notification_category becomes the only tag,
                // e.g. a key "promo" yields tags ["promo"].
                if (!internalNotificationCategoryKey.isNullOrEmpty()) {
                    model.tags = listOf(internalNotificationCategoryKey)
                } else {
                    model.tags = listOf("invalid")
                }
            }

            val listGCMAction = navigationAction.kvPair["gcm_actions"]

            val listType: Type = object : TypeToken<List<MessageButtonAction?>?>() {}.type
            // Any failure while reading the button list, such as a gcm_actions value that does not
            // parse as a list, is caught and printed, leaving only the actions already gathered.
            try {
                val buttonActionList: List<MessageButtonAction> =
                    Gson().fromJson(listGCMAction.toString(), listType)
                buttonActionList.forEach {
                    // The type is picked by first match: a uri wins over gcm_webUrl, which wins
                    // over screen; e.g. a button with both uri and gcm_webUrl becomes a deep link.
                    val typeAction = when {
                        !it.uri.isNullOrEmpty() -> {
                            NavigationTypeEnum.DEEP_LINK.value
                        }

                        !it.extras?.get("gcm_webUrl").isNullOrEmpty() -> {
                            NavigationTypeEnum.RICH_LANDING.value
                        }

                        !it.extras?.get("screen").isNullOrEmpty() -> {
                            NavigationTypeEnum.NAVIGATION.value
                        }

                        else -> {
                            ""
                        }
                    }
                    // The url comes from the same field that decided the type, and is empty when
                    // no field matched.
                    val url = when (typeAction) {
                        NavigationTypeEnum.DEEP_LINK.value -> {
                            it.uri
                        }

                        NavigationTypeEnum.RICH_LANDING.value -> {
                            it.extras?.get("gcm_webUrl")
                        }

                        NavigationTypeEnum.NAVIGATION.value -> {
                            it.extras?.get("screen")
                        }

                        else -> {
                            ""
                        }
                    }
                    messageAction.add(
                        MessageAction(
                            "button",
                            typeAction,
                            url,
                            it.actionTitle
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            model.action = messageAction
        }

        val timeReadMillis: Long =
        response?.readTimestamp?.let { readTimestamp -> toMillis(readTimestamp) } ?: 0
        // With no campaign id, a message is dropped when the read time is at or after its posted
        // time, both passed through toMillis.
        if (timeReadMillis >= toMillis(timeCampagin) && campaignId.isEmpty()) {
            return@forEach
        }

        list.add(model)
    }

    return list
}
