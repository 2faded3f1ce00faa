/*
 * Picking a place on a map: the pin stays in the middle of the map, and where the camera stops the
 * place under the pin is looked up through the server's geocoder (ChooseLocationViewModel
 * .reverseGeocodingByLatLong) and shown; Set, or leaving the map, hands it back as the screen's
 * result (setData). The map is Google's (SupportMapFragment); the host gets it through
 * OnFragmentInteractionListener.onMapReady for its zoom gestures.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.lanlatix.user.R
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.databinding.FragmentChooseLocationViaMapBinding
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.view_model.ChooseLocationViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChooseLocationViaMapFragment : Fragment() {
    interface OnFragmentInteractionListener {
        fun onMapReady(googleMap: GoogleMap)
        fun onRequestTextSearch()
    }

    private val viewModel: ChooseLocationViewModel by sharedViewModel()
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var binding: FragmentChooseLocationViaMapBinding
    private var lookupJob: Job? = null

    /** Null until Google's map is ready. */
    var map: GoogleMap? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChooseLocationViaMapBinding.inflate(inflater, container, false)
        binding.btnSetLocation.setOnClickListener {
            setData()
            activity?.finish()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also { childFragmentManager.beginTransaction().replace(R.id.mapContainer, it).commitNow() }
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            val start = viewModel.geoLocationValue?.takeIf { it.lat != null && it.lng != null }?.latLng
                ?: LatLng(MainApplication.areaLatitude?.toDoubleOrNull() ?: 0.0, MainApplication.areaLongitude?.toDoubleOrNull() ?: 0.0)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 16f))
            googleMap.setOnCameraIdleListener { onPinMoved(googleMap.cameraPosition.target) }
            listener?.onMapReady(googleMap)
        }
    }

    /** Looks up the place under the pin; the newest answer becomes the chosen place. */
    fun onPinMoved(target: LatLng) {
        lookupJob?.cancel()
        lookupJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.reverseGeocodingByLatLong("${target.latitude},${target.longitude}").collect { result ->
                val place = (result as? ResultWrapper.Success)?.value?.firstOrNull() ?: return@collect
                place.lat = target.latitude.toString()
                place.lng = target.longitude.toString()
                viewModel.setGeoLocationData(place)
                binding.tvAddress.text = place.fullText ?: place.primaryText
            }
        }
    }

    /** Keeps the chosen place in the shared view model before the host leaves the map. */
    fun updateDataBeforeExit() {
        viewModel.setGeoLocationData(viewModel.geoLocationValue)
    }

    /** The chosen place becomes the screen's result, as the text search returns it. */
    fun setData() {
        val place: GeoLocation = viewModel.geoLocationValue ?: return
        val extras = activity?.intent?.extras ?: Bundle()
        extras.putParcelable("DROP_OFF_LOCATION", place)
        activity?.setResult(Activity.RESULT_OK, Intent().putExtras(extras))
    }

    /** The pin and the Set button stay above the keyboard; nothing moves. */
    fun onKeyboardOpened() {}

    fun onKeyboardDismissed() {}

    companion object {
        const val TAG = "ChooseLocationViaMapFragment"

        fun newInstance() = ChooseLocationViaMapFragment()
    }
}
