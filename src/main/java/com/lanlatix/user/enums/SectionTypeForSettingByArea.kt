/*
 * The sections of a service area's settings that can be fetched on their own.
 */
package com.lanlatix.user.enums

enum class SectionTypeForSettingByArea(val value: String) {
    AREA_SPECIAL_SETTINGS("area_special_settings"),
}
