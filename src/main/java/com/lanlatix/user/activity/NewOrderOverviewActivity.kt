/*
 * Step 3 of a booking: the review of MainApplication.instanceBooking. OverviewLocationAdapter shows
 * each stop with its recipient's name and phone and its note; below come the service, vehicle,
 * pickup time and price, and the payment method (cash, or the customer's credit). Book validates
 * the recipients, writes them into the booking and sends it through
 * BookingRepository.createOrUpdateBooking; the stored booking then opens in
 * BookingUpcomingDetailActivity. Analytics go through NewOrderOverviewViewModelWithHilt (Hilt).
 */
package com.lanlatix.user.activity

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.adapter.OverviewLocationAdapter
import com.lanlatix.user.app.MainApplication
import com.lanlatix.user.data.booking.BookingRepository
import com.lanlatix.user.databinding.ActivityNewOrderOverviewBinding
import com.lanlatix.user.model.Booking
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.extensions.getDisplayPickupTime
import com.lanlatix.user.utils.extensions.toErrorModel
import com.lanlatix.user.view_model.NewOrderOverviewViewModelWithHilt
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import org.json.JSONObject
import org.koin.android.ext.android.inject as koinInject

/**
 * Hilt generates Hilt_NewOrderOverviewActivity as a subclass of the class named here, and
 * extending that generated base is what lets viewModels() below get a Hilt-provided view model.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class NewOrderOverviewActivity : Hilt_NewOrderOverviewActivity() {

    /**
     * Only onBooked and onBookingFailed use it, each to record an analytics event.
     */
    private val viewModel: NewOrderOverviewViewModelWithHilt by viewModels()
    // Koin's inject under another name: Hilt's generated base has its own inject().
    private val bookingRepository: BookingRepository by koinInject()
    /**
     * Holds the booking request's subscription, which onDestroy clears so that a response arriving
     * later does not touch this screen's views.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityNewOrderOverviewBinding
    /**
     * Taken from MainApplication.instanceBooking. The recipients and useCredit set on this screen
     * are written into it before it is sent.
     */
    private lateinit var booking: Booking
    private lateinit var adapter: OverviewLocationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_order_overview)
        // With no booking in progress there is nothing to review. The return skips the rest of
        // onCreate, which reads booking.
        booking = MainApplication.instanceBooking ?: run { finish(); return }
        // The adapter gets the stops, or an empty list when locations is null, along with flags
        // from the booking and the sign-in state: book-again, full day (time_type "full_day") and
        // shopping.
        adapter = OverviewLocationAdapter(
            this, booking.locations.orEmpty(), false, null, booking.country_code,
            DSharedPref.UserData.isLoggedIn, false, booking.isBookingAgain, booking.time_type == "full_day", booking.is_shopping
        )
        binding.rvOverviewLocations.layoutManager = LinearLayoutManager(this)
        binding.rvOverviewLocations.adapter = adapter
        // Null names are dropped, not printed. For example, service "A", vehicle "B" and time_type
        // "now" give "A · B · " followed by the book-now text, while a null vehicle name gives "A
        // · " followed by that text.
        binding.tvOverviewSummary.text = listOfNotNull(
            booking.service_type?.name, booking.vehicle_type?.name,
            if (booking.time_type == "now") getString(R.string.txt_booking_now) else booking.getDisplayPickupTime(this)
        ).joinToString(" · ")
        // The price is not computed here; it is whatever text the opener passed, and it is empty
        // when the extra is missing.
        binding.tvOverviewTotal.text = intent.getStringExtra(EXTRA_PRICE_TEXT).orEmpty()
        // Checking the credit button sets useCredit to true, and checking any other button sets it
        // to false. Until the customer changes the choice, the booking keeps its current value.
        binding.rgPaymentMethod.setOnCheckedChangeListener { _, checkedId ->
            booking.useCredit = checkedId == R.id.rbPayCredit
        }
        binding.btnBook.setOnClickListener { book() }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /** Called by the adapter before it opens the contact picker, so typed recipients survive. */
    fun saveCurrentContacts() {
        adapter.updateDataAt(binding.rvOverviewLocations)
    }

    /** Called by the adapter's validation to bring the first empty field into view. */
    fun focusOnView(view: View) {
        view.requestFocus()
        // When the view is not inside a row of the list, it only gets focus and nothing scrolls.
        val item = binding.rvOverviewLocations.findContainingItemView(view) ?: return
        binding.rvOverviewLocations.scrollToPosition(binding.rvOverviewLocations.getChildAdapterPosition(item))
    }

    private fun book() {
        if (!adapter.onValidateRecipientDataAt(binding.rvOverviewLocations)) return
        // Copies the values typed in the visible rows into the adapter before they are read.
        adapter.updateDataAt(binding.rvOverviewLocations)
        // Recipients are matched to stops by index. A stop with no recipient at its index keeps
        // its current name and phone.
        booking.locations?.forEachIndexed { i, location ->
            adapter.listRecipient.getOrNull(i)?.let {
                location.recipient_name = it.name
                location.recipient_phone = it.phone
            }
        }
        // When the user's position is unknown, each coordinate falls back to 0.0.
        val here = Location("booking").apply {
            latitude = MainApplication.userLatitude ?: 0.0
            longitude = MainApplication.userLongitude ?: 0.0
        }
        binding.tvOverviewError.visibility = View.GONE
        // Disabled while the request runs so that a second tap cannot send the booking twice. Only
        // a failure enables it again, because a success closes the screen.
        binding.btnBook.isEnabled = false
        disposables.add(
            bookingRepository.createOrUpdateBooking(this, booking, here, false, 0.0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onBooked(it) }, { onBookingFailed(it) })
        )
    }

    private fun onBooked(response: JSONObject) {
        // The new booking's id comes from the response's "object" field and is null when that
        // field is missing.
        val id = response.optJSONObject("object")?.optString("id")
        viewModel.trackCreateNewBooking(id)
        // Clears the booking that was just sent, so the next booking does not start from it.
        MainApplication.instanceBooking = null
        startActivity(Intent(this, BookingUpcomingDetailActivity::class.java).apply {
            putExtra("BUNDLE_BOOKING_ID", id)
            putExtra("BUNDLE_IS_FROM_STEP_3", true)
        })
        finish()
    }

    private fun onBookingFailed(error: Throwable) {
        val message = error.toErrorModel(this)?.error.orEmpty()
        // A 401 is tracked as its own event. Any other error is tracked with the customer id,
        // which becomes the text "null" when no customer is stored.
        if ((error as? HttpException)?.code() == 401) viewModel.trackUnauthorizedErrorOnStep3()
        else viewModel.trackUnknownError(DSharedPref.UserData.customer?.id.toString(), "createOrUpdateBooking", message)
        binding.tvOverviewError.text = message
        binding.tvOverviewError.visibility = View.VISIBLE
        binding.btnBook.isEnabled = true
    }

    companion object {
        const val EXTRA_PRICE_TEXT = "BUNDLE_PRICE_TEXT"
    }
}
