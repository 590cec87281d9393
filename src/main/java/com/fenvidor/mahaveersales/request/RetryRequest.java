/*
 * Re-issues a request to a URL the caller supplies: retry forwards to BaseRequest.get and
 * PostRetry to BaseRequest.post. The caller must therefore pass the full endpoint and the
 * parameters again.
 */
package com.fenvidor.mahaveersales.request;

import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RetryRequest extends  BaseRequest<JSONObject> {

        /**
         * The raw BaseCallBack type lets any callback through without a generic check.
         */
        public void retry(String url, BaseCallBack callBack, HashMap<String,String> parms){
            super.get(url,callBack,parms);
    }

    public void PostRetry(String url, Map<String, String> urlParams,BaseCallBack callBack,JSONObject parms){
        super.post(url,urlParams,callBack,parms);
    }
    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    public String getUrl() {
        // Returns only the backend base URL; the '%s' format adds nothing to it.
        return String.format("%s", getBaseUrl());
    }
}
