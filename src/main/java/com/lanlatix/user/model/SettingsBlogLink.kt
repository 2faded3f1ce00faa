/*
 * The driver-preference blog link of one country (see handleDriverPreferenceBlogLink).
 */
package com.lanlatix.user.model

import kotlinx.parcelize.Parcelize

@Parcelize
open class SettingsBlogLink : HyperLinkModel()
