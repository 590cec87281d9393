/*
 * Fetches product data with a GET to get_categories, filtered by division and employee through
 * query parameters. BaseRequest.get delivers the parsed JSONObject or an error message to the
 * callback.
 */
package com.fenvidor.mahaveersales.request;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ProductRequest extends BaseRequest<JSONObject>
{
    public void getProducts(String division_id,String empId, BaseCallBack<JSONObject> callBack )
    {
        System.out.println("Recieved a request");
        // Sends zone and empID, e.g. base/get_categories?zone=4&empID=12; the pair order follows
        // HashMap iteration. A null argument throws NullPointerException in the Guava builder.
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                .put("zone", division_id).put("empID", empId)
                .build()));
    }
    @Override
    protected Type getTypeToken()
    {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl()
    {
        return String.format("%s/get_categories", getBaseUrl());
    }
}
