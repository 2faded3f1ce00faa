/*
 * Posted on the EventBus when the phone number of a sign-up was changed: the customer (as JSON)
 * and the access token that go with the new number.
 */
package com.lanlatix.user.model

data class EditNumberEvent(
    val customerObject: String? = null,
    val access_token: String? = null,
)
