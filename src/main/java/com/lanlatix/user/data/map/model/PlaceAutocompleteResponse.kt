/*
 * Holds an autocomplete reply: a nullable list of predictions plus a status string.
 */
package com.lanlatix.user.data.map.model

data class PlaceAutocompleteResponse (

    val predictions : List<Prediction>?,
    val status : String
)
