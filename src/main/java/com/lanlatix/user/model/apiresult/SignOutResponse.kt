/*
 * Holds the sign-out reply, which Gson maps from the access_token, test_key, deadline and id keys.
 */
package com.lanlatix.user.model.apiresult

import com.google.gson.annotations.SerializedName

/**
 * When the object is built in code, deadline starts as a new Deadline rather than null.
 */
data class SignOutResponse(@SerializedName("access_token") var accessToken: String? = null,
                           @SerializedName("test_key") var testKey: String? = null,
                           @SerializedName("deadline") var deadline: Deadline? = Deadline(),
                           @SerializedName("id") var id: Int? = null)
