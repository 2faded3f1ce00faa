/*
 * Shows one tab of the driver preference screen as a list of drivers, with a search box on tab 0
 * and a multi-select removal mode. Requests go to a view model shared with the parent:
 * callApiGetPreferenceDriversByReferralCode asks it to search. observeData collects this tab's
 * result flow, and onGetPreferenceDriverSuccess feeds it into a delayed onLoadDataComponent that
 * builds or refreshes the adapter. The adapter calls back through the refresh and preference
 * listeners to add or remove drivers, and onPreferenceDriver returns those outcomes to it. A long
 * press on a row enters selection mode, which swaps the search bar for the button container until
 * onHideDriverSelection restores it.
 */
package com.lanlatix.user.ui.driver_reference

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.user.R
import com.lanlatix.user.adapter.DriverPreferencePageAdapter
import com.lanlatix.user.databinding.FragmentDriverPreferencePageBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.fragment.BaseFragment
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.model.Quadruple
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.utils.FirebaseHandleUtil
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.tracking.DataTrackingHelper
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

/**
 * Also receives whole lists from the parent through onUpdateListView, and its tab state comes from
 * tabIndex.
 */
class DriverPreferencePageFragment : BaseFragment, DriverPreferencePageAdapter.IRefreshListener,
    DriverPreferencePageAdapter.PreferenceDriverListener,
    DriverPreferencesFragment.FragmentLifecycle {
    /**
     * Captured in onAttach and dereferenced with !! in several places, so those paths assume the
     * fragment is attached.
     */
    private var mContext: Context? = null
    /**
     * Drives most branching: which result flow is collected, button text, adapter view type,
     * search bar visibility, and which preference results are acted on.
     */
    private var tabIndex = 0
    private lateinit var binding: FragmentDriverPreferencePageBinding
    private val viewModel: DriverPreferencesViewModel by sharedViewModel()
    private var driverList: List<Driver>? = null
    /**
     * True when the last successful result came from a non-empty query in the view model; while
     * true, onUpdateListView leaves the shown list alone so parent updates do not replace search
     * results.
     */
    private var isSearched = false
    private var adapter: DriverPreferencePageAdapter? = null
    private var itemTouchListener: RecyclerView.OnItemTouchListener? = null
    /**
     * Never filled; passing it to onLoadDataComponent shows the empty state.
     */
    private val emptyDriverList: MutableList<Driver> = ArrayList()
    /**
     * Basis for checkDuplicateDriver; it is only filled while empty, so it keeps the first
     * non-empty list the parent pushed.
     */
    private val fullDriverList: MutableList<Driver> = ArrayList()
    /**
     * Snapshot taken when the dialog opens, so the positive button removes exactly the drivers
     * that were selected then.
     */
    private var selectedDrivers: List<Driver>? = null
    /**
     * Kept so onAdd and onRemove can close it once the adapter reports the change.
     */
    private var dialog: LanlatixCustomDialogV2? = null

    /**
     * Leaves tabIndex at its default of 0.
     */
    constructor() {}

    @SuppressLint("ValidFragment")
    constructor(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Order matters: selection mode is closed first, the progress bar is shown unless a search is
     * active, and the list is stored. Status updates are then started for every row. The list is
     * only rendered when no search is active.
     */
    fun onUpdateListView(driverList: List<Driver>) {
        if (isAdded == false) return
        onHideDriverSelection()
        if (!isSearched) binding.progressBar.root.visibility = View.VISIBLE
        this.driverList = driverList
        if (fullDriverList.size == 0) {
            fullDriverList.addAll(driverList)
        }

        // update driver status
        FirebaseHandleUtil.stopDriverStatus(tabIndex)
        if (!driverList.isNullOrEmpty() && driverList.isNullOrEmpty().not()) {
            var numberDriver = driverList.size
            for (i in 0 until numberDriver) {
                // Passes the row position, the tab and the current adapter, which is still null
                // before the first render.
                FirebaseHandleUtil.updateDriverStatus(i, tabIndex, driverList[i], adapter)
            }
        }

        if (!isSearched) {
            onLoadDataComponent(driverList, isSearched)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resizes the window when the keyboard opens so the search box at the bottom of the list
        // stays usable.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = FragmentDriverPreferencePageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until the adapter reports a selection through onRequestEnableButton.
        binding.btUnfavorite.isEnabled = false
        if (tabIndex == 0) {
            binding.btUnfavorite.setText(R.string.txt_btn_unfav)
        } else {
            binding.btUnfavorite.setText(R.string.txt_btn_unbanned)
        }

        binding.btUnfavorite.setOnClickListener {
            onUnFavoriteClick()
        }

        binding.btBack.setOnClickListener {
            onHideDriverSelection()
        }

        viewComponent()

        //Fist Call
        callApiGetPreferenceDriversByReferralCode(binding.edtSearch.text.toString())
        isSearched = false
        // Both collectors run only while the view lifecycle is at least STARTED.
        observeData()
    }

    override fun onDestroyView() {
        // Runs before super so the binding's search field still exists.
        Utils.hideKeyboard(mContext!!, binding.edtSearch)
        FirebaseHandleUtil.stopDriverStatus(tabIndex)
        super.onDestroyView()
    }

    override fun onRefresh() {
        // On tab 0, clearing the text already triggers a reload through the TextWatcher; on other
        // tabs there is no watcher, so the explicit call is the only request.
        binding.edtSearch.setText("")
        callApiGetPreferenceDriversByReferralCode(binding.edtSearch.text.toString())
    }

    /**
     * List changes are applied inside the adapter; here only the confirmation dialog is closed if
     * it is still showing.
     */
    override fun onRemove(drivers: List<Driver>) {
        if (dialog != null) {
            if (dialog!!.dialog != null && dialog!!.dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    override fun onAdd(drivers: List<Driver>) {
        if (dialog != null) {
            if (dialog!!.dialog != null && dialog!!.dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Re-runs the query when the tab comes back into view, but only while a search is active and
     * the box is not empty.
     */
    override fun onResumeFragment() {
        if (isSearched && !TextUtils.isEmpty(binding.edtSearch.text.toString())) {
            onSearch()
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each tab collects only its own search flow; a tabIndex that matches neither collects
            // nothing here.
            if (tabIndex == DriverPreferencesFragment.TabIndex.FAVORITES.index) {
                viewModel.searchFavoriteDriverPreferences.collect(
                    object : FlowCollector<ResultWrapper<ArrayList<Driver>>> {
                        override suspend fun emit(value: ResultWrapper<ArrayList<Driver>>) {
                            onGetPreferenceDriver(value)
                        }
                    }
                )
            } else if (tabIndex == DriverPreferencesFragment.TabIndex.BANNED.index) {
                viewModel.searchBannedDriverPreferences.collect(
                    object : FlowCollector<ResultWrapper<ArrayList<Driver>>> {
                        override suspend fun emit(value: ResultWrapper<ArrayList<Driver>>) {
                            onGetPreferenceDriver(value)
                        }
                    }
                )
            }
        }

        // Kept in a separate coroutine because collect suspends, and a second collect in the first
        // block would never start.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.preferenceDriver.collect(
                object : FlowCollector<ResultWrapper<Quadruple<Int, Boolean, ArrayList<String>, String>>> {
                    override suspend fun emit(value: ResultWrapper<Quadruple<Int, Boolean, ArrayList<String>, String>>) {
                        onPreferenceDriver(value)
                    }
                }
            )
        }
    }


    private fun viewComponent() {
        // Search UI exists only on tab 0.
        if (tabIndex == 0) {
            binding.rlSearch.visibility = View.VISIBLE
            // Only the Enter key-down starts a search; returning true consumes it, so the field
            // gets no newline or default action.
            binding.edtSearch.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    onSearch()
                    return@setOnKeyListener true
                }
                false
            }

            binding.edtSearch.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Emptying the box reloads the unfiltered list without pressing search.
                    if (s.isEmpty()) {
                        callApiGetPreferenceDriversByReferralCode(
                            binding.edtSearch.text.toString()
                        )
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    // Clearing the box ends search mode, so later onUpdateListView calls render
                    // again.
                    if (TextUtils.isEmpty(binding.edtSearch.text.toString())) {
                        isSearched = false
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }
            })

            binding.ivSearch.setOnClickListener { onSearch() }
        } else {
            binding.rlSearch.visibility = View.GONE
        }
    }

    private fun onSearch() {
        Utils.hideKeyboard(mContext)
        callApiGetPreferenceDriversByReferralCode(binding.edtSearch.text.toString())
    }

    private fun onLoadDataComponent(driverLists: List<Driver>?, isFromSearch: Boolean) {
        if (isAdded == false) return
        // Rendering waits 1.5 seconds; the post is never cancelled, so doOnLoadDataComponent
        // checks isAdded again.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                doOnLoadDataComponent(
                    driverLists, isFromSearch
                )
            },
            1500L
        )
    }

    private fun doOnLoadDataComponent(driverLists: List<Driver>?, isFromSearch: Boolean) {
        if (isAdded == false) return
        if (binding.progressBar.root.visibility == View.VISIBLE) {
            binding.progressBar.root.visibility = View.GONE
        }
        // A non-empty list with a context shows the RecyclerView; anything else falls through to
        // the empty-state branch.
        if (!driverLists.isNullOrEmpty() && driverLists.size > 0 && mContext != null) {
            binding.tvNoData.visibility = View.GONE
            binding.rvDrivers.visibility = View.VISIBLE
            if (adapter == null) {
                // View type 1 for tab 0 and 2 for the others; the adapter is created once and
                // reused afterwards.
                var viewType = 1
                if (tabIndex != 0) viewType = 2
                adapter = DriverPreferencePageAdapter(
                    requireContext(),
                    driverLists,
                    viewType,
                    childFragmentManager
                )
                adapter!!.setFromSearch(isFromSearch)
                adapter!!.setOnRefreshListener(this)
                adapter!!.setPreferenceDriverListener(this)
                val layoutManager = LinearLayoutManager(mContext)
                binding.rvDrivers.layoutManager = layoutManager
                binding.rvDrivers.itemAnimator = DefaultItemAnimator()
                binding.rvDrivers.adapter = adapter
            } else {
                adapter!!.setFromSearch(isFromSearch)
                adapter!!.setData(driverLists)
                adapter!!.notifyDataSetChanged()
            }
            // Long-press selection is only wired for non-search loads, and single taps do nothing.
            if (!isFromSearch) {
                itemTouchListener?.let { binding.rvDrivers.removeOnItemTouchListener(it) }
                itemTouchListener = RecyclerTouchListener(
                    mContext!!,
                    binding.rvDrivers,
                    object : ClickListener {
                        override fun onClick(view: View, position: Int) {}
                        override fun onLongClick(view: View?, position: Int) {
                            onShowDriverSelection()
                        }
                    })
                binding.rvDrivers.addOnItemTouchListener(itemTouchListener!!)
            }
        } else {
            // Clears any existing adapter so stale rows do not remain, then picks the no-result
            // text by whether this was a search.
            adapter?.setData(driverLists!!)
            adapter?.notifyDataSetChanged()
            if (isFromSearch) {
                binding.tvNoData.setText(R.string.txt_no_driver_found)
            } else {
                binding.tvNoData.setText(R.string.txt_no_driver)
            }
            binding.rvDrivers.visibility = View.GONE
            binding.tvNoData.visibility = View.VISIBLE
        }
    }

    /**
     * CALL API GET PREFERENCE DRIVER BY DRIVER REFERRAL CODE
     */
    fun callApiGetPreferenceDriversByReferralCode(driverRC: String) {
        // The result is not returned here; it arrives later through the flow collected in
        // observeData.
        viewModel.searchPreferenceDriversByReferralCode(tabIndex, driverRC)

        // Locale.ROOT keeps lowercasing independent of the device language, so "AbC12" is always
        // tracked as "abc12".
        val driverReferralCode = driverRC.lowercase(Locale.ROOT)
        if (!TextUtils.isEmpty(driverReferralCode) && context != null) {
            DataTrackingHelper.trackUserSearchDriverByReferralCode(
                requireContext(), driverReferralCode
            )
        }
    }

    /**
     * Loading states are ignored here; only success and failure change the view.
     */
    internal fun onGetPreferenceDriver(result: ResultWrapper<ArrayList<Driver>>) {
        if (result is ResultWrapper.Success) {
            onGetPreferenceDriverSuccess(result.value)
        } else if (result is ResultWrapper.Failure) {
            onGetPreferenceDriverFailure(result.error)
        }
    }

    private fun onGetPreferenceDriverSuccess(result: ArrayList<Driver>?) {
        // Derived from the query held by the view model, not from the search box text.
        isSearched = TextUtils.isEmpty(viewModel.getDriverRC()).not()
        // A search that returns exactly one driver already in fullDriverList shows "no driver
        // found". For example, with stored ids 7 and 9, a result of [9] renders emptyDriverList
        // with the search message.
        if (checkDuplicateDriver(result!!) && isSearched) {
            onLoadDataComponent(emptyDriverList, isSearched)
            return
        }
        // update driver status
        FirebaseHandleUtil.stopDriverStatus(tabIndex)
        if (!result.isNullOrEmpty() && result.size > 0) {
            val numberDriver = result.size
            for (i in 0 until numberDriver) {
                FirebaseHandleUtil.updateDriverStatus(i, tabIndex, result[i], adapter)
            }
        }
        onLoadDataComponent(result, isSearched)
    }

    private fun onGetPreferenceDriverFailure(error: Throwable?) {
        context?.let {
            ResponseUtils.handleError(it, error) { paramError: CommonErrorModel ->
                if (paramError.statusCode == 4004) {
                    activity.let {
                        CommonDialog.checkAndShowDialogNetwork(
                            it, paramError
                        ) {
                            callApiGetPreferenceDriversByReferralCode(viewModel.getDriverRC())
                            null
                        }
                    }
                } else if (!(mContext as Activity).isFinishing) {
                    if (paramError.statusCode == 503) {
                        CommonDialog.showInfoDialog(
                            mContext,
                            getString(R.string.message_title_server_mantenance),
                            paramError.error
                        )
                            .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
                    } else {
                        CommonDialog.showInfoDialog(mContext, paramError.error)
                    }
                }
            }
        }
    }

    /**
     * The quadruple carries the target tab, the remove flag, the affected driver ids and the item
     * type, in that order. Null data returns before the progress bar is hidden.
     */
    internal fun onPreferenceDriver(result: ResultWrapper<Quadruple<Int, Boolean, ArrayList<String>, String>>?) {
        if (result is ResultWrapper.Success) {
            val data = result.value
            if (data == null) {
                return
            }
            adapter?.showProgressBar(false)
            val preferenceType = data.first
            // Both tab fragments collect the same shared flow, so each one applies only results
            // for its own tab.
            if (tabIndex != preferenceType) {
                return
            }
            val removeDriver = data.second
            val preferenceDriverSuccessDrivers = data.third
            val itemType = data.fourth
            adapter?.onPreferenceDriverSuccess(
                removeDriver,
                preferenceDriverSuccessDrivers,
                itemType
            )
        } else if (result is ResultWrapper.Failure) {
            adapter?.showProgressBar(false)
            if (context != null) {
                ResponseUtils.handleError(
                    requireContext(),
                    result.error
                ) { commonErrorModel: CommonErrorModel ->
                    adapter?.onPreferenceDriverFailure(commonErrorModel)
                }
            }
        } else if (result is ResultWrapper.Loading) {
            adapter?.showProgressBar(true)
        }
    }

    /**
     * Switches to selection mode: checkboxes appear, the search bar hides, and the list is laid
     * out above the button container.
     */
    private fun onShowDriverSelection() {
        adapter?.onShowCheckbox(true)
        binding.rlSearch.visibility = View.GONE
        binding.buttonContainer.visibility = View.VISIBLE
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.addRule(RelativeLayout.ABOVE, R.id.buttonContainer)
        binding.rvDrivers.layoutParams = params
    }

    /**
     * Acts only if selection mode is shown, and clears the adapter's selection. Only tab 0
     * restores the search bar and places the list above it again.
     */
    private fun onHideDriverSelection() {
        if (binding.buttonContainer.visibility == View.VISIBLE) {
            adapter?.onShowCheckbox(false)
            adapter?.resetSelectedDrivers()
            binding.buttonContainer.visibility = View.GONE
            if (tabIndex == 0) {
                binding.rlSearch.visibility = View.VISIBLE
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.addRule(RelativeLayout.ABOVE, R.id.rl_search)
                binding.rvDrivers.layoutParams = params
            }
        }
    }

    /**
     * Does nothing outside selection mode or before the adapter exists. The dialog cannot be
     * dismissed by touch or back.
     */
    private fun onUnFavoriteClick() {
        if (binding.buttonContainer.visibility == View.VISIBLE) {
            if (adapter != null) {
                selectedDrivers = adapter?.selectedDrivers
                val icon: Int
                var title: String
                val message: String
                if (tabIndex == 0) {
                    icon = R.drawable.ic_remove_from_favorite
                } else {
                    icon = R.drawable.ic_remove_from_ban
                }
                if (tabIndex == 0) {
                    title = mContext!!.getString(R.string.txt_remove_from_favorite_title)
                } else {
                    title = mContext!!.getString(R.string.txt_remove_from_ban_title)
                }
                // One selected driver uses the singular message; two or more use the plural one.
                if (selectedDrivers!!.size > 1) {
                    message = mContext!!.getString(R.string.txt_remove_multiple_drivers_content)
                } else {
                    message = mContext!!.getString(R.string.txt_remove_single_driver_content)
                }
                dialog = LanlatixCustomDialogV2.Builder()
                    .setIsCancelTouchOutside(false)
                    .setIsCancelable(false)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeText(mContext!!.getString(R.string.btn_cancel))
                    .setPositiveText(mContext!!.getString(R.string.chat_lbl_remove))
                    .setPositiveListener {
                        if (adapter != null) {
                            adapter!!.removeDriverFromList(selectedDrivers!!)
                        }
                    }.build()
                dialog?.show(childFragmentManager, "RemoveMultiDriversFromList")
            }
        }
    }

    /**
     * True only for a list of exactly one driver whose id is in fullDriverList; lists of zero or
     * several drivers always give false.
     */
    private fun checkDuplicateDriver(drivers: List<Driver>): Boolean {
        if (drivers.size == 1) {
            val count = fullDriverList.size
            for (index in 0 until count) {
                if (drivers[0].id == fullDriverList[index].id) return true
            }
        }
        return false
    }

    /**
     * Requests are ignored outside selection mode, so the button keeps its current state.
     */
    override fun onRequestEnableButton(isEnable: Boolean) {
        if (binding.buttonContainer.visibility == View.VISIBLE) {
            binding.btUnfavorite.isEnabled = isEnable
        }
    }

    override fun callApiPreferenceDriver(
        removeDriver: Boolean,
        preferenceDriverRequestModels: ArrayList<PreferenceDriverRequestModel>,
        driverIDs: ArrayList<String>,
        itemType: String,
    ) {
        // The outcome comes back through the view model's preference flow to onPreferenceDriver.
        viewModel.preferenceDriver(tabIndex, removeDriver, preferenceDriverRequestModels, driverIDs, itemType)
    }

    override fun onPauseFragment() {

    }

    /**
     * Row gesture callbacks from RecyclerTouchListener, each with the adapter position of the row
     * touched.
     */
    interface ClickListener {
        fun onClick(view: View, position: Int)
        fun onLongClick(view: View?, position: Int)
    }

    /**
     * Watches touches on the list without consuming them. A GestureDetector turns a tap into
     * onClick and a long press into onLongClick for the row under the finger.
     */
    inner class RecyclerTouchListener(
        context: Context,
        recycleView: RecyclerView,
        private val clicklistener: ClickListener?
    ) : RecyclerView.OnItemTouchListener {
        private val gestureDetector: GestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true makes onTouchEvent report the tap, which is when
                // onInterceptTouchEvent calls onClick.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    val child = recycleView.findChildViewUnder(e.x, e.y)
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child))
                    }
                }
            }
        )

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(
                e.x, e.y
            )
            // Always returns false, so the RecyclerView and its rows still receive every event and
            // scrolling keeps working.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) clicklistener.onClick(
                child, rv.getChildAdapterPosition(child)
            )
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
