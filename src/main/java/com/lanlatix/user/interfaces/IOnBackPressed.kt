/*
 * A fragment that handles the back key itself; it returns true when it consumed the press.
 */
package com.lanlatix.user.interfaces

interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
