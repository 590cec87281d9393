/*
 * Provides the shared Volley plumbing for the backend calls. Subclasses supply an endpoint through
 * getUrl and call get, post or update. Each of these checks connectivity, queues a request on the
 * application's queue and routes the reply or error to a BaseCallBack. The constructor records the
 * response class from the subclass's generic type argument, and get passes that class to
 * GsonRequest as the parse target. get and post turn a parameter map into an encoded query string
 * through createGetWithParams, while update sends its map as a form body. When the device is
 * offline, nothing is queued and the callback's alert box is shown.
 */
package com.fenvidor.mahaveersales.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest<T> {
     /**
      * Holds the response class, captured once per instance and read by get when it builds the
      * GsonRequest.
      */
     private Class classType;

    /**
     * Resolves T at runtime from the subclass's direct superclass declaration; e.g. AgentRequest
     * extends BaseRequest<JSONObject> yields JSONObject.class. A subclass must extend BaseRequest
     * directly with a concrete class argument, or the cast to ParameterizedType or to Class throws
     * ClassCastException.
     */
    public BaseRequest() {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type[] types = parameterizedType.getActualTypeArguments();
        this.classType = ((Class) types[0]);
    }

    /**
     * The tag is static, so every subclass logs under the simple name of BaseRequest.
     */
    public final static String TAG = BaseRequest.class.getSimpleName();
    /**
     * Subclasses return their response type wrapped in a Gson TypeToken, whose anonymous subclass
     * keeps the generic type available at runtime.
     */
    protected abstract Type getTypeToken();

    protected abstract String getUrl();


    /**
     * Sends a GET to gUrl with params appended as a query string. On success, the callback first
     * receives the parsed T, and then its progress dialog and loading view are hidden. On failure,
     * only the progress dialog is hidden before onError receives Volley's message, which can be
     * null.
     */
    public void get(final String gUrl, final BaseCallBack<T> callBack, final Map<String, String> params) {

        if (MahaveerApplication.getInstance().isOnline()) {

            // Create GET Volley Object request
            Response.Listener<T> responseListener = new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    Log.d("response", response.toString());
                    callBack.onDataReady(response);
                    callBack.hideProgressDialog();
                    callBack.hideLoadingView();

                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getStackTrace());
                    Log.e(TAG,"Error " + error.getMessage());

                    callBack.hideProgressDialog();
                    callBack.onError(error.getMessage());
                }
            };

            String returnUrl = createGetWithParams(gUrl, params);
            // Query parameters may hold credentials, so only the base URL is logged
            Log.d("geturl", gUrl);
            // The class captured by the constructor is the parse target, and the header map is
            // empty.
            GsonRequest<T> gsonRequest = new GsonRequest<T>(Request.Method.GET, returnUrl, this.classType,
                    Maps.<String, String>newHashMap(), params, responseListener, errorListener);
            MahaveerApplication.getInstance().addToRequestQueue(gsonRequest);
            // Uses a 200000 ms socket timeout with zero retries, so a slow GET fails once instead
            // of being resent.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    200000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        } else {

            // When offline, both progress indicators are cleared before the alert is shown.
            callBack.hideProgressDialog();
            callBack.hideLoadingView();
            callBack.showAlertBox();

        }
    }



    /**
     * Posts params as a JSON body to url plus the urlParams query string. Volley's
     * JsonObjectRequest chooses POST only for a non-null body, so a null params object is sent as
     * a GET with no body.
     */
    public void post(final String url, final Map<String, String> urlParams,final BaseCallBack<JSONObject> callBack,final JSONObject params){
        // The URL is built before the online check, so it is logged even when nothing is sent.
        String postUrl = createGetWithParams (url,urlParams);

        Log.d("posturl",postUrl);

        if (MahaveerApplication.getInstance().isOnline()) {

            // Create POST Volley JSON request
            Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>(){
                @Override
                public void onResponse(JSONObject response) {
                    Log.e(TAG,"response " + response.toString());
                    callBack.onDataReady(response);
                    callBack.hideProgressDialog();
                    callBack.hideLoadingView();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Log.e(TAG,"Error " + error.getMessage());
                    callBack.hideProgressDialog();
                    callBack.hideLoadingView();
                    callBack.onError(error.getMessage());
                }
            };

            JsonObjectRequest jsonRequest = null;

            jsonRequest = new JsonObjectRequest(postUrl, params,
                        responseListener, errorListener) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json";
                    }

                };

            // Uses a 20000 ms timeout with Volley's default retry count and backoff multiplier,
            // set before the request is queued.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MahaveerApplication.getInstance().addToRequestQueue(jsonRequest);

        } else {
            // When offline, only the alert is shown; the progress dialog and loading view are left
            // as they are.
            callBack.showAlertBox();

        }

    }

    /**
     * Sends postParams as a form-encoded POST body through StringRequest.getParams and returns the
     * raw response text. Unlike get and post, url is used as given with no query string. On
     * success, the progress dialog is hidden before onDataReady runs, and the loading view is not
     * touched.
     */
    public void update(String url, final BaseCallBack<String> callBack, final Map<String, String> postParams) {

        Log.d("url", url);
        if(MahaveerApplication.getInstance().isOnline()) {

            Response.Listener<String> stringListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Log.d("response", response);
                    callBack.hideProgressDialog();
                    callBack.onDataReady(response);
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Log.e(TAG, "Error " + error.getMessage());
                    callBack.hideProgressDialog();
                    callBack.onError(error.getMessage());
                }
            };

            StringRequest strRequest = null;

            strRequest = new StringRequest(Request.Method.POST, url,
                    stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() { return postParams;
                }
            };
            MahaveerApplication.getInstance().addToRequestQueue(strRequest);
            // Uses a 20000 ms timeout with no retries.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }else {
            callBack.showAlertBox();
        }

    }




    /**
     * Builds url?k1=v1&k2=v2, skipping null values and URL-encoding each value as UTF-8; keys are
     * appended as they are. Pair order follows the map's key iteration. The '?' is always added,
     * so an empty map gives base/agentMaster? and {mobile=98 76} gives base/x?mobile=98+76. A null
     * map throws NullPointerException.
     */
    private String createGetWithParams (String url, Map<String,String> parms){

        StringBuilder urlBuilder = new StringBuilder();

        for(String key: parms.keySet()){
            String value = parms.get(key);
            if(value == null){continue;}

            try{
                value = URLEncoder.encode(String.valueOf(value), Charsets.UTF_8.name());
                // The '&' goes only between pairs, so the query has no leading or trailing
                // separator.
                if(urlBuilder.length() > 0){
                    urlBuilder.append("&");
                }
                urlBuilder.append(key)
                        .append("=")
                        .append(value);
            }
            catch(UnsupportedEncodingException e){

            }

        }

        return url + "?" + urlBuilder.toString();
    }

    /**
     * Looks up the image base URL through the application singleton on each call rather than
     * caching it.
     */
    protected String getBaseImageUrl() {
        return MahaveerApplication.getInstance().getBackendImageUrl();
    }

    /**
     * Looks up the backend root through the application singleton on each call; every subclass
     * builds its endpoint on this value.
     */
    protected String getBaseUrl() {
        return MahaveerApplication.getInstance().getBackendUrl();
    }

}
