/*
 * The placeholder row that the assign-driver list appends while its next page loads.
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
class EmptyDriver : Driver()
