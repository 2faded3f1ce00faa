/*
 * Sends analytics events and user profile attributes to MoEngage, and passes the customer id to
 * AppsFlyer, from one shared Koin-aware singleton. Event methods build a Properties bag from a
 * booking, a tally result or plain arguments and hand it to one of two trackEvent overloads, which
 * log the name through Dlog and call MoEAnalyticsHelper. Profile methods push identity fields and
 * custom attributes, mostly through setters that make no call for a null value. Account changes
 * depend on call order: the unique id must be set before the login event, so that later events and
 * attributes land on the new profile.
 */
package com.lanlatix.user.utils.tracking

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import com.appsflyer.AppsFlyerLib
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.tally.models.TallyResponse
import com.lanlatix.user.enums.PaymentMethodEnum
import com.lanlatix.user.fcm.FCMMessagingUtils
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.Customer
import com.lanlatix.user.model.ExtraRequirementModel
import com.lanlatix.user.model.QuickChoicesModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.request.TallyInfoRequestBody
import com.lanlatix.user.online_payment.model.OnlinePaymentMethod
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.BiometricUtil
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.LocaleUtils
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.snakeCaseToNormal
import com.google.android.gms.maps.model.LatLng
import com.moengage.core.MoECoreHelper
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.model.AppStatus
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.inapp.MoEInAppHelper
import com.orhanobut.hawk.Hawk
import com.stericson.RootShell.RootShell
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * As a Kotlin object there is a single instance, so every caller shares the lazily injected
 * appContext; KoinComponent is what allows the inject delegate here.
 */
object MoengageHelper : KoinComponent {

    private val PICKUP = "pickup"
    private val DESTINATION = "destination"
    /**
     * Resolved from Koin on first use, so Koin must be started before any method that reads
     * appContext runs, such as the trackEvent overload without a Context or
     * trackCustomerInfoWhenOpenApp.
     */
    private val appContext by inject<Context>()

    /**
     * Starts from the shared booking properties and picks the event name from the batch flag, e.g.
     * a batch booking is sent as "Customer cancels batch booking".
     */
    fun trackEventCustomerCancelBooking(booking: Booking) {
        val properties = getPropertiesBooking(booking)
        properties.apply {
            addAttribute(
                "Is driver/fleet accepted",
                booking.driver != null || booking.fleet_partner != null
            )
            // True only when the booking's recorded pre-cancel status is exactly
            // "cs_finding_driver"; any other status, including null, gives false.
            addAttribute(
                "Is after Devina timeout",
                booking.canceled_status_was == "cs_finding_driver"
            )
        }
        trackEvent(
            "Customer cancels ${if (booking.isInBatch()) "batch" else "single"} booking",
            properties
        )
    }

    /**
     * Sends the shared booking properties plus acceptance flags, extra services, delivery-proof
     * flags and reimbursements, under an event name that depends on whether the booking is in a
     * batch.
     */
    fun trackEventCustomerClickCancelBooking(booking: Booking) {
        val screenName = if (booking.isInBatch()) {
            "Click Cancel on Batch Management"
        } else {
            "Click Cancel on Booking Detail"
        }
        val properties = getPropertiesBooking(booking)
        properties.addAttribute("Is driver accepted", booking.driver != null)
        properties.addAttribute("Is fleet accepted", booking.fleet_partner != null)
        // Only extra requirements of the normal or overtime type count; each contributes its own
        // id text and the pieces are joined with ", ". A null list gives an empty string, not
        // null.
        val extraServiceId = booking.booking_extra_requirements?.filter {
            it.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT ||
                    it.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT
        }?.joinToString(", ") { it.extraServiceIds() } ?: ""
        val extraServiceName = booking.booking_extra_requirements?.filter {
            it.extraServiceType == ExtraRequirementModel.EXTRA_REQUIREMENT ||
                    it.extraServiceType == ExtraRequirementModel.OVERTIME_EXTRA_REQUIREMENT
        }?.joinToString(", ") { it.extraServiceNames() } ?: ""
        properties.addAttribute("Extra Service ID", extraServiceId)
        properties.addAttribute("Extra Service Name", extraServiceName)
        // COD is true when any stop needs cash on delivery; a null location list counts as false.
        // POD below follows the same rule.
        val cod =
            booking.locations?.any {
                it.need_cod
            } ?: false
        val pod =
            booking.locations?.any {
                it.need_pod
            } ?: false
        // EMPOD is only read from new_gen_pod when no stop needs COD or POD; otherwise it is
        // forced to false. Example: one stop with need_pod and none with need_cod sends EMPOD
        // false, COD false, POD true.
        if (!cod && !pod) {
            properties.addAttribute("EMPOD", booking.new_gen_pod)
            properties.addAttribute("COD", false)
            properties.addAttribute("POD", false)
        } else {
            properties.addAttribute("EMPOD", false)
            properties.addAttribute("COD", cod)
            properties.addAttribute("POD", pod)
        }
        // Only reimbursement-type extra requirements are read here; the extra services above were
        // filtered to the other two types, so one requirement never appears in both attributes.
        val reimbursementIds = booking.booking_extra_requirements?.filter {
            it.extraServiceType == ExtraRequirementModel.REIMBURSEMENT
        }?.joinToString(", ") { it.getReimbursementIds() } ?: ""
        val reimbursementNames = booking.booking_extra_requirements?.filter {
            it.extraServiceType == ExtraRequirementModel.REIMBURSEMENT
        }?.joinToString(", ") { it.getReimbursementNames() } ?: ""
        val customReimbursementIds = booking.customReimbursementInfo?.joinToString(", ") {
            it.getReimbursementIds()
        }
        val customReimbursementNames = booking.customReimbursementInfo?.joinToString(", ") {
            it.getReimbursementNames()
        }

        // Custom reimbursement text follows the standard text, separated by ", " when both are
        // non-empty; when customReimbursementInfo is null only the standard ids or names are sent.
        properties.addAttribute("Reimbursement ID", listOf(reimbursementIds, customReimbursementIds ?: "").filter { it.isNotEmpty() }.joinToString(", "))
        properties.addAttribute("Reimbursement Name", listOf(reimbursementNames, customReimbursementNames ?: "").filter { it.isNotEmpty() }.joinToString(", "))
        trackEvent(screenName, properties)
    }

