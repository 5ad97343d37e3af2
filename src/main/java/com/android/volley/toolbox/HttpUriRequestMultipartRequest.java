/*
 * Adapts an Apache HttpUriRequest into a Volley multipart request. The method and URI are copied
 * once at construction; the headers are copied each time getHeaders is called. Everything else is
 * inherited from SupportMultipartRequest.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * A multipart request made from an Apache {@link HttpUriRequest}: its method, URI and headers.
 *
 * @param <T> the type of the parsed response
 */
public abstract class HttpUriRequestMultipartRequest<T> extends SupportMultipartRequest<T> {

    private final HttpUriRequest mRequest;

    public HttpUriRequestMultipartRequest(HttpUriRequest request, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(methodOf(request.getMethod()), request.getURI().toString(), listener, errorListener);
        mRequest = request;
    }

    private static int methodOf(String name) {
        // Only POST, PUT and DELETE are recognised, case-insensitively; any other name, such as
        // HEAD or PATCH, is sent as GET.
        if ("POST".equalsIgnoreCase(name)) return Method.POST;
        if ("PUT".equalsIgnoreCase(name)) return Method.PUT;
        if ("DELETE".equalsIgnoreCase(name)) return Method.DELETE;
        return Method.GET;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        for (Header h : mRequest.getAllHeaders()) {
            // Repeated header names collapse to one entry, and the last one returned by
            // getAllHeaders wins.
            headers.put(h.getName(), h.getValue());
        }
        return headers;
    }
}
