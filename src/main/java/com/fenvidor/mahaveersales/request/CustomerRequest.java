/*
 * Lists the customers for one division with a GET to customerList, and passes the division id as a
 * query parameter. BaseRequest.get delivers the parsed JSONObject or an error message to the
 * callback.
 */
package com.fenvidor.mahaveersales.request;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CustomerRequest extends BaseRequest<JSONObject> {


    public void getCustomer(String division_id ,BaseCallBack<JSONObject> callBack){

        // division_id is sent under the query key zone, e.g. base/customerList?zone=4. A null id
        // throws NullPointerException in the Guava builder.
        super.get(getUrl(),callBack,Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .put("zone",division_id)
                        .build()));

    }
    @Override
    protected Type getTypeToken() {
        return new TypeToken<JsonObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/customerList", getBaseUrl());
    }
}
