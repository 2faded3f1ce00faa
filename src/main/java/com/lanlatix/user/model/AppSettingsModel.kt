/*
 * Holds an idString, an id and whether the entry is chosen.
 */
package com.lanlatix.user.model

data class AppSettingsModel(
    var idString: Int, var isChoose: Boolean, var id: Int
)
