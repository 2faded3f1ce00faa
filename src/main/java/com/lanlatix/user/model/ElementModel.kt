/*
 * Pairs an optional duration and distance; both default to null.
 */
package com.lanlatix.user.model

data class ElementModel(
    var duration: ValueTextModel? = null,
    var distance: ValueTextModel? = null
)
