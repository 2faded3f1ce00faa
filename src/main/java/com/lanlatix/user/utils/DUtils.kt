/*
 * Gathers app-wide helpers that read the cached settings and the stored customer. They answer
 * account questions, build version labels and service-area links, decide whether a vacation notice
 * applies, tag crash reports with user details and pick a destination-drop limit. The methods keep
 * no state of their own. Instead they read shared stores directly: Hawk keys for settings and the
 * extra version code, DSharedPref.UserData for the customer and login state, and static fields on
 * MainApplication for company data and the customer-level drop limit. No call order is needed
 * between the methods, but each result depends on those stores being filled first.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.EventNotifyModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.storage.DSharedPref
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.hawk.Hawk

object DUtils {

    /**
     * isBpAccountPostpaid
     * Determine whether the current user is a postpaid business program account or not
     */
    fun isBpAccountPostpaid() : Boolean {
        // With no cached settings entry the answer is false; with one, the post-payment flag and
        // the business-account check must both hold.
        Hawk.get<SettingsModel>("HAWK_SETTING")?.let {
            return it.allowPostPayment && DSharedPref.UserData.isBpAccount
        } ?: run {
            return false
        }
    }

    /**
     * Chooses a base service-area page by country code, matched case-insensitively. For "th" and
     * "id" it uses the local-language page only when the app language matches and the English page
     * otherwise; any other code gets one general page. The query always hides the address checker,
     * and isDestination adds is_destination=true. Example: ("ID", true) with a non-Indonesian app
     * language gives the English Indonesia page plus both parameters.
     */
    fun getUrlMap(countryCode: String, isDestination: Boolean = false) : String {
        val mapteryUrl = if (countryCode.equals("th", ignoreCase = true)) {
            val applicationContext = MainApplication.instance.applicationContext
            if (LocaleUtils.getLanguage(applicationContext) == LanguageEnum.THAILAND)
                "https://www.courier-one.example/th/delivery/service-area/" else "https://www.courier-one.example/th/en/delivery/service-area/"
        } else if (countryCode.equals("id", ignoreCase = true)) {
            val applicationContext = MainApplication.instance.applicationContext
            if (LocaleUtils.getLanguage(applicationContext) == LanguageEnum.INDONESIA)
                "https://www.courier-one.example/id/satu-kendaraan-area-layanan/" else "https://www.courier-one.example/id/en/smart-trucking/service-area/"
        } else {
            "https://www.courier-two.example/blog/service-areas/"
        }
        return mapteryUrl + if (isDestination) "?hide_address_checker=true&is_destination=true" else "?hide_address_checker=true"
    }

    fun getAppVersionNative(context: Context): String {
        var version = ""
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionName + "." + PackageInfoCompat.getLongVersionCode(packageInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            Dlog.e(e.toString())
        }
        return version
    }

    /**
     * A non-empty code stored in Hawk is appended as one more segment, for example "2.5.1.120.7",
     * before formatting into the app_version resource. A null or empty code leaves the native
     * version unchanged.
     */
    fun getAppVersionLabel(context: Context): String {
        val reactNativeCode: String? = Hawk.get("REACT_NATIVE_VERSION_CODE")
        val label: String = context.getString(R.string.app_version,
            if (reactNativeCode.isNullOrEmpty()) "${getAppVersionNative(context)}" else "${getAppVersionNative(context)}.$reactNativeCode"
        )
        return label
    }

    /**
     * Any event whose type is not vacation_time_off returns false. Otherwise the notice applies
     * (true) unless isExceptAccount is set and the logged-in user's current account is listed as
     * excluded. Personal accounts are matched by customer id in customer_ids, and business
     * accounts by company id in company_ids. Other account types, missing id lists, no stored
     * customer, a logged-out user or no current account all give true. Example: a personal account
     * with id 42 and customer_ids ["42"] gives false.
     */
    fun isVacationTimeOff(event: EventNotifyModel?, isExceptAccount: Boolean) : Boolean {
        return if (event?.event_type == "vacation_time_off") {
            if (isExceptAccount) {
                DSharedPref.UserData.customer?.let { customer ->
                    if (DSharedPref.UserData.isLoggedIn) {
                        customer.currentAccount?.let { account ->
                            if(account.accountType == AccountModel.PERSONAL_ACCOUNT) {
                                event.customer_ids?.let { customerIds ->
                                    !customerIds.contains(customer.id.toString())
                                } ?: run {
                                    true
                                }
                            } else {
                                event.company_ids?.let { companyIds ->
                                    if (account.accountType == AccountModel.BUSINESS_ACCOUNT) {
                                        !companyIds.contains(account.company!!.id)
                                    } else {
                                        true
                                    }
                                } ?: run {
                                    true
                                }
                            }
                        } ?: run {
                            true
                        }
                    } else {
                        true
                    }
                } ?: run {
                    true
                }
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * Tags crash reports with the user's name, email, phone, country and id. A null user sets all
     * five to empty strings, so values from an earlier user are overwritten. Nullable fields go
     * through toString, so a missing email is recorded as the text "null". Any exception while
     * setting values is logged and written to the crash log instead of being thrown.
     */
    fun putUserIdentifierIntoFirebaseCrashlytics(userInfo: Customer?) {
        // Written only when Dlog logging is enabled.
        Dlog.d(userInfo?.userName.toString())
        if (userInfo != null) {
            try {
                val userName = userInfo.userName
                val email = userInfo.email.toString()
                val phone = userInfo.phone.toString()
                val country = userInfo.country_code.toString()

                FirebaseCrashlytics.getInstance().setCustomKey("user_name", userName)
                FirebaseCrashlytics.getInstance().setCustomKey("email", email)
                FirebaseCrashlytics.getInstance().setUserId(userInfo.id.toString())
                FirebaseCrashlytics.getInstance().setCustomKey("phone", phone)
                FirebaseCrashlytics.getInstance().setCustomKey("country", country)
            } catch (e: Exception) {
                Logger.e("ExceptionLog", e)
                FirebaseCrashlytics.getInstance().log("log" + e.message)
            }
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("user_name", "")
            FirebaseCrashlytics.getInstance().setCustomKey("email", "")
            FirebaseCrashlytics.getInstance().setUserId("")
            FirebaseCrashlytics.getInstance().setCustomKey("phone", "")
            FirebaseCrashlytics.getInstance().setCustomKey("country", "")
        }
    }

    // Falls back to 15 when no positive limit is found
    fun getDroppingOfDestinationLimit(): Int {
        // Starting at -1 means any path that finds no value ends at the fallback of 15.
        var dropLimit = -1
        val customer = DSharedPref.UserData.customer
        customer?.let { customer ->
            val employsModels = customer.employs
            // The per-company limit is used only when the customer has more than one employs entry
            // and the current account is a business account. A null or single-entry list uses the
            // customer-level limit from MainApplication instead. currentAccount must be non-null
            // here, because it is dereferenced with !!.
            if (employsModels != null && employsModels.size > 1 && customer.currentAccount!!.accountType == AccountModel.BUSINESS_ACCOUNT) {
                customer.currentAccount!!.let {
                    if (it.company != null) {
                        MainApplication.joined_companies?.let { joinedCompanies ->
                            if (joinedCompanies.isNotEmpty()) {
                                // Takes the first joined company whose id equals the current
                                // account's company id. If nothing matches, or the list is null or
                                // empty, dropLimit stays -1. Example: a match whose limit is 0
                                // still returns 15.
                                for (company in joinedCompanies) {
                                    if (company.id == it.company!!.id) {
                                        dropLimit = company.business_account_number_dropping_of_destination
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                dropLimit = MainApplication.customer_number_dropping_of_destination
            }
        }
        return if (dropLimit <= 0) 15 else dropLimit
    }
}