    fun trackEventCustomerChooseCSHelp(booking: Booking) {
        trackEvent("Customer choose CS Help", getPropertiesBooking(booking))
    }

    fun trackEventCustomerChooseOneMoreTry(booking: Booking) {
        trackEvent("Customer chooses One More Try", getPropertiesBooking(booking))
    }

    fun trackEventCustomerChooseRetryWithLaterTime(booking: Booking) {
        trackEvent("Customer chooses Retry With Later Time", getPropertiesBooking(booking))
    }

    fun trackEventWalletFeatureOpened() {
        trackEvent("Wallet feature opened")
    }

    fun trackEventWalletBankDepositPopUpOpened() {
        trackEvent("Wallet - Bank deposit pop up opened")
    }

    fun trackEventWalletOnlineTopUpScreenOpened() {
        trackEvent("Wallet - Online top up screen opened")
    }

    /**
     * All five values are sent as given; nothing is validated or formatted before the failure
     * event goes out.
     */
    fun trackWalletTopUpViaOnlinePaymentFailed(
        amount: Double,
        currency: String,
        transactionId: String,
        reason: String,
        paymentMethod: String
    ) {
        val properties = Properties().apply {
            addAttribute("Amount", amount)
            addAttribute("Currency", currency)
            addAttribute("Transaction ID", transactionId)
            addAttribute("Reason", reason)
            addAttribute("Payment Method", paymentMethod)
        }
        trackEvent("Wallet - Top up via online payment failed", properties)
    }

    /**
     * Base properties shared by the booking events. Batch ID is added only for batched bookings,
     * and Time Type is sent as the value AttrTimeType yields for the raw time_type, not the raw
     * value itself.
     */
    private fun getPropertiesBooking(booking: Booking): Properties {
        return Properties().apply {
            if (booking.isInBatch()) {
                addAttribute("Batch ID", booking.batch_id)
            }
            addAttribute("Booking ID", booking.id)
            addAttribute("Service Type ID", booking.serviceTypeId)
            addAttribute("Service Type Name", booking.service_type?.name)
            addAttribute("Vehicle Type ID", booking.vehicleTypeId)
            addAttribute("Vehicle Type Name", booking.vehicle_type?.name)
            addAttribute("Time Type", AttrTimeType[booking.time_type])
        }
    }

    /**
     * The status name is logged first, then handed to MoEngage unchanged.
     */
    fun setAppStatus(context: Context, appStatus: AppStatus) {
        Dlog.d(appStatus.name)
        MoEAnalyticsHelper.setAppStatus(context, appStatus)
    }

    /**
     * Passes the push data map to MoEngage's Firebase helper as it arrived.
     */
    fun passPushPayload(context: Context, data: Map<String, String>) {
        MoEFireBaseHelper.getInstance().passPushPayload(context, data)
    }

    /**
     * A null token makes no call at all, so the last token MoEngage received stays registered.
     */
    fun passPushToken(context: Context, token: String?) {
        token?.let {
            Dlog.d(it)
            MoEFireBaseHelper.getInstance().passPushToken(context, it)
        }
    }

    /**
     * Uses the injected application Context, so it can be called without a Context; a call with no
     * properties sends an empty Properties bag.
     */
    fun trackEvent(event: String, properties: Properties = Properties()) {
        Dlog.d(event)
        MoEAnalyticsHelper.trackEvent(appContext, event, properties)
    }

    /**
     * Same as the overload above, but with a Context from the caller and a properties bag that
     * must always be supplied.
     */
    fun trackEvent(context: Context, event: String, properties: Properties) {
        Dlog.d(event)
        MoEAnalyticsHelper.trackEvent(context, event, properties)
    }

    /**
     * Only At Step goes into the event properties; the name and phone setters run inside apply but
     * write profile attributes at once, and each null argument is skipped.
     */
    fun trackLogin(
        context: Context,
        atStep: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        phoneNumber: String? = null
    ) {
        val properties = Properties().apply {
            atStep?.let {
                Dlog.d("At Step - $it")
                addAttribute("At Step", it)
            }
            firstName?.let { setFirstName(context, it) }
            lastName?.let { setLastName(context, it) }
            phoneNumber?.let { setNumber(context, it) }
        }
        trackEvent(context, "User Login", properties)
    }

    /**
     * Steps run in a fixed order: the unique id is set first so the signup event attaches to the
     * new customer, then the event is sent, then the profile fields with Is Logined forced to
     * false, and finally the device attributes.
     */
    fun trackSignUp(
        context: Context,
        customerInfo: Customer?,
        atStep: String?,
    ) {
        val customerID = customerInfo?.id.toString()
        val phoneNumber = customerInfo?.phone.toString()
        setUniqueId(context, customerID)
        val properties = Properties().apply {
            Dlog.d("Registration Date - ${Date()}")
            addAttribute("Registration Date", Date())
            atStep?.let {
                Dlog.d("At Step - $it")
                addAttribute("At Step", it)
                // The phone number is written to the profile only at the "OTP" step; the event
                // always carries it as Customer Phone.
                if (it == "OTP") {
                    setNumber(context, phoneNumber)
                }
            }
            addAttribute("Customer Phone", phoneNumber)
            addAttribute("Customer ID", customerID)
        }
        trackEvent(context, "Customer Signup", properties)
        putUserIdentifierIntoMoEAnalytics(context, customerInfo, true)
        trackDeviceInfo(context)
    }

