/*
 * The map service versions by the name Remote Config's MAP_VERSION gives them
 * (StaticVariables.mapServiceVersion). V2 is the map service that MapV2Repository calls; any other
 * value keeps the screens on MapRepository.
 */
package com.lanlatix.user.data.map_v2.model

enum class MapServiceVersion(val value: String) {
    V2("v2")
}
