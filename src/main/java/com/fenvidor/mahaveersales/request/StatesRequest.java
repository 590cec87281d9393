/*
 * Fetches the master list of states with a GET that has no parameters. The callback receives the
 * JSONObject result.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class StatesRequest extends BaseRequest<JSONObject>{
    public StatesRequest(Context context) {
    }

    public void states(BaseCallBack<JSONObject> callBack){
        // The builder has no entries, so get receives an empty mutable map and the request carries
        // no parameters.
        super.get(getUrl(),callBack,Maps.newHashMap(new ImmutableMap.Builder()
                .build()));
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        // A base URL B yields "B/GetMasterStates".
        return String.format("%s/GetMasterStates",getBaseUrl());
    }


}
