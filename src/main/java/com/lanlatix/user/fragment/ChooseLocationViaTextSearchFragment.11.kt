/*
 * Wires up the help panel shown under a location text search. It has three rows: a choose-from-map
 * row, a show-more row that asks again for autocomplete results with the extended flag set, and a
 * contact-CS row that opens either an out-of-hours dialog or a live chat. Each click handler first
 * checks that the fragment is still attached. Unless the view model reports LCL, it then records
 * MoEngage analytics, reading the list position, source and product from the host activity's
 * intent extras and falling back to fragment arguments. Row visibility comes from the settings
 * stored in Hawk under "HAWK_SETTING", and updateNeedHelpDivider reads those visibilities, so it
 * must run after they are set.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.PlacesAdapter
import com.lanlatix.user.base.BaseBindingFragment
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2Binding
import com.lanlatix.user.dialog.HotlineOutOfServiceHoursDialog
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.model.eventbus_event.BaseEvent
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.utils.HotlineUtils
import com.lanlatix.user.utils.StaticVariables
import com.lanlatix.user.utils.TimestampUtils
import com.lanlatix.user.utils.location.LocationHelper
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.utils.visible
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.maps.model.LatLng
import com.orhanobut.hawk.Hawk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.sellmair.disposer.disposeBy
import io.sellmair.disposer.onDestroy
import io.sentry.android.core.SentryLogcatAdapter
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

/**
 * Receives place-list callbacks from PlacesAdapter and location callbacks from LocationHelper, and
 * reaches shared state such as the geo location through viewModel.
 */
