/*
 * Holds a customer-list reply: a status string, a response message and a list of Customer records.
 * Customer is a flat set of string fields, each with a getter and setter, covering contact,
 * address, gst_name, agent, area, division and customer-type details. Customer implements
 * Serializable, so a single record can be written through Java serialization on its own, apart
 * from its wrapper.
 */
package com.fenvidor.mahaveersales.model;

import java.io.Serializable;
import java.util.List;

public class CustomerModel {
    /**
     * If read with Gson, as the fragments read other reply models, each field name must equal its
     * JSON key including case, since no annotation renames any field.
     */
    private String Status;
    private String Response;
    /**
     * Holds whatever list the parser or caller supplies; the getter returns that same list, not a
     * copy.
     */
    private List<Customer> CustomerDetails;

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

    public List<Customer> getCustomerDetails(){
        return CustomerDetails;
    }

    public void setCustomerDetails(List<Customer> customerDetails){
        CustomerDetails=customerDetails;
    }


    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and records serialized earlier will then fail to read back.
     */
    public static class Customer implements Serializable{

        /**
         * Every field is a String, including pincode, mobile and the ids, so leading zeros are
         * kept and callers must parse any number they need.
         */
        private String email_id,fssai,contact_name,pincode;
        private String dl_no;
        private String gst_name;
        private String address;
        private String agentID;

        public String getEmail_id() {
            return email_id;
        }

        public void setEmail_id(String email_id) {
            this.email_id = email_id;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getAgentID() {
            return agentID;
        }

        public void setAgentID(String agentID) {
            this.agentID = agentID;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGst_name() {
            return gst_name;
        }

        public void setGst_name(String gst_name) {
            this.gst_name = gst_name;
        }

        /**
         * city and several later fields are declared after the methods that use them; Java allows
         * this, because field order within a class does not affect access.
         */
        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        private String city;
        private String address1;

        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        /**
         * AreaID, CustomerType, AreaName, CompanyName, CustId and CustomerTypeID start with a
         * capital letter, so a reader matching by field name expects keys capitalised the same
         * way, unlike the lower-case fields around them.
         */
        private String AreaID;

        public String getAreaID() {
            return AreaID;
        }

        public void setAreaID(String areaID) {
            AreaID = areaID;
        }

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        private String division_id;

        public String getDivision_id() {
            return division_id;
        }

        public void setDivision_id(String division_id) {
            this.division_id = division_id;
        }

        private String agentName;

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getDl_no() {
            return dl_no;
        }

        public void setDl_no(String dl_no) {
            this.dl_no = dl_no;
        }

        private String CustomerType;
        private String AreaName;
        private String CompanyName;
        private String CustId;

        public String getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(String customerType) {
            CustomerType = customerType;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            this.AreaName = areaName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            this.CompanyName = companyName;
        }

        public String getCustId() {
            return CustId;
        }

        /**
         * The parameter is named custID but the field set is CustId; when parsing by field name,
         * only the field's spelling decides the key.
         */
        public void setCustId(String custID) {
            CustId = custID;
        }

        private String alert;
        private String division_name;

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public String getDivision_name() {
            return division_name;
        }

        public void setDivision_name(String division_name) {
            this.division_name = division_name;
        }

        private String CustomerTypeID;

        public String getCustomerTypeID() {
            return CustomerTypeID;
        }

        public void setCustomerTypeID(String customerTypeID) {
            CustomerTypeID = customerTypeID;
        }

        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCustomer_code() {
            return customer_code;
        }

        public void setCustomer_code(String customer_code) {
            this.customer_code = customer_code;
        }

        private String customer_code;

        public String getFssai() {
            return fssai;
        }

        public void setFssai(String fssai) {
            this.fssai = fssai;
        }

        private String division_code;

        public String getDivision_code() {
            return division_code;
        }

        public void setDivision_code(String division_code) {
            this.division_code = division_code;
        }
    }
}
