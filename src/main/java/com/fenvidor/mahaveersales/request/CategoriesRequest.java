/*
 * Fetches the product categories with a parameterless GET to get_categories, and delivers the
 * parsed JSONObject or an error message to the caller's BaseCallBack through BaseRequest.get.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CategoriesRequest extends BaseRequest<JSONObject> {

    /**
     * The implicit BaseRequest constructor runs before this body and fixes JSONObject as the
     * response class.
     */
    public CategoriesRequest(Context context) {
    }

    public void getCategories(BaseCallBack<JSONObject> callBack ) {

        System.out.println("Recieved a request");

        ImmutableMap.Builder<String, String> paramsBuilder = new ImmutableMap.Builder<>();

        // With an empty map, the GET URL becomes base/get_categories?.
        ImmutableMap<String, String> result = paramsBuilder.build();
        super.get(getUrl(),  callBack,Maps.newHashMap(result));

    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/get_categories", getBaseUrl());
    }
}
