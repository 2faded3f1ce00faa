/*
 * Builds and sends REST calls to the app's backend through Volley, with entry points that differ
 * only in result type: JSON object, JSON array, string or multipart upload. Each entry point takes
 * a relative path and a JSON parameter object. For GET, appendURLParameter and the
 * builderParserWith helpers flatten the parameters into a query string, getAbsoluteUrl picks the
 * base URL from the host constant, and VolleyManager starts the finished request. Headers come
 * from addHeaderInfo, which reads device, locale, token and country data from shared preferences;
 * each request then adds If-None-Match and Authorization taken from the same parameter object.
 * Parsing copies the response ETag header into the result so a caller can pass it back as the
 * "ETag" parameter, and an empty body becomes a success object holding only the HTTP status.
 */
package com.lanlatix.user.networking;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.appsflyer.AppsFlyerLib;
import com.lanlatix.user.R;
import com.lanlatix.user.app.MainApplication;
import com.lanlatix.user.storage.DSharedPref;
import com.lanlatix.user.utils.DUtils;
import com.lanlatix.user.utils.LocaleUtils;
import com.lanlatix.user.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyApiClient {
    /**
     * Host selectors passed to getAbsoluteUrl and addHeaderInfo: SERVER_MAIN gets the stored
     * access token and the v3 base path, while SERVER_PRICING (1) gets no stored token and the v4
     * base path.
     */
    public final static int SERVER_MAIN = 0;
    public final static int SERVER_PRICING = 1;

    /**
     * These are handed straight to the Volley request constructors as the method, so they must
     * keep the values of Volley's Request.Method GET, POST, PUT and DELETE (0 to 3).
     */
    static final int HTTP_GET = 0;
    static final int HTTP_POST = 1;
    static final int HTTP_PUT = 2;
    static final int HTTP_DELETE = 3;

    /**
     * Sends a request whose parsed result reaches listener as a JSONObject; for GET the parameters
     * go into the URL, otherwise jsonObject is the request body.
     */
    public static void request(final Context context, final int host, final int method, final String requestURL, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String urlParam = requestURL;
        if (method == HTTP_GET) {
            urlParam = appendURLParameter(requestURL, jsonObject);
            // appendURLParameter can leave one trailing "&", for example when "ETag" is the last
            // key, so it is cut here before the base URL is prefixed.
            if (urlParam.endsWith("&")) {
                urlParam = urlParam.substring(0, urlParam.length() - 1);
            }
        }
        String absoluteURL = getAbsoluteUrl(host, urlParam);
        // The anonymous subclass reads this copy from getHeaders, which Volley calls later, when
        // the request is dispatched.
        final JSONObject finalJsonObject = jsonObject;
        final Request<JSONObject> request = new JsonObjectRequest(method, absoluteURL, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The shared headers go in first, so an "Authorization" entry in jsonObject
                // replaces the stored access token set by addHeaderInfo.
                addHeaderInfo(context, host, headers);

                try {
                    // isNull also returns true for a missing key, so a parameter object without
                    // "ETag" sends no If-None-Match header.
                    if (finalJsonObject != null && !finalJsonObject.isNull("ETag")) {
                        headers.put("If-None-Match", finalJsonObject.getString("ETag"));
                    }
                    if (finalJsonObject != null && !finalJsonObject.isNull("Authorization")) {
                        headers.put("Authorization", finalJsonObject.getString("Authorization"));
                    }
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }

                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is always decoded as UTF-8, whatever charset the response headers
                    // name.
                    String jsonString = new String(response.data, "UTF-8");
                    if (!TextUtils.isEmpty(jsonString)) {
                        JSONObject result = new JSONObject();
                        // A body that is a bare integer such as "42" is not valid as a JSON
                        // object, so it is wrapped as {"value":"42"}, with the number kept as a
                        // string.
                        if (isIntegerResponse(jsonString)) {
                            result.put("value", jsonString);
                        } else {
                            result = new JSONObject(jsonString);
                        }
                        // The ETag is copied into the result so the caller can store it and send
                        // it back as the "ETag" parameter, which becomes If-None-Match and an
                        // "etag=true" query entry on the next GET.
                        if (response.headers.containsKey("ETag")) {
                            result.put("ETag", response.headers.get("ETag"));
                        }
                        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        // An empty body, as with a 204 reply, still counts as success and yields
                        // {"status":204}; the null cache entry keeps it out of Volley's cache.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", response.statusCode);

                        return Response.success(jsonObject, null);
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                    // Malformed JSON reaches errorListener as a ParseError rather than throwing on
                    // the network thread.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };

        // The relative URL, not the absolute one, is passed along with the request.
        VolleyManager.getInstance().startRequest(request, requestURL);
    }

    /**
     * Integer.parseInt accepts an optional sign and digits only: "-7" is true, while "4.2", " 42"
     * and "3000000000" (beyond int range) are false.
     */
    private static boolean isIntegerResponse(String variable) {
        try {
            Integer.parseInt(variable);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Same flow as request, but the body is parsed as a JSONArray for endpoints that answer with a
     * top-level array.
     */
    public static void customRequest(final Context context, final int host, final int method, final String requestURL, JSONObject jsonObject, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        String urlParam = requestURL;
        if (method == HTTP_GET) {
            urlParam = appendURLParameter(requestURL, jsonObject);
            if (urlParam.endsWith("&")) {
                urlParam = urlParam.substring(0, urlParam.length() - 1);
            }
        }
        String absoluteURL = getAbsoluteUrl(host, urlParam);

        final JSONObject finalJsonObject = jsonObject;

        final Request<JSONArray> request = new CustomJsonRequest(method, absoluteURL, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                addHeaderInfo(context, host, headers);

                try {
                    if (finalJsonObject != null && !finalJsonObject.isNull("ETag")) {
                        headers.put("If-None-Match", finalJsonObject.getString("ETag"));
                    }
                    if (finalJsonObject != null && !finalJsonObject.isNull("Authorization")) {
                        headers.put("Authorization", finalJsonObject.getString("Authorization"));
                    }
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
                return headers;
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    if (!TextUtils.isEmpty(jsonString)) {
                        // Unlike request, there is no integer wrapping and no ETag copy here,
                        // because a JSONArray has no named keys to hold them.
                        return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        // An empty body becomes a one-element array [{"status":code}], so
                        // listeners always receive an array.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", response.statusCode);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(jsonObject);
                        return Response.success(jsonArray, null);
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };

        VolleyManager.getInstance().startRequest(request, requestURL);
    }

    // the same call but with explicit token param, used for auth token
    public static void request(final Context context, final int host, final int method, final String requestURL, JSONObject jsonObject, final String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The explicit token overload: the same flow as request, except the Authorization header
        // comes from the token argument.
        String urlParam = requestURL;
        if (method == HTTP_GET) {
            urlParam = appendURLParameter(requestURL, jsonObject);
            if (urlParam.endsWith("&")) {
                urlParam = urlParam.substring(0, urlParam.length() - 1);
            }
        }
        String absoluteURL = getAbsoluteUrl(host, urlParam);

        final JSONObject finalJsonObject = jsonObject;

        final Request<JSONObject> request = new JsonObjectRequest(method, absoluteURL, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                addHeaderInfo(context, host, headers);

                try {
                    if (finalJsonObject != null && !finalJsonObject.isNull("ETag")) {
                        headers.put("If-None-Match", finalJsonObject.getString("ETag"));
                    }

                    // This is put after addHeaderInfo and after the ETag step, so token always
                    // overrides the stored access token, even for SERVER_MAIN.
                    headers.put("Authorization", token);
                } catch (JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                }
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    if (!TextUtils.isEmpty(jsonString)) {
                        // There is no isIntegerResponse check here, so a bare numeric body fails
                        // JSON parsing and is returned as a ParseError.
                        JSONObject result = new JSONObject(jsonString);
                        if (response.headers.containsKey("ETag")) {
                            result.put("ETag", response.headers.get("ETag"));
                        }
                        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", response.statusCode);

                        return Response.success(jsonObject, null);
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    Logger.Companion.e("ExceptionLog", e);
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };

        VolleyManager.getInstance().startRequest(request, requestURL);
    }
    static void requestMultipart(final Context context, final int host, final int method, final String requestURL,
                                 JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The parameters are never moved into the URL here, even when method is GET; the
        // jsonObject goes to MultipartRequest together with context and host.
        String absoluteURL = getAbsoluteUrl(host, requestURL);
        final Request<JSONObject> request = new MultipartRequest(context, host, method, absoluteURL, jsonObject, listener, errorListener) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data, "UTF-8");

                    if (!TextUtils.isEmpty(jsonString)) {
                        JSONObject result = new JSONObject(jsonString);
                        if (response.headers.containsKey("ETag")) {
                            result.put("ETag", response.headers.get("ETag"));
                        }
                        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", response.statusCode);
                        return Response.success(jsonObject, null);
                    }
                } catch (Exception e) {
                    Logger.Companion.e("ExceptionLog", e);
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }
        };

        VolleyManager.getInstance().startRequest(request, requestURL);
    }

    // general purpose methods for get request
    public static String appendURLParameter(String url, JSONObject param) {
        // A null object, or one with no keys (names() returns null), leaves the URL unchanged.
        if (param != null && param.names() != null) {
            StringBuilder urlParam = new StringBuilder(url);
            // Example: url "orders" and {"page":2,"ETag":"x"} become "orders?" then
            // "orders?etag=true&", then "orders?etag=true&page=2&" (the "&" is added because page
            // is not the last key), and the caller strips the final "&".
            if (!url.endsWith("?")) {
                urlParam.append("?");
            }

            try {
                // Only a marker "etag=true" is sent in the query; the ETag value itself travels in
                // the If-None-Match header set in getHeaders.
                if (!param.isNull("ETag")) {
                    urlParam.append("ETag".toLowerCase());
                    urlParam.append("=");
                    urlParam.append(String.valueOf(true));
                    urlParam.append("&");
                }

                JSONArray names = param.names();
                for (int i = 0; i < names.length(); i++) {
                    String key1 = names.get(i).toString();
                    Object object = param.get(names.get(i).toString());

                    // The key is already handled above, and this check ignores case, so keys such
                    // as "etag" are skipped too.
                    if (key1.equalsIgnoreCase("ETag")) {
                        continue;
                    }

                    // Nested arrays and objects are written by the builderParserWith overloads,
                    // which append straight into urlParam.
                    if (object instanceof JSONArray) {
                        builderParserWith(urlParam, key1, (JSONArray) object);
                        if (i != names.length() - 1) {
                            urlParam.append("&");
                        }
                        continue;
                    }

                    if (object instanceof JSONObject) {
                        builderParserWith(urlParam, key1, (JSONObject) object);
                        if (i != names.length() - 1) {
                            urlParam.append("&");
                        }
                        continue;
                    }

                    // Empty values are left out entirely, so {"q":""} adds no "q=" pair.
                    if (!TextUtils.isEmpty(object.toString())) {
                        urlParam.append(URLEncoder.encode(key1, "utf-8"));
                        urlParam.append("=");
                        urlParam.append(URLEncoder.encode(object.toString(), "utf-8"));
                        // The separator depends only on position, so after a skipped last key the
                        // string ends in "&" and callers trim it.
                        if (i != names.length() - 1) {
                            urlParam.append("&");
                        }
                    }
                }
            } catch (Exception e) {
                // A failure part way through still returns whatever was appended before it.
                Logger.Companion.e("ExceptionLog", e);
            }

            url = urlParam.toString();
        }

        return url;
    }

    /**
     * Writes an object's plain values as parentKey[]=value; the object's own key names are dropped
     * except for the two badgeable relation keys. Example: parentKey "filter" with
     * {"status":"done"} gives "filter[]=done".
     */
    private static String builderParserWith(StringBuilder urlParam, final String parentKey, JSONObject param) throws JSONException, UnsupportedEncodingException {
        JSONArray names = param.names();
        if (names == null) {
            return urlParam.toString();
        }
        for (int i = 0; i < names.length(); i++) {
            String key = names.get(i).toString();
            Object value = param.get(names.get(i).toString());

            // Recursion uses the child key as the new parent and returns at once, so later keys of
            // this object are not written.
            if (value instanceof JSONArray) {
                return builderParserWith(urlParam, key, (JSONArray) value);
            }

            if (value instanceof JSONObject) {
                return builderParserWith(urlParam, key, (JSONObject) value);
            }

            // badgeable relation keys are sent as parentKey[][key]
            if (key.equals("badgeable_relation_id") || key.equals("badgeable_relation_type")) {
                // Example: parentKey "badges" with
                // {"badgeable_relation_id":5,"badgeable_relation_type":"T"} gives
                // "badges[][badgeable_relation_id]=5&badges[][badgeable_relation_type]=T".
                urlParam.append(parentKey + "[]");
                urlParam.append("[" + key + "]");
                urlParam.append("=");
                urlParam.append(URLEncoder.encode(value.toString(), "utf-8"));
                if (i != names.length() - 1) {
                    urlParam.append("&");
                }
            } else {
                urlParam.append(parentKey + "[]");
                urlParam.append("=");
                urlParam.append(URLEncoder.encode(value.toString(), "utf-8"));
                if (i != names.length() - 1) {
                    urlParam.append("&");
                }
            }
        }

        return urlParam.toString();
    }

    /**
     * Writes array elements as repeated key[]=value pairs; for example, key "ids" with [1,2] gives
     * "ids[]=1&ids[]=2".
     */
    private static String builderParserWith(StringBuilder urlParam, final String key, JSONArray param) throws JSONException, UnsupportedEncodingException {
        for (int i = 0; i < param.length(); i++) {
            Object value = param.get(i);

            // Elements whose text contains "badgeable_relation_id" are cast to JSONObject and
            // written under the same key, with "&" added after each so the next element is
            // separated.
            if (value.toString().contains("badgeable_relation_id")) {
                builderParserWith(urlParam, key, (JSONObject) value);
                urlParam.append("&");
                continue;
            }

            // Any other nested object or array is written under this key, and the method returns,
            // leaving the remaining elements out.
            if (value instanceof JSONObject) {
                return builderParserWith(urlParam, key, (JSONObject) value);
            }
            if (value instanceof JSONArray) {
                return builderParserWith(urlParam, key, (JSONArray) value);
            }
            urlParam.append(key + "[]");
            urlParam.append("=");
            urlParam.append(URLEncoder.encode(value.toString(), "utf-8"));
            if (i != param.length() - 1) {
                urlParam.append("&");
            }
        }

        return urlParam.toString();
    }

    /**
     * Reads the application context directly, so it works even when a caller passed a null
     * context.
     */
    private static String getAbsoluteUrl(int host, String relativeUrl) {
        Context context = MainApplication.instance.getApplicationContext();

        // A stored local host URL is used only when the developer app name resource matches the
        // fixed dev build name; otherwise a stored value is ignored.
        if (context.getString(R.string.developer_app_name).equals("Lanlatix Dev") &&
                !TextUtils.isEmpty(DSharedPref.INSTANCE.getLocalHostUrl())) {
            // The local host path is always v3, whatever host is given.
            return DSharedPref.INSTANCE.getLocalHostUrl() + "/api/v3/" + relativeUrl;

        } else {
            // The literal 1 is SERVER_PRICING; every other value, including SERVER_MAIN, gets the
            // v3 base.
            if (host == 1) {
                return "https://core.example/api/v4/" + relativeUrl;
            }
            return "https://core.example/api/v3/" + relativeUrl;
        }
    }

    /**
     * Fills headers with app, device, locale, country and token data; callers put their own
     * entries afterwards, so theirs win on the same key.
     */
    static void addHeaderInfo(Context context, int host, Map<String, String> headers) {
        if (context == null) {
            context = MainApplication.instance.getApplicationContext();
        }

        String authToken = "";
        // Only the main server receives the stored access token; the pricing server gets no
        // Authorization header from here.
        if (host == SERVER_MAIN) {
            authToken = DSharedPref.UserData.INSTANCE.getAccessToken();
        }

        String appName = context.getResources().getString(R.string.app_name);

        String deviceID = DSharedPref.Device.INSTANCE.getDeviceId();
        String deviceToken = DSharedPref.INSTANCE.getDeviceTokenFCM();
        String afUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);

        headers.put("App-Name", appName);
        headers.put("Device-Type", "Android");
        headers.put("Device-Name", DSharedPref.Device.INSTANCE.getDeviceName());
        headers.put("OS-Version", DSharedPref.Device.INSTANCE.getAndroidOS());
        headers.put("Screen-Dpi", DSharedPref.Device.INSTANCE.getScreenDPI());
        headers.put("Accept-Language", LocaleUtils.INSTANCE.getLanguage(context).getLocaleCode());

        String countryCode = MainApplication.Companion.getCountry_code();
        // An empty country code from the application falls back to the backup code kept in shared
        // preferences.
        headers.put("Country-Code", TextUtils.isEmpty(countryCode) ?
                DSharedPref.INSTANCE.getBackupCountryCode() : countryCode);

        headers.put("App-Version", DUtils.INSTANCE.getAppVersionNative(context));

        // These three headers are added only when non-empty, so no request carries a blank
        // Device-Id, Fcm-Token or Authorization.
        if (!TextUtils.isEmpty(deviceID)) {
            headers.put("Device-Id", deviceID);
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            headers.put("Fcm-Token", deviceToken);
        }
        if (!TextUtils.isEmpty(authToken)) {
            headers.put("Authorization", authToken);
        }
        headers.put("Appsflyer-UID", afUID);
    }

    /**
     * Builds the URL the same way as request but hands the raw body to listener as a String.
     */
    public static void requestForStringResult(final Context context, final int host, final int method, final String requestURL, JSONObject jsonObject, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String urlParam = requestURL;
        if (method == HTTP_GET) {
            urlParam = appendURLParameter(requestURL, jsonObject);
            if (urlParam.endsWith("&")) {
                urlParam = urlParam.substring(0, urlParam.length() - 1);
            }
        }
        String absoluteURL = getAbsoluteUrl(host, urlParam);
        // A plain StringRequest is used, with no getHeaders override, so none of the headers from
        // addHeaderInfo are sent and no body is attached for non-GET methods.
        final Request<String> request = new StringRequest(method, absoluteURL, listener, errorListener);
        VolleyManager.getInstance().startRequest(request, requestURL);
    }
}
