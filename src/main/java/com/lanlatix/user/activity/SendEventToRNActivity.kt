/*
 * Acts as a trampoline for notification taps: it sets no layout and always finishes inside
 * onCreate. When the foreground activity is an RNModuleActivity and the stored setting has the
 * front page turned on, the event JSON goes straight to React Native, tagged as an LCL or FTL
 * booking event. In every other case the landing page is opened with the event data and flag
 * attached as extras.
 */
package com.lanlatix.user.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.utils.ScreenUtils
import com.orhanobut.hawk.Hawk

import org.json.JSONObject

/**
 * Forwards notification event data to React Native when it is showing the front page,
 * otherwise opens the landing page with the event data attached.
 */
class SendEventToRNActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// event_data must be present as a String; otherwise this cast throws.
		val eventData = intent?.extras?.get("event_data") as String
		// A missing flag counts as FTL.
		val isLCL = intent?.extras?.getBoolean("isLCL", false) ?: false

		if ((MainApplication.activeActivity is RNModuleActivity).not()) {
			val intentForOpenLandingPage = ScreenUtils.getIntentForOpenLandingPage(this, false)
			intentForOpenLandingPage.putExtra("BUNDLE_OPEN_FROM_NOTI", true)
			intentForOpenLandingPage.putExtra("event_data", eventData)
			intentForOpenLandingPage.putExtra("isLCL", isLCL)

			startActivity(intentForOpenLandingPage)
			finish()
		} else {
			val model = Hawk.get<SettingsModel>("HAWK_SETTING")
			// A missing stored setting counts as front page off.
			if (model?.isTurnOnFrontPage == true) {
				if (isLCL) {
					// JSONObject throws JSONException if eventData is not valid JSON.
					HandleReactNativeModule.sendEventToReactNativeByJsonObject(
						PayloadToReactNative.TYPE_PUSH_NOTIFICATION_EVENT_LCL_BOOKING,
						JSONObject(eventData)
					)
				} else {
					HandleReactNativeModule.sendEventToReactNativeByJsonObject(
						PayloadToReactNative.TYPE_PUSH_NOTIFICATION_EVENT_FTL_BOOKING,
						JSONObject(eventData)
					)
				}
				finish()
			} else {
				val intentForOpenLandingPage = ScreenUtils.getIntentForOpenLandingPage(this, false)
				intentForOpenLandingPage.putExtra("BUNDLE_OPEN_FROM_NOTI", true)
				intentForOpenLandingPage.putExtra("event_data", eventData)
				intentForOpenLandingPage.putExtra("isLCL", isLCL)

				startActivity(intentForOpenLandingPage)
				finish()
			}
		}
	}
}
