/*
 * Sets up the Freshchat support chat for a customer's country and keeps its user identity in sync.
 * initializingHotline picks a per-country app id and key, initializes the SDK once per country,
 * pushes the current user and registers the FCM push token. updateHotlineUserInformation sends
 * profile data and custom properties and registers a local receiver for Freshchat's restore-id
 * event, which links the restore id to the customer id or device id and saves it to the backend or
 * Hawk. checkShowHideFaq separately reads a per-country Remote Config flag into the static
 * enableFaqHotline. All state is static and shared across callers.
 */
package com.lanlatix.user.utils;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlatix.user.activity.MainActivity;
import com.lanlatix.user.app.MainApplication;
import com.lanlatix.user.booking_detail.utils.CommonFunctionUtils;
import com.lanlatix.user.interfaces.ICallBack;
import com.lanlatix.user.model.CommonErrorModel;
import com.lanlatix.user.model.Customer;
import com.lanlatix.user.networking.LanlatixApiWrapper;
import com.lanlatix.user.storage.DSharedPref;
import com.facebook.FacebookSdk;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.orhanobut.hawk.Hawk;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HotlineUtils {

    /**
     * Pairs of app id and key per country, chosen by the country code in initializingHotline.
     */
    private static final String HOTLINE_PHILIPPINES_APP_ID = "YOUR_FRESHCHAT_PH_APP_ID";
    private static final String HOTLINE_INDONESIA_APP_ID = "YOUR_FRESHCHAT_ID_APP_ID";
    private static final String HOTLINE_THAILAND_APP_ID = "YOUR_FRESHCHAT_TH_APP_ID";
    private static final String HOTLINE_TESTING_APP_ID = "YOUR_FRESHCHAT_TESTING_APP_ID";
    private static final String HOTLINE_PHILIPPINES_APP_KEY = "YOUR_FRESHCHAT_PH_APP_KEY";
    private static final String HOTLINE_INDONESIA_APP_KEY = "YOUR_FRESHCHAT_ID_APP_KEY";
    private static final String HOTLINE_THAILAND_APP_KEY = "YOUR_FRESHCHAT_TH_APP_KEY";
    private static final String HOTLINE_TESTING_APP_KEY = "YOUR_FRESHCHAT_TESTING_APP_KEY";
    /**
     * Country code of the last successful initialization; stays empty until one succeeds and is
     * used to skip repeat initialization for the same country.
     */
    private static String initialedCountryCode = "";
    /**
     * Written only by the Remote Config callback in checkShowHideFaq, so it holds its previous
     * value until that fetch completes and for countries other than ph, id and th.
     */
    public static boolean enableFaqHotline;
    private static final String TAG = "HotlineUtils";

    /**
     * Returns true only when the SDK was actually initialized on this call; false means either the
     * country was already initialized or it is not one of ph, id or th.
     */
    public static boolean initializingHotline(String countryCode) {
        String APP_ID = "";
        String APP_KEY = "";
        // The repeat check uses case-sensitive equals while the mapping below ignores case, so
        // "PH" after "ph" counts as a new country and initializes again.
        if (!TextUtils.isEmpty(initialedCountryCode) && initialedCountryCode.equals(countryCode)) {
            return false;
        } else {
            if (!TextUtils.isEmpty(countryCode)) {
                if (countryCode.equalsIgnoreCase("ph")) {
                    APP_ID = HOTLINE_PHILIPPINES_APP_ID;
                    APP_KEY = HOTLINE_PHILIPPINES_APP_KEY;
                } else if (countryCode.equalsIgnoreCase("id")) {
                    APP_ID = HOTLINE_INDONESIA_APP_ID;
                    APP_KEY = HOTLINE_INDONESIA_APP_KEY;
                } else if (countryCode.equalsIgnoreCase("th")) {
                    APP_ID = HOTLINE_THAILAND_APP_ID;
                    APP_KEY = HOTLINE_THAILAND_APP_KEY;
                }
            }

            // An empty or unrecognized country leaves both values empty, so nothing is initialized
            // and initialedCountryCode keeps its old value.
            if (!TextUtils.isEmpty(APP_ID) && !TextUtils.isEmpty(APP_KEY)) {
                FreshchatConfig freshchatConfig = new FreshchatConfig(APP_ID, APP_KEY);
                freshchatConfig.setCameraCaptureEnabled(true);
                freshchatConfig.setGallerySelectionEnabled(true);

                // init must come before the listener, user update and token calls, which all act
                // on the same Freshchat instance.
                Freshchat.getInstance(MainApplication.instance.getApplicationContext()).init(freshchatConfig);
                // Reapplies the app's chosen language to the context Freshchat supplies for its
                // web views; the reference is checked because the context may already be gone.
                Freshchat.getInstance(MainApplication.instance.getApplicationContext()).setWebviewListener(context -> {
                    if (context.get() == null) return;
                    LanguageEnum language = LocaleUtils.INSTANCE.getLanguage(context.get());
                    LocaleUtils.INSTANCE.changeLocale(context.get(), language);
                });
                // Pushes the logged-in customer, or an anonymous device-based user when none is
                // stored, immediately after init.
                updateHotlineUserInformation(DSharedPref.UserData.INSTANCE.getCustomer());

                // The token arrives asynchronously, so initializingHotline can return true before
                // Freshchat has a push token; on failure the token is skipped and only a warning
                // is logged.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (!task.isSuccessful()) {
                                    SentryLogcatAdapter.w(TAG, "Fetching FCM registration token failed", task.getException());
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();
                                upDateHotlineGCMToken(MainApplication.instance.getApplicationContext(), token);
                            }
                        });
                // Recorded only after a successful init so a failed or unknown country can be
                // retried later.
                initialedCountryCode = countryCode;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The listener is always called once the fetch finishes, successful or not, so callers can
     * read enableFaqHotline afterwards.
     */
    public static void checkShowHideFaq(String countryCode, InitFaqFlagsListener listener) {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch(0) passes a zero cache age, so this fetch goes to the server regardless of the
        // one-hour minimum interval set here.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.fetch(0).addOnCompleteListener(task -> {
            // Newly fetched values are activated only on success; otherwise getBoolean reads
            // whatever values are already active or the defaults.
            Task<Boolean> activation = task.isSuccessful() ? firebaseRemoteConfig.activate() : Tasks.forResult(false);
            activation.addOnCompleteListener(activateTask -> {
                // Each supported country reads its own Remote Config key, e.g. "ph" reads
                // FAQ_HOTLINE_MNL.
                if (!TextUtils.isEmpty(countryCode)) {
                    if (countryCode.equalsIgnoreCase("ph")) {
                        enableFaqHotline = firebaseRemoteConfig.getBoolean("FAQ_HOTLINE_MNL");
                    } else if (countryCode.equalsIgnoreCase("id")) {
                        enableFaqHotline = firebaseRemoteConfig.getBoolean("FAQ_HOTLINE_JKT");
                    } else if (countryCode.equalsIgnoreCase("th")) {
                        enableFaqHotline = firebaseRemoteConfig.getBoolean("FAQ_HOTLINE_BKK");
                    }
                }

                if (listener != null) {
                    listener.onInitFaqDone();
                }
            });
        });

    }


    /**
     * Sets how Freshchat notifications look and which activity opens when the conversation screen
     * is closed.
     */
    public static void initializationHotlineNotification() {
        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(Utils.getIconNotification())
                .launchActivityOnFinish(MainActivity.class.getName())
                .setPriority(Notification.PRIORITY_HIGH);

        Freshchat.getInstance(MainApplication.instance.getApplicationContext()).setNotificationConfig(notificationConfig);
    }

    /**
     * With a customer, the Freshchat user gets real profile data and the customer id as external
     * id; with null it becomes an anonymous user named by the device id.
     */
    public static void updateHotlineUserInformation(Customer customer) {
        FreshchatUser freshChatUser = Freshchat.getInstance(MainApplication.instance.getApplicationContext()).getUser();
        // Extra user properties are stored in Hawk as JSON and turned into a string map here
        // before the user is built.
        HashMap<String, String> customProperties = (HashMap<String, String>) CommonFunctionUtils.INSTANCE.parseJSONToHashMap(Hawk.get("HAWK_CUSTOM_PROPERTIES_FOR_FRESHCHAT"));
        if (customer != null) {
            freshChatUser.setFirstName(customer.getFirst_name());
            freshChatUser.setLastName(customer.getLast_name());
            // A null email is skipped, so whatever email the Freshchat user already has stays in
            // place.
            if (customer.getEmail() != null) {
                freshChatUser.setEmail(customer.getEmail());
            }
            freshChatUser.setPhone(customer.getCountry_code(), customer.getPhone());

            // The registered country goes in first, so a custom property with the same key
            // overrides it.
            Map<String, String> properties = new HashMap<>();
            String registeredCountry = customer.getCountry_code();
            if (registeredCountry != null) {
                properties.put("Customer registered country", registeredCountry);
            }

            try {
                Iterator hmIterator = customProperties.entrySet().iterator();

                while (hmIterator.hasNext()) {
                    Map.Entry mapElement = (Map.Entry) hmIterator.next();
                    String key = (String) mapElement.getKey();
                    String value = (String) mapElement.getValue();
                    // Null or empty values are sent as the literal string "null", e.g. {"plan":
                    // ""} becomes plan=null.
                    if (value != null && !value.isEmpty()) {
                        properties.put(key, value);
                    } else {
                        properties.put(key, "null");
                    }
                }

                Dlog.d(properties.toString());
                Freshchat.getInstance(MainApplication.instance.getApplicationContext()).setUserProperties(properties);
            } catch (MethodNotAllowedException exception) {
                Logger.Companion.e("ExceptionLog", exception);
            }
            // Links the Freshchat conversation to the customer id using the restore id stored on
            // the customer.
            freshchatSetExternalID(String.valueOf(customer.getId()), customer.getRestore_id());
        } else {
            freshChatUser.setFirstName(DSharedPref.Device.INSTANCE.getDeviceId());
            // An anonymous user is identified only once a restore id has been saved by
            // broadcastReceiver; before that only the first name is set.
            if(Hawk.get("HAWK_HOTLINE_RESTORE_ID") != null) {
                freshchatSetExternalID(DSharedPref.Device.INSTANCE.getDeviceId(), String.valueOf((String) Hawk.get("HAWK_HOTLINE_RESTORE_ID")));
            }
        }

        try {
            Freshchat.getInstance(MainApplication.instance.getApplicationContext()).setUser(freshChatUser);
        } catch (MethodNotAllowedException exception) {
            Logger.Companion.e("ExceptionLog", exception);
        }
        // Unregistering first keeps this single static receiver from being registered twice when
        // the method runs again.
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).unregisterReceiver(broadcastReceiver);
        IntentFilter intentFilter = new IntentFilter("com.freshchat.consumer.sdk.UserRestoreIdGenerated");
        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Runs when Freshchat reports a newly generated restore id; a logged-in customer has it tied
     * to the customer id and sent to the backend, otherwise it is tied to the device id and kept
     * in Hawk for updateHotlineUserInformation to reuse.
     */
    private static final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            String restoreID = Freshchat.getInstance(context).getUser().getRestoreId();
            if (DSharedPref.UserData.INSTANCE.isLoggedIn() && customer != null) {
                freshchatSetExternalID(String.valueOf(customer.getId()), restoreID);
                // The backend result is ignored: all three callbacks are empty, so a failed save
                // is not retried here.
                LanlatixApiWrapper.updateCustomerFreshchatInfo(context, String.valueOf(customer.getId()), restoreID, new ICallBack() {
                    @Override
                    public void onSuccess(Object result) {
                    }

                    @Override
                    public void onFailure(CommonErrorModel error) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
            } else {
                freshchatSetExternalID(DSharedPref.Device.INSTANCE.getDeviceId(), restoreID);
                // Saved under the same key the anonymous branch of updateHotlineUserInformation
                // reads.
                Hawk.put("HAWK_HOTLINE_RESTORE_ID", restoreID);
            }
        }
    };

    /**
     * Registers the FCM token with Freshchat so it can deliver push notifications to this device.
     */
    public static void upDateHotlineGCMToken(Context context, String gcmToken) {
        Freshchat.getInstance(context).setPushRegistrationToken(gcmToken);
    }

    /**
     * Any exception from identifyUser is caught and dropped, so callers continue even when
     * identification fails.
     */
    private static void freshchatSetExternalID(String externalID, String restoreID) {
        try {
            Freshchat.getInstance(MainApplication.instance.getApplicationContext()).identifyUser(externalID, restoreID);
        } catch (Exception e) {
        }
    }

    public interface InitFaqFlagsListener {
        void onInitFaqDone();
    }


    /**
     * Returns the country last initialized successfully, or an empty string before any
     * initialization.
     */
    public static String getInitialedCountryCode() {
        return initialedCountryCode;
    }
}
