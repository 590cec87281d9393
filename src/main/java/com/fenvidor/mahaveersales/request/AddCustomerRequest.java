/*
 * Sends a new customer to the add_customer endpoint as a JSON POST body. addCustomer passes an
 * empty query map and the caller's JSON object to BaseRequest.post, which hands the server's
 * JSONObject reply or error message to the callback.
 */
package com.fenvidor.mahaveersales.request;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class AddCustomerRequest extends BaseRequest<JSONObject> {

    public void addCustomer(JSONObject params, BaseCallBack<JSONObject> callBack ) {


        ImmutableMap.Builder<String, String> paramsBuilder = new ImmutableMap.Builder<>();

        // The builder is never filled, so the posted URL has no query pairs and ends with a bare
        // '?', e.g. base/add_customer?.
        ImmutableMap<String, String> result = paramsBuilder.build();
        super.post(getUrl(),Maps.newHashMap(result),callBack,params);

    }


    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/add_customer", getBaseUrl());
    }
}
