/*
 * Shows and edits one saved location inside a host activity that must implement
 * OnLocationDetailFragmentListener. Both view models are shared through Koin's sharedViewModel, so
 * a geo location picked on the address screen arrives here and is copied into the MyLocation held
 * by LocationDetailViewModel. Observers registered in onCreate mirror that MyLocation into
 * per-field LiveData, clear each field's error as its value changes, and turn save, delete and
 * country-code results into listener callbacks or dialogs. initView wires the address picker, the
 * country selector, phone normalisation on focus loss and the save button, which hands off to the
 * view model.
 */
package com.lanlatix.user.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.lanlatix.user.R
import com.lanlatix.user.activity.LocationDetailActivity
import com.lanlatix.user.data.DataResult
import com.lanlatix.user.data.my_location.models.MyLocation
import com.lanlatix.user.databinding.FragmentLocationDetailBinding
import com.lanlatix.user.dialog.CommonDialog
import com.lanlatix.user.dialog.CountryDialog
import com.lanlatix.user.dialog.LanlatixCustomDialogV2
import com.lanlatix.user.model.CommonErrorModel
import com.lanlatix.user.model.CountryModel
import com.lanlatix.user.model.GeoLocation
import com.lanlatix.user.networking.api_v2.ResponseUtils
import com.lanlatix.user.utils.ImageUtil
import com.lanlatix.user.utils.Logger
import com.lanlatix.user.utils.Utils
import com.lanlatix.user.utils.extensions.setInputTypeOnlyNumber
import com.lanlatix.user.utils.tracking.MoengageHelper
import com.lanlatix.user.view_model.ChooseLocationViewModel
import com.lanlatix.user.view_model.LocationDetailViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Locale

class LocationDetailFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach; every call site uses ?. so a result delivered after
     * detach is dropped.
     */
    private var listener: OnLocationDetailFragmentListener? = null

    private lateinit var binding: FragmentLocationDetailBinding
    /**
     * Activity-scoped instance, shared with the address-search destination; its
     * geoLocationForMyLocation carries the picked address back to this fragment.
     */
    private val chooseLocationVm by sharedViewModel<ChooseLocationViewModel>()
    private val locationDetailVm by sharedViewModel<LocationDetailViewModel>()

    companion object {
        fun newInstance(): LocationDetailFragment {
            return LocationDetailFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered here with the fragment as owner rather than in onCreateView, so
        // each fragment instance registers them once even when its view is rebuilt after returning
        // from the address screen.
        observerDataChange()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_location_detail, container, false
        )
        binding.viewModel = locationDetailVm
        // Using the view lifecycle lets LiveData expressions in the layout refresh and stop with
        // the view, not with the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    interface OnLocationDetailFragmentListener {
        fun onBackWithDataChanged(myLocation: MyLocation?)

        fun onMyLocationDeleted(locationId: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callbacks fails at attach time, before any save or
        // delete result could need them.
        if (context is OnLocationDetailFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnLocationDetailFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun observerDataChange() {
        //chooseLocation  data change
        chooseLocationVm.geoLocationForMyLocation.observe(this, object : Observer<GeoLocation> {
            // An address whose components fail isAddressComponentNotValid wipes the address and
            // resets isLocationErr. Otherwise the text, coordinates, components and error flag are
            // all copied onto the same MyLocation object, and the address error is cleared.
            override fun onChanged(t: GeoLocation) {
                t?.let {
                    // Inside run, this is the Boolean returned by isAddressComponentNotValid.
                    chooseLocationVm.isAddressComponentNotValid(it).run {
                        if (this) {
                            //clear data when address component is not valid
                            locationDetailVm.myLocation.value!!.address = ""
                            locationDetailVm.address.value = ""
                            locationDetailVm.myLocation.value!!.isLocationErr = false
                        } else {
                            t.fullText?.let { fullAddress ->
                                // update address in MyLocation
                                locationDetailVm.myLocation.value!!.address = fullAddress
                                locationDetailVm.address.value = fullAddress
                            }

                            t.latLng?.let { loctionCoordinates ->
                                // update location coordinates in MyLocation
                                locationDetailVm.myLocation.value!!.latitude = loctionCoordinates.latitude
                                locationDetailVm.myLocation.value!!.longitude = loctionCoordinates.longitude
                            }
                            //Update address components in MyLocation
                            locationDetailVm.myLocation.value!!.addressComponents = t.address_components
                            //Update address location err in MyLocation
                            locationDetailVm.myLocation.value!!.isLocationErr = t.isLocationErr
                            //remove address error messAge
                            locationDetailVm.addressError.value = ""
                        }
                    }
                }
            }
        })


        locationDetailVm.myLocation.observe(this, object : Observer<MyLocation> {
            // Copies the model into the individual LiveData fields the layout binds to. Setting
            // address here also fires the address observer below, which clears addressError.
            override fun onChanged(t: MyLocation) {
                locationDetailVm.locationName.value = t.locationName
                locationDetailVm.address.value = t.address
                locationDetailVm.picName.value = t.name

                context?.let { context ->
                    try {
                        // With an empty default region, libphonenumber only parses numbers written
                        // in international form with a leading plus. Anything else throws and
                        // falls through to the catch, which keeps the stored phone passed through
                        // Utils.removeZeroNumber and leaves the country selector as it was.
                        val number = PhoneNumberUtil.getInstance().parse(t.phone, "")
                        val countryCode = number.countryCode
                        // Example: "+6591234567" gives country code 65, region "SG", and national
                        // number 91234567, which is then filtered against pickupCountryList.
                        val regionCode =
                            PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode)
                        locationDetailVm.setCountryCode(context, regionCode)
                        locationDetailVm.picPhone.value = Utils.countryCodeFilter(
                            locationDetailVm.pickupCountryList,
                            number.nationalNumber.toString()
                        )
                        // The filtered number is written straight into the field as well as into
                        // picPhone.
                        binding.tvPICNumber.setText(locationDetailVm.picPhone.value)

                        // The address error text is built from the location converted back to a
                        // GeoLocation, the same way onResume does it.
                        if (t.isLocationErr) {
                            binding.txtErr.text =
                                chooseLocationVm.getLazyAddressErrorText(
                                    t.toGeoLocation(),
                                    requireContext()
                                )
                        }
                    } catch (e: Exception) {
                        Logger.e("ExceptionLog", e)
                        locationDetailVm.picPhone.value = Utils.removeZeroNumber(t.phone)
                    }
                }

                locationDetailVm.addressDetail.value = t.addressDetail
                locationDetailVm.company.value = t.companyName
                locationDetailVm.title.value = t.title
                locationDetailVm.email.value = t.email
            }
        })

        // Observe info my location has change
        locationDetailVm.locationUpdated.observe(this, object : Observer<Pair<MyLocation?, Throwable?>> {
            // The pair carries either the saved location or a failure. A location returns to the
            // host with data. An error is routed through ResponseUtils. When both are null, the
            // host is told to go back with nothing changed.
            override fun onChanged(t: Pair<MyLocation?, Throwable?>) {
                val myLocation = t.first
                val throwable = t.second
                if (myLocation != null) {
                    //Update location successd
                    listener?.onBackWithDataChanged(myLocation)
                } else if (throwable != null) {
                    //handle error response
                    context?.let { context ->
                        ResponseUtils.handleError(context, throwable, object : ResponseUtils.LanlatixApiV2Callback<Any> {
                            override fun onSuccess(data: Any?) {
                            }

                            override fun onError(error: CommonErrorModel) {
                                when (error.statusCode) {
                                    // A 422 status is shown as a duplicate location name, with its
                                    // own icon and message, instead of the generic handling.
                                    422 -> {
                                        //Location name already exists
                                        val dialog = LanlatixCustomDialogV2.Builder()
                                            .setIcon(R.drawable.ic_my_location_duplicate)
                                            .setMessage(context.getString(R.string.err_my_location_name_duplicate))
                                            .setIsCancelTouchOutside(true)
                                            .build()
                                        dialog.show(childFragmentManager, "DuplicateDialog")
                                    }
                                    else -> {
                                        handleErrorResponse(error)
                                    }
                                }
                            }
                        })
                    }
                } else {
                    listener?.onBackWithDataChanged(null)
                }

            }
        })

        // Observe location delete result
        locationDetailVm.locationDelete.observe(this, object : Observer<Pair<Int?, Throwable?>> {
            // The first element is the deleted location's id, which is passed to the host. When
            // both elements are null, nothing happens.
            override fun onChanged(t: Pair<Int?, Throwable?>) {
                val myLocationDeleted = t.first
                val throwable = t.second
                if (myLocationDeleted != null) {
                    //Delete location successd
                    listener?.onMyLocationDeleted(myLocationDeleted)
                } else if (throwable != null) {
                    //handle error response
                    context?.let { context ->
                        ResponseUtils.handleError(context, throwable, object : ResponseUtils.LanlatixApiV2Callback<Any> {
                            override fun onSuccess(data: Any?) {}

                            override fun onError(error: CommonErrorModel) {
                                when (error.statusCode) {
                                    // A 405 means the location cannot be deleted, and the server's
                                    // own message is shown in the dialog.
                                    405 -> {
                                        //Location cannot be deleted
                                        val dialog = LanlatixCustomDialogV2.Builder()
                                            .setIcon(R.drawable.ic_trash_svg)
                                            .setMessage(error.error.orEmpty())
                                            .setIsCancelTouchOutside(true)
                                            .build()
                                        dialog.show(childFragmentManager, "DeleteErrorDialog")
                                    }
                                    else -> {
                                        handleErrorResponse(error)
                                    }
                                }
                            }
                        })
                    }
                }
            }
        })

        // This and the following field observers each clear their own error once the value
        // changes. An error shown after a failed save disappears as soon as the user edits that
        // field, or when the fields are refilled from MyLocation.
        locationDetailVm.locationName.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                locationDetailVm.locationNameError.value = ""
            }
        })

        locationDetailVm.address.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                locationDetailVm.addressError.value = ""
            }
        })

        locationDetailVm.picName.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                locationDetailVm.picNameError.value = ""
            }
        })

        locationDetailVm.picPhone.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                locationDetailVm.picPhoneError.value = ""
            }
        })

        locationDetailVm.email.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                locationDetailVm.emailError.value = ""
            }
        })

        locationDetailVm.countryCode.observe(this, object : Observer<DataResult<String>?> {
            // Success refreshes the flag and dial code. An Error is converted to a
            // CommonErrorModel and handled like an API error. Any other DataResult state is
            // ignored.
            override fun onChanged(t: DataResult<String>?) {
                when (t) {
                    is DataResult.Success -> {
                        onUpdateCountryCodeUI(t.data)
                    }
                    is DataResult.Error -> {
                        context?.let { context ->
                            handleErrorResponse(ResponseUtils.getError(context, t.throwable)!!)
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * An existing location (non-null id) gets the edit title and a remove icon that opens the
     * delete confirmation. A new location hides the icon and shows the add title.
     */
    private fun initView() {
        (activity as? LocationDetailActivity)?.let { context ->
            if (locationDetailVm.myLocation.value?.id != null) {
                context.getTvTitleTop()?.text = getString(R.string.title_edit_location)
                context.getImgRightTop()?.visibility = View.VISIBLE
                context.getImgRightTop()?.setImageResource(R.drawable.ic_remove_black)
                context.setTopIconListener({
                    showRemoveMyLocationConfirmDialog()
                })
            } else {
                context.getImgRightTop()?.visibility = View.GONE
                context.getTvTitleTop()?.text = getString(R.string.title_add_location)
            }
        }
        binding.tvAddress.setOnClickListener {
            // Marks the shared view model before navigating, so the address screen knows it is
            // picking for a location being created or edited here. The picked result comes back
            // through geoLocationForMyLocation.
            chooseLocationVm.setCreatingNewLocation(true)
            MoengageHelper.trackSelectLocationField(
                from = "my location",
                product = activity?.intent?.extras?.getString("BUNDLE_PRODUCT")
            )
            val bundle = Bundle()
            bundle.putString("BUNDLE_FROM", "my location")
            findNavController().navigate(R.id.action_location_detail_to_location_text, bundle)
        }

        // controller view Number
        binding.containerNumber.setOnClickListener {
            activity?.let { context ->
                onSelectCountry(context)
            }
        }
        binding.tvPICNumber.onFocusChangeListener = object : View.OnFocusChangeListener {
            // On focus loss, the typed number is checked for a country code from pickupCountryList
            // and rewritten through countryCodeFilter. When a non-empty code is found, the
            // selector switches to it, which in turn updates the flag and dial code via the
            // countryCode observer.
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    // The code is read before setText so that it is taken from the text exactly as
                    // the user typed it, not from the filtered version.
                    val countryCode = Utils.getCountryCodefromString(locationDetailVm.pickupCountryList, binding.tvPICNumber.text.toString())
                    binding.tvPICNumber.setText(
                        Utils.countryCodeFilter(
                            locationDetailVm.pickupCountryList,
                            binding.tvPICNumber.text.toString()
                        )
                    )
                    context?.let { context ->
                        countryCode?.let {
                            if (!TextUtils.isEmpty(countryCode)) {
                                locationDetailVm.setCountryCode(
                                    context,
                                    countryCode
                                )
                            }
                        }
                    }
                }
            }
        }
        binding.btnBottom.setOnClickListener {
            // Clearing focus runs the focus-loss handler above first, so the number is normalised
            // and the country updated before onSaveLocationBtnClicked reads the fields. An empty
            // field is left focused, and its error state is left alone.
            if (!TextUtils.isEmpty(binding.tvPICNumber.text.toString())) {
                binding.tvPICNumber.clearFocus()
                locationDetailVm.picPhoneError.value = ""
            }
            locationDetailVm.onSaveLocationBtnClicked()
        }
        binding.tvPICNumber.setInputTypeOnlyNumber()

        //disable editing when the view model does not allow it
        if (locationDetailVm.isDisableEdit) {
            binding.tvAddress.isEnabled = false
            binding.tvPICName.isEnabled = false
            binding.tvPICNumber.isEnabled = false
            binding.containerNumber.isEnabled = false
        }
    }

    /**
     * Shared by the save, delete and country-code paths. A 4004 status goes to the network-dialog
     * helper, and a 503 shows a maintenance dialog with the server text. Any other status shows
     * its message in a dialog with no buttons, and shows nothing when the message is null.
     */
    fun handleErrorResponse(error: CommonErrorModel) {
        context?.let { context ->
            if (error.statusCode == 4004) {
                CommonDialog.checkAndShowDialogNetwork(activity, error, null)
            } else if (error.statusCode == 503) {
                CommonDialog.showInfoDialog(
                    context,
                    context.getString(R.string.message_title_server_mantenance),
                    error.error
                )
                    .loadHeaderIconResource(R.drawable.ic_sv_maintenance)
            } else {
                error.error?.let { showNoButtonErrorDialog(it) }
            }
        }
    }

    private fun showRemoveMyLocationConfirmDialog() {
        // Confirming calls deleteMyLocation. Its outcome arrives asynchronously on locationDelete,
        // not through this dialog.
        val dialog = LanlatixCustomDialogV2.Builder()
            .setIcon(R.drawable.ic_trash_svg)
            .setMessage(getString(R.string.msg_delete_my_location_confirm))
            .setNegativeText(getString(R.string.btn_back))
            .setPositiveText(getString(R.string.txt_delete))
            .setPositiveListener {
                locationDetailVm.deleteMyLocation()
            }
            .build()
        dialog.show(childFragmentManager, "DeleteConfirmDialog")
    }

    //-- Controller view county
    private fun onSelectCountry(context: Context) {
        // The dialog is built from the view model's country and alphabet lists. A selection goes
        // through setCountryCode and returns via the countryCode observer to
        // onUpdateCountryCodeUI.
        val dialog = CountryDialog(
            context,
            locationDetailVm.pickupCountryList,
            locationDetailVm.alphabetModelList
        )
        dialog.setICallBack(object : CountryDialog.ICountryCallBack {
            override fun onItemSelected(countryModel: CountryModel) {
                locationDetailVm.setCountryCode(context, countryModel.country_code)
            }
        })
        dialog.show()
    }

    //-- Cập nhật select view country code
    private fun onUpdateCountryCodeUI(countryCode: String) {
        // The region code selects the flag image and is uppercased for libphonenumber. Example:
        // "sg" gives "+65". An unknown region makes getCountryCodeForRegion return 0, giving "+0".
        // The resulting text is also stored as the view model's country number.
        context?.let { context ->
            ImageUtil.loadImageViewResource(context, countryCode, binding.imgCountryCode)
            binding.tvCountryCode.text = "+" +
                    PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode.uppercase(Locale.getDefault()))
            locationDetailVm.setCountryNumber(binding.tvCountryCode.text.toString())
        }
    }

    private fun showNoButtonErrorDialog(message: String) {
        // Touching outside the dialog dismisses it, which is the only way to close a dialog that
        // has no buttons.
        val dialog = LanlatixCustomDialogV2.Builder()
            .setMessage(message)
            .setIsCancelTouchOutside(true)
            .build()
        dialog.show(childFragmentManager, "NoButtonErrorDialog")
    }

    override fun onResume() {
        // Runs on every resume, including the return from the address screen, so a flagged address
        // shows its error text again. It requires myLocation to have been set before the fragment
        // is shown.
        super.onResume()

        // show error message when address is not valid
        if (locationDetailVm.myLocation.value!!.isLocationErr) {
            binding.txtErr.text = chooseLocationVm.getLazyAddressErrorText(
                locationDetailVm.myLocation.value!!.toGeoLocation(),
                requireContext()
            )
        }
    }
}
