/*
 * Base for requests that pass a parsed result of type T to a success listener, while errors go to
 * the error listener handed to the parent Request; subclasses supply the parsing of the network
 * response.
 */
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Base of the multipart requests: a request of the given method whose parsed result goes to a
 * {@link Response.Listener}. Subclasses parse the network response.
 *
 * @param <T> the type of the parsed response
 */
public abstract class SupportMultipartRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;

    public SupportMultipartRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed, and the parsed response is then dropped without error.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
