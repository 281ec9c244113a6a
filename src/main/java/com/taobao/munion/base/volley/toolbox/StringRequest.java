package com.taobao.munion.base.volley.toolbox;

import com.taobao.munion.base.Log;
import com.taobao.munion.base.volley.ErrorListener;
import com.taobao.munion.base.volley.NetworkResponse;
import com.taobao.munion.base.volley.Request;
import com.taobao.munion.base.volley.Response;
import com.taobao.munion.base.volley.ResponseListener;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringRequest extends Request {
    private final ResponseListener listener;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringRequest(int method, String url, ResponseListener listener,
            ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Creates a new GET request.
     *
     * @param url URL to fetch the string at
     * @param listener Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public StringRequest(String url, ResponseListener listener,
            ErrorListener errorListener) {
        this(0, url, listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes the body with the charset taken from the response headers.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.i("Request:%s   ResponseCode:%s", getUrl(), response.statusCode);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset falls back to the platform default, so the body is still returned
            // rather than failing the request.
            parsed = new String(response.data);
        }
        // A string request never fails here; an empty body yields an empty string.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only ever produces a String.
        deliverString((String)response);
    }

    /**
     * With a null listener the response is dropped without notice.
     */
    protected void deliverString(String responseData) {
        if(listener != null){
            listener.onResponse(responseData);
        }        
    }
    
}
