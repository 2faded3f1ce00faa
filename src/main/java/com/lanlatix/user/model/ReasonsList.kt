/*
 * The reasons a customer can pick when rating a driver are the same records as the cancel
 * reasons (id and name), as LanlatixApiWrapper.getWhatWentWrongRating parses them.
 */
package com.lanlatix.user.model

typealias ReasonsList = CancelReasonModel
