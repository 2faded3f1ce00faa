/*
 * The application class. onCreate starts what the screens rely on before any of them opens: Hawk (the
 * key-value store), Koin with the app's modules, the shared chat client, and a record of the activity in
 * front. Hilt's part comes through Hilt_MainApplication. The companion holds the app-wide state that
 * screens hand each other: the country and service area in use, the booking being built or repeated,
 * copies of settings that booking screens read, and the blacklisted driver apps.
 */
package com.lanlatix.user.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callstack.reactnativebrownfield.ReactNativeBrownfield
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanlatix.user.chat.BasicChatClient
import com.lanlatix.user.di.appModules
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.DocumentReturnModel
import com.lanlatix.user.model.JoinedCompaniesModel
import com.lanlatix.user.model.NotePicture
import com.lanlatix.user.model.ServicePhoneNumberModel
import com.lanlatix.user.storage.DSharedPref
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.HiltAndroidApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication(), ReactApplication {

    /** Logs in to the chat service when a chat screen or sign-in asks; shut down on sign-out. */
    val basicClient: BasicChatClient by lazy { BasicChatClient(this) }

    /** Hosts the React Native screens (my bookings, settings, landing page); BaseFragment and the RN bridge reach it. */
    override val reactNativeHost: ReactNativeHost by lazy { ReactNativeHost(this) }

    /** The id of the event notification on screen, so that the same event is not shown twice. */
    var eventIdShowing: Int? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        Hawk.init(this).build()
        ReactNativeBrownfield.initialize(reactNativeHost)
        // A process starts Koin once; tests that make a new application reuse it.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@MainApplication)
                modules(appModules)
            }
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                activeActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (activeActivity === activity) activeActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        @get:JvmName("instanceValue")
        lateinit var instance: MainApplication

        @JvmStatic
        fun getInstance(): MainApplication = instance

        /** The activity in front, or null between two. */
        var activeActivity: Activity? = null

        /** The simple name of the screen that is opening on top, so that it is not opened twice. */
        @set:JvmName("foregroundActivityValue")
        var foregroundActivity: String = ""

        @JvmStatic
        fun setForegroundActivity(name: String) {
            foregroundActivity = name
        }

        var firebaseAnalytics: FirebaseAnalytics? = null

        // Country and service area in use.
        var country_code: String = ""
        var pickup_country_code: String = ""
        var areaId: Int? = null
        var areaName: String? = null
        var areaLatitude: String? = null
        var areaLongitude: String? = null
        var firstAreaID: String = ""
        var userLatitude: Double? = null
        var userLongitude: Double? = null
        var endHubId: String? = ""
        var endHubName: String? = ""
        var endHubAddress: String? = ""
        var lclStartHubId: String? = ""

        /** The area found for the user's position (areaId, which the start sets), or -1 before. */
        @get:JvmName("areaIDValue")
        val areaID: Int
            get() = areaId ?: -1

        @JvmStatic
        fun getAreaID(): Int = areaID

        // The booking being built, repeated or edited, handed between the booking screens.
        @get:JvmName("instanceBookingValue")
        @set:JvmName("instanceBookingValue")
        var instanceBooking: Booking? = null

        @JvmStatic
        fun getInstanceBooking(): Booking? = instanceBooking

        @JvmStatic
        fun setInstanceBooking(booking: Booking?) {
            instanceBooking = booking
        }

        // The name the repeat and edit flows store their booking under: the same booking.
        @get:JvmName("mainBookingValue")
        @set:JvmName("mainBookingValue")
        var mainBooking: Booking?
            get() = instanceBooking
            set(value) { instanceBooking = value }

        @JvmStatic
        fun setMainBooking(booking: Booking?) {
            mainBooking = booking
        }

        var instanceShopping: Booking? = null
        var instanceServiceTallyPriceMap: HashMap<String, Double>? = null
        private var currentSelectedVehicleTypeId: Int = -1

        @JvmStatic
        fun getCurrentSelectedVehicleTypeId(): Int = currentSelectedVehicleTypeId

        @JvmStatic
        fun setCurrentSelectedVehicleTypeId(id: Int) {
            currentSelectedVehicleTypeId = id
        }

        var isFromStep3 = false
        var isFromAssignDriver = false
        var needReloadFavorite = false
        var isBannerHasShown = false

        // Copies of the settings that booking screens read.
        var defaultDocumentReturnEnable = false
        var defaultDocumentReturnModel: DocumentReturnModel? = null
        var cod_pod_type: String? = null
        var default_note: String = ""
        var default_attachments: ArrayList<NotePicture>? = null
        var default_payer_is_destination = false
        var customer_number_dropping_of_destination = 0
        var customer_service_phone_numbers: List<ServicePhoneNumberModel>? = null
        var business_service_phone_numbers: List<ServicePhoneNumberModel>? = null
        var joined_companies: List<JoinedCompaniesModel>? = null

        /** The support numbers of the account in use: a company account's, else the customer's. */
        val service_phone_numbers: List<ServicePhoneNumberModel>?
            get() = if (DSharedPref.UserData.customer?.currentAccount?.company != null) {
                business_service_phone_numbers ?: customer_service_phone_numbers
            } else {
                customer_service_phone_numbers
            }

        /** The driver apps whose presence blocks this app (from the server's blacklist). */
        private var driverAppPackageNames: List<String>? = null

        @JvmStatic
        fun getDriverAppPackageNames(): List<String>? = driverAppPackageNames

        @JvmStatic
        fun setDriverAppPackageNames(names: List<String>?) {
            driverAppPackageNames = names
        }

        /** Set by the hidden switch on the version label (dev tools). */
        @get:JvmName("enableTabToCheatFunctionValue")
        @set:JvmName("enableTabToCheatFunctionValue")
        var enableTabToCheatFunction = false

        @JvmStatic
        fun setEnableTabToCheatFunction(enabled: Boolean) {
            enableTabToCheatFunction = enabled
        }
    }
}
