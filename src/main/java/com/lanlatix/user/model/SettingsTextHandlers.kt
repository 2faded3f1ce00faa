/*
 * Fill the parts of SettingsModel that the settings answer sends under other keys than the
 * model's own, after Gson parsed the rest: the dynamic texts under "dynamic_text_json", the
 * cashback texts, which come inside "dynamic_texts", and the driver-preference blog links under
 * "driver_preference_blog_link", one per country ("id", "th", "ph", "vn"). A value may come as an
 * object or as the text of one; a key that is missing leaves the model as it was.
 */
package com.lanlatix.user.model

import com.google.gson.Gson
import org.json.JSONObject

private fun JSONObject.objectText(key: String): String? = when (val value = opt(key)) {
    is JSONObject -> value.toString()
    is String -> value.takeIf { it.trimStart().startsWith("{") }
    else -> null
}

fun handleDynamicTextJson(json: JSONObject, settingsModel: SettingsModel?) {
    val text = json.objectText("dynamic_text_json") ?: return
    settingsModel?.dynamicTexts = Gson().fromJson(text, DynamicTexts::class.java)
}

fun handleDynamicTexts(json: JSONObject, settingsModel: SettingsModel?) {
    val text = json.objectText("dynamic_texts") ?: return
    settingsModel?.cashbackDynamicTexts = Gson().fromJson(text, CashbackDynamicTexts::class.java)
}

fun handleDriverPreferenceBlogLink(json: JSONObject, settingsModel: SettingsModel?) {
    val links = JSONObject(json.objectText("driver_preference_blog_link") ?: return)
    fun link(country: String) = links.objectText(country)?.let { Gson().fromJson(it, SettingsBlogLink::class.java) }
    settingsModel?.apply {
        settingsIdBlogLink = link("id")
        settingsThBlogLink = link("th")
        settingsPhBlogLink = link("ph")
        settingsVnBlogLink = link("vn")
    }
}
