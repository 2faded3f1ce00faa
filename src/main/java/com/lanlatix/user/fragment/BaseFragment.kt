/*
 * Gives the app's fragments a shared base that runs view-model requests and passes their loading,
 * success and error states to the host activity. Each request is a flow from the injected view
 * model. It is collected in lifecycleScope while the fragment is resumed: Loading results toggle
 * the host's progress indicator, and Success or Error results reach caller callbacks.
 * Storage-permission downloads keep their URL, file name and progress view, so a permission-result
 * notification from the shared observable can restart them. Registration with that observable runs
 * from onStart to onStop, and progress and error handling reach the host only when it is a
 * BaseActivity.
 */
package com.lanlatix.user.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanlatix.user.R
import com.lanlatix.user.activity.BaseActivity
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.interfaces.IDownloadFileListener
import com.lanlatix.user.model.Booking
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.SearchBookingData
import com.lanlatix.user.model.SettingsModel
import com.lanlatix.user.networking.BasePaginationResponse
import com.lanlatix.user.networking.GetFollowTokenResponse
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.rx.AutoDisposable
import com.lanlatix.user.utils.BaseObservable
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.DownloadFileManager
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.extensions.isSafe
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.utils.tracking.PermissionUtils
import com.lanlatix.user.view_model.BaseFragViewModel
import com.facebook.internal.BundleJSONConverter
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Observable
import java.util.Observer

@Suppress("UNCHECKED_CAST")
abstract class BaseFragment : Fragment(), IDownloadFileListener, Observer {
    /**
     * Injected by Koin; bindTo is called with this fragment's lifecycle in onCreate, once per
     * created instance.
     */
    val autoDisposable: AutoDisposable by inject()

