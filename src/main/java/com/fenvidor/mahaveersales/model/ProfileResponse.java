/*
 * Holds one user's profile as strings with a getter and setter for every field, so the edit screen
 * can write changes back into the same object it received. EditProfileActivity parses replies into
 * it with a default Gson, which matches JSON keys to field names exactly, so the capitalized names
 * must stay as they are.
 */
package com.fenvidor.mahaveersales.model;

import java.io.Serializable;

/**
 * Reply of profile_details, also cached in the profile table and passed to the edit screen as
 * the Serializable "profile" extra. type is set by the app, not read from the reply.
 */
public class ProfileResponse implements Serializable {
    /**
     * Status and Response carry the reply's outcome; the edit screen treats a status of "1" as
     * success.
     */
    private String Status;
    private String Response;
    private String Name;
    private String email;
    /**
     * The profile's own mobile; the edit screen sends the mobile from the login reply instead.
     */
    private String mobile;
    private String Address1;
    private String Address2;
    private String City;
    private String state;
    /**
     * Text, so leading zeros survive.
     */
    private String pincode;
    /**
     * empID and emp_id are separate fields filled from separate keys; nothing here copies one into
     * the other.
     */
    private String empID;
    private String emp_id;
    /**
     * Kept as a plain string; nothing here loads or checks it.
     */
    private String profilePic;
    private String type;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String Response) {
        this.Response = Response;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
