/*
 * Builds the JSON that native screens hand to a React Native screen as its props: which module
 * and screen to show (navigationConfig, the same module/screen/stack keys as
 * RequestParamsVolleyTemplate.paramForNavigation) and the signed-in customer (user). The caller
 * puts each object's text into the intent of the activity that hosts the module.
 */
package com.lanlatix.user.react_native_modules_handler

import com.google.gson.Gson
import com.lanlatix.user.storage.DSharedPref
import org.json.JSONObject

object ReactNativeDataHandler {

    /** The module of the screens that GeneralRNModuleActivity hosts. */
    private const val GENERAL_MODULE = "general_module"

    /** The stored customer as the RN side reads it; an empty object when nobody is signed in. */
    val userProfileData: JSONObject
        get() = DSharedPref.UserData.customer?.let { JSONObject(Gson().toJson(it)) } ?: JSONObject()

    /** A screen of the general module; params, when given, become the screen's route params. */
    fun generalModuleNavigation(screen: String, params: JSONObject? = null): JSONObject =
        JSONObject().apply {
            put("module", GENERAL_MODULE)
            put("screen", screen)
            put("stack", screen)
            params?.let { put("params", it) }
        }

    /**
     * navigationFrom (a NavigationFromEnum value) tells the screen where to return the picked
     * place; geoLocation and product are passed on only when set.
     */
    fun getMyLocationScreenGeneraModuleNavigation(
        navigationFrom: String,
        geoLocation: String?,
        product: String?
    ): JSONObject = generalModuleNavigation("my_location", JSONObject().apply {
        put("navigation_from", navigationFrom)
        geoLocation?.let { put("geo_location", it) }
        product?.let { put("product", it) }
    })

    fun getSettingScreenGeneralModuleNavigation(): JSONObject = generalModuleNavigation("setting")
}
