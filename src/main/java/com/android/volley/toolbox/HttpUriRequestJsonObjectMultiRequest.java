package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom multipart request that parses the response body as a {@link JSONObject}.
 */
public class HttpUriRequestJsonObjectMultiRequest extends HttpUriRequestMultipartRequest<JSONObject> {

    /**
     * Creates a new request from the given HttpUriRequest.
     *
     * @param request the HttpUriRequest to be made
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public HttpUriRequestJsonObjectMultiRequest(HttpUriRequest request, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(request, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the Content-Type header; parseCharset
            // falls back to Volley's default when the header names none.
            String jsonString =
                new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache entry metadata is built from the same response headers, so the parsed object
            // is cached like any other Volley response.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds reach the error listener as ParseError and are never thrown to
            // the caller.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
