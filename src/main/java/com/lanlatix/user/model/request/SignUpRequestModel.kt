/*
 * What the sign-up form sends: the account details, an optional referral code and business
 * name, and, when signing up through a social login, its provider, token and whether to merge
 * with an existing account.
 */
package com.lanlatix.user.model.request

data class SignUpRequestModel(
    val email: String,
    val password: String,
    val phone: String,
    val firstName: String,
    val lastName: String,
    val businessName: String?,
    val referCode: String?,
    val provider: String?,
    val accessTokenSocial: String?,
    val merge: String?,
)
