/*
 * Holds booking search filters in two groups, text criteria (option, key, booking type) and a date
 * range, with methods that clear or test each group separately or both together.
 */
package com.lanlatix.user.model

import java.time.LocalDate

data class SearchBookingData(
    var filterOption: String? = null,
    var filterKey: String? = null,
    var fromTime: LocalDate? = null,
    var toTime: LocalDate? = null,
    var bookingType: String? = null)
{
    fun clear() {
        clearSearchCriteriaData()
        clearDateFilterData()
    }

    fun clearSearchCriteriaData() {
        filterOption = null
        filterKey = null
        bookingType = null
    }

    fun clearDateFilterData() {
        fromTime = null
        toTime = null
    }

    /**
     * Returns true only when both groups are empty, so a single date bound being set makes it
     * false.
     */
    fun isEmpty(): Boolean {
        return (filterOption == null && filterKey == null && fromTime == null && toTime == null && bookingType == null)
    }

    fun isSearchCriteriaDataEmpty(): Boolean {
        return (filterOption == null && filterKey == null && bookingType == null)
    }

    fun isDateFilterDataEmpty(): Boolean {
        return (fromTime == null && toTime == null)
    }

}
