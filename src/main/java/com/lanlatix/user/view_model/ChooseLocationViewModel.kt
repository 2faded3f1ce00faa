/*
 * The state of the location screens that my_location_fragment binds: whether a server call runs,
 * whether the list is empty, and which of the new-location row and the copy buttons shows.
 */
package com.lanlatix.user.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.user.lifecycle.VolatileLiveData

class ChooseLocationViewModel : ViewModel() {
    val apiRunning = MutableLiveData(false)

    val isNoLocationVisible = MutableLiveData(false)

    val isShowingNewLocation = MutableLiveData(true)

    val isShowCopyLocation = VolatileLiveData<Boolean>()
}
