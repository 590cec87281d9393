/*
 * Asks the server for a sales report file. salesReportFile puts the division, company and date
 * range into a parameter map and hands it, with the callback, to the inherited get on the URL from
 * getUrl.
 */
package com.fenvidor.mahaveersales.request;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.mahaveersales.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SalesReportFileRequest extends BaseRequest<JSONObject> {
    public void salesReportFile(String division_code,String company_code, String from_date,String to_date, BaseCallBack<JSONObject> callBack){
        System.out.println("Recieved a request");
        // Guava's builder throws NullPointerException on any null value, so all four arguments
        // must be non-null. Maps.newHashMap then copies the entries into a mutable map.
        super.get(getUrl(),callBack,Maps.newHashMap(new ImmutableMap.Builder()
                .put("division_code",division_code)
                .put("company_code",company_code)
                .put("from_date",from_date)
                .put("to_date",to_date)
                .build()));
    }

    @Override
    protected Type getTypeToken() {
        // The anonymous subclass lets TypeToken capture JSONObject as the expected response type.
        return new TypeToken<JSONObject>(){}.getType();
    }

    @Override
    protected String getUrl() {
        // A base URL B yields "B/sales_report".
        return String.format("%s/sales_report",getBaseUrl());
    }
}
