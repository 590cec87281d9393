/*
 * Authenticates a user with a JSON POST to login that carries the mobile number and password. No
 * query parameters are sent, and BaseRequest.post delivers the server's JSONObject or an error
 * message to the callback.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class LoginRequest extends BaseRequest<JSONObject> {

    public LoginRequest(Context context) {
    }

    public void login(String username, String password, BaseCallBack<JSONObject> callBack ) {

        System.out.println("Recieved a request");

        // username is sent under the key mobile. Both values travel in the JSON body rather than
        // the query string, so they are not in the post URL that BaseRequest logs. A null value
        // throws NullPointerException in the Guava builder.
        super.post(getUrl(), Maps.<String, String>newHashMap(),  callBack, new JSONObject(new ImmutableMap.Builder<String, String>()
                .put("mobile", username).put("password", password)
                .build()));

    }

   

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/login", getBaseUrl());
    }
}
