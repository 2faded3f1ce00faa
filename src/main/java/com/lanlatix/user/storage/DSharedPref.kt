/*
 * Persists app settings, flags, cached login names, tracking events and the signed-in customer in
 * Android SharedPreferences, with each value exposed as a Kotlin property whose getter and setter
 * read and write one key. Most top-level properties open their own named preference file, while
 * nested objects group related keys into one file each, and UserData holds the customer, the
 * selected account and the access token. The Context is resolved through Koin on first use, so
 * Koin must be started before any property or nested object is first touched. Lists and objects go
 * through the coreExtension helpers, with Gson TypeTokens supplying their generic types. UserData
 * normalises a customer's account list on every save so index 0 is the personal account, and
 * clearCache copies the phone into the login-name keys before wiping the user file.
 */
package com.lanlatix.user.storage

import android.content.Context
import android.text.TextUtils
import com.lanlatix.coreExtension.getList
import com.lanlatix.coreExtension.getObject
import com.lanlatix.coreExtension.put
import com.lanlatix.coreExtension.putList
import com.lanlatix.coreExtension.putObject
import com.lanlatix.coreExtension.remove
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.ReferFriendsModel
import com.lanlatix.user.model.TrackingModel
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DSharedPref : KoinComponent {

    /**
     * Resolved by Koin lazily on first access rather than when the object is created; every
     * preference read below depends on it being available.
     */
    internal val context: Context by inject()

    //region COMMON
    private val prefDefault by lazy {
        // Shared file used only by isEnableReimbursement, opened on first use through the lazy
        // delegate.
        context.getSharedPreferences(
            "SHARED PREFERENCE LANLATIX",
            Context.MODE_PRIVATE
        )
    }
    /**
     * Called on every property access rather than cached; Android returns the same
     * SharedPreferences instance for a given file name within a process, so repeated calls reuse
     * it.
     */
    private fun getSharedPref(fileName: String) = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    /**
     * Captures the full List<String> type, which erasure would otherwise lose, so the list helper
     * can rebuild typed elements from storage.
     */
    private val typeListString = object : TypeToken<List<String>>() {}.type

    /**
     * Same purpose as typeListString, for the stored tracking events.
     */
    private val typeListTrackingModel = object : TypeToken<List<TrackingModel>>() {}.type

    //endregion

    //region REIMBURSEMENT SOURCE

    var isEnableReimbursement: Boolean
        get() = prefDefault.getBoolean("SHARED_REIMBURSEMENT_ENABLE_FEATURE", false)
        set(value) {
            prefDefault.put("SHARED_REIMBURSEMENT_ENABLE_FEATURE", value)
        }

    //endregion

    var enableTrackingEvent: Boolean
        get() = getSharedPref("SHARED_ENABLE_TRACKING_EVENT").getBoolean("enable_tracking_event", false)
        set(enableTrackingEvent) = getSharedPref("SHARED_ENABLE_TRACKING_EVENT").put("enable_tracking_event", enableTrackingEvent)


    /**
     * Reads 0 when nothing has been stored; each of these properties keeps its single key in a
     * file of its own.
     */
    var timeForClickedLaterInForceUpdate: Long
        //time click later
        get() = getSharedPref("SHARED_TIME_CLICKED_LATER").getLong("time_later", 0)
        set(timeForSet) = getSharedPref("SHARED_TIME_CLICKED_LATER").put("time_later", timeForSet)


    /**
     * Reads 0 until a booking id has been written.
     */
    var inProgressBookingId: Int
        //bookingid in progress
        get() = getSharedPref("SHARED_IN_PROGRESS_BOOKINGID").getInt("in_progress_booking_id", 0)
        set(bookingId) = getSharedPref("SHARED_IN_PROGRESS_BOOKINGID").put("in_progress_booking_id", bookingId)

    /**
     * String properties here return an empty string both when the key is missing and when the
     * stored value is null, so callers never receive null.
     */
    var localHostUrl: String
        // LOCAL URL
        get() = getSharedPref("SHARED_LOCAL_HOST_URL").getString("SHARED_LOCAL_HOST_URL", "") ?: ""
        set(url) = getSharedPref("SHARED_LOCAL_HOST_URL").put("SHARED_LOCAL_HOST_URL", url)


    // region FCM device token

    var deviceTokenFCM: String
        get() = getSharedPref("SHARED_FCM_DEVICE_TOKEN").getString("fcm_device_token", "") ?: ""
        set(token) = getSharedPref("SHARED_FCM_DEVICE_TOKEN").put("fcm_device_token", token)

    // endregion

    // region SHARED_UUID
    var uuidValue: String
        get() = getSharedPref("SHARED_UUID").getString("SHARED_UUID", "") ?: ""
        set(uuid) = getSharedPref("SHARED_UUID").put("SHARED_UUID", uuid)
    //endregion

    // region ESTIMATE WORKING TIME
    var estimateWorkingTime: Long
        get() = getSharedPref("SHARED_ESTIMATE_TIME").getLong("SHARED_ESTIMATE_TIME", 0)
        set(time) = getSharedPref("SHARED_ESTIMATE_TIME").put("SHARED_ESTIMATE_TIME", time)
    //endregion

    // region ASSIGN DIRVER
    var isShowAssignDriver: Boolean
        get() = getSharedPref("SHARED_ASSIGN_DRIVER").getBoolean("SHARED_ASSIGN_DRIVER", false)
        set(isShow) = getSharedPref("SHARED_ASSIGN_DRIVER").put("SHARED_ASSIGN_DRIVER", isShow)
    //endregion

    // region SHOW PHONE NUMBER TO DRIVER
    var isShowPhoneToDriver: Boolean
        get() = getSharedPref("SHARED_SHOW_PHONE_TO_DRIVER").getBoolean("SHARED_SHOW_PHONE_TO_DRIVER", false)
        set(isShow) = getSharedPref("SHARED_SHOW_PHONE_TO_DRIVER").put("SHARED_SHOW_PHONE_TO_DRIVER", isShow)
    //endregion

    // region SEND SMS TO RECIPIENTS.
    var isSendSmsToRecepients: Boolean
        get() = getSharedPref("SHARED_SEND_SMS_TO_RECIPIENTS").getBoolean("SHARED_SEND_SMS_TO_RECIPIENTS", false)
        set(isShow) = getSharedPref("SHARED_SEND_SMS_TO_RECIPIENTS").put("SHARED_SEND_SMS_TO_RECIPIENTS", isShow)
    //endregion

    // region PRIVACY POLICY
    var privacyPolicyUrl: String
        get() = getSharedPref("SHARED_PRIVACY_POLICY_URL").getString("SHARED_PRIVACY_POLICY_URL", "") ?: ""
        set(url) = getSharedPref("SHARED_PRIVACY_POLICY_URL").put("SHARED_PRIVACY_POLICY_URL", url)
    //endregion


    // region SHOW BUBBLE DISCOUNT TIMES
    var showBubbleDiscountTime: Int
        get() = getSharedPref("SHARED_SHOW_BUBBLE_DISCOUNT_TIMES").getInt("SHARED_SHOW_BUBBLE_DISCOUNT_TIMES", 0)
        set(times) = getSharedPref("SHARED_SHOW_BUBBLE_DISCOUNT_TIMES").put("SHARED_SHOW_BUBBLE_DISCOUNT_TIMES", times)
    //endregion

    // region SHOW BUBBLE DISCOUNT
    var isShowingBubbleDiscount: Boolean
        get() = getSharedPref("SHARED_SHOW_BUBBLE_DISCOUNT").getBoolean("SHARED_SHOW_BUBBLE_DISCOUNT", false)
        set(times) = getSharedPref("SHARED_SHOW_BUBBLE_DISCOUNT").put("SHARED_SHOW_BUBBLE_DISCOUNT", times)
    //endregion

    // region SHOW POPUP EVENT
    var eventDialogId: Int
        get() = getSharedPref("SHARED_EVENT_DIALOG_ID").getInt("SHARED_EVENT_DIALOG_ID", 0)
        set(id) = getSharedPref("SHARED_EVENT_DIALOG_ID").put("SHARED_EVENT_DIALOG_ID", id)
    // endregion

    // region COUNTRY CODE (BACKUP)
    var backupCountryCode: String
        get() = getSharedPref("SHARED_BACKUP_COUNTRY_CODE").getString("SHARED_BACKUP_COUNTRY_CODE", "") ?: ""
        set(code) = getSharedPref("SHARED_BACKUP_COUNTRY_CODE").put("SHARED_BACKUP_COUNTRY_CODE", code)
    // endregion

    // region SERVICE AREA ID
    var serviceAreaId: String
        get() = getSharedPref("SHARED_SERVICE_AREA_ID").getString("SHARED_SERVICE_AREA_ID", "-1") ?: "-1"
        set(id) = getSharedPref("SHARED_SERVICE_AREA_ID").put("SHARED_SERVICE_AREA_ID", id)
    // endregion

    // region LATEST PHONE NUMBER
    var latestPhoneNumber: String
        get() = getSharedPref("SHARED_LATEST_NUMBER_PHONE").getString("SHARED_LATEST_NUMBER_PHONE", "") ?: ""
        set(number) = getSharedPref("SHARED_LATEST_NUMBER_PHONE").put("SHARED_LATEST_NUMBER_PHONE", number)
    // endregion

    // region LATEST LOGIN NAME
    var latestLoginName: String
        get() = getSharedPref("SHARED_LATEST_LOGIN_NAME").getString("SHARED_LATEST_LOGIN_NAME", "") ?: ""
        set(number) = getSharedPref("SHARED_LATEST_LOGIN_NAME").put("SHARED_LATEST_LOGIN_NAME", number)
    // endregion

    // region LOGIN CACHE Login Info List
    var loginCacheList: List<String>
        get() = getSharedPref("SHARED_LOGIN_CATCHED_LIST").getList(
            "SHARED_LOGIN_CATCHED_LIST",
            typeListString
        )
        set(list) = getSharedPref("SHARED_LOGIN_CATCHED_LIST").putList(
            "SHARED_LOGIN_CATCHED_LIST",
            list,
            typeListString
        )

    /**
     * Appends each non-null item that is not already cached, reading the stored list once and
     * writing it back once. Because contains checks the growing copy, duplicates inside items are
     * dropped too: cache [a] with items (a, null, b, b) becomes [a, b]. The list is rewritten even
     * when nothing was added.
     */
    fun addToLoginCacheList(vararg items: String?) {
        // With no items there is nothing to read or write.
        if (items.isEmpty()) return
        loginCacheList.toMutableList().apply {
            items.forEach {
                if (it != null && !contains(it)) {
                    add(it)
                }
            }
        }.also {
            loginCacheList = it
        }
    }

    /**
     * Removes a matching entry and writes the list back only when a match exists; a null or empty
     * argument is ignored.
     */
    fun removeFromLoginCacheList(newLoginInfo: String?) {
        if (newLoginInfo.isNullOrEmpty()) return
        loginCacheList.toMutableList().apply {
            if (contains(newLoginInfo)) {
                // MutableList.remove drops only the first occurrence, and addToLoginCacheList
                // keeps entries unique.
                remove(newLoginInfo)
                loginCacheList = this
            }
        }
    }

    // endregion

    // region COUNTRY SELECTED
    var countryModel: CountryModel?
        get() = getSharedPref("SHARED_COUNTRY").getObject("SHARED_COUNTRY_SELECTED", CountryModel::class.java)
        set(model) = getSharedPref("SHARED_COUNTRY").putObject("SHARED_COUNTRY_SELECTED", model)
    // endregion

    // region SHARING DATA LANLATIX
    var sharingModel: ReferFriendsModel?
        get() = getSharedPref("SHARED_SHARING_LANLATIX").getObject("SHARED_SHARING_LANLATIX", ReferFriendsModel::class.java)
        set(model) = getSharedPref("SHARED_SHARING_LANLATIX").putObject("SHARED_SHARING_LANLATIX", model)
    // endregion


    //region track manual event

    var listTrackingEvent: List<TrackingModel>?
        get() = getSharedPref("SHARED_TRACKING_EVENT_LIST").getList("SHARED_TRACKING_EVENT_LIST", typeListTrackingModel)
        set(listTracked) = getSharedPref("SHARED_TRACKING_EVENT_LIST").putList("SHARED_TRACKING_EVENT_LIST", listTracked, typeListTrackingModel)

    /**
     * Appends every non-null item without deduplication, so repeats are kept in order; a missing
     * stored list is treated as empty. Example: stored [e1] plus (e2, null, e1) saves [e1, e2,
     * e1].
     */
    fun addToListTrackingEvent(vararg items: TrackingModel?) {
        if (items.isEmpty()) return
        val list = listTrackingEvent?.toMutableList() ?: arrayListOf()
        items.forEach { if (it != null) list.add(it) }
        listTrackingEvent = list
    }
    //endregion

    object Device {
        /**
         * Opened when Device is first accessed, which needs the Koin context at that moment; the
         * pref of each nested object below behaves the same way.
         */
        private val pref = getSharedPref("SHARED_SAVE_LOCATION")

        var deviceName: String
            get() = pref.getString("SHARED_DEVICE_NAME", "") ?: ""
            set(value) {
                pref.put("SHARED_DEVICE_NAME", value)
            }

        var screenDPI: String
            get() = pref.getString("SHARED_DEVICE_SCREEN_DPI", "") ?: ""
            set(value) {
                pref.put("SHARED_DEVICE_SCREEN_DPI", value)
            }

        var androidOS: String
            get() = pref.getString("SHARED_DEVICE_ANDROID_OS", "") ?: ""
            set(value) {
                pref.put("SHARED_DEVICE_ANDROID_OS", value)
            }

        // Generated once and cached when nothing is stored yet
        val deviceId: String
            get() {
                // The first read finds nothing and generates an id, which is written back so later
                // reads return the same value until the file is cleared.
                var id = pref.getString("SHARED_DEVICE_ID", "") ?: ""
                if (id.isEmpty()) {
                    id = Utils.getDeviceIdOrUUID()
                    pref.put("SHARED_DEVICE_ID", id)
                }
                return id
            }
    }

    object RunTime {
        private val pref = getSharedPref("SHARED_APPLICATION_RUN_TIME")

        /**
         * Reads 0 until a tab index has been written.
         */
        var tabIndexDriverPreference: Int
            get() = pref.getInt("TAB_INDEX_DRIVER_PREFERENCE", 0)
            set(value) {
                pref.put("TAB_INDEX_DRIVER_PREFERENCE", value)
            }
    }

    object LaunchTime {
        private val pref = getSharedPref("SHARED_APPLICATION_LAUNCH_TIME")

        /**
         * Every key in this object is stored as a string defaulting to "0", so callers parse or
         * compare the text themselves.
         */
        var memberHasPressMaybeLater: String
            get() = pref.getString("member_maybe_later", "0") ?: "0"
            set(value) {
                pref.put("member_maybe_later", value)
            }

        var hasPressMaybeLater: String
            get() = pref.getString("maybe_later", "0") ?: "0"
            set(value) {
                pref.put("maybe_later", value)
            }

        var timePressMaybeLater: String
            get() = pref.getString("time_to_press_maybe_later", "0") ?: "0"
            set(value) {
                pref.put("time_to_press_maybe_later", value)
            }

        var notShowRateDriverDialog: String
            get() = pref.getString("show_rate_driver_dialog", "0") ?: "0"
            set(value) {
                pref.put("show_rate_driver_dialog", value)
            }

        var notShowRateDialog: String
            get() = pref.getString("show_rate_dialog", "0") ?: "0"
            set(value) {
                pref.put("show_rate_dialog", value)
            }

        var applicationLaunchCount: String
            get() = pref.getString("application_launch_time", "0") ?: "0"
            set(value) {
                pref.put("application_launch_time", value)
            }
    }

    object InstallUpdate {
        private val pref = getSharedPref("SHARED_APPLICATION_INSTALL_UPDATE_APP")

        /**
         * Both flags in this object are independent and read false until set.
         */
        var hasSentInstall: Boolean
            get() = pref.getBoolean("has_sent_install", false)
            set(value) {
                pref.put("has_sent_install", value)
            }

        var existing: Boolean
            get() = pref.getBoolean("existing", false)
            set(value) {
                pref.put("existing", value)
            }

    }

    object TcUrl {
        /**
         * Both URLs share this file and read as empty strings until set.
         */
        private val pref = getSharedPref("SHARED_TERM_OF_SERVICE_URL")

        var nonBp: String
            get() = pref.getString("SHARED_TERM_OF_SERVICE_NON_BP_URL", "") ?: ""
            set(value) {
                pref.put("SHARED_TERM_OF_SERVICE_NON_BP_URL", value)
            }

        var bp: String
            get() = pref.getString("SHARED_TERM_OF_SERVICE_BP_URL", "") ?: ""
            set(value) {
                pref.put("SHARED_TERM_OF_SERVICE_BP_URL", value)
            }
    }

    object UserData {
        /**
         * Holds every user key; clearCache wipes the whole file.
         */
        var pref = getSharedPref("USER_PREFERENCE_FILE_KEY")

        /**
         * Derived from the stored customer on each read; 0 when none is stored.
         */
        val customerId: Int
            get() = customer?.id ?: 0

        val countryCode: String?
            get() = customer?.country_code

        /**
         * Locale.ROOT keeps lowercasing independent of the device language, so a stored "ID"
         * compares equal to "id" on every device; a missing customer or code gives false.
         */
        val isCustomerFromID: Boolean
            get() = countryCode?.lowercase(Locale.ROOT) == "id"

        /**
         * -1 means no account is chosen; saveCustomer also writes -1 when no account ends up
         * selected.
         */
        var selectedAccountId: Int
            get() = pref.getInt("user_selected_key", -1)
            set(selectedAccountId) {
                pref.put("user_selected_key", selectedAccountId)
            }

        val currentCompanyId: String?
            get() {
                val customer = customer ?: return null
                val employs = customer.employs
                // Yields the current account's company id only when there are at least two
                // accounts and the current one is a business account, otherwise null. Saved lists
                // put the personal account at index 0, so a single entry means a personal-only
                // customer.
                return if (employs != null && employs.isNotEmpty() && employs.size > 1) {
                    val currentAccount = customer.currentAccount
                    if (currentAccount != null && currentAccount.accountType == AccountModel.BUSINESS_ACCOUNT) {
                        val company = currentAccount.company
                        company?.id
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

        /**
         * Any non-empty token counts, and the setter never stores one of two characters or fewer.
         */
        val isLoggedIn: Boolean
            get() = accessToken.isNotEmpty()

        val isBpAccount: Boolean
            get() {
                val customer = customer ?: return false
                val employs = customer.employs
                // The customer getter replaces a null or empty employs list before returning, so
                // employs is non-null on this path.
                return if (employs!!.isNotEmpty()) {
                    val currentAccount = customer.currentAccount
                    currentAccount != null && currentAccount.accountType == AccountModel.BUSINESS_ACCOUNT
                } else {
                    false
                }
            }

        /**
         * Normalises the account list, optionally chooses the selected account, stores the
         * customer and reports it to MoengageHelper. With the default arguments the stored
         * selection is left untouched.
         */
        fun saveCustomer(userInfo: Customer, reSelectCustomerId: Boolean = false, needUpdateByLastLogin: Boolean = true) {
            Dlog.d("${userInfo.id} reSelectCustomerId $reSelectCustomerId")
            val list = mutableListOf<AccountModel>()
            if (userInfo.employs != null) {
                // The personal account is prepended when the list is empty or its first entry is
                // not personal. Example: employs [B1, B2] becomes [nonBP, B1, B2], while [P, B1]
                // stays as it is. A null list skips this and the addAll below, leaving an empty
                // list.
                if (userInfo.employs!!.isNullOrEmpty() || userInfo.employs!![0]!!.accountType != AccountModel.PERSONAL_ACCOUNT) {
                    list.add(userInfo.nonBPAccount)
                }
            }
            if (userInfo.employs != null) list.addAll(userInfo.employs ?: emptyList())
            // Types are reassigned by position after the merge, so index 0 is always personal and
            // every later entry business, whatever the incoming values were.
            list.forEachIndexed { index, accountModel -> accountModel.accountType = if (index == 0) AccountModel.PERSONAL_ACCOUNT else AccountModel.BUSINESS_ACCOUNT }

            if (reSelectCustomerId) {
                // A non-empty value here overrides the normal selection for this one save.
                val selectedEmployIdBookingAgain = Hawk.get("HAWK_EMPLOY_ID_BOOK_AGAIN", "")
                if (selectedEmployIdBookingAgain.isNullOrEmpty()) {
                    // logic default
                    val accountId = selectedAccountId
                    list.forEach {
                        if (needUpdateByLastLogin) {
                            // With a last-login employ id, the account whose company id matches it
                            // is selected, and accounts without a company compare as 0. Example:
                            // last_login_employ_id 12 selects the account whose company id is
                            // "12".
                            if (userInfo.last_login_employ_id != 0) {
                                val id = it.company?.id ?: "0"
                                it.set_selected(id.toInt() == userInfo.last_login_employ_id)
                            } else {
                                // With no last-login id, only an account whose id is -1 is
                                // selected.
                                it.set_selected(it.id == -1)
                            }
                        } else {
                            // Otherwise the previously stored selection is kept by matching
                            // account ids.
                            it.set_selected(it.id == accountId)
                        }
                    }
                    val employ = list.firstOrNull { it.is_selected }
                    // The first selected account wins; if none matched, -1 is stored.
                    selectedAccountId = employ?.id ?: -1
                } else {
                    list.forEach {
                        val id = it.company?.id ?: "0"
                        // Selection follows the book-again company id, parsed as Int the same way
                        // as the company ids.
                        it.set_selected(id.toInt() == selectedEmployIdBookingAgain.toInt())
                    }
                    // Cleared so the override applies to this save only.
                    Hawk.put("HAWK_EMPLOY_ID_BOOK_AGAIN", "")
                }
            }
            // The normalised list replaces the list on userInfo before it is serialised.
            userInfo.employs = list
            pref.putObject("CURRENT USER INFO", userInfo)
            MoengageHelper.trackCustomerInfoWhenOpenApp(userInfo)
        }

        /**
         * Applies the same normalisation as saveCustomer but without selection or tracking; the
         * customer getter uses it to persist a repaired list.
         */
        fun setCustomer(userInfo: Customer?) {
            val list = mutableListOf<AccountModel>()
            if (userInfo!!.employs != null) {
                if (userInfo.employs!!.isNullOrEmpty() || userInfo.employs!![0]!!.accountType != AccountModel.PERSONAL_ACCOUNT) {
                    list.add(userInfo.nonBPAccount)
                }
            }
            if (userInfo.employs != null) list.addAll(userInfo.employs ?: emptyList())
            list.forEachIndexed { index, accountModel -> accountModel.accountType = if (index == 0) AccountModel.PERSONAL_ACCOUNT else AccountModel.BUSINESS_ACCOUNT }
            userInfo.employs = list
            pref.putObject("CURRENT USER INFO", userInfo)
        }

        val customer: Customer?
            get() {
                // Each read loads the stored customer; when its employs list is null or empty, it
                // is replaced by the non-BP account and written back so later reads find a
                // non-empty list.
                val customer = pref.getObject("CURRENT USER INFO", Customer::class.java)
                if (customer != null) {
                    if (customer.employs.isNullOrEmpty()) {
                        customer.employs = listOf(customer.nonBPAccount)
                        setCustomer(customer)
                    }
                }
                return customer
            }

        var accessToken: String
            get() = pref.getString("ACCESS_TOKEN", "") ?: ""
            set(value) {
                // Values of two characters or fewer, including an empty string, are ignored, so
                // assigning "" cannot clear the token; clearAccessToken does that.
                if (value.length > 2) pref.put("ACCESS_TOKEN", value)
            }

        fun clearAccessToken() {
            pref.remove("ACCESS_TOKEN")
        }

        fun clearCache() {
            // Read before the wipe: latestLoginName and latestPhoneNumber live in their own files,
            // so the phone copied into them survives the clear below.
            val latestLoginName = DSharedPref.latestLoginName
            val customer = customer
            if (customer != null && !TextUtils.isEmpty(customer.phone)) {
                // An existing login name is kept; only an empty one is filled with the phone.
                if (TextUtils.isEmpty(latestLoginName)) {
                    val phone: String? = customer.phone
                    DSharedPref.latestLoginName = phone!!
                }
                if (!TextUtils.isEmpty(customer.phone)) latestPhoneNumber = customer.phone!!
            }
            // Removes every key in the user file, including the token, the selected account and
            // the customer.
            pref.edit().clear().apply()
            // The business-account flag and customer in StaticVariables are reset as well, after
            // storage is cleared.
            StaticVariables.setBpAccount(false)
            StaticVariables.setCustomer(null)
        }
    }
}
