/*
 * Verifies a one-time code for a mobile number with a GET to verifyOtp. Both values are sent as
 * query parameters, and BaseRequest.get delivers the parsed JSONObject or an error message to the
 * callback.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OTPRequest extends BaseRequest<JSONObject> {

    public OTPRequest(Context context) {
    }

    public void otp( String mobile,String otp_code ,BaseCallBack<JSONObject> callBack ) {

        // Produces e.g. base/verifyOtp?mobile=98...&otp_code=1234; the pair order follows HashMap
        // iteration. A null argument throws NullPointerException in the Guava builder.
        super.get(getUrl(),callBack,Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                .put("mobile",mobile)
                .put("otp_code",otp_code)
                .build()));



    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/verifyOtp", getBaseUrl());
    }
}
