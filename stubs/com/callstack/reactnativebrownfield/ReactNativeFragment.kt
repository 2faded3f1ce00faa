/*
 * Stand-in for React Native Brownfield's fragment (not served by the registry; no JavaScript runs
 * here): a plain Fragment that shows the name of the React Native module it was made for, and
 * starts the shared React context, as the real screen does. With no JavaScript to take a back
 * press, every press goes back to the hosting screen's handler.
 */
package com.callstack.reactnativebrownfield

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

class ReactNativeFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReactNativeBrownfield.shared.reactNativeHost.reactInstanceManager.startReactContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            text = requireArguments().getString(MODULE_NAME)
        }

    fun onBackPressed(backBtnHandler: DefaultHardwareBackBtnHandler?) {
        backBtnHandler?.invokeDefaultOnBackPressed()
    }

    companion object {
        private const val MODULE_NAME = "moduleName"
        private const val INITIAL_PROPS = "initialProps"

        @JvmStatic
        fun createReactNativeFragment(moduleName: String, initialProps: Bundle) = ReactNativeFragment().apply {
            arguments = Bundle().apply {
                putString(MODULE_NAME, moduleName)
                putBundle(INITIAL_PROPS, initialProps)
            }
        }
    }
}
