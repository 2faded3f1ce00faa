/*
 * Shows a list of drivers that the user can add to their driver preferences, backed by
 * DriverPreferencesViewModel and a DriverPreferencePageAdapter on a RecyclerView. Extras on the
 * host activity's intent decide which preference tab is loaded and how the adapter draws its
 * items. onViewCreated builds the adapter, asks the view model for available drivers and collects
 * two flows. The available-driver flow fills the shared driver list. Adapter callbacks send
 * add/remove requests back through callApiPreferenceDriver, and their results come back through
 * onPreferenceDriver to the adapter.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.user.R
import com.lanlatix.user.activity.AddPreferenceDriverActivity
import com.lanlatix.user.adapter.DriverPreferencePageAdapter
import com.lanlatix.user.databinding.FragmentAddPreferenceBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.manage_batch.ManageBatchBookingFragment
import com.lanlatix.user.model.Driver
import com.lanlatix.user.model.PreferenceDriverRequestModel
import com.lanlatix.user.model.Quadruple
import com.lanlatix.user.model.RecentDriverPressAllRespone
import com.lanlatix.user.networking.RequestParamsVolleyTemplate
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.networking.api_v2.ResultWrapper
import com.lanlatix.user.storage.DSharedPref
import com.lanlatix.user.ui.driver_reference.DriverPreferencesViewModel
import com.lanlatix.user.utils.FirebaseHandleUtil
import com.lanlatix.user.utils.Logger
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as both refresh and preference listener for its own adapter, so the adapter's
 * pull-to-refresh and preference actions end up in this fragment.
 */
