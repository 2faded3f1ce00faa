/*
 * Wraps the app's REST calls to the backend. Each public method builds a path and a JSON body,
 * hands them to VolleyApiClient with a success lambda and an error lambda, and reports back
 * through the caller's ICallBack. Booking responses are parsed with Gson, and the distance fee and
 * tracking sections are then parsed again into their own models. Most error lambdas go through
 * checkAndHandleErrorAfterCompleted, which turns network loss, 401, 5xx and other statuses into a
 * CommonErrorModel or a sign-in redirect. The popup and assign-driver calls build their failure
 * models inline instead. Every method is static and no state is kept between calls.
 */
package com.lanlatix.user.networking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lanlatix.user.R;
import com.lanlatix.user.activity.SignInActivity;
import com.lanlatix.user.app.MainApplication;
import com.lanlatix.user.interfaces.ICallBack;
import com.lanlatix.user.model.Booking;
import com.lanlatix.user.model.CancelReasonModel;
import com.lanlatix.user.model.CommonErrorModel;
import com.lanlatix.user.model.CustomReimbursementModel;
import com.lanlatix.user.model.DistanceFeeDetailModel;
import com.lanlatix.user.model.DistanceFeeDetailNewDataModel;
import com.lanlatix.user.model.DocumentReturnModel;
import com.lanlatix.user.model.Driver;
import com.lanlatix.user.model.LocationBooking;
import com.lanlatix.user.model.ObjectWithPaginationModel;
import com.lanlatix.user.model.PaginationModel;
import com.lanlatix.user.utils.Logger;
import com.lanlatix.user.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanlatixApiWrapper {
    private static final String TAG = "LanlatixApiWrapper";

    /**
     * Fixes the endpoint prefix to the booking cards path and appends the caller's url right after
     * it, so url must carry its own separator or query string; for example "?page=2" gives
     * "customers/booking_cards?page=2".
     */
    public static void getBookingHistoryMergedCargo(Context context, JSONObject jsonObjectRequest, String url, ICallBack callBack) {
        getBookingHistory(context, jsonObjectRequest, url, "customers/booking_cards", callBack);
    }

    /**
     * Requests type + url and parses the "data" array into Booking models and the "pagination"
     * object into a PaginationModel, delivering both together in one ObjectWithPaginationModel. If
     * "data" is missing, the whole call fails with the generic message. If "pagination" is
     * missing, the error is only logged and an empty PaginationModel is kept.
     */
    public static void getBookingHistory(Context context, JSONObject jsonObjectRequest, String url, String type, ICallBack callBack) {
        VolleyApiClient.request(context, 0, 0, type + url, jsonObjectRequest, response -> {
            try {
                Utils.showDebugLog(TAG, "Response " + type + ": " + response);
                ObjectWithPaginationModel<Booking> objectWithPaginationModel = new ObjectWithPaginationModel<>();
                List<Booking> bookings = new ArrayList<Booking>();
                PaginationModel paginationModel = new PaginationModel();

                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry that is not a JSON object is logged and skipped, so the list can be
                    // shorter than the array without any failure being reported.
                    try {
                        JSONObject bookingJsonObject = jsonArray.getJSONObject(i);
                        Booking booking = new Gson().fromJson(bookingJsonObject.toString(), Booking.class);
                        // Checking has and isNull together skips both an absent key and an
                        // explicit JSON null. The presence of free_inside_zone_stops selects the
                        // new fee layout, otherwise the old one is used, so exactly one of the two
                        // setters runs per booking.
                        if (bookingJsonObject.has("distance_fee_details") && !bookingJsonObject.isNull("distance_fee_details")) {
                            // If the key holds a non-object value or Gson cannot map it, the
                            // booking is still kept, with neither fee model set.
                            try {
                                JSONObject distanceDetailJson = bookingJsonObject.getJSONObject("distance_fee_details");
                                if (distanceDetailJson.has("free_inside_zone_stops")) {
                                    booking.setDistance_fee_details_new(new Gson().fromJson(distanceDetailJson.toString(), DistanceFeeDetailNewDataModel.class));
                                } else {
                                    booking.setDistance_fee_details_old(new Gson().fromJson(distanceDetailJson.toString(), DistanceFeeDetailModel.class));
                                }
                            } catch (ClassCastException | JsonSyntaxException ignored) {
                            }
                        }
                        booking.setTallyInfo();
                        bookings.add(booking);
                    } catch (JSONException e) {
                        Logger.Companion.e("ExceptionLog", e);
                    }
                }
                try {
                    JSONObject paginationJSON = response.getJSONObject("pagination");
                    // Replaces the empty default only when "pagination" is an object; otherwise
                    // the default created above is what the caller receives.
                    paginationModel = new Gson().fromJson(paginationJSON.toString(), PaginationModel.class);
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }

                objectWithPaginationModel.setObjectList(bookings);
                objectWithPaginationModel.setPaginationModel(paginationModel);
                // Called even when every entry was skipped, so success can carry an empty list.
                callBack.onSuccess(objectWithPaginationModel);
            } catch (JSONException e) {
                Logger.Companion.e("ExceptionLog", e);
                // Reached only when "data" is absent or not an array, since per-item and
                // pagination errors are caught inside.
                callBack.onFailure(
                        new CommonErrorModel(200,
                                MainApplication.instance.getApplicationContext().getString(R.string.lanlatix_error_unfortunately),
                                0, null, null));
            }

        }, error -> checkAndHandleErrorAfterCompleted(context, null, error, callBack));
    }

    /**
     * Fetches the customer-rating action reasons for one service area and passes the parsed list
     * to onSuccess; an absent "data" array gives the generic failure instead.
     */
    public static void getWhatWentWrongRating(Context context, int serviceAreaId, ICallBack callBack) {
        // The area id is formatted as an integer into the path; for example 12 gives
        // "service_areas/12/action_reasons?scope=customer_rating".
        String url = String.format("service_areas/%d/action_reasons?scope=customer_rating", serviceAreaId);
        VolleyApiClient.request(context, 0, 0, url, null, response -> {
            try {
                // The anonymous TypeToken subclass captures List<CancelReasonModel>, so Gson
                // builds CancelReasonModel elements rather than generic maps.
                Type groupListType = new TypeToken<List<CancelReasonModel>>() {
                }.getType();
                List<CancelReasonModel> list = new Gson().fromJson(response.getJSONArray("data").toString(), groupListType);
                callBack.onSuccess(list);
            } catch (JSONException e) {
                Logger.Companion.e("ExceptionLog", e);
                callBack.onFailure(
                        new CommonErrorModel(200,
                                MainApplication.instance.getApplicationContext().getString(R.string.lanlatix_error_unfortunately),
                                0, null, null));
            }

        }, error -> checkAndHandleErrorAfterCompleted(context, null, error, callBack));

    }

    /**
     * Sends the customer id and restore id as a multipart request and passes the raw response
     * through unparsed.
     */
    public static void updateCustomerFreshchatInfo(Context context, String customerId, String restoreId, ICallBack callBack) {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("customer_id", customerId);
            jsonParam.put("restore_id", restoreId);
        } catch (Exception e) {
            Logger.Companion.e("ExceptionLog", e);
        }

        VolleyApiClient.requestMultipart(context, 0, 2, "freshchat/customer", jsonParam,
                response -> {
                    callBack.onSuccess(response);
                },
                error -> checkAndHandleErrorAfterCompleted(context, null, error, callBack));
    }

    /**
     * Fetches one booking by id, with jsonObject forwarded to the request. onSuccess always runs
     * and can receive null when getBookingFromResponse could not build a booking.
     */
    public static void getBookingDetail(Context context, String id, JSONObject jsonObject, ICallBack callBack) {
        String url = String.format("bookings/%s", id);
        VolleyApiClient.request(context, 0, 0, url, jsonObject, response -> {
            callBack.onSuccess(getBookingFromResponse(response));
        }, error -> checkAndHandleErrorAfterCompleted(context, null, error, callBack));
    }

    /**
     * Parses the "object" field into a Booking, then attaches the distance fee details and
     * booking_tracking as separate models. Returns null if "object" is missing or Gson fails on
     * it. If a later step throws, the booking built so far is returned, because every exception is
     * caught and only logged.
     */
    private static Booking getBookingFromResponse(final JSONObject response) {
        Booking booking = null;
        try {
            JSONObject bookingJSON = response.getJSONObject("object");
            // Logs the raw driver JSON at debug level when present; the value is not used for
            // parsing.
            if (!bookingJSON.isNull("driver")) {
                Log.d("driver_brand_name", bookingJSON.get("driver").toString());
            }
            booking = new Gson().fromJson(bookingJSON.toString(), Booking.class);
            // Uses the same new-or-old fee layout choice as the history list, keyed on
            // free_inside_zone_stops.
            if (bookingJSON.has("distance_fee_details") && !bookingJSON.isNull("distance_fee_details")) {
                try {
                    JSONObject distanceDetailJson = bookingJSON.getJSONObject("distance_fee_details");
                    if (distanceDetailJson.has("free_inside_zone_stops")) {
                        booking.setDistance_fee_details_new(new Gson().fromJson(distanceDetailJson.toString(), DistanceFeeDetailNewDataModel.class));
                    } else {
                        booking.setDistance_fee_details_old(new Gson().fromJson(distanceDetailJson.toString(), DistanceFeeDetailModel.class));
                    }
                } catch (ClassCastException ignored) {
                }
            }
            // The booking_tracking object is stored on the booking as its DocumentReturnModel.
            if (bookingJSON.has("booking_tracking") && !bookingJSON.isNull("booking_tracking")) {
                try {
                    JSONObject documentReturnJson = bookingJSON.getJSONObject("booking_tracking");
                    booking.setDocumentReturn(new Gson().fromJson(documentReturnJson.toString(), DocumentReturnModel.class));
                } catch (ClassCastException ignored) {
                }
            }
        } catch (Exception e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return booking;
    }

    /**
     * Retries the booking at bookings/{id}/retry and returns the refreshed booking, parsed the
     * same way as in getBookingDetail.
     */
    public static void retry(Context context, String id, JSONObject jsonObject, ICallBack callBack) {
        String url = String.format("bookings/%s/retry", id);
        VolleyApiClient.request(context, 0, 1, url, jsonObject, response -> {
            callBack.onSuccess(getBookingFromResponse(response));
        }, error -> checkAndHandleErrorAfterCompleted(context, null, error, callBack));
    }

    /**
     * Builds the reimbursement array for a request from the booking's models, keeping only
     * selected ones. There are three shapes: a user-entered amount sends unit 1 with the user's
     * amount; a fixed unit of 1 sends the preset amount; a unit above 1 sends the user's updated
     * unit with the preset amount. For example, unit 3 with user unit 2 and amount 50 gives
     * {"unit":2,"amount":50,"vehicle_type_reimbursement_id":id}.
     */
    public static JSONArray getCustomReimbursementParam(Booking booking) {
        JSONArray customReimbursementJsonArray = new JSONArray();
        try {
            // A null model list throws NullPointerException, which the JSONException catch below
            // does not handle, so it reaches the caller.
            for (CustomReimbursementModel customReimbursementModel : Objects.requireNonNull(booking.getCustomReimbursementModels())) {
                JSONObject customReimbursementParamJson = new JSONObject();
                if (customReimbursementModel.getAllowUserToEnterAmount()) {
                    if (customReimbursementModel.isCustomReimbursementSelected()) {
                        customReimbursementParamJson.put("unit", 1);
                        customReimbursementParamJson.put("amount", customReimbursementModel.getUserUpdatedAmount());
                        customReimbursementParamJson.put("vehicle_type_reimbursement_id", customReimbursementModel.getId());
                        customReimbursementJsonArray.put(customReimbursementParamJson);
                    }
                } else {
                    // A model without user entry and with unit 0 or below matches neither branch
                    // and is left out even when selected.
                    if (customReimbursementModel.getUnit() == 1) {
                        if (customReimbursementModel.isCustomReimbursementSelected()) {
                            customReimbursementParamJson.put("unit", 1);
                            customReimbursementParamJson.put("amount", customReimbursementModel.getAmount());
                            customReimbursementParamJson.put("vehicle_type_reimbursement_id", customReimbursementModel.getId());
                            customReimbursementJsonArray.put(customReimbursementParamJson);
                        }
                    } else if (customReimbursementModel.getUnit() > 1) {
                        if (customReimbursementModel.isCustomReimbursementSelected()) {
                            customReimbursementParamJson.put("unit", customReimbursementModel.getUserUpdatedUnit());
                            customReimbursementParamJson.put("amount", customReimbursementModel.getAmount());
                            customReimbursementParamJson.put("vehicle_type_reimbursement_id", customReimbursementModel.getId());
                            customReimbursementJsonArray.put(customReimbursementParamJson);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the loop, and the entries added so far are still returned.
            Logger.Companion.e("ExceptionLog", e);
        }
        return customReimbursementJsonArray;
    }

    /**
     * Asks the server for COD/POD fees using one of two exclusive bodies. The document_handling
     * body holds only the document-handling object. The other body holds a per-location list plus
     * company and time fields.
     */
    public static void calculateCodPodFee(Context context, List<LocationBooking> locations, String expectedPickupTime,
                                          int requestedVehicleType, String companyId,
                                          Double pickUpLatitude, Double pickUpLongitude, int areaId,
                                          boolean document_handling, ICallBack callBack) {

        JSONObject paramsJson = new JSONObject();
        JSONArray locationsJsonArray = new JSONArray();
        try {
            if (document_handling) {
                // Uses the last location as the drop-off, so this branch needs a non-null,
                // non-empty locations list.
                paramsJson.put("document_handling", new DocumentHandling(pickUpLatitude,
                        pickUpLongitude,
                        locations.get(locations.size() - 1).getLatitude(),
                        locations.get(locations.size() - 1).getLongitude(),
                        areaId).toJSON());
            } else {
                // A null list still sends an empty "locations" array along with the company and
                // time fields.
                if (locations != null) {
                    for (LocationBooking lb : locations) {
                        JSONObject locationJsonObject = new JSONObject();
                        locationJsonObject.put("need_cod", lb.getNeed_cod());
                        locationJsonObject.put("need_pod", lb.getNeed_pod());
                        // The fee is forwarded only when COD is needed and the fee is positive.
                        // For example, need_cod false with fees 30 sends 0.
                        if (lb.getNeed_cod() && lb.getCod_invoice_fees() > 0) {
                            locationJsonObject.put("cod_invoice_fees", lb.getCod_invoice_fees());
                        } else {
                            locationJsonObject.put("cod_invoice_fees", 0);
                        }
                        locationsJsonArray.put(locationJsonObject);
                    }
                }
                paramsJson.put("locations", locationsJsonArray);
                // The requested vehicle type value is sent under the company_type_id key.
                paramsJson.put("company_type_id", requestedVehicleType);
                paramsJson.put("company_id", companyId);
                paramsJson.put("time_type", expectedPickupTime);
            }
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
            callBack.onFailure(
                    new CommonErrorModel(200,
                            MainApplication.instance.getApplicationContext().getString(R.string.lanlatix_error_unfortunately),
                            0, null, null));
            // Returning here stops a partly built body from being sent; the caller gets the
            // generic failure instead.
            return;
        }

        VolleyApiClient.request(context, 0, 1, "locations/calculate_cod_pod", paramsJson,
                response -> {
                    callBack.onSuccess(response);
                }, error -> {
                    checkAndHandleErrorAfterCompleted(context, null, error, callBack);
                });
    }

    /**
     * Immutable holder for the pickup coordinates, the last drop-off coordinates and the area id,
     * turned into a request object by toJSON.
     */
    static class DocumentHandling {
        private final double lat;
        private final double lng;
        private final double latDropOff;
        private final double lngDropOff;
        private final int areaId;

        public DocumentHandling(double lat, double lng, double latDropOff, double lngDropOff, int areaId) {
            this.lat = lat;
            this.lng = lng;
            this.latDropOff = latDropOff;
            this.lngDropOff = lngDropOff;
            this.areaId = areaId;
        }

        /**
         * vehicle_type_id is read from the application-wide selection when toJSON runs, not at
         * construction, and is added only when it is positive.
         */
        public JSONObject toJSON() {
            JSONObject jsonObject = new JSONObject();
            try {
                if (MainApplication.Companion.getCurrentSelectedVehicleTypeId() > 0) {
                    jsonObject.put("vehicle_type_id", MainApplication.Companion.getCurrentSelectedVehicleTypeId());
                }
                jsonObject.put("area_id", areaId);
                jsonObject.put("latitude", lat);
                jsonObject.put("longitude", lng);
                jsonObject.put("last_drop_off_latitude", latDropOff);
                jsonObject.put("last_drop_off_longitude", lngDropOff);
            } catch (JSONException e) {
                // On failure the object is returned with the keys put so far.
                Logger.Companion.e("ExceptionLog", e);
            }
            return jsonObject;
        }
    }


    /**
     * Sets or clears the favorite flag of one booking through bookings/{id}/favorite and passes
     * the raw response through.
     */
    public static void makeFavoriteBooking(Context context, String bookingId, boolean markAsFavorite, ICallBack callBack) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("marked_as_favorite", markAsFavorite);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
            callBack.onFailure(
                    new CommonErrorModel(200,
                            MainApplication.instance.getApplicationContext().getString(R.string.lanlatix_error_unfortunately),
                            0, null, null));
            return;
        }

        String url = String.format("bookings/%s/favorite", bookingId);
        VolleyApiClient.request(context, 0, 2, url, paramsJson,
                response -> {
                    callBack.onSuccess(response);
                }, error -> checkAndHandleErrorAfterCompleted(context, null, error, callBack));
    }

    /**
     * Asks why a driver does not meet the booking's requirements. The driver's id forms the path,
     * so driver must be non-null, and the body comes from RequestParamsVolleyTemplate.
     */
    public static void getInfoRequirementNotMet(Context context, Driver driver, String textSearch, int serviceAreaId, Booking booking, ICallBack callback) {
        String url = String.format("assign_driver/%s/requirement_not_met", driver.getId());

        VolleyApiClient.request(context, 0, 1, url, RequestParamsVolleyTemplate.paramsForGetInfoRequirementNotMetDrivers(booking, textSearch, serviceAreaId),
                responseJSON -> callback.onSuccess(responseJSON),
                error -> checkAndHandleErrorAfterCompleted(context, null, error, callback));
    }

    /**
     * Maps a failed call to a callback outcome. onCompleted always runs first, even on paths that
     * end without onFailure such as the 401 redirect. Checks run in this order: network
     * availability, a Volley error with a response, a Volley error with only a message, any other
     * Volley error, and last errorJSONObject when error is null. If both are null, only
     * onCompleted runs.
     */
    public static void checkAndHandleErrorAfterCompleted(Context context, JSONObject errorJSONObject, VolleyError error, ICallBack callBack) {
        callBack.onCompleted();
        // Falls back to the application context when none is given. The Activity casts further
        // down need a real Activity.
        Context activity = context == null ? MainApplication.instance.getApplicationContext() : context;
        if (activity == null) return;
        CommonErrorModel commonErrorModel = new CommonErrorModel();
        // The offline check comes before the error is read, so any failure while offline is
        // reported with status 4004 and the error_history text, whatever the server sent.
        if (!Utils.isNetworkAvailable(activity)) {
            commonErrorModel.setStatusCode(4004);
            commonErrorModel.setError(activity.getString(R.string.error_history));
            callBack.onFailure(commonErrorModel);
            SentryLogcatAdapter.e(TAG, Objects.requireNonNull(commonErrorModel.getError()));
            return;
        }
        if (error != null) {
            if (error.networkResponse != null) {
                // Staging builds show a toast with the status and message, and production builds
                // send the same text to error tracking. Other app names do neither.
                if (activity.getString(R.string.developer_app_name).equals("Lanlatix Staging") &&
                        !TextUtils.isEmpty(error.getMessage())){
                    Log.d(TAG, "checkAndHandleErrorAfterCompleted: Status: " + error.networkResponse.statusCode + " - Message:" + error.getMessage());
                    Toast.makeText(activity, "Error " +error.networkResponse.statusCode +": " + error.getMessage(), Toast.LENGTH_LONG).show();
                } else if(activity.getString(R.string.developer_app_name).equals("Lanlatix Production") &&
                        !TextUtils.isEmpty(error.getMessage())){
                    Utils.errorFirebaseTracking("Error " +error.networkResponse.statusCode + ": " + error.getMessage());
                }

                // A 401 never calls onFailure. It clears stored data and opens sign-in once.
                // Marking SignInActivity as foreground first stops a second 401 arriving meanwhile
                // from launching another sign-in screen.
                if (error.networkResponse.statusCode == 401) {
                    if (!MainApplication.Companion.getForegroundActivity().equals("SignInActivity")) {
                        MainApplication.Companion.setForegroundActivity("SignInActivity");
                        Utils.clearStored(activity);
                        Intent intentSignIn = new Intent(activity, SignInActivity.class);
                        intentSignIn.putExtra("statusCode", 401);
                        // If the context is not an Activity, the cast throws and is logged. Stored
                        // data has already been cleared, but no sign-in screen opens.
                        try {
                            ((Activity) activity).startActivityForResult(intentSignIn, 47);
                        } catch (Exception e) {
                            Logger.Companion.e("ExceptionLog", e);
                        }
                    }
                    return;
                } else if (error.networkResponse.statusCode >= 500) {
                    commonErrorModel.setStatusCode(error.networkResponse.statusCode);
                    commonErrorModel.setError(activity.getString(R.string.message_content_server_mantenance));
                    callBack.onFailure(commonErrorModel);
                    return;
                }
                // For other statuses, the message comes from the body's "error" field. A body that
                // is valid JSON but has a null or absent "error" also keeps the raw text. For
                // example, {"error":"Invalid code"} gives "Invalid code".
                commonErrorModel.setStatusCode(error.networkResponse.statusCode);
                String errorMessage = activity.getString(R.string.error_history);
                try {
                    String json = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    // The raw body is used as the message when it is not valid JSON
                    errorMessage = json;
                    JSONObject errorJSON = new JSONObject(json);
                    if (!errorJSON.isNull("error")) {
                        errorMessage = errorJSON.getString("error");
                        if (activity.getString(R.string.developer_app_name).equals("Lanlatix Staging")){
                            Log.d(TAG, "checkAndHandleErrorAfterCompleted: Status: " + error.networkResponse.statusCode + " - Message:" + errorMessage);
                            Toast.makeText(activity,"Error " +error.networkResponse.statusCode +": " + errorMessage, Toast.LENGTH_LONG).show();
                        } else if(activity.getString(R.string.developer_app_name).equals("Lanlatix Production")){
                            Utils.errorFirebaseTracking("Error " +error.networkResponse.statusCode + ": " + errorMessage);
                        }
                    }

                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
                // An empty body leaves an empty message, so control falls through to the generic
                // 4004 failure at the end of this branch.
                if (!TextUtils.isEmpty(errorMessage)) {
                    commonErrorModel.setError(errorMessage);
                    callBack.onFailure(commonErrorModel);
                    Log.d(TAG, errorMessage);
                    return;
                }
            } else if (error.getMessage() != null) {
                if (activity.getString(R.string.developer_app_name).equals("Lanlatix Staging")){
                    Log.d(TAG, "checkAndHandleErrorAfterCompleted: " + error.getMessage());
                    Toast.makeText(activity,"Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                } else if(activity.getString(R.string.developer_app_name).equals("Lanlatix Production")){
                    Utils.errorFirebaseTracking("Error: " + error.getMessage());
                }

                // This exact message is handled like a 401, with no foreground check, so it can
                // open sign-in even when it is already shown.
                if (error.getMessage().equalsIgnoreCase("java.io.IOException: No authentication challenges found")) {
                    Utils.clearStored(activity);
                    Intent intentSignIn = new Intent(activity, SignInActivity.class);
                    intentSignIn.putExtra("statusCode", 401);
                    ((Activity) activity).startActivityForResult(intentSignIn, 47);
                    return;
                }
                commonErrorModel.setStatusCode(4004);
                commonErrorModel.setError(activity.getString(R.string.error_history));
                callBack.onFailure(commonErrorModel);
                return;
            }
            // Reached for an error with neither response nor message, or with a response whose
            // body was empty.
            commonErrorModel.setStatusCode(4004);
            commonErrorModel.setError(activity.getString(R.string.error_history));
            callBack.onFailure(commonErrorModel);
        } else if (errorJSONObject != null) {
            int statusCode = 200;
            String errorMessage = "";
            try {
                if (!errorJSONObject.isNull("status")) {
                    statusCode = errorJSONObject.getInt("status");
                }
                if (!errorJSONObject.isNull("message")) {
                    errorMessage = errorJSONObject.getString("message");
                } else if (!errorJSONObject.isNull("messages")) {
                    errorMessage = errorJSONObject.getString("messages");
                }
            } catch (JSONException e) {
                Logger.Companion.e("ExceptionLog", e);
            }

            // Logging and tracking happen only for a non-empty message with a status above 200.
            if (activity.getString(R.string.developer_app_name).equals("Lanlatix Staging") && !TextUtils.isEmpty(errorMessage) && statusCode > 200){
                Log.d(TAG, "checkAndHandleErrorAfterCompleted: Status: " + statusCode + " - Message:" + errorMessage);
                Toast.makeText(activity,"Error " +statusCode +": " + errorMessage, Toast.LENGTH_LONG).show();
            } else if(activity.getString(R.string.developer_app_name).equals("Lanlatix Production") && !TextUtils.isEmpty(errorMessage) && statusCode > 200){
                Utils.errorFirebaseTracking("Error " +statusCode + ": " + errorMessage);
            }

            // As in the Volley branch, a 401 redirects to sign-in without calling onFailure, but
            // here there is no foreground guard.
            if (statusCode == 401) {
                Utils.clearStored(activity);
                Intent intentSignIn = new Intent(activity, SignInActivity.class);
                intentSignIn.putExtra("statusCode", 401);
                ((Activity) activity).startActivityForResult(intentSignIn, 47);
                return;
            } else if (statusCode >= 500) {
                commonErrorModel.setStatusCode(statusCode);
                commonErrorModel.setError(activity.getString(R.string.message_content_server_mantenance));
                callBack.onFailure(commonErrorModel);
                return;
            }

            // A status still at 200 is delivered as a failure too. An empty message is replaced
            // with the generic text.
            commonErrorModel.setStatusCode(statusCode);
            if (!errorMessage.isEmpty()) {
                commonErrorModel.setError(errorMessage);
            } else {
                commonErrorModel.setError(activity.getString(R.string.lanlatix_error_unfortunately));
            }
            callBack.onFailure(commonErrorModel);
            SentryLogcatAdapter.e(TAG, errorJSONObject.toString());
        }
    }

    /**
     * Fetches the popup for an area and popup type without the shared error mapper. onCompleted is
     * never called, and onFailure receives null when there is no network response, so callbacks
     * must accept null here.
     */
    public static void getPopupByArea(Context context, int area_id, String popup_type, ICallBack callBack) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("area_id", area_id);
            paramsJson.put("popup_type", popup_type);
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
            // If building the body fails, the method returns without calling the callback at all.
            return;
        }

        VolleyApiClient.request(context, 0, 0, "popups/area", paramsJson,
                response -> {
                    callBack.onSuccess(response);
                },
                error -> {
                    if (error != null && error.networkResponse != null)
                        callBack.onFailure(new CommonErrorModel(error.networkResponse.statusCode, error.toString(), 0, null, null));
                    else
                        callBack.onFailure(null);
                });

    }

    /**
     * Fetches a driver's blocked times in an area. Failures are built inline from the response
     * status and the error's text, without calling onCompleted.
     */
    public static void getDriverBlockingTimes(Context context, int serviceAreaId, Driver fromDriver, ICallBack callBack) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("area_id", serviceAreaId);
            paramsJson.put("driver_id", fromDriver.getId());
        } catch (JSONException e) {
            Logger.Companion.e("ExceptionLog", e);
            // Returns without any callback if building the body fails.
            return;
        }

        VolleyApiClient.request(context, 0, 0, "assign_driver/blocked_times", paramsJson,
                response -> callBack.onSuccess(response),
                error -> callBack.onFailure(new CommonErrorModel(error.networkResponse != null ? error.networkResponse.statusCode : 4004, error.toString(), 0, null, null)));
    }

    /**
     * Starts from paramForAssignDriver(fromBooking, false), adds area, country, a false
     * is_need_pod_cod and the ids of the selected reimbursements stored in Hawk, then posts to the
     * driver's validate path. Failures skip the shared error mapper.
     */
    public static void validateDriver(Context context, int serviceAreaId, String countryCode, Booking fromBooking, Driver driver, ICallBack callBack) {
        JSONObject paramsJson = RequestParamsVolleyTemplate.paramForAssignDriver(fromBooking, false);
        try {
            paramsJson.put("area_id", serviceAreaId);
            paramsJson.put("country_code", countryCode);
            paramsJson.put("is_need_pod_cod", false);
            List<CustomReimbursementModel> customReimbursementList = Hawk.get("HAWK_CUSTOM_REIMBURSEMENT_DATA");
            // reimbursement_ids is left out only when the stored list is null or empty. If the
            // list has entries but none is selected, an empty array is still sent.
            if (customReimbursementList != null && !customReimbursementList.isEmpty()) {
                JSONArray reimbursementIdArr = new JSONArray();
                for (CustomReimbursementModel customReimbursementModel: customReimbursementList) {
                    if (customReimbursementModel.isCustomReimbursementSelected()) reimbursementIdArr.put(customReimbursementModel.getId());
                }
                paramsJson.put("reimbursement_ids", reimbursementIdArr);
            }
        } catch (JSONException e) {
            // A failure here is only logged, and the request goes out with the fields put so far.
            Logger.Companion.e("ExceptionLog", e);
        }
        VolleyApiClient.request(context, 0, 1, String.format("assign_driver/%s/validate", driver.getId()), paramsJson,
                response -> callBack.onSuccess(response),
                error -> callBack.onFailure(new CommonErrorModel(error.networkResponse != null ? error.networkResponse.statusCode : 4004, error.toString(), 0,null, null)));
    }

    /**
     * Searches for a driver by code, with the body built by RequestParamsVolleyTemplate from the
     * code, booking, country and area. The raw response goes to onSuccess, and failures are built
     * inline.
     */
    public static void searchAssignDriver(Context context, String driverCode, Booking fromBooking, String countryCode, int serviceAreaId, ICallBack callBack) {
        VolleyApiClient.request(context, 0, 0, "assign_driver/search", RequestParamsVolleyTemplate.paramsSearchDriverCode(driverCode, fromBooking, countryCode, serviceAreaId),
                response -> callBack.onSuccess(response),
                error -> callBack.onFailure(new CommonErrorModel(error.networkResponse != null ? error.networkResponse.statusCode : 4004, error.toString(), 0, null, null)));
    }
}
