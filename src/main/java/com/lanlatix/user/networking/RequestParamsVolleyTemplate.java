/*
 * Builds the JSON request parameters this client sends for booking lists, booking detail screens,
 * driver searches, settings, cargo bookings and request headers. Every method is static and
 * stateless. Each one creates a fresh org.json object or array, fills it from its arguments and
 * from shared stores (DSharedPref, Hawk, MainApplication), and returns it. A few builders are
 * layered: the history builders start from the upcoming-booking builders and extend what those
 * return, and the search builder starts from the merged-cargo history builder. Four driver-related
 * builders repeat the same steps: gather requirement IDs, deduplicate location requirement IDs,
 * collect badges and read the selected custom reimbursements. A change to one of these normally
 * belongs in all four. Almost every builder catches JSONException, logs it and returns whatever it
 * had built so far, so callers always get a non-null value that may be incomplete.
 */
package com.lanlatix.user.networking;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.lanlatix.user.R;
import com.lanlatix.user.app.MainApplication;
import com.lanlatix.user.data.tally.models.EstimateTransitTimeAttribute;
import com.lanlatix.user.enums.NewGenCpodEnum;
import com.lanlatix.user.model.AccountModel;
import com.lanlatix.user.model.AddressComponentModel;
import com.lanlatix.user.model.Booking;
import com.lanlatix.user.model.CargoServiceTypeModel;
import com.lanlatix.user.model.CustomReimbursementModel;
import com.lanlatix.user.model.Customer;
import com.lanlatix.user.model.ExtraRequirementModel;
import com.lanlatix.user.model.GeoLocation;
import com.lanlatix.user.model.GoodItemType;
import com.lanlatix.user.model.LocationBooking;
import com.lanlatix.user.model.PickupWindowTimeModel;
import com.lanlatix.user.model.SettingsAreaModel;
import com.lanlatix.user.model.SettingsModel;
import com.lanlatix.user.model.ShoppingModel;
import com.lanlatix.user.storage.DSharedPref;
import com.lanlatix.user.utils.DUtils;
import com.lanlatix.user.utils.LocaleUtils;
import com.lanlatix.user.utils.Logger;
import com.lanlatix.user.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so nothing carries over between calls. The only sharing is when one builder takes
 * the object another returned and keeps adding keys to it.
 */
public class RequestParamsVolleyTemplate {
    /**
     * Builds paging parameters for a booking list. per_page is sent as a string, so 20 becomes
     * "20". scope must be non-null because equals is called on it further down.
     * paramsForGetHistoryBookingNew and paramsForGetHistoryOnBookingRequest call this builder
     * first and then read back the "only" array it creates, so that array has to stay.
     */
    public static JSONObject paramsForGetUpcommingSheduleBooking(final String scope, final String timeTypeValue, final String from_time, final int numberOfItem) {
        JSONObject json = new JSONObject();
        try {
            json.put("scope", scope);
            json.put("per_page", String.valueOf(numberOfItem));

            // Only a null from_time is skipped here, so an empty string is still sent. The
            // merged-cargo variant below uses TextUtils.isEmpty and drops both null and empty
            // values.
            if (from_time != null) {
                json.put("from_time", String.valueOf(from_time));
            }

            if (!TextUtils.isEmpty(timeTypeValue)) {
                json.put("time_type", timeTypeValue);
            }

            // Chooses the sort direction from the scope. "upcoming" and "unrated" sort ascending,
            // so the nearest pickup comes first. Any other scope, for example "completed", sorts
            // descending. No sort_by key is set in this variant.
            if (scope.equals("upcoming") || scope.equals("unrated")) {
                json.put("sort_dir", "asc");
            } else {
                json.put("sort_dir", "desc");
            }

            // This base field list has four fields: id, pickup_time, company_id and country_code.
            // The history builders append their own fields to this same array instead of replacing
            // it, so anything removed here also disappears from their requests.
            JSONArray array = new JSONArray();
            array.put("id");
            array.put("pickup_time");
            array.put("company_id");
            array.put("country_code");
            json.put("only", array);

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * The merged-cargo counterpart of the builder above. It differs in three ways: an empty
     * from_time is skipped, sort_by is set together with the direction, and it adds an include of
     * service_type instead of an only list. paramsForGetHistoryBookingMergedCargo uses it as its
     * base and passes null for both the time type and from_time.
     */
    public static JSONObject paramsForGetUpcommingSheduleBookingMergedCargo(final String scope, final String timeTypeValue, final String from_time, final int numberOfItem) {
        JSONObject json = new JSONObject();
        try {
            json.put("scope", scope);
            json.put("per_page", String.valueOf(numberOfItem));

            if (!TextUtils.isEmpty(from_time)) {
                json.put("from_time", String.valueOf(from_time));
            }

            if (!TextUtils.isEmpty(timeTypeValue)) {
                json.put("time_type", timeTypeValue);
            }

            // Pairs the direction with a sort field. "upcoming" or "unrated" sorts by pickup_time
            // ascending. Every other scope sorts by updated_at descending, so the most recently
            // changed bookings come first.
            if (scope.equals("upcoming") || scope.equals("unrated")) {
                json.put("sort_dir", "asc");
                json.put("sort_by", "pickup_time");
            } else {
                json.put("sort_dir", "desc");
                json.put("sort_by", "updated_at");
            }

            JSONArray array = new JSONArray();
            array.put("service_type");
            json.put("include", array);

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Asks for the full booking with its related records, for rebooking. The include list matches
     * paramsForGetFullInfoBooking entry for entry; the only addition is the book_again flag. If
     * one list changes, the other may need the same change.
     */
    public static JSONObject paramsForGetOnlyAgainBooking() {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put("vehicle_type");
            array.put("service_type");
            array.put("fleet_partner");
            array.put("driver.vehicles");
            array.put("vehicle");
            array.put("discount_code");
            array.put("discount_code_info");
            array.put("locations");
            array.put("locations.contact");
            array.put("booking_attachments");
            array.put("reimbursements");
            array.put("customer_cancel_log");
            array.put("settlements");
            array.put("require_signatures");
            array.put("tally_enabled");
            array.put("original_estimate_values");
            array.put("current_estimate_values");
            array.put("current_estimate_status");
            array.put("vehicle_type_threshold_early_delay_status");
            array.put("last_drop_off_arrived_at");
            array.put("tally_info");
            array.put("sub_account_tag");
            array.put("confirm_reimbursements");
            array.put("extra_requirements");
            array.put("badges");
            array.put("customer.show_phone_number_to_driver");

            json.put("include", array);
            json.put("book_again", true);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }

        return json;
    }

    /**
     * Requests preferred drivers. include pulls in each driver's vehicles, current vehicle and
     * vehicle attribute array. The bracketed keys narrow the fields returned at each nesting
     * level: "only" covers driver fields, "only[][vehicles]" covers each vehicle, and
     * "only[][vehicles][][vehicle_attributes_array]" covers each vehicle's attributes.
     */
    public static JSONObject paramsForGetPreferenceDrivers() {
        JSONObject json = new JSONObject();
        try {
            JSONArray includes = new JSONArray();
            includes.put("driver.vehicles");
            includes.put("driver.current_vehicle");
            includes.put("driver.vehicles.vehicle_attributes_array");
            json.put("include", includes);

            JSONArray driverFields = new JSONArray();
            driverFields.put("id");
            driverFields.put("name");
            driverFields.put("rating");
            driverFields.put("driver_image_url");
            driverFields.put("fleet_partner_id");
            driverFields.put("fleet_partner_name");
            driverFields.put("approve_status");
            driverFields.put("preferences_info");
            includes.put("current_vehicle");
            json.put("only", driverFields);

            JSONArray vehicleFields = new JSONArray();
            vehicleFields.put("id");
            vehicleFields.put("driver_id");
            vehicleFields.put("vehicle_type_id");
            vehicleFields.put("vehicle_type_name");
            json.put("only[][vehicles]", vehicleFields);

            JSONArray vehicleAttributeFields = new JSONArray();
            vehicleAttributeFields.put("plate_number");
            vehicleAttributeFields.put("carge_length");
            vehicleAttributeFields.put("carge_height");
            vehicleAttributeFields.put("carge_width");
            vehicleAttributeFields.put("number_passenger_seat");
            vehicleAttributeFields.put("test_check_box");
            vehicleAttributeFields.put("test_check_box");
            vehicleAttributeFields.put("vehicle_color");
            vehicleAttributeFields.put("vehicle_brand_name");
            json.put("only[][vehicles][][vehicle_attributes_array]", vehicleAttributeFields);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Requests the favourite drivers for one area, country and vehicle type.
     * booking.getVehicle_type() must be non-null. Unlike the assign and search builders, this one
     * sends no extra requirements, badges or reimbursements.
     */
    public static JSONObject paramsForGetFavPreferenceDrivers(Booking booking, String countryCode, int areaId) {
        JSONObject json = new JSONObject();
        try {
            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            // company_id is sent only for a business account whose customer has more than one
            // employ. It then comes from the current account's company, which must exist at that
            // point. The same condition appears in every driver builder that sends company_id.
            if (DSharedPref.UserData.INSTANCE.isBpAccount() && customer.getEmploys() != null
                    && customer.getEmploys().size()>1){
                json.put("company_id",customer.getCurrentAccount().getCompany().getId());
            }
            json.put("include_fleet_driver",  true);
            json.put("item_type", "favorite");
            json.put("area_id", areaId);
            json.put("country_code", countryCode);
            json.put("vehicle_type_id", booking.getVehicle_type().getId());

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }


    /**
     * Builds one page of the assignable-driver search. It collects the booking-level requirement
     * IDs, the deduplicated location requirement IDs, the selected badges and the selected custom
     * reimbursements, then adds fixed flags and field filters. paramsSearchDriverCode,
     * paramsForGetInfoRequirementNotMetDrivers and paramForAssignDriver repeat these gathering
     * steps.
     */
    public static JSONObject paramsForGetPreferenceDriversAssign(Booking booking, String countryCode, int areaId, int current_page) {
        List<ExtraRequirementModel> listExtraRequirementModels;
        // A null requirement list is replaced with an empty one so the loops below can run. The
        // negative-position requirements are appended to a copy, so the booking's own list stays
        // as it is.
        if (booking.getBooking_extra_requirements() != null){
            listExtraRequirementModels = new ArrayList<>(booking.getBooking_extra_requirements());
        } else {
            listExtraRequirementModels = new ArrayList<>();
        }

        if (booking.getBooking_extra_requirements_negative_position() != null){
            listExtraRequirementModels.addAll(booking.getBooking_extra_requirements_negative_position());
        }

        JSONArray json_array_ext_requirements = new JSONArray();
        // Only entries of type EXTRA_REQUIREMENT produce IDs here. Badge entries in the same
        // merged list are handled by the badge loop further down. Example: requirement 4 of type
        // EXTRA_REQUIREMENT plus badge 9 of type VEHICLE_BADGES with an amount of 1 gives
        // extra_requirement_ids [4] and a single VehicleTypeBadge entry with ID 9.
        for (ExtraRequirementModel extraRequirementModel : listExtraRequirementModels) {
            if (extraRequirementModel.getExtraServiceType() == ExtraRequirementModel.Companion.getEXTRA_REQUIREMENT()) {
                json_array_ext_requirements.put(extraRequirementModel.getId());
            }
        }
        ArrayList<Integer> arrIntegerId = new ArrayList<>();
        JSONArray json_array_location_ext_requirements = new JSONArray();
        // Collects requirement IDs from every location, with no type or amount filter.
        // booking.getLocations() must be non-null. Locations whose requirement list is null or
        // empty add nothing.
        for (LocationBooking location : booking.getLocations()) {
            if (location.getExtra_requirement_locations() != null && !location.getExtra_requirement_locations().isEmpty()) {
                for (ExtraRequirementModel extraRequirementModel : location.getExtra_requirement_locations()) {
                    arrIntegerId.add(extraRequirementModel.getId());
                }
            }
        }
        // Removes duplicate IDs by passing them through a HashSet, so the output order follows the
        // set's iteration order, not the order of the locations. Example: location A with [3, 5]
        // and location B with [5, 7] yield 3, 5 and 7, each sent once.
        Set<Integer> uniqueValues = new HashSet<>(arrIntegerId);
        arrIntegerId.clear();
        arrIntegerId.addAll(uniqueValues);

        for (Integer integer : arrIntegerId) {
            json_array_location_ext_requirements.put(integer);
        }

        JSONObject json = new JSONObject();
        try {
            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            if (DSharedPref.UserData.INSTANCE.isBpAccount() && customer.getEmploys() != null
                    && customer.getEmploys().size()>1){
                json.put("company_id", customer.getCurrentAccount().getCompany().getId());
            }

            // Empty arrays are left out, so the extra_requirement_ids key is missing altogether
            // when no requirement matched. It is never sent as an empty list.
            if(json_array_ext_requirements.length() > 0){
                json.put("extra_requirement_ids", json_array_ext_requirements);
            }
            if(json_array_location_ext_requirements.length() > 0){
                json.put("extra_requirement_location_ids", json_array_location_ext_requirements);
            }

            JSONArray json_array_badges = new JSONArray();
            // Only vehicle badges and special badges with a selected amount above zero are sent.
            // The badge type becomes the relation type string: VehicleTypeBadge or CompanyBadge.
            // The amount itself is not sent here, whereas paramsFromData's badge mode does include
            // selected_amount.
            for (int i = 0; i < listExtraRequirementModels.size(); i++) {
                JSONObject jsonBadge = new JSONObject();
                ExtraRequirementModel _meta = listExtraRequirementModels.get(i);
                if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES() ||
                        _meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {

                    if (_meta.getSelected_amount() > 0) {
                        try {
                            jsonBadge.put("badgeable_relation_id", _meta.getId());
                            if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "VehicleTypeBadge");
                            } else if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "CompanyBadge");
                            }
                        } catch (JSONException exx1) {
                            Logger.Companion.e( "ExceptionLog", exx1);
                        }
                        json_array_badges.put(jsonBadge);
                    }
                }
            }
            if (json_array_badges.length() > 0) {
                json.put("badges", json_array_badges);
            }

            // Selected custom reimbursements come from the Hawk store, not from the booking. If a
            // non-empty list is stored but nothing in it is selected, reimbursement_ids is still
            // sent as an empty array. When nothing is stored, the key is left out.
            List<CustomReimbursementModel> customReimbursementModelList = Hawk.get("HAWK_CUSTOM_REIMBURSEMENT_DATA");
            if(customReimbursementModelList != null && customReimbursementModelList.size()>0) {
                JSONArray json_array_selected_reimbursements = new JSONArray();
                for (CustomReimbursementModel customReimbursementModel : customReimbursementModelList) {
                    if(customReimbursementModel.isCustomReimbursementSelected()) {
                        json_array_selected_reimbursements.put(customReimbursementModel.getId());
                    }
                }
                json.put("reimbursement_ids", json_array_selected_reimbursements);
            }

            // current_page is passed through unchanged for paging. is_need_pod_cod is derived from
            // the booking's locations by getPodCodBooking. The other flags are constant for this
            // search.
            json.put("page", current_page);
            json.put("include_fleet_driver",  true);
            json.put("is_need_pod_cod", getPodCodBooking(booking));
            json.put("check_requirement_not_met", true);
            json.put("check_favorite_driver", true);
            json.put("include_recently_assigned_driver", true);
            json.put("item_type", "favorite");
            json.put("area_id", areaId);
            json.put("country_code", countryCode);
            json.put("time_type", booking.getTime_type());
            json.put("vehicle_type_id", booking.getVehicle_type().getId());

            JSONArray includes = new JSONArray();
            includes.put("driver.vehicles");
            includes.put("driver.current_vehicle");
            json.put("include", includes);

            // "only" limits each returned driver to these fields, and "only[][vehicles]" limits
            // each driver's vehicle entries to their attributes and type name.
            JSONArray driverFields = new JSONArray();
            driverFields.put("id");
            driverFields.put("name");
            driverFields.put("referral_code");
            driverFields.put("driver_image_url");
            driverFields.put("fleet_partner_id");
            driverFields.put("fleet_partner_name");
            driverFields.put("badges");
            driverFields.put("is_requirement_met");
            driverFields.put("is_favorite_driver");
            driverFields.put("driver_type");
            includes.put("current_vehicle");
            json.put("only", driverFields);

            JSONArray vehicleFields = new JSONArray();
            vehicleFields.put("vehicle_attributes");
            vehicleFields.put("vehicle_type_name");
            json.put("only[][vehicles]", vehicleFields);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Returns true as soon as a location needs either COD or POD. Example: locations needing
     * nothing, nothing and POD return true at the third location. A booking with no locations
     * returns false. booking.getLocations() must be non-null.
     */
    public static boolean getPodCodBooking(Booking booking){
        for (LocationBooking locationBooking : booking.getLocations()){
            if (locationBooking.getNeed_cod() || locationBooking.getNeed_pod()){
                return true;
            }
        }
        return false;
    }

    /**
     * Searches for one driver by referral code using the same requirement, badge and reimbursement
     * gathering as the assign builder. Here getBooking_extra_requirements() is used without a null
     * fallback, so it must return a list. Unlike the other builders, a JSONException makes this
     * method return a new empty object, discarding any partial result.
     */
    public static JSONObject paramsSearchDriverCode(String referral_code, Booking booking, String countryCode, int areaId) {
        List<ExtraRequirementModel> listExtraRequirementModels = new ArrayList<>(booking.getBooking_extra_requirements());
        if (booking.getBooking_extra_requirements_negative_position() != null){
            listExtraRequirementModels.addAll(booking.getBooking_extra_requirements_negative_position());
        }

        JSONArray json_array_ext_requirements = new JSONArray();
        for (ExtraRequirementModel extraRequirementModel : listExtraRequirementModels) {
            if (extraRequirementModel.getExtraServiceType() == ExtraRequirementModel.Companion.getEXTRA_REQUIREMENT()) {
                json_array_ext_requirements.put(extraRequirementModel.getId());
            }
        }
        ArrayList<Integer> arrIntegerId = new ArrayList<>();
        JSONArray json_array_location_ext_requirements = new JSONArray();
        for (LocationBooking location : booking.getLocations()) {
            if (location.getExtra_requirement_locations() != null && !location.getExtra_requirement_locations().isEmpty()) {
                for (ExtraRequirementModel extraRequirementModel : location.getExtra_requirement_locations()) {
                    arrIntegerId.add(extraRequirementModel.getId());
                }
            }
        }
        Set<Integer> uniqueValues = new HashSet<>(arrIntegerId);
        arrIntegerId.clear();
        arrIntegerId.addAll(uniqueValues);

        for (Integer integer : arrIntegerId) {
            json_array_location_ext_requirements.put(integer);
        }

        JSONObject json = new JSONObject();
        try {
            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            if (DSharedPref.UserData.INSTANCE.isBpAccount() && customer.getEmploys() != null
                    && customer.getEmploys().size()>1){
                json.put("company_id", customer.getCurrentAccount().getCompany().getId());
            }

            if(json_array_ext_requirements.length() > 0){
                json.put("extra_requirement_ids", json_array_ext_requirements);
            }

            if(json_array_location_ext_requirements.length() > 0){
                json.put("extra_requirement_location_ids", json_array_location_ext_requirements);
            }

            JSONArray json_array_badges = new JSONArray();
            for (int i = 0; i < listExtraRequirementModels.size(); i++) {
                JSONObject jsonBadge = new JSONObject();
                ExtraRequirementModel _meta = listExtraRequirementModels.get(i);
                if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES() ||
                        _meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {

                    if (_meta.getSelected_amount() > 0) {
                        try {
                            jsonBadge.put("badgeable_relation_id", _meta.getId());
                            if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "VehicleTypeBadge");
                            } else if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "CompanyBadge");
                            }
                        } catch (JSONException exx1) {
                            Logger.Companion.e( "ExceptionLog", exx1);
                        }
                        json_array_badges.put(jsonBadge);
                    }
                }
            }
            if (json_array_badges.length() > 0) {
                json.put("badges", json_array_badges);
            }

            List<CustomReimbursementModel> customReimbursementModelList = Hawk.get("HAWK_CUSTOM_REIMBURSEMENT_DATA");
            if(customReimbursementModelList != null && customReimbursementModelList.size()>0) {
                JSONArray json_array_selected_reimbursements = new JSONArray();
                for (CustomReimbursementModel customReimbursementModel : customReimbursementModelList) {
                    if(customReimbursementModel.isCustomReimbursementSelected()) {
                        json_array_selected_reimbursements.put(customReimbursementModel.getId());
                    }
                }
                json.put("reimbursement_ids", json_array_selected_reimbursements);
            }

            JSONArray bookIncludes = new JSONArray();
            bookIncludes.put("driver.vehicles");
            bookIncludes.put("driver.current_vehicle");
            json.put("include", bookIncludes);

            json.put("referral_code",  referral_code);
            json.put("vehicle_type_id",  booking.getVehicle_type().getId());
            json.put("time_type",  booking.getTime_type());
            json.put("area_id",  areaId);
            json.put("country_code",  countryCode);
            json.put("check_requirement_not_met",  true);
            json.put("is_need_pod_cod",  getPodCodBooking(booking));
            json.put("check_favorite_driver", true);

            // Each flag is written as true once any location needs it and is never written as
            // false, so the key is absent when no location qualifies. Example: two locations where
            // only the second needs POD give location_need_pod true and no location_need_cod key.
            for (LocationBooking locationBooking : booking.getLocations()) {
                if (locationBooking.getNeed_cod()){
                    json.put("location_need_cod", true);
                }
                if (locationBooking.getNeed_pod()) {
                    json.put("location_need_pod", true);
                }
            }
            // equals is called on the enum's own value, so a null cod_pod_type from
            // MainApplication gives false rather than an exception.
            json.put("new_gen_pod", NewGenCpodEnum.NEW_GEN.getValue().equals(MainApplication.Companion.getCod_pod_type()));

            JSONArray shapes = new JSONArray();
            shapes.put("id");
            shapes.put("referral_code");
            shapes.put("name");
            shapes.put("driver_image_url");
            shapes.put("driver_type");
            shapes.put("vehicles");
            shapes.put("badges");
            shapes.put("fleet_partner_id");
            shapes.put("fleet_partner_name");
            shapes.put("current_vehicle");
            shapes.put("is_requirement_met");
            shapes.put("is_favorite_driver");
            json.put("only", shapes);
            json.put("include_fleet_driver", true);

            JSONArray fields = new JSONArray();
            fields.put("vehicle_attributes");
            fields.put("vehicle_type_name");
            json.put("only[][vehicles]",  fields);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
            return new JSONObject();
        }
        return json;
    }

