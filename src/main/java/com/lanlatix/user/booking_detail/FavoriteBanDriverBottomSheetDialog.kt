/*
 * Shows a bottom sheet where the user can favorite or ban the booking's driver, or undo either
 * choice. The second constructor supplies the booking and avatar id. initView copies the booking's
 * favorite and ban state into the two buttons' selected flags, and both buttons feed one handler.
 * The handler builds a PreferenceDriverRequestModel and collects the view model's resource flow,
 * showing the host activity's progress while it loads. On success it toggles the buttons, tracks
 * the change, waits briefly, reports the result to the callback and dismisses the sheet, so
 * setDialogCallBack must be called first because the callback field is lateinit.
 */
package com.lanlatix.user.booking_detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.base.BaseBottomSheetDialogFragment
import com.lanlatix.user.databinding.BottomSheetFavoriteBanDriverDialogBinding
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.network.Resource
import com.lanlatix.user.utils.ClickUtils
import com.lanlatix.user.utils.FireBaseTrackerManager
import com.lanlatix.user.utils.extensions.clickWithThrottle
import com.lanlatix.user.utils.extensions.getFleetOrDriverImage
import com.lanlatix.user.utils.extensions.getFleetOrDriverName
import com.lanlatix.user.utils.extensions.loadSmallAvatar
import com.lanlatix.user.view_model.FavoriteBanDriverBottomSheetViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoriteBanDriverBottomSheetDialog : BaseBottomSheetDialogFragment {
    private lateinit var binding: BottomSheetFavoriteBanDriverDialogBinding
    private lateinit var iCallBack: IDialogCallBack
    /**
     * Sent as the request's avatar id, with null becoming 0.
     */
    private var avatarDriverId: Int? = null
    private val viewModel by viewModel<FavoriteBanDriverBottomSheetViewModel>()

    var mContext: Context? = null
    var mBooking: Booking? = null

    constructor()

    constructor(mContext: Context, mBooking: Booking, avatarDriverId: Int?) : this() {
        this.mContext = mContext
        this.mBooking = mBooking
        this.avatarDriverId = avatarDriverId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated here and read by initView and addEvents, which run only after onViewCreated.
        binding = BottomSheetFavoriteBanDriverDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        addEvents()
    }

    private fun initView() {
        // With no booking, both buttons keep their layout defaults.
        mBooking?.let { mBooking ->
            binding.tvDriverName.text = mBooking.getFleetOrDriverName()
            binding.imgDriver.loadSmallAvatar(mBooking.getFleetOrDriverImage(), 200)

            // These flags are the source of truth for the next tap, because the request sends the
            // clicked button's current flag.
            binding.btnFavoriteDriver.isSelected = mBooking.isDriverFavorited()
            binding.btnBanDriver.isSelected = mBooking.isDriverBanned()
        }
    }

    private fun addEvents() {
        ClickUtils.applyPressedViewAlpha(binding.btnFavoriteDriver, binding.btnBanDriver)
        // Both buttons call the same handler, and the two booleans pick which button is the
        // clicked one.
        binding.btnFavoriteDriver.clickWithThrottle {
            onClickFavoriteBanDriver(
                mBooking!!,
                true,
                false,
                binding.btnFavoriteDriver,
                binding.btnBanDriver
            )
        }
        binding.btnBanDriver.clickWithThrottle {
            onClickFavoriteBanDriver(
                mBooking!!,
                false,
                true,
                binding.btnFavoriteDriver,
                binding.btnBanDriver
            )
        }
    }

    private fun onClickFavoriteBanDriver(
        booking: Booking,
        isFavorite: Boolean,
        isBan: Boolean,
        mFavoriteView: View,
        mBanView: View
    ) {
        // The clicked view is toggled on success. When it becomes selected, the other view takes
        // its old flag; tapping Ban clears Favorite, for example.
        val mClickView: View
        val mDependView: View
        if (isFavorite) {
            mClickView = mFavoriteView
            mDependView = mBanView
        } else {
            mClickView = mBanView
            mDependView = mFavoriteView
        }
        val type = if (isFavorite) PreferenceDriverRequestModel.PREFERENCE_FAVORITE_TYPE
        else PreferenceDriverRequestModel.PREFERENCE_BANNED_TYPE
        // Only a positive fleet partner id is passed on; a missing driver or an id of 0 or less
        // gives 0.
        val fleetPartnerID = if (booking.driver != null
            && (booking.driver?.fleet_partner_id ?: 0) > 0) {
            booking.driver?.fleet_partner_id ?: 0
        } else {
            0
        }
        // A missing or non-numeric driver id becomes 0 and is sent as "0".
        val driverId = (booking.driver?.id?.toIntOrNull()) ?: 0
        // The clicked button's selected flag is read before any toggle, so the request carries the
        // state from before the tap.
        val model = PreferenceDriverRequestModel(
            type,
            driverId.toString(),
            booking.company_id,
            mClickView.isSelected,
            fleetPartnerID,
            avatarDriverId ?: 0
        )

        // Collection is tied to the fragment's lifecycleScope, so it stops when the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.preferenceDriver(model).collect { state ->
                when (state) {
                    is Resource.Loading -> showLoading(true)
                    is Resource.Success -> {
                        showLoading(false)
                        onPreferenceDriverSuccess(isFavorite, isBan, mClickView, mDependView, driverId, fleetPartnerID)
                    }
                    is Resource.Error -> {
                        showLoading(false)
                        // On error both buttons are reset from the booking, which drops any
                        // on-screen change.
                        mFavoriteView.isSelected = booking.isDriverFavorited()
                        mBanView.isSelected = booking.isDriverBanned()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // If the host is not a BaseActivity, no progress is shown.
        val mBaseActivity = activity as? BaseActivity
        if (isLoading)
            mBaseActivity?.showLoadingProgress()
        else
            mBaseActivity?.hideLoadingProgress()
    }

    private suspend fun onPreferenceDriverSuccess(
        isFavorite: Boolean,
        isBan: Boolean,
        mClickView: View?,
        mDependView: View?,
        driverId: Int,
        fleetPartnerID: Int
    ) {
        // With no clicked view there is nothing to toggle, so the sheet closes without calling the
        // callback.
        if (mClickView == null) {
            dismiss()
            return
        }
        val mWasClickViewSelected = mClickView.isSelected
        mClickView.isSelected = !mWasClickViewSelected

        // Example: Favorite is false and Ban is true, and the user taps Favorite. Favorite becomes
        // true and Ban takes the old false. Deselecting a button leaves the other untouched.
        if (mClickView.isSelected && mDependView != null) {
            mDependView.isSelected = mWasClickViewSelected
        }

        // The tracker gets the new state, meaning true when the tap added the preference.
        if (isFavorite) {
            // Tracking when favorite driver & ban driver
            FireBaseTrackerManager.trackAddRemoveFavoriteDriver(
                driverId,
                !mWasClickViewSelected,
                fleetPartnerID
            )
        } else if (isBan) {
            // Tracking when favorite driver & ban driver
            FireBaseTrackerManager.trackAddRemoveBanDriver(
                driverId,
                !mWasClickViewSelected
            )
        }

        // Short pause before notifying the callback and dismissing
        delay(500)

        // The callback gets a type only when the tapped button ends up selected; removing a
        // preference reports null.
        val callbackType =
            if (isFavorite && mClickView.isSelected)
                PreferenceDriverRequestModel.PREFERENCE_FAVORITE_TYPE
            else if (isBan && mClickView.isSelected)
                PreferenceDriverRequestModel.PREFERENCE_BANNED_TYPE
            else null

        iCallBack.onDismissDialog(callbackType)
        dismiss()
    }

    /**
     * Must be called before a request succeeds, since onPreferenceDriverSuccess calls iCallBack
     * without a check.
     */
    fun setDialogCallBack(iCallBack: IDialogCallBack) {
        this.iCallBack = iCallBack
    }

    interface IDialogCallBack {
        fun onDismissDialog(referenceType: String?)
    }

    companion object {
        const val TAG = "FavoriteBanDriver"
    }
}
