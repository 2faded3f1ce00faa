/*
 * Holds one stop of a booking, as parsed by Gson from JSON and passed between Android components
 * as a Parcelable. Display helpers derive text from the stored fields: getAddress and its two
 * settings-driven wrappers build a short or country-free address from address_components and fall
 * back to name, and recipientFirstName shortens the recipient's name.
 * convertToListCustomReimbursementResponseModel and toGeoLocation copy selected fields into other
 * model types. writeToParcel, CREATOR.createFromParcel and the primary constructor's parameter
 * list share one positional field order, so adding, removing or reordering a field means changing
 * all three together.
 */
package com.lanlatix.user.model

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.user.utils.extensions.isDelivered
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Fields with snake_case names are matched by Gson to JSON keys of the same name, and the
 * camelCase ones marked with SerializedName map to the snake_case keys given there. The order of
 * the primary constructor's parameters is also the order in which CREATOR passes parcel values, so
 * it must stay in step with writeToParcel.
 */
class LocationBooking(
    var id: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var name: String? = null,
    var description: String? = null,
    @SerializedName("recipient_id")
    var recipientId: String? = null,
    @SerializedName("recipient_avatar")
    var recipientAvatar: String? = null,
    var recipient_name: String? = null,
    var recipient_name_original: String? = null,
    var recipient_phone: String? = null,
    var cod_note: String? = null,
    var cod_invoice_fees: Double = 0.0,
    var pod_note: String? = null,
    var has_signature: Boolean = false,
    var is_payer: Boolean = false,
    var need_cod: Boolean = false,
    var need_pod: Boolean = false,
    var check_pod_by_default: Boolean = false,
    var can_toggle_pod: Boolean = false,
    var isNoteOpen: Boolean = false,

    var over_waiting_time: Int = 0,
    var parking_fees: Double = 0.0,
    var tolls_fees: Double = 0.0,
    var waiting_time_fees: Double = 0.0,
    var parking_confirmed: Boolean = false,
    var tolls_confirmed: Boolean = false,
    var waiting_time_confirmed: Boolean = false,
    var tolls_photo_url: String? = null,
    var parking_photo_url: String? = null,
    var tolls_photo_content_type: String? = null,
    var parking_photo_content_type: String? = null,

    var signature_url: String? = null,
    var formated_waiting_time: String? = null,
    var driver_note: String? = null,
    var proof_of_delivery_photos: List<ImageModel>? = null,
    var cod_photos: List<ImageModel>? = null,
    var pod_photos: List<ImageModel>? = null,

    var extra_requirement_locations: MutableList<ExtraRequirementModel>? = null,

    var is_phone_mask: Boolean = false,
    var dndNumber: String? = "",
    var isAddFromContact: Boolean = false,
    var address_components: List<AddressComponentModel>? = null,
    var contact_id: Int = 0,
    var customReimbursementResponseModels: List<CustomReimbursementResponseModel>? = null,
    var is_update_pod: Boolean = false,
    var signature_updated_at: Long = 0,
    var isExpanded: Boolean = false,
    var isNoteExpanded: Boolean = false,
    var contact: ContactModel? = null,
    var arrived_at: String? = null,
    var arrived_lat: Double = 0.0,
    var arrived_lng: Double = 0.0,
    var status: String? = null,
    var failed_delivery_reason: String? = "",
    var failed_delivery_photos: List<ImageModel>? = null,
    var distance: Double? = 0.0,
    @SerializedName("tally_info") val tallyInfo: TallyInfo? = null
) :
    Parcelable {

    // The address is kept as the location name
    constructor(latitude: Double, longitude: Double, address: String, name: String, phone: String) : this() {
        // This runs after this() has applied every primary-constructor default, so a new instance
        // differs from a blank one only in its coordinates, name and recipient contact.
        this.latitude = latitude
        this.longitude = longitude
        this.name = address
        recipient_name = name
        recipient_phone = phone
    }

    // It works like the five-argument constructor but leaves recipient_name and recipient_phone
    // null.
    constructor(latitude: Double, longitude: Double, address: String) : this() {
        this.latitude = latitude
        this.longitude = longitude
        name = address
    }

    override fun toString(): String {
        // Only the name, description and contact fields are listed, one per line; coordinates,
        // fees and photos are left out.
        return "LocationBooking{" +
                "name='" + name + '\n' +
                ", is_phone_mask=" + is_phone_mask + '\n' +
                ", dndPhoneNumber=" + dndNumber + '\n' +
                ", recipient_name='" + recipient_name + '\n' +
                ", recipient_phone='" + recipient_phone + '\n' +
                ", description='" + description + '\n' +
                ", contact_id='" + contact_id + '\n' +
                "------------------------------------------------------------------------------------------------------------------------------------}"
    }

    fun addExtra_requirement_locations(extra: ExtraRequirementModel) {
        // The list is created on first use, so a location parsed without extra requirements gets a
        // list only when something is added.
        if (extra_requirement_locations == null) {
            extra_requirement_locations = ArrayList()
        }
        extra_requirement_locations!!.add(extra)
    }

    // Builds the reimbursement entry of one kind for this location, tagged with the stop index the
    // caller passes. The result holds at most one item. It is empty when type is not TYPE_TOLLS,
    // TYPE_PARKING or TYPE_WAITING_TIME, or when the matching fee is zero or negative. For
    // example, tolls_fees = 12.5 with type TYPE_TOLLS and index 2 gives one entry with fees 12.5
    // and locationIndex 2.
    fun convertToListCustomReimbursementResponseModel(
        type: String,
        index: Int
    ): List<CustomReimbursementResponseModel> {
        val crrModel = ArrayList<CustomReimbursementResponseModel>()
        when (type) {
            "TYPE_TOLLS" -> {
                if (tolls_fees > 0) {
                    val toll = CustomReimbursementResponseModel(
                        fees = tolls_fees,
                        isConfirmed = tolls_confirmed,
                        photoContentType = tolls_photo_content_type,
                        photoUrl = tolls_photo_url,
                        locationIndex = index,
                    )
                    toll.itemType = "TYPE_TOLLS"
                    crrModel.add(toll)
                }
            }

            "TYPE_PARKING" -> {
                // Parking mirrors tolls, copying its own fee, confirmation and photo fields.
                if (parking_fees > 0) {
                    val parking = CustomReimbursementResponseModel(
                        fees = parking_fees,
                        isConfirmed = parking_confirmed,
                        photoContentType = parking_photo_content_type,
                        photoUrl = parking_photo_url,
                        locationIndex = index,
                    )
                    parking.itemType = "TYPE_PARKING"
                    crrModel.add(parking)
                }
            }

            "TYPE_WAITING_TIME" -> {
                // Waiting time has no photo, so only the fee, the confirmation and
                // over_waiting_time are carried over.
                if (waiting_time_fees > 0) {
                    val ww = CustomReimbursementResponseModel(
                        fees = waiting_time_fees,
                        isConfirmed = waiting_time_confirmed,
                        locationIndex = index
                    )
                    ww.overWaitingTime = over_waiting_time
                    ww.itemType = "TYPE_WAITING_TIME"
                    crrModel.add(ww)
                }
            }
        }
        return crrModel
    }

    // A null settingsModel passes a null type list to getAddress, which then returns name
    // unchanged.
    fun getAddressForBookingCard(settingsModel: SettingsModel?): String? {
        val addressComponentBookingCard = settingsModel?.addressComponentBookingCard
        return getAddress(true, addressComponentBookingCard)
    }

    // This uses the popup's own component-type list from settings. Without that list, or without
    // address_components, the result is name.
    fun getAddressForDisplayingForPopup(settingsModel: SettingsModel?): String? {
        return getAddress(
            isShortAddress = true,
            adrComponentRequireTypes = settingsModel?.addressComponentForDisplayingForPopup
        )
    }

    // JvmOverloads generates Java overloads that drop the trailing defaulted parameters, so Java
    // callers can omit hasCountry, or both of the last two arguments, or all three.
    @JvmOverloads
    fun getAddress(
        isShortAddress: Boolean = false, adrComponentRequireTypes: List<String?>? = null,
        hasCountry: Boolean = true
    ): String? {
        // There are three outcomes: a short address built from the components whose types match
        // adrComponentRequireTypes, name with the country text removed, or name as it is. The
        // short path is tried first and needs isShortAddress plus two non-empty lists. When it
        // does not apply, control falls through to the country check even if isShortAddress was
        // true.
        var address = ""
        if (isShortAddress && adrComponentRequireTypes.isNullOrEmpty().not() && address_components.isNullOrEmpty().not()) {
            val adrComponents = address_components!!.filter {
                isAddressComponentContains(it.types, adrComponentRequireTypes!!)
            }
            address = getAddressFromComponents(adrComponents)
            // If no component matched, the joined text is empty and name is returned instead.
            return address.ifEmpty { name }
        }
        // This branch runs only when the caller asks for no country and there are components to
        // find the country in.
        if (hasCountry.not() && address_components.isNullOrEmpty().not()) {
            val countryRequireTypes = listOf("country")
            val adrComponents = address_components!!.filter {
                isAddressComponentContains(it.types, countryRequireTypes)
            }
            address = getAddressFromComponents(adrComponents)
            if (address.isNotEmpty()) {
                // Every occurrence of a comma and space followed by the joined country text is
                // removed. For example, name "1 Main St, Springfield, Singapore" with a country
                // component "Singapore" gives "1 Main St, Springfield". When name does not contain
                // that text, it comes back only trimmed.
                return name?.replace(", $address", "")?.trim()
            }
            // With no country component, name is returned untouched and not trimmed.
            return name
        }
        return name
    }

    // Returns true when at least one non-null entry of types is in requireTypes. A null or empty
    // types list never matches.
    private fun isAddressComponentContains(
        types: List<String?>?,
        requireTypes: List<String?>
    ): Boolean {
        return if (types.isNullOrEmpty()) {
            false
        } else {
            types.any { it?.let { type -> requireTypes.contains(type) } ?: false }
        }
    }

    // Joins long_name values in list order. The last item gets no separator. An item whose types
    // are null or contain street_number is followed by a space, and every other item by a comma
    // and a space. For example, street_number 12, route Main St and locality Springfield give "12
    // Main St, Springfield". An empty list gives an empty string.
    private fun getAddressFromComponents(addressComponents: List<AddressComponentModel>): String {
        var address = ""
        addressComponents.forEachIndexed { index, addressComponentModel ->
            val delimiter = if (index == addressComponents.size - 1) ""
            else if (addressComponentModel.types == null || addressComponentModel.types!!.contains("street_number")) " "
            else ", "
            address += (addressComponentModel.long_name + delimiter)
        }
        return address
    }

    // This is the trimmed recipient_name shortened by getNameToDisplay, or an empty string when
    // recipient_name is null.
    val recipientFirstName: String
        get() = recipient_name?.trim()?.getNameToDisplay() ?: ""

    // Keeps the first word plus the first letter of the last word, so "Jane Mary Doe" becomes
    // "Jane D". A single word stays as it is, and an empty string returns empty. Words are split
    // on the space character only.
    private fun String.getNameToDisplay(): String {
        val nameSplit = this.split(" ".toRegex()).toTypedArray()
        var name = nameSplit[0]
        if (nameSplit.size > 1) {
            val lastName = nameSplit[nameSplit.size - 1]
            val lastNameFirstLetter = lastName[0].toString()
            name = "$name $lastNameFirstLetter"
        }
        return name
    }

    // A stop counts as done when the whole booking is delivered according to the isDelivered
    // extension, or when this stop already has a signature. So a stop can be complete while the
    // booking is still running.
    fun isCompleted(booking: Booking): Boolean {
        return booking.isDelivered() || has_signature
    }

    // Returns true only for the exact lowercase value "failed"; a null, empty or any other status
    // gives false.
    fun isLocationDeliveryFailed(): Boolean {
        return !status.isNullOrEmpty() && status == "failed"
    }

    // Maps this stop into a GeoLocation. The id goes into contact_id, name fills location_name,
    // primaryText and fullText, and the coordinates become strings.
    fun toGeoLocation(): GeoLocation {
        val geoLocation = GeoLocation()
        geoLocation.contact_id = id
        geoLocation.location_name = name
        geoLocation.primaryText = name
        geoLocation.fullText = name
        geoLocation.lat = latitude.toString()
        geoLocation.lng = longitude.toString()
        geoLocation.description = description
        geoLocation.recipient_name = recipient_name
        geoLocation.recipient_phone = recipient_phone
        geoLocation.address_components = address_components
        // country_code takes the short_name of the first component typed country. Without such a
        // component it keeps whatever GeoLocation starts with.
        address_components?.find { it.types?.contains("country") == true }?.also {
            geoLocation.country_code = it.short_name
        }
        return geoLocation
    }

    // Returns true if any component has neither long_name nor short_name. A null or empty list
    // gives false.
    fun longNameShortNameIsNull(): Boolean {
        return address_components?.any { it.long_name == null && it.short_name == null } ?: false
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name. It reads values in exactly the order writeToParcel writes them and
         * passes them positionally to the primary constructor. A mismatch shifts every later value
         * into the wrong field.
         */
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<LocationBooking> {
                override fun createFromParcel(parcel: Parcel): LocationBooking {
                    // Booleans come back from ints, with any non-zero value meaning true. Each
                    // nullable list is read as a flag int, where 0 means null, then a count, then
                    // that many items, always into a new mutable list.
                    return LocationBooking(
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readDouble(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // ImageModel items were written with writeParcelable, which records
                            // their class, so they are read back with readParcelable using this
                            // class's loader.
                            val toMutableList = mutableListOf<ImageModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(
                                    parcel.readParcelable(
                                        LocationBooking::class.java.classLoader
                                    )!!
                                )
                            }
                            toMutableList
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val toMutableList = mutableListOf<ImageModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(
                                    parcel.readParcelable(
                                        LocationBooking::class.java.classLoader
                                    )!!
                                )
                            }
                            toMutableList
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val toMutableList = mutableListOf<ImageModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(
                                    parcel.readParcelable(
                                        LocationBooking::class.java.classLoader
                                    )!!
                                )
                            }
                            toMutableList
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Extra requirements, address components and reimbursements were
                            // written with their own writeToParcel and no class header, so they
                            // are read directly through each type's CREATOR.
                            val toMutableList = mutableListOf<ExtraRequirementModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(
                                    parcelableCreator<ExtraRequirementModel>().createFromParcel(
                                        parcel
                                    )
                                )
                            }
                            toMutableList
                        },
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val toMutableList = mutableListOf<AddressComponentModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(
                                    AddressComponentModel.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                            toMutableList
                        },
                        parcel.readInt(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val toMutableList = mutableListOf<CustomReimbursementResponseModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(
                                    CustomReimbursementResponseModel.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                            toMutableList
                        },
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else ContactModel.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readString(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // This uses the same encoding as the other photo lists. Next, distance
                            // is read as a flag plus a double so that null survives, and tallyInfo
                            // as a flag followed by its own parcel data.
                            val toMutableList = mutableListOf<ImageModel>()
                            repeat(parcel.readInt()) {
                                toMutableList.add(parcel.readParcelable(LocationBooking::class.java.classLoader)!!)
                            }
                            toMutableList
                        },
                        if (parcel.readInt() == 0) null else {parcel.readDouble()},
                        if (parcel.readInt() != 0) parcelableCreator<TallyInfo>().createFromParcel(parcel)
                        else null
                    )
                }

                // The Parcelable framework fills this array of nulls later.
                override fun newArray(size: Int): Array<LocationBooking?> {
                    return arrayOfNulls(size)
                }
            }
    }

    // The value 0 declares that no file descriptors are among the written contents.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every constructor field in primary-constructor order. Booleans are written as 1 or 0.
    // Each nullable list, the contact, distance and tallyInfo are preceded by a presence flag of 1
    // or 0, so createFromParcel knows whether more data follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(recipientId)
        parcel.writeString(recipientAvatar)
        parcel.writeString(recipient_name)
        parcel.writeString(recipient_name_original)
        parcel.writeString(recipient_phone)
        parcel.writeString(cod_note)
        parcel.writeDouble(cod_invoice_fees)
        parcel.writeString(pod_note)
        parcel.writeInt(if (has_signature) 1 else 0)
        parcel.writeInt(if (is_payer) 1 else 0)
        parcel.writeInt(if (need_cod) 1 else 0)
        parcel.writeInt(if (need_pod) 1 else 0)
        parcel.writeInt(if (check_pod_by_default) 1 else 0)
        parcel.writeInt(if (can_toggle_pod) 1 else 0)
        parcel.writeInt(if (isNoteOpen) 1 else 0)
        parcel.writeInt(over_waiting_time)
        parcel.writeDouble(parking_fees)
        parcel.writeDouble(tolls_fees)
        parcel.writeDouble(waiting_time_fees)
        parcel.writeInt(if (parking_confirmed) 1 else 0)
        parcel.writeInt(if (tolls_confirmed) 1 else 0)
        parcel.writeInt(if (waiting_time_confirmed) 1 else 0)
        parcel.writeString(tolls_photo_url)
        parcel.writeString(parking_photo_url)
        parcel.writeString(tolls_photo_content_type)
        parcel.writeString(parking_photo_content_type)
        parcel.writeString(signature_url)
        parcel.writeString(formated_waiting_time)
        parcel.writeString(driver_note)
        // The encoding is flag 1, then the size, then each photo via writeParcelable, which also
        // stores the class name that readParcelable needs.
        if (proof_of_delivery_photos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            proof_of_delivery_photos?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    parcel.writeParcelable(item, flags)
                }
            }
        }

        if (cod_photos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cod_photos?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    parcel.writeParcelable(item, flags)
                }
            }
        }

        if (pod_photos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pod_photos?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    parcel.writeParcelable(item, flags)
                }
            }
        }

        // Nested models here are written with writeToParcel directly, without a class name,
        // matching the CREATOR reads on the other side.
        if (extra_requirement_locations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra_requirement_locations?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeInt(if (is_phone_mask) 1 else 0)
        parcel.writeString(dndNumber)
        parcel.writeInt(if (isAddFromContact) 1 else 0)
        if (address_components == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address_components?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeInt(contact_id)
        if (customReimbursementResponseModels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customReimbursementResponseModels?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeInt(if (is_update_pod) 1 else 0)
        parcel.writeLong(signature_updated_at)
        parcel.writeInt(if (isExpanded) 1 else 0)
        parcel.writeInt(if (isNoteExpanded) 1 else 0)
        // The presence flag is followed by the contact's own data, which is read back through
        // ContactModel.CREATOR.
        if (contact == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contact?.writeToParcel(parcel, flags)
        }
        parcel.writeString(arrived_at)
        parcel.writeDouble(arrived_lat)
        parcel.writeDouble(arrived_lng)
        parcel.writeString(status)
        parcel.writeString(failed_delivery_reason)
        if (failed_delivery_photos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            failed_delivery_photos?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    parcel.writeParcelable(item, flags)
                }
            }
        }
        // distance is nullable, so a flag keeps null distinct from 0.0.
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance!!)
        }
        // tallyInfo is written last, so createFromParcel must read it last as well.
        if (tallyInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tallyInfo.writeToParcel(parcel, flags)
        }
    }
}
