/*
 * The saved places of LocationListFragment, sorted by name with the first of each letter heading
 * its group (item_my_location binds the place, the letter and whether copy mode shows the check
 * box). A tap on a row goes to the RowClickListener with the row's position.
 */
package com.lanlatix.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.ItemMyLocationBinding

/**
 * Holds the places that submitList sorts and flags, and binds each one into the generated
 * item_my_location binding. The group-heading flag is written onto the MyLocation objects
 * themselves, so a row needs no look at its neighbours when it is bound. Changing
 * isShowCopyLocation rebinds every row, so the check boxes show or hide across the whole list at
 * once.
 */
class MyLocationAdapter(private val rowClickListener: RowClickListener) : RecyclerView.Adapter<MyLocationAdapter.ViewHolder>() {

    interface RowClickListener {
        fun onRowClick(position: Int, myLocation: MyLocation)
    }

    var items: List<MyLocation> = emptyList()
        private set
    var isShowCopyLocation = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun submitList(locations: List<MyLocation>) {
        // Case-insensitive and stable, so "bank" and "Bank" keep their input order; items becomes
        // a new list while the caller's objects are shared.
        items = locations.sortedBy { it.locationName.lowercase() }
        // Runs over the sorted order; index 0 short-circuits, so items[-1] is never read. Example:
        // "apple", "Avenue", "bank" give true, false, true.
        items.forEachIndexed { index, location ->
            location.isFirstItemAlphabet = index == 0 || firstLetter(items[index - 1]) != firstLetter(location)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemMyLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val location = items[position]
        with(holder.binding) {
            myLocation = location
            this.position = position
            firstLetter = firstLetter(location)
            isShowCopyLocation = this@MyLocationAdapter.isShowCopyLocation
            isSearching = false
            rowClickListener = this@MyLocationAdapter.rowClickListener
            // The position is read at tap time rather than captured at bind, so it stays current
            // after the list shifts; the row and the check box report the same tap.
            containerLocation.setOnClickListener { this@MyLocationAdapter.rowClickListener.onRowClick(holder.bindingAdapterPosition, location) }
            cbSelect.setOnClickListener { this@MyLocationAdapter.rowClickListener.onRowClick(holder.bindingAdapterPosition, location) }
            executePendingBindings()
        }
    }

    /**
     * An empty name gives "", so all nameless places fall into one group.
     */
    private fun firstLetter(location: MyLocation) = location.locationName.take(1).uppercase()

    class ViewHolder(val binding: ItemMyLocationBinding) : RecyclerView.ViewHolder(binding.root)
}