    /**
     * Fragment-scoped view model resolved lazily by Koin; every request helper below takes its
     * flows or callbacks from it.
     */
    private val viewModel: BaseFragViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoDisposable.bindTo(this.lifecycle)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts; the register call here is matched by the unregister
        // call in onStop.
        MoengageHelper.requestShowInAppPopup(requireContext())
        BaseObservable.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregistering happens only when a receiver is held in receiverDownloadCompleted.
        receiverDownloadCompleted?.let {
            requireContext().unregisterReceiver(it)
        }
        // After this, update is no longer called while the fragment is stopped.
        BaseObservable.getInstance().unregister(this)
    }

    /**
     * Pending download state kept between onDownloadFileClicked and a later permission result, so
     * update can repeat the call with the same arguments.
     */
    private var receiverDownloadCompleted: BroadcastReceiver? = null
    private var permissionUrl: String? = null
    private var permissionProgress: View? = null
    private var permissionFileName: String? = null

    //region====================== BaseObservable Implementation ======================
    override fun update(o: Observable?, arg: Any?) {
        // A null o gives a null key, which never equals the permission key, so the update is
        // ignored.
        val observable = o as BaseObservable?
        val mPermissionUrl = permissionUrl
        val mPermissionFileName = permissionFileName
        if (observable?.key.equals("OBSERVER_UPDATE_DATA_KEY_PERMISSION_RESULT", ignoreCase = true)) {
            // Retry the pending download once the permission has been granted
            if ((arg == true) && mPermissionUrl != null && mPermissionFileName != null) {
                permissionProgress?.visibility = View.GONE
                // The retry stores the same values again and reruns the storage permission
                // check with them.
                onDownloadFileClicked(mPermissionUrl, mPermissionFileName, permissionProgress)
            }
        }
    }
    //endregion====================== BaseObservable Implementation ======================

    override fun onDownloadFileClicked(url: String?, fileName: String?, progressbar: View?) {
        // Saved before the permission check, so a grant that arrives later through update can
        // repeat this call.
        permissionUrl = url
        permissionFileName = fileName
        permissionProgress = progressbar

        requireContext().let {
            // The download starts only inside the callback given to checkStoragePermission; the
            // progress view is hidden by the callback given to DownloadFileManager.
            PermissionUtils.checkStoragePermission(it, 0) {
                permissionUrl = null
                permissionFileName = null
                val downloader = DownloadFileManager(requireContext(), url, fileName) {
                    progressbar?.visibility = View.GONE
                }
                //Register download completed
                downloader.initDownloadCompleted(requireContext(), receiverDownloadCompleted)
            }
        }

    }

    /**
     * When the host is not a BaseActivity only a warning is logged, and callback is never run.
     */
    fun handleCommonException(e: Throwable, callback: () -> Unit = {}) {
        if (activity is BaseActivity) {
            (activity as BaseActivity).handleCommonException(e, callback)
        } else Dlog.w("Current activity not extend BaseActivity!!!")
    }

    /**
     * The request helpers below call this, so a host that is not a BaseActivity gets only a
     * warning log and no progress UI.
     */
    fun showLoadingProgress() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showLoadingProgress()
        } else Dlog.w("Current activity not extend BaseActivity!!!")
    }

    fun hideLoadingProgress() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideLoadingProgress()
        } else Dlog.w("Current activity not extend BaseActivity!!!")
    }

    /**
     * Sets GONE rather than INVISIBLE, so hidden views also give up their layout space; an empty
     * argument list does nothing.
     */
    fun hideView(vararg views: View) {
        for (view: View in views) {
            view.visibility = View.GONE
        }
    }

    fun showView(vararg views: View) {
        for (view: View in views) {
            view.visibility = View.VISIBLE
        }
    }

    @Throws(JSONException::class)
    fun sendEvent(reactContext: ReactContext, eventName: String, jsonObject: JSONObject?) {
        val map: WritableMap? = jsonObject?.let {
            Arguments.fromBundle(BundleJSONConverter.convertToBundle(it))
        }

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, map)
    }

    /**
     * Must be called while attached to an activity whose application is a ReactApplication;
     * returns null when the instance manager has no current React context.
     */
    fun getReactContext() : ReactApplicationContext? {
        val reactInstanceManager: ReactInstanceManager =
            (activity?.applicationContext as ReactApplication).reactNativeHost.reactInstanceManager
        return reactInstanceManager.currentReactContext as ReactApplicationContext?
    }

    /**
     * Favourites the booking, or removes it with save = false, while showing the loading
     * indicator. Errors are not reported because onFailure is null, and callback runs on every
     * Success value.
     */
    internal fun executeFavoriteBooking(
        bookingId: String,
        save: Boolean = true,
        callback: () -> Unit = {}
    ) {
        executeViewModelFunction(
            viewModel.makeFavoriteBooking(bookingId, save),
            loading = true,
            onFailure = null
        ) {
            callback()
        }
    }

    /**
     * Same behaviour as executeViewModelFunction, which it calls with unchanged arguments.
     */
    protected fun <T> getDataFromFlow(
        stateFlow: StateFlow<ResultWrapper<T>>,
        loading: Boolean = false,
        onFailure: ((CommonErrorModel) -> Unit)? = null,
        onSuccess: ((T) -> Unit) = {}
    ) {
        executeViewModelFunction(stateFlow, loading, onFailure, onSuccess)
    }

    /**
     * Collection runs only while the fragment is resumed and pauses when it leaves that state. A
     * StateFlow never completes, so the coroutine lasts until lifecycleScope is cancelled.
     */
    protected fun <T> executeViewModelFunction(
        stateFlow: StateFlow<ResultWrapper<T>>,
        loading: Boolean = false,
        onFailure: ((CommonErrorModel) -> Unit)? = null,
        onSuccess: ((T) -> Unit) = {}
    ) {
        lifecycleScope.launchWhenResumed {
            stateFlow.collect { resultWrapper ->
                when (resultWrapper) {
                    is ResultWrapper.Success -> {
                        // A StateFlow delivers its current value first, so a result already held
                        // by the flow is handled as soon as collection starts.
                        onSuccess(resultWrapper.value)
                    }
                    is ResultWrapper.Error -> {
                        // Errors are dropped when onFailure is null, when the activity is
                        // finishing, or when the error carries no model.
                        onFailure?.run {
                            if (!requireActivity().isFinishing)
                                resultWrapper.errorModel?.run {
                                    onFailure(this)
                                }
                        }
                    }
                    is ResultWrapper.Loading -> {
                        // Example: Loading(true) with loading = false hides the progress instead
                        // of showing it. Loading(false) always hides it.
                        if (resultWrapper.isLoading && loading) {
                            showLoadingProgress()
                        }else{
                            hideLoadingProgress()
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike executeViewModelFunction, every Success or Error hides the progress before its
     * callback, and onFailure always receives the error. loading only decides whether
     * Loading(true) shows the indicator, and Loading(false) does nothing.
     */
    fun executeGetBookingDetails(
        bookingId: String,
        bookAgain: Boolean = false,
        loading: Boolean = false,
        followToken: String? = null,
        onSuccess: (Booking?) -> Unit = {},
        onFailure: (CommonErrorModel) -> Unit = {})
    {
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingDetails(bookingId, bookAgain, followToken).collect {
                when (it) {
                    is ResultWrapper.Success -> {
                        hideLoadingProgress()
                        onSuccess(it.value)
                    }
                    is ResultWrapper.Error -> {
                        hideLoadingProgress()
                        it.errorModel?.let(onFailure)
                    }
                    is ResultWrapper.Loading -> {
                        if (it.isLoading && loading) {
                            showLoadingProgress()
                        }
                    }
                }
            }
        }

    }

    /**
     * Settings load with the loading indicator shown and errors ignored; callback gets each
     * Success value, which may be null.
     */
    protected fun getSettings(callback: (SettingsModel?) -> Unit) {
        executeViewModelFunction(
            viewModel.getSettings(),
            loading = true,
            onFailure = null
        ) {
            callback(it)
        }
    }

    /**
     * This helper has no loading flag, so Loading(true) always shows the progress. Success and
     * Error hide it before their callbacks run.
     */
    fun executeGetBookingHistory(
        nextPage: String,
        scope: String,
        isInbound: Boolean = false,
        onSuccess: (BasePaginationResponse<Booking>) -> Unit = {},
        onFailure: (CommonErrorModel) -> Unit = {})
    {
        lifecycleScope.launchWhenResumed {
            viewModel.getBookingHistory(nextPage, scope, isInbound).collect {
                when (it) {
                    is ResultWrapper.Success -> {
                        hideLoadingProgress()
                        onSuccess(it.value)
                    }
                    is ResultWrapper.Error -> {
                        hideLoadingProgress()
                        it.errorModel?.let(onFailure)
                    }
                    is ResultWrapper.Loading -> {
                        if (it.isLoading) {
                            showLoadingProgress()
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns null without a context. Retry runs actionRetry, and the settings button opens the
     * system Settings screen. If building the confirmation dialog throws, the exception is logged
     * and a plain info dialog with the same message is returned instead.
     */
    open fun checkAndShowDialogNetwork(
        context: Context?,
        error: CommonErrorModel,
        actionRetry: () -> Unit = {}
    ): CommonDialog?{
        context ?: return null
        return try {
            CommonDialog.showConfirmationDialog(
                context,
                error.error,
                R.string.btn_retry,
                R.string.btn_settings,
                { actionRetry() }
            ) { dialogConfirm: CommonDialog? ->
                val intent =
                    Intent(Settings.ACTION_SETTINGS)
                context.startActivity(intent)
                //bring dialog again after 1 second
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isSafe()) {
                        dialogConfirm?.show()
                    }
                }, 1000)
            }
        } catch (e: Exception) {
            Logger.e("ExceptionLog", e)
            CommonDialog.showInfoDialog(context, error.error)
        }
    }

    /**
     * The result comes through the view model's callback rather than a flow collected here. This
     * method shows no progress and passes the pair of paged responses to onCompleted as is.
     */
    fun getInboundAndOutboundBooking(
        scope: String,
        onCompleted: (Pair<BasePaginationResponse<Booking>?, BasePaginationResponse<Booking>?>) -> Unit = {}
    ) {
        viewModel.getInboundAndOutboundBooking(scope) {
            onCompleted(it)
        }
    }

    /**
     * Same Loading, Success and Error handling as executeGetBookingHistory, applied to the follow
     * token request for bookingId.
     */
    fun executeGetFollowToken(
        bookingId: String,
        onSuccess: (GetFollowTokenResponse?) -> Unit = {},
        onFailure: (CommonErrorModel) -> Unit = {}
    ) {
        lifecycleScope.launchWhenResumed {
            viewModel.getFollowToken(bookingId).collect {
                when (it) {
                    is ResultWrapper.Success -> {
                        hideLoadingProgress()
                        onSuccess(it.value)
                    }
                    is ResultWrapper.Error -> {
                        hideLoadingProgress()
                        it.errorModel?.let(onFailure)
                    }
                    is ResultWrapper.Loading -> {
                        if (it.isLoading) {
                            showLoadingProgress()
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike executeGetBookingHistory, nextPage may be null here; searchBookingData is passed to
     * the view model unchanged.
     */
    fun executeSearchGetBookingHistory(
        nextPage: String?,
        scope: String,
        searchBookingData: SearchBookingData?,
        onSuccess: (BasePaginationResponse<Booking>?) -> Unit = {},
        onFailure: (CommonErrorModel) -> Unit = {}
    ) {
        lifecycleScope.launchWhenResumed {
            viewModel.searchBookingHistory(nextPage, scope, searchBookingData).collect {
                when (it) {
                    is ResultWrapper.Success -> {
                        hideLoadingProgress()
                        onSuccess(it.value)
                    }
                    is ResultWrapper.Error -> {
                        hideLoadingProgress()
                        it.errorModel?.let(onFailure)
                    }
                    is ResultWrapper.Loading -> {
                        if (it.isLoading) {
                            showLoadingProgress()
                        }
                    }
                }
            }
        }
    }

    /**
     * Search counterpart of getInboundAndOutboundBooking: it shows no progress, and onCompleted
     * receives the view model's pair as is.
     */
    fun searchInboundAndOutboundBooking(
        searchBookingData: SearchBookingData?,
        scope: String,
        onCompleted: (Pair<BasePaginationResponse<Booking>?, BasePaginationResponse<Booking>?>) -> Unit = {}
    ) {
        viewModel.searchInboundAndOutboundBooking(searchBookingData, scope) {
            onCompleted(it)
        }
    }

}
