/*
 * Changes a user's password with a POST. The old, new and confirmed passwords and the mobile
 * number form a JSON body, which goes with an empty string map and the callback to the inherited
 * post on the changePassword URL.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class UserChangePassRequest extends BaseRequest<JSONObject> {
    public UserChangePassRequest(Context context) {
    }

    public void userChangePass(String old_password,String new_password,String confirm_password,String mobile, BaseCallBack<JSONObject> callBack){
        // The body is a JSONObject built from the four fields. The builder throws
        // NullPointerException if any of them is null, so all four must be present.
        super.post(getUrl(), Maps.<String, String>newHashMap(),callBack, new JSONObject(new ImmutableMap.Builder()
                .put("old_password",old_password)
                .put("new_password",new_password)
                .put("confirm_password",confirm_password)
                .put("mobile",mobile)
                .build()));
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        // A base URL B yields "B/changePassword".
        return String.format("%s/changePassword",getBaseUrl());
    }


}
