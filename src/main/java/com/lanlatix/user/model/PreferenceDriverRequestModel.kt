/*
 * Mutable data holder for one driver preference entry; every field has a default, so it can be
 * built empty and then filled in field by field.
 */
package com.lanlatix.user.model

data class PreferenceDriverRequestModel(
    var item_type: String? = null,
    var driver_id: String? = null,
    var company_id: String? = null,
    var _destroy: Boolean = false,
    var fleet_partner_id: Int = 0,
    var avatar_driver_id: Int = 0
) {
    companion object {
        val PREFERENCE_FAVORITE_TYPE = "favorite"
        val PREFERENCE_BANNED_TYPE = "banned"

    }
}
