/*
 * Gson deserializer for SettingsModel that parses the object normally, then runs three handlers
 * over an org.json copy of the same input.
 */
package com.lanlatix.user.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import org.json.JSONObject
import java.lang.reflect.Type

class SettingsModelDeserializer : JsonDeserializer<SettingsModel> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SettingsModel? {
        val jsonObject = json?.asJsonObject
        var settingsModel:SettingsModel? = null
        try {
            // Handlers take org.json objects, so the Gson tree is re-parsed from text; null input
            // gives "null" here, throws, and returns null.
            val json = JSONObject("$jsonObject")
            // Fresh Gson lacks this adapter, so SettingsModel parsing cannot recurse back here.
            settingsModel = Gson().fromJson(jsonObject, SettingsModel::class.java)
            handleDynamicTextJson(json, settingsModel)
            handleDynamicTexts(json, settingsModel)
            handleDriverPreferenceBlogLink(json, settingsModel)
        } catch (e: Exception) {
            // If a handler throws, the partly handled model is still returned.
            println(e.toString())
        }
        return settingsModel
    }
}
