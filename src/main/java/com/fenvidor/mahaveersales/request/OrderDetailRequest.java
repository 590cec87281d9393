/*
 * Fetches the products of one order with a GET to ProductByOrders, and delivers the parsed
 * JSONObject or an error message to the callback through BaseRequest.get.
 */
package com.fenvidor.mahaveersales.request;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OrderDetailRequest extends BaseRequest<JSONObject> {

    public void getOrderProducts(String order_id,BaseCallBack<JSONObject> callBack ) {
        System.out.println("Recieved a request");
        // order_id is sent under the query key orderID, e.g. base/ProductByOrders?orderID=15. A
        // null id throws NullPointerException in the Guava builder.
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder<String, String>()
        .put("orderID",order_id).build()));
    }
    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/ProductByOrders", getBaseUrl());
    }
}
