/*
 * Submits a password change for a mobile number as a JSON POST to changePwdFromForgot. The three
 * values go in the body, no query parameters are sent, and BaseRequest.post delivers the reply or
 * error to the callback.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ChangePassRequest extends BaseRequest<JSONObject> {

    public ChangePassRequest(Context context) {
    }

    public void changePass( String mobile,String new_password ,String confirm_password,BaseCallBack<JSONObject> callBack ) {

        // Guava's ImmutableMap rejects nulls, so a null mobile or password throws
        // NullPointerException here before any request is built. The map becomes the JSON body
        // {mobile, new_password, confirm_password}, and the URL ends in a bare '?'.
        super.post(getUrl(), Maps.<String, String>newHashMap(),callBack, new JSONObject(new ImmutableMap.Builder<String, String>()
                .put("mobile",mobile)
                .put("new_password",new_password)
                .put("confirm_password",confirm_password)
                .build()));



    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/changePwdFromForgot", getBaseUrl());
    }
}