    /**
     * Asks why drivers fall short of the booking's requirements. It gathers requirements, badges
     * and reimbursements the same way as the search builders, but sends no company_id, page,
     * include or only. Note that the location requirement IDs go under
     * extra_requirement_locations_ids here, while the other driver builders use
     * extra_requirement_location_ids.
     */
    public static JSONObject paramsForGetInfoRequirementNotMetDrivers(Booking booking, String countryCode, int areaId) {
        List<ExtraRequirementModel> listExtraRequirementModels = new ArrayList<>(booking.getBooking_extra_requirements());
        if (booking.getBooking_extra_requirements_negative_position() != null){
            listExtraRequirementModels.addAll(booking.getBooking_extra_requirements_negative_position());
        }

        JSONArray json_array_ext_requirements = new JSONArray();
        for (ExtraRequirementModel extraRequirementModel : listExtraRequirementModels) {
            if (extraRequirementModel.getExtraServiceType() == ExtraRequirementModel.Companion.getEXTRA_REQUIREMENT()) {
                json_array_ext_requirements.put(extraRequirementModel.getId());
            }
        }
        ArrayList<Integer> arrIntegerId = new ArrayList<>();
        JSONArray json_array_location_ext_requirements = new JSONArray();
        for (LocationBooking location : booking.getLocations()) {
            if (location.getExtra_requirement_locations() != null && !location.getExtra_requirement_locations().isEmpty()) {
                for (ExtraRequirementModel extraRequirementModel : location.getExtra_requirement_locations()) {
                    arrIntegerId.add(extraRequirementModel.getId());
                }
            }
        }
        Set<Integer> uniqueValues = new HashSet<>(arrIntegerId);
        arrIntegerId.clear();
        arrIntegerId.addAll(uniqueValues);

        for (Integer integer : arrIntegerId) {
            json_array_location_ext_requirements.put(integer);
        }

        JSONObject json = new JSONObject();
        try {
            if(json_array_ext_requirements.length() > 0){
                json.put("extra_requirement_ids", json_array_ext_requirements);
            }

            if(json_array_location_ext_requirements.length() > 0){
                json.put("extra_requirement_locations_ids", json_array_location_ext_requirements);
            }

            JSONArray json_array_badges = new JSONArray();
            for (int i = 0; i < listExtraRequirementModels.size(); i++) {
                JSONObject jsonBadge = new JSONObject();
                ExtraRequirementModel _meta = listExtraRequirementModels.get(i);
                if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES() ||
                        _meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {

                    if (_meta.getSelected_amount() > 0) {
                        try {
                            jsonBadge.put("badgeable_relation_id", _meta.getId());
                            if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "VehicleTypeBadge");
                            } else if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "CompanyBadge");
                            }
                        } catch (JSONException exx1) {
                            Logger.Companion.e( "ExceptionLog", exx1);
                        }
                        json_array_badges.put(jsonBadge);
                    }
                }
            }
            if (json_array_badges.length() > 0) {
                json.put("badges", json_array_badges);
            }

            List<CustomReimbursementModel> customReimbursementModelList = Hawk.get("HAWK_CUSTOM_REIMBURSEMENT_DATA");
            if(customReimbursementModelList != null && customReimbursementModelList.size()>0) {
                JSONArray json_array_selected_reimbursements = new JSONArray();
                for (CustomReimbursementModel customReimbursementModel : customReimbursementModelList) {
                    if(customReimbursementModel.isCustomReimbursementSelected()) {
                        json_array_selected_reimbursements.put(customReimbursementModel.getId());
                    }
                }
                json.put("reimbursement_ids", json_array_selected_reimbursements);
            }

            json.put("is_need_pod_cod", getPodCodBooking(booking));
            json.put("area_id",  areaId);
            json.put("country_code",  countryCode);
            json.put("time_type",  booking.getTime_type());
            json.put("vehicle_type_id",  booking.getVehicle_type().getId());

            for (LocationBooking locationBooking : booking.getLocations()) {
                if (locationBooking.getNeed_cod()){
                    json.put("location_need_cod", true);
                }
                if (locationBooking.getNeed_pod()) {
                    json.put("location_need_pod", true);
                }
            }
            json.put("new_gen_pod", NewGenCpodEnum.NEW_GEN.getValue().equals(MainApplication.Companion.getCod_pod_type()));
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Requests a booking's detail together with all listed related records. The list is the same
     * as paramsForGetOnlyAgainBooking without the book_again flag.
     */
    public static JSONObject paramsForGetFullInfoBooking() {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put("vehicle_type");
            array.put("service_type");
            array.put("fleet_partner");
            array.put("driver.vehicles");
            array.put("vehicle");
            array.put("discount_code");
            array.put("discount_code_info");
            array.put("locations");
            array.put("locations.contact");
            array.put("booking_attachments");
            array.put("reimbursements");
            array.put("customer_cancel_log");
            array.put("settlements");
            array.put("require_signatures");
            array.put("tally_enabled");
            array.put("original_estimate_values");
            array.put("current_estimate_values");
            array.put("current_estimate_status");
            array.put("vehicle_type_threshold_early_delay_status");
            array.put("last_drop_off_arrived_at");
            array.put("tally_info");
            array.put("sub_account_tag");
            array.put("confirm_reimbursements");
            array.put("extra_requirements");
            array.put("badges");
            array.put("customer.show_phone_number_to_driver");
            json.put("include", array);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }

        return json;
    }

    /**
     * Pulls in the driver's vehicles. The nested key limits the driver to name, phone and image
     * URL.
     */
    public static JSONObject paramsForGetDriver() {
        JSONObject json = new JSONObject();
        try {
            JSONArray includes = new JSONArray();
            includes.put("driver.vehicles");
            json.put("include", includes);

            JSONArray driverFields = new JSONArray();
            driverFields.put("name");
            driverFields.put("phone");
            driverFields.put("driver_image_url");
            json.put("only[][driver]", driverFields);

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Here include is a single string, not an array. company_id is sent only when non-empty.
     * dropoffCount of -1 means no drop-off count is sent; otherwise the count goes as a string, so
     * 3 becomes "3". lat and lng are passed through as given.
     */
    public static JSONObject paramsForGetServiceTypeNewBookingScreen(String company_id, String lat, String lng, int dropoffCount) {
        JSONObject json = new JSONObject();
        try {
            json.put("include", "vehicle_types");
            if (!TextUtils.isEmpty(company_id)) {
                json.put("company_id", company_id);
            }
            json.put("lat", lat);
            json.put("lng", lng);

            if (dropoffCount != -1){
                json.put("dropoff_count", String.valueOf(dropoffCount));
            }

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Same location and company inputs as the new-booking builder. It replaces the vehicle-type
     * include with an only list of the two icon URLs, and applies the same -1 rule for
     * dropoffCount.
     */
    public static JSONObject paramsForGetServiceTypeSplashScreen(String company_id, String lat, String lng, int dropoffCount) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put("active_icon_url");
            array.put("inactive_icon_url");
            jsonObject.put("only", array);
            if (!TextUtils.isEmpty(company_id)) {
                jsonObject.put("company_id", company_id);
            }
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            if (dropoffCount != -1){
                jsonObject.put("dropoff_count", String.valueOf(dropoffCount));
            }
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return jsonObject;
    }

    /**
     * @description
     *      - used to get setting api by only country
     */
    public static JSONObject paramsForGetSettingCountryCodeOnly() {
        JSONObject json = new JSONObject();
        try {
            // The single field is given as a plain string under the bracketed key only[], rather
            // than as an array under only as the other settings builders do.
            json.put("only[]", "current_country_code");
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Returns a Gson JsonObject, not the org.json type the other builders use, so callers must
     * handle the Gson type. The catch is for the general Exception because Gson's add methods do
     * not declare JSONException.
     */
    public static JsonObject paramsForGetSettingLocatingDriver() {
        JsonObject json = new JsonObject();
        try {
            JsonArray only = new JsonArray();
            only.add("address_component_booking_card");
            only.add("cs_working_hours");
            only.add("eta_time_interval");
            only.add("customer_service_phone_numbers");
            only.add("business_service_phone_numbers");
            only.add("send_sms_to_recipients");
            only.add("devina_credit_first_time_amount");
            only.add("customer_support_email");
            only.add("devina_names");
            only.add("allow_devina_immediate_bookings");
            only.add("allow_devina_scheduled_bookings");
            only.add("allow_devina_full_day_bookings");
            only.add("event_notification");
            only.add("dynamic_text_json");
            only.add("dynamic_texts");
            only.add("show_phone_number_to_driver");
            only.add("customer_dnd");
            only.add("tc_link");
            only.add("enable_no_signal_icon");
            only.add("time_limit_to_display_no_signal_icon");
            json.add("only", only);
        } catch (Exception e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * @description
     *      - used to get setting api
     */
    public static JSONObject paramsForGetSetting() {
        JSONObject json = new JSONObject();
        try {
            // Related records to embed in the settings response. They include the preferred
            // drivers and a booking's vehicle, service type, requirements, locations, badges,
            // attachments and driver vehicles.
            JSONArray array = new JSONArray();
            array.put("vehicle_type");
            array.put("service_type");
            array.put("extra_requirements");
            array.put("reimbursements");
            array.put("locations");
            array.put("badges");
            array.put("driver.vehicles");
            array.put("booking_attachments");
            array.put("preference_drivers");
            json.put("include", array);

            // The top-level setting fields to return. A new setting the app reads has to be added
            // to this list to be requested.
            JSONArray arrayFields = new JSONArray();
            arrayFields.put("inprogress_booking_id");
            arrayFields.put("driver_preference_blog_link");
            arrayFields.put("minimum_android_version");
            arrayFields.put("customer_service_phone_numbers");
            arrayFields.put("business_service_phone_numbers");
            arrayFields.put("current_country_code");
            arrayFields.put("event_notification");
            arrayFields.put("notification");
            arrayFields.put("should_show_rating");
            arrayFields.put("enable_referral_function");
            arrayFields.put("enabled_ewallet");
            arrayFields.put("referral_messages");
            arrayFields.put("android_force_update");
            arrayFields.put("tc_link");
            arrayFields.put("privacy_policy_link");
            arrayFields.put("send_sms_to_recipients");
            arrayFields.put("discount_type");
            arrayFields.put("discount_amount_origin");
            arrayFields.put("first_time_discount_message");
            arrayFields.put("currency");
            arrayFields.put("language");
            arrayFields.put("default_note");
            arrayFields.put("default_payer_is_destination");
            arrayFields.put("joined_companies");
            arrayFields.put("booking_attachments");
            arrayFields.put("cs_working_hours");
            arrayFields.put("eta_time_interval");
            arrayFields.put("devina_credit_first_time_amount");
            arrayFields.put("customer_support_email");
            arrayFields.put("devina_names");
            arrayFields.put("allow_devina_immediate_bookings");
            arrayFields.put("allow_devina_scheduled_bookings");
            arrayFields.put("allow_devina_full_day_bookings");
            arrayFields.put("allow_post_payment");
            arrayFields.put("send_favorite_driver_first");
            arrayFields.put("can_toggle_send_favorite");
            arrayFields.put("preference_drivers");
            arrayFields.put("contact_cs_business_chat_service");
            arrayFields.put("contact_cs_business_call_service");
            arrayFields.put("contact_cs_individual_chat_service");
            arrayFields.put("contact_cs_individual_call_service");
            arrayFields.put("enable_guarantee_free_booking_money");
            arrayFields.put("guarantee_free_booking_money_frequency");
            arrayFields.put("guarantee_free_booking_money_working_hour_from");
            arrayFields.put("guarantee_free_booking_money_working_hour_to");
            arrayFields.put("guarantee_free_booking_money_working_days");
            arrayFields.put("dynamic_text_json");
            arrayFields.put("dynamic_texts");
            arrayFields.put("enabled_chat_feature");
            arrayFields.put("full_day_cod_pod_toogle_turn_off");
            arrayFields.put("enable_twilio_upload_media_file");
            arrayFields.put("time_display_in_military");
            arrayFields.put("customer_number_dropping_of_destination");
            arrayFields.put("cod_invoice_fees");
            arrayFields.put("show_phone_number_to_driver");
            arrayFields.put("customer_dnd");
            arrayFields.put("customer_assign_driver_toggle");
            arrayFields.put("customer_assign_driver_timer");
            arrayFields.put("booking_previous_require_signatures");
            arrayFields.put("enable_display_address_component_configurations");
            arrayFields.put("address_component_for_displaying");
            arrayFields.put("address_component_booking_card");
            arrayFields.put("show_country_on_address");
            arrayFields.put("show_customer_faqs");
            arrayFields.put("remaining_characters_in_note_fields");
            arrayFields.put("document_return_address");
            arrayFields.put("components_specific_address");
            arrayFields.put("components_validation_1");
            arrayFields.put("components_validation_2");
            arrayFields.put("enable_grey_out_on_document_return");
            arrayFields.put("ltl_enable_partial_load");
            arrayFields.put("ltl_booking_start_time");
            arrayFields.put("ltl_booking_end_time");
            arrayFields.put("ltl_maximum_pickup_time_days");
            arrayFields.put("minimal_amount_of_favorite_drivers_to_selection");
            arrayFields.put("allow_add_funds_for_bp");
            arrayFields.put("address_component_for_displaying_for_popup");
            arrayFields.put("ceb_waiting_accept_timer");
            arrayFields.put("ceb_fleet_driver_acknowledge_timer");
            arrayFields.put("distance_calculator");
            arrayFields.put("ceb_enabled_feature");
            arrayFields.put("enable_full_day_megazone");
            arrayFields.put("full_day_megazone_main_radius");
            arrayFields.put("full_day_megazone_buffer_radius");
            arrayFields.put("full_day_megazone_blog_link");
            arrayFields.put("allow_drop_off_inside_extend_area_for_immediate_booking");
            arrayFields.put("allow_pickup_inside_extend_area_for_scheduled_booking");
            arrayFields.put("enable_no_signal_icon");
            arrayFields.put("time_limit_to_display_no_signal_icon");
            arrayFields.put("paid_reimbursement_confirmation_timeout_after");
            arrayFields.put("cash_back_reward");
            json.put("only", arrayFields);

            // Limits the nested unrated booking to its identity, pricing, fee, surcharge, discount
            // and reimbursement fields, which is enough to show a rating prompt with its cost
            // breakdown.
            JSONArray arrayUnratedBooking = new JSONArray();
            arrayUnratedBooking.put("id");
            arrayUnratedBooking.put("status");
            arrayUnratedBooking.put("is_any");
            arrayUnratedBooking.put("after_hour_service_fees");
            arrayUnratedBooking.put("completed_at");
            arrayUnratedBooking.put("country_code");
            arrayUnratedBooking.put("currency");
            arrayUnratedBooking.put("customer_id");
            arrayUnratedBooking.put("company_id");
            arrayUnratedBooking.put("customer_service_phone_number");
            arrayUnratedBooking.put("surcharge_pricing_id");
            arrayUnratedBooking.put("surcharge_pricing_percent");
            arrayUnratedBooking.put("surcharge_pricing_title");
            arrayUnratedBooking.put("has_surcharge");
            arrayUnratedBooking.put("media_chat_enable");
            arrayUnratedBooking.put("surcharges_fees");
            arrayUnratedBooking.put("surcharges_adjustments");
            arrayUnratedBooking.put("discount_amount");
            arrayUnratedBooking.put("credit_amount");
            arrayUnratedBooking.put("business_credit_amount");
            arrayUnratedBooking.put("discount_id");
            arrayUnratedBooking.put("discount_invalid");
            arrayUnratedBooking.put("discount_invalid_message");
            arrayUnratedBooking.put("discount_origin_fee_type");
            arrayUnratedBooking.put("first_time_discount_message");
            arrayUnratedBooking.put("distance_fees");
            arrayUnratedBooking.put("booking_extra_requirements");
            arrayUnratedBooking.put("booking_extra_requirements_negative_position");
            arrayUnratedBooking.put("subtotal");
            arrayUnratedBooking.put("total_fees");
            arrayUnratedBooking.put("display_total_fees");
            arrayUnratedBooking.put("total_distance");
            arrayUnratedBooking.put("way_point_fees");
            arrayUnratedBooking.put("rating");
            arrayUnratedBooking.put("service_type");
            arrayUnratedBooking.put("vehicle_type");
            arrayUnratedBooking.put("booking_badges");
            arrayUnratedBooking.put("company_type_discount");
            arrayUnratedBooking.put("cod_pod_fees");
            arrayUnratedBooking.put("allow_tolls_fees");
            arrayUnratedBooking.put("allow_parking_fees");
            arrayUnratedBooking.put("allow_waiting_time_fees");
            arrayUnratedBooking.put("defined_tolls_fees");
            arrayUnratedBooking.put("defined_parking_fees");
            arrayUnratedBooking.put("defined_waiting_time_fees");
            arrayUnratedBooking.put("is_confirmed");
            arrayUnratedBooking.put("tolls_fees");
            arrayUnratedBooking.put("parking_fees");
            arrayUnratedBooking.put("waiting_time_fees");
            arrayUnratedBooking.put("free_waiting_time");
            arrayUnratedBooking.put("time_type");
            arrayUnratedBooking.put("reimbursements");
            arrayUnratedBooking.put("full_day_selected_amount");
            arrayUnratedBooking.put("round_trip_discount_amount");
            json.put("only[][unrated_booking]", arrayUnratedBooking);

            // The two "[]" segments push the field filter one level deeper, into the unrated
            // booking's locations. The driver list below works the same way.
            JSONArray arrayLocationsUnratedBooking = new JSONArray();
            arrayLocationsUnratedBooking.put("id");
            arrayLocationsUnratedBooking.put("name");
            arrayLocationsUnratedBooking.put("latitude");
            arrayLocationsUnratedBooking.put("longitude");
            arrayLocationsUnratedBooking.put("has_signature");
            arrayLocationsUnratedBooking.put("recipient_name");
            arrayLocationsUnratedBooking.put("recipient_phone");
            arrayLocationsUnratedBooking.put("description");
            arrayLocationsUnratedBooking.put("is_payer");
            arrayLocationsUnratedBooking.put("need_cod");
            arrayLocationsUnratedBooking.put("need_pod");
            arrayLocationsUnratedBooking.put("cod_note");
            arrayLocationsUnratedBooking.put("pod_note");
            arrayLocationsUnratedBooking.put("parking_fees");
            arrayLocationsUnratedBooking.put("tolls_fees");
            arrayLocationsUnratedBooking.put("waiting_time_fees");
            arrayLocationsUnratedBooking.put("over_waiting_time");
            arrayLocationsUnratedBooking.put("parking_confirmed");
            arrayLocationsUnratedBooking.put("tolls_confirmed");
            arrayLocationsUnratedBooking.put("waiting_time_confirmed");
            arrayLocationsUnratedBooking.put("tolls_photo_url");
            arrayLocationsUnratedBooking.put("parking_photo_url");
            arrayLocationsUnratedBooking.put("tolls_photo_content_type");
            arrayLocationsUnratedBooking.put("parking_photo_content_type");
            arrayLocationsUnratedBooking.put("driver_note");
            json.put("only[][unrated_booking][][locations]", arrayLocationsUnratedBooking);

            JSONArray arrayDriverUnratedBooking = new JSONArray();
            arrayDriverUnratedBooking.put("id");
            arrayDriverUnratedBooking.put("name");
            arrayDriverUnratedBooking.put("rating");
            arrayDriverUnratedBooking.put("phone");
            arrayDriverUnratedBooking.put("driver_image_url");
            json.put("only[][unrated_booking][][driver]", arrayDriverUnratedBooking);

            json.put("include_fleet_driver", true);

            // The company ID comes from the stored user data and is left out when none is stored.
            String companyId = DSharedPref.UserData.INSTANCE.getCurrentCompanyId();
            if (companyId != null) {
                json.put("company_id", companyId);
            }
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Serialises one of three kinds of data. The first non-null argument decides which: the
     * locations list, otherwise the requirements list, otherwise the badges list. The returned
     * array therefore holds location objects, requirement objects or badge objects, never a mix,
     * and it is empty when all three are null.
     */
    public static JSONArray paramsFromData(List<LocationBooking> list, List<ExtraRequirementModel> list_requirements, List<ExtraRequirementModel> list_badges, String service_type_key) {
        JSONArray json_data_locations = new JSONArray();

        if (list != null) {
            for (LocationBooking meta : list) {
                JSONObject json = new JSONObject();
                try {
                    // A location without a positive ID is sent without an id key. contact_id below
                    // follows the same rule.
                    if (meta.getId() > 0) {
                        json.put("id", meta.getId());
                    }
                    json.put("latitude", meta.getLatitude());
                    json.put("longitude", meta.getLongitude());
                    json.put("name", meta.getName());
                    json.put("description", meta.getDescription());
                    json.put("recipient_name", meta.getRecipient_name());
                    json.put("recipient_phone", meta.getRecipient_phone());
                    json.put("is_payer", meta.is_payer());
                    json.put("need_cod", meta.getNeed_cod());
                    json.put("need_pod", meta.getNeed_pod());
                    json.put("is_phone_mask", meta.is_phone_mask());
                    if (meta.getContact_id() > 0) {
                        json.put("contact_id", meta.getContact_id());
                    }
                    // Address components are copied field by field. A component's types array is
                    // added only when it is non-empty.
                    if (meta.getAddress_components() != null && meta.getAddress_components().size() > 0) {
                        JSONArray address_components = new JSONArray();
                        for (AddressComponentModel address_component : meta.getAddress_components()) {
                            JSONObject jsonFull = new JSONObject();
                            jsonFull.put("long_name", address_component.getLong_name());
                            jsonFull.put("short_name", address_component.getShort_name());
                            if (address_component.getTypes() != null && address_component.getTypes().size() > 0) {
                                JSONArray types = new JSONArray();
                                for (String type : address_component.getTypes()) {
                                    types.put(type);
                                }
                                jsonFull.put("types", types);
                            }
                            address_components.put(jsonFull);
                        }
                        json.put("address_components", address_components);
                    }
                    // COD and POD notes go only with their flags. cod_invoice_fees needs need_cod
                    // and a fee above zero, so need_cod true with a fee of 0.0 sends no fee key.
                    if (meta.getNeed_cod()) {
                        json.put("cod_note", meta.getCod_note());
                    }
                    if (meta.getNeed_pod()) {
                        json.put("pod_note", meta.getPod_note());
                    }
                    if(meta.getNeed_cod() && meta.getCod_invoice_fees() > 0.0) {
                        json.put("cod_invoice_fees", meta.getCod_invoice_fees());
                    }

                    // Per-location requirements are sent only when they are non-null, flat per
                    // location and have an amount above zero. Their IDs and amounts are sent as
                    // strings. The array is attached even when it ends up empty, as long as the
                    // location's list was non-null.
                    if (meta.getExtra_requirement_locations() != null) {
                        JSONArray json_array_ext_requirements = new JSONArray();
                        for (ExtraRequirementModel extraRequirementModel : meta.getExtra_requirement_locations()) {
                            if (extraRequirementModel != null && extraRequirementModel.is_flat_per_location() && extraRequirementModel.getSelected_amount() > 0) {
                                JSONObject json_sub = new JSONObject();
                                if (extraRequirementModel.getEditBookingID() > 0) {
                                    json_sub.put("id", String.valueOf(extraRequirementModel.getEditBookingID()));
                                }

                                // When editing, the ID stored from the edited booking takes
                                // precedence over the model's own ID. The same preference is used
                                // in the requirement mode below.
                                if (extraRequirementModel.getEditBookingExtraRequirementID() > 0) {
                                    json_sub.put("extra_requirement_id", String.valueOf(extraRequirementModel.getEditBookingExtraRequirementID()));
                                } else {
                                    json_sub.put("extra_requirement_id", String.valueOf(extraRequirementModel.getId()));
                                }
                                json_sub.put("selected_amount", String.valueOf(extraRequirementModel.getSelected_amount()));
                                // Converts the unit price to a Float by way of its string form, so
                                // 12.5 is sent as 12.5f.
                                json_sub.put("unit_price", Float.valueOf(String.valueOf(extraRequirementModel.getUnit_price())));
                                json_array_ext_requirements.put(json_sub);
                            }
                        }
                        json.put("extra_requirement_locations_attributes", json_array_ext_requirements);
                    }
                    json_data_locations.put(json);
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
            }
        } else {
            // Requirement mode, used only when no locations list was given.
            if (list_requirements != null) {
                for (int x = 0; x < list_requirements.size(); x++) {
                    ExtraRequirementModel extraRequirementModel = list_requirements.get(x);
                    boolean is_custom_packaging = false;
                    // A requirement whose pricing method equals EXTRA_BY_OPTION is handled as
                    // custom packaging. A null pricing method never is.
                    if (extraRequirementModel.getPricing_method() != null && extraRequirementModel.getPricing_method().equals(ExtraRequirementModel.Companion.getEXTRA_BY_OPTION())) {
                        is_custom_packaging = true;
                    }

                    // Flat-per-location requirements are skipped when the service type key is
                    // "long_haul" and kept for any other key. service_type_key is read only when
                    // the requirement is flat per location, so it must be non-null in that case.
                    if (!extraRequirementModel.is_flat_per_location() || !service_type_key.equals("long_haul")) {
                        // Custom-packaging entries are sent whatever their selected amount. Other
                        // entries must be of type EXTRA_REQUIREMENT or OVERTIME_EXTRA_REQUIREMENT
                        // and have an amount above zero.
                        if (is_custom_packaging || ((extraRequirementModel.getExtraServiceType() == ExtraRequirementModel.Companion.getEXTRA_REQUIREMENT() || extraRequirementModel.getExtraServiceType() == ExtraRequirementModel.Companion.getOVERTIME_EXTRA_REQUIREMENT()) && extraRequirementModel.getSelected_amount() > 0)) {
                            JSONObject json = new JSONObject();
                            try {
                                // Uses the option pricing at the selected position, which must be
                                // a valid index into pricings. Example: pricings {10, fees 5} and
                                // {11, fees 8} with position 1 send extra_requirement_pricing_id
                                // 11 and unit_price 8. When the selected pricing's ID is -1,
                                // nothing is sent for this requirement.
                                if (is_custom_packaging && extraRequirementModel.getPricings() != null && extraRequirementModel.getPricings().size() > 0) {
                                    int select_pos = extraRequirementModel.getOptionPricingSelectPosition();
                                    if (extraRequirementModel.getPricings().get(select_pos).getId() != -1) {
                                        if (extraRequirementModel.getEditBookingID() > 0) {
                                            json.put("id", extraRequirementModel.getEditBookingID());
                                        }

                                        if (extraRequirementModel.getEditBookingExtraRequirementID() > 0) {
                                            json.put("extra_requirement_id", extraRequirementModel.getEditBookingExtraRequirementID());
                                        } else {
                                            json.put("extra_requirement_id", extraRequirementModel.getId());
                                        }
                                        json.put("selected_amount", extraRequirementModel.getSelected_amount());
                                        json.put("extra_requirement_pricing_id", extraRequirementModel.getPricings().get(select_pos).getId());
                                        json.put("unit_price", extraRequirementModel.getPricings().get(select_pos).getFees());
                                        json.put("level_price", extraRequirementModel.getPricings().get(select_pos).getLevel_price());
                                        json_data_locations.put(json);
                                    }
                                } else {
                                    // Plain requirements, and custom-packaging ones with no
                                    // pricings, send the flat flag and the model's unit price.
                                    // position is sent only when it is non-zero.
                                    if (extraRequirementModel.getEditBookingID() > 0) {
                                        json.put("id", extraRequirementModel.getEditBookingID());
                                    }

                                    if (extraRequirementModel.getEditBookingExtraRequirementID() > 0) {
                                        json.put("extra_requirement_id", extraRequirementModel.getEditBookingExtraRequirementID());
                                    } else {
                                        json.put("extra_requirement_id", extraRequirementModel.getId());
                                    }

                                    json.put("selected_amount", extraRequirementModel.getSelected_amount());
                                    json.put("is_flat", extraRequirementModel.is_flat());
                                    if (extraRequirementModel.getPosition() != 0) {
                                        json.put("position", extraRequirementModel.getPosition());
                                    }
                                    json.put("unit_price", extraRequirementModel.getUnit_price());
                                    json_data_locations.put(json);
                                }
                            } catch (JSONException e) {
                                Logger.Companion.e("ExceptionLog", e);
                            }
                        }
                    }
                }
            } else {
                // Badge mode, used only when neither locations nor requirements were given. Only
                // vehicle or special badges with an amount above zero are sent. The edited
                // booking's relation ID takes precedence over the model ID.
                if (list_badges != null) {
                    for (int i = 0; i < list_badges.size(); i++) {
                        ExtraRequirementModel _meta = list_badges.get(i);
                        if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES() || _meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {
                            if (_meta.getSelected_amount() > 0) {
                                JSONObject json = new JSONObject();
                                try {
                                    if (_meta.getEditBookingID() > 0) {
                                        json.put("id", _meta.getEditBookingID());
                                    }

                                    if (_meta.getEditBookingBadgeableRelationID() > 0) {
                                        json.put("badgeable_relation_id", _meta.getEditBookingBadgeableRelationID());
                                    } else {
                                        json.put("badgeable_relation_id", _meta.getId());
                                    }

                                    json.put("selected_amount", _meta.getSelected_amount());
                                    if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES()) {
                                        json.put("badgeable_relation_type", "VehicleTypeBadge");
                                    } else if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {
                                        json.put("badgeable_relation_type", "CompanyBadge");
                                    }
                                    json_data_locations.put(json);
                                } catch (JSONException e) {
                                    Logger.Companion.e("ExceptionLog", e);
                                }
                            }
                        }
                    }
                }
            }
        }
        return json_data_locations;
    }


    /**
     * Sends only shopping items whose quantity is above zero. Example: quantities 2, 0 and 1
     * produce two objects, in list order. A null list gives an empty array.
     */
    public static JSONArray paramsFromShoppingData(List<ShoppingModel> list, String service_type_key) {
        JSONArray json_data_locations = new JSONArray();

        if (list != null) {
            for (ShoppingModel meta : list) {
                if (meta.getQuantity() > 0) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("description", meta.getDescription());
                        json.put("brand", meta.getBrand());
                        json.put("quantity", meta.getQuantity());
                        json.put("photo_id", meta.getPhoto_id());
                        json.put("photo_url", meta.getPhoto_url());

                        json_data_locations.put(json);
                    } catch (JSONException e) {
                        Logger.Companion.e("ExceptionLog", e);
                    }
                }
            }
        }
        return json_data_locations;
    }

    /**
     * Produces one object per attribute, in list order. worst_case_eta is added only when it is
     * non-null.
     */
    public static JSONArray paramsFromTallyData(List<EstimateTransitTimeAttribute> list) {
        JSONArray json_data_locations = new JSONArray();
        if (list != null) {
            for (EstimateTransitTimeAttribute meta : list) {
                JSONObject json = new JSONObject();
                try {
                    json.put("eta", meta.getEta());
                    if (meta.getWorstCaseEta() != null) {
                        json.put("worst_case_eta", meta.getWorstCaseEta());
                    }
                    json_data_locations.put(json);
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
            }
        }
        return json_data_locations;
    }

    /**
     * Starts from the merged-cargo list parameters, so the sort order follows the scope. For a
     * customer with more than one employ whose current account is a business one, the company ID
     * is added under company_ids[] as a string.
     */
    public static JSONObject paramsForGetHistoryBookingMergedCargo(final String scope, final int numberOfItem) {
        JSONObject json = paramsForGetUpcommingSheduleBookingMergedCargo(scope, null, null, numberOfItem);
        Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
        if (customer != null && customer.getEmploys() != null &&
                customer.getEmploys().size() > 1) {
            // current account is business
            AccountModel currentAccount = customer.getCurrentAccount();
            if (currentAccount != null && currentAccount.isBP()) {
                try {
                    json.put("company_ids[]", String.valueOf(currentAccount.getCompany().getId()));
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
            }
        }
        return json;
    }

    /**
     * Adds search filters on top of the merged-cargo history parameters. The filter option and key
     * are sent only as a pair, and so are the two time bounds; if either half is missing, its pair
     * is left out. include[] is a separate key from the base "include" array, so both are sent.
     */
    public static JSONObject paramsForSearchingBooking(final String scope, final int numberOfItem, final String filterOption, final String filterKey, final String fromTime, final String toTime, final String bookingType) {
        JSONObject json = paramsForGetHistoryBookingMergedCargo(scope, numberOfItem);

        try {
            if (filterOption != null && filterKey != null) {
                json.put("filter_option", filterOption);
                json.put("filter_key", filterKey);
            }
            if (fromTime != null && toTime != null) {
                json.put("from_time", fromTime);
                json.put("to_time", toTime);
            }
            if (bookingType != null) {
                json.put("booking_type", bookingType);
            }

            json.put("include[]", "payment");

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Extends paramsForGetUpcommingSheduleBooking. The base builder must run first because its
     * "only" array is read back and appended to further down. The base builder sets no include
     * key, so the one set here is the only one.
     */
    public static JSONObject paramsForGetHistoryBookingNew(final String scope, final int numberOfItem) {
        JSONObject json = paramsForGetUpcommingSheduleBooking(scope, null, null, numberOfItem);
        try {
            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            if (customer != null && customer.getEmploys() != null &&
                    customer.getEmploys().size() > 1) {
                // current account is business
                AccountModel currentAccount = customer.getCurrentAccount();
                if (currentAccount != null && currentAccount.isBP()) {
                    try {
                        json.put("company_ids[]", String.valueOf(currentAccount.getCompany().getId()));
                    } catch (JSONException e) {
                        Logger.Companion.e("ExceptionLog", e);
                    }
                }
            }

            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            incle_array.put("service_type");
            incle_array.put("vehicle_type");
            incle_array.put("vehicle");
            incle_array.put("driver.vehicles");
            incle_array.put("fleet_partner");
            incle_array.put("reimbursements");
            incle_array.put("distance_fee_details");
            incle_array.put("extra_requirements");
            incle_array.put("badges");
            incle_array.put("customer.show_phone_number_to_driver");
            incle_array.put("tally_info");
            json.put("include", incle_array);

            // Reads back the base four-field array (id, pickup_time, company_id, country_code) and
            // appends the history fields, so the request asks for both sets.
            JSONArray only_array = json.getJSONArray("only");
            only_array.put("name");
            only_array.put("recipient_name");
            only_array.put("recipient_phone");
            only_array.put("timeout_interval");
            only_array.put("timeout_at");
            only_array.put("status");
            only_array.put("time_type");
            only_array.put("related_booking_id");
            only_array.put("job_order_number");
            only_array.put("country_code");
            only_array.put("total_distance");
            only_array.put("display_total_fees");
            only_array.put("currency");
            only_array.put("marked_as_favorite");
            only_array.put("need_confirmation");
            only_array.put("is_confirmed");
            only_array.put("completed_at");
            only_array.put("subtotal");
            only_array.put("total_fees");
            only_array.put("show_phone_number_to_driver");
            only_array.put("customer_dnd");
            only_array.put("is_fleet_partner");
            only_array.put("customer_id");
            only_array.put("created_by");
            only_array.put("batch_id");
            only_array.put("batch_name");
            only_array.put("is_major");
            only_array.put("driver_accept_changed_request");
            only_array.put("review_changes_timeout_at");
            only_array.put("customer_sorry_credit_amount");
            only_array.put("apply_sorry_credit");
            only_array.put("canceled_by_driver");
            only_array.put("canceled_by_customer");
            only_array.put("is_driver_cancel ");
            only_array.put("allow_customer_cancel");
            only_array.put("distance_fees");
            only_array.put("service_type");
            only_array.put("booking_type");
            only_array.put("rating");
            only_array.put("review");
            only_array.put("is_shopping");
            only_array.put("order");
            only_array.put("tally_info");
            only_array.put("tally_enabled");
            only_array.put("vehicle_type_transit_time_enabled");
            only_array.put("original_estimate_values");
            only_array.put("current_estimate_values");
            only_array.put("current_estimate_status");
            only_array.put("vehicle_type_threshold_early_delay_status");
            only_array.put("last_drop_off_arrived_at");
            only_array.put("new_gen_pod");
            json.put("only", only_array);

            // The nested lists below narrow the fields returned for locations, vehicle type,
            // vehicle, distance fee details, fleet partner, driver and the driver's vehicles.
            JSONArray only_array_locations = new JSONArray();
            only_array_locations.put("id");
            only_array_locations.put("name");
            only_array_locations.put("latitude");
            only_array_locations.put("longitude");
            only_array_locations.put("recipient_name");
            only_array_locations.put("recipient_phone");
            only_array_locations.put("description");
            only_array_locations.put("is_payer");
            only_array_locations.put("is_phone_mask");
            only_array_locations.put("has_signature");
            only_array_locations.put("address_components");
            only_array_locations.put("need_cod");
            only_array_locations.put("need_pod");
            json.put("only[][locations]", only_array_locations);

            JSONArray only_array_vehicle_type = new JSONArray();
            only_array_vehicle_type.put("id");
            only_array_vehicle_type.put("settings");
            only_array_vehicle_type.put("longhaul_reimbursement");
            json.put("only[][vehicle_type]", only_array_vehicle_type);

            JSONArray only_array_vehicle = new JSONArray();
            only_array_vehicle.put("vehicle_type_name");
            only_array_vehicle.put("vehicle_attributes_array");
            json.put("only[][vehicle]", only_array_vehicle);

            JSONArray only_array_distance_fee = new JSONArray();
            only_array_distance_fee.put("total_working_days");
            json.put("only[][distance_fee_details]", only_array_distance_fee);

            JSONArray only_array_fleet_partner = new JSONArray();
            only_array_fleet_partner.put("name");
            only_array_fleet_partner.put("phone");
            only_array_fleet_partner.put("description");
            only_array_fleet_partner.put("email");
            only_array_fleet_partner.put("photo_url");
            only_array_fleet_partner.put("rating");
            only_array_fleet_partner.put("beta");
            json.put("only[][fleet_partner]", only_array_fleet_partner);

            JSONArray only_array_driver = new JSONArray();
            only_array_driver.put("id");
            only_array_driver.put("name");
            only_array_driver.put("rating");
            only_array_driver.put("phone");
            only_array_driver.put("driver_image_url");
            only_array_driver.put("fleet_partner_id");
            only_array_driver.put("fleet_partner_name");
            only_array_driver.put("current_os_version");
            only_array_driver.put("current_device_type");
            json.put("only[][driver]", only_array_driver);

            JSONArray only_array_driver_vehicle = new JSONArray();
            only_array_driver_vehicle.put("id");
            only_array_driver_vehicle.put("driver_id");
            only_array_driver_vehicle.put("vehicle_type_id");
            only_array_driver_vehicle.put("vehicle_type_name");
            only_array_driver_vehicle.put("vehicle_attributes_array");
            json.put("only[][driver][][vehicles]", only_array_driver_vehicle);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * A lighter history request. It includes only locations, keeps the base four-field only list
     * from paramsForGetUpcommingSheduleBooking unchanged and limits each location to its address
     * and recipient fields. The business-account company filter works as in the builder above.
     */
    public static JSONObject paramsForGetHistoryOnBookingRequest(final String scope, final int numberOfItem) {
        JSONObject json = paramsForGetUpcommingSheduleBooking(scope, null, null, numberOfItem);
        try {
            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            if (customer != null && customer.getEmploys() != null &&
                    customer.getEmploys().size() > 1) {
                // current account is business
                AccountModel currentAccount = customer.getCurrentAccount();
                if (currentAccount != null && currentAccount.isBP()) {
                    try {
                        json.put("company_ids[]", String.valueOf(currentAccount.getCompany().getId()));
                    } catch (JSONException e) {
                        Logger.Companion.e("ExceptionLog", e);
                    }
                }
            }
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            json.put("include", incle_array);

            JSONArray only_array = json.getJSONArray("only");
            json.put("only", only_array);

            JSONArray only_array_locations = new JSONArray();
            only_array_locations.put("id");
            only_array_locations.put("name");
            only_array_locations.put("latitude");
            only_array_locations.put("longitude");
            only_array_locations.put("recipient_name");
            only_array_locations.put("recipient_phone");
            only_array_locations.put("description");
            only_array_locations.put("is_payer");
            only_array_locations.put("is_phone_mask");
            json.put("only[][locations]", only_array_locations);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    public static JSONObject paramsForGetHistoryBookingReimbursements() {
        JSONObject json = new JSONObject();
        try {
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            incle_array.put("service_type");
            incle_array.put("vehicle_type");
            incle_array.put("driver.vehicles");
            incle_array.put("fleet_partner");
            incle_array.put("reimbursements");
            incle_array.put("distance_fee_details");
            incle_array.put("extra_requirements");
            incle_array.put("badges");
            incle_array.put("customer.show_phone_number_to_driver");
            incle_array.put("reimbursements");
            incle_array.put("confirm_reimbursements");
            json.put("include", incle_array);

            JSONArray only_array = new JSONArray();
            only_array.put("name");
            only_array.put("recipient_name");
            only_array.put("recipient_phone");
            only_array.put("time_type");
            only_array.put("currency");
            only_array.put("full_day_selected_amount");
            only_array.put("distance_fees");
            only_array.put("total_fees");
            only_array.put("business_service_phone_number");
            only_array.put("customer_service_phone_number");

            only_array.put("reimbursements");
            only_array.put("completed_at");
            only_array.put("display_total_fees");
            only_array.put("total_distance");
            only_array.put("status");
            only_array.put("service_type");
            only_array.put("booking_type");
            only_array.put("rating");
            only_array.put("review");
            only_array.put("job_order_number");
            only_array.put("is_confirmed");
            only_array.put("need_confirmation");
            only_array.put("related_booking_id");
            only_array.put("show_phone_number_to_driver");
            only_array.put("customer_dnd");

            only_array.put("free_waiting_time");
            only_array.put("has_surcharge");
            only_array.put("booking_extra_requirements_negative_position");
            only_array.put("way_point_fees");
            only_array.put("booking_extra_requirements");
            only_array.put("cod_pod_fees");
            only_array.put("after_hour_service_fees");
            only_array.put("surcharges_fees");
            only_array.put("out_of_service_area_fee");
            only_array.put("booking_badges");
            only_array.put("surcharge_pricing_id");
            only_array.put("surcharge_pricing_percent");
            only_array.put("surcharge_pricing_title");
            only_array.put("allow_tolls_fees");
            only_array.put("allow_parking_fees");
            only_array.put("allow_waiting_time_fees");
            only_array.put("defined_tolls_fees");
            only_array.put("defined_parking_fees");
            only_array.put("defined_waiting_time_fees");
            only_array.put("tolls_fees");
            only_array.put("parking_fees");
            only_array.put("waiting_time_fees");
            only_array.put("free_reimbursements");
            only_array.put("discount_amount");
            only_array.put("discount_id");
            only_array.put("credit_amount");
            only_array.put("business_credit_amount");
            only_array.put("company_type_discount");
            only_array.put("surcharges_adjustments");
            only_array.put("round_trip_discount_amount");
            only_array.put("subtotal");
            only_array.put("first_time_discount_message");
            only_array.put("custom_reimbursements");
            json.put("only", only_array);

            JSONArray only_array_driver = new JSONArray();
            only_array_driver.put("id");
            only_array_driver.put("name");
            only_array_driver.put("rating");
            only_array_driver.put("phone");
            only_array_driver.put("driver_image_url");
            only_array_driver.put("current_os_version");
            only_array_driver.put("current_device_type");
            json.put("only[][driver]", only_array_driver);

            JSONArray only_array_fleet_partner = new JSONArray();
            only_array_fleet_partner.put("name");
            only_array_fleet_partner.put("description");
            only_array_fleet_partner.put("email");
            only_array_fleet_partner.put("photo_url");
            only_array_fleet_partner.put("rating");
            json.put("only[][fleet_partner]", only_array_fleet_partner);

            JSONArray only_array_distance_fee = new JSONArray();
            only_array_distance_fee.put("total_working_days");
            json.put("only[][distance_fee_details]", only_array_distance_fee);

            JSONArray only_array_locations = new JSONArray();
            only_array_locations.put("id");
            only_array_locations.put("name");
            only_array_locations.put("latitude");
            only_array_locations.put("longitude");
            only_array_locations.put("recipient_name");
            only_array_locations.put("recipient_phone");
            only_array_locations.put("description");

            only_array_locations.put("parking_confirmed");
            only_array_locations.put("tolls_confirmed");
            only_array_locations.put("waiting_time_confirmed");
            only_array_locations.put("waiting_time_fees");
            only_array_locations.put("over_waiting_time");
            only_array_locations.put("tolls_fees");
            only_array_locations.put("tolls_photo_url");
            only_array_locations.put("tolls_photo_content_type");
            only_array_locations.put("parking_fees");
            only_array_locations.put("parking_photo_url");
            only_array_locations.put("parking_photo_content_type");
            json.put("only[][locations]", only_array_locations);

            JSONArray only_array_locations_extra_requirement_locations = new JSONArray();
            only_array_locations_extra_requirement_locations.put("extra_requirement_id");
            only_array_locations_extra_requirement_locations.put("id");
            only_array_locations_extra_requirement_locations.put("is_flat_per_location");
            only_array_locations_extra_requirement_locations.put("name");
            only_array_locations_extra_requirement_locations.put("name_on_package");
            only_array_locations_extra_requirement_locations.put("selected_amount");
            only_array_locations_extra_requirement_locations.put("unit_price");
            json.put("only[][locations][][extra_requirement_locations]", only_array_locations_extra_requirement_locations);

            json.put("only[][driver][][vehicles][]", "vehicle_attributes_array");

            JSONArray only_array_vehicle_type = new JSONArray();
            only_array_vehicle_type.put("id");
            only_array_vehicle_type.put("settings");
            only_array_vehicle_type.put("longhaul_reimbursement");
            json.put("only[][vehicle_type]", only_array_vehicle_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Requests only what is needed to show and confirm reimbursements. It includes reimbursements
     * and confirmed reimbursements, the booking-level toll, parking and waiting-time fields, and
     * the matching per-location amounts, confirmations and photos.
     */
    public static JSONObject paramsForReimbursementsInfo() {
        JSONObject json = new JSONObject();
        try {

            JSONArray incle_array = new JSONArray();
            incle_array.put("reimbursements");
            incle_array.put("confirm_reimbursements");

            json.put("include", incle_array);

            JSONArray only_array = new JSONArray();
            only_array.put("name");
            only_array.put("time_type");
            only_array.put("currency");
            only_array.put("distance_fees");
            only_array.put("total_fees");
            only_array.put("reimbursements");
            only_array.put("completed_at");
            only_array.put("display_total_fees");
            only_array.put("status");
            only_array.put("booking_type");
            only_array.put("is_confirmed");
            only_array.put("need_confirmation");
            only_array.put("related_booking_id");

            only_array.put("free_waiting_time");

            only_array.put("allow_tolls_fees");
            only_array.put("allow_parking_fees");
            only_array.put("allow_waiting_time_fees");
            only_array.put("defined_tolls_fees");
            only_array.put("defined_parking_fees");
            only_array.put("defined_waiting_time_fees");
            only_array.put("tolls_fees");
            only_array.put("parking_fees");
            only_array.put("waiting_time_fees");
            only_array.put("free_reimbursements");
            only_array.put("custom_reimbursements");

            json.put("only", only_array);

            JSONArray only_array_locations = new JSONArray();
            only_array_locations.put("id");
            only_array_locations.put("name");
            only_array_locations.put("latitude");
            only_array_locations.put("longitude");
            only_array_locations.put("recipient_name");
            only_array_locations.put("recipient_phone");
            only_array_locations.put("description");

            only_array_locations.put("parking_confirmed");
            only_array_locations.put("tolls_confirmed");
            only_array_locations.put("waiting_time_confirmed");
            only_array_locations.put("waiting_time_fees");
            only_array_locations.put("over_waiting_time");
            only_array_locations.put("tolls_fees");
            only_array_locations.put("tolls_photo_url");
            only_array_locations.put("tolls_photo_content_type");
            only_array_locations.put("parking_fees");
            only_array_locations.put("parking_photo_url");
            only_array_locations.put("parking_photo_content_type");

            json.put("only[][locations]", only_array_locations);

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Requests just the booking type and favourite flag.
     */
    public static JSONObject paramForGetHistoryBookingFavorite() {
        JSONObject json = new JSONObject();
        try {
            JSONArray shapes = new JSONArray();
            shapes.put("booking_type");
            shapes.put("marked_as_favorite");
            json.put("only", shapes);


        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Full price breakdown for a past booking. Compared with
     * paramForGetHistoryBookingPriceSummary, it also includes reimbursements, asks for extra
     * fields such as booking_type, new_gen_pod, footnotes and custom reimbursement info, and adds
     * need_cod and need_pod to each location.
     */
    public static JSONObject paramForGetHistoryBookingPrice() {
        JSONObject json = new JSONObject();
        try {
            JSONArray shapes = new JSONArray();
            shapes.put("locations");
            shapes.put("vehicle_type");
            shapes.put("extra_requirements");
            shapes.put("badges");
            shapes.put("distance_fee_details");
            shapes.put("settlements");
            shapes.put("reimbursements");
            json.put("include", shapes);

            JSONArray shapes_only = new JSONArray();
            shapes_only.put("id");
            shapes_only.put("name");
            shapes_only.put("recipient_name");
            shapes_only.put("recipient_phone");
            shapes_only.put("total_fees");
            shapes_only.put("currency");
            shapes_only.put("time_type");
            shapes_only.put("full_day_selected_amount");
            shapes_only.put("distance_fees");
            shapes_only.put("total_distance");
            shapes_only.put("company_id");
            shapes_only.put("has_surcharge");
            shapes_only.put("status");
            shapes_only.put("country_code");
            shapes_only.put("is_shopping");
            shapes_only.put("order");
            shapes_only.put("booking_type");
            shapes_only.put("new_gen_pod");

            shapes_only.put("booking_extra_requirements_negative_position");
            shapes_only.put("way_point_fees");
            shapes_only.put("booking_extra_requirements");
            shapes_only.put("cod_pod_fees");
            shapes_only.put("after_hour_service_fees");
            shapes_only.put("surcharges_fees");
            shapes_only.put("out_of_service_area_fee");
            shapes_only.put("booking_badges");
            shapes_only.put("surcharge_pricing_id");
            shapes_only.put("surcharge_pricing_percent");
            shapes_only.put("surcharge_pricing_title");
            shapes_only.put("allow_tolls_fees");
            shapes_only.put("allow_parking_fees");
            shapes_only.put("allow_waiting_time_fees");
            shapes_only.put("defined_tolls_fees");
            shapes_only.put("defined_parking_fees");
            shapes_only.put("defined_waiting_time_fees");
            shapes_only.put("tolls_fees");
            shapes_only.put("parking_fees");
            shapes_only.put("waiting_time_fees");
            shapes_only.put("free_reimbursements");
            shapes_only.put("discount_amount");
            shapes_only.put("discount_id");
            shapes_only.put("credit_amount");
            shapes_only.put("business_credit_amount");
            shapes_only.put("company_type_discount");
            shapes_only.put("surcharges_adjustments");
            shapes_only.put("round_trip_discount_amount");
            shapes_only.put("subtotal");
            shapes_only.put("first_time_discount_message");
            shapes_only.put("settlement_details");
            shapes_only.put("footnote_for_mobile");
            shapes_only.put("custom_reimbursements");
            shapes_only.put("free_reimbursement_max_cap");
            shapes_only.put("custom_reimbursements_info");
            shapes_only.put("show_tbd");
            shapes_only.put("sub_account_tag_attributes");
            shapes_only.put("demand_adjustment_dynamic_text");
            shapes_only.put("special_adjustment_dynamic_text");
            json.put("only", shapes_only);

            JSONArray shapes_distance_fee = new JSONArray();
            shapes_distance_fee.put("total_working_days");
            json.put("only[][distance_fee_details]", shapes_distance_fee);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("latitude");
            shapes_locations.put("longitude");
            shapes_locations.put("recipient_name");
            shapes_locations.put("recipient_phone");
            shapes_locations.put("description");

            shapes_locations.put("parking_confirmed");
            shapes_locations.put("tolls_confirmed");
            shapes_locations.put("waiting_time_confirmed");
            shapes_locations.put("waiting_time_fees");
            shapes_locations.put("over_waiting_time");
            shapes_locations.put("tolls_fees");
            shapes_locations.put("tolls_photo_url");
            shapes_locations.put("tolls_photo_content_type");
            shapes_locations.put("parking_fees");
            shapes_locations.put("parking_photo_url");
            shapes_locations.put("parking_photo_content_type");
            shapes_locations.put("need_cod");
            shapes_locations.put("need_pod");
            json.put("only[][locations]", shapes_locations);

            JSONArray only_array_locations_extra_requirement_locations = new JSONArray();
            only_array_locations_extra_requirement_locations.put("extra_requirement_id");
            only_array_locations_extra_requirement_locations.put("id");
            only_array_locations_extra_requirement_locations.put("is_flat_per_location");
            only_array_locations_extra_requirement_locations.put("name");
            only_array_locations_extra_requirement_locations.put("name_on_package");
            only_array_locations_extra_requirement_locations.put("selected_amount");
            only_array_locations_extra_requirement_locations.put("unit_price");
            // Per-location requirement fields are nested two levels deep: booking, then location,
            // then requirement.
            json.put("only[][locations][][extra_requirement_locations]", only_array_locations_extra_requirement_locations);

            JSONArray shapes_vehicle_type = new JSONArray();
            shapes_vehicle_type.put("id");
            shapes_vehicle_type.put("longhaul_reimbursement");
            shapes_vehicle_type.put("free_reimbursements_cap_fullday");
            json.put("only[][vehicle_type]", shapes_vehicle_type);

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Requests only the note.
     */
    public static JSONObject paramForGetHistoryBookingNote() {
        JSONObject json = new JSONObject();
        try {
            JSONArray shapes = new JSONArray();
            shapes.put("note");
            json.put("only", shapes);


        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Booking recipient, status, time type and total fees, plus each location's address, payer and
     * phone-mask fields.
     */
    public static JSONObject paramForGetHistoryBookingAddress() {
        JSONObject json = new JSONObject();
        try {
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            incle_array.put("customer.show_phone_number_to_driver");
            json.put("include", incle_array);

            JSONArray shapes = new JSONArray();
            shapes.put("id");
            shapes.put("name");
            shapes.put("recipient_name");
            shapes.put("recipient_phone");
            shapes.put("status");
            shapes.put("show_phone_number_to_driver");
            shapes.put("customer_dnd");
            shapes.put("time_type");
            shapes.put("total_fees");
            json.put("only", shapes);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("recipient_name");
            shapes_locations.put("recipient_phone");
            shapes_locations.put("description");
            shapes_locations.put("is_payer");
            shapes_locations.put("is_phone_mask");
            shapes_locations.put("address_components");
            json.put("only[][locations]", shapes_locations);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }


    /**
     * Location signature URLs and flags, plus the booking-level signature requirement.
     */
    public static JSONObject paramForGetHistoryBookingDigitalSignatures() {
        JSONObject json = new JSONObject();
        try {
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            incle_array.put("customer.show_phone_number_to_driver");
            json.put("include", incle_array);

            JSONArray shapes = new JSONArray();
            shapes.put("id");
            shapes.put("name");
            shapes.put("recipient_name");
            shapes.put("recipient_phone");
            shapes.put("status");
            shapes.put("show_phone_number_to_driver");
            shapes.put("customer_dnd");

            shapes.put("require_signatures");
            json.put("only", shapes);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("recipient_name");
            shapes_locations.put("recipient_phone");
            shapes_locations.put("signature_url");
            shapes_locations.put("is_phone_mask");
            shapes_locations.put("has_signature");
            json.put("only[][locations]", shapes_locations);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }


    /**
     * Requests only the attachments.
     */
    public static JSONObject paramForGetHistoryBookingAttachment() {
        JSONObject json = new JSONObject();
        try {
            JSONArray shapes = new JSONArray();
            shapes.put("booking_attachments");
            json.put("only", shapes);


        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }
    /**
     * Only each location's ID, name and driver note, with booking identity and status.
     */
    public static JSONObject paramForGetHistoryBookingDriverNotes() {
        JSONObject json = new JSONObject();
        try {
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            json.put("include", incle_array);

            JSONArray shapes = new JSONArray();
            shapes.put("id");
            shapes.put("name");
            shapes.put("recipient_name");
            shapes.put("recipient_phone");
            shapes.put("status");
            json.put("only", shapes);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("driver_note");
            json.put("only[][locations]", shapes_locations);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }
    /**
     * Proof-of-delivery photos and address components for each location.
     */
    public static JSONObject paramForGetHistoryBookingGoods() {
        JSONObject json = new JSONObject();
        try {
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            json.put("include", incle_array);

            JSONArray shapes = new JSONArray();
            shapes.put("id");
            shapes.put("name");
            shapes.put("recipient_name");
            shapes.put("recipient_phone");
            shapes.put("status");
            json.put("only", shapes);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("proof_of_delivery_photos");
            shapes_locations.put("address_components");
            json.put("only[][locations]", shapes_locations);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }
    /**
     * Tracking and POD courier fields, plus each location's POD and COD notes, photos and fees.
     */
    public static JSONObject paramForGetHistoryBookingDocuments() {
        JSONObject json = new JSONObject();
        try {
            JSONArray incle_array = new JSONArray();
            incle_array.put("locations");
            json.put("include", incle_array);

            JSONArray shapes = new JSONArray();
            shapes.put("id");
            shapes.put("name");
            shapes.put("recipient_name");
            shapes.put("recipient_phone");
            shapes.put("status");
            shapes.put("time_type");
            shapes.put("currency");
            shapes.put("booking_tracking_code");
            shapes.put("pod_shipping_courier");
            shapes.put("new_gen_pod");
            shapes.put("booking_tracking");
            json.put("only", shapes);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("need_pod");
            shapes_locations.put("pod_note");
            shapes_locations.put("pod_photos");
            shapes_locations.put("need_cod");
            shapes_locations.put("cod_photos");
            shapes_locations.put("cod_invoice_fees");
            shapes_locations.put("cod_note");
            shapes_locations.put("address_components");
            json.put("only[][locations]", shapes_locations);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Builds the driver-assignment parameters from the booking, using the same requirement, badge
     * and location gathering as the search builders. getBooking_extra_requirements() must return a
     * list. No reimbursement IDs are sent here.
     */
    public static JSONObject paramForAssignDriver(Booking booking, boolean isAPIAssignDriver) {
        List<ExtraRequirementModel> listExtraRequirementModels = new ArrayList<>(booking.getBooking_extra_requirements());
        if (booking.getBooking_extra_requirements_negative_position() != null){
            listExtraRequirementModels.addAll(booking.getBooking_extra_requirements_negative_position());
        }

        JSONArray json_array_ext_requirements = new JSONArray();
        for (ExtraRequirementModel extraRequirementModel : listExtraRequirementModels) {
            if (extraRequirementModel.getExtraServiceType() == ExtraRequirementModel.Companion.getEXTRA_REQUIREMENT()) {
                json_array_ext_requirements.put(extraRequirementModel.getId());
            }
        }
        ArrayList<Integer> arrIntegerId = new ArrayList<>();
        JSONArray json_array_location_ext_requirements = new JSONArray();
        for (LocationBooking location : booking.getLocations()) {
            if (location.getExtra_requirement_locations() != null && !location.getExtra_requirement_locations().isEmpty()) {
                for (ExtraRequirementModel extraRequirementModel : location.getExtra_requirement_locations()) {
                    arrIntegerId.add(extraRequirementModel.getId());
                }
            }
        }
        Set<Integer> uniqueValues = new HashSet<>(arrIntegerId);
        arrIntegerId.clear();
        arrIntegerId.addAll(uniqueValues);

        for (Integer integer : arrIntegerId) {
            json_array_location_ext_requirements.put(integer);
        }

        JSONObject json = new JSONObject();
        try {
            json.put("vehicle_type_id", booking.getVehicle_type().getId());
            json.put("time_type", booking.getTime_type());

            Customer customer = DSharedPref.UserData.INSTANCE.getCustomer();
            if (DSharedPref.UserData.INSTANCE.isBpAccount() && customer.getEmploys() != null
                    && customer.getEmploys().size()>1){
                json.put("company_id", customer.getCurrentAccount().getCompany().getId());
            }

            if(json_array_ext_requirements.length() > 0){
                json.put("extra_requirement_ids", json_array_ext_requirements);
            }

            if(json_array_location_ext_requirements.length() > 0){
                json.put("extra_requirement_location_ids", json_array_location_ext_requirements);
            }

            JSONArray json_array_badges = new JSONArray();
            for (int i = 0; i < listExtraRequirementModels.size(); i++) {
                JSONObject jsonBadge = new JSONObject();
                ExtraRequirementModel _meta = listExtraRequirementModels.get(i);
                if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES() ||
                        _meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {

                    if (_meta.getSelected_amount() > 0) {
                        try {
                            jsonBadge.put("badgeable_relation_id", _meta.getId());
                            if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getVEHICLE_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "VehicleTypeBadge");
                            } else if (_meta.getExtraServiceType() == ExtraRequirementModel.Companion.getSPECIAL_BADGES()) {
                                jsonBadge.put("badgeable_relation_type", "CompanyBadge");
                            }
                        } catch (JSONException exx1) {
                            Logger.Companion.e( "ExceptionLog", exx1);
                        }
                        json_array_badges.put(jsonBadge);
                    }
                }
            }
            if (json_array_badges.length() > 0) {
                json.put("badges", json_array_badges);
            }

            // The include and only filters are added only when isAPIAssignDriver is true, so the
            // other call path receives just the matching criteria.
            if(isAPIAssignDriver) {
                JSONArray bookIncludes = new JSONArray();
                bookIncludes.put("driver.vehicles");
                bookIncludes.put("driver.current_vehicle");
                bookIncludes.put("fleet_partner_id");
                bookIncludes.put("fleet_partner_name");

                json.put("include", bookIncludes);

                JSONArray shapes = new JSONArray();
                shapes.put("id");
                shapes.put("referral_code");
                shapes.put("name");
                shapes.put("driver_image_url");
                shapes.put("driver_type");
                shapes.put("vehicles");
                shapes.put("fleet_partner_id");
                shapes.put("fleet_partner_name");
                shapes.put("current_vehicle");
                json.put("only", shapes);
            }
            for (LocationBooking locationBooking : booking.getLocations()) {
                if (locationBooking.getNeed_cod()){
                    json.put("location_need_cod", true);
                }
                if (locationBooking.getNeed_pod()) {
                    json.put("location_need_pod", true);
                }
            }
            json.put("new_gen_pod", NewGenCpodEnum.NEW_GEN.getValue().equals(MainApplication.Companion.getCod_pod_type()));
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * @description
     *      - used to get booking cancel information
     */
    public static JSONObject paramForGetBookingCancelDetail() {
        JSONObject json = new JSONObject();
        try {
            JSONArray only = new JSONArray();
            only.put("id");
            only.put("name");
            only.put("recipient_name");
            only.put("recipient_phone");
            only.put("status");
            only.put("customer_sorry_credit_amount");
            only.put("apply_sorry_credit");
            only.put("canceled_by_driver");
            only.put("canceled_by_customer");
            only.put("currency");
            only.put("booking_type");
            only.put("is_driver_cancel");
            json.put("only", only);
        } catch (JSONException jsonException) {
            Logger.Companion.e("ExceptionLog", jsonException);
        }
        return json;
    }

    /**
     * Price breakdown without the reimbursements include and without the later-added fields of
     * paramForGetHistoryBookingPrice. The two field lists overlap heavily, so a pricing field may
     * need adding to both.
     */
    public static JSONObject paramForGetHistoryBookingPriceSummary() {
        JSONObject json = new JSONObject();
        try {
            JSONArray shapes = new JSONArray();
            shapes.put("locations");
            shapes.put("vehicle_type");
            shapes.put("extra_requirements");
            shapes.put("badges");
            shapes.put("distance_fee_details");
            shapes.put("settlements");
            json.put("include", shapes);

            JSONArray shapes_only = new JSONArray();
            shapes_only.put("id");
            shapes_only.put("name");
            shapes_only.put("recipient_name");
            shapes_only.put("recipient_phone");
            shapes_only.put("total_fees");
            shapes_only.put("currency");
            shapes_only.put("time_type");
            shapes_only.put("full_day_selected_amount");
            shapes_only.put("distance_fees");
            shapes_only.put("total_distance");
            shapes_only.put("company_id");
            shapes_only.put("has_surcharge");
            shapes_only.put("status");
            shapes_only.put("country_code");
            shapes_only.put("is_shopping");
            shapes_only.put("order");

            shapes_only.put("booking_extra_requirements_negative_position");
            shapes_only.put("way_point_fees");
            shapes_only.put("booking_extra_requirements");
            shapes_only.put("cod_pod_fees");
            shapes_only.put("after_hour_service_fees");
            shapes_only.put("surcharges_fees");
            shapes_only.put("out_of_service_area_fee");
            shapes_only.put("booking_badges");
            shapes_only.put("surcharge_pricing_id");
            shapes_only.put("surcharge_pricing_percent");
            shapes_only.put("surcharge_pricing_title");
            shapes_only.put("allow_tolls_fees");
            shapes_only.put("allow_parking_fees");
            shapes_only.put("allow_waiting_time_fees");
            shapes_only.put("defined_tolls_fees");
            shapes_only.put("defined_parking_fees");
            shapes_only.put("defined_waiting_time_fees");
            shapes_only.put("tolls_fees");
            shapes_only.put("parking_fees");
            shapes_only.put("waiting_time_fees");
            shapes_only.put("free_reimbursements");
            shapes_only.put("discount_amount");
            shapes_only.put("discount_id");
            shapes_only.put("credit_amount");
            shapes_only.put("business_credit_amount");
            shapes_only.put("company_type_discount");
            shapes_only.put("surcharges_adjustments");
            shapes_only.put("round_trip_discount_amount");
            shapes_only.put("subtotal");
            shapes_only.put("first_time_discount_message");
            shapes_only.put("settlement_details");
            json.put("only", shapes_only);

            JSONArray shapes_distance_fee = new JSONArray();
            shapes_distance_fee.put("total_working_days");
            json.put("only[][distance_fee_details]", shapes_distance_fee);

            JSONArray shapes_locations = new JSONArray();
            shapes_locations.put("id");
            shapes_locations.put("name");
            shapes_locations.put("latitude");
            shapes_locations.put("longitude");
            shapes_locations.put("recipient_name");
            shapes_locations.put("recipient_phone");
            shapes_locations.put("description");

            shapes_locations.put("parking_confirmed");
            shapes_locations.put("tolls_confirmed");
            shapes_locations.put("waiting_time_confirmed");
            shapes_locations.put("waiting_time_fees");
            shapes_locations.put("over_waiting_time");
            shapes_locations.put("tolls_fees");
            shapes_locations.put("tolls_photo_url");
            shapes_locations.put("tolls_photo_content_type");
            shapes_locations.put("parking_fees");
            shapes_locations.put("parking_photo_url");
            shapes_locations.put("parking_photo_content_type");
            json.put("only[][locations]", shapes_locations);

            JSONArray only_array_locations_extra_requirement_locations = new JSONArray();
            only_array_locations_extra_requirement_locations.put("extra_requirement_id");
            only_array_locations_extra_requirement_locations.put("id");
            only_array_locations_extra_requirement_locations.put("is_flat_per_location");
            only_array_locations_extra_requirement_locations.put("name");
            only_array_locations_extra_requirement_locations.put("name_on_package");
            only_array_locations_extra_requirement_locations.put("selected_amount");
            only_array_locations_extra_requirement_locations.put("unit_price");
            json.put("only[][locations][][extra_requirement_locations]", only_array_locations_extra_requirement_locations);

            JSONArray shapes_vehicle_type = new JSONArray();
            shapes_vehicle_type.put("id");
            shapes_vehicle_type.put("longhaul_reimbursement");
            shapes_vehicle_type.put("free_reimbursements_cap_fullday");
            json.put("only[][vehicle_type]", shapes_vehicle_type);

        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * Builds the payload for starting a cargo booking from the service type, ordered locations,
     * pre-filled items, pickup zone and selected time. The service type, locations and items are
     * serialised by the three helper builders below.
     */
    public static JSONObject paramForCreateCargoBooking(Context context, CargoServiceTypeModel service_type, List<GeoLocation> cargoLocations, List<GoodItemType> cargoItems, String transport, String pickup_zone_name, long cargoBookingTime, String cargoBookingID, boolean duplicateBooking, boolean editBooking) {
        JSONObject json = new JSONObject();
        try {
            json.put("service_type", paramsForCargoServiceType(service_type));
            json.put("locations", paramsForCargoBookingLocations(cargoLocations));
            json.put("pre_filled_items", paramsForCargoBookingItems(cargoItems));
            // The country code is taken from the first location, so cargoLocations must hold at
            // least one entry.
            json.put("country_code", cargoLocations.get(0).getCountry_code());
            // The stored application language is used when present; otherwise the device language
            // from Utils is used.
            json.put("language", Hawk.get("HAWK_APPLICATION_LANGUAGE", Utils.getLanguage(context)));
            json.put("pickup_time", pickup_zone_name);
            json.put("selected_time", cargoBookingTime);
            json.put("transport", transport);
            json.put("stack", "BookingStack");
            // Duplicate takes precedence when both flags are true. When neither is true, neither
            // flag key is sent.
            if (duplicateBooking){
                json.put("is_duplicate", true);
                json.put("is_edit_booking", false);
            } else if (editBooking){
                json.put("is_duplicate", false);
                json.put("is_edit_booking", true);
            }

            // The booking ID is sent only for an edit or a duplicate, and only when it is
            // non-empty.
            if ((editBooking || duplicateBooking) && !TextUtils.isEmpty(cargoBookingID)){
                json.put("booking_id", cargoBookingID);
            }
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }

    /**
     * A null service type gives an empty object, so the caller still sends a service_type key.
     */
    private static JSONObject paramsForCargoServiceType(CargoServiceTypeModel service_type) {
        JSONObject jsonObject = new JSONObject();
        if (service_type != null) {
            try {
                jsonObject.put("key", service_type.getKey());
                jsonObject.put("name", service_type.getName());
                jsonObject.put("pluralName", service_type.getPlural_name());
                jsonObject.put("order", service_type.getOrder());
                jsonObject.put("icon_url", service_type.getIcon_url());
            } catch (JSONException e) {
                Logger.Companion.e("ExceptionLog", e);
            }
        }
        return jsonObject;
    }

    /**
     * position is the list index, so the third location gets 2. Each location carries its
     * coordinates, full address text, contact and address components.
     */
    public static JSONArray paramsForCargoBookingLocations(List<GeoLocation> list) {
        JSONArray json_data_locations = new JSONArray();

        if (list != null) {
            for (int i = 0; i< list.size(); i++) {
                GeoLocation meta = list.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("position", i);
                    jsonObject.put("latitude", meta.getLat());
                    jsonObject.put("longitude", meta.getLng());
                    jsonObject.put("address", meta.getFullText());
                    jsonObject.put("contactName", meta.getRecipient_name());
                    jsonObject.put("contactPhoneNumber", meta.getRecipient_phone());
                    if (meta.getAddress_components() != null && meta.getAddress_components().size() > 0) {
                        JSONArray address_components = new JSONArray();
                        for (AddressComponentModel address_component : meta.getAddress_components()) {
                            JSONObject json = new JSONObject();
                            json.put("long_name", address_component.getLong_name());
                            json.put("short_name", address_component.getShort_name());
                            if (address_component.getTypes() != null && address_component.getTypes().size() > 0) {
                                JSONArray types = new JSONArray();
                                for (String type : address_component.getTypes()) {
                                    types.put(type);
                                }
                                json.put("types", types);
                            }
                            address_components.put(json);
                        }
                        jsonObject.put("address_components", address_components);
                    }

                    json_data_locations.put(jsonObject);
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
            }
        }
        return json_data_locations;
    }

    /**
     * Sends one object per item holding its four dimensions, in list order.
     */
    public static JSONArray paramsForCargoBookingItems(List<GoodItemType> list) {
        JSONArray json_data_locations = new JSONArray();

        if (list != null) {
            for (int i = 0; i< list.size(); i++) {
                GoodItemType meta = list.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("weight", meta.getWeight());
                    jsonObject.put("width", meta.getWidth());
                    jsonObject.put("length", meta.getLength());
                    jsonObject.put("height", meta.getHeight());
                    json_data_locations.put(jsonObject);
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
            }
        }
        return json_data_locations;
    }

    /**
     * The language comes from the stored HAWK_SETTING, which must already be saved; a missing
     * setting there fails on the cast result. The booking supplies both its own ID and its
     * partial-load booking ID.
     */
    public static JSONObject paramForDataOpenDetail(Context context, Booking booking) {
        JSONObject json = new JSONObject();
        try {
            json.put("new_driver_assigned",  booking.isNewDriverAssign());
            json.put("booking_id",  booking.getLtl_booking_id());
            json.put("id",  booking.getId());
            json.put("country_code",  booking.getCountry_code());
            json.put("language",  ((SettingsModel) Hawk.get("HAWK_SETTING")).getLanguage());
            json.put("is_save",  booking.getMarked_as_favorite());
        } catch (JSONException jsonException) {
            Logger.Companion.e("ExceptionLog", jsonException);
        }
        return json;
    }

    /**
     * screen and stack are passed through, and the module is always the partial-load module.
     */
    public static JSONObject paramForNavigation(String screen, String stack) {
        JSONObject json = new JSONObject();
        try {
            json.put("screen",  screen);
            json.put("stack",  stack);
            json.put("module",  "partial_load_module");
        } catch (JSONException jsonException) {
            Logger.Companion.e("ExceptionLog", jsonException);
        }
        return json;
    }

    /**
     * Returns an empty object when no settings are stored. Otherwise it copies the partial-load,
     * contact-service and wallet flags from the stored settings. Area settings and the pickup
     * window are added only when present.
     */
    public static JSONObject paramForSettings(PickupWindowTimeModel pickupWindowTimeModel) {
        SettingsModel settingsModel = Hawk.get("HAWK_SETTING", null);
        SettingsAreaModel settingsAreaModel = Hawk.get("HAWK_SETTING_BY_AREA", null);
        String hawk_front_page_dynamic_json = Hawk.get("HAWK_FRONT_PAGE_DYNAMIC_JSON_STR", null);

        JSONObject json = new JSONObject();
        if (settingsModel == null) {
            return json;
        }
        try {
            // The pickup country code must be non-null here. It is lower-cased with the root
            // locale, so "ID" becomes "id".
            json.put("current_country_code", MainApplication.Companion.getPickup_country_code().toLowerCase(Locale.ROOT));
            json.put("ltl_booking_start_time", settingsModel.getLtlBookingStartTime());
            json.put("ltl_booking_end_time", settingsModel.getLtlBookingEndTime());
            json.put("ltl_maximum_pickup_time_days", settingsModel.getLtlMaximumPickupTimeDays());
            json.put("language", settingsModel.getLanguage());
            json.put("lcl_display_new_badge", settingsModel.isLclDisplayNewBadge());
            json.put("turn_on_lcl_on_front_page", settingsModel.isTurnOnLclOnFrontPage());
            json.put("enabled_ewallet", settingsModel.getEnabledEwallet());
            json.put("individual_chat_service", settingsModel.getContactCsIndividualChatService());
            json.put("individual_call_service", settingsModel.getContactCsIndividualCallService());
            json.put("business_chat_service", settingsModel.getContactCsBusinessChatService());
            json.put("business_call_service", settingsModel.getContactCsBusinessCallService());
            json.put("ltl_enable_partial_load", settingsModel.getLtlEnablePartialLoad());
            if(settingsAreaModel != null) {
                json.put("requireSignature", settingsAreaModel.getBookingPtlRequireSignatures());
            }

            if (pickupWindowTimeModel != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pickup_window", pickupWindowTimeModel.getPickupWindowTime());
                jsonObject.put("is_next_day", pickupWindowTimeModel.isNextDay());
                json.put("pickup_window_time", jsonObject);
            }

            // The stored front-page text is parsed back into an object. If it fails to parse, the
            // JSONException is caught and only the keys added before it are kept.
            if (hawk_front_page_dynamic_json != null) {
                json.put("front_page", new JSONObject(hawk_front_page_dynamic_json));
            }

        } catch (JSONException jsonException) {
            Logger.Companion.e("ExceptionLog", jsonException);
        }
        return json;
    }

    /**
     * Builds the request headers as name-value pairs from device, app and login data. The FCM
     * token, language and access token are added only when non-empty, so a signed-out user sends
     * no Authorization header.
     */
    public static JSONObject paramForHeader(Context context) {
        JSONObject json = new JSONObject();
        try {
            String token_fcm = DSharedPref.INSTANCE.getDeviceTokenFCM();
            if(!TextUtils.isEmpty(token_fcm)) {
                json.put("Fcm-Token", token_fcm);
            }
            json.put("OS-Version", DSharedPref.Device.INSTANCE.getAndroidOS());

            String language = LocaleUtils.INSTANCE.getLanguage(context).getLocaleCode();
            if (!TextUtils.isEmpty(language)) {
                json.put("Accept-Language", language);
            }

            json.put("Appsflyer-UID", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            json.put("Device-Type", "Android");
            json.put("App-Name", context.getString(R.string.app_name));
            json.put("Device-Id", DSharedPref.Device.INSTANCE.getDeviceId());
            json.put("Device-Name", DSharedPref.Device.INSTANCE.getDeviceName());
            json.put("Screen-Dpi", DSharedPref.Device.INSTANCE.getScreenDPI());
            json.put("App-Version", DUtils.INSTANCE.getAppVersionNative(context));

            String accessToken = DSharedPref.UserData.INSTANCE.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                json.put("Authorization", accessToken);
            }

            // The pickup country code is preferred; the app's country code is used only when it is
            // empty. Either is lower-cased, so "PH" becomes "ph".
            if(!TextUtils.isEmpty(MainApplication.Companion.getPickup_country_code())) {
                json.put("Country-Code", MainApplication.Companion.getPickup_country_code().toLowerCase(Locale.ROOT));
            } else {
                json.put("Country-Code", MainApplication.Companion.getCountry_code().toLowerCase(Locale.ROOT));
            }
        } catch (JSONException jsonException) {
            Logger.Companion.e("ExceptionLog", jsonException);
        }
        return json;
    }

    /**
     * Wraps the module name as the only key.
     */
    public static JSONObject paramForLandingPage(String module) {
        JSONObject json = new JSONObject();
        try {
            json.put("module", module);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return json;
    }
}
