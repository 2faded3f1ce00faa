/*
 * The callbacks MyLocationFragment hands to its view model, dialogs and host: each carries the
 * fragment (and what the call concerns) and calls back into it. ErrorHandlerCallback shows a failed
 * call's error; DistanceCheckCallback ends the pick of a saved place once its distance is checked;
 * CheckTotalCopiedCallback applies the server's copy limits before the account choice;
 * CopyLocationCallback copies into the business account picked in CopyLocationDialog;
 * CbSelectAllCallback is the select-all box of a ContainerActivity host.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Observer
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CopyLocationDialog
import com.lanlatix.user.interfaces.ApiCallback
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.api_v2.ResponseUtils

internal class ErrorHandlerCallback(
    private val fragment: MyLocationFragment,
    private val context: Context,
) : ResponseUtils.LanlatixApiV2Callback<Any> {
    override fun onSuccess(data: Any?) {}

    override fun onError(error: CommonErrorModel) {
        if (!fragment.isAdded) return
        if (error.statusCode == 4004) {
            CommonDialog.checkAndShowDialogNetwork(context, error, null)
        } else {
            CommonDialog.showInfoDialog(context, error.error)
        }
    }
}

/** The layout binds the empty state to isNoLocationVisible itself; observing keeps the value live. */
internal object NoLocationVisibleObserver : Observer<Boolean> {
    override fun onChanged(value: Boolean) {}
}

/** A saved place within reach is handed to the booking; one too far is opened for editing instead. */
internal class DistanceCheckCallback(
    private val location: MyLocation,
    private val fragment: MyLocationFragment,
) : ApiCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        location.isDistanceErr = result == true
        location.isUserSet = true
        fragment.viewModel.setLocation(location)
    }
}

internal class CheckTotalCopiedCallback(
    private val copyLocationList: ArrayList<Int>,
    private val fragment: MyLocationFragment,
) : ApiCallback<SettingsModel> {
    override fun onSuccess(result: SettingsModel?) {
        val total = copyLocationList.size
        if (fragment.showMaximumMyLocationCanCopy(result?.myLocationsMaximumItemsToCopy ?: 0, total)) return
        if (fragment.showRemindMyLocationLargeCopy(result?.myLocationsReminderLargeCopy ?: 0, copyLocationList, total)) return
        fragment.showCopyLocationAccount(copyLocationList)
    }
}

internal class CopyLocationCallback(
    private val accounts: List<AccountModel>,
    private val fragment: MyLocationFragment,
    private val copyLocationList: ArrayList<Int>,
) : CopyLocationDialog.Callback {
    override fun onAccountSelected(position: Int) {
        accounts.getOrNull(position)?.company?.id?.let { fragment.copyLocation(it.toInt(), copyLocationList) }
    }
}

internal class CbSelectAllCallback(
    private val activity: Activity,
    private val fragment: MyLocationFragment,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (activity.isFinishing || !fragment.isAdded) return
        if (checked) fragment.listener?.onCopyAllLocation() else fragment.listener?.onClearAllLocation()
    }
}
