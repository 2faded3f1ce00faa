/*
 * The bookings of one batch: a status filter on top (FilterBatchBookingAdapter, one status at a
 * time, "all" first) over the batch's bookings with that status, fetched from the server
 * (BookingRepository.getListBookingOfBatch). A tapped booking opens its detail. MainActivity and
 * the add-preference screen find it by its tag while it shows.
 */
package com.lanlatix.user.manage_batch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.activity.BookingUpcomingDetailActivity
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.manage_batch.adapter.FilterBatchBookingAdapter
import com.lanlatix.user.manage_batch.model.StatusBatchModel
import com.lanlatix.user.model.Booking
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Builds its views in code and loads the batch's bookings for one status at a time. onCreateView
 * must run first, because it creates bookingsView, which load and show fill. onViewCreated marks
 * "all" as chosen and loads with no status filter. Each later tap on a filter reloads the list.
 * Each result replaces every row in bookingsView, whether it is a list of bookings, an empty-list
 * message or an error text.
 */
class ManageBatchBookingFragment : Fragment(), FilterBatchBookingAdapter.SelectStatusCallBack {

    private val bookingRepository: BookingRepository by inject()
    /**
     * Holds at most the one request in flight, because load clears it before adding a new one.
     */
    private val disposables = CompositeDisposable()
    private lateinit var bookingsView: LinearLayout
    /**
     * FilterBatchBookingAdapter gets this same list and flips isChoose on its items. "all" is
     * first and is never sent to the server.
     */
    private val statuses = listOf(STATUS_ALL, "locating_driver", "driver_accept_booking", "delivery_in_progress", "completed", "canceled")
        .map { StatusBatchModel(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        bookingsView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val filter = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = FilterBatchBookingAdapter(statuses, this@ManageBatchBookingFragment)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            // requireArguments throws unless the fragment has arguments, as newInstance sets. A
            // null batch name shows as an empty title.
            addView(TextView(context).apply { text = requireArguments().getString(ARG_BATCH_NAME) })
            addView(filter)
            addView(bookingsView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Matches the first load(null), so the chosen chip and the shown list agree from the
        // start.
        statuses.first().setChoose(true)
        load(null)
    }

    override fun onStatusSelected(position: Int, currentStatus: StatusBatchModel) {
        // Choosing "completed" loads with "completed"; choosing "all" passes null, which loads the
        // batch without a status filter.
        load(currentStatus.full.takeIf { it != STATUS_ALL })
    }

    private fun load(status: String?) {
        // Disposing the earlier request keeps a slower, older response from overwriting the list
        // of the newer filter.
        disposables.clear()
        // Each item of the page is turned into a Booking by writing it to a Gson tree and reading
        // that tree back as Booking.
        disposables.add(
            bookingRepository.getListBookingOfBatch(requireArguments().getString(ARG_BATCH_ID), status, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page -> show(page.objectList.map { Gson().run { fromJson(toJsonTree(it), Booking::class.java) } }) }, { error ->
                    bookingsView.removeAllViews()
                    // On failure the rows are replaced by the error text that ResponseUtils
                    // derives from the throwable.
                    bookingsView.addView(TextView(requireContext()).apply { text = ResponseUtils.getError(requireContext(), error).error })
                })
        )
    }

    private fun show(bookings: List<Booking>) {
        bookingsView.removeAllViews()
        if (bookings.isEmpty()) {
            // With an empty list only this message shows, since the loop below adds nothing.
            bookingsView.addView(TextView(requireContext()).apply { setText(R.string.txt_booking_list_empty) })
        }
        bookings.forEach { booking ->
            bookingsView.addView(TextView(requireContext()).apply {
                text = getString(R.string.txt_booking_detail_status, booking.id, booking.status.orEmpty())
                setPadding(0, 16, 0, 16)
                setOnClickListener {
                    startActivity(Intent(requireContext(), BookingUpcomingDetailActivity::class.java)
                        .putExtra("BUNDLE_BOOKING_ID", booking.id))
                }
            })
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same CompositeDisposable still takes requests if the
        // view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val STATUS_ALL = "all"
        private const val ARG_BATCH_ID = "batch_id"
        private const val ARG_BATCH_NAME = "batch_name"

        /**
         * The batch id is needed for every load; the name is used only as the title.
         */
        fun newInstance(batchId: String, batchName: String?) = ManageBatchBookingFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_BATCH_ID, batchId)
                putString(ARG_BATCH_NAME, batchName)
            }
        }
    }
}
