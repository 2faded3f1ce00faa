/*
 * A Volley request sent as multipart/form-data: each field of the parameter object becomes one
 * text part. It carries the same headers as VolleyApiClient's JSON requests; the caller decides how
 * the answer is parsed.
 */
package com.lanlatix.user.networking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Abstract because Volley's parseNetworkResponse is left to subclasses; this class builds the body
 * and headers and only hands the parsed object to the listener.
 */
public abstract class MultipartRequest extends Request<JSONObject> {
    private final Context context;
    private final int host;
    private final JSONObject params;
    private final Response.Listener<JSONObject> listener;
    /**
     * A fresh boundary per request, used both in the content type and in the body, so the server
     * can split the parts.
     */
    private final String boundary = "----" + UUID.randomUUID();

    public MultipartRequest(Context context, int host, int method, String url, JSONObject params,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.context = context;
        this.host = host;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        VolleyApiClient.addHeaderInfo(context, host, headers);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        StringBuilder body = new StringBuilder();
        // With null params the body holds only the closing delimiter.
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // For params {"a":1} and boundary B this writes --B, a Content-Disposition line
                // naming a, a blank line, then 1, each ended by CRLF; the value is the string form
                // of whatever opt returns.
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n")
                        .append(params.opt(key)).append("\r\n");
            }
        }
        // The closing delimiter ends with two extra dashes, marking the last part.
        body.append("--").append(boundary).append("--\r\n");
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
