/*
 * Saves the chosen app language in private shared preferences and applies it to a context's
 * resource configuration. changeLocale saves first and then sets the locale on the configuration
 * and the JVM default. updateAppLocaleWithContext reads the saved language back and returns a
 * context built with the matching locale. getLanguage falls back to a value from Utils when
 * nothing is saved, and to English if reading or mapping fails.
 */
package com.lanlatix.user.utils

import android.content.Context
import android.os.Build
import java.util.Locale

object LocaleUtils {
    private const val LANGUAGE = "language"
    private const val SHARED_APP_LANGUAGE = "SHARED_APP_LANGUAGE"

    fun changeLocale(activityContext: Context, lang: LanguageEnum) {
        setLanguage(activityContext, lang)
        val currentLocale = Locale(lang.localeCode, lang.languageCode)
        // Setting the JVM default makes later formatting without an explicit locale follow the
        // chosen language.
        Locale.setDefault(currentLocale)
        val resources = activityContext.resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        configuration.setLocale(currentLocale)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            activityContext.createConfigurationContext(configuration)
        } else {
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }

    fun updateAppLocaleWithContext(context: Context): Context {
        val language = getLanguage(context)
        // Indonesia maps to id-ID and Thailand to th-TH. Any other saved language gets en-US.
        val locale: Locale = when (language) {
            LanguageEnum.INDONESIA -> Locale("id", "ID")
            LanguageEnum.THAILAND -> Locale("th", "TH")
            else -> Locale("en", "US")
        }
        return updateResourcesLocale(context, locale)!!
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context? {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    @Suppress("DEPRECATION")
    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    fun setLanguage(context: Context, language: LanguageEnum) {
        context.getSharedPreferences(SHARED_APP_LANGUAGE, Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE, language.localeCode)
                .apply()
    }

    fun getLanguage(context: Context): LanguageEnum {
        return try {
            // Preferences kept in memory make a value saved with apply() readable here at once, in
            // the same process.
            val language = context.getSharedPreferences(SHARED_APP_LANGUAGE, Context.MODE_PRIVATE)
                    .getString(LANGUAGE, Utils.getLanguage(context))
            LanguageEnum.getLanguage(language!!)
        } catch (e: Exception) {
            LanguageEnum.getLanguage("en")
        }
    }
}
