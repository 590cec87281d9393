/*
 * Carries a reply with a status string, an otpcode and a response message, all kept as plain
 * strings behind getters and setters, with no value checked or converted.
 */
package com.fenvidor.mahaveersales.model;

public class ForgotResponse {
    private String Status;
    private String otpcode;
    private String Response;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getOtpcode() {
        return otpcode;
    }

    public void setOtpcode(String otpcode) {
        this.otpcode = otpcode;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String Response) {
        this.Response = Response;
    }
}
