/*
 * The state of one data load that a view model hands to its screen through LiveData: Loading
 * while the request runs, then Success with the data or Error with the throwable that ended it.
 * Screens and binding adapters switch on the subtype; Error's throwable goes to ResponseUtils,
 * which turns it into the message shown. Abstract rather than sealed, as its callers each handle
 * only the states they show.
 */
package com.lanlatix.user.data

abstract class DataResult<out T> {
    object Loading : DataResult<Nothing>()
    data class Success<out T>(val data: T) : DataResult<T>()
    data class Error(val throwable: Throwable) : DataResult<Nothing>()
}
