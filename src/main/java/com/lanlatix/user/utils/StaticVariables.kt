/*
 * In-memory state the screens share for the life of the process: the latest settings and signed-in
 * customer as LiveData (the drawer observes both), the front-page and contact switches that
 * applySetting copies out of the settings, and values set from Remote Config (map service version,
 * number of recent places shown) or from a deferred deep link. The chat and call switches of the
 * support entry follow the account type: business accounts use the business services.
 */
package com.lanlatix.user.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.SettingsModel

object StaticVariables {
    /** The error code with which the server asks for an app update before it serves settings. */
    const val SETTING_CODE_ERROR = 426

    /** Metres: a hub closer than this to the user becomes the end hub. */
    const val DESTINATION_RADIUS_EDGE = 1000f

    private val settingsData = MutableLiveData<SettingsModel?>()
    val settings: LiveData<SettingsModel?> = settingsData

    private val customerData = MutableLiveData<Customer?>()
    val customer: LiveData<Customer?> = customerData

    var isTurnOnFrontPage = false
        private set
    var isTurnOnLclOnFrontPage = false
        private set
    var enableBusinessChatService = false
        private set
    var enableBusinessCallService = false
        private set
    var enableIndividualChatService = false
        private set
    var enableIndividualCallService = false
        private set

    val enableChatButton get() = if (isBpAccount()) enableBusinessChatService else enableIndividualChatService
    val enableCallButton get() = if (isBpAccount()) enableBusinessCallService else enableIndividualCallService
    /** The support icon shows while the account can chat with or call support. */
    val enableCsIcon get() = enableChatButton || enableCallButton

    private var bpAccount = false
    fun isBpAccount() = bpAccount
    fun setBpAccount(isBpAccount: Boolean) {
        bpAccount = isBpAccount
    }

    /** The map service (MapServiceVersion value) Remote Config chose; empty until it answers. */
    private var mapService = ""
    val mapServiceVersion get() = mapService
    fun setMapServiceVersion(version: String) {
        mapService = version
    }

    private var recentItems = 3L
    /** How many recent places the search shows before "show more". */
    val recentlyUsedItemsNumber get() = recentItems
    fun setRecentlyUsedItemsNumber(number: Long) {
        recentItems = number
    }

    /** The deep link an install campaign opened the app with, until a screen handles it. */
    var deferredDeepLinkData: String? = null
    var handledDeferredDeepLinkData = false
    val isHandledDeferredDeepLinkData get() = handledDeferredDeepLinkData

    private var unreadNotifications = 0
    fun getUnreadNotificationCount() = unreadNotifications

    fun applySetting(setting: SettingsModel) {
        isTurnOnFrontPage = setting.isTurnOnFrontPage
        isTurnOnLclOnFrontPage = setting.isTurnOnLclOnFrontPage
        enableBusinessChatService = setting.contactCsBusinessChatService
        enableBusinessCallService = setting.contactCsBusinessCallService
        enableIndividualChatService = setting.contactCsIndividualChatService
        enableIndividualCallService = setting.contactCsIndividualCallService
        settingsData.postValue(setting)
    }

    fun setCustomer(customer: Customer?) {
        customerData.postValue(customer)
    }
}