    /**
     * A null id makes no call to either MoEngage or AppsFlyer. A non-null id goes to both, with
     * the AppsFlyer value reduced as described below.
     */
    fun setUniqueId(context: Context, id: String?) {
        id?.let {
            Dlog.d(it)
            MoEAnalyticsHelper.setUniqueId(context, it)
            setAppsflyerCustomerUserID(it)
        }
    }

    // Business account ids are "<customerId>_<companyId>"; AppsFlyer only gets the customer part
    private fun setAppsflyerCustomerUserID(uniqueId: String) {
        // Example: "123_45" splits into "123" and "45" and AppsFlyer gets "123"; "123" has no
        // underscore and is passed through unchanged.
        if (uniqueId.contains("_")) {
            val customerID = uniqueId.split("_")
            AppsFlyerLib.getInstance().setCustomerUserId(customerID[0])
        } else {
            AppsFlyerLib.getInstance().setCustomerUserId(uniqueId)
        }
    }

    private fun setFirstName(context: Context, firstName: String?) {
        firstName?.let {
            Dlog.d(it)
            MoEAnalyticsHelper.setFirstName(context, it)
        }
    }

    private fun setLastName(context: Context, lastName: String?) {
        lastName?.let {
            Dlog.d(it)
            MoEAnalyticsHelper.setLastName(context, it)
        }
    }

    /**
     * Sets the MoEngage user name field; a null name makes no call.
     */
    private fun setFullName(context: Context, fullName: String?) {
        fullName?.let {
            Dlog.d(fullName)
            MoEAnalyticsHelper.setUserName(context, fullName)
        }
    }

    private fun setEmail(context: Context, email: String?) {
        email?.let {
            Dlog.d(it)
            MoEAnalyticsHelper.setEmailId(context, it)
        }
    }

    private fun setNumber(context: Context, number: String?) {
        number?.let {
            Dlog.d(it)
            MoEAnalyticsHelper.setMobileNumber(context, it)
        }
    }

