/*
 * Volley request that turns the reply bytes into a T and hands the result to a listener.
 * parseNetworkResponse decodes the bytes with the charset named in the reply headers, or utf-8
 * when there is none. It then builds the value and returns either a success carrying cache data
 * from those headers or a ParseError. Volley passes a success to deliverResponse. getHeaders and
 * getParams supply the caller's maps for the outgoing call.
 */
package com.fenvidor.mahaveersales.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the reply into clazz. For JSONObject the reply text is kept as sent, since Gson would
 * not fill a JSONObject.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Map<String, String> params, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null headers map falls back to Volley's default headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returned as given; a null map means no form parameters.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            T result;
            // This compares the class by identity, so only the exact JSONObject class takes this
            // branch. JSONException can come only from here, and JsonSyntaxException only from the
            // Gson branch.
            if (clazz == JSONObject.class) {
                result = clazz.cast(new JSONObject(json));
            } else {
                result = gson.fromJson(json, clazz);
            }
            // The cache entry comes from the reply headers, so Volley may serve this reply again
            // under its own cache rules.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
