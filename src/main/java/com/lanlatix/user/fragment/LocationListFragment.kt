/*
 * The saved places of one account (the company whose id it is given, or the customer's own), inside
 * MyLocationFragment. It loads them from the server (MyLocationDataSource) and shows them in a
 * MyLocationAdapter. Outside copy mode a tap selects the place for the parent's Edit and Set
 * buttons (ChooseLocationViewModel.myLocationSelected); in copy mode a tap ticks it, and the ticked
 * ids (copyLocationList) are what the host copies. The list reloads when the detail screen saved or
 * deleted a place.
 */
package com.lanlatix.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.adapter.MyLocationAdapter
import com.lanlatix.user.data.my_location.MyLocationDataSource
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.FragmentLocationListBinding
import com.lanlatix.user.view_model.ChooseLocationViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Loads the first page of one account's places and keeps two selections apart: a single pick
 * through isSelected and the shared myLocationSelected, and copy ticks through isSelectToCopy and
 * copyLocationList. Every change to the ticks goes through onCopySelectionChanged, which publishes
 * the count, the copy button's state and the all-ticked flag to the shared view model. The company
 * id travels as a string argument and is parsed back to an Int on each load.
 */
class LocationListFragment : Fragment(), MyLocationAdapter.RowClickListener {
    private val viewModel: ChooseLocationViewModel by sharedViewModel()
    private val myLocationDataSource: MyLocationDataSource by inject()
    private val disposables = CompositeDisposable()
    private val adapter = MyLocationAdapter(this)

    /** The ids ticked in copy mode. */
    val copyLocationList = ArrayList<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLocationListBinding.inflate(inflater, container, false)
        binding.rvLocations.layoutManager = LinearLayoutManager(context)
        binding.rvLocations.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isShowCopyLocation.observe(viewLifecycleOwner) { showCopyLocation(it) }
        viewModel.myLocationUpdated.observe(viewLifecycleOwner) { loadLocations() }
        viewModel.myLocationDeleted.observe(viewLifecycleOwner) { loadLocations() }
        loadLocations()
    }

    private fun loadLocations() {
        // apiRunning stays true until doFinally runs, after success, after an error, or when the
        // subscription is disposed.
        viewModel.apiRunning.value = true
        // A missing or non-numeric argument gives null, which is passed as is to searchAll.
        val companyId = arguments?.getString(ARG_COMPANY_ID)?.toIntOrNull()
        // Searches with an empty query, page 1, so only the first page is shown. The call runs on
        // the io scheduler and its answer arrives on the main thread. The disposable is cleared in
        // onDestroyView.
        disposables.add(
            myLocationDataSource.searchAll("", 1, false, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { viewModel.apiRunning.value = false }
                .subscribe({ page ->
                    val locations = page.objectList.orEmpty()
                    // Reloaded places are new objects, so the earlier selection is carried over by
                    // matching ids.
                    val selectedId = viewModel.myLocationSelected.value?.id
                    locations.forEach { it.isSelected = it.id == selectedId }
                    adapter.submitList(locations)
                    viewModel.isNoLocationVisible.value = locations.isEmpty()
                    // The Edit and Set buttons stay enabled only if the selected place is still in
                    // the reloaded list.
                    viewModel.isEnableMyLocationBtn.value = locations.any { it.isSelected }
                }, { viewModel.error.value = it }),
        )
    }

    override fun onRowClick(position: Int, myLocation: MyLocation) {
        if (viewModel.isShowCopyLocation.value == true) {
            // A place without an id cannot be ticked for copying.
            val id = myLocation.id ?: return
            myLocation.isSelectToCopy = !myLocation.isSelectToCopy
            if (myLocation.isSelectToCopy) copyLocationList.add(id) else copyLocationList.remove(id)
            onCopySelectionChanged()
        } else {
            // Identity comparison marks only the tapped object, even if another row has an equal
            // value.
            adapter.items.forEach { it.isSelected = it === myLocation }
            viewModel.myLocationSelected.value = myLocation
            viewModel.isEnableMyLocationBtn.value = true
        }
        // Redraws the whole list, since the tick or the selection can change several rows at once.
        adapter.notifyDataSetChanged()
    }

    fun showCopyLocation(show: Boolean) {
        // Leaving copy mode clears every tick and sets the copy count back to zero.
        if (!show) clearAllLocation()
        adapter.isShowCopyLocation = show
    }

    fun copyAllLocation() {
        // The list is rebuilt from scratch, so ticking all twice adds no duplicate ids.
        copyLocationList.clear()
        adapter.items.forEach { location ->
            location.isSelectToCopy = location.id != null
            location.id?.let { copyLocationList.add(it) }
        }
        onCopySelectionChanged()
        adapter.notifyDataSetChanged()
    }

    fun clearAllLocation() {
        copyLocationList.clear()
        adapter.items.forEach { it.isSelectToCopy = false }
        onCopySelectionChanged()
        adapter.notifyDataSetChanged()
    }

    private fun onCopySelectionChanged() {
        viewModel.copyLocationSize.value = copyLocationList.size
        viewModel.isEnableCopyButton.value = copyLocationList.isNotEmpty()
        // For example, with 3 rows of which one has no id, copy-all ticks 2 of 3, so this stays
        // false. An empty list is never counted as all ticked.
        viewModel.checkCopyAllLocation.value = adapter.items.isNotEmpty() && copyLocationList.size == adapter.items.size
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same CompositeDisposable can still take loads after
        // the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_COMPANY_ID = "ARG_COMPANY_ID"

        /**
         * A null companyId is stored as a null string, and loadLocations reads it back as a null
         * company id.
         */
        fun newInstance(companyId: String?) = LocationListFragment().apply {
            arguments = Bundle().apply { putString(ARG_COMPANY_ID, companyId) }
        }
    }
}