    /**
     * Maps the capability code to text: BIOMETRIC_SUCCESS gives "Ready",
     * BIOMETRIC_ERROR_NO_HARDWARE gives "Unsupported", and every other code, not only the
     * not-enrolled one, gives "Supported but has not enrolled".
     */
    private fun setBiometricCapability(context: Context) {
        val biometricCapability = when (BiometricUtil.hasBiometricCapability(context)) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                "Ready"

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                "Unsupported"

            else ->
                "Supported but has not enrolled"
        }
        setUserAttribute(context, "Android Biometrics", biometricCapability)
    }

    /**
     * Null values are dropped without a call and without a log line. setUserAttributeDirect below
     * takes a non-null value and does not log.
     */
    private fun setUserAttribute(context: Context, key: String, value: Any?) {
        value?.let {
            Dlog.d("$key - $it")
            MoEAnalyticsHelper.setUserAttribute(context, key, it)
        }
    }

    /**
     * A personal account returns the customer id alone; any other account type, including a
     * missing account, returns "<customerId>_<companyId>". Example: customer 123 with company 45
     * gives "123_45". This is the same format setAppsflyerCustomerUserID splits.
     */
    fun getAccountIdForMoengageTracking(customer: Customer?): String {
        val accountModel = customer?.currentAccount
        return if (accountModel?.accountType == AccountModel.PERSONAL_ACCOUNT) {
            customer?.id.toString()
        } else {
            "${customer?.id}_${accountModel?.company?.id}"
        }
    }

    /**
     * Order matters: the switch event is sent under the old profile, logout clears it, the new
     * unique id is set, and only then is the login event sent, so it belongs to the new account.
     */
    fun switchAccount(context: Context, oldAccountId: String, newAccountId: String, atStep: String) {
        trackSwitchAccount(context, oldAccountId, newAccountId, atStep)
        trackLogout(context)
        setUniqueId(context, newAccountId)
        trackLogin(context)
    }

    private fun trackSwitchAccount(context: Context, oldAccountId: String, newAccountId: String, atStep: String) {
        Dlog.d("from $oldAccountId to $newAccountId, at step $atStep")
        val properties = Properties().apply {
            addAttribute("From Account", oldAccountId)
            addAttribute("To Account", newAccountId)
            addAttribute("At Step", atStep)
        }
        trackEvent(context, "Switch Account", properties)
    }

    /**
     * Rebuilds the profile when the app opens. The unique id is set only for personal or business
     * accounts; any other type leaves the current id in place.
     */
    fun trackCustomerInfoWhenOpenApp(customer: Customer?) {
        val accountType = customer?.currentAccount?.accountType
        val uniqueId: String? = when (accountType) {
            AccountModel.PERSONAL_ACCOUNT -> customer?.id.toString()
            AccountModel.BUSINESS_ACCOUNT -> "${customer?.id}_${customer?.currentAccount?.company?.id}"
            else -> null
        }
        val firstName = customer?.first_name.toString()
        val lastName = customer?.last_name.toString()
        val fullName = customer?.userName
        val email = customer?.email.toString()
        val phoneNumber = customer?.phone.toString()
        // Maps the raw customer type to a display label: "sme" to "SME", "individual" to
        // "Individual", "corporate" to "Business Privilege", and anything else to an empty string.
        val attrCustomerType = when (customer?.customer_type.toString()) {
            "sme" -> "SME"
            "individual" -> "Individual"
            "corporate" -> "Business Privilege"
            else -> ""
        }
        val countryCode = (customer?.country_code).toString()
        // Null for unknown account types, so the Account Type attribute is not sent for them.
        val accountTypeStr = when (accountType) {
            AccountModel.PERSONAL_ACCOUNT -> "Non BP"
            AccountModel.BUSINESS_ACCOUNT -> "BP"
            else -> null
        }
        val companyIDPersonalAcc = "N/A"
        // Personal accounts get "N/A"; business accounts get the company id. A business account
        // without a company, or an unknown account type, gives null, which falls back to "N/A"
        // when the attribute is sent.
        val companyIDBusinessAcc = when (accountType) {
            AccountModel.PERSONAL_ACCOUNT -> companyIDPersonalAcc
            AccountModel.BUSINESS_ACCOUNT -> customer?.currentAccount?.company?.id
            else -> null
        }
        uniqueId?.let { setUniqueId(appContext, it) }
        setFirstName(appContext, firstName)
        setLastName(appContext, lastName)
        setFullName(appContext, fullName)
        setEmail(appContext, email)
        // Only a leading plus sign is removed, e.g. "+15550100" becomes "15550100".
        setNumber(appContext, phoneNumber.removePrefix("+"))
        setBiometricCapability(appContext)
        setUserAttribute(appContext, "Customer Type", attrCustomerType)
        // Always true here; putUserIdentifierIntoMoEAnalytics is the path that can send false.
        setUserAttribute(appContext, "Is Logined", true)
        setUserAttribute(appContext, "Country Code", countryCode)
        accountTypeStr?.let {
            setUserAttribute(appContext, "Account Type", it)
        }
        setUserAttribute(appContext, "Company ID", companyIDBusinessAcc ?: companyIDPersonalAcc)
    }

    /**
     * Personal accounts always report the amount as Credit Amount. Other accounts report it as
     * Cashback Credit Amount only when the cached settings allow post payment, otherwise as Credit
     * Amount. The unused attribute is set to "N/A".
     */
    fun trackPendingCreditCustomer(context: Context, creditAvailableUser: Double) {
        val customer = DSharedPref.UserData.customer
        // Settings come from the Hawk cache; when none are stored, the else branch below applies
        // and Allow Post Payment is not sent, because setUserAttribute drops null.
        val settings: SettingsModel? = Hawk.get("HAWK_SETTING")
        val accountModel = customer?.currentAccount
        if (accountModel?.accountType == AccountModel.PERSONAL_ACCOUNT) {
            setUserAttribute(context, "Credit Amount", creditAvailableUser)
            setUserAttribute(context, "Cashback Credit Amount", "N/A")
        } else {
            if (settings != null && settings.allowPostPayment == true) {
                setUserAttribute(context, "Credit Amount", "N/A")
                setUserAttribute(context, "Cashback Credit Amount", creditAvailableUser)
            } else {
                setUserAttribute(context, "Credit Amount", creditAvailableUser)
                setUserAttribute(context, "Cashback Credit Amount", "N/A")
            }
        }
        setUserAttribute(context, "Allow Post Payment", settings?.allowPostPayment)
    }

    /**
     * Ends the current MoEngage user session; switchAccount calls it before setting the new unique
     * id.
     */
    fun trackLogout(context: Context) {
        Dlog.d("Logout")
        MoECoreHelper.logoutUser(context)
    }

    private fun trackAppLanguage(context: Context) {
        setUserAttribute(
            context,
            "Language",
            LocaleUtils.getLanguage(context).localeCode
        )
    }

    /**
     * Notification channels exist only from API 26, so older devices send nothing here. Each entry
     * of the returned map becomes one attribute, with the channel key as the attribute name.
     */
    private fun trackNotificationChannelOnOffStatus(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FCMMessagingUtils.checkNotificationChannels(context).forEach { (key, value) ->
                setUserAttribute(context, key, value)
            }
        }
    }

    /**
     * Asks MoEngage to show any in-app campaign that is eligible for this context.
     */
    fun requestShowInAppPopup(context: Context) = MoEInAppHelper.getInstance().showInApp(context)

    private fun trackAndroidVersion(context: Context) {
        setUserAttribute(context, "Android Version", DSharedPref.Device.androidOS)
    }

    private fun trackAndroidDeviceName(context: Context) {
        setUserAttribute(context, "Android Device Name", DSharedPref.Device.deviceName)
    }

    private fun trackDeviceScreenWidth(context: Context) {
        setUserAttribute(context, "Screen Width", Utils.getScreenWidth(context))
    }

    private fun trackDeviceScreenHeight(context: Context) {
        setUserAttribute(context, "Screen Height", Utils.getScreenHeight(context))
    }

    private fun trackDeviceScreenDensity(context: Context) {
        setUserAttribute(context, "Screen Density", Utils.getScreenDensity(context))
    }

    /**
     * Reports whether RootShell finds root access on the device.
     */
    private fun trackRootedDevice(context: Context) {
        setUserAttribute(context, "Is Rooted Device", RootShell.isRootAvailable())
    }

    /**
     * A null model still sends the event, just with no properties.
     */
    fun trackQuickChoiceTimeTypeSelected(context: Context, quickChoicesModel: QuickChoicesModel?) {
        val properties = Properties().apply {
            quickChoicesModel?.let {
                addAttribute("Quick Choice ID", it.id)
                addAttribute("Schedule Time", it.schedule_time)
                addAttribute("Time Type", it.time_type)
            }
        }
        trackEvent(context, "Quick Choices Selected", properties)
    }

    fun trackImmediateTimeTypeSelected(context: Context) {
        trackEvent(context, "Immediate Time Type Selected", Properties())
    }

    fun trackScheduleTimeTypeSelected(context: Context) {
        trackEvent(context, "Schedule Time Type Selected", Properties())
    }

    fun trackFullDayTimeTypeSelected(context: Context) {
        trackEvent(context, "Full Day Time Type Selected", Properties())
    }

    fun trackVehicleTypeSelected(context: Context, id: Int, name: String) {
        Dlog.d("id: $id - name $name")
        val properties = Properties().apply {
            addAttribute("ID", id)
            addAttribute("Name", name)
        }
        trackEvent(context, "Vehicle Type Selected", properties)
    }

    fun trackVehicleSubTypeSelected(context: Context, id: Int, name: String) {
        Dlog.d("id: $id - name $name")
        val properties = Properties().apply {
            addAttribute("ID", id)
            addAttribute("Name", name)
        }
        trackEvent(context, "Vehicle Sub-Type Selected", properties)
    }

    fun trackAddDropSelected(context: Context) {
        trackEvent(context, "Add Drop Selected", Properties())
    }

    /**
     * transitTime is in seconds and is truncated to whole minutes, e.g. 150 seconds becomes 2. A
     * null tally sends 0 for fees, distance and duration.
     */
    fun trackStep1ToStep2Success(context: Context, tallyResponse: TallyResponse?) {
        val durationMinute = TimeUnit.SECONDS.toMinutes(tallyResponse?.transitTime?.toLong() ?: 0)
        val properties = Properties().apply {
            addAttribute("Total Fees", tallyResponse?.subTotal ?: 0)
            addAttribute("Distance", tallyResponse?.totalDistance ?: 0)
            addAttribute("Duration", durationMinute)
        }
        trackEvent(context, "Step 1 to Step 2 Success", properties)
    }

    fun trackFavouriteDriversSelected(context: Context) {
        trackEvent(context, "Favorite Drivers Selected", Properties())
    }

    fun trackAssignDriverSelected(context: Context) {
        trackEvent(context, "Assign Driver Selected", Properties())
    }

    fun trackSF_POD_Selected(context: Context) {
        trackEvent(context, "SF POD Selected", Properties())
    }

    fun trackEM_POD_Selected(context: Context) {
        trackEvent(context, "EM POD Selected", Properties())
    }

    /**
     * The name is omitted when null, and the country is lowercased, e.g. "SG" is sent as "sg".
     */
    fun trackExtraServicesSelected(
        context: Context,
        extraServiceID: Int,
        extraServiceName: String?,
        amount: Double,
        quantity: Int,
        country: String?
    ) {
        Dlog.d("id: $extraServiceID - name: $extraServiceName - amount: $amount - quantity: $quantity - country: $country")
        val properties = Properties().apply {
            addAttribute("Extra Service ID", extraServiceID)
            extraServiceName?.let { addAttribute("Extra Service Name", it) }
            addAttribute("Amount", amount)
            addAttribute("Quantity", quantity)
            country?.let { addAttribute("Country", it.lowercase()) }
        }
        trackEvent(context, "Extra Services Selected", properties)
    }

    /**
     * Like trackExtraServicesSelected, except the id is also optional and is omitted when null.
     */
    fun trackReimbursementSelected(
        context: Context,
        reimbursementID: Int?,
        reimbursementName: String?,
        amount: Double,
        quantity: Int,
        country: String?
    ) {
        Dlog.d("id: ${reimbursementID ?: "null"} - name: $reimbursementName - amount: $amount - quantity: $quantity - country: $country")
        val properties = Properties().apply {
            reimbursementID?.let { addAttribute("Reimbursement ID", it) }
            reimbursementName?.let { addAttribute("Reimbursement Name", it) }
            addAttribute("Amount", amount)
            addAttribute("Quantity", quantity)
            country?.let { addAttribute("Country", it.lowercase()) }
        }
        trackEvent(context, "Reimbursement Selected", properties)
    }

    fun trackNoteToDriverUsed(context: Context) {
        trackEvent(context, "Note To Driver Used", Properties())
    }

    fun trackJobNumberUsed(context: Context) {
        trackEvent(context, "Job Number Used", Properties())
    }

    fun trackBookerAttachmentsUsed(context: Context) {
        trackEvent(context, "Booker Attachments Used", Properties())
    }

    /**
     * Same derivation as trackStep1ToStep2Success; only the event name differs.
     */
    fun trackStep2ToStep3Success(context: Context, tallyResponse: TallyResponse?) {
        val durationMinute = TimeUnit.SECONDS.toMinutes(tallyResponse?.transitTime?.toLong() ?: 0)
        val properties = Properties().apply {
            addAttribute("Total Fees", tallyResponse?.subTotal ?: 0)
            addAttribute("Distance", tallyResponse?.totalDistance ?: 0)
            addAttribute("Duration", durationMinute)
        }
        trackEvent(context, "Step 2 to Step 3 Success", properties)
    }

    /**
     * Reads the cached customer and device data. Every plus sign in the phone is removed, and a
     * missing customer sends null email and phone.
     */
    fun trackBlacklist(context: Context) {
        val customer = DSharedPref.UserData.customer
        val properties = Properties().apply {
            addAttribute("Android Device Name", DSharedPref.Device.deviceName)
            addAttribute("Android Device Id", DSharedPref.Device.deviceId)
            addAttribute("Country", MainApplication.country_code.lowercase())
            addAttribute("Customer Email", customer?.email)
            addAttribute("Customer Phone", customer?.phone?.replace("+", ""))
        }
        trackEvent(context, "Have Driver App On The Same Device", properties)
    }

    private fun trackDeviceId(context: Context) {
        setUserAttribute(context, "Android Device Id", DSharedPref.Device.deviceId)
    }

    /**
     * Sends every device attribute in one pass; trackSignUp calls it as its last step.
     */
    fun trackDeviceInfo(context: Context) {
        trackAppLanguage(context)
        trackNotificationChannelOnOffStatus(context)
        trackRootedDevice(context)
        trackAndroidVersion(context)
        trackAndroidDeviceName(context)
        trackDeviceScreenWidth(context)
        trackDeviceScreenHeight(context)
        trackDeviceScreenDensity(context)
        trackDeviceId(context)
    }

    /**
     * Pushes identity fields and account attributes for a known customer, or only marks the user
     * as logged out when the customer is null.
     */
    fun putUserIdentifierIntoMoEAnalytics(
        context: Context,
        customer: Customer?,
        forcedLoginStatusFalse: Boolean = false
    ) {
        Dlog.d("customer id = ${customer?.id}")
        // With no customer, only Is Logined false is sent and the method returns, so earlier
        // identity fields are not overwritten.
        if (customer == null) {
            setUserAttributeDirect(context, "Is Logined", false)
            return
        }
        val attrCustomerType = when (customer.customer_type.toString()) {
            "sme" -> "SME"
            "individual" -> "Individual"
            "corporate" -> "Business Privilege"
            else -> ""
        }
        val accountModel = customer.currentAccount
        // Any account that is not BP, including a missing account, counts as "Non BP" with company
        // id "N/A".
        val accountTypeStr = if (accountModel?.isBP() == true) "BP" else "Non BP"
        var companyID = "N/A"
        if (accountModel?.isBP() == true) {
            // The company id replaces "N/A" only for a BP account whose company id is non-null.
            accountModel.company?.id?.let { companyID = it }
        }
        // These calls go straight to MoEngage and skip the null-checking setters, so each value is
        // sent after toString conversion.
        MoEAnalyticsHelper.setFirstName(context, customer.first_name.toString())
        MoEAnalyticsHelper.setLastName(context, customer.last_name.toString())
        MoEAnalyticsHelper.setEmailId(context, customer.email.toString())
        MoEAnalyticsHelper.setUserName(context, customer.userName)
        MoEAnalyticsHelper.setMobileNumber(context, customer.phone.toString().removePrefix("+"))
        setUserAttributeDirect(context, "Customer Type", attrCustomerType)
        // Uses the injected appContext rather than the context parameter; trackSignUp passes true
        // here, so Is Logined is false right after signup.
        if (forcedLoginStatusFalse) {
            setUserAttribute(appContext, "Is Logined", false)
        } else {
            setUserAttribute(appContext, "Is Logined", true)
        }
        setUserAttributeDirect(context, "Country Code", customer.country_code.toString())
        setUserAttributeDirect(
            context, "Account Type", accountTypeStr
        )
        setUserAttributeDirect(context, "Company ID", companyID)
    }

    /**
     * Sends the value as given, with no null check and no log line.
     */
    private fun setUserAttributeDirect(context: Context, key: String, value: Any) {
        MoEAnalyticsHelper.setUserAttribute(context, key, value)
    }

    /**
     * The unique id is set before the event is sent, so the event attaches to the full account's
     * profile.
     */
    fun trackPartialToFullAccount(context: Context, atStep: String? = null, customerId: String?) {
        setUniqueId(context, customerId)
        val properties = Properties().apply {
            addAttribute("Customer ID", customerId)
            atStep?.let {
                Dlog.d("At Step - $it")
                addAttribute("At Step", it)
            }
        }
        Dlog.d("DLVR-39488 - At Step - $atStep")
        Dlog.d("DLVR-39488 - Customer ID - $customerId")
        trackEvent(context, "Partial To Full Account", properties)
    }

    fun trackMoEngageSelectDeleteAccount() {
        trackEvent("Select Delete Account")
    }

    fun trackMoEngageSelectDeleteReason(reasons: String) {
        val properties = Properties().apply {
            addAttribute("Reason", reasons)
        }
        trackEvent("Select Delete Reason", properties)
    }

    fun trackRecipientUsesShareTrackingLiveTracking() {
        trackEvent("Recipient uses Share Tracking in live tracking")
    }

    fun trackRecipientUsesShareTrackingBookingDetails() {
        trackEvent("Recipient uses Share Tracking in booking detail")
    }

    fun trackChangePhoneNumberInOtpScreen() {
        trackEvent("Change Phone Number In OTP Screen")
    }

    fun trackAppInstalledByDeferredDeeplink(source: String) {
        val properties = Properties().apply {
            addAttribute("Source", source)
        }
        trackEvent("App install by deferred deep linking", properties)
    }

    /**
     * Sends only the event; unlike trackSignUp it changes no unique id or profile attribute, and
     * each null argument is omitted.
     */
    fun trackUserSignUp(context: Context, atStep: String?, phoneNumber: String?, customerId: Int?) {
        val properties = Properties().apply {
            atStep?.let { addAttribute("At Step", it) }
            phoneNumber?.let { addAttribute("Phone Number", it) }
            customerId?.let { addAttribute("Customer ID", it) }
        }
        trackEvent(context, "User Sign Up", properties)
    }

    /**
     * Cash and virtual account methods get their own labels; any other method is reported as
     * "Online Payment".
     */
    fun trackPaymentMethodSelected(paymentMethod: OnlinePaymentMethod) {
        val properties = Properties().apply {
            val paymentName = when (paymentMethod.method) {
                PaymentMethodEnum.METHOD_CASH.value -> "Cash"
                PaymentMethodEnum.METHOD_VIRTUAL_ACCOUNT.value -> "Virtual Account"
                else -> "Online Payment"
            }
            addAttribute("Payment method", paymentName)
            if (paymentName == PaymentMethodEnum.METHOD_VIRTUAL_ACCOUNT.value) {
                addAttribute("Bank name", paymentMethod.bankName)
            }
        }
        trackEvent("Payment method selected", properties)
    }

    fun trackVANumberCopy() {
        trackEvent("VA number copy")
    }

    fun trackPaymentInstructionsRowExpanded(type: String) {
        val properties = Properties().apply {
            addAttribute("Type", type)
        }
        trackEvent("Payment Instructions row expanded", properties)
    }

    fun trackPaymentInstructionsTableExpanded() {
        trackEvent("Payment Instructions table expanded")
    }

    fun trackPaymentBookingDetailsButtonClick(screenName: String) {
        val properties = Properties().apply {
            addAttribute("Screen", screenName)
        }
        trackEvent("Payment - Booking Details button click", properties)
    }

    fun trackPayForBookingButtonClick(screenName: String) {
        val properties = Properties().apply {
            addAttribute("Screen", screenName)
        }
        trackEvent("Pay for booking button click", properties)
    }

    fun trackOnlinePaymentPageClose() {
        trackEvent("Online Payment page closed")
    }

    /**
     * Sends one of two fixed events chosen by the pickup flag.
     */
    fun trackInputAddressOnStep1LCL(isPickup: Boolean) {
        if (isPickup)
            trackEvent("Input Pickup On Step 1")
        else
            trackEvent("Input Destination On Step 1")
    }

    /**
     * A position takes precedence over from; when both are null, no booking location is sent.
     */
    fun trackSelectLocationField(position: Int? = null, from: String? = null, product: String? = null) {
        val properties = Properties().apply {
            if (position != null)
                addAttribute("Booking location", getBookingLocationFromPosition(position, product))
            else if (from != null)
                addAttribute("Booking location", from)
            product?.let { addAttribute("Product", it) }
        }
        trackEvent("Select Location Field", properties)
    }

    /**
     * Only a non-negative position adds Booking location and also reports to PinpointHelper, under
     * "pickup" for 0 or "destination_2" for 2. A missing latLng sends 0,0 to PinpointHelper but
     * adds no GPS coordinate here.
     */
    fun trackSetLocation(
        locationSource: String?, position: Int?, from: String?, latLng: LatLng?,
        product: String? = null, isOSA: Boolean = false
    ) {
        val properties = Properties().apply {
            addAttribute("Location source", locationSource)
            if (position != null && position >= 0) {
                addAttribute("Booking location", getBookingLocationFromPosition(position, product))
                PinpointHelper.trackSetLocation(
                    if (position == 0) "pickup" else "destination_$position",
                    latLng ?: LatLng(0.0,0.0)
                )
            } else if (from != null)
                addAttribute("Booking location", from)
            // Formatted as latitude, comma and space, then longitude, e.g. "1.3, 103.8".
            latLng?.let { addAttribute("GPS coordinate", it.latitude.toString() + ", " + it.longitude) }
            product?.let { addAttribute("Product", it) }
            addAttribute("Outside service area", isOSA)
        }
        trackEvent("Set Location", properties)
    }

    /**
     * A null or negative position sends the event without a booking location.
     */
    fun trackContactCSOnSelectLocation(position: Int?) {
        val properties = Properties().apply {
            if (position != null && position >= 0)
                addAttribute("Booking location", getBookingLocationFromPosition(position))
        }
        trackEvent("Contact CS On Select Location", properties)
    }

    /**
     * The search text is always sent; the booking location follows the same position-then-from
     * rule as trackClearLocation.
     */
    fun trackGetGoogleLocationsResult(position: Int?, from: String?, searchValue: String) {
        val properties = Properties().apply {
            if (position != null && position >= 0)
                addAttribute("Booking location", getBookingLocationFromPosition(position))
            else if (from != null)
                addAttribute("Booking location", from)
            addAttribute("Search value", searchValue)

        }
        trackEvent("Get Google Locations Results", properties)
    }

    fun trackClearLocation(position: Int?, from: String?, product: String? = null) {
        val properties = Properties().apply {
            if (position != null && position >= 0)
                addAttribute("Booking location", getBookingLocationFromPosition(position, product))
            else if (from != null)
                addAttribute("Booking location", from)
            product?.let { addAttribute("Product", it) }
        }
        trackEvent("Clear Location", properties)
    }

    /**
     * Unlike the other location events, the position is not checked for being non-negative before
     * it is labelled.
     */
    fun trackOpenMapScreen(position: Int?, from: String?, product: String? = null) {
        val properties = Properties().apply {
            position?.let { addAttribute("Booking location", getBookingLocationFromPosition(it, product)) }
            addAttribute("Product", product)
        }
        trackEvent("Open Map Screen", properties)
    }

    fun trackHamburgerMenuButtonClick(event: String) {
        trackEvent(event)
    }

    /**
     * 0 gives "pickup"; for the "LCL" product every other position gives "destination"; otherwise
     * the number is appended, e.g. 3 gives "destination 3". The default product "" takes the
     * numbered branch.
     */
    private fun getBookingLocationFromPosition(position: Int, product: String? = ""): String {
        return if (position == 0) "pickup" else if (product == "LCL") DESTINATION else "destination $position"
    }

    fun trackSelectSendCargoTabOnStep1() {
        trackEvent("Select Send Cargo Tab On Step 1")
    }

    fun trackSelectNotifications(context: Context) {
        val properties = Properties().apply {
            // Sends the unread count as reported by StaticVariables when the event is built.
            addAttribute("Unread Messages", StaticVariables.getUnreadNotificationCount())
        }
        trackEvent(context, "Select Notifications", properties)
    }

    fun trackNotificationsTabClicked(tabName: String, context: Context) {
        val properties = Properties().apply {
            addAttribute("Tab name", tabName)
        }
        trackEvent(context, "Notifications - Tab Clicked", properties)
    }

    fun trackNotificationButtonClicked(title: String, content: String, context: Context) {
        val properties = Properties().apply {
            addAttribute("Notification Title", title)
            addAttribute("Button content", content)
        }
        trackEvent(context, "Notification - CTA Button Clicked", properties)
    }

    fun trackAddTipButtonClicked(screen: String, bookingStatus: String, bookingId: String, context: Context) {
        val properties = Properties().apply {
            addAttribute("Screen", screen)
            addAttribute("Booking ID", bookingId)
            addAttribute("Booking Status", bookingStatus)
        }
        trackEvent(context, "Add Tip Button Clicked", properties)
    }

    /**
     * TIME is sent as time plus one, e.g. a time of 0 is reported as 1.
     */
    fun trackConfirmAddTipClicked(amount: String, time: Int, bookingId: String, context: Context) {
        val properties = Properties().apply {
            addAttribute("Booking ID", bookingId)
            addAttribute("Amount", amount)
            addAttribute("TIME", time + 1)
        }
        trackEvent(context, "Confirm Add Tip Clicked", properties)
    }

    fun trackAddTipPopupClosed(bookingId: String) {
        val properties = Properties().apply {
            addAttribute("Booking ID", bookingId)
        }
        trackEvent("Add Tip Popup Closed", properties)
    }

    /**
     * The epoch value is turned into a Date and then into an ISO 8601 string through
     * TimestampUtils before it is sent.
     */
    fun trackSelectPickupTime(context: Context, pickupTime: Long) {
        val date = TimestampUtils.getDate(pickupTime)
        val date_ISO8601_Format =  TimestampUtils.getISO8601StringForDate(date, context)
        val properties = Properties().apply {
            addAttribute("Pickup Time", date_ISO8601_Format)
        }
        trackEvent("Select Pickup Time", properties)
    }

    /**
     * Distance is rounded up, e.g. 12.1 is sent as 13.0, and duration is transit seconds truncated
     * to minutes. A null body sends zeros for these and null for the other attributes.
     */
    fun trackTallyInfo(tallyResponse: TallyInfoRequestBody?) {
        val properties = Properties().apply {
            addAttribute("Total Fees", tallyResponse?.subTotal ?: 0)
            addAttribute("Distance", ceil(tallyResponse?.totalDistance ?: 0.0))
            addAttribute("Duration", TimeUnit.SECONDS.toMinutes(tallyResponse?.transitTime?.toLong() ?: 0))
            // The booking step is converted from snake case by the snakeCaseToNormal extension
            // before it is sent.
            addAttribute("Booking Step", tallyResponse?.bookingStep?.snakeCaseToNormal())
            addAttribute("Surge AI", tallyResponse?.surgeAI)
            addAttribute("Surge", tallyResponse?.surge)
            addAttribute("Special Adjustment", tallyResponse?.specialAdjustment)
            addAttribute("Distance Fee", tallyResponse?.distanceFee)
            addAttribute("Added Location Fee", tallyResponse?.wayPointFees)
        }
        trackEvent("Tally Info", properties)
    }

    /**
     * Product is always "FTL". Any screen value other than the default sends the live tracking
     * event.
     */
    fun trackSelectDuplicateBooking(bookingId: String, screen: String = "booking_detail_screen") {
        val properties = Properties().apply {
            addAttribute("From Booking ID", bookingId)
            addAttribute("Product", "FTL")
        }
        if (screen == "booking_detail_screen")
            trackEvent("Select Duplicate On Booking Details", properties)
        else
            trackEvent("Select Duplicate On Live Tracking", properties)
    }

    /**
     * The discount value and validity label are always sent; the customer and company ids are
     * added only when present.
     */
    fun trackApplyDiscountCode(code: String?, isValid: Boolean, value: Double) {
        val properties = Properties().apply {
            addAttribute("Discount Code", code)
            addAttribute("Discount Code Validation", if (isValid) "Valid" else "Invalid")
            addAttribute("Discount Value", value)
            // Customer ID is added only for a positive stored id, so a missing id stored as 0 is
            // left out.
            if (DSharedPref.UserData.customerId > 0) {
                addAttribute("Customer ID", DSharedPref.UserData.customerId)
            }
            // The stored company id is added only if it parses as an integer, e.g. "45" becomes
            // 45, while null or non-numeric text is skipped.
            val currentCompanyID = DSharedPref.UserData.currentCompanyId?.toIntOrNull()
            if (currentCompanyID != null) {
                addAttribute("Company ID", currentCompanyID)
            }
        }
        trackEvent("Apply Discount Code", properties)
    }

    // A booked extra service or reimbursement is told by the service it books, not by the row
    // of the booking that holds it.
    private fun ExtraRequirementModel.extraServiceIds() = extra_requirement_id.toString()

    private fun ExtraRequirementModel.extraServiceNames() = name.orEmpty()

    private fun ExtraRequirementModel.getReimbursementIds() = extra_requirement_id.toString()

    private fun ExtraRequirementModel.getReimbursementNames() = name.orEmpty()
}
