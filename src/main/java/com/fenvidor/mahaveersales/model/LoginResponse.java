package com.fenvidor.mahaveersales.model;

/**
 * The login reply. It is also saved whole under the "response" preference and parsed again by
 * the screens that need the employee id or mobile.
 */
public class LoginResponse {
    private String Status;
    private String Response;
    private String empID;
    private String mobile;
    private String zone;

    public String getStatus() {
        return Status;
    }

    public String getResponse() {
        return Response;
    }

    public String getEmpID() {
        return empID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getZone() {
        return zone;
    }
}
