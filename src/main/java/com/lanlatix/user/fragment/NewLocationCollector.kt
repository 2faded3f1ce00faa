/*
 * Takes the answers of reverse-geocoding the device's position (ChooseLocationViewModel
 * .reverseGeocodingByLatLong) for the text-search screen: the progress shows while it runs, the
 * first place found is picked as the current location, a failure shows its error.
 */
package com.lanlatix.user.fragment

import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.visible
import kotlinx.coroutines.flow.FlowCollector

internal class NewLocationCollector(
    private val fragment: ChooseLocationViaTextSearchFragment,
) : FlowCollector<ResultWrapper<List<GeoLocation>>> {
    override suspend fun emit(value: ResultWrapper<List<GeoLocation>>) {
        if (!fragment.isAdded) return
        fragment.binding.flProgress.root.visible = value === ResultWrapper.Loading
        when (value) {
            is ResultWrapper.Success -> value.value.firstOrNull()?.let { fragment.onItemClick(it, false, true) }
            is ResultWrapper.Failure -> ResponseUtils.handleAndShowErrorDialog(fragment.requireContext(), value.error)
            is ResultWrapper.HttpError -> ResponseUtils.handleAndShowErrorDialog(fragment.requireContext(), value.error)
        }
    }
}