class AddPreferenceFragment : BaseFragment(),
    DriverPreferencePageAdapter.IRefreshListener, DriverPreferencePageAdapter.PreferenceDriverListener {

    private lateinit var binding: FragmentAddPreferenceBinding
    /**
     * Created only when the fragment is attached to an activity in onViewCreated, so every later
     * use goes through a safe call.
     */
    private var adapter: DriverPreferencePageAdapter? = null
    /**
     * The same list instance is handed to the adapter constructor and later cleared and refilled,
     * so the adapter's reference sees each new result.
     */
    private var driverList: ArrayList<Driver> = ArrayList()
    /**
     * Read from the "FromPreferenceTab" extra with a default of 0. A value of 0 selects the
     * favorite item type and any other value selects the banned type. It is also passed to the
     * view model fetch.
     */
    private var fromTab = 0
    private val viewModel: DriverPreferencesViewModel by viewModel()

    /**
     * Read from the "FromAssignDriver" extra. When true, the adapter gets item state 3 and an
     * empty result changes the bottom button's text and action.
     */
    private var isFromAssignDriverScreen = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddPreferenceBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The title is updated only when the batch booking fragment found by tag is absent or not
        // visible, so this screen does not overwrite that fragment's title.
        val activity = activity
        if (activity is AddPreferenceDriverActivity) {
            // Look up the batch booking fragment
            val fragments = activity.supportFragmentManager
                .findFragmentByTag("ManageBatchBookingFragment")

            // Check if Fragment exists and is visible
            val isFragmentVisible =
                (fragments as? ManageBatchBookingFragment)?.isVisible ?: false

            if (!isFragmentVisible) {
                // Update title and show divider
                activity.getString(R.string.driver_preferences_add_new_driver_title)
                    ?.let { activity.setTopBarTitle(it) }

                activity.showHideDivider(true)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Extras come from the host activity's intent, not from fragment arguments. Missing extras
        // leave both fields at their defaults.
        val extras = activity?.intent?.extras
        if (extras != null) {
            fromTab = extras.getInt("FromPreferenceTab", 0)
            isFromAssignDriverScreen =
                extras.getBoolean("FromAssignDriver", false)
        }
        driverList = ArrayList()
        binding.progressBar.visibility = View.VISIBLE
        // Defaults to 0 and becomes 3 only when opened from the assign-driver screen.
        var itemState = 0
        if (isFromAssignDriverScreen) {
            itemState = 3
        }
        activity?.let {
            adapter = DriverPreferencePageAdapter(
                it,
                driverList,
                itemState,
                childFragmentManager
            )
            adapter!!.setOnRefreshListener(this)
            adapter?.setPreferenceDriverListener(this)
            val mLayoutManager: LinearLayoutManager =
                LinearLayoutManager(context)
            binding.rvDriver.layoutManager = mLayoutManager
            binding.rvDriver.itemAnimator = DefaultItemAnimator()
            binding.rvDriver.adapter = adapter
        }
        // Requests the first load and then starts collecting. Collection runs only while the view
        // is at least STARTED.
        onLoadDataComponent()
        observeData()
    }

    override fun onDestroyView() {
        FirebaseHandleUtil.stopDriverStatus(0)
        super.onDestroyView()
    }

    /**
     * An adapter refresh reruns the whole load, which also resets the bottom button's listener.
     */
    override fun onRefresh() {
        onLoadDataComponent()
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so collection pauses below STARTED and is cancelled with the
        // view, which keeps results from reaching a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.preferenceDriver.collect(::onPreferenceDriver)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.listAvailableDriverPreferences.collect(::onGetAvailablePreferenceDriver)
        }
    }

    /**
     * The first element of the Quadruple is ignored. The status, the list of strings and the item
     * type are forwarded to the adapter. A Success with a null value returns before the adapter's
     * progress bar is hidden.
     */
    fun onPreferenceDriver(resource: ResultWrapper<Quadruple<Int?, Boolean, ArrayList<String>, String?>>) {
        when (resource) {
            is ResultWrapper.Success -> {
                val triple = resource.value
                if (triple == null) {
                    return
                }
                adapter?.showProgressBar(false)
                val status = triple.second
                val listResponse = triple.third
                val itemType = triple.fourth
                adapter?.onPreferenceDriverSuccess(status, listResponse, itemType)
            }

            is ResultWrapper.Failure -> {
                adapter?.showProgressBar(false)
                context?.let {
                    // ResponseUtils turns the throwable into an error model, and that model is
                    // handed to the adapter.
                    ResponseUtils.handleError(it, resource.error) { errorModel ->
                        adapter?.onPreferenceDriverFailure(errorModel)
                    }
                }
            }

            is ResultWrapper.Loading -> {
                adapter?.showProgressBar(true)
            }
        }
    }

    /**
     * Runs on the first load, on refresh and on network retry. Each run rebinds the button to
     * history navigation, replacing the listener set by the empty-list branch until the next empty
     * success.
     */
    private fun onLoadDataComponent() {
        binding.btnFindMoreDriver.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean(
                "BUNDLE_IS_HISTORY_VIEW", true
            )

            bundle.putBoolean("BUNDLE_IS_FROM_ADD_PREFERENCE_DRIVER", true)
            // Opens the completed-deliveries tab with both flags set to true, then switches the
            // title and hides the divider.
            findNavController().navigate(
                R.id.action_addPreferenceFragment_to_myDeliveryCompleteTab, bundle
            )

            val activity = activity
            if (activity is AddPreferenceDriverActivity) {
                // Update title and hide divider
                activity.getString(R.string.txt_title_my_delivery)
                    ?.let { activity.setTopBarTitle(it) }
                activity.showHideDivider(false)
            }
        }

        // Param of api getPreferenceDrivers
        val params: JSONObject =
            RequestParamsVolleyTemplate.paramsForGetPreferenceDrivers()
        // For example, fromTab 1 gives item_type set to the banned type, along with the
        // fleet-driver and preference-info flags.
        try {
            val itemType: String
            if (fromTab == 0) {
                itemType =
                    PreferenceDriverRequestModel.PREFERENCE_FAVORITE_TYPE
            } else {
                itemType =
                    PreferenceDriverRequestModel.PREFERENCE_BANNED_TYPE
            }
            val customer = DSharedPref.UserData.customer
            // company_id is added only for a BP account whose customer has more than one employ.
            if (DSharedPref.UserData.isBpAccount) {
                val employ = customer!!.employs
                if (employ != null && employ.size > 1) {
                    params.put(
                        "company_id",
                        customer.currentAccount!!.company!!.id
                    )
                }
            }
            params.put("item_type", itemType)
            params.put("include_fleet_driver", true)
            params.put("show_driver_preferences_info", true)
        } catch (e: JSONException) {
            Logger.e("ExceptionLog", e)
        }

        // The list is fetched by fromTab, and the outcome arrives through
        // listAvailableDriverPreferences.
        viewModel.getAvailablePreferenceDriver(fromTab)
    }

    fun onGetAvailablePreferenceDriver(resource: ResultWrapper<ArrayList<Driver>?>) {
        when (resource) {
            is ResultWrapper.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            is ResultWrapper.Success -> {
                this.onGetAvailablePreferenceDriverSuccess(resource.value)
            }

            is ResultWrapper.Failure -> {
                this.onGetAvailablePreferenceDriverFailure(resource.error)
            }
        }
    }

    private fun onGetAvailablePreferenceDriverSuccess(data: ArrayList<Driver>?) {
        val activity = context
        assert(activity != null)
        // When data is null this returns early, so the fragment's progress bar stays visible.
        if ((activity as Activity).isFinishing || data == null) {
            return
        }
        if (binding.progressBar.visibility == View.VISIBLE) {
            binding.progressBar.visibility = View.GONE
        }
        // Clearing and refilling, rather than reassigning, keeps the list instance that the
        // adapter already holds.
        driverList.clear()
        driverList.addAll(data.toList())
        if (driverList.size == 0) {
            // Only in the assign-driver case does an empty list turn the button into one that
            // posts RecentDriverPressAllRespone and closes the activity with a left-to-right
            // animation.
            if (isFromAssignDriverScreen) {
                binding.btnFindMoreDriver.text =
                    requireActivity().getString(R.string.btn_add_drivers)
                binding.btnFindMoreDriver.setOnClickListener {
                    EventBus.getDefault().post(RecentDriverPressAllRespone())
                    activity?.finish()
                    activity?.overridePendingTransition(
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
                binding.txtTooltip.text =
                    requireActivity().getString(R.string.txt_no_recent_driver)
            }
            binding.tvNoData.visibility = View.VISIBLE
        } else {
            binding.tvNoData.visibility = View.GONE
        }

        FirebaseHandleUtil.stopDriverStatus(0)
        if (!driverList.isEmpty()) {
            val driverCount = driverList.size
            // One status update is made per driver with its index, 0 and the adapter. For example,
            // three drivers give calls for indices 0, 1 and 2.
            for (driverIndex in 0 until driverCount) {
                FirebaseHandleUtil.updateDriverStatus(driverIndex, 0, driverList[driverIndex], adapter)
            }
        }

        // setData is followed by a full notify, so every row is rebound rather than animated one
        // by one.
        adapter?.setData(driverList)
        adapter?.notifyDataSetChanged()
    }

    private fun onGetAvailablePreferenceDriverFailure(error: Throwable) {
        context?.let {
            // All UI work runs inside the handleError callback, after the error has been mapped to
            // an error model.
            ResponseUtils.handleError(it, error) { errorModel ->
                val activity = activity
                assert(activity != null)
                if ((activity as Activity).isFinishing) {
                    return@handleError
                }
                if (binding.progressBar.visibility == View.VISIBLE) {
                    binding.progressBar.visibility = View.GONE
                }
                // Status 4004 shows the network dialog, whose retry reruns onLoadDataComponent.
                // It then returns, so the generic info dialog below is skipped.
                if (errorModel.statusCode == 4004) {
                    context?.let {
                        CommonDialog.checkAndShowDialogNetwork(it, errorModel) {
                            onLoadDataComponent()
                            null
                        }
                    }
                    return@handleError
                }
                // Status 503 shows a maintenance dialog with its own header icon and returns, so
                // the generic dialog is skipped.
                if (errorModel.statusCode == 503) {
                    context?.let {
                        CommonDialog.showInfoDialog(
                            it,
                            getString(R.string.message_title_server_mantenance),
                            errorModel.error
                        )
                            .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
                    }
                    return@handleError
                }
                // Every other status ends with a plain info dialog carrying the
                // error text.
                context?.let {
                    CommonDialog.showInfoDialog(
                        it,
                        errorModel.error
                    )
                }
            }
        }


    }

    /**
     * Selection callbacks from the adapter are left empty on this screen.
     */
    override fun onAdd(drivers: List<Driver>) {
        // Do nothing
    }

    override fun onRemove(drivers: List<Driver>) {
        // Do nothing
    }

    override fun onRequestEnableButton(isEnable: Boolean) {
        // Do nothing
    }

    override fun callApiPreferenceDriver(
        removeDriver: Boolean,
        preferenceDriverRequestModels: kotlin.collections.ArrayList<PreferenceDriverRequestModel>,
        driverIDs: kotlin.collections.ArrayList<String>,
        itemType: String,
    ) {
        // Always passes 0 as the first argument. The result is delivered through the
        // preferenceDriver flow to onPreferenceDriver.
        viewModel.preferenceDriver(0, removeDriver, preferenceDriverRequestModels, driverIDs, itemType)
    }
}
