/*
 * One page of My bookings (upcoming, past or favourite), shown in MyDeliveryNewFragment's pager.
 * The parent loads the pages and pushes each list in with onUpdateListView (outbound) and
 * onUpdateInboundBooking (inbound, upcoming page only); the page shows both in one list and asks
 * the parent for more through OnLoadMoreListener when the last row comes into view. A search runs
 * on the server with the parent's SearchBookingData for this page's scope, and its result replaces
 * the list until backToShowAllBookingsLocal. A tapped booking opens BookingUpcomingDetailActivity.
 */
package com.lanlatix.user.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.activity.BookingUpcomingDetailActivity
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.SearchBookingData

/**
 * tabIndex picks this page's server scope from SCOPES and goes back to the parent with every load
 * request; isShowInbound only matters on page 0.
 */
class BookingListFragment(
    private val tabIndex: Int,
    private val loadMoreListener: OnLoadMoreListener,
    private val myDeliveryListener: MyDeliveryListener,
    private val isShowInbound: Boolean
) : BaseFragment() {

    /**
     * This page calls onLoadMore with isLoadMore false for its first load and true when the list
     * end is reached, and always with isPullToRefresh false.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(tabIndex: Int, isLoadMore: Boolean, isPullToRefresh: Boolean)
        fun onInboundBookingsLoadMore(tabIndex: Int, isLoadMore: Boolean, isPullToRefresh: Boolean)
    }

    /**
     * isProcessing keeps a scroll from asking for another page while a load runs, and
     * updateNumberOffBooking receives the counts this page reports.
     */
    interface MyDeliveryListener {
        val currentTab: Int
        fun isProcessing(): Boolean
        fun onShowProgressBar(isShow: Boolean)
        fun onSwitchTab(tabIndex: Int)
        fun onReload()
        fun updateNumberOffBooking(numberOfBookings: Int, isFromSearch: Boolean, numberInboundBookingFromSearch: Int)
        fun getTotalCount(tabIndex: Int): Int
        fun setTotalInboundCount(tabIndex: Int, numberOfBookings: Int)
    }

    interface OnShowProgressBarInMyDeliveryListener {
        fun onShowProgressBarInMyDelivery(isShow: Boolean)
    }

    /**
     * The parent fragment provides this; when it does not, searchListener is null and every search
     * call here does nothing.
     */
    interface OnSearchBookingListener {
        var isSearchMode: Boolean
        val searchBookingData: SearchBookingData
        fun clearSearchData()
        fun showSearchBar(show: Boolean)
        fun backToShowAllBookings()
    }

    private val outbound = mutableListOf<Booking>()
    private val inbound = mutableListOf<Booking>()
    /**
     * Null means normal mode; any list, even an empty one, means search mode: it replaces the rows
     * and stops load-more.
     */
    private var searchResult: List<Booking>? = null
    private var totalOutbound = 0
    private var totalInbound = 0
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null

    /**
     * Read again on each use, so it follows the current parent and is null while detached.
     */
    private val searchListener get() = parentFragment as? OnSearchBookingListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_booking_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.tvBookingListEmpty)
        recyclerView = view.findViewById<RecyclerView>(R.id.rvBookingList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = RowAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    val last = (rv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // All four must hold: scrolling down, no search result, last row visible,
                    // parent idle; with 20 rows shown, row 19 coming into view asks for the next
                    // page.
                    if (dy > 0 && searchResult == null && last == shown().size - 1 && !myDeliveryListener.isProcessing()) {
                        loadMoreListener.onLoadMore(tabIndex, true, false)
                    }
                }
            })
        }
        // Only an empty outbound list starts the first load, so a view rebuilt over rows it
        // already holds does not fetch again.
        if (outbound.isEmpty()) loadMoreListener.onLoadMore(tabIndex, false, false)
        render()
    }

    override fun onDestroyView() {
        // Nulling the views makes a later render, such as a search answer arriving after the view
        // is gone, touch nothing.
        recyclerView = null
        emptyView = null
        super.onDestroyView()
    }

    /**
     * The list replaces the old rows instead of adding to them, so the parent passes every row it
     * wants shown.
     */
    fun onUpdateListView(list: MutableList<Booking>, isDataEmpty: Boolean) {
        outbound.clear()
        outbound.addAll(list)
        render()
    }

    fun onUpdateInboundBooking(list: MutableList<Booking>, isDataEmpty: Boolean, isFirstLoad: Boolean = false) {
        inbound.clear()
        // Inbound rows are kept only on the upcoming page with inbound enabled; elsewhere the list
        // is just emptied.
        if (isShowInbound && tabIndex == 0) inbound.addAll(list)
        render()
    }

    fun setTotalOutboundBookings(total: Int) {
        totalOutbound = total
        // The parent gets the sum of both totals, e.g. 30 outbound and 5 inbound report 35, marked
        // as not from search.
        myDeliveryListener.updateNumberOffBooking(totalOutbound + totalInbound, false, 0)
    }

    fun setTotalInboundBookings(total: Int) {
        totalInbound = total
        myDeliveryListener.setTotalInboundCount(tabIndex, total)
    }

    /** A change of tab while searching repeats the search on the new page. */
    fun onSearch(isTabChanged: Boolean) {
        // Without a tab change, an existing result is kept rather than fetched again.
        if (isTabChanged || searchResult == null) onSearch()
    }

    /** Searches this page's scope with the parent's criteria; type and value are already in them. */
    fun onSearch(type: String? = null, value: String? = null) {
        val criteria = searchListener?.searchBookingData ?: return
        // A null type keeps the filter already in the parent's criteria; otherwise this type and
        // value overwrite it.
        if (type != null) {
            criteria.filterOption = type
            criteria.filterKey = value
        }
        searchListener?.isSearchMode = true
        // The count falls back to the rows received when no pagination arrives, e.g. 12 rows
        // report 12; a missing page becomes an empty result.
        executeSearchGetBookingHistory(null, SCOPES[tabIndex], criteria, onSuccess = { page ->
            searchResult = page?.data.orEmpty()
            myDeliveryListener.updateNumberOffBooking(page?.pagination?.totalCount ?: searchResult!!.size, true, 0)
            render()
        })
    }

    fun clearSearchListData() {
        // An empty list, not null, keeps search mode: the empty view shows and load-more stays
        // off.
        searchResult = emptyList()
        render()
    }

    fun clearSearchCriteriaData() {
        searchListener?.searchBookingData?.clearSearchCriteriaData()
    }

    fun backToShowAllBookingsLocal() {
        // Back to null, the page shows inbound and outbound rows again and load-more works again.
        searchResult = null
        render()
    }

    /**
     * Inbound rows come before outbound ones in the combined list.
     */
    private fun shown(): List<Booking> = searchResult ?: (inbound + outbound)

    private fun render() {
        recyclerView?.adapter?.notifyDataSetChanged()
        emptyView?.visibility = if (shown().isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openDetail(booking: Booking) {
        startActivity(Intent(requireContext(), BookingUpcomingDetailActivity::class.java).apply {
            putExtra("BUNDLE_BOOKING_ID", booking.id)
            // Page 0 opens the detail as upcoming; every other page opens it as history.
            putExtra("IS_FROM_UPCOMING", tabIndex == 0)
            putExtra("BUNDLE_IS_OPEN_FROM_HISTORY_VIEW", tabIndex != 0)
        })
    }

    /** One line per booking: its id, status, and first and last stops. */
    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_booking_row, parent, false)) {}

        override fun getItemCount() = shown().size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val booking = shown()[position]
            val stops = booking.locations.orEmpty()
            holder.itemView.findViewById<TextView>(R.id.tvBookingRowTitle).text = "#${booking.id} · ${booking.status.orEmpty()}"
            // The last stop is added only when there are two or more stops, so a one-stop booking
            // shows one name; null names are dropped.
            holder.itemView.findViewById<TextView>(R.id.tvBookingRowRoute).text =
                listOfNotNull(stops.firstOrNull()?.name, stops.lastOrNull()?.takeIf { stops.size > 1 }?.name).joinToString(" → ")
            holder.itemView.setOnClickListener { openDetail(booking) }
        }
    }

    /**
     * SCOPES follows pager order, so a tabIndex above 2 fails when searching.
     */
    companion object {
        /** The server's scope of each page, in pager order. */
        private val SCOPES = arrayOf("upcoming", "completed", "favorited")
    }
}
