/*
 * The saved-locations list. A row binding (item_my_location) holds its RowClickListener.
 */
package com.lanlatix.user.adapter

class MyLocationAdapter {
    interface RowClickListener
}
