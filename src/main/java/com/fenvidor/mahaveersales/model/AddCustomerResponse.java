/*
 * Reply to adding a customer: a status code and the server's message, with getters only.
 */
package com.fenvidor.mahaveersales.model;

public class AddCustomerResponse {
    private String Status;
    private String Response;

    public String getStatus() {
        return Status;
    }

    public String getResponse() {
        return Response;
    }
}
