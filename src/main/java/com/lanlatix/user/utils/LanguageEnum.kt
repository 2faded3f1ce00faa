/*
 * The app's languages: localeCode is the ISO language the app and server speak ("en", "id", "th"),
 * languageCode the country that LocaleUtils pairs with it to build a Locale.
 */
package com.lanlatix.user.utils

enum class LanguageEnum(val localeCode: String, val languageCode: String) {
    ENGLISH("en", "US"),
    INDONESIA("id", "ID"),
    THAILAND("th", "TH");

    companion object {
        /** A code the app doesn't speak falls back to English. */
        @JvmStatic
        fun getLanguage(code: String): LanguageEnum =
            values().firstOrNull { it.localeCode.equals(code, ignoreCase = true) } ?: ENGLISH
    }
}
