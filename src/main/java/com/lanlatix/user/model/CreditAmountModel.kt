/*
 * Holds a credit amount with id, country and currency; toString gives Gson JSON, or the error
 * message if serialization throws.
 */
package com.lanlatix.user.model

import com.google.gson.Gson

data class
CreditAmountModel(
    var amount:Double = 0.0,
    var id: Int = 0,
    var country_code:String? = null,
    var currency:String? = null
){
    override fun toString(): String {
        return try {
            Gson().toJson(this).toString()
        } catch (e: Exception) {
            e.message ?: e.toString()
        }
    }
}
