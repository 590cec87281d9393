/*
 * Sends the edited profile to the update_profile address through BaseRequest.get. The mobile
 * number and each profile field go as named parameters, and the callback receives the reply as a
 * JSONObject.
 */
package com.fenvidor.mahaveersales.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.model.ProfileResponse;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

/** Sends an edited profile under the keys that profile_details answers with. */
public class UpdateProfileRequest extends BaseRequest<JSONObject> {

    public UpdateProfileRequest(Context context) {
    }

    public void updateProfile(String mobile, ProfileResponse profile, BaseCallBack<JSONObject> callBack) {
        // ImmutableMap.Builder throws NullPointerException on a null value, so every profile
        // getter and the mobile must be non-null here. The built map is copied into a mutable
        // HashMap before it is handed on.
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                .put("mobile", mobile)
                .put("Name", profile.getName())
                .put("email", profile.getEmail())
                .put("Address1", profile.getAddress1())
                .put("Address2", profile.getAddress2())
                .put("City", profile.getCity())
                .put("state", profile.getState())
                .put("pincode", profile.getPincode())
                .build()));
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        // The result is getBaseUrl() followed by a slash and update_profile.
        return String.format("%s/update_profile", getBaseUrl());
    }
}