class ChooseLocationViaTextSearchFragment : BaseBindingFragment<FragmentChooseLocationViaTextSearchV2Binding>(),
    PlacesAdapter.ICallBack,
    LocationHelper.LocationHelperListener {

    private fun initChooseFromMapText() {
        binding.layoutNeedHelp.llChooseFromMap.setOnClickListener {
            // A queued click can still arrive after the fragment is detached, and openMap would
            // then run without a usable context.
            if (context != null && isAdded) {
                openMap()
            }
        }
    }

    private fun initShowMoreText() {
        // The row is hidden here, but its listener is still attached so that it works once the row
        // is shown.
        binding.layoutNeedHelp.llShowMore.visibility = View.GONE
        binding.layoutNeedHelp.llShowMore.setOnClickListener {
            if (context != null && isAdded) {
                if (!viewModel.isLCL()) {
                    // Gives -1 when the extra is absent, and null when the activity, intent or
                    // extras are missing.
                    val currentPosition = activity?.intent?.extras?.getInt(
                        "CURRENT_POSITION_IN_LOCATION_ADAPTER",
                        -1
                    )

                    // The activity's intent extra takes priority, and the fragment argument is
                    // used only if that extra is null.
                    val from = (activity?.intent?.extras?.getString("BUNDLE_FROM")
                        ?: arguments?.getString("BUNDLE_FROM"))

                    MoengageHelper.trackGetGoogleLocationsResult(
                        currentPosition,
                        from, binding.etSearch.text.toString()
                    )
                }

                hideKeyboard()
                // The request runs only when the setting is exactly true, so a null or false value
                // leaves the tap doing nothing beyond analytics and hiding the keyboard.
                if (Hawk.get<SettingsModel>("HAWK_SETTING").showMoreAutocompleteResult == true) {
                    // The query runs on the io scheduler and results are handled on the main
                    // thread. doOnEvent fires on both success and error, and disposeBy(onDestroy)
                    // stops delivery once the fragment is destroyed.
                    getAddressesFromAutoCompleteAndMyLocation(
                        binding.etSearch.text.toString(), true
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { showMoreSubscribeAction(this@ChooseLocationViaTextSearchFragment) }
                        .doOnEvent { _, _ -> showMoreEventAction(this@ChooseLocationViaTextSearchFragment) }
                        .subscribe({
                            showMoreSuccessAction(this@ChooseLocationViaTextSearchFragment, it)
                        }, {
                            showMoreFailureAction(this@ChooseLocationViaTextSearchFragment, it)
                        }).disposeBy(onDestroy)
                }
            }
        }
    }

    private fun initContactCsText() {
        val spannableText = SpannableStringBuilder(getString(R.string.msg_can_not_locate_pickup))
        val contactCsText = getString(R.string.text_contact_cs)
        // If the translated message lacks the phrase, the plain text is shown and the early return
        // skips the visibility and click setup below, so the row keeps its layout defaults.
        val contactCsTextStartIndex = spannableText.indexOf(contactCsText)
        if (contactCsTextStartIndex == -1) {
            binding.layoutNeedHelp.tvContactCs.text = spannableText
            return
        }
        // For example, a phrase of length 10 found at index 13 gives an end of 23, so both spans
        // cover the range [13, 23).
        val contactCsTextEndIndex = contactCsTextStartIndex + contactCsText.length
        val greenColour = ContextCompat.getColor(requireContext(), R.color.green_40ae29)
        spannableText.setSpan(
            ForegroundColorSpan(greenColour), contactCsTextStartIndex,
            contactCsTextEndIndex, 0
        )
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD),
            contactCsTextStartIndex,
            contactCsTextEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.layoutNeedHelp.tvContactCs.setText(
            spannableText, TextView.BufferType.SPANNABLE
        )
        val hawkSettings = Hawk.get<SettingsModel>("HAWK_SETTING")
        // Hidden unless chat is enabled and the settings allow contacting CS from autocomplete results
        binding.layoutNeedHelp.llContactCs.setGone(
            !StaticVariables.enableChatButton || hawkSettings.showContactCsAutocompleteResult != true
        )

        binding.layoutNeedHelp.llContactCs.setOnClickListener(label@{
            if (context == null || !isAdded) {
                return@label
            }
            if (!viewModel.isLCL()) {
                val currentPosition = activity?.intent?.extras?.getInt(
                    "CURRENT_POSITION_IN_LOCATION_ADAPTER",
                    -1
                )
                MoengageHelper.trackContactCSOnSelectLocation(currentPosition)
            }

            val countryCode = HotlineUtils.getInitialedCountryCode()
            // A non-zero working-hours status counts as out of hours, but an empty country code
            // skips the dialog and opens the chat regardless of the hour.
            if (!TextUtils.isEmpty(countryCode) && TimestampUtils.getWorkingHoursStatus() != 0) {
                HotlineOutOfServiceHoursDialog(requireContext(), countryCode).show()
            } else {
                val tags: MutableList<String> = ArrayList()
                tags.add("user")
                // Only conversations tagged "user" are listed, under the live chat title.
                val conversationOptions = ConversationOptions().filterByTags(
                    tags,
                    getString(R.string.txt_live_chat)
                )
                Freshchat.showConversations(requireContext(), conversationOptions)
            }
        })
    }

    private fun updateNeedHelpDivider() {
        val vShowMoreDivider = binding.layoutNeedHelp.vShowMoreDivider
        // The show-more divider separates that row from whichever of the two rows below is
        // visible, so it is hidden only when both are gone.
        vShowMoreDivider.setVisible(
            binding.layoutNeedHelp.llChooseFromMap.visible || binding.layoutNeedHelp.llContactCs.visible
        )

        val vChooseFromMapDivider = binding.layoutNeedHelp.vChooseFromMapDivider
        vChooseFromMapDivider.setVisible(binding.layoutNeedHelp.llContactCs.visible)
    }

    private fun handleScrollDownSearchList() {
        binding.scrollView.setOnTouchListener(View.OnTouchListener { v, event ->
            hideKeyboard()
            // The touch is passed on to the view's own handling, so scrolling still works after
            // the keyboard is dismissed.
            return@OnTouchListener v.onTouchEvent(event)
        })
    }

    private fun trackSetLocation(locationSource: String?, latLng: LatLng?, isErrorOSA: Boolean) {
        // Without coordinates nothing is tracked.
        if (latLng == null) {
            return
        }

        val currentPosition = activity?.intent?.extras?.getInt(
            "CURRENT_POSITION_IN_LOCATION_ADAPTER",
            -1
        )
        val from = activity?.intent?.extras?.getString("BUNDLE_FROM")

        // LCL mode always reports "LCL"; otherwise the product comes from the intent or the
        // arguments and may be null.
        val product: String? = if (viewModel.isLCL()) {
            "LCL"
        } else {
            (activity?.intent?.extras?.getString("BUNDLE_PRODUCT")
                ?: arguments?.getString("BUNDLE_PRODUCT"))
        }
        MoengageHelper.trackSetLocation(
            locationSource,
            currentPosition,
            from,
            latLng,
            product,
            isErrorOSA
        )
    }

    private fun handleLoginSuccess(geoLocation: GeoLocation) {
        // The geo location is stored before addNewLocation runs, then the service-type reset is
        // broadcast.
        viewModel.setGeoLocationData(geoLocation)
        addNewLocation()
        postEventResetServiceType()
    }

    fun postEventResetServiceType() {
        // Only business-profile accounts trigger the reset event; for other users this does
        // nothing.
        if (DSharedPref.UserData.isBpAccount) {
            EventBus.getDefault().post(BaseEvent("EVENT_SHOULD_RESET_SERVICE_TYPE"))
        }
    }

    override fun onSearchCompleted(isDataNull: Boolean) {
    }

    companion object {
        val TAG: String = ChooseLocationViaTextSearchFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ChooseLocationViaTextSearchFragment {
            return ChooseLocationViaTextSearchFragment()
        }

        fun newInstanceWithParams(countryCode: String): ChooseLocationViaTextSearchFragment {
            val fragment = ChooseLocationViaTextSearchFragment()
            val bundle = Bundle()
            // Stored under "ARG_COUNTRY_CODE" in the arguments bundle, so the value survives the
            // fragment being re-created.
            bundle.putString("ARG_COUNTRY_CODE", countryCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            // An IndexOutOfBoundsException during layout is logged through Sentry instead of
            // crashing the app, and that layout pass is abandoned.
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                SentryLogcatAdapter.e(TAG, "Inconsistency detected. Invalid view holder adapter")
            }
        }

        override fun supportsPredictiveItemAnimations(): Boolean {
            // Turning off predictive item animations means the layout manager does no pre-layout
            // pass for adapter changes.
            return false
        }
    }

    interface OnFragmentInteractionListener {
        fun onClickMyLocation()

        /**
         * Has an empty default body, so implementers need not override it.
         */
        fun onOpenMap() {}

        fun onRequestMapSearch()
    }

    /**
     * Pairs the search text with whether the input's done action fired.
     */
    data class TextEvent(val isActionDone: Boolean, val text: String)
}
