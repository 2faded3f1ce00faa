/*
 * Shows a user's saved locations inside a host screen and switches its buttons, child list and the
 * host's toolbar controls according to the COMING_FROM argument. Arguments are read in onCreate,
 * the shared ChooseLocationViewModel is observed from then on, and the view is built in
 * onCreateView and onActivityCreated. Editing and setting a location first fetch its details from
 * the view model and may open LocationDetailActivity, whose result is fed back through
 * onActivityResult. Copying locations to a business account goes through a server setting check,
 * then limit or reminder dialogs, then an account choice. The host activity, through
 * MyLocationFragmentListener, owns the list of location ids selected for copying.
 */
package com.lanlatix.user.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Observer
import com.lanlatix.user.R
import com.lanlatix.user.activity.ContainerActivity
import com.lanlatix.user.activity.showErrorDialog
import com.lanlatix.user.activity.LocationDetailActivity
import com.lanlatix.user.activity.MainActivity
import com.lanlatix.user.activity.NewChooseLocationActivity
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.MyLocationFragmentBinding
import com.lanlatix.user.dialog.CopyLocationDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.interfaces.ApiCallback
import com.lanlatix.user.interfaces.IOnBackPressed
import com.lanlatix.user.mari_time.fragment.SelectLocationForLclFragment
import com.lanlatix.user.model.AccountModel
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.storage.DSharedPref.UserData
import com.lanlatix.user.utils.Dlog
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.hide
import com.lanlatix.user.utils.setGone
import com.lanlatix.user.utils.setVisible
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyLocationFragment : BaseFragment(), IOnBackPressed, View.OnClickListener {

    /**
     * Assigned only when arguments exist, and read in onCreateView and elsewhere, so the fragment
     * must be created with arguments as newInstance does or the first read throws.
     */
    private lateinit var comingFrom: String
    private var countryCode: String? = null
    /**
     * Set only when the attached activity implements the interface; stays null otherwise, and
     * every use is null-safe.
     */
    internal var listener: MyLocationFragmentListener? = null
    private var companyId: String? = null
    internal var isCargo = false
    private var isShowTopView = false
    private lateinit var binding : MyLocationFragmentBinding
    /**
     * Scoped to the activity, so the list fragment, the host and this fragment all see the same
     * state.
     */
    internal val viewModel: ChooseLocationViewModel by sharedViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDataFromBundle()
        companyId = UserData.currentCompanyId
        // Runs before the observers attach; because the view model outlives this fragment and
        // LiveData hands its last value to each new observer, whatever this call resets is not
        // replayed.
        viewModel.clearOldDataThatMyLocationObserve()
        // Observers are registered with the fragment as owner before the binding exists; LiveData
        // only delivers once the owner is started, which comes after onCreateView, so the binding
        // is set by then.
        observeDataChange()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.my_location_fragment,
                container,
                false
            )
        binding.viewModel = viewModel
        binding.comingFrom = comingFrom
        // Uses the view's lifecycle so data-bound expressions stop updating when the view is
        // destroyed while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: initRightIcon attaches the child list fragment and sets button texts
        // before addEvents wires their clicks.
        initRightIcon()
        addEvents()
        initTopViewForRnModule()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Switches off the call and preferred driver buttons of MainActivity while this screen is
        // shown.
        if (context is MainActivity) {
            context.enableCallUsButton(false)
            context.enablePreferenceDriverButton(false)
        }
        if (context is MyLocationFragmentListener) {
            listener = context
        }
    }

    override fun onBackPressed(): Boolean {
        Dlog.d("comingFrom $comingFrom")
        // In the three selection flows the back press is consumed and the nav graph returns to the
        // matching text-search screen; the map is created empty here, so no bundle is passed with
        // the navigation.
        when (comingFrom) {
            "COMING_FROM_SELECT_PICKUP_DESTINATION", "COMING_FROM_SELECT_DROP_OFF_LCL" -> {
                val bundleMap = HashMap<String, Bundle>()
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_my_location_to_location_text, bundleMap[ChooseLocationViaTextSearchFragment.TAG])
                if (activity is NewChooseLocationActivity) {
                    (activity as NewChooseLocationActivity).onBackToTextSearchLocation()
                }
                // Marks in the shared view model that the user is returning to the door selection
                // step.
                viewModel.setShouldBackToSelectDoor(true)
                return true
            }
            "COMING_FROM_SELECT_PICKUP_LCL" -> {
                val bundleMap = HashMap<String, Bundle>()
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_my_location_to_location_text_lcl_pickup, bundleMap[SelectLocationForLclFragment.TAG])
                if (activity is NewChooseLocationActivity) {
                    (activity as NewChooseLocationActivity).onBackToTextSearchLocation()
                }
                viewModel.setShouldBackToSelectDoor(true)
                return true
            }
        }
        // Any other origin, including COMING_FROM_MAIN, closes the whole activity and reports the
        // press as not handled.
        activity?.finish()
        return false

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgCopy -> {
                viewModel.onShowCopyLocation()
            }
            // The checkbox has already toggled when the click arrives, so a checked box means
            // select all and an unchecked one clears the selection in the host.
            R.id.cbSelectAll -> {
                // Skips the work when the fragment is detached.
                activity ?: return
                cbSelectAll?.let {
                    if (it.isChecked){
                        listener?.onCopyAllLocation()
                    }else{
                        listener?.onClearAllLocation()
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //Handle edit or create new location on edit activity
        when (resultCode) {
            // Both request codes come from startLocationDetailActivity: 1001 for a new location,
            // 1002 for editing one.
            Activity.RESULT_OK -> when (requestCode) {
                1001,
                1002 -> {
                    val editedLocation =
                        data?.getParcelableExtra<MyLocation>("EXTRA_MY_LOCATION_EDITED_OR_CREATED")
                    val deletedLocationId =
                        data?.getIntExtra("EXTRA_MY_LOCATION_DELETED_ID", -1)
                    // An edited or created location wins over a deleted id; the deleted id
                    // defaults to -1, which means nothing was deleted.
                    if (editedLocation != null) {
                        // The location is paired with the current company id so the view model
                        // knows which company's list changed.
                        viewModel.onMyLocationUpdated(companyId to editedLocation)
                    } else if (deletedLocationId != null && deletedLocationId != -1) {
                        viewModel.onMyLocationDeleted(deletedLocationId)
                    }
                }
            }
        }
    }

    private fun getDataFromBundle() {
        val arg = arguments
        Dlog.d(arg.toString())
        if (arg != null) {
            // Missing string keys fall back to an empty string, and missing booleans to false.
            comingFrom = arg.getString("COMING_FROM", "")
            countryCode = arg.getString("COUNTRY_CODE_IP", "")
            isCargo = arg.getBoolean("BUNDLE_IS_CARGO")
            isShowTopView = arg.getBoolean("IS_SHOW_TOPVIEW")
        }
    }

    /**
     * These views live in the activity's layout, not in this fragment's binding; each lookup runs
     * once, so a null from a missing view or a detached activity stays cached.
     */
    private val imgCopy: ImageView? by lazy { activity?.findViewById(R.id.imgCopy) }
    private val imgMap: ImageView? by lazy { activity?.findViewById(R.id.imgMap) }
    private val cbSelectAll: CheckBox? by lazy { activity?.findViewById(R.id.cbSelectAll) }
    private val txtTitle: TextView? by lazy { activity?.findViewById(R.id.txtTitle) }

    private fun observeDataChange() {
        viewModel.error.observe(this, Observer {
            // Any error ends the loading indicator before it is handled.
            binding.pbLoading.hide()
            val context = context ?: return@Observer
            it ?: return@Observer
            // ResponseUtils decides how to present the error, with ErrorHandlerCallback as the
            // callback.
            ResponseUtils.handleError(context, it, ErrorHandlerCallback(this, context))
        })
        // Left and right buttons share one enabled flag from the view model.
        viewModel.isEnableMyLocationBtn.observe(this, Observer {
            binding.btnLeft.isEnabled = it
            binding.btnRight.isEnabled = it
        })
        viewModel.isEnableCopyButton.observe(this, Observer {
            binding.btnCopyLocation.isEnabled = it
        })
        viewModel.apiRunning.observe(this, Observer {
            binding.pbLoading.setVisible(it)
        })
        //region when showing copy my location
        viewModel.isShowCopyLocation.observe(this, Observer { isShowCopyLocation ->
            if (isShowCopyLocation) {
                // Copy mode: the title changes, the copy icon gives way to the select-all box, the
                // host is told, and both bottom buttons are hidden, in the fragment's own views
                // and in a ContainerActivity host.
                txtTitle?.text = getString(R.string.txt_copy_location)
                imgCopy?.visibility = View.GONE
                cbSelectAll?.visibility = View.VISIBLE
                listener?.onCopyLocationClick(true)
                binding.btnLeft.visibility = View.GONE
                binding.btnRight.visibility = View.GONE
                updateButtonCopyOfContainerActivity(View.GONE)
                updateCbSelectAllOfContainerActivity(View.VISIBLE)
            } else {
                // Normal mode restores the title and copy icon; only the right button is shown
                // here.
                txtTitle?.text = getString(R.string.title_my_locations)
                imgCopy?.visibility = View.VISIBLE
                cbSelectAll?.visibility = View.GONE
                listener?.onCopyLocationClick(false)
                binding.btnLeft.visibility = View.GONE
                binding.btnRight.visibility = View.VISIBLE
                updateButtonCopyOfContainerActivity(View.VISIBLE)
                updateCbSelectAllOfContainerActivity(View.GONE)
            }
        })
        // Visibility of the empty state is handled by a separate observer object.
        viewModel.isNoLocationVisible.observe(this, NoLocationVisibleObserver)
        viewModel.checkCopyAllLocation.observe(this, Observer {
            // Keeps the select-all box in step with whether every location is selected.
            cbSelectAll?.isChecked = it
        })
        viewModel.copyLocationSize.observe(this, Observer {
            // With three locations selected the label is txt_copy_with_number formatted with 3;
            // with none it falls back to plain txt_copy.
            if (it > 0) {
                binding.btnCopyLocation.text = getString(R.string.txt_copy_with_number, it)
            } else {
                binding.btnCopyLocation.text = getString(R.string.txt_copy)
            }
        })
        //endregion
        viewModel.isShowingNewLocation.observe(this, Observer {
            // Shows or hides the add-new-location row.
            binding.newLocationContainer.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    private fun initRightIcon() {
        val fragment: Fragment
        // Picks the buttons and the child list for each origin; PagerLocationFragment is used only
        // when a BP account comes from a selection flow, every other path shows
        // LocationListFragment for the current company.
        when (comingFrom) {
            "COMING_FROM_MAIN" -> {
                // BP accounts get no copy, map or select-all controls on the main screen, only the
                // edit button on the right.
                if (UserData.isBpAccount) {
                    imgCopy?.visibility = View.GONE
                    imgMap?.visibility = View.GONE
                    cbSelectAll?.visibility = View.GONE
                    binding.btnLeft.visibility = View.GONE
                    binding.btnRight.visibility = View.VISIBLE
                    binding.btnRight.text = getString(R.string.txt_tracking_edit)
                    updateButtonCopyOfContainerActivity(View.GONE)
                } else {
                    // The copy icon appears only when the customer belongs to at least one
                    // business account, since copying needs a target company.
                    val businessAccounts = businessAccounts
                    if (businessAccounts.size >= 1) {
                        imgCopy?.visibility = View.VISIBLE
                        updateButtonCopyOfContainerActivity(View.VISIBLE)
                    } else {
                        imgCopy?.visibility = View.GONE
                        updateButtonCopyOfContainerActivity(View.GONE)
                    }
                    imgMap?.visibility = View.GONE
                    cbSelectAll?.visibility = View.GONE
                    binding.btnLeft.visibility = View.GONE
                    binding.btnRight.visibility = View.VISIBLE
                    binding.btnRight.text = getString(R.string.txt_tracking_edit)
                    updateCbSelectAllOfContainerActivity(View.GONE)
                }
                fragment = LocationListFragment.newInstance(companyId)
                binding.topDivider.visibility = View.VISIBLE
            }
            "COMING_FROM_SELECT_PICKUP_DESTINATION", "COMING_FROM_SELECT_DROP_OFF_LCL", "COMING_FROM_SELECT_PICKUP_LCL" -> {

                imgCopy?.visibility = View.GONE
                imgMap?.visibility = View.GONE
                cbSelectAll?.visibility = View.GONE
                binding.topDivider.visibility = View.GONE
                if (UserData.isBpAccount) {
                    binding.btnLeft.visibility = View.VISIBLE
                    binding.btnRight.visibility = View.VISIBLE
                    binding.btnLeft.text = getString(R.string.txt_tracking_edit)
                    binding.btnRight.text = getString(R.string.txt_set)
                    fragment = PagerLocationFragment.newInstance()
                } else {
                    binding.btnLeft.visibility = View.VISIBLE
                    binding.btnRight.visibility = View.VISIBLE
                    binding.btnLeft.text = getString(R.string.txt_tracking_edit)
                    binding.btnRight.text = getString(R.string.txt_set)
                    fragment = LocationListFragment.newInstance(companyId)
                }
            }
            else -> {
                fragment = LocationListFragment.newInstance(companyId)
                binding.topDivider.visibility = View.GONE
            }
        }

        imgCopy?.setOnClickListener(this)
        cbSelectAll?.setOnClickListener(this)
        // commitNow attaches the child list synchronously, so it exists before this method returns
        // and before the events are wired.
        childFragmentManager.beginTransaction()
            .replace(R.id.containerLocation, fragment)
            .commitNow()
    }

    private fun addEvents() {
        // throttleFirst keeps the first tap and drops further taps within one second, so one quick
        // double tap opens one screen.
        binding.tvNewLocation.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startLocationDetailActivity(null)
            }
        binding.imgNewLocation.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startLocationDetailActivity(null)
            }
        binding.btnLeft.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The left button acts only in the selection flows; on the main screen it is
                // hidden.
                when(comingFrom) {
                    "COMING_FROM_SELECT_PICKUP_DESTINATION" -> editLocation()
                    "COMING_FROM_SELECT_DROP_OFF_LCL" -> editLocation()
                    "COMING_FROM_SELECT_PICKUP_LCL" -> editLocation()
                }
            }
        binding.btnRight.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // On the main screen the right button edits; in selection flows it applies the
                // selected location.
                when(comingFrom) {
                    "COMING_FROM_MAIN" -> editLocation()
                    "COMING_FROM_SELECT_PICKUP_DESTINATION" -> setLocation()
                    "COMING_FROM_SELECT_DROP_OFF_LCL" -> setLocation()
                    "COMING_FROM_SELECT_PICKUP_LCL" -> setLocation()
                }
            }
        binding.btnCopyLocation.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Copying starts from the ids the host has collected; with no listener nothing
                // happens.
                listener?.copyLocationList?.let { checkTotalMyLocationIsCopied(it) }
            }

        binding.btnCancelCopyLocation.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Cancel clears the host's selection and leaves copy mode.
                listener?.onClearAllLocation()
                viewModel.onHideCopyLocation()
            }
    }

    private fun editLocation() {
        // Without a network an error dialog is shown whose retry action calls this method again;
        // the lambda returns null as the dialog callback requires.
        if(!Utils.isNetworkAvailable(context)) {
            CommonErrorModel(4004, context?.getString(R.string.error_history)).showErrorDialog(requireContext() ) {
                editLocation()
                null
            }
            return
        }
        // Nothing happens when no location is selected or it has no id.
        viewModel.myLocationSelected.value?.id?.let { id ->
            viewModel.getLocationDetails(id, object : ApiCallback<MyLocation> {
                override fun onSuccess(result: MyLocation?) {
                    result?.let {
                        val location = it.toGeoLocation()
                        // A location whose address parts fail the view model's check is flagged so
                        // the detail screen opens it as needing correction.
                        if (viewModel.isAddressComponentNotValid(location)) {
                            it.isLocationErr = true
                        }
                        // The editing flag is set before opening the detail screen, which returns
                        // with request code 1002.
                        viewModel.setEditingLocation(true)
                        startLocationDetailActivity(it)
                    }
                }

                override fun onError(error: Throwable) {
                    // Only a network failure gets a retry dialog here; other errors are not
                    // reported.
                    val context = context ?: return
                    if(!Utils.isNetworkAvailable(context)) {
                        CommonErrorModel(4004, context.getString(R.string.error_history)).showErrorDialog(context ) {
                            editLocation()
                            null
                        }
                    }
                }
            })
        }
    }

    private fun setLocation() {
        // Same offline guard and retry loop as editLocation.
        if(!Utils.isNetworkAvailable(context)) {
            CommonErrorModel(4004, context?.getString(R.string.error_history)).showErrorDialog(requireContext() ) {
                setLocation()
                null
            }
            return
        }
        viewModel.myLocationSelected.value?.id?.let { id ->
            viewModel.getLocationDetails(id, object : ApiCallback<MyLocation> {
                override fun onSuccess(result: MyLocation?) {
                    result?.let {
                        val extras = activity?.intent?.extras
                        // The position and origin come from the activity's own intent extras,
                        // defaulting to -1 and null when absent.
                        val currentPosOnList = extras?.getInt("CURRENT_POSITION_IN_LOCATION_ADAPTER", -1)
                        val strFrom = activity?.intent?.extras?.getString("BUNDLE_FROM")
                        // The product label checks cargo first, then LCL, and falls back to FTL,
                        // so a cargo booking is tracked as PTL even if LCL is also set.
                        MoengageHelper.trackSetLocation("My location (saved location)", currentPosOnList, strFrom, LatLng(it.latitude, it.longitude), if (viewModel.isCargo) "PTL" else if(viewModel.isLCL) "LCL" else "FTL", it.isErrOSA)
                        val location = it.toGeoLocation()
                        //if location is error, must open LOCATION DETAIL to edit
                        if (viewModel.isAddressComponentNotValid(location)) {
                            it.isLocationErr = true
                            viewModel.setEditingLocation(true)
                            startLocationDetailActivity(it)
                            return
                        }
                        //location correct, handle for LCL
                        if (viewModel.isLCL) {
                            // LCL skips the distance check: the location is marked as set by the
                            // user, stored in the shared view model and the screen backs out.
                            it.isUserSet = true
                            viewModel.setMyLocationSetNew(it)
                            activity?.onBackPressed()
                            return
                        }
                        //call API check distance
                        viewModel.callApiCheckDistance(it, DistanceCheckCallback(it, this@MyLocationFragment))

                    }
                }

                // Failures while fetching the details are ignored, so the tap simply has no
                // effect.
                override fun onError(error: Throwable) {

                }
            })
        }
    }

    private fun startLocationDetailActivity(myLocation: MyLocation?) {
        val bundle = Bundle()
        // The detail screen is always told it was opened from My Locations, with the country code
        // passed through.
        bundle.putString("COMING_FROM", "COMING_FROM_MY_LOCATIONS")
        bundle.putString("COUNTRY_CODE_IP", countryCode)
        // A null location means the detail screen creates a new one.
        bundle.putParcelable("EXTRA_MY_LOCATION_TO_EDIT", myLocation)
        bundle.putString("BUNDLE_FROM", "my location")
        // The product extra is forwarded only when it was present in this fragment's arguments.
        if(arguments?.containsKey("BUNDLE_PRODUCT") == true)
            bundle.putString("BUNDLE_PRODUCT", requireArguments().getString("BUNDLE_PRODUCT"))
        val intent = Intent(context, LocationDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(
            intent,
            if (myLocation == null) 1001 else 1002
        )
        // Slides the new screen in from the right.
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    private fun checkTotalMyLocationIsCopied(copyLocationList: ArrayList<Int>) {
        // The copy limits come from server settings, so they are fetched on each copy attempt
        // before any dialog is chosen.
        viewModel.getSettingFromServer(CheckTotalCopiedCallback(copyLocationList, this))
    }

    /**
     * Returns true when the copy must stop. With a limit of 50 and 60 selected, a dialog naming 50
     * is shown and true returned; with 50 selected, false. A limit of 0 means no limit. A detached
     * fragment returns true without a dialog.
     */
    internal fun showMaximumMyLocationCanCopy(maximumCopy: Int, total: Int): Boolean {
        // is the number of my locations that user choose to copy exceed the maximum locations we allow to copy?
        if (maximumCopy == 0) return false
        if (total <= maximumCopy) return false
        val context = context ?: return true
        if (total > maximumCopy) {
            // show maximum copy my location
            LanlatixCustomDialogV2.Builder()
                .setIcon(R.drawable.ic_maximum_copy_my_location)
                .setMessage(String.format(context.getString(R.string.err_maximum_copy_my_location), maximumCopy))
                .setIsCancelTouchOutside(true)
                .build()
                .show(childFragmentManager, "MaximumCopyDialog")
        }
        return true

    }

    /**
     * Returns true when a reminder is shown instead of copying right away. With a threshold of 20
     * and 25 selected, the dialog appears and only Proceed continues to the account choice; Back
     * stops. A threshold of 0 disables the reminder.
     */
    internal fun showRemindMyLocationLargeCopy(reminderCopy: Int, copyLocationList: ArrayList<Int>, total: Int): Boolean {
        if (reminderCopy == 0) return false
        if (total <= reminderCopy) return false
        // A detached fragment blocks the copy without showing the dialog.
        val context = context ?: return true
        if (total > reminderCopy) {
            //show reminder when the number of locations to copy exceeds the reminder threshold
            LanlatixCustomDialogV2.Builder()
                .setIcon(R.drawable.ic_reminder_copy_my_location)
                .setMessage(context.getString(R.string.msg_reminder_copy_my_location))
                .setIsCancelTouchOutside(true)
                .setNegativeText(context.getString(R.string.btn_back))
                .setPositiveText(context.getString(R.string.btn_proceed))
                .setPositiveListener {
                    showCopyLocationAccount(copyLocationList)
                }
                .build()
                .show(childFragmentManager, "ReminderCopyDialog")
        }
        return true
    }

    /**
     * With no business account nothing happens; with one, the copy goes straight to that company;
     * with several, the user picks from a dialog.
     */
    internal fun showCopyLocationAccount(copyLocationList: ArrayList<Int>) {
        // show copy my location dialog
        val accounts = businessAccounts
        if (accounts.isNotEmpty()) {
            if (accounts.size == 1) {
                // The company id is converted with toInt before the copy call; a missing company
                // or id skips the copy.
                accounts[0].company?.id?.let { copyLocation(it.toInt(), copyLocationList) }
            } else {
                val fragment = childFragmentManager.findFragmentByTag("CopyLocationDialog")
                // The tag check keeps a second dialog from opening while one is already shown.
                if (fragment == null)
                    CopyLocationDialog.newInstance(
                            accounts,
                            CopyLocationCallback(accounts, this, copyLocationList)
                    ).show(childFragmentManager, "CopyLocationDialog")
            }
        }
    }

    /**
     * Rebuilt from the stored customer on every access, so it always reflects the current account
     * list; an absent customer or employs list gives an empty list.
     */
    private val businessAccounts: ArrayList<AccountModel>
        get() {
            val customer = UserData.customer
            val businessAccounts = ArrayList<AccountModel>()
            customer?.employs?.forEach {
                if (it.accountType == AccountModel.BUSINESS_ACCOUNT) {
                    businessAccounts.add(it)
                }
            }
            return businessAccounts
        }

    /**
     * On success the selection is cleared and copy mode closes; a null result leaves the screen
     * unchanged.
     */
    internal fun copyLocation(companyId: Int, selectedId: ArrayList<Int>) {
        viewModel.copyLocation(companyId, selectedId, object : ApiCallback<String?> {
            override fun onSuccess(result: String?) {
                if (result != null) {
                    Toast.makeText(activity, getString(R.string.txt_copied_successfully), Toast.LENGTH_SHORT).show()
                    listener?.onClearAllLocation()
                    viewModel.onHideCopyLocation()
                }
            }
        })
    }

    private fun initTopViewForRnModule() {
        // Only when the IS_SHOW_TOPVIEW argument is true does this fragment show its own top bar,
        // whose back button closes the activity.
        if (isShowTopView) {
            binding.topContainer.tvTitleTop.text = getString(R.string.title_my_locations)
            binding.topContainer.imgRightTop.setGone(true)
            binding.topContainer.root.visibility = View.VISIBLE
            binding.topContainer.btnBackTop.setOnClickListener { activity?.finish() }
        }
    }

    /**
     * Only a ContainerActivity host has a copy icon to update; tapping it enters copy mode through
     * the view model.
     */
    private fun updateButtonCopyOfContainerActivity(visibility: Int) {
        val activity: Activity? = activity
        if (activity is ContainerActivity) {
            activity.updateIconCopy(visibility) {
                viewModel.onShowCopyLocation()
            }
        }
    }

    /**
     * Passes the host's select-all checkbox a callback bound to both the activity and this
     * fragment.
     */
    private fun updateCbSelectAllOfContainerActivity(visibility: Int) {
        val activity: Activity? = activity
        if (activity is ContainerActivity) {
            activity.updateCbSelectAll(visibility, CbSelectAllCallback(activity, this))
        }
    }

    /**
     * Contract for the host activity, which owns the ids selected for copying and reacts to
     * select-all, clear and entering or leaving copy mode.
     */
    interface MyLocationFragmentListener {
        val copyLocationList: ArrayList<Int>?
        fun onClearAllLocation()
        fun onCopyAllLocation()
        fun onCopyLocationClick(showCopyLocation: Boolean)
    }

    companion object {
        /**
         * Builds the arguments that getDataFromBundle reads; the cargo flag is not set here, so it
         * stays false for fragments made this way.
         */
        fun newInstance(
                comingFrom: String,
                countryCode: String,
                isShowTopView: Boolean = false,
                product: String? = null,
        ): MyLocationFragment {
            val frg = MyLocationFragment()
            val bundle = Bundle()
            bundle.putString("COMING_FROM", comingFrom)
            bundle.putString("COUNTRY_CODE_IP", countryCode)
            bundle.putBoolean("IS_SHOW_TOPVIEW", isShowTopView)
            product?.let {
                bundle.putString("BUNDLE_PRODUCT", it)
            }
            frg.arguments = bundle

            return frg
        }
    }
}
