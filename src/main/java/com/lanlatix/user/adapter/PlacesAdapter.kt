/*
 * One list of places on the location search screen: search results (autocomplete merged with saved
 * places), recent places or shops nearby. The adapter keeps the list given to submitList, while the
 * mixed-list constructor keeps a copy of the places in it, so its caller builds a new adapter for
 * new rows. A tap on a row goes to the listener's onItemClick, the row's add button to onAddNewItem
 * (saving the place to My Locations); only the list on screen has a listener. A recent list shows
 * its first StaticVariables.recentlyUsedItemsNumber places until isShowMore is set.
 */
package com.lanlatix.user.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.databinding.ItemPlaceAutoCompleteBinding
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.gone

class PlacesAdapter(private val isSearchList: Boolean) : RecyclerView.Adapter<PlacesAdapter.ViewHolder>() {

    interface ICallBack {
        fun onItemClick(geoLocation: GeoLocation?, isListRecent: Boolean, isCurrentLocation: Boolean)

        fun onAddNewItem(geoLocation: GeoLocation?)

        fun onSearchCompleted(isDataNull: Boolean)
    }

    /** A list of mixed rows: the places among them are shown. */
    constructor(places: List<Any>) : this(false) {
        submitList(places.filterIsInstance<GeoLocation>())
    }

    private var items: List<GeoLocation> = emptyList()
    private var listener: ICallBack? = null
    private var isListRecent = false
    private var isShoppingService = false
    var isShowMore = false

    fun submitList(places: List<GeoLocation>?) {
        items = places ?: emptyList()
        notifyDataSetChanged()
        if (isSearchList) listener?.onSearchCompleted(places == null)
    }

    fun getlistItem(): List<GeoLocation> = items

    fun removeAll() = submitList(null)

    fun setOnItemClickListener(listener: ICallBack?) {
        this.listener = listener
    }

    fun setListener(listener: ICallBack?) = setOnItemClickListener(listener)

    fun setIsListRecent(isListRecent: Boolean) {
        this.isListRecent = isListRecent
    }

    fun setShoppingService(isShoppingService: Boolean) {
        this.isShoppingService = isShoppingService
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemPlaceAutoCompleteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val place = items[position]
        with(holder.binding) {
            // Rows past the recent limit stay in the count (the screen compares it with the limit
            // to offer "show more") but are hidden until the list is expanded.
            root.gone = isListRecent && !isShowMore && position >= StaticVariables.recentlyUsedItemsNumber
            tvPrimaryText.text = place.location_name?.takeIf { it.isNotEmpty() } ?: place.primaryText ?: place.fullText
            tvSecondaryText.text = place.secondaryText ?: place.fullText
            // A shop, or a place that is already saved, can't be saved again.
            imgAddLocation.gone = isShoppingService || place.contact_id > 0
            root.setOnClickListener { listener?.onItemClick(place, isListRecent, false) }
            imgAddLocation.setOnClickListener { listener?.onAddNewItem(place) }
        }
    }

    class ViewHolder(val binding: ItemPlaceAutoCompleteBinding) : RecyclerView.ViewHolder(binding.root)
}
