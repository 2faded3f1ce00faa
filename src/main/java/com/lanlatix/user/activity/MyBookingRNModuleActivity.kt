/*
 * Hosts a React Native screen in a native activity and decides where the user goes on leaving it.
 * Extras from each intent become props for the "PTL" module in a ReactNativeFragment placed in
 * container_main. Back presses go to that fragment first. When it hands one back through
 * invokeDefaultOnBackPressed, or an EVENT_UNAUTHORIZED event arrives, the stored SettingsModel
 * picks the landing page or MainActivity.
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.callstack.reactnativebrownfield.ReactNativeBrownfield
import com.callstack.reactnativebrownfield.ReactNativeFragment
import com.lanlatix.user.R
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.ScreenUtils
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionListener
import com.orhanobut.hawk.Hawk

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyBookingRNModuleActivity : BaseRNModuleActivity() {
	private var isOpenFromLeftMenu = false
	private var listener: PermissionListener? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		// Super gets null, so no saved fragment state is restored; the fragment is built again from
		// the intent on each create, and later intents come through onNewIntent.
		super
			.onCreate(null)
		setContentView(R.layout.acitivity_react_native_without_drawer_fragment)
		handleDataIntent(intent)
	}

	override fun onResume() {
		super.onResume()
		// Paired with the unregister in onPause, so onEvent only fires while this screen is in the
		// foreground.
		EventBus.getDefault().register(this)
	}

	override fun onPause() {
		super.onPause()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * Without the left-menu flag, a stored setting with isTurnOnFrontPage true opens the landing
	 * page; a missing setting or false opens MainActivity with the setting passed as
	 * BUNDLE_SETTING.
	 */
	override fun invokeDefaultOnBackPressed() {
		val model: SettingsModel? = Hawk.get("HAWK_SETTING")

		if (isOpenFromLeftMenu) {
			super.onBackPressed()
			finish()
		} else {
			if (model != null && model!!.isTurnOnFrontPage) {
				ScreenUtils.openLandingPage(this, false)
				finish()
			} else {
				val intent = Intent(this@MyBookingRNModuleActivity, MainActivity::class.java)
				intent.putExtra("BUNDLE_SETTING", model as Parcelable?)
				startActivity(intent)
			}
			finish()
		}
	}

	override fun onBackPressed() {
		val fragment: Fragment? = getSupportFragmentManager().findFragmentById(R.id.container_main)
		Dlog.d(getSupportFragmentManager().getBackStackEntryCount().toString())
		// Passing this activity as the handler is how invokeDefaultOnBackPressed is reached when
		// the JS side does not consume the press.
		if (fragment is ReactNativeFragment) {
			Dlog.d("onbackPress", "handle by react native")
			(fragment as ReactNativeFragment).onBackPressed(this as DefaultHardwareBackBtnHandler?)
		} else {
			Dlog.d("onbackPress", "handle by default system")
			super.onBackPressed()
		}
	}

	@Subscribe
	fun onEvent(event: BaseEvent) {
		// Same routing as invokeDefaultOnBackPressed, but it ignores isOpenFromLeftMenu.
		if (event.name == "EVENT_UNAUTHORIZED") {
			val model: SettingsModel? = Hawk.get("HAWK_SETTING")
			if (model != null && model!!.isTurnOnFrontPage) {
				ScreenUtils.openLandingPage(this, false)
			} else {
				val intent = Intent(this@MyBookingRNModuleActivity, MainActivity::class.java)
				intent.putExtra("BUNDLE_SETTING", model as Parcelable?)
				startActivity(intent)
			}
			finish()
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		handleDataIntent(intent)
	}

	private fun handleDataIntent(intent: Intent?) {
		if (intent == null) return
		val bundle = Bundle()
		// Values are stored through toString, so a missing key gives null and a number 5 becomes
		// "5".
		bundle.putString("booking", intent.extras?.get("booking")?.toString())
		bundle.putString("navigationConfig", intent.extras?.get("navigationConfig")?.toString())
		bundle.putString("notification", intent.extras?.get("notification")?.toString())
		bundle.putString("user", intent.extras?.get("user")?.toString())
		bundle.putString("setting", intent.extras?.get("setting")?.toString())
		bundle.putString("header", intent.extras?.get("header")?.toString())
		bundle.putString("session", intent.extras?.get("session")?.toString())
		val isOpen: Any? = intent.extras?.get("BUNDLE_IS_OPEN_FROM_LEFT_MENU")
		// Only a real Boolean counts, so a string "true" gives false.
		isOpenFromLeftMenu = if (isOpen is Boolean) isOpen else false

		val fragment = ReactNativeFragment.createReactNativeFragment("PTL", bundle)
		// replace discards the old fragment, so each new intent restarts the module with fresh
		// props.
		supportFragmentManager.beginTransaction().replace(R.id.container_main, fragment).commit()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super
			.onActivityResult(requestCode, resultCode, data)
		val fragment = supportFragmentManager.findFragmentById(R.id.container_main)
		if (fragment is ReactNativeFragment) {
			// Forward the result to the React Native instance
			ReactNativeBrownfield.shared.reactNativeHost.reactInstanceManager?.onActivityResult(this, requestCode, resultCode, data)
		}
	}
}
