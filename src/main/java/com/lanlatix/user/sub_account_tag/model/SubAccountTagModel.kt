/*
 * A sub-account tag of the customer's account, as the server lists it (id and name), and whether
 * the user has chosen it in the tag list.
 */
package com.lanlatix.user.sub_account_tag.model

data class SubAccountTagModel(
    val id: Int? = null,
    val name: String? = null,
    var isChoose: Boolean = false
)
