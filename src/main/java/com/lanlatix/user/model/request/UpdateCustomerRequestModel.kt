/*
 * Describes one customer account update, where the type string names the kind of change and each
 * secondary constructor fills only the fields that kind uses, leaving the rest null.
 */
package com.lanlatix.user.model.request

import java.io.File

/**
 * The primary constructor takes all nine values, so any mix of type and fields can still be built
 * directly.
 */
data class UpdateCustomerRequestModel(
    val type: String,
    val firstName: String?,
    val lastName: String?,
    val businessName: String?,
    val email: String?,
    val phone: String?,
    val file: File?,
    val currentPassword: String?,
    val password: String?
) {
    /**
     * A password change sets only the current and new passwords.
     */
    constructor(
        currentPassword: String?,
        password: String?
    ) : this(
        "TYPE_UPDATE_PASSWORD",
        null,
        null,
        null,
        null,
        null,
        null,
        currentPassword,
        password
    )

    /**
     * A profile update carries the names, email, phone and a file.
     */
    constructor(
        firstName: String?,
        lastName: String?,
        businessName: String?,
        email: String?,
        phone: String?,
        file: File?
    ) : this(
        "TYPE_UPDATE_PROFILE",
        firstName,
        lastName,
        businessName,
        email,
        phone,
        file,
        null,
        null
    )

    /**
     * This constructor has the profile signature without the file, so the argument count alone
     * decides which of the two constructors is called.
     */
    constructor(
        firstName: String?,
        lastName: String?,
        businessName: String?,
        email: String?,
        phone: String?
    ) : this(
        "TYPE_UPGRADE_ACCOUNT",
        firstName,
        lastName,
        businessName,
        email,
        phone,
        null,
        null,
        null
    )
}
